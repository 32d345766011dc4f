/*
 * Shows and edits the signed-in user's gender, unit system, body weight and daily goal, working on
 * the user object held by `CrystalApp.instance!!.userSession!!.appRoot.user`. `onCreateView`
 * inflates the layout once and sets the selection states from that user. It then attaches a
 * `PersonalInfoClickListener` to each control, and every listener calls back into the fragment
 * through its `target`. `chooseWeight`, `selectGoal` and `gender` are working copies that the
 * pickers and the daily-goal suggestion change. Switching units converts and writes the weight and
 * goal to the session user at once. Save copies all fields there too, persists them through
 * `UserPrefs`, then sends them to `firebaseDbManager`.
 */
package app.personalinfo

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.model.types.Gender
import app.model.types.UnitSystem
import app.prefs.UserPrefs
import app.resource.ResourceIds
import app.util.UnitConverter
import com.dordetor.R
import com.dordetor.root.CrystalApp
import com.weigan.loopview.LoopView

class PersonalInfoFragment : Fragment() {

    /**
     * Cached inflated layout. `onCreateView` only builds and wires it while it is null, so later
     * calls reuse the same view, listeners and selection states.
     */
    var rootView: View? = null
    // 1 = female, 2 = male
    var gender: Int = 1
    /**
     * Read when the fragment is constructed, so `CrystalApp.instance` and its `userSession` must
     * already exist or this throws. Holds millilitres while the measure is metric and ounces while
     * it is imperial.
     */
    var selectGoal: Int = CrystalApp.instance!!.userSession!!.appRoot.user.goal
    /**
     * Same construction-time requirement as `selectGoal`. Holds kilograms or pounds to match the
     * current measure.
     */
    var chooseWeight: Int = CrystalApp.instance!!.userSession!!.appRoot.user.weight

    companion object {
        /**
         * Only forwards to `showPickerDialog`. Ids 5 and 6 reach it with type 1 (weight) and type
         * 2 (goal).
         */
        fun openPicker(fragment: PersonalInfoFragment, type: Int) {
            fragment.showPickerDialog(type)
        }
    }

    /**
     * Dispatch on id: 0 back, 1 male, 2 female, 3 kg, 4 lb, 5 weight picker, 6 goal picker, 7
     * save.
     */
    class PersonalInfoClickListener(private val id: Int, private val target: PersonalInfoFragment) : View.OnClickListener {

