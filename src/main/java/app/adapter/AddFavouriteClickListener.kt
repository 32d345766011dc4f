/*
 * When an empty favourite slot is tapped, opens a new FavouritesFragment through
 * MainActivity.showFragmentWithBackStack, so the adapter's context must be a MainActivity.
 */
package app.adapter

import android.view.View
import app.personalinfo.FavouritesFragment
import com.dordetor.MainActivity

class AddFavouriteClickListener(private val adapter: FavouriteAdapter) : View.OnClickListener {

    override fun onClick(view: View?) {
        (adapter.context as MainActivity).showFragmentWithBackStack(
            FavouritesFragment(),
            "FavouritsFragment"
        )
    }
}
