/*
 * Forwards a tap on a row to the adapter's listener with that row's item and enabled flag, doing
 * nothing when no listener is set.
 */
package app.adapter

import android.view.View

internal class DrinkSelectClickListener(private val adapter: DrinkSelectAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (adapter.drinkClickListener != null) {
            adapter.drinkClickListener.onDrinkSelected(adapter.arrayList[position], adapter.arrayList[position].isEnable)
        }
    }
}
