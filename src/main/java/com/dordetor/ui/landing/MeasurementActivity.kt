/*
 * Collects onboarding settings (gender, unit system, weight, sleep and wake times and a drink
 * interval) and writes each choice straight into the user object held by CrystalApp's session. A
 * single listener class, keyed by an integer index, routes every tap either to selection toggles
 * or to the three dialog helpers. The screen has two phases, told apart only by the Next button's
 * text. The first press computes a daily goal from weight and gender and swaps to the sleep
 * layout, with the button now reading DONE. The second press saves the user, marks login in shared
 * preferences and opens NotificationActivity, while Back from the second phase restores the first
 * phase's views.
 */
package com.dordetor.ui.landing

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.prefs.UserPrefs
import app.model.types.Gender
import app.model.types.UnitSystem
import com.dordetor.R
import com.dordetor.root.CrystalApp
import com.weigan.loopview.LoopView
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt

class MeasurementActivity : AppCompatActivity() {
    /**
     * Weight shown in the label and preselected in the picker; it starts at 50 and reaches the
     * session user only when the weight dialog is confirmed.
     */
    var selectWeight = 50

    /**
     * Interval in hours from the duration dialog, which maps 0.5 through 3 in half steps to item
     * indices 0 through 5, so the default 1f preselects index 1.
     */
    var drinkDuration = 1f

    // No-op hook called when the gender selection changes.
    fun updateGenderSelection(type: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_measurement)

        // The !! on extras means this screen must be started with an extras bundle; a missing
        // "name" falls back to an empty string.
        findViewById<TextView>(R.id.tvTitle).text = String.format(
            getString(R.string.SO),
            intent.extras!!.getString("name", "")
        )

        // These selection flags must agree with the session defaults written below, since only
        // clicks keep flags and session in step afterwards.
        findViewById<Button>(R.id.btnFemale).isSelected = true
        findViewById<Button>(R.id.btnKg).isSelected = true

        // default Value, matching the preselected female button
        CrystalApp.instance!!.userSession!!.appRoot.user.gender = Gender.female.toString()
        CrystalApp.instance!!.userSession!!.appRoot.user.measure = UnitSystem.metric.toString()

        // The indices 0 to 8 passed here must match the branches of ButtonClickListener.onClick.
        findViewById<Button>(R.id.btnMale).setOnClickListener(
            ButtonClickListener(
                0,
                this
            )
        )
        findViewById<Button>(R.id.btnFemale).setOnClickListener(
            ButtonClickListener(
                1,
                this
            )
        )
        findViewById<Button>(R.id.btnKg).setOnClickListener(
            ButtonClickListener(
                2,
                this
            )
        )
        findViewById<Button>(R.id.btnLb).setOnClickListener(
            ButtonClickListener(
                3,
                this
            )
        )

