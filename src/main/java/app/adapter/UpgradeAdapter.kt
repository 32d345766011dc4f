/*
 * Shows a fixed array of strings, one adapter_upgrade row per entry, with each string placed as-is
 * in the row's single title. No filtering, formatting or click handling is applied.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetor.R

class UpgradeAdapter(
    val context: Context,
    private val arrayList: Array<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_upgrade, parent, false)
        return UpgradeHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * RecyclerView only asks for positions from 0 up to arrayList.size minus one, because
     * getItemCount returns that size, so the array lookup stays in range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UpgradeHolder
        viewHolder.title.text = arrayList.get(position)
    }

    class UpgradeHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        val title: TextView = view.findViewById(R.id.tvTitle)
    }
}