        /**
         * Each instance is bound to one control, so `id` is fixed and picks exactly one branch.
         */
        override fun onClick(v: View) {
            when (id) {
                0 -> {
                    // `fragmentManager` may be null, and then the safe call makes this tap do
                    // nothing.
                    target.fragmentManager?.popBackStack()
                }
                1 -> {
                    target.rootView!!.findViewById<Button>(ResourceIds.btnMale).isSelected = true
                    target.rootView!!.findViewById<Button>(ResourceIds.btnFemale).isSelected = false
                    // Gender is stored as an Int here and turned into a `Gender` string only on
                    // save. The suggested daily goal depends on it, so it is recomputed.
                    target.gender = 2
                    target.updateDailyGoal()
                }
                2 -> {
                    target.rootView!!.findViewById<Button>(ResourceIds.btnFemale).isSelected = true
                    target.rootView!!.findViewById<Button>(ResourceIds.btnMale).isSelected = false
                    target.gender = 1
                    target.updateDailyGoal()
                }
                3 -> {
                    // Skipped when kg is already selected, so repeated taps do not divide an
                    // already metric weight by 2.205 again.
                    if (!v.isSelected) {
                        target.rootView!!.findViewById<Button>(ResourceIds.btnKg).isSelected = true
                        target.rootView!!.findViewById<Button>(ResourceIds.btnLb).isSelected = false
                        val userSession = CrystalApp.instance!!.userSession!!
                        val weight = target.chooseWeight
                        userSession.appRoot.user.measure = UnitSystem.metric.toString()
                        // Pounds become kilograms before UnitConverter.convert. For example, 154 lb
                        // becomes 154 / 2.205 = 69.8. The measure is set first so that
                        // updateWeightText picks the kg label.
                        userSession.appRoot.user.weight = UnitConverter.convert(weight / 2.205)
                        target.chooseWeight = userSession.appRoot.user.weight
                        target.updateWeightText()
                        val userSession1 = CrystalApp.instance!!.userSession!!
                        val goal = target.selectGoal
                        userSession1.appRoot.user.measure = UnitSystem.metric.toString()
                        // Ounces become millilitres with `toInt` truncation rather than
                        // `UnitConverter.convert`, for example 68 oz * 29.574 = 2011.03, giving
                        // 2011 ml.
                        userSession1.appRoot.user.goal = (goal * 29.574).toInt()
                        target.selectGoal = userSession1.appRoot.user.goal
                        target.updateGoalText()
                    }
                }
                4 -> {
                    // Mirror of the kg branch. It runs only when lb is not yet selected, so a
                    // value is never multiplied twice.
                    if (!v.isSelected) {
                        target.rootView!!.findViewById<Button>(ResourceIds.btnLb).isSelected = true
                        target.rootView!!.findViewById<Button>(ResourceIds.btnKg).isSelected = false
                        val userSession = CrystalApp.instance!!.userSession!!
                        val weight = target.chooseWeight
                        userSession.appRoot.user.measure = UnitSystem.imperial.toString()
                        // For example, 70 kg * 2.205 = 154.35 goes through
                        // `UnitConverter.convert`, and the result becomes the working weight.
                        userSession.appRoot.user.weight = UnitConverter.convert(weight * 2.205)
                        target.chooseWeight = userSession.appRoot.user.weight
                        target.updateWeightText()
                        val userSession1 = CrystalApp.instance!!.userSession!!
                        val goal = target.selectGoal
                        userSession1.appRoot.user.measure = UnitSystem.imperial.toString()
                        // For example, 2000 ml / 29.574 ≈ 67.6 oz before `UnitConverter.convert`.
                        userSession1.appRoot.user.goal = UnitConverter.convert(goal / 29.574)
                        target.selectGoal = userSession1.appRoot.user.goal
                        target.updateGoalText()
                    }
                }
                5 -> openPicker(target, 1)
                6 -> openPicker(target, 2)
                7 -> {
                    // Save copies the working fields into the session user, persists them locally
                    // with `UserPrefs.saveUser`, then sends measure, weight, gender and goal to
                    // `updateProfile`. It does not leave the screen.
                    CrystalApp.instance!!.userSession!!.appRoot.user.weight = target.chooseWeight
                    CrystalApp.instance!!.userSession!!.appRoot.user.goal = target.selectGoal
                    if (target.gender == 1)
                        CrystalApp.instance!!.userSession!!.appRoot.user.gender = Gender.female.toString()
                    else
                        CrystalApp.instance!!.userSession!!.appRoot.user.gender = Gender.male.toString()
                    // The measure comes from the kg button's selection. Branches 3 and 4 keep this
                    // in step with the session measure.
                    if (target.rootView!!.findViewById<Button>(ResourceIds.btnKg).isSelected) {
                        CrystalApp.instance!!.userSession!!.appRoot.user.measure = UnitSystem.metric.toString()
                    } else
                        CrystalApp.instance!!.userSession!!.appRoot.user.measure = UnitSystem.imperial.toString()
                    UserPrefs.saveUser(CrystalApp.instance!!.userSession!!.appRoot.user)
                    CrystalApp.instance!!.firebaseDbManager!!.updateProfile(
                        CrystalApp.instance!!.userSession!!.appRoot.user.measure,
                        target.chooseWeight,
                        CrystalApp.instance!!.userSession!!.appRoot.user.gender,
                        target.selectGoal
                    )
                }
            }
        }
    }