        // Shows the default 50 before any choice; the session weight is not written here.
        findViewById<TextView>(R.id.btnWeight).text = String.format(getString(R.string.kg, selectWeight))
        findViewById<TextView>(R.id.btnWeight).setOnClickListener(ButtonClickListener(4, this))
        findViewById<TextView>(R.id.tvGoToSleep).setOnClickListener(ButtonClickListener(5, this))
        findViewById<TextView>(R.id.tvWakeUp).setOnClickListener(ButtonClickListener(6, this))
        findViewById<TextView>(R.id.tvDrinkInterval).setOnClickListener(ButtonClickListener(7, this))
        findViewById<Button>(R.id.btnNext).setOnClickListener(ButtonClickListener(8, this))
    }

    /**
     * index picks the action: 0 male, 1 female, 2 kg, 3 lb, 4 weight dialog, 5 sleep time, 6 wake
     * time, 7 interval, 8 next/done. Any other index does nothing.
     */
    class ButtonClickListener(val index: Int, val owner: MeasurementActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    owner.findViewById<Button>(R.id.btnMale).isSelected =
                        true
                    owner.findViewById<Button>(R.id.btnFemale).isSelected =
                        false
                    owner.updateGenderSelection(2)

                    // Only the in-memory session changes here; the Next/Done branch persists it
                    // later.
                    CrystalApp.instance!!.userSession!!.appRoot.user.gender =
                        Gender.male.toString()
                }
                1 -> {
                    owner.findViewById<Button>(R.id.btnFemale).isSelected =
                        true
                    owner.findViewById<Button>(R.id.btnMale).isSelected =
                        false
                    owner.updateGenderSelection(1)

                    CrystalApp.instance!!.userSession!!.appRoot.user.gender =
                        Gender.female.toString()
                }
                2 -> {
                    owner.findViewById<Button>(R.id.btnKg).isSelected =
                        true
                    owner.findViewById<Button>(R.id.btnLb).isSelected =
                        false

                    CrystalApp.instance!!.userSession!!.appRoot.user.measure =
                        UnitSystem.metric.toString()
                }
                3 -> {
                    owner.findViewById<Button>(R.id.btnLb).isSelected =
                        true
                    owner.findViewById<Button>(R.id.btnKg).isSelected =
                        false

                    CrystalApp.instance!!.userSession!!.appRoot.user.measure =
                        UnitSystem.imperial.toString()
                }
                4 -> {
                    owner.showWeightPicker()
                }
                5 -> {
                    owner.showTimePicker(1)
                }
                6 -> {
                    owner.showTimePicker(2)
                }
                7 -> {
                    owner.showDurationPicker()
                }
                8 -> {
                    // The button text is the only phase flag, so anything other than the DONE
                    // string is treated as the first phase.
                    if (owner.findViewById<Button>(R.id.btnNext)
                            .text.toString() != owner.getString(R.string.DONE)
                    ) {
                        val gender = CrystalApp.instance!!.userSession!!.appRoot.user.gender
                        val weight = CrystalApp.instance!!.userSession!!.appRoot.user.weight
                        // The goal is the weight divided by a per-gender factor, then passed
                        // rounded. For example, 50 gives 50 / 0.0306 ≈ 1634.0 for male and
                        // 50 / 0.037 ≈ 1351.4 for any other gender string.
                        val goal: Float = when {
                            gender == Gender.male.toString() -> {
                                weight / 0.0306f
                            }
                            else -> {
                                weight / 0.037f
                            }
                        }

                        // Stored rounded, so 1351.4 becomes 1351; for imperial this value is then
                        // replaced below.
                        CrystalApp.instance!!.userSession!!.appRoot.user.goal =
                            goal.roundToInt()

                        // For imperial, the already rounded goal is scaled again; when the check
                        // inside is false, the else branch gives 1634 * 0.033814 ≈ 55.25, stored
                        // as 55. Only this path saves the user during the first phase.
                        if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.imperial.toString()) {
                            CrystalApp.instance!!.userSession!!.appRoot.user.goal =
                                when {
                                    UnitSystem.imperial == UnitSystem.metric -> {
                                        (
                                            CrystalApp.instance!!.userSession!!.appRoot.user.goal
                                                    / 0.033814f
                                        ).roundToInt()
                                    }
                                    else -> {
                                        (
                                            CrystalApp.instance!!.userSession!!.appRoot.user.goal
                                                    * 0.033814f
                                        ).roundToInt()
                                    }
                                }
                            UserPrefs.saveUser(CrystalApp.instance!!.userSession!!.appRoot.user)
                        }

                        // The title shows the goal as stored now; Back followed by Next recomputes
                        // it from the weight, so the imperial scaling is not applied twice.
                        owner.findViewById<TextView>(R.id.tvTitle).text =
                            String.format(
                                owner.getString(R.string.goalML), CrystalApp.instance!!.userSession!!.appRoot.user.goal
                            )
                        owner.findViewById<TextView>(R.id.tvDetail).text =
                            owner.getString(R.string.INFORMATION)
                        owner.findViewById<LinearLayout>(R.id.layoutMeasurement).visibility =
                            View.GONE
                        owner.findViewById<LinearLayout>(R.id.layoutMeasurementSleep).visibility =
                            View.VISIBLE
                        owner.findViewById<Button>(R.id.btnNext).text =
                            owner.getString(R.string.DONE)

                    } else {
                        // preferences must exist before editor is derived from it with !!, and
                        // editor must exist before the isLogin write below.
                        val context: Context = owner
                        if (UserPrefs.preferences == null) {
                            UserPrefs.preferences =
                                context.getSharedPreferences("dordeTor", Context.MODE_PRIVATE)
                        }
                        if (UserPrefs.editor == null) {
                            UserPrefs.editor = UserPrefs.preferences!!.edit()
                        }
                        UserPrefs.saveUser(CrystalApp.instance!!.userSession!!.appRoot.user)
                        // commit writes synchronously, so the login flag is stored before the next
                        // screen starts.
                        UserPrefs.editor!!.putBoolean("isLogin", true).commit()
                        // The interval is passed as label text, either the item picked in the
                        // duration dialog or the layout's initial text.
                        owner.startActivity(
                            Intent(
                                owner,
                                NotificationActivity::class.java
                            ).putExtra(
                                "time",
                                owner.findViewById<TextView>(R.id.tvDrinkInterval).text.toString()
                            )
                        )
                        // Finishing removes this screen, so Back from NotificationActivity does
                        // not return here.
                        owner.finish()
                    }
                }
            }
        }
    }

    private fun showTimePicker(type: Int) {
        // The dialog opens at the current time in 24-hour mode.
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)

        val timePickerDialog =
            TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOfDay ->
                val _hourOfDay = when {
                    hourOfDay < 10 -> "0$hourOfDay"
                    else -> "$hourOfDay"
                }
                val _minuteOfDay = when {
                    minuteOfDay < 10 -> "0$minuteOfDay"
                    else -> "$minuteOfDay"
                }
                // A type of 1 writes the sleep time; any other value writes the wake time.
                if (type == 1) {
                    findViewById<TextView>(R.id.tvGoToSleep).text = "$_hourOfDay:$_minuteOfDay"
                    CrystalApp.instance!!.userSession!!.appRoot.user.sleep = findViewById<TextView>(R.id.tvGoToSleep).text.toString()
                } else {
                    findViewById<TextView>(R.id.tvWakeUp).text = "$_hourOfDay:$_minuteOfDay"
                    CrystalApp.instance!!.userSession!!.appRoot.user.wakeup = findViewById<TextView>(R.id.tvWakeUp).text.toString()
                }

            }, hour, minute, true)
        timePickerDialog.setTitle("Select Time")

        timePickerDialog.show()
    }

    private fun showWeightPicker() {
        val builder2 = AlertDialog.Builder(this)
        val dialoglayout = layoutInflater.inflate(R.layout.layout_picker, null)
        builder2.setView(dialoglayout)

        val weightData: MutableList<String> = ArrayList()

        // until excludes 160, giving 120 entries from "40" to "159".
        for (i in 40 until 160) {
            weightData.add(i.toString())
        }

        dialoglayout.findViewById<LoopView>(R.id.loopView).setItems(weightData)
        // A selectWeight of 50 matches index 10; a weight outside 40 to 159 leaves the wheel at
        // its own default position.
        for (i in weightData.indices) {
            if (selectWeight.toString() == weightData[i]) {
                dialoglayout.findViewById<LoopView>(R.id.loopView).initPosition = i
            }
        }

        val alertDialog: AlertDialog = builder2.create()

        // The neutral button acts as OK: selectedItem is an index into weightData, so the label,
        // selectWeight and the session weight all take the wheel's value.
        alertDialog.setButton(
            DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok),
            DialogInterface.OnClickListener { _, _ ->
                selectWeight =
                    weightData[dialoglayout.findViewById<LoopView>(R.id.loopView).selectedItem].toInt()
                findViewById<TextView>(R.id.btnWeight).text =
                    String.format(getString(R.string.kg, selectWeight))
                CrystalApp.instance!!.userSession!!.appRoot.user.weight = selectWeight
            })
        alertDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), CancelClickListener
        )

        alertDialog.show()

        // getButton returns the dialog's buttons only once it has been shown, so the colors are
        // set after show.
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            .setTextColor(
                resources.getColor(
                    R.color.colorPrimary
                )
            );

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                Color.BLACK
            );
    }

    fun showDurationPicker() {

        // lateinit lets the item listener dismiss its own dialog; it is assigned at create, before
        // any click can fire.
        lateinit var dialogDuration: AlertDialog
        val builder = AlertDialog.Builder(this)
        val durationArray = resources.getStringArray(R.array.duration)

        // -1 leaves every item unchecked when drinkDuration holds a value outside the six steps.
        builder.setSingleChoiceItems(
            durationArray,
            when (drinkDuration) {
                0.5f -> 0
                1f -> 1
                1.5f -> 2
                2f -> 3
                2.5f -> 4
                3f -> 5
                else -> -1
            }, DialogInterface.OnClickListener { _, i ->
                val item = durationArray[i]

                try {
                    // An index past 5 keeps the old duration but still copies that item's text to
                    // the label.
                    drinkDuration = when (i) {
                        0 -> 0.5f
                        1 -> 1f
                        2 -> 1.5f
                        3 -> 2f
                        4 -> 2.5f
                        5 -> 3f
                        else -> drinkDuration
                    }
                    findViewById<TextView>(R.id.tvDrinkInterval).text = item
                    // The session stores the label text, not the float duration.
                    CrystalApp.instance!!.userSession!!.appRoot.user.interval = findViewById<TextView>(
                        R.id.tvDrinkInterval
                    ).text.toString()
                } catch (ex: IllegalArgumentException) {
                }
                dialogDuration.dismiss()
            })
        dialogDuration = builder.create()
        dialogDuration.show()
    }

    /**
     * Does nothing extra, because an AlertDialog already dismisses itself when one of its buttons
     * is pressed.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }

    }

    /**
     * super is never called, so Back never closes this screen: in the first phase it does nothing,
     * and in the second it restores the first phase's layout, button text, detail and title.
     */
    override fun onBackPressed() {
        if (findViewById<Button>(R.id.btnNext).text.toString() == getString(R.string.DONE)) {
            findViewById<LinearLayout>(R.id.layoutMeasurement).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutMeasurementSleep).visibility =
                View.GONE
            findViewById<Button>(R.id.btnNext).text = getString(R.string.next)
            findViewById<TextView>(R.id.tvDetail).text = getString(R.string.LANDING_UNIT)
            findViewById<TextView>(R.id.tvTitle).text =
                String.format(
                    getString(R.string.SO),
                    intent.extras!!.getString("name", "")
                )
        }
    }

}
