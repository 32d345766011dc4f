package app.ads

import a.i.d.p.a0
import app.callback.HomeDataCallback
import com.dordetor.model.TemporaryDrink
import com.dordetor.ui.home.HomeFragment
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Ref

/**
 * Appends each document to the shared list, then delivers the whole list; the callback must be a
 * HomeFragment.DrinkListListener or the cast throws.
 */
class DrinkListLoader<TResult> internal constructor(private val resultRef: Ref.ObjectRef<ArrayList<TemporaryDrink>>, private val callback: HomeDataCallback) : OnSuccessListener<a0> {
    override fun onSuccess(snapshot: a0) {
        for (document in snapshot) {
            val drink: TemporaryDrink = document.a(TemporaryDrink::class.java)
            resultRef.element.add(drink)
        }
        (callback as HomeFragment.DrinkListListener).onDrinksLoaded(resultRef.element)
    }
}
