/*
 * Lists the user's favourite drinks, with one extra trailing row that opens the add-drink screen.
 * The list comes from the user session into a public field. FavouriteSwipeCallback edits that
 * field in place, and the adapter and the activity-wide DrinkedViewModel are handed the same
 * field. Swipes arrive through an ItemTouchHelper and taps through the listener built in
 * setupAdapter. After a drink is added, the list is reloaded and a new adapter replaces the old
 * one.
 */
package app.personalinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FavouriteInfoAdapter
import app.callback.ActionCallback
import app.callback.DrinkActionListener
import app.drinks.ui.AddDrinkFragment
import app.prefs.DateUtils
import app.prefs.DrinkedViewModel
import app.resource.ResourceIds
import app.upgrade.UpgradeFragment
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.model.DrinkInfo
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp

class FavouritesFragment : Fragment() {

    private var rootView: View? = null

    /**
     * This is public so the swipe callback can read its item count and notify it. Each
     * setupAdapter call replaces it with a new instance.
     */
    var adapter: FavouriteInfoAdapter? = null

    /**
     * When reloaded, this is reassigned rather than cleared. An adapter built earlier would keep
     * the old list, which is why setupAdapter runs again after a reload.
     */
    var favourites: ArrayList<Drinked> = ArrayList()

    /**
     * This view model is scoped to the activity, so other fragments there share its list. It is
     * set only in the first onCreateView, before any swipe or add can use it.
     */
    lateinit var drinkAmountViewModel : DrinkedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_favourites, container, false)
            drinkAmountViewModel = ViewModelProviders.of(activity!!).get(DrinkedViewModel::class.java)

            CrystalApp.instance!!.adsManager!!.loadBanner(true)
            rootView!!.findViewById<RelativeLayout>(ResourceIds.adContainer).removeAllViews()
            if (CrystalApp.instance!!.adsManager!!.detachBanner() != null) {
                rootView!!.findViewById<RelativeLayout>(ResourceIds.adContainer).addView(CrystalApp.instance!!.adsManager!!.detachBanner())
            }
            CrystalApp.instance!!.adsManager?.showInterstitial()

            rootView!!.findViewById<TextView>(ResourceIds.tvHeaderTitle).text = getString(R.string.favourites)

            rootView!!.findViewById<ImageButton>(ResourceIds.imgBtnBack).setOnClickListener {
                fragmentManager?.popBackStack()
            }


            favourites = CrystalApp.instance!!.userSession!!.getFavoriteDrinks()
            // This needs rootView and favourites set first, because it looks up the RecyclerView
            // and wraps the list.
            setupAdapter()

            val itemTouchHelper = ItemTouchHelper(FavouriteSwipeCallback(this, requireContext()))
            itemTouchHelper.attachToRecyclerView(rootView!!.findViewById(ResourceIds.rv))
        }
        return rootView
    }

    private fun setupAdapter() {
        // The listener casts context to MainActivity, so this fragment must be attached to that
        // activity when rows are tapped.
        adapter = FavouriteInfoAdapter(requireContext(), favourites, object : DrinkActionListener{
            // Only the trailing row reacts. With 3 favourites, rows 0 to 2 are drinks and position
            // 3 equals favourites.size, so it opens the add screen.
            override fun onAmountChanged(position: Int, increased: Boolean) {
                if (position == favourites.size) { // the item after the last favourite opens the add-drink screen
                    (context as MainActivity).replaceFragment(AddDrinkFragment.newInstance(1, true, DateUtils.getTodayDbDate(), object: ActionCallback {
                        override fun onComplete() {
                            // The favourites may have changed, so the list is reloaded from the
                            // session. The old adapter is detached, the view model gets the new
                            // list, and setupAdapter builds a fresh adapter around it.
                            favourites = CrystalApp.instance!!.userSession!!.getFavoriteDrinks()
                            adapter = null
                            rootView!!.findViewById<RecyclerView>(ResourceIds.rv).adapter = null
                            drinkAmountViewModel.setDrinkedList(favourites)
                            setupAdapter()
                        }
                    }))
                }

            }

            // Selecting a drink has no effect on this screen.
            override fun onDrinkSelected(drinkInfo: DrinkInfo, selected: Boolean) {
            }

            // A dismiss here opens UpgradeFragment in place of this screen.
            override fun onDismiss() {
                (context as MainActivity).replaceFragment(UpgradeFragment())
            }

        })
        rootView!!.findViewById<RecyclerView>(ResourceIds.rv).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
