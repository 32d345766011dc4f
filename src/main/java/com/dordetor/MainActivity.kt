/*
 * Hosts the main screen: a bottom bar switches four tab fragments kept alive in one container by
 * hiding and showing them, while the day picker, drink and ad screens slide over a second
 * container on the back stack. On creation it counts launches to decide when to ask for a rating,
 * starts profile sync and ads, and recovers tab references after recreation. Google sign-in
 * results arrive through onActivityResult, become a Firebase credential, and the signed-in user
 * goes to the database manager and to authListener.
 */
package com.dordetor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.resource.ResourceIds
import app.callback.ActionCallback
import app.callback.AuthListener
import app.callback.CompletionCallback
import app.callback.DrinkHistoryListener
import app.prefs.DateUtils
import app.prefs.DrinkedViewModel
import app.prefs.UserPrefs
import app.drinks.ui.AddDrinkFragment
import app.drinks.ui.DrinkAmountFragment
import app.ui.rate.RateAppDialog
import app.watchad.ui.WatchAdFragment
import com.dordetor.model.DrinkInfo
import com.dordetor.root.CrystalApp
import com.dordetor.ui.calendar.CalendarFragment
import com.dordetor.ui.home.HomeFragment
import com.dordetor.ui.profile.ProfileFragment
import com.dordetor.ui.stats.StatsFragment
import com.facebook.CallbackManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

class MainActivity : AppCompatActivity() {
	
	val fragments = supportFragmentManager
	var homeFragment: HomeFragment = HomeFragment()
	/**
	 * These tabs are created only on their first selection, so each stays null until then; after
	 * recreation they are looked up by type.
	 */
	var calendarFragment: CalendarFragment? = null
	var statsFragment: StatsFragment? = null
	var profileFragment: ProfileFragment? = null
	/**
	 * Tracks the visible tab. Every switch hides this one before showing the next, so it must
	 * point at a fragment already added to nav_host_fragment.
	 */
	var currentFragment: Fragment = homeFragment
	lateinit var viewModel: DrinkedViewModel
	var callbackManager: CallbackManager? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		val navView: BottomNavigationView = findViewById(R.id.nav_view)
		
