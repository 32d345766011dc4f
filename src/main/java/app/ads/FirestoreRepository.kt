/*
 * Keeps the signed-in user's profile, settings, social link, subscriptions and drink records in
 * Firestore and mirrors the results into the shared CrystalApp user session, UserPrefs and the
 * MainActivity view model. Every method starts an asynchronous Firestore task and does its
 * follow-up work only in the success or failure callback, so session fields change some time after
 * the call returns. Most writes target the "users" document named by the session user's id, so
 * syncUserProfile or a social lookup must have set that id first. The "drinked" collection holds
 * one document per drink, tied to a user by its "userId" field and filtered by the string
 * "dbDate".
 */
package app.ads

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import android.app.Activity
import android.util.Log
import com.dordetor.MainActivity
import com.dordetor.model.Drinked
import com.dordetor.model.Premium
import com.dordetor.model.Social
import com.dordetor.model.Subscriptions
import com.dordetor.model.TemporaryDrink
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import app.callback.AuthListener
import app.callback.DrinkHistoryListener
import app.model.types.SubscriptionPlan
import app.model.types.UnitSystem
import app.prefs.DateUtils
import app.prefs.UserPrefs
import kotlin.math.roundToInt

class FirestoreRepository {

    /**
     * Cast to MainActivity in the success callbacks of updateProfile and refreshDrinkTotal, so it
     * must hold a MainActivity before those tasks complete.
     */
    var activity: Activity? = null

    /**
     * Must be assigned before any method runs; every method reaches Firestore through it and
     * lateinit throws if it is still unset.
     */
    lateinit var database: FirebaseFirestore

    var instance: FirestoreRepository? = null
    var tag: String = "FirebaseStore"

