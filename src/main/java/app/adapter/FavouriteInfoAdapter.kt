/*
 * Lists saved Drinked favourites with name, formatted amount and icon, followed by one trailing
 * add-new-drink row. Every row, the add row included, gets a FavouriteInfoClickListener carrying
 * its position, and that listener chooses between the callback's onAmountChanged and onDismiss.
 * The add row is styled by swapping both backgrounds and hiding the amount.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.DrinkActionListener
import com.dordetor.R
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp

class FavouriteInfoAdapter(
    val context: Context,
    val arrayList: ArrayList<Drinked>,
    var clickEvent: DrinkActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_favourite_info, parent, false)
        return FavouriteInfoAdapter.FavouriteInfoHolder(view)
    }

    // One extra row at the end for adding a new drink
    override fun getItemCount(): Int {
        return arrayList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FavouriteInfoHolder
        // Position equals arrayList.size only for the extra row. Example: with three favourites,
        // positions 0 to 2 are drinks and position 3 is the add row. An empty list shows only the
        // add row.
        if (position == arrayList.size) {
            // INVISIBLE keeps the amount's space in the layout, unlike GONE, so the title and icon
            // stay in the same place as on drink rows.
            viewHolder.coefficient.visibility = View.INVISIBLE
            viewHolder.relLayout.background = context.resources.getDrawable(R.drawable.add_bg_yearly)
            viewHolder.layout.background = context.resources.getDrawable(R.drawable.bg_dark_gray)
            viewHolder.title.text = context.getString(R.string.add_new_drink)
            viewHolder.icon.setImageResource(R.drawable.btn_add)
        } else {
            // A recycled add row leaves its hidden amount and backgrounds behind.
            viewHolder.coefficient.visibility = View.VISIBLE
            viewHolder.relLayout.background = context.resources.getDrawable(R.drawable.bg_row)
            viewHolder.layout.background = null
            viewHolder.title.text = arrayList[position].drink.info().name
            // Requires CrystalApp.instance and its userSession to be set, or the !! throws.
            viewHolder.coefficient.text = (CrystalApp.instance!!.userSession!!
                .formatAmount(arrayList[position].amount))
            viewHolder.icon.setImageResource(arrayList[position].drink.info().imgResId)
        }
        // Set on each bind so a recycled row reports its current position; the add row reports
        // arrayList.size.
        viewHolder.relLayout.setOnClickListener(FavouriteInfoClickListener(this, position))
    }

    class FavouriteInfoHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val relLayout: RelativeLayout = view.findViewById(R.id.relLayout)
        val layout: LinearLayout = view.findViewById(R.id.layout)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val icon: ImageView = view.findViewById(R.id.imgIcon)
        val coefficient: TextView = view.findViewById(R.id.tvCoefficient)
    }
}
