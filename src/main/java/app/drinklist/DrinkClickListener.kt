/*
 * Handles a tap on a drink row; only when the row's title is the add-new-drink string does it
 * report this position, with false, to the adapter's listener.
 */
package app.drinklist

import android.view.View
import com.dordetor.R

class DrinkClickListener(private val adapter: DrinkListAdapter, private val holder: DrinkListAdapter.DrinkViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when {
            holder.titleView.text == adapter.context.getString(R.string.add_new_drink) -> {
                if (adapter.clickEvent != null) {
                    adapter.clickEvent.onAmountChanged(position, false)
                }
            }
        }
    }
}
