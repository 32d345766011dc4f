/*
 * Firestore failure handler that logs a warning under the repository's tag and still passes the
 * given drinks list, with whatever it holds, to the home screen, so the screen gets a result.
 */
package app.ads

import android.util.Log
import app.callback.HomeDataCallback
import com.dordetor.model.TemporaryDrink
import com.dordetor.ui.home.HomeFragment
import com.google.android.gms.tasks.OnFailureListener

class DrinkLoadErrorHandler internal constructor(private val repository: FirestoreRepository, private val homeCallback: HomeDataCallback, private val drinks: ArrayList<TemporaryDrink>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.w(repository.tag, "Error getting documents: ", exception)
        (homeCallback as HomeFragment.DrinkListListener)
            .onDrinksLoaded(drinks)
    }
}
