/*
 * Singleton holding ALL_KEYS; it is empty, so only a reference comparison can tell it from any
 * other empty set.
 */
package unnamed

object PreferenceKeySets {
  /** Means every stored key. PreferenceKeyChecker tells it by identity: an instance of its own. */
  val ALL_KEYS: Set<String> = HashSet()
}

/** The callback a PreferenceKeyChecker holds. */
interface PreferenceCallback
