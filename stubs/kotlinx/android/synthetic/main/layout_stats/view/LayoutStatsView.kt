// Stand-in for the view accessors the retired kotlin-android-extensions plugin generated for
// layout layout_stats: each one looks the view up by id under the receiver.
package kotlinx.android.synthetic.main.layout_stats.view

import android.view.View
import android.widget.TextView
import com.dordetor.R

val View.tvContinue: TextView get() = findViewById(R.id.tvContinue)
