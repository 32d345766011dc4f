/*
 * Handles swipe-to-delete on the records list. It removes the drink from Firebase, subtracts it
 * from the session total, publishes that total to MainActivity's view model, and then re-runs the
 * fragment's onDrinksLoaded to redraw the list and the progress.
 */
package app.drinks.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.model.types.UnitSystem
import app.prefs.SwipeDeleteCallback
import app.util.UnitConverter
import com.dordetor.MainActivity
import com.dordetor.root.CrystalApp

class DrinkSwipeCallback(
    val fragment: DrinkRecordsFragment, context: Context
) :
    SwipeDeleteCallback(context) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // A swipe whose position equals the adapter's item count does nothing.
        if (position != fragment.adapter!!.itemCount) {
            CrystalApp.instance!!.firebaseDbManager!!.deleteDrinked(
                fragment.drinks[position].drinkId
            )
            var amount = fragment.drinks[position].amount
            // The running total is kept in ounces for imperial users.
            if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.imperial.toString())
                // For example, 355 ml becomes about 12 ounces before it is subtracted.
                amount = UnitConverter.convertToInt(amount.toInt() / 29.574).toFloat()
            CrystalApp.instance!!.userSession!!.amount -= amount
            (fragment.activity as MainActivity).viewModel.dateText.value =
                CrystalApp.instance!!.userSession!!.amount.toString()
            fragment.drinks.removeAt(position)
            fragment.adapter!!.notifyDataSetChanged()
            // Recomputes the percentage and the bar from the shortened list and installs a new
            // adapter on it.
            fragment.onDrinksLoaded(fragment.drinks)
        }
    }
}
