package app.drinks.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SwipeDeleteCallback
import com.dordetor.MainActivity
import com.dordetor.root.CrystalApp

class DrinkSwipeCallback(
    val fragment: DrinkRecordsFragment, context: Context
) :
    SwipeDeleteCallback(context) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // A position equal to `itemCount` has no entry in `drinks`, so it is skipped.
        if (position != fragment.adapter!!.itemCount) {
            CrystalApp.instance!!.firebaseDbManager!!.deleteDrinked(
                fragment.drinks[position].drinkId
            )
            // Subtracts the record's stored `amount` as it is, with no unit conversion.
            CrystalApp.instance!!.userSession!!.amount -= fragment.drinks[position].amount
            (fragment.activity as MainActivity).viewModel.dateText.value =
                CrystalApp.instance!!.userSession!!.amount.toString()
            fragment.drinks.removeAt(position)
            fragment.adapter!!.notifyDataSetChanged()
            // Recomputes the percentage and progress bar and rebuilds the adapter from the
            // shortened list.
            fragment.onDrinksLoaded(fragment.drinks)
        }
    }
}