    fun saveSettings(
        enableBildirim: Boolean,
        soundEnable: Boolean,
        stop100: Boolean,
        wakeup: String,
        sleep: String,
        interval: String
    ) {
        // Only these six fields are sent; update leaves the other fields of the user document as
        // they are, and fails if the document does not exist.
        val user: MutableMap<String, Any> = HashMap()
        user["wakeup"] = wakeup
        user["sleep"] = sleep
        user["interval"] = interval
        user["stop100"] = stop100
        user["notificationEnable"] = enableBildirim
        user["soundEnable"] = soundEnable
        database.collection("users")
            .document(CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .update(user)
            .addOnSuccessListener {
                // Re-reads today's total because the stored unit or settings may change how it is
                // shown.
                refreshDrinkTotal()
                if (enableBildirim) {
                    CrystalApp.instance!!.notifier?.scheduleNotifications()
                }
                // The preference is written only after the server accepts the update, so a failed
                // save leaves the local flag unchanged; commit writes synchronously.
                UserPrefs.editor!!.putBoolean("enable_bildirim", enableBildirim).commit()
            }
            .addOnFailureListener { }
    }

    /**
     * Writes the body-related fields and, once stored, refreshes today's total and shows the new
     * goal as text in the view model's timeText.
     */
    fun updateProfile(measure: String, weight: Int, gender: String, goal: Int) {
        val user: MutableMap<String, Any?> = HashMap()
        user["measure"] = measure
        user["weight"] = weight
        user["gender"] = gender
        user["goal"] = goal
        database.collection("users")
            .document(CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .update(user)
            .addOnSuccessListener {  aVoid ->
                refreshDrinkTotal()
                (activity as MainActivity).viewModel.timeText.setValue(goal.toString())
            }
            .addOnFailureListener { }
    }

    fun syncUserProfile() {
        // The cached user is JSON written by UserPrefs.saveUser; an empty or missing value yields
        // a fresh default User.
        val jsonUser = UserPrefs.preferences!!.getString("user", "")
        var user: User = if (jsonUser.equals("", false)) User() else Gson().fromJson(jsonUser, User::class.java)

        // An empty id means this device has never registered a user document.
        if (user.id == "") {
            //Yeni Register
            val ref = database.collection("users").document()
            // The stored document is named by the prefixed id, so a generated id "abc" gives the
            // document "Android_abc", and that same string goes into both "id" and "dbId".
            user.id = "Android_" + ref.id
            val newUser: MutableMap<String, Any?> = HashMap()
            newUser["id"] = user.id
            newUser["name"] = user.name
            newUser["measure"] = user.measure.toString()
            newUser["weight"] = user.weight
            newUser["gender"] = user.gender.toString()
            newUser["wakeup"] = user.wakeup
            newUser["sleep"] = user.sleep
            newUser["interval"] = user.interval
            newUser["notificationEnable"] = user.notificationEnable
            newUser["soundEnable"] = user.soundEnable
            // toList copies the collections so later edits to the user object do not change the
            // map being sent.
            newUser["favorites"] = user.favorites.toList()
            newUser["stop100"] = user.stop100
            newUser["goal"] = user.goal
            newUser["drinked"] = user.drinked.toList()
            newUser["createdDate"] = DateUtils.getTodayDrinkDate()
            newUser["lastActiveDate"] = DateUtils.getTodayDrinkDate()
            newUser["dbId"] = user.id
            newUser["social"] = user.social
            newUser["premium"] = user.premium
            database.collection("users").document(user.id).set(newUser)
                .addOnSuccessListener { aVoid ->
                    UserPrefs.saveUser(user)
                    UserPrefs.editor!!.putBoolean("enable_bildirim", true).commit()
                }
                .addOnFailureListener { e -> Log.w("", "Error adding document", e) }
        } else {
            //Mevcut Kullanici
            database.collection("users").document(user.id)
                .get()
                .addOnSuccessListener { documentSnapshot ->
                    // A document that no longer exists converts to null; the local user then stays.
                    val remoteUser = documentSnapshot?.toObject(User::class.java)
                    if (remoteUser != null) {
                        // The whole session user is replaced by the server copy, so local edits
                        // not yet saved are dropped.
                        CrystalApp.instance!!.userSession!!.appRoot.user = remoteUser
                        // These follow-up calls run only after the session user is in place,
                        // because each reads its id or fields.
                        updateLastActiveDate()
                        refreshDrinkTotal()
                        CrystalApp.instance!!.billingManager?.checkPurchaseHistory()
                        UserPrefs.editor!!.putBoolean("enable_bildirim", remoteUser.notificationEnable).commit()
                    }
                }
                .addOnFailureListener {  e -> Log.d(tag, "get failed with ", e) }
        }
    }

    /**
     * Sums today's drink records for the session user into the session amount and shows the sum in
     * the view model's dateText.
     */
    fun refreshDrinkTotal() {
        database.collection("drinked")
            .whereEqualTo("userId", CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .whereEqualTo("dbDate", DateUtils.getTodayDbDate())
            .get()
            .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                CrystalApp.instance!!.userSession!!.amount = 0f
                for (document: QueryDocumentSnapshot in queryDocumentSnapshots) {
                    val drinked = document.toObject(Drinked::class.java)
                    drinked.drinkId = document.id
                    // The stored amount is cut to a whole number before any conversion.
                    var amount = drinked.amount.toInt()
                    if (CrystalApp.instance!!.userSession!!.appRoot.user.measure ==
                        UnitSystem.imperial.toString()
                    ) {
                        // millilitres to US fluid ounces
                        amount = (amount / 29.574).roundToInt()
                    }
                    CrystalApp.instance!!.userSession!!.amount += amount
                    Log.d(tag, document.id + " => " + document.data)
                }
                (activity as MainActivity).viewModel.dateText
                    .setValue(CrystalApp.instance!!.userSession!!.amount.toString())
            }
            .addOnFailureListener { e -> Log.w(tag, "Error getting documents: ", e) }
    }

    fun updateLastActiveDate() {
        database.collection("users")
            .document(CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .update("lastActiveDate", DateUtils.getTodayDrinkDate())
    }

    /**
     * Looks up the user document whose nested social.id equals the Firebase Auth uid; a match
     * signs in that user, no match links the uid to the current user.
     */
    fun findUserBySocialId(authUser: FirebaseUser, authListener: AuthListener?) {
        database.collection("users")
            .whereEqualTo("social.id", authUser.uid)
            .get()
            .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                if (queryDocumentSnapshots.documents.size > 0) {
                    // Only the first match is used if several documents carry the same social id.
                    var user = queryDocumentSnapshots.documents[0].toObject(User::class.java)
                    // When conversion gives null nothing further happens and authListener is never
                    // called.
                    if (user != null) {
                        val id = user.id
                        // The session id is switched first so that later writes target the found
                        // document, then the full document is fetched and passed to the success
                        // handler.
                        CrystalApp.instance!!.userSession!!.appRoot.user.id = id
                        database.collection("users").document(id)
                            .get()
                            .addOnSuccessListener(UserLoginSuccessHandler(this@FirestoreRepository, authListener, authUser))
                            .addOnFailureListener(LoadFailureLogger(this@FirestoreRepository))
                    }
                } else {
                    //DB ye user kaydedilecek
                    saveSocialLogin(authUser, authListener)
                }
            }
            .addOnFailureListener { e -> e.printStackTrace() }
    }

    /**
     * Sends the whole drink list, replacing the stored one; skipped while the user has no id
     * because there is no document to update yet.
     */
    fun saveDrinkedList() {
        val user = CrystalApp.instance!!.userSession!!.appRoot.user
        if (!user.id.equals("")) {
            val map: MutableMap<String, Any?> = HashMap()
            map["drinked"] = user.drinked.toList()
            database.collection("users")
                .document(user.id)
                .update(map)
                .addOnSuccessListener { aVoid: Void? ->
                    if (aVoid == null) {
                        Log.d(tag, "No such document")
                    }
                }
                .addOnFailureListener { e -> Log.d(tag, "get failed with ", e) }
        }
    }

    /**
     * Links the Firebase Auth account to the current user document by storing a Social object,
     * which Firestore writes as a nested map under "social".
     */
    fun saveSocialLogin(authUser: FirebaseUser, authListener: AuthListener?) {
        val social = Social()
        social.email = authUser.email ?: ""
        social.id = authUser.uid
        social.nameSurname = authUser.displayName ?: ""
        social.imgUrl = authUser.photoUrl?.toString() ?: ""
        social.login = true
        // The session gets the social data before the write so it is visible at once; the
        // callbacks below confirm or undo it.
        CrystalApp.instance!!.userSession!!.appRoot.user.social = social

        val user: MutableMap<String, Any> = HashMap()
        user["social"] = social
        // Needs an existing document under the session id, so the user must already be registered
        // through syncUserProfile.
        database.collection("users").document(CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .update(user)
            .addOnSuccessListener {
                CrystalApp.instance!!.userSession!!.appRoot.user.social.login = true
                CrystalApp.instance!!.userSession!!.appRoot.user.social.email = authUser.email ?: ""
                CrystalApp.instance!!.userSession!!.appRoot.user.social.id = authUser.uid
                CrystalApp.instance!!.userSession!!.appRoot.user.social.nameSurname = authUser.displayName ?: ""
                CrystalApp.instance!!.userSession!!.appRoot.user.social.imgUrl = authUser.photoUrl?.toString() ?: ""
                // The listener hears of sign-in only after the link is stored.
                authListener?.onSignedIn(authUser)
            }
            .addOnFailureListener {
                // The account was not linked, so the user is shown signed out again.
                CrystalApp.instance!!.userSession!!.appRoot.user.social = Social()
                authListener?.onSignedOut()
            }
    }

    /**
     * Replaces the stored favorites with a copy of the session list, in the same way as
     * saveDrinkedList, and also only for a user with an id.
     */
    fun saveFavorites() {
        val user = CrystalApp.instance!!.userSession!!.appRoot.user
        if (!user.id.equals("")) {
            val map: MutableMap<String, Any?> = HashMap()
            map["favorites"] = user.favorites.toList()
            database.collection("users")
                .document(user.id)
                .update(map)
                .addOnSuccessListener { aVoid: Void? ->
                    if (aVoid == null) {
                        Log.d(tag, "No such document")
                    }
                }
                .addOnFailureListener { e -> Log.d(tag, "get failed with ", e) }
        }
    }

    /**
     * Records each purchase as a new document with a generated id in "subscriptions", then sets
     * the plan on the session user and on the user document.
     */
    fun saveSubscriptions(subscribe: Subscriptions) {
        val map: MutableMap<String, Any?> = HashMap()
        // The plan is read from the subcribe property and stored under the key "subscribe".
        map["subscribe"] = subscribe.subcribe
        map["userId"] = subscribe.userId
        map["createDate"] = subscribe.createDate
        map["endDate"] = subscribe.endDate
        database.collection("subscriptions")
            .add(map)
            .addOnSuccessListener { documentReference: DocumentReference? ->
                if (documentReference != null) {
                    CrystalApp.instance!!.userSession!!.appRoot.user.premium.subscribe = subscribe.subcribe
                    // Runs only after the subscription record is stored, so a failed add leaves
                    // the session plan unchanged.
                    setPremiumSubscribe(subscribe.subcribe)
                } else {
                    Log.d(tag, "No such document")
                }
            }
            .addOnFailureListener { e -> Log.d(tag, "get failed with ", e) }
    }

    /**
     * Sets the plan locally at once and writes a new Premium built from it; a failed write is
     * ignored, so the session may then show a plan the server lacks.
     */
    fun setPremiumSubscribe(subscribe: SubscriptionPlan) {
        CrystalApp.instance!!.userSession!!.appRoot.user.premium.subscribe = subscribe
        val user: MutableMap<String, Any?> = HashMap()
        val premium = Premium(subscribe)
        user["premium"] = premium
        database.collection("users").document(CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .update(user)
            .addOnSuccessListener { }
            .addOnFailureListener {  }
    }

    /**
     * Stores the drink in "temporaryDrink" with a generated id and appends it to the session list
     * only after the server accepts it, so a failed add leaves the list unchanged.
     */
    fun addTemporaryDrink(temporaryDrink: TemporaryDrink) {
        val map: MutableMap<String, Any?> = HashMap()
        map["drink"] = temporaryDrink.drink
        map["userId"] = temporaryDrink.userId
        map["createDate"] = temporaryDrink.createDate
        map["endDate"] = temporaryDrink.endDate
        map["timestamp"] = temporaryDrink.timestamp
        database.collection("temporaryDrink")
            .add(map)
            .addOnSuccessListener { documentReference: DocumentReference? ->
                if (documentReference != null) {
                    CrystalApp.instance!!.userSession!!.temporaryDrinks.add(temporaryDrink)
                } else {
                    Log.d(tag, "No such document")
                }
            }
            .addOnFailureListener { e -> Log.d(tag, "get failed with ", e) }
    }

    /**
     * Adds one drink record; the owner comes from the session id, not from the passed object, and
     * session totals are not updated here.
     */
    fun addDrinked(drinked: Drinked) {
        val map: MutableMap<String, Any?> = HashMap()
        map["amount"] = drinked.amount
        map["realAmount"] = drinked.realAmount
        map["date"] = drinked.date
        map["dbDate"] = drinked.dbDate
        map["drink"] = drinked.drink
        map["userId"] = CrystalApp.instance!!.userSession!!.appRoot.user.id
        map["month"] = drinked.month
        map["week"] = drinked.week
        map["year"] = drinked.year
        database.collection("drinked")
            .add(map)
            .addOnSuccessListener { documentReference: DocumentReference? ->
                if (documentReference == null) {
                    Log.d(tag, "No such document")
                }
            }
            .addOnFailureListener { e -> Log.d(tag, "get failed with ", e) }
    }

    /**
     * The id is the Firestore document id that the load methods copy into drinkId.
     */
    fun deleteDrinked(drinkId: String) {
        database.collection("drinked").document(drinkId)
            .delete()
            .addOnSuccessListener { aVoid: Void? -> Log.d(tag, "DocumentSnapshot successfully deleted!") }
            .addOnFailureListener { e -> Log.w(tag, "Error deleting document", e) }
    }

    /**
     * Collects the user's records with dbDate between both bounds inclusive and always calls the
     * listener once, with the records or with an empty list on failure.
     */
    fun loadDrinkedRange(startDate: String, endDate: String, drinkListInterfaces: DrinkHistoryListener) {
        val listDrinked = ArrayList<Drinked>()
        database.collection("drinked")
            .whereEqualTo("userId", CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .whereGreaterThanOrEqualTo("dbDate", startDate)
            .whereLessThanOrEqualTo("dbDate", endDate)
            .get()
            .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                for (document: QueryDocumentSnapshot in queryDocumentSnapshots) {
                    val drinked = document.toObject(Drinked::class.java)
                    drinked.drinkId = document.id
                    listDrinked.add(drinked)
                }
                // Callers get an empty list both for no records and for a failed query and cannot
                // tell the two apart.
                drinkListInterfaces.onDrinksLoaded(listDrinked)
            }
            .addOnFailureListener { e ->
                Log.w(tag, "Error getting documents: ", e)
                drinkListInterfaces.onDrinksLoaded(listDrinked)
            }
    }

    /**
     * Same query as loadDrinkedRange with an explicit orderBy, so records come sorted by dbDate
     * ascending.
     */
    fun loadDrinkedBetween(startDate: String, endDate: String, drinkListInterfaces: DrinkHistoryListener) {
        val listDrinked = ArrayList<Drinked>()
        database.collection("drinked")
            .whereEqualTo("userId", CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .whereGreaterThanOrEqualTo("dbDate", startDate)
            .whereLessThanOrEqualTo("dbDate", endDate)
            .orderBy("dbDate")
            .get()
            .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                for (document: QueryDocumentSnapshot in queryDocumentSnapshots) {
                    val drinked = document.toObject(Drinked::class.java)
                    drinked.drinkId = document.id
                    listDrinked.add(drinked)
                }
                drinkListInterfaces.onDrinksLoaded(listDrinked)
            }
            .addOnFailureListener { e ->
                Log.w(tag, "Error getting documents: ", e)
                drinkListInterfaces.onDrinksLoaded(listDrinked)
            }
    }

    /**
     * Loads one day's records by matching dbDate exactly; failure yields an empty list through the
     * same listener call.
     */
    fun loadDrinkedDaily(daily: String, drinkListInterfaces: DrinkHistoryListener) {
        val listDrinked = ArrayList<Drinked>()
        database.collection("drinked")
            .whereEqualTo("userId", CrystalApp.instance!!.userSession!!.appRoot.user.id)
            .whereEqualTo("dbDate", daily)
            .get()
            .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                for (document: QueryDocumentSnapshot in queryDocumentSnapshots) {
                    val drinked = document.toObject(Drinked::class.java)
                    drinked.drinkId = document.id
                    listDrinked.add(drinked)
                }
                drinkListInterfaces.onDrinksLoaded(listDrinked)
            }
            .addOnFailureListener { e ->
                Log.w(tag, "Error getting documents: ", e)
                drinkListInterfaces.onDrinksLoaded(listDrinked)
            }
    }

}
