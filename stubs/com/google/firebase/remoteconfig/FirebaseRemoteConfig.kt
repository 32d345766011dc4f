// Stand-in for Firebase Remote Config: plays the server from the document remote_config.json found
// next to this class on the class path. A fetch reads it, activation makes its values the ones
// getString/getBoolean return; until then they return the defaults "" and false, like the real client.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.StubTasks
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.InputStreamReader

class FirebaseRemoteConfig private constructor() {
    private var fetched: Map<String, String>? = null
    /**
     * Activated values live in memory only, so a restart returns defaults, unlike the real client,
     * which keeps them on disk.
     */
    private var active: Map<String, String> = emptyMap()

    /** Accepted and acknowledged; fetches read the local document, so no interval applies. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = StubTasks.onMainLooper<Void> { null }

    /** Reads the document and activates it; the result tells whether the active values changed. */
    fun fetchAndActivate(): Task<Boolean> = StubTasks.onMainLooper {
        synchronized(this) {
            fetched = readDocument()
            activateFetched()
        }
    }

    fun activate(): Task<Boolean> = StubTasks.onMainLooper { synchronized(this) { activateFetched() } }

    fun getString(key: String): String = synchronized(this) { active[key] } ?: ""

    fun getBoolean(key: String): Boolean = getString(key).trim().lowercase() in TRUE_VALUES

    private fun activateFetched(): Boolean {
        val values = fetched ?: return false
        val changed = values != active
        active = values
        return changed
    }

    private fun readDocument(): Map<String, String> {
        val stream = FirebaseRemoteConfig::class.java.getResourceAsStream(DOCUMENT)
            ?: throw IllegalStateException("$DOCUMENT is not on the class path")
        val root = InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it) }.asJsonObject
        return root.entrySet().associate { (key, value) -> key to asConfigString(value) }
    }

    /** Strings as they are; numbers and booleans as written; objects and arrays as their JSON text. */
    private fun asConfigString(value: JsonElement): String = when {
        value.isJsonNull -> ""
        value.isJsonPrimitive -> value.asString
        else -> value.toString()
    }

    companion object {
        private const val DOCUMENT = "remote_config.json"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val config = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = config
    }
}
