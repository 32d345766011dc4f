/*
 * Builds a profile list with profileList.size + 2 rows: a header at position 0, one row per menu
 * item, and a bottom row with terms and privacy links. getItemViewType maps positions to 0, 1 or
 * 2, onCreateViewHolder picks the layout and holder class by that type, and onBindViewHolder fills
 * each holder by checking its class. The header reads the user's social login state from the
 * app-wide CrystalApp session, and social actions go to socialButtonClick as numeric codes.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ProfileClickEvent
import app.callback.SocialButtonClickListener
import app.model.types.ProfileMenuItem
import com.bumptech.glide.Glide
import com.dordetor.R
import com.dordetor.root.CrystalApp

class ProfileAdapter(
        private var context: Context,
        private var profileList: ArrayList<ProfileMenuItem>,
        private var profileClickEvent: ProfileClickEvent,
        private var socialButtonClick: SocialButtonClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER: Int = 0
    }

    /**
     * With 3 menu items, position 0 is the header, 1 to 3 are items and 4 (size + 1) is type 2,
     * the bottom row.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_HEADER
        position == profileList.size + 1 -> 2
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileHolder) {

            // Throws if the app instance or session is null. The logged-in branch shows the
            // session's photo through Glide and the name; otherwise the login buttons are shown.
            if (CrystalApp.instance!!.userSession!!.appRoot.user.social.login) {
                holder.login.visibility = View.GONE
                holder.userInfo.visibility = View.VISIBLE
                Glide.with(context).load(CrystalApp.instance!!.userSession!!.appRoot.user.social.imgUrl)
                        .into(holder.profileImage)
                holder.name.text = CrystalApp.instance!!.userSession!!.appRoot.user.social.nameSurname
            } else {
                holder.login.visibility = View.VISIBLE
                holder.userInfo.visibility = View.GONE
                // Facebook sends code 2 and Google code 1; logout below sends 3 in either state.
                holder.facebookButton.setOnClickListener { socialButtonClick.onSocialClick(2) }
                holder.googleButton.setOnClickListener { socialButtonClick.onSocialClick(1) }
            }
            holder.logout.setOnClickListener { socialButtonClick.onSocialClick(3) }
        } else if (holder is ProfileItemHolder) {
            // Item rows are offset by one for the header, so position 1 reads profileList[0].
            holder.icon.setImageResource(profileList[position - 1].info().img)
            holder.title.text = context.getString(profileList[position - 1].info().title)
            holder.profileLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    profileClickEvent?.onProfileClick(profileList[position - 1])
                }
            })
        } else if (holder is PrivacyTermHolder) {
            holder.term.setOnClickListener {
                // Opens the URL from the string resource in whatever app handles ACTION_VIEW.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.termsUrl))))
            }
            holder.privacyPolicy.setOnClickListener {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.policyUrl))))
            }
        }

    }

    override fun getItemCount(): Int = profileList.size + 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_profile_header, parent, false)
            return ProfileHolder(view)
        } else if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_profile_bottom, parent, false)
            return PrivacyTermHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_profile, parent, false)

            return ProfileItemHolder(view)
        }
    }
}
