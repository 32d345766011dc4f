package app.ads

import android.content.Context
import com.dordetor.model.ConfigData
import java.util.Random

class AdPolicy(var config: ConfigData?, var context: Context) {

    val isConfigMissing: Boolean get() = config == null

    /**
     * Any index of the list may be picked; sizes 0 and 1 both return 0, so an empty list also
     * gets index 0.
     */
    fun pickRandomIndex(size: Int): Int {
        return when (size) {
            0 -> 0
            1 -> 0
            else -> Random().nextInt(size)
        }
    }
}