    // type 1 picks the weight, any other type picks the goal
    fun showPickerDialog(type: Int) {
        // Builds a wheel picker whose entries are strings. The selected index is later parsed back
        // to an Int, so every entry must be an integer string.
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.layout_picker, null)
        builder.setView(dialogLayout)
        val app = CrystalApp.instance!!
        val currentUser = app.userSession!!
        val items: ArrayList<String?> = ArrayList()
        // Metric weights run from 40 to 159 kg, 120 entries. Imperial entries are those same
        // kilograms times 2.205 through `UnitConverter.convert`, for example 40 gives 88.2 before
        // conversion.
        if (type == 1) {
            if (currentUser.appRoot.user.measure == UnitSystem.metric.toString()) {
                var i = 40
                while (i < 160) {
                    items.add(i.toString())
                    i++
                }
            } else {
                var i = 40
                while (i < 160) {
                    items.add(UnitConverter.convert(i * 2.205).toString())
                    i++
                }
            }
        } else {
            if (currentUser.appRoot.user.measure == UnitSystem.metric.toString()) {
                // Metric goals run from 500 to 5000 ml in steps of 50, so (5000 - 500) / 50 + 1 =
                // 91 entries. The loop walks the progression by hand and stops once `i` equals
                // `last`.
                val realRange = IntRange(500, 5000)
                val progression = realRange.step(50)
                var i = progression.first
                val last = progression.last
                val step = progression.step
                if (step > 0 && i <= last || step < 0 && last <= i) while (true) {
                    items.add(i.toString())
                    if (i == last) break
                    i += step
                }
            } else {
                // Imperial goals run from 2 to 222 oz inclusive, 221 entries.
                var i = 2
                while (i <= 222) {
                    items.add(i.toString())
                    i++
                }
            }
        }
        dialogLayout.findViewById<LoopView>(ResourceIds.loopView).setItems(items)
        // loopview init
        for (i in items.indices) {

            if (type == 1) {
                if (chooseWeight.toString() == items[i])
                    dialogLayout.findViewById<LoopView>(ResourceIds.loopView).setInitPosition(i)
            } else {
                if (selectGoal.toString() == items[i])
                    dialogLayout.findViewById<LoopView>(ResourceIds.loopView).setInitPosition(i)
            }

        }
        val dialog = builder.create()
        // The OK action uses the neutral button slot. A new weight also refreshes the daily-goal
        // suggestion, but a new goal does not.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val loopView = dialogLayout.findViewById(ResourceIds.loopView) as LoopView
                val item = loopView.getSelectedItem()
                if (type == 1) {
                    chooseWeight = items[item]!!.toInt()
                    updateWeightText()
                    updateDailyGoal()
                } else {
                    selectGoal = items[item]!!.toInt()
                    updateGoalText()
                }
            }
        })
        // Cancel only closes the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), NoOpDialogClickListener)
        dialog.show()
        // Colours are set after `show()` because `AlertDialog.getButton` returns the button views
        // only once the dialog has been shown.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(resources.getColor(R.color.colorPrimary))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * The label unit follows the session user's measure, not the button state. Branches 3 and 4
     * therefore set the measure before calling this.
     */
    fun updateGoalText() {
        if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.metric.toString()) {
            rootView!!.findViewById<TextView>(ResourceIds.btnGoal).text = String.format(getString(R.string.goalML, selectGoal))
        } else {
            rootView!!.findViewById<TextView>(ResourceIds.btnGoal).text = String.format(getString(R.string.goalOz, selectGoal))
        }
    }

    /**
     * Same rule as `updateGoalText`: the kg or lb label is chosen from the session measure at call
     * time.
     */
    fun updateWeightText() {
        if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.metric.toString()) {
            rootView!!.findViewById<TextView>(ResourceIds.btnWeight).text = String.format(getString(R.string.kg, chooseWeight))
        } else {
            rootView!!.findViewById<TextView>(ResourceIds.btnWeight).text = String.format(getString(R.string.lb, chooseWeight))
        }
    }

    /**
     * Uses `requireView`, so it throws if called before the view exists or after it is destroyed.
     * The suggestion is shown only on screen and is not stored until the user taps the update
     * button.
     */
    fun updateDailyGoal() {
        requireView().findViewById<LinearLayout>(ResourceIds.linDaily).visibility = View.VISIBLE
        val genderType: Gender = if (gender == 1) Gender.female else Gender.male
        // Pounds are taken back to kilograms, and the goal in millilitres is then given in ounces.
        val imperial = requireView().findViewById<Button>(ResourceIds.btnLb).isSelected
        val weight = if (imperial) chooseWeight / 2.205f else chooseWeight.toFloat()
        // For example, a female at 154 lb gives 154 / 2.205 ≈ 69.84 kg, then 69.84 / 0.037 ≈
        // 1887.6, then / 29.574 ≈ 63.8 oz before `UnitConverter.convert`.
        val unit = if (imperial) 29.574f else 1f
        val dailyGoal: Int = if (genderType == Gender.male) {
            // For example, 70 kg gives 70 / 0.0306 ≈ 2287.6 ml for male and 70 / 0.037 ≈ 1891.9 ml
            // for female, before conversion.
            UnitConverter.convert(weight / 0.0306f / unit)
        } else
            UnitConverter.convert(weight / 0.037f / unit)
        // The text format follows the lb button, the same flag that chose the divisor above.
        if (imperial) {
            requireView().findViewById<TextView>(ResourceIds.tvDailyGoal).text = String.format(getString(R.string.daily_goal_calculate_oz), dailyGoal)
        } else {
            requireView().findViewById<TextView>(ResourceIds.tvDailyGoal).text = String.format(getString(R.string.daily_goal_calculate), dailyGoal)
        }
        // The listener is replaced on every recompute, so the button always applies the most
        // recent `dailyGoal` to `selectGoal`.
        requireView().findViewById<Button>(ResourceIds.btnDailyUpdate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectGoal = dailyGoal
                updateGoalText()
            }
        })
    }

    /**
     * Shared stateless listener for the picker's cancel button.
     */
    object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }


    /**
     * Adds nothing beyond the superclass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mypersonal_info, container, false)
            // Inside the null check, so the interstitial is requested only on the first inflation
            // and not when the cached view is returned.
            CrystalApp.instance!!.adsManager?.showInterstitial()
            rootView!!.findViewById<TextView>(ResourceIds.tvHeaderTitle).text = getString(R.string.personal_info)
            rootView!!.findViewById<ImageButton>(ResourceIds.imgBtnBack)
                    .setOnClickListener(PersonalInfoClickListener(0, this))


            // Any gender value other than the male string starts the screen as female.
            if (CrystalApp.instance!!.userSession!!.appRoot.user.gender == Gender.male.toString()) {
                rootView!!.findViewById<Button>(ResourceIds.btnMale).run {
                    isSelected = true
                }
                rootView!!.findViewById<Button>(ResourceIds.btnFemale).run {
                    isSelected = false
                }
                gender = 2

            } else {
                rootView!!.findViewById<Button>(ResourceIds.btnFemale).run {
                    isSelected = true
                }
                rootView!!.findViewById<Button>(ResourceIds.btnMale).run {
                    isSelected = false
                }
                gender = 1
            }


            // Any measure other than the metric string starts the screen with lb selected.
            if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.metric.toString()) {
                rootView!!.findViewById<Button>(ResourceIds.btnKg).run {
                    isSelected = true
                }
                rootView!!.findViewById<Button>(ResourceIds.btnLb).run {
                    isSelected = false
                }
            } else {
                rootView!!.findViewById<Button>(ResourceIds.btnLb).run {
                    isSelected = true
                }
                rootView!!.findViewById<Button>(ResourceIds.btnKg).run {
                    isSelected = false
                }
            }


            rootView!!.findViewById<Button>(ResourceIds.btnMale).setOnClickListener(PersonalInfoClickListener(1, this))
            rootView!!.findViewById<Button>(ResourceIds.btnFemale).setOnClickListener(PersonalInfoClickListener(2, this))
            rootView!!.findViewById<Button>(ResourceIds.btnKg).setOnClickListener(PersonalInfoClickListener(3, this))
            rootView!!.findViewById<Button>(ResourceIds.btnLb).setOnClickListener(PersonalInfoClickListener(4, this))

            // Labels are rendered only after the measure buttons are set. They read the session
            // measure and the constructor-time `chooseWeight` and `selectGoal`.
            updateWeightText()
            updateGoalText()

            rootView!!.findViewById<TextView>(ResourceIds.btnWeight)
                    .setOnClickListener(PersonalInfoClickListener(5, this))


            rootView!!.findViewById<TextView>(ResourceIds.btnGoal)
                    .setOnClickListener(PersonalInfoClickListener(6, this))


            // The save button uses id 7, which writes and uploads the profile.
            rootView!!.findViewById<Button>(ResourceIds.btnUpdate)
                    .setOnClickListener(PersonalInfoClickListener(7, this))
        }

        // Returns the cached view. On later calls the layout and its listeners are not rebuilt.
        return rootView
    }


    /**
     * Only calls the superclass. `rootView` is kept, so a later `onCreateView` reuses it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
