/*
 * Logs a failed Firestore read at debug level under the repository's tag and does nothing else.
 */
package app.ads

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class LoadFailureLogger internal constructor(private val repository: FirestoreRepository) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.d(repository.tag, "get failed with ", exception)
    }
}
