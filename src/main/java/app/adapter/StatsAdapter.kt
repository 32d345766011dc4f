/*
 * Lists StatsDrinkRecord entries, one adapter_daily_drink_list row each. Every row shows a
 * capitalised title, the amount formatted by the user session, the record's icon and a tinted row
 * background.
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
import com.dordetor.model.StatsDrinkRecord
import com.dordetor.root.CrystalApp
import java.util.Locale

class StatsAdapter(
    val context: Context,
    val arrayList: ArrayList<StatsDrinkRecord>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_daily_drink_list, parent, false)
        return StatsHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StatsHolder

        val label = arrayList[position].title
        var finalString = label
        // Only a title that starts with a lowercase letter changes, so "water" becomes "Water".
        // Null, empty and already capitalised titles pass through unchanged. The uppercasing uses
        // the device locale.
        if (!label.isNullOrEmpty() && Character.isLowerCase(label!![0])) {
            finalString = (label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
        }
        viewHolder.title.text = finalString
        // If userSession is null, the whole chain yields null and the TextView shows empty text.
        // The replace removes every ".0" substring, so a formatted "2.0" shows as "2".
        viewHolder.coefficient.text = CrystalApp.instance!!.userSession
            ?.formatAmount(arrayList[position].amount)
            ?.replace(".0", "")
        viewHolder.icon.setImageResource(arrayList[position].imgResId)
        var background =  viewHolder.layout.background
        // backgroundColor is a color resource id; SRC_ATOP tints the existing background drawable
        // of relLayout without replacing it.
        background.setColorFilter(context.resources.getColor(arrayList[position].backgroundColor), PorterDuff.Mode.SRC_ATOP)
    }

    class StatsHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val layout: RelativeLayout = view.findViewById(R.id.relLayout)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val icon: ImageView = view.findViewById(R.id.imgIcon)
        val coefficient: TextView = view.findViewById(R.id.tvCoefficient)
    }
}
