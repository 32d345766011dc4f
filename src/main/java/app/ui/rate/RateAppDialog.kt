/*
 * Builds an AlertDialog whose positive button calls openStoreRating on the companion's activity
 * and whose negative button only dismisses.
 */
package app.ui.rate

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import com.dordetor.MainActivity
import com.dordetor.R

/**
 * Asks for a store rating. Rate opens the store page through the activity set in the companion;
 * later only closes the prompt.
 */
class RateAppDialog : DialogFragment() {

    companion object {
        /**
         * Shared by every instance of the dialog; while it is null, Rate does nothing but close
         * the prompt, as AlertDialog buttons dismiss on their own.
         */
        var activity: MainActivity? = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(getActivity())
            .setTitle(R.string.rate_us)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate) { _, _ -> RateAppDialog.activity?.openStoreRating() }
            .setNegativeButton(R.string.later) { _, _ -> dismiss() }
            .create()
    }
}
