/*
 * Runs a two-step landing screen in which the user types a name and Next stays dimmed and
 * unclickable while the field is empty. The first press turns the screen into a welcome message,
 * stores the name on the session user and shows the terms line; the second press opens
 * MeasurementActivity with the name and finishes. The button's label carries the state between
 * presses. The terms line gets two clickable spans that open links from string resources.
 */
package com.dordetor.ui.landing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText

import com.dordetor.R
import com.dordetor.root.CrystalApp

class LandingPageActivity : AppCompatActivity() {
    /**
     * One span per instance, created in init; tagSpans pairs them by index with the words in tag.
     */
    private val termsSpan: ClickableSpan
    private val privacySpan: ClickableSpan

    init {
        termsSpan = TermsSpan()
        privacySpan = PrivacyPolicySpan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //will hide the title
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_landingpage)


        findViewById<AppCompatEditText>(R.id.edtName)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Elvis binds tighter than the comparison, so a null text counts as length 0
                    // and keeps Next disabled.
                    if (findViewById<AppCompatEditText>(R.id.edtName).text?.length ?: 0 > 0) {
                        findViewById<Button>(R.id.btnNext).isClickable = true
                        findViewById<Button>(R.id.btnNext).alpha = 1f
                    } else {
                        findViewById<Button>(R.id.btnNext).isClickable = false
                        findViewById<Button>(R.id.btnNext).alpha = .50f
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })


        val privacy = getString(R.string.policy)
        val terms = getString(R.string.term)
        val lblTerms: TextView? = findViewById(R.id.tvPrivacyPolicy)
        // Order matters: index 0 is terms and index 1 is privacy, matching tagSpans below.
        val tag = arrayOf(
            terms,
            privacy
        )


        try {
            val text = getString(R.string.PRIVACY_POLICY)
            val ss = SpannableString(getString(R.string.PRIVACY_POLICY))
            val tagSpans = arrayOf<ClickableSpan>(
                termsSpan,
                privacySpan
            )
            for (i in tag.indices) {
                val clickSpan = tagSpans[i]
                val tagWord = tag[i]
                // Only the first case-sensitive match gets a span; for example, "Terms" at index 9
                // spans 9 to 14. A missing word gives -1, setSpan throws, and the empty catch
                // leaves the label without the spanned text.
                val index = text.indexOf(tagWord, 0, false)
                ss.setSpan(clickSpan, index, index + tagWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            lblTerms!!.setText(ss, TextView.BufferType.SPANNABLE)
            // ClickableSpan only receives taps when the TextView uses a link movement method.
            lblTerms.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // After the first press the label reads the ALLRIGHT string, so this test fails and
            // the next press takes the else branch.
            if (findViewById<AppCompatEditText>(R.id.edtName).text?.length ?: 0 > 0 &&
                findViewById<Button>(R.id.btnNext).text == getText(R.string.next)
            ) {
                findViewById<TextView>(R.id.tvTitle).text =
                    String.format(getString(R.string.welcomeuser), findViewById<AppCompatEditText>(R.id.edtName).text.toString())
                findViewById<TextView>(R.id.tvDetail).text = getString(R.string.WELCOME)
                findViewById<Button>(R.id.btnNext).text = getString(R.string.ALLRIGHT)
                findViewById<TextView>(R.id.tvPrivacyPolicy).visibility = View.VISIBLE
                // INVISIBLE still keeps the typed name, which is read again below and in the else
                // branch.
                findViewById<AppCompatEditText>(R.id.edtName).visibility = View.INVISIBLE
                // Both !! operators throw if the app instance or its session is null when Next is
                // pressed.
                CrystalApp.instance!!
                    .userSession!!.appRoot.user.name =
                    findViewById<AppCompatEditText>(R.id.edtName).text.toString()
                val mContext: Context = this
                try {
                    val inputManager = mContext
                        .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // The window token comes from the clicked button; a failure here is only
                    // logged.
                    inputManager.hideSoftInputFromWindow(
                        it.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                startActivity(
                    Intent(this, MeasurementActivity::class.java).putExtra(
                        "name", findViewById<AppCompatEditText>(R.id.edtName).text.toString()
                    )
                )
                // Finishing removes this screen from the back stack, so Back from the measurement
                // screen does not return here.
                finish()
            }
        }
        // The name starts empty, so Next starts disabled as the watcher leaves it for an empty
        // name; setOnClickListener has just made it clickable.
        findViewById<Button>(R.id.btnNext).isClickable = false
        findViewById<Button>(R.id.btnNext).alpha = .50f
    }

    /**
     * Inner class, so getString, resources and startActivity resolve against the enclosing
     * activity.
     */
    private inner class TermsSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val getTerms =
                Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.termsUrl)))
            startActivity(getTerms)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The super call applies the link colour and underline; only the underline colour is
            // replaced with white.
            ds.underlineColor = resources.getColor(R.color.colorWhite)
        }
    }

    private inner class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val getPrivacy =
                Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policyUrl)))
            startActivity(getPrivacy)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The privacy link uses the same white underline as the terms link.
            ds.underlineColor = resources.getColor(R.color.colorWhite)
        }
    }
}
