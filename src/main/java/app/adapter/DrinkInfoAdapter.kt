/*
 * Lists drinks in a RecyclerView, one adapter_drink_info row per Drink, filling name, coefficient,
 * icon and a tinted background from each drink's info(). Only the first row shows the header text.
 */
package app.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetor.R
import com.dordetor.model.Drink

class DrinkInfoAdapter(
    val context: Context,
    private val arrayList: ArrayList<Drink>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_drink_info, parent, false)
        return DrinkInfoHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns a DrinkInfoHolder and there is
        // a single view type.
        val viewHolder = holder as DrinkInfoHolder
        // Only the first row shows the header
        if(position==0){
            viewHolder.titleHeader.visibility = View.VISIBLE
        }else {
            // GONE is set explicitly because a recycled holder that once bound position 0 would
            // otherwise keep its header visible.
            viewHolder.titleHeader.visibility = View.GONE
        }
        viewHolder.title.text = arrayList[position].info().name
        // Prefixing "" turns the coefficient into text through its toString(), so 1.5 shows as
        // "1.5".
        viewHolder.coefficient.text = "" + arrayList[position].info().coefficient
        viewHolder.icon.setImageResource(arrayList[position].info().imgResId)
        var background =  viewHolder.background.background
        // bgColor is a color resource id resolved by getColor; SRC_ATOP tints the row's existing
        // background drawable in place and keeps its shape.
        background.setColorFilter(context.resources.getColor(arrayList[position].info().bgColor), PorterDuff.Mode.SRC_ATOP)
    }

    class DrinkInfoHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val title : TextView = view.findViewById(R.id.tvTitle)
        val icon : ImageView = view.findViewById(R.id.imgIcon)
        val coefficient : TextView = view.findViewById(R.id.tvCoefficient)
        var background : RelativeLayout = view.findViewById(R.id.relLayout)
        val titleHeader : TextView = view.findViewById(R.id.tvTitleHeader)
    }

}
