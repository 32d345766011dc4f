/*
 * Builds the home screen by inflating its layout, filling labels from the app-wide user session
 * and wiring a tap that opens the drink records screen. Two observers on the activity-scoped view
 * model keep the consumed amount, percentage, fill height and goal label current. The fragment
 * also queries Firestore for the user's temporary drinks and passes one shared list and listener
 * to the success and failure handlers. The session reached through CrystalApp.instance is read
 * throughout and can be overwritten by the listener.
 */
package com.dordetor.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.model.TemporaryDrink
import com.dordetor.root.CrystalApp
import app.callback.HomeDataCallback
import app.drinks.ui.DrinkRecordsFragment
import app.prefs.DateUtils
import app.prefs.DrinkedViewModel
import app.ads.DrinkListLoader
import app.ads.DrinkLoadErrorHandler

class HomeFragment : Fragment() {

    lateinit var homeViewModel: DrinkedViewModel



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {


        // Scoping the model to the activity shares one instance with other fragments of the same
        // activity, so their updates reach these observers; activity!! throws if the fragment is
        // detached.
        homeViewModel = ViewModelProviders.of(activity!!).get(DrinkedViewModel::class.java)


        val root = inflater.inflate(R.layout.fragment_home, container, false)


        val tvPercentage:TextView? = root?.findViewById(R.id.tvPercantage)
        // Zero placeholders stay until dateText first emits.
        tvPercentage!!.text = "0 %"


        val tvDone:TextView? = root?.findViewById(R.id.tvDone)
        tvDone!!.text = String.format(getString(R.string.doneHomeML,"0"))


        val tvTitle:TextView? = root?.findViewById(R.id.tvTitle)
        tvTitle!!.text = String.format(getString(R.string.hey_name),CrystalApp.instance!!.userSession!!.appRoot.user.name)

        CrystalApp.instance!!.eventManager.logScreenView("Anasayfa")

        homeViewModel.dateText.observe(viewLifecycleOwner, Observer<String> {


                val tvDone:TextView? = root?.findViewById(R.id.tvDone)
                // The observed amount has the getUnitLabel() suffix appended. replace(".0","")
                // then strips the float's trailing ".0", so "1500.0" plus the suffix reads "1500"
                // plus the suffix.
                tvDone!!.text = String.format(getString(R.string.doneHomeML,it+CrystalApp.instance!!.userSession!!.getUnitLabel())).replace(".0","")

                // The emitted string must parse as a float, or toFloat throws
                // NumberFormatException.
                if (it.toFloat() != 0F) {



                    val lottieAnimationView: LottieAnimationView? = root?.findViewById(R.id.lottieAnimation)
                    lottieAnimationView!!.visibility = View.VISIBLE

                    // The amount is divided by the user's goal and scaled to percent, for example
                    // 1500 / 2000 * 100 = 75.
                    var percentage:Float? = (it.toFloat()/CrystalApp.instance!!.userSession!!.appRoot.user.goal )*100

                    val tvPercentage:TextView? = root?.findViewById(R.id.tvPercantage)
                    // The label shows the uncapped value, so 2400 against a 2000 goal reads "120
                    // %".
                    tvPercentage!!.text = "${percentage!!.toInt()} %"

                    // The cap limits only the fill height set below, not the label.
                    if (percentage > 100F){

                        percentage = 100F
                    }

                    // The fill view grows from the bottom in proportion to the percentage
                    var params: RelativeLayout.LayoutParams = root?.findViewById<View>(R.id.viewPercentage)?.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // heightPixels / 135 is integer division done before the multiply, so 2160 /
                    // 135 = 16 and 16 * 75 = 1200 pixels; at the 100 cap this gives 1600.
                    params.height = (resources.displayMetrics.heightPixels/135 * percentage).toInt()
                    root?.findViewById<View>(R.id.viewPercentage)!!.layoutParams = params


                }else{

                    // This branch leaves the fill view's height as it was.
                    val lottieAnimationView: LottieAnimationView? = root?.findViewById(R.id.lottieAnimation)
                    lottieAnimationView!!.visibility = View.GONE

                    val tvPercentage:TextView? = root?.findViewById(R.id.tvPercantage)
                    tvPercentage!!.text = "0 %"
                }


        })


        val tvGoal:TextView? = root?.findViewById(R.id.tvGoal)
        tvGoal!!.text = String.format(getString(R.string.goalHome,CrystalApp.instance!!.userSession!!.getGoalText()))

        val tvDate:TextView? = root?.findViewById(R.id.tvDate)
        tvDate!!.text = DateUtils.getHomeDate()


        val lottieAnimationView: LottieAnimationView? = root?.findViewById(R.id.lottieAnimation)
        // The animation is loaded by asset file name.
        lottieAnimationView!!.setAnimation("water.json")


        val relativeLayout: RelativeLayout? = root?.findViewById(R.id.relativeLayout)
        // The cast needs the hosting context to be MainActivity and throws otherwise.
        relativeLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as MainActivity).showFragmentWithBackStack(DrinkRecordsFragment(),"DrinkRecordsFragment")
            }

        })


        // Replaces the goal text set above with the observed value plus the unit suffix.
        homeViewModel.timeText.observe(viewLifecycleOwner, Observer<String> {

            val tvGoal:TextView? = root?.findViewById(R.id.tvGoal)
            tvGoal!!.text = String.format(getString(R.string.goalHome,it+CrystalApp.instance!!.userSession!!.getUnitLabel()))

        })


        // Load the user's temporary drinks into the session
        val firebaseDbManager = CrystalApp.instance!!.firebaseDbManager
        // If the manager is null, no query runs and the session's temporary drinks are not touched
        // here.
        if (firebaseDbManager != null) {
            // Only documents with a timestamp strictly later than this moment match.
            val timestamp = DateUtils.getNowMillis()
            val listener = DrinkListListener()
            // One list is shared by the success and failure handlers, so both report
            // through the same listener.
            val temporaryDrinkList = ArrayList<TemporaryDrink>()
            // The get() task finishes asynchronously, so its handlers run after onCreateView has
            // already returned root.
            firebaseDbManager.database.collection("temporaryDrink")
                    .whereEqualTo("userId", CrystalApp.instance!!.userSession!!.appRoot.user.id)
                    .whereGreaterThan("timestamp", timestamp)
                    .get()
                    .addOnSuccessListener(DrinkListLoader(temporaryDrinkList, listener))
                    .addOnFailureListener(DrinkLoadErrorHandler(firebaseDbManager, listener, temporaryDrinkList))
        }

        return root
    }



    /**
     * Only defers to the base class; the observers stop on their own because they are tied to
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    class DrinkListListener:HomeDataCallback{
        /**
         * Replaces the session's temporary drink list with the given list as a whole.
         */
        fun onDrinksLoaded(arrayList: ArrayList<TemporaryDrink>) {

        CrystalApp.instance!!.userSession!!.temporaryDrinks = arrayList
        }

    }
}
