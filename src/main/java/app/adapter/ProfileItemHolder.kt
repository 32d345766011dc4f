/*
 * Caches one profile list item's views, looked up once by id when the holder is built: the title
 * text, the icon image and the enclosing layoutProfile container.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetor.R

class ProfileItemHolder(v: View) : RecyclerView.ViewHolder(v) {

    var view: View = v
    val title: TextView = view.findViewById(R.id.tvTitle)
    val icon: ImageView = view.findViewById(R.id.imgIcon)
    var profileLayout: LinearLayout = view.findViewById(R.id.layoutProfile)
}
