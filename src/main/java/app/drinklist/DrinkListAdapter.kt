/*
 * Binds a list of Drinked records to RecyclerView rows and appends one trailing row that acts as
 * the add-new-drink entry. onCreateViewHolder inflates each row into a DrinkViewHolder.
 * onBindViewHolder then either styles that row as the add row or fills in the drink's name,
 * formatted amount, icon and hour. Each bound row gets a new DrinkClickListener, which spots the
 * add row by its title text and passes the tap to the shared DrinkActionListener.
 */
package app.drinklist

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
import app.prefs.DateUtils
import com.dordetor.R
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp

class DrinkListAdapter(val context: Context, private val drinks: ArrayList<Drinked>, val clickEvent: DrinkActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // One extra row for the "add new drink" item
    override fun getItemCount(): Int {
        return drinks.size + 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here only returns DrinkViewHolder instances.
        val holder = viewHolder as DrinkViewHolder
        when {
            // A position equal to drinks.size is the extra trailing row; with an empty list,
            // position 0 is the only row and is the add row.
            position == drinks.size -> {
                holder.getCoefficientView().visibility = View.INVISIBLE
                holder.getRelLayout().background = context.resources.getDrawable(R.drawable.add_bg_yearly)
                holder.layout.background = context.resources.getDrawable(R.drawable.bg_dark_gray)
                holder.titleView.text = context.getString(R.string.add_new_drink)
                holder.getIcon().setImageResource(R.drawable.btn_add)
                holder.hourView.visibility = View.GONE
            }
            else -> {
                // A recycled add row leaves its hidden amount and backgrounds behind.
                holder.getCoefficientView().visibility = View.VISIBLE
                holder.getRelLayout().background = context.resources.getDrawable(R.drawable.bg_row)
                // Clearing the inner background undoes the dark gray set when this holder was last
                // bound as the add row.
                holder.layout.background = null
                holder.titleView.text = drinks[position].drink.info().name
                // Every ".0" in the formatted amount is removed, so "250.0" shows as "250"; if
                // userSession is null the text is set to null.
                holder.getCoefficientView().text = CrystalApp.instance!!.userSession?.formatAmount(drinks[position].realAmount)?.replace(".0", "")
                holder.getIcon().setImageResource(drinks[position].drink.info().imgResId)
                holder.hourView.text = DateUtils.getHourMinute(drinks[position].date)
                // Restores the hour, which the add row hides with GONE.
                holder.hourView.visibility=View.VISIBLE

            }
        }
        // The listener captures this bind's position, so each rebind replaces it with one holding
        // the current index.
        holder.getRelLayout().setOnClickListener(DrinkClickListener(this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(context).inflate(R.layout.adapter_daily_drink_list, parent, false)
        return DrinkViewHolder(mView)
    }


    /**
     * Looks up the row's child views once at creation, so binding never searches the layout again.
     */
    class DrinkViewHolder(private val t: View) : RecyclerView.ViewHolder(t) {
        private val relLayout = itemView.findViewById<RelativeLayout>(R.id.relLayout)
        val layout = itemView.findViewById<LinearLayout>(R.id.layout)
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        private val iconView = itemView.findViewById<ImageView>(R.id.imgIcon)
        private val coefficientView = itemView.findViewById<TextView>(R.id.tvCoefficient)
        val hourView = itemView.findViewById<TextView>(R.id.tvHour)


        fun getIcon() = iconView
        fun getRelLayout() = relLayout
        fun getCoefficientView() = coefficientView
    }

}
