/*
 * Shows and edits the user's notification settings. onCreateView inflates the layout once, fills
 * three switches and the sleep, wake-up and interval texts from the session user held by
 * CrystalApp, and wires each clickable view to an ActionClickListener carrying an action code.
 * Codes 1 and 2 open a 24-hour time picker, code 3 opens an interval dialog that sets
 * drinkIntervalHours, and code 0 pops the back stack. Code 4 copies the switches, the texts and
 * drinkIntervalHours into the session user, passes them to firebaseDbManager.saveSettings, stores
 * the user with UserPrefs and pops the back stack.
 */
package app.personalinfo

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resource.ResourceIds
import app.prefs.UserPrefs
import com.dordetor.R
import com.dordetor.root.CrystalApp
import java.util.Calendar

class NotificationSettingsFragment : Fragment() {

    /**
     * Holds the inflated layout so that onCreateView can return the same view on later calls,
     * keeping picked times and switch positions while this fragment instance lives. The update
     * action also reads its values from here.
     */
    var rootView: View? = null
    /**
     * Starts at 1 and is not read from the stored interval shown in tvDrinkInterval. Only
     * showIntervalDialog changes it, and the update action stores its toString, so 1.5f is saved
     * as "1.5".
     */
    var drinkIntervalHours = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation, listener wiring and the interstitial happen only on the first call. Later
        // calls skip this block and return the cached view unchanged.
        if (rootView == null) {



            rootView = inflater.inflate(R.layout.fragment_notification, container, false)
            rootView!!.findViewById<TextView>(ResourceIds.tvHeaderTitle)
                .setText(getResources().getString(R.string.notifications))

            rootView!!.findViewById<ImageButton>(ResourceIds.imgBtnBack).setOnClickListener(ActionClickListener(0, this))

            // The interstitial is shown once per inflation, and only when an ads manager exists.
            var ads =CrystalApp.instance!!.adsManager
            if (ads != null) {
                ads.showInterstitial()
            }

            rootView!!.findViewById<Switch>(ResourceIds.swtAllowNotification).setChecked(
                CrystalApp.instance!!.userSession!!.appRoot.user.notificationEnable
            )

            rootView!!.findViewById<Switch>(ResourceIds.swtAllowSound).setChecked(
                CrystalApp.instance!!.userSession!!.appRoot.user.soundEnable
            )

            rootView!!.findViewById<Switch>(ResourceIds.swtStop).setChecked(
                CrystalApp.instance!!.userSession!!.appRoot.user.stop100
            )
            rootView!!.findViewById<LinearLayout>(ResourceIds.layoutMeasurementSleep).setVisibility(
                View.VISIBLE
            )
            rootView!!.findViewById<TextView>(ResourceIds.tvGoToSleep).setText(
                CrystalApp.instance!!.userSession!!.appRoot?.user?.sleep
            )
            rootView!!.findViewById<TextView>(ResourceIds.tvWakeUp).setText(
                CrystalApp.instance!!.userSession!!.appRoot?.user?.wakeup
            )
            // Shows the stored interval string plus " hours", for example "2.0 hours". After a
            // dialog choice this text becomes the raw item from R.array.duration instead.
            rootView!!.findViewById<TextView>(ResourceIds.tvDrinkInterval).setText(
                CrystalApp.instance!!.userSession!!.appRoot?.user?.interval + " hours"
            )

            rootView!!.findViewById<TextView>(ResourceIds.tvGoToSleep).setOnClickListener(ActionClickListener(1, this))
            rootView!!.findViewById<TextView>(ResourceIds.tvWakeUp).setOnClickListener(ActionClickListener(2, this))

            rootView!!.findViewById<TextView>(ResourceIds.tvDrinkInterval).setOnClickListener(ActionClickListener(3, this))

            rootView!!.findViewById<Button>(ResourceIds.btnUpdate).setOnClickListener(ActionClickListener(4, this))
        }
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The picker opens at the current time in 24-hour mode. Target 1 writes to tvGoToSleep and any
     * other value writes to tvWakeUp. Each field is zero-padded, so 7 and 5 become "07:05". Only
     * the screen text changes here; the session user gets the value when update is pressed.
     */
    private fun showTimePicker(target: Int) {
        val mcurrentTime =
            Calendar.getInstance()
        val hour = mcurrentTime[Calendar.HOUR_OF_DAY]
        val minute = mcurrentTime[Calendar.MINUTE]

        val mTimePicker =
            TimePickerDialog(
                requireContext(),
                { timePicker, selectedHour, selectedMinute ->
                    var hrs = selectedHour.toString()
                    if (selectedHour < 10) {
                        hrs = "0$selectedHour"
                    }
                    var min = selectedMinute.toString()
                    if (selectedMinute < 10) {
                        min = "0$selectedMinute"
                    }
                    if (target == 1) {
                        requireView().findViewById<TextView>(ResourceIds.tvGoToSleep).setText("$hrs:$min")
                    } else {
                        requireView().findViewById<TextView>(ResourceIds.tvWakeUp).setText("$hrs:$min")
                    }
                },
                hour,
                minute,
                true
            )
        mTimePicker.setTitle("Select Time")
        mTimePicker.show()
    }

