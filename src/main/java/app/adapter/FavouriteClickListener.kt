/*
 * Reports a tapped favourite slot's position and its drink's isEnable flag to the adapter's
 * optional callback.
 */
package app.adapter

import android.view.View

class FavouriteClickListener(private val adapter: FavouriteAdapter, private val position: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.clickEvent?.onAmountChanged(
            position,
            adapter.arrayList[position].drink.info().isEnable
        )
    }
}
