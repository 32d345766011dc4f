/*
 * Builds the profile tab: a menu list whose taps open settings screens, share or rate the app, or
 * send feedback, and social buttons that sign in with Google or Facebook or log out. The inflated
 * view is kept in a field, so the menu, sign-in clients and adapter are set up only on the first
 * onCreateView. When the session shows no social login, it configures Google and Facebook sign-in.
 * It also registers itself with MainActivity as the AuthListener, and a Facebook token is
 * exchanged for a Firebase sign-in followed by a lookup of the user by social id. Sign-in,
 * sign-out and subscription changes refresh the list by notifying its adapter.
 */
package com.dordetor.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.resource.ResourceIds
import app.ads.LogoutSuccessListener
import app.ads.NoOpFailureListener
import app.callback.AuthListener
import app.callback.SocialButtonClickListener
import app.callback.ProfileClickEvent
import app.adapter.ProfileAdapter
import app.ui.profile.ProfileViewModel
import app.model.types.ProfileMenuItem
import app.personalinfo.DrinkInfoFragment
import app.personalinfo.FavouritesFragment
import app.personalinfo.NotificationSettingsFragment
import app.personalinfo.PersonalInfoFragment
import app.upgrade.UpgradeFragment
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.model.Social
import com.dordetor.root.CrystalApp
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * Implements AuthListener so that MainActivity and the database lookup can tell the fragment when
 * the signed-in state changes.
 */
class ProfileFragment : Fragment(), AuthListener {
    lateinit var auth: FirebaseAuth
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Cached across view recreation. Once set, onCreateView returns this same view instead of
     * inflating a new one.
     */
    var root: View? = null
    /**
     * Initialized only when the user was not socially logged in at first view creation.
     */
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Used as the request code when the Google sign-in intent is started through MainActivity.
     */
    var requestCode = 1001
    /**
     * Used only as the log tag for the Firebase credential sign-in results.
     */
    var loginProvider = "FACEBOOK"

    override fun onSignedIn(user: FirebaseUser) {
        root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
    }

    override fun onSignedOut() {
        root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is fetched again on every call, but the menu is populated only when the
        // view is first built.
        profileViewModel =
                ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        if (root == null) {
            profileViewModel.populateMenu()
            root = inflater.inflate(R.layout.fragment_profile, container, false)
            auth = FirebaseAuth.getInstance()

            val userSession = CrystalApp.instance!!.userSession!!
            // Skips the whole sign-in setup for a user already marked as logged in socially.
            if (!userSession.appRoot.user.social.login) {
                // Configure Google Sign In
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build()

                googleSignInClient = GoogleSignIn.getClient(context as MainActivity, gso)
                (context as MainActivity).callbackManager = CallbackManager.Factory.create()
                root!!.findViewById<LoginButton>(ResourceIds.buttonFacebookLogin).setReadPermissions(listOf("email", "public_profile"))

                root!!.findViewById<LoginButton>(ResourceIds.buttonFacebookLogin).registerCallback((context as MainActivity).callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        if (loginResult != null) {
                            handleFacebookAccessToken(loginResult.accessToken)
                        }
                    }

                    override fun onCancel() {

                    }

                    override fun onError(exception: FacebookException) {

                    }
                })
                (context as MainActivity).authListener = this
            }

            root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter = ProfileAdapter(requireContext(), profileViewModel.menuItems, object :
                    ProfileClickEvent {
                override fun onProfileClick(item: ProfileMenuItem) {
                    val activity = context as MainActivity
                    when (item) {
                        // Upgrade replaces the current fragment, while the other screens are added
                        // with a back-stack tag so back returns to the profile.
                        ProfileMenuItem.upgrade -> activity.replaceFragment(UpgradeFragment())
                        ProfileMenuItem.personalInfo -> activity.showFragmentWithBackStack(PersonalInfoFragment(), "PersonalInfoFragment")
                        ProfileMenuItem.notification -> activity.showFragmentWithBackStack(NotificationSettingsFragment(), "NotificationSettingsFragment")
                        ProfileMenuItem.drinkInfo -> activity.showFragmentWithBackStack(DrinkInfoFragment(), "DrinkInfoFragment")
                        ProfileMenuItem.favourites -> activity.showFragmentWithBackStack(FavouritesFragment(), "FavouritsFragment")
                        ProfileMenuItem.shareWithFriends -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dordetor"), getString(R.string.share_with_friends)))
                        ProfileMenuItem.rateUs -> activity.openStoreRating()
                        ProfileMenuItem.sendFeedback -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_us_feedback)))
                    }
                }
            }, object : SocialButtonClickListener {
                // The button number picks the action: 3 logs out, 1 starts Google sign-in, and any
                // other value triggers the Facebook login button.
                override fun onSocialClick(button: Int) {
                    if (button == 3) {
                        // The login flag is cleared before the database step. If no database
                        // manager exists, only this local flag changes and the stored record is
                        // left untouched.
                        CrystalApp.instance!!.userSession!!.appRoot.user.social.login = false
                        val firebaseDbManager = CrystalApp.instance!!.firebaseDbManager
                        if (firebaseDbManager != null) {
                            val social = Social()
                            // Replacing the session's social object with a fresh Social keeps the
                            // local state in line with the value written under "social" in the
                            // users collection.
                            CrystalApp.instance!!.userSession!!.appRoot.user.social = social
                            val socialMap = hashMapOf(
                                    "social" to social
                            )
                            // The users document is keyed by the session user's id, and update
                            // changes only the "social" field.
                            val document =
                                    firebaseDbManager.database.collection("users").document(
                                            CrystalApp.instance!!.userSession!!.appRoot.user.id
                                    )
                            document
                                    .update(socialMap)
                                    .addOnSuccessListener(LogoutSuccessListener)
                                    .addOnFailureListener(NoOpFailureListener)
                        }
                        root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
                        // Ends the Facebook SDK session as well, so the next Facebook tap asks for
                        // login again.
                        LoginManager.getInstance().logOut()
                    } else if (button == 1) {
                        val signInIntent = googleSignInClient.signInIntent
                        (context as MainActivity).startActivityForResult(signInIntent, requestCode)
                    } else {
                        root!!.findViewById<LoginButton>(ResourceIds.buttonFacebookLogin).performClick()
                    }

                }
            })
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        val userSession = CrystalApp.instance!!.userSession!!
        // A subscription gained elsewhere, such as on the upgrade screen, changes the menu. It is
        // rebuilt and redrawn on return.
        if (userSession.isSubscribed()) {
            profileViewModel.populateMenu()
            root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Converts the Facebook access token into a Firebase credential and signs in with it. On
     * success, the current Firebase user is looked up by social id, with this fragment passed in
     * as the listener. A failed sign-in is only logged.
     */
    fun handleFacebookAccessToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(loginProvider, "signInWithCredential:success")
                        val firebaseUser = auth.currentUser
                        // A successful task can still leave currentUser null, and then no lookup
                        // is made.
                        if (firebaseUser != null) {
                            CrystalApp.instance!!.firebaseDbManager?.findUserBySocialId(firebaseUser, this)
                        }
                    } else {
                        Log.w(loginProvider, "signInWithCredential:failure", task.exception)
                    }
                }
    }


}
