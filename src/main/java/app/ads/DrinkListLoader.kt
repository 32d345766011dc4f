/*
 * Firestore success handler that turns each document into a TemporaryDrink and appends it to the
 * given list. The list is not cleared first. The filled list then goes to the home screen through
 * a cast to HomeFragment.DrinkListListener.
 */
package app.ads

import app.callback.HomeDataCallback
import com.dordetor.model.TemporaryDrink
import com.dordetor.ui.home.HomeFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot

class DrinkListLoader internal constructor(private val drinks: ArrayList<TemporaryDrink>, private val callback: HomeDataCallback) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        for (document in snapshot) {
            val drink: TemporaryDrink = document.toObject(TemporaryDrink::class.java)
            drinks.add(drink)
        }
        (callback as HomeFragment.DrinkListListener).onDrinksLoaded(drinks)
    }
}
