/*
 * Shows DrinkInfo rows in the same adapter_drink_choose layout, dimming rows whose isEnable is
 * false and showing their padlock. Clicks are handled by a DrinkSelectClickListener that holds
 * this adapter and the bound position; it reads arrayList and drinkClickListener, which is why
 * both are public. The first row gets no detail text, and the rest show the coefficient as a whole
 * percentage.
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
import com.dordetor.model.DrinkInfo

class DrinkSelectAdapter(private val context: Context, val arrayList: ArrayList<DrinkInfo>, val drinkClickListener: DrinkActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = arrayList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DrinkSelectViewHolder).nameText.text = arrayList[position].name
        holder.iconImage.setImageResource(arrayList[position].imgResId)

        // Both states are set explicitly because recycled holders keep whatever the previous row
        // left.
        if (!arrayList[position].isEnable) {
            holder.layout.alpha = 0.5f
            holder.padlockImage.visibility = View.VISIBLE
        } else {
            holder.layout.alpha = 1F
            holder.padlockImage.visibility = View.GONE
        }
        holder.layout.setOnClickListener(DrinkSelectClickListener(this, position))

        // No detail text is shown for position 0.
        if (position == 0) {
            holder.detailText.visibility = View.INVISIBLE
        } else {
            // Made visible again because a holder last used for position 0 comes back INVISIBLE.
            // The coefficient is scaled by 100 and truncated, e.g. 0.855 gives 85.
            holder.detailText.visibility = View.VISIBLE
            holder.detailText.text = String.format(context.getString(R.string.info_water), (arrayList[position].coefficient * 100).toInt())
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.adapter_drink_choose, parent, false)
        return DrinkSelectViewHolder(view)
    }


    class DrinkSelectViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val nameText = view.findViewById<TextView>(R.id.tvTitle)!!
        val detailText = view.findViewById<TextView>(R.id.tvDeatilTitle)!!
        val iconImage = view.findViewById<ImageView>(R.id.imgIcon)!!
        val layout = view.findViewById<LinearLayout>(R.id.layout)!!
        var padlockImage = view.findViewById<ImageView>(R.id.imgPadlock)!!
    }
}