		// Counting stops once openStoreRating has stored appRate. Example: a stored count of 3
		// becomes 4 on this launch and the dialog shows; 5 becomes 6 and nothing shows.
		if (!UserPrefs.preferences!!.getBoolean("appRate", false)) {
			val appOpenCount = UserPrefs.preferences!!.getInt("appOpenCount", 0) + 1
			UserPrefs.editor!!.putInt("appOpenCount", appOpenCount).commit()
			val appOpenCount2 = UserPrefs.preferences!!.getInt("appOpenCount", 0)
			// Ask for a rating only on a few specific launches
			if (appOpenCount2 == 4 || appOpenCount2 == 9 || appOpenCount2 == 15 || appOpenCount2 == 30) {
				showRateDialog()
			}
		}
		CrystalApp.instance!!.firebaseDbManager!!.syncUserProfile()
		MobileAds.initialize(this)
		// Only a fresh start adds the home tab; on recreation the fragment manager has already
		// restored it, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			fragments.beginTransaction().apply {
				add(R.id.nav_host_fragment, homeFragment, "homeFragment")
				commit()
			}
		} else {
			// A recreated activity gets its tabs back from the fragment manager, the shown one current.
			homeFragment = fragments.findFragmentByTag("homeFragment") as HomeFragment
			// The calendar tab is added with an empty tag, so the tabs are found by type, not by
			// tag.
			calendarFragment = fragments.fragments.filterIsInstance<CalendarFragment>().firstOrNull()
			statsFragment = fragments.fragments.filterIsInstance<StatsFragment>().firstOrNull()
			profileFragment = fragments.fragments.filterIsInstance<ProfileFragment>().firstOrNull()
			currentFragment = fragments.fragments.first { it.id == R.id.nav_host_fragment && !it.isHidden }
		}
		
		navView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
			override fun onNavigationItemSelected(item: MenuItem): Boolean {
				// An interstitial is requested on every tap, even on the tab already shown.
				CrystalApp.instance!!.also {
					it.adsManager?.showInterstitial()
				}
				
				when (item.itemId) {
					R.id.navigation_home         -> {
						fragments.beginTransaction().hide(currentFragment).show(homeFragment).commit()
						currentFragment = homeFragment
					}
					R.id.navigation_calendar     -> {
						// The first visit adds the fragment and hides the old one in one
						// transaction; later visits only toggle visibility, so each tab keeps its
						// state.
						if (calendarFragment == null) {
							calendarFragment = CalendarFragment()
							fragments.beginTransaction().apply {
								add(R.id.nav_host_fragment, calendarFragment!!, "")
								hide(currentFragment)
								commit()
							}
						}
						else {
							fragments.beginTransaction().hide(currentFragment).show(calendarFragment!!).commit()
						}
						currentFragment = calendarFragment!!
					}
					R.id.navigation_stats        -> {
						if (statsFragment == null) {
							statsFragment = StatsFragment()
							fragments.beginTransaction().apply {
								add(R.id.nav_host_fragment, statsFragment!!, "notificationsFragment")
								hide(currentFragment)
								commit()
							}
						}
						else {
							fragments.beginTransaction().hide(currentFragment).show(statsFragment!!).commit()
						}
						currentFragment = statsFragment!!
					}
					R.id.navigation_profile      -> {
						if (profileFragment == null) {
							profileFragment = ProfileFragment()
							fragments.beginTransaction().apply {
								add(R.id.nav_host_fragment, profileFragment!!, "profileFragment")
								hide(currentFragment)
								commit()
							}
						}
						else {
							fragments.beginTransaction().hide(currentFragment).show(profileFragment!!).commit()
						}
						currentFragment = profileFragment!!
					}
				}
				// Returning true lets the bar mark the tapped item as selected.
				return true
			}
		})
		
		viewModel = ViewModelProviders.of(this).get(DrinkedViewModel::class.java)
		CrystalApp.instance!!.firebaseDbManager?.activity = this@MainActivity
		// The result goes to TokenListener, a nested class that holds no reference to this
		// activity.
		FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(TokenListener())
		
		// The add button always opens the picker for today, with no history listener to notify.
		findViewById<LinearLayout>(ResourceIds.layoutAdd).setOnClickListener {
			showDayPicker(DateUtils.getTodayDbDate(), null)
		}
	}
	
	/**
	 * appRate is stored only if the store screen starts. If startActivity throws, the exception is
	 * swallowed and the launch counter keeps running.
	 */
	fun openStoreRating() {
		try {
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordetor")))
			UserPrefs.editor!!.putBoolean("appRate", true).commit()
		}
		catch (e: Exception) {
		}
	}
	
	/**
	 * Non-cancelable, so it is left only through its own controls. The dialog reads this activity
	 * from the static field set just before.
	 */
	fun showRateDialog(){
		RateAppDialog.activity = this
		RateAppDialog().also {
			it.isCancelable = false
			it.show(fragmentManager, "RateAppDialog")
		}
	}
	
	/**
	 * listener may be null. When it is set, it is told a load has started once the picker completes.
	 */
	fun showDayPicker(chooseDay: String, listener: DrinkHistoryListener?) {
		// The picker slides over containerFrame and goes on the back stack; its completion
		// callback pops that entry, which closes it.
		replaceFragment(
		
				AddDrinkFragment.newInstance(2, false, chooseDay, object : ActionCallback {
					override fun onComplete() {
						listener?.onLoadStarted()
						supportFragmentManager.popBackStack()
					}
				})
		)
	}
	
	fun showFragmentWithBackStack(f: Fragment, addToBackStack: String) {
		
		// With exactly one entry, it is popped first so the new fragment takes its place: depth 1
		// stays 1, 0 becomes 1, and 2 or more grows by one. The pop is queued before this commit,
		// so it runs first.
		if (supportFragmentManager.backStackEntryCount == 1) {
			supportFragmentManager.popBackStack()
		}
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		fragmentTransaction.replace(R.id.containerFrame, f, null)
		fragmentTransaction.addToBackStack(addToBackStack)
		fragmentTransaction.commit()
	}
	
	
	fun replaceFragment(f: Fragment) {
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		// Enter slides up and exit slides down; on pop the revealed screen stays still while the
		// leaving one slides down.
		fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.stay, R.anim.slide_down)
		fragmentTransaction.replace(R.id.containerFrame, f)
		fragmentTransaction.addToBackStack("")
		fragmentTransaction.commit()
	}
	
	/**
	 * The drink, mode, date and callback are handed over through fragment fields; the arguments
	 * keep all but the callback for a recreated screen.
	 */
	fun showDrinkDialog(drink : DrinkInfo, mode : Int, chooseDay : String, callback : ActionCallback?){
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.stay, R.anim.slide_down)
		
		val fragment = DrinkAmountFragment()
		val bundle = Bundle()
		bundle.putSerializable("drink", drink)
		bundle.putInt("mode", mode)
		bundle.putString("selectedDate", chooseDay)
		fragment.drink = drink
		fragment.mode = mode
		fragment.selectedDate = chooseDay
		fragment.callback = callback
		fragment.arguments = bundle
		fragmentTransaction.replace(R.id.containerFrame, fragment)
		fragmentTransaction.addToBackStack("")
		fragmentTransaction.commit()
	}
	
	fun showWatchAdDialog(drink: DrinkInfo, watchAdInterfaces : CompletionCallback){
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.stay, R.anim.slide_down)
		val fragment = WatchAdFragment()
		val bundle = Bundle()
		bundle.putSerializable("drink", drink)
		fragment.drink = drink
		fragment.completionCallback = watchAdInterfaces
		fragment.arguments = bundle
		fragmentTransaction.replace(R.id.containerFrame, fragment)
		fragmentTransaction.addToBackStack(null)
		fragmentTransaction.commit()
	}
	
	/**
	 * Back acts only when exactly one overlay is stacked, popping it. With an empty stack the
	 * press is consumed and the activity does not finish, and deeper stacks are not unwound here.
	 */
	override fun onBackPressed() {
		if (supportFragmentManager.backStackEntryCount == 1) {
			supportFragmentManager.popBackStack()
		}
	}
	
	/**
	 * 1001 is the Google sign-in request, and any other request code goes to callbackManager. That
	 * must be assigned before such a result arrives, or the !! throws.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// 1001 is the Google sign-in request
		if (requestCode == 1001) {
			val task = GoogleSignIn.getSignedInAccountFromIntent(data)
			try {
				Log.d("GOOGLE SIGN", "TRUE")
				// getResult throws ApiException when sign-in failed, which lands in the catch
				// below and is only logged.
				val account = task.getResult(ApiException::class.java)
				firebaseAuthWithGoogle(account!!)
			} catch (e: ApiException) {
				Log.w("GOOGLE SIGN", "Google sign in failed", e)
			}
		}else{
			callbackManager!!.onActivityResult(requestCode, resultCode, data)
		}
	}
	
	fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
		val auth = FirebaseAuth.getInstance()
		// Only the ID token is used; the access token is null.
		val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
		auth.signInWithCredential(credential).addOnCompleteListener(object : OnCompleteListener<AuthResult> {
			override fun onComplete(task: Task<AuthResult>) {
				if (task.isSuccessful) {
					Log.d("GOOGLE SIGN", "signInWithCredential:success")
					// Nothing happens if no current user is set after success. The user goes to
					// the database lookup with the same listener before onSignedIn, and a null
					// authListener skips the notification.
					auth.currentUser?.let { user ->
						CrystalApp.instance!!.firebaseDbManager?.findUserBySocialId(user, authListener)
						authListener?.onSignedIn(user)
					}
				}else{
					Log.w("GOOGLE SIGN", "signInWithCredential:failure", task.getException())
				}
			}
		})
	}
	
	/**
	 * Read only when the Firebase sign-in completes; when it is null, nobody is notified.
	 */
	var authListener : AuthListener? = null
	class TokenListener : OnCompleteListener<InstanceIdResult> {
		override fun onComplete(task: Task<InstanceIdResult>) {
			// A failed token fetch ends here, without a retry.
			if (!task.isSuccessful) {
				return
			}
			
			// Get new Instance ID token
			val token = task.result!!.token
			
			val msg = token.isNotEmpty()
		}
	}
}
