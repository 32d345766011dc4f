/*
 * Lists Drinked records, one row each, showing the drink's name and icon from drink.info(), the
 * amount as formatted by the current user session, and the hour and minute of the record's date.
 * onCreateViewHolder inflates adapter_daily_drink_list into a DailyDrinkViewHolder, which
 * onBindViewHolder fills by position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.DateUtils
import com.dordetor.R
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp

class DrinkRecordAdapter(private val context: Context, private val arrayList: ArrayList<Drinked>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = arrayList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DailyDrinkViewHolder).titleText.text = arrayList[position].drink.info().name
        // Throws if CrystalApp.instance is null; if userSession is null the chain yields null.
        // Every ".0" is removed, so a formatted "250.0" becomes "250".
        holder.coefficientText.text = CrystalApp.instance!!.userSession?.formatAmount(arrayList[position].realAmount)?.replace(".0", "")
        holder.iconImage.setImageResource(arrayList[position].drink.info().imgResId)
        holder.hourText.text = DateUtils.getHourMinute(arrayList[position].date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_daily_drink_list, parent, false)
        return DailyDrinkViewHolder(view)
    }

    /**
     * Looks up its views once at creation so binding only sets their content.
     */
    class DailyDrinkViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val titleText = view.findViewById<TextView>(R.id.tvTitle)!!
        val iconImage = view.findViewById<ImageView>(R.id.imgIcon)!!
        val coefficientText = view.findViewById<TextView>(R.id.tvCoefficient)!!
        val hourText = view.findViewById<TextView>(R.id.tvHour)!!
        val layout = view.findViewById<RelativeLayout>(R.id.relLayout)!!
    }
}
