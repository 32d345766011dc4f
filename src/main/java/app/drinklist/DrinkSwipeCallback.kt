/*
 * Treats a swipe on a row of the calendar's drink list as a delete request. If the user is
 * subscribed or the calendar shows today, the swiped drink is deleted through firebaseDbManager
 * and removed from the fragment's drinkedList. The list is then redrawn and reported through
 * onDrinksLoaded. For today, the session's running amount and the activity's dateText are lowered
 * first. Otherwise the upgrade screen replaces the current fragment.
 */
package app.drinklist

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.model.types.UnitSystem
import app.prefs.DateUtils
import app.prefs.SwipeDeleteCallback
import app.upgrade.UpgradeFragment
import app.util.UnitConverter
import com.dordetor.MainActivity
import com.dordetor.root.CrystalApp
import com.dordetor.ui.calendar.CalendarFragment

class DrinkSwipeCallback(val calendar: CalendarFragment, context: Context) : SwipeDeleteCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when {
            // Deleting is allowed for subscribers, or for anyone on today's list
            CrystalApp.instance!!.userSession!!.isSubscribed() || calendar.selectedDate == DateUtils.getTodayDbDate() -> {
                val position = viewHolder.adapterPosition
                // The last row is the "add new drink" item, not a stored drink
                if (position != calendar.adapter!!.itemCount - 1) {
                    CrystalApp.instance!!.firebaseDbManager!!.deleteDrinked(this.calendar.drinkedList[position].drinkId)
                    if (this.calendar.selectedDate == DateUtils.getTodayDbDate()) {
                        // The amount is read before removeAt, so the same index still points at
                        // the swiped drink.
                        var amount = this.calendar.drinkedList[position].amount
                        // The running total is kept in ounces for imperial users.
                        if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.imperial.toString())
                            // The amount is truncated to Int and then divided, e.g. 500 becomes
                            // about 16.9 before convertToInt.
                            amount = UnitConverter.convertToInt(amount.toInt() / 29.574).toFloat()
                        CrystalApp.instance!!.userSession!!.amount -= amount
                        (this.calendar.activity as MainActivity).viewModel.dateText.postValue(
                                CrystalApp.instance!!.userSession!!.amount.toString()
                        )
                    }
                    this.calendar.drinkedList.removeAt(position)
                    // Every row after the removed one moves up by one, so the whole list is
                    // rebound rather than a single row.
                    calendar.adapter!!.notifyDataSetChanged()
                    calendar.onDrinksLoaded(calendar.drinkedList)
                }
            }
            else -> {
                val mainActivity = calendar.context as MainActivity
                mainActivity.replaceFragment(UpgradeFragment())
            }
        }


    }
}
