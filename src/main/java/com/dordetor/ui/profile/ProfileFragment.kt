package com.dordetor.ui.profile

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
import app.ads.NullCheckFailureListener
import app.callback.AuthListener
import app.core.callback.ProfileActionListener
import app.core.callback.ProfileItemClickListener
import app.core.ui.adapter.ProfileAdapter
import app.core.ui.viewmodel.ProfileViewModel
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

class ProfileFragment : Fragment(), AuthListener {
    lateinit var auth: FirebaseAuth
    lateinit var profileViewModel: ProfileViewModel
    var root: View? = null
    lateinit var googleSignInClient: GoogleSignInClient
    var requestCode = 1001
    var loginProvider = "FACEBOOK"

    override fun onSignedIn(user: FirebaseUser) {
        root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
    }

    override fun onSignedOut() {
        root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        profileViewModel =
                ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        if (root == null) {
            profileViewModel.refreshItems()
            root = inflater.inflate(R.layout.fragment_profile, container, false)
            auth = FirebaseAuth.getInstance()

            val userSession = CrystalApp.getInstance()!!.userSession!!
            if (!userSession.appRoot.user.social.login) {
                // Configure Google Sign In
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build()

                googleSignInClient = GoogleSignIn.getClient(context as MainActivity, gso)
                (context as MainActivity).resultRegistry = CallbackManager.Factory.create()
                root!!.findViewById<LoginButton>(ResourceIds.buttonFacebookLogin).setReadPermissions(listOf("email", "public_profile"))

                root!!.findViewById<LoginButton>(ResourceIds.buttonFacebookLogin).registerCallback((context as MainActivity).resultRegistry, object : FacebookCallback<LoginResult> {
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
                (context as MainActivity).setAuthListener(this)
            }

            root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter = ProfileAdapter(requireContext(), profileViewModel.getProfileItems(), object :
                    ProfileItemClickListener {
            }, object : ProfileActionListener {
                override fun onAction(i: Int) {
                    if (i == 3) {
                        CrystalApp.getInstance()!!.userSession!!.appRoot.user.social.login = false
                        val firebaseDbManager = CrystalApp.getInstance()!!.firebaseDbManager
                        if (firebaseDbManager != null) {
                            val social = Social()
                            CrystalApp.getInstance()!!.userSession!!.appRoot.user.social = social
                            val socialMap = hashMapOf(
                                    "social" to social
                            )
                            val document =
                                    firebaseDbManager.database.collection("users").document(
                                            CrystalApp.getInstance()!!.userSession!!.appRoot.user.id
                                    )
                            document
                                    .update(socialMap)
                                    .addOnSuccessListener(LogoutSuccessListener())
                                    .addOnFailureListener(NullCheckFailureListener())
                        }
                        root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
                        LoginManager.getInstance().logOut()
                    } else if (i == 1) {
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
        val userSession = CrystalApp.getInstance()!!.userSession!!
        if (userSession.isSubscribed()) {
            profileViewModel.refreshItems()
            root!!.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
        }
    }

    fun handleFacebookAccessToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(loginProvider, "signInWithCredential:success")
                        val firebaseUser = auth.currentUser
                        if (firebaseUser != null) {
                            CrystalApp.getInstance()!!.firebaseDbManager?.findUserBySocialId(firebaseUser, this)
                        }
                    } else {
                        Log.w(loginProvider, "signInWithCredential:failure", task.exception)
                    }
                }
    }


}
