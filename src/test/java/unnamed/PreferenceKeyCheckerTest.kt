/*
 * Checks PreferenceKeyChecker against the SharedPreferences file named keys: the condition lambda
 * must pass, and at least one key of the given set must be stored.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceKeyCheckerTest {
  @Test
  fun checksConditionThenKeys() {
    val app = RuntimeEnvironment.getApplication()
    val prefs = app.getSharedPreferences("keys", 0)
    // Cleared first so keys left from an earlier run cannot make the first check pass.
    prefs.edit().clear().commit()
    fun check(keys: Set<String>, pass: Boolean = true) = runBlocking {
      PreferenceKeyChecker(app, "keys", keys, { pass }, object : PreferenceCallback {}).check(null)
    }

    assertFalse(check(PreferenceKeySets.ALL_KEYS))
    prefs.edit().putString("b", "x").commit()
    assertTrue(check(PreferenceKeySets.ALL_KEYS))
    assertFalse(check(PreferenceKeySets.ALL_KEYS, pass = false))
    // With only b stored, the set of a and b passes but a alone fails, and an empty set never
    // passes.
    assertTrue(check(setOf("a", "b")))
    assertFalse(check(setOf("a")))
    assertFalse(check(emptySet()))
  }
}
