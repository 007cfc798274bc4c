package testing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Sets the app's remote config values (as in-app defaults, which a fetch would override) and
 * waits until they read back.
 */
fun setRemoteConfig(values: Map<String, Any>) {
    val config = FirebaseRemoteConfig.getInstance()
    val task = config.setDefaultsAsync(values)
    waitFor { task.isComplete }
    check(task.isSuccessful) { "remote config defaults not set: ${task.exception}" }
    waitFor { values.all { (key, value) -> config.getValue(key).asString() == value.toString() } }
}