    /**
     * The preselected row is found by exact float match, so 1.0f selects row 1 and any value
     * outside the six steps gives -1, with no row checked. A chosen row index maps back to 0.5
     * through 3.0 in steps of 0.5. Any row past 5 changes only the text. The dialog is lateinit
     * because the click listener refers to it before builder.create assigns it.
     */
    fun showIntervalDialog() {
        lateinit var dialog: AlertDialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val items = resources.getStringArray(R.array.duration)
        var selection = when(drinkIntervalHours) {
            0.5f -> 0
            1.0f -> 1
            1.5f -> 2
            2.0f -> 3
            2.5f -> 4
            3.0f -> 5
            else -> -1
        }
        builder.setSingleChoiceItems(
            items,
            selection,
            DialogInterface.OnClickListener { dialog_, which ->
                val selectedText = items[which]
                try {
                    when(which) {
                        0 -> drinkIntervalHours = 0.5f
                        1 -> drinkIntervalHours = 1.0f
                        2 -> drinkIntervalHours = 1.5f
                        3 -> drinkIntervalHours = 2.0f
                        4 -> drinkIntervalHours = 2.5f
                        5 -> drinkIntervalHours = 3.0f
                    }
                    requireView().findViewById<TextView>(ResourceIds.tvDrinkInterval).setText(selectedText)
                } catch (e: IllegalArgumentException) {
                    // the dialog is closed regardless
                }
                dialog.dismiss()
            })
        dialog = builder.create()
        dialog.show()
    }


    /**
     * Routes one view's clicks to the fragment by action code. Codes 0 to 4 are handled, and any
     * other code throws NullPointerException when clicked.
     */
    class ActionClickListener(
        private val action: Int,
        private val fragment: NotificationSettingsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> fragment.getFragmentManager()?.popBackStack()
                1 -> {
                    fragment.showTimePicker(1)
                }
                2 -> {
                    fragment.showTimePicker(2)
                }
                3 -> {
                    fragment.showIntervalDialog()
                }
                // Requires rootView to be inflated. The session user is updated first, then the
                // same values go to saveSettings in the order notification, sound, stop, wake-up,
                // sleep and interval. After that the user is persisted and the screen closes.
                4 -> {
                    var view = fragment.rootView!!
                    CrystalApp.instance!!.userSession!!.appRoot.user.notificationEnable =
                        view.findViewById<Switch>(ResourceIds.swtAllowNotification).isChecked
                    CrystalApp.instance!!.userSession!!.appRoot.user.soundEnable =
                        view.findViewById<Switch>(ResourceIds.swtAllowSound).isChecked
                    CrystalApp.instance!!.userSession!!.appRoot.user.stop100 =
                        view.findViewById<Switch>(ResourceIds.swtStop).isChecked
                    CrystalApp.instance!!.userSession!!.appRoot?.user?.interval = fragment.drinkIntervalHours.toString()
                    CrystalApp.instance!!.userSession!!.appRoot?.user?.wakeup =
                        view.findViewById<TextView>(ResourceIds.tvWakeUp).text.toString()
                    CrystalApp.instance!!.userSession!!.appRoot?.user?.sleep =
                        view.findViewById<TextView>(ResourceIds.tvGoToSleep).text.toString()

                    var firebaseDB = CrystalApp.instance!!.firebaseDbManager!!
                    firebaseDB.saveSettings(
                        view.findViewById<Switch>(ResourceIds.swtAllowNotification).isChecked,
                        view.findViewById<Switch>(ResourceIds.swtAllowSound).isChecked,
                        view.findViewById<Switch>(ResourceIds.swtStop).isChecked,
                        view.findViewById<TextView>(ResourceIds.tvWakeUp).text.toString(),
                        view.findViewById<TextView>(ResourceIds.tvGoToSleep).text.toString(),
                        fragment.drinkIntervalHours.toString()
                    )
                    // Persists the same user object that the lines above have just updated.
                    UserPrefs.saveUser( CrystalApp.instance!!.userSession!!.appRoot.user)
                    fragment.getFragmentManager()?.popBackStack()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
