/*
 * Covers the profile tab: the rating prompt that appears over repeated launches, syncing the
 * session user with the users collection, the menu's outgoing intents and footer links, and social
 * sign-in and sign-out. Each test acts through views or the profile list, then reads back the
 * session user, shared preferences and the stored users documents. profileList() selects the
 * profile tab and lets pending work run before reading profileFragment's view, so header and
 * footer rows are looked up in the list that tab shows.
 */
package com.dordetor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.AuthListener
import app.model.types.ProfileMenuItem
import app.prefs.UserPrefs
import app.resource.ResourceIds
import com.dordetor.model.Social
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 4 and 10: the rate prompt, the profile menu, sign-in and sign-out. */
class ProfileTest : AppTestBase() {

    private fun MainActivity.profileList(): RecyclerView {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        idle()
        return profileFragment!!.requireView().findViewById(ResourceIds.rv)
    }

    /**
     * Row 0 of the profile list is the header, which holds the sign-in buttons, the user info, the
     * name and the logout view.
     */
    private fun RecyclerView.header(id: Int): View = row(0).itemView.findViewById(id)

    /**
     * Fails the test unless the users collection holds exactly one document with this id.
     */
    private fun usersDoc(id: String) = docs("users").single { it.id == id }.data!!

    @Test
    fun ratePromptShowsOnTheFourthLaunchAndRateOpensTheStoreOnce() {
        // Three launches show no prompt and the fourth shows it. Tapping the positive button opens
        // the store page and stores the appRate flag, so a fifth launch stays silent.
        repeat(3) { startMain() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        val fourth = startMain()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt.isShowing)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=com.dordetor", shadowOf(fourth).nextStartedActivity.data.toString())
        assertTrue(UserPrefs.preferences!!.getBoolean("appRate", false))
        // Clears the recorded dialog so the null check after the next launch reflects only that
        // launch.
        ShadowAlertDialog.reset()
        startMain()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun profileSyncRegistersANewUserAndReloadsAnExistingOne() {
        startMain()
        val id = CrystalApp.instance!!.userSession!!.appRoot.user.id
        assertEquals(id, usersDoc(id)["id"])
        // The stored goal is changed behind the app's back. The next launch then shows that an
        // existing users document is loaded into the session, replacing the local value with 3000.
        FirebaseFirestore.getInstance().collection("users").document(id).update("goal", 3000)
        idle()
        startMain()
        assertEquals(3000, CrystalApp.instance!!.userSession!!.appRoot.user.goal)

        // A stored user whose document is gone keeps its local data.
        FirebaseFirestore.getInstance().collection("users").document(id).delete()
        idle()
        startMain()
        assertEquals(id, CrystalApp.instance!!.userSession!!.appRoot.user.id)
    }

    @Test
    fun menuItemsOpenShareRateFeedbackAndLinks() {
        val main = startMain()
        // Opens a menu item and returns the next intent the activity started. Each call consumes
        // one recorded intent, so the order of opened() calls must match the order of the checks.
        fun opened(item: ProfileMenuItem): Intent {
            main.openProfileItem(item)
            return shadowOf(main).nextStartedActivity
        }
        val share = opened(ProfileMenuItem.shareWithFriends)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share chooser wraps the real send intent in EXTRA_INTENT, and that intent's text
        // ends with the app's store id.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.dordetor"))
        assertEquals("market://details?id=com.dordetor", opened(ProfileMenuItem.rateUs).data.toString())
        assertEquals(Intent.ACTION_SENDTO, opened(ProfileMenuItem.sendFeedback).action)

        val list = main.profileList()
        // The last row of the profile list is the footer holding the terms and privacy links.
        val footer = list.row(list.adapter!!.itemCount - 1).itemView
        footer.findViewById<View>(R.id.tvTerm).performClick()
        assertEquals("https://example.com/terms", shadowOf(main).nextStartedActivity.data.toString())
        footer.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        assertEquals("https://example.com/privacy", shadowOf(main).nextStartedActivity.data.toString())
    }

    @Test
    fun facebookSignInSavesTheSocialLoginAndSignOutClearsIt() {
        val main = startMain()
        val list = main.profileList()
        // The click completes sign-in with a fixed local token. The stored social id is the
        // provider name and that token joined by a colon, and login is set to true.
        list.header(R.id.imgBtnFacebook).performClick()
        idle()
        val id = CrystalApp.instance!!.userSession!!.appRoot.user.id
        val social = usersDoc(id)["social"] as Map<*, *>
        assertEquals("facebook:local-facebook-token", social["id"])
        assertEquals(true, social["login"])
        assertEquals(View.VISIBLE, list.header(R.id.linUserInfo).visibility)
        assertEquals("Facebook user", (list.header(R.id.tvName) as TextView).text.toString())

        // Logout clears the login flag on the session user, empties the stored social id and shows
        // the login row again.
        list.header(R.id.tvLogout).performClick()
        idle()
        assertFalse(CrystalApp.instance!!.userSession!!.appRoot.user.social.login)
        assertEquals("", (usersDoc(id)["social"] as Map<*, *>)["id"])
        assertEquals(View.VISIBLE, list.header(R.id.linLogin).visibility)
    }

    @Test
    fun facebookSignInThatCannotBeSavedLeavesTheUserSignedOut() {
        val main = startMain()
        val list = main.profileList()
        // Deleting the users document first means the social login cannot be saved. The user must
        // then stay signed out, with the login row still visible.
        FirebaseFirestore.getInstance().collection("users").document(CrystalApp.instance!!.userSession!!.appRoot.user.id).delete()
        idle()
        list.header(R.id.imgBtnFacebook).performClick()
        idle()
        assertFalse(CrystalApp.instance!!.userSession!!.appRoot.user.social.login)
        assertEquals(View.VISIBLE, list.header(R.id.linLogin).visibility)
    }

    @Test
    fun googleSignInLoadsTheExistingUserWithThatLogin() {
        val main = startMain()
        // A second users document already holds this social login, so signing in should switch the
        // session to that user instead of keeping the fresh one.
        val known = User().apply {
            id = "Android_known"
            name = "Ada"
            goal = 2100
            social = Social().apply { id = "google:local-google-id-token"; login = true; nameSurname = "Ada Lovelace" }
        }
        FirebaseFirestore.getInstance().collection("users").document(known.id).set(known)
        val list = main.profileList()
        val heard = ArrayList<String>()
        val profile = main.authListener!!
        // Wraps the activity's listener so that every callback is recorded and still forwarded to
        // the original profile listener.
        main.authListener = object : AuthListener {
            override fun onSignedIn(user: FirebaseUser) { heard.add("in"); profile.onSignedIn(user) }
            override fun onSignedOut() { heard.add("out"); profile.onSignedOut() }
        }
        list.header(R.id.imgBtnGoogle).performClick()
        idle()
        val request = shadowOf(main).nextStartedActivityForResult
        // The click starts sign-in for a result with request code 1001. Feeding the same intent
        // back with RESULT_OK finishes the sign-in.
        assertEquals(1001, request.requestCode)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        idle()

        val user = CrystalApp.instance!!.userSession!!.appRoot.user
        assertEquals("Android_known", user.id)
        assertEquals(2100, user.goal)
        assertTrue(UserPrefs.preferences!!.getString("user", "")!!.contains("Android_known"))
        assertEquals("Ada Lovelace", (list.header(R.id.tvName) as TextView).text.toString())
        // This one sign-in produces two sign-in callbacks and no sign-out.
        assertEquals(listOf("in", "in"), heard)
    }
}
