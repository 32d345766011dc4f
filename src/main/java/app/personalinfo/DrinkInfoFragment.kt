/*
 * Shows the list returned by Drink.listDrinkAll() under a header title, with a back button and an
 * ad area. The view is built once and kept, so the list, the banner and the interstitial are set
 * up only on the first onCreateView of this fragment instance.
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
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DrinkInfoAdapter
import app.resource.ResourceIds
import com.dordetor.R
import com.dordetor.model.Drink
import com.dordetor.root.CrystalApp

class DrinkInfoFragment : Fragment() {

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept between onCreateView calls, so coming back from the back stack reuses
        // the built view instead of reloading the list and ads.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_drink_info, container, false)

            rootView!!.findViewById<TextView>(ResourceIds.tvHeaderTitle).text = getString(R.string.drink_info)

            rootView!!.findViewById<ImageButton>(ResourceIds.imgBtnBack).setOnClickListener {
                fragmentManager?.popBackStack()
            }

            CrystalApp.instance!!.adsManager!!.loadBanner(true)
            rootView!!.findViewById<RelativeLayout>(ResourceIds.adContainer).removeAllViews()
            // The banner is added only when detachBanner returns one; otherwise the cleared
            // container stays empty.
            if (CrystalApp.instance!!.adsManager!!.detachBanner() != null) {
                rootView!!.findViewById<RelativeLayout>(ResourceIds.adContainer).addView(CrystalApp.instance!!.adsManager!!.detachBanner())
            }
            CrystalApp.instance!!.adsManager?.showInterstitial()


            val infolist = Drink.listDrinkAll()
            rootView!!.findViewById<RecyclerView>(ResourceIds.rv).adapter = DrinkInfoAdapter(requireContext(), infolist)

        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
