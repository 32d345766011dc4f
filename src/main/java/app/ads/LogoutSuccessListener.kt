package app.ads

import com.dordetor.root.CrystalApp
import com.google.android.gms.tasks.OnSuccessListener

object LogoutSuccessListener:OnSuccessListener<Void> {
   /**
    * The result is ignored. This throws if the app instance or user session is null.
    */
   override fun onSuccess(result: Void?) {
        // Marks the user as logged out.
       CrystalApp.instance!!.userSession!!.appRoot.user.social.login = false
    }
}
