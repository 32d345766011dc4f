/*
 * Lets the user pick a drink amount on a wheel and turns it into a Drinked record. onCreateView
 * builds the wheel from millilitre steps and shows them as ounces to imperial users, while a
 * parallel list keeps the millilitre values that the add button reads by wheel index. Depending on
 * mode, the record becomes a favorite or a logged drink. Either way the user is saved to disk, the
 * Firebase manager is called, the shared DrinkedViewModel is updated, and the fragment calls the
 * callback and pops itself.
 */
package app.drinks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.callback.ActionCallback
import app.model.types.UnitSystem
import app.prefs.DateUtils
import app.prefs.DrinkedViewModel
import app.prefs.UserPrefs
import com.dordetor.R
import com.dordetor.model.Drink
import com.dordetor.model.DrinkInfo
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp
import com.weigan.loopview.LoopView
import app.util.UnitConverter
import java.util.ArrayList
import java.util.Calendar

/**
 * Picks an amount for the drink set in `drink`, which must be assigned before the view is created;
 * a recreated screen takes the drink, mode and date back from its arguments.
 * A `mode` of 1 saves a favorite; any other value logs a drink for `selectedDate`.
 */
class DrinkAmountFragment : Fragment() {
    /**
     * Any value other than 1, including this default, takes the logging branch of the add button.
     */
    var mode = -1
    var selectedDate: String = DateUtils.getTodayDbDate()
    lateinit var drinkAmountViewModel: DrinkedViewModel
    /**
     * Millilitre strings that run parallel to the wheel items. Because this is a field, a second
     * view creation appends another 60 entries, but indices 0 to 59 still map to the same values.
     */
    var mlList: ArrayList<String> = ArrayList()
    var callback: ActionCallback? = null
    lateinit var drink: DrinkInfo

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_drink_amout, container, false)
        // Only a recreated fragment reads its arguments, which must then hold all three keys. On a
        // first creation, the fields set by the caller are used.
        if (savedInstanceState != null) {
            drink = arguments!!.getSerializable("drink") as DrinkInfo
            mode = arguments!!.getInt("mode")
            selectedDate = arguments!!.getString("selectedDate")!!
        }
        // Scoped to the activity, so screens in the same activity share this view model's
        // favorites list and date text.
        drinkAmountViewModel = ViewModelProviders.of(activity!!).get(DrinkedViewModel::class.java)
        // Header
        root.findViewById<TextView>(R.id.tvHeaderTitle).text = String.format(
            getString(R.string.add_drink_ml),
            drink.name,
            CrystalApp.instance!!.userSession?.getUnitLabel()
        )
        root.findViewById<ImageButton>(R.id.imgBtnBack).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        //Loopview ml or fz
        val spinnerData: ArrayList<String> = ArrayList<String>()
        // Steps of 50 from 50 to 3000 give 60 wheel entries.
        var amount = 50
        while (amount <= 3000) {
            spinnerData.add(amount.toString())
            mlList.add(amount.toString())
            amount += 50
        }
        if (CrystalApp.instance!!.userSession!!.appRoot.user.measure
            == UnitSystem.imperial.toString()
        ) {
            // Only the shown labels change here. Dividing millilitres by 29.574 gives US fluid
            // ounces, so 300 is shown as about 10.
            for (k in 0 until spinnerData.size) {
                spinnerData[k] =
                    UnitConverter.convertToInt(spinnerData[k].toInt().toDouble() / 29.574).toString()
            }
        }
        root.findViewById<LoopView>(R.id.loopView).setItems(spinnerData)
        // Index 5 is the sixth step, 300 ml.
        root.findViewById<LoopView>(R.id.loopView).setInitPosition(5)
        // Button
        root.findViewById<Button>(R.id.btnAdd).setOnClickListener {
            // Reading from mlList rather than from the labels keeps the amount in millilitres for
            // both unit systems.
            val selectedAmount: Int =
                mlList[root.findViewById<LoopView>(R.id.loopView).selectedItem].toInt()
            // The drink's coefficient scales the stored amount, while realAmount keeps the chosen
            // volume; for example, 300 ml at a coefficient of 0.8 stores 240 and 300.
            val selectedAmountWithCoefficient =
                selectedAmount.toDouble() * drink.coefficient
            val drinked = Drinked()
            drinked.drink = Drink.getDrink(drink.name)
            // Epoch seconds, stored as a string.
            drinked.timestamp = (Calendar.getInstance().timeInMillis / 1000).toString()
            drinked.amount = selectedAmountWithCoefficient.toFloat()
            drinked.realAmount = selectedAmount.toFloat()
            drinked.date = DateUtils.toDrinkDate(selectedDate)
            drinked.dbDate = selectedDate
            drinked.userId = CrystalApp.instance!!.userSession!!.appRoot.user.id
            drinked.week = DateUtils.getWeekOfYear(selectedDate)
            drinked.month = DateUtils.getMonthOfDate(selectedDate)
            // Takes the first four characters, so selectedDate must begin with the year.
            drinked.year = selectedDate.take(4)
            if (mode == 1) {
                CrystalApp.instance!!.userSession!!.appRoot.user.favorites.add(drinked)
                // Disk
                UserPrefs.saveUser(CrystalApp.instance!!.userSession!!.appRoot.user)
                // DB
                CrystalApp.instance!!.firebaseDbManager?.saveFavorites()
                drinkAmountViewModel.setDrinkedList(CrystalApp.instance!!.userSession!!.getFavoriteDrinks())
            } else {
                CrystalApp.instance!!.userSession!!.appRoot.user.drinked.add(drinked)
                // The running session total is kept in the user's unit, so imperial users get
                // ounces added.
                var addedAmount: Int = drinked.amount.toInt()
                if (CrystalApp.instance!!.userSession!!.appRoot.user.measure
                    == UnitSystem.imperial.toString()
                ) {
                    addedAmount =
                        UnitConverter.convertToInt(drinked.amount.toInt().toDouble() / 29.574)
                }
                // Past dates are logged but leave today's running total unchanged.
                if (selectedDate == DateUtils.getTodayDbDate()) {
                    CrystalApp.instance!!.userSession!!.amount += addedAmount
                }
                // Disk
                UserPrefs.saveUser(CrystalApp.instance!!.userSession!!.appRoot.user)
                // DB
                CrystalApp.instance?.firebaseDbManager?.addDrinked(drinked)
                CrystalApp.instance?.firebaseDbManager?.saveDrinkedList()
                // Publishes the new total as a whole number to observers of the shared view model.
                drinkAmountViewModel.dateText.value =
                    CrystalApp.instance!!.userSession!!.amount.toInt().toString()
            }
            // The callback runs before the back stack is popped.
            callback?.onComplete()
            fragmentManager?.popBackStack()
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
