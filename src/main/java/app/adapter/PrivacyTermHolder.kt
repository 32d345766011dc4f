/*
 * Holds one row's privacy policy and terms TextViews, looked up once by id when the holder is
 * created.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetor.R

class PrivacyTermHolder(v: View) : RecyclerView.ViewHolder(v) {
    val privacyPolicy: TextView = v.findViewById<TextView>(R.id.tvPrivacyPolicy)
    val term: TextView = v.findViewById<TextView>(R.id.tvTerm)
}
