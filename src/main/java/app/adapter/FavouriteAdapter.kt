/*
 * Shows favourite drinks as four fixed slots. A slot with a Drinked entry shows its name,
 * formatted amount and icon, and reports taps through FavouriteClickListener. Each slot past the
 * end of the list shows an add icon wired to AddFavouriteClickListener. Both listeners read this
 * adapter's public context, list and callback.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.DrinkActionListener
import com.dordetor.R
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp

class FavouriteAdapter(
    val context: Context,
    var arrayList: ArrayList<Drinked>,
    val clickEvent: DrinkActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_drink_favour, parent, false)
        return FavouriteAdapter.FavouriteHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FavouriteAdapter.FavouriteHolder
        // Example: with two favourites, positions 0 and 1 bind drinks and positions 2 and 3 become
        // add slots; with six favourites, only the first four are ever shown.
        if (!arrayList.isEmpty() && arrayList.size > position) {
            // Both !! require CrystalApp.instance and its userSession to exist before binding,
            // otherwise binding throws NullPointerException.
            viewHolder.title.text =
                arrayList[position].drink.info().name + "\n" + (CrystalApp.instance!!.userSession!!
                    .formatAmount(arrayList[position].amount))
            viewHolder.icon.setImageResource(arrayList[position].drink.info().imgResId)
            // A new listener is set on every bind, so a recycled slot never keeps the listener of
            // another position or of an add slot.
            viewHolder.layout.setOnClickListener(FavouriteClickListener(this, position))
        } else {
            viewHolder.title.text = ""
            viewHolder.icon.setImageResource(R.drawable.ic_add)
            viewHolder.layout.setOnClickListener(AddFavouriteClickListener(this))
        }
    }

    class FavouriteHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val title: TextView = view.findViewById(R.id.tvTitle)
        val icon: ImageView = view.findViewById(R.id.imgIcon)
        val layout: LinearLayout = view.findViewById(R.id.layout)
    }

    // Always four slots; the ones without a favourite show an "add" button
    override fun getItemCount(): Int {
        return 4
    }
}
