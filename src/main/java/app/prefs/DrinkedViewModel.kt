/*
 * Holds the date text, the time text and the drinked list as LiveData for observers; assigning
 * value in setDrinkedList requires the main thread.
 */
package app.prefs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordetor.model.Drinked

class DrinkedViewModel : ViewModel() {
    val dateText = MutableLiveData<String>()
    val timeText = MutableLiveData<String>()
    val drinkedList = MutableLiveData<ArrayList<Drinked>>()
    fun setDrinkedList(drinked: ArrayList<Drinked>) {
        drinkedList.value = drinked
    }
}
