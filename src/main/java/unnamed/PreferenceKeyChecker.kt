/*
 * Decides whether a named SharedPreferences file holds any of the watched keys, but only after a
 * suspend condition on the input passes.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceKeyChecker(
  val context: Context,
  val prefsName: String,
  keys: Set<String>,
  val condition: suspend (data: Any?) -> Boolean,
  val callback: PreferenceCallback
) {
  val prefs: Lazy<SharedPreferences> = lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

  // null means every stored key counts
  val keys: Set<String>? =
    if (keys === PreferenceKeySets.ALL_KEYS)
      null
    else keys
      .toSet()

  suspend fun check(data: Any?): Boolean {
    if (!condition(data)) {
      return false
    }
    val prefs: SharedPreferences = prefs.value
    return if (keys == null) {
      prefs.all.isNotEmpty()
    } else if (keys.isEmpty()) {
      false
    } else {
      keys.any{ prefs.contains(it) }
    }
  }
}
