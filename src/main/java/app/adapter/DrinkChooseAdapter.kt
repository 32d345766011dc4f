/*
 * Shows a list of DrinkInfo rows, each with a name, an icon and a detail line built from the
 * drink's coefficient, and dims rows whose isEnable is false and shows their padlock.
 * onCreateViewHolder inflates adapter_drink_choose into a DrinkChooseViewHolder, and
 * onBindViewHolder fills it from alcoholsList at the given position. Taps go to drinkClickListener
 * with the item and its enabled flag, so disabled rows still report clicks.
 */
package app.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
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

class DrinkChooseAdapter(private val context: Context, private val alcoholsList: ArrayList<DrinkInfo>, private val drinkClickListener: DrinkActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = alcoholsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DrinkChooseViewHolder).nameText.text = alcoholsList[position].name
        holder.iconImage.setImageResource(alcoholsList[position].imgResId)

        // Both branches set alpha and padlock visibility because holders are reused, so a row
        // bound after a disabled one would otherwise stay dimmed.
        if (!alcoholsList[position].isEnable) {
            holder.layout.alpha = 0.5f
            holder.padlockImage.visibility = View.VISIBLE
        } else {
            holder.layout.alpha = 1F
            holder.padlockImage.visibility = View.GONE
        }

        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener decides what a disabled pick means; nothing here blocks it.
                drinkClickListener?.onDrinkSelected(alcoholsList[position], alcoholsList[position].isEnable)
            }
        })

        // The coefficient goes in as its toString form, e.g. 0.8 gives "0.8", and the formatted
        // string is parsed as HTML.
        holder.detailText.text = Html.fromHtml(String.format(context.getString(R.string.info_water_minues), alcoholsList[position].coefficient.toString()))

        val spannable = SpannableString(holder.detailText.text)
        // Colours from character 4 to the end; setSpan throws if the text is shorter than four
        // characters.
        spannable.setSpan(ForegroundColorSpan(context.getColor(R.color.colorAccent)), 4, holder.detailText.text.length, 0)
        holder.detailText.text = spannable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.adapter_drink_choose, parent, false)
        return DrinkChooseViewHolder(view)
    }


    inner class DrinkChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View = itemView
        val nameText = view.findViewById<TextView>(R.id.tvTitle)!!
        val detailText = view.findViewById<TextView>(R.id.tvDeatilTitle)!!
        val iconImage = view.findViewById<ImageView>(R.id.imgIcon)!!
        val layout = view.findViewById<LinearLayout>(R.id.layout)!!
        var padlockImage = view.findViewById<ImageView>(R.id.imgPadlock)!!
    }
}
