/*
 * Deletes a favourite when its row is swiped. It removes the item from the fragment's list, stores
 * that list on the session user, saves it through firebaseDbManager, passes it to the shared view
 * model and redraws the whole adapter.
 */
package app.personalinfo

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SwipeDeleteCallback
import com.dordetor.root.CrystalApp

class FavouriteSwipeCallback(private val fragment: FavouritesFragment, context: Context) : SwipeDeleteCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Favourite rows come first, so the adapter position indexes fragment.favourites directly.
        val position = viewHolder.adapterPosition

        // The last row is the "add new drink" item, not a favourite.
        if (position != fragment.adapter!!.itemCount - 1) {
            // The list is shortened first so the user record, the saved copy and the view model
            // all get it without the swiped drink.
            fragment.favourites.removeAt(position)
            CrystalApp.instance!!.userSession!!.appRoot.user.favorites = fragment.favourites
            CrystalApp.instance!!.firebaseDbManager?.saveFavorites()
            fragment.drinkAmountViewModel.setDrinkedList(fragment.favourites)
            fragment.adapter!!.notifyDataSetChanged()
        }
    }
}
