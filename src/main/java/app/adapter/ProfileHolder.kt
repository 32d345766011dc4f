/*
 * Caches one profile row's views, looked up once by id when the holder is built: the user info and
 * login containers, a circular profile image, the name, the Facebook and Google buttons, and the
 * logout text. The fields are var, so code elsewhere may reassign them after lookup.
 */
package app.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetor.R
import de.hdodenhof.circleimageview.CircleImageView

class ProfileHolder(v: View) : RecyclerView.ViewHolder(v) {
    var userInfo: RelativeLayout = v.findViewById(R.id.linUserInfo)
    var login: LinearLayout = v.findViewById(R.id.linLogin)
    var profileImage: CircleImageView = v.findViewById(R.id.profile_image)
    var name: TextView = v.findViewById(R.id.tvName)
    var facebookButton: ImageButton = v.findViewById(R.id.imgBtnFacebook)
    var googleButton: ImageButton = v.findViewById(R.id.imgBtnGoogle)
    var logout: TextView = v.findViewById(R.id.tvLogout)
}
