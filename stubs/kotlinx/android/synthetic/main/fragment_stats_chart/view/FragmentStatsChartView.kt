// Stand-in for the view accessors the retired kotlin-android-extensions plugin generated for
// layout fragment_stats_chart: each one looks the view up by id under the receiver.
package kotlinx.android.synthetic.main.fragment_stats_chart.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetor.R
import com.github.mikephil.charting.charts.BarChart

/**
 * A view that is not found makes these getters throw, because each one declares a non-null type;
 * the plugin's accessors passed a null through instead.
 */
val View.chart1: BarChart get() = findViewById(R.id.chart1)
val View.rv: RecyclerView get() = findViewById(R.id.rv)
val View.layout: ViewGroup get() = findViewById(R.id.layout)

val View.tvDaily: TextView get() = findViewById(R.id.tvDaily)
val View.tvWeekly: TextView get() = findViewById(R.id.tvWeekly)
val View.tvMonthly: TextView get() = findViewById(R.id.tvMonthly)
val View.viewDaily: View get() = findViewById(R.id.viewDaily)
val View.viewWeekly: View get() = findViewById(R.id.viewWeekly)
val View.viewMonthly: View get() = findViewById(R.id.viewMonthly)

val View.imgPrevious: ImageView get() = findViewById(R.id.imgPrevious)
val View.imgNext: ImageView get() = findViewById(R.id.imgNext)

val View.tvGoal: TextView get() = findViewById(R.id.tvGoal)
val View.tvPercantage: TextView get() = findViewById(R.id.tvPercantage)
val View.tvAverage: TextView get() = findViewById(R.id.tvAverage)
val View.viewProgress: View get() = findViewById(R.id.viewProgress)
