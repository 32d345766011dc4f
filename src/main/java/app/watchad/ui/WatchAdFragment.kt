/*
 * Shows the drink's picture with a back button and a play button. Play asks the app's AdManager to
 * run a rewarded video, passing a WatchAdCompleteListener that wraps this fragment. When the video
 * completes, that listener stores a temporary drink for the current user through
 * firebaseDbManager, closes the screen and then calls completionCallback.
 */
package app.watchad.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.resource.ResourceIds
import app.callback.CompletionCallback
import app.callback.RewardedWatchListener
import app.prefs.DateUtils
import com.dordetor.R
import com.dordetor.model.DrinkInfo
import com.dordetor.model.TemporaryDrink
import com.dordetor.root.CrystalApp

/**
 * Screen offering a rewarded video for a drink; set drink before the view is created. A recreated
 * screen takes it back from the arguments, where MainActivity keeps it under "drink".
 */
class WatchAdFragment  : Fragment() {

    var drink: DrinkInfo? = null
    /**
     * Optional. Called only after a drink has been saved, and after the back stack has been
     * popped.
     */
    var completionCallback: CompletionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_watch_ad, container, false)!!
        // A drink set on the field takes priority over the one in the arguments.
        drink = drink ?: arguments?.getSerializable("drink") as DrinkInfo?
        val imgBeverage = view.findViewById<ImageView>(ResourceIds.imgBeverage)
        // drink must come from one of the two sources, or this line throws.
        imgBeverage.setImageResource(drink!!.imgResId)
        val imgBtnBack = view.findViewById<ImageButton>(ResourceIds.imgBtnBack)
        imgBtnBack.setOnClickListener { fragmentManager?.popBackStack() }
        val imgBtnPlay = view.findViewById<ImageButton>(ResourceIds.imgBtnPlay)
        // Each tap creates a new listener, but AdManager may reuse an ad whose listener came from
        // an earlier tap.
        imgBtnPlay.setOnClickListener { CrystalApp.instance!!.adsManager!!.showRewardedVideo(WatchAdCompleteListener(this)) }
        return view
    }

    /**
     * Holds the fragment so AdManager can reach its fragmentManager and this class can read its
     * drink.
     */
    class WatchAdCompleteListener internal constructor(val fragment: WatchAdFragment) : RewardedWatchListener {

        override fun saveDrink() {
            val temporaryDrink = TemporaryDrink()
            // createDate uses today's drink date, while endDate and timestamp use tomorrow's
            // values.
            temporaryDrink.createDate = DateUtils.getTodayDrinkDate()
            temporaryDrink.endDate = DateUtils.getTomorrowDrinkDate()
            temporaryDrink.timestamp = DateUtils.getTomorrowMillis()
            temporaryDrink.userId = CrystalApp.instance!!.userSession!!.appRoot.user.id
            temporaryDrink.drink = fragment.drink!!.name

            CrystalApp.instance!!.firebaseDbManager!!.addTemporaryDrink(temporaryDrink)

            fragment.fragmentManager?.popBackStack()
            if (fragment.completionCallback != null)
                fragment.completionCallback!!.onCompleted()
        }
    }
}
