/*
 * Routes a row tap. Subscribers with fewer than four favourites, and anyone with none, get
 * onAmountChanged(position, false); every other case calls onDismiss.
 */
package app.adapter

import android.view.View
import com.dordetor.root.CrystalApp

class FavouriteInfoClickListener(
    private val adapter: FavouriteInfoAdapter,
    private val position: Int
) : View.OnClickListener {


    override fun onClick(view: View?) {
        val app: CrystalApp = CrystalApp.instance!!
        // Example: a non-subscriber with one favourite gets onDismiss, and so does a subscriber
        // with four.
        if (app.userSession!!.isSubscribed() && adapter.arrayList.size <4) {
            adapter.clickEvent?.onAmountChanged(
                position,
                false
            )

        } else if (adapter.arrayList.size == 0) {
            adapter.clickEvent?.onAmountChanged(
                position,
                false
            )
        } else {
            adapter.clickEvent?.onDismiss()
        }
    }
}
