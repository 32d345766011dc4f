/*
 * Saves the user as Gson JSON under "user" and the name under "username", then puts it in the app
 * session; editor must be set before saveUser runs.
 */
package app.prefs

import android.content.SharedPreferences
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.google.gson.Gson
import java.io.StringWriter

object UserPrefs {

    var editor: SharedPreferences.Editor? = null
    var preferences: SharedPreferences? = null

    fun saveUser(user: User) {
        var jsonString = StringWriter()
        Gson().toJson(user, User::class.java, jsonString)
        print(jsonString)
        editor!!.putString("user", jsonString.toString()).commit()
        editor!!.putString("username", user.name).commit()
        CrystalApp.instance!!.userSession!!.appRoot.user = user
    }
}
