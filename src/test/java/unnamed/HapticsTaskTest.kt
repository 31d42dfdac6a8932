/*
 * Runs HapticsTask in two roles chosen by its first argument. Indexes 0 to 2 pass the haptics
 * module an impact style, a notification type or a haptic type held in a Ref.ObjectRef, and
 * Robolectric's shadow vibrator shows whether each call vibrated. Index 3 calls a ResultLoader: a
 * successful load comes back paired with true, and a thrown error comes back as a LoadFailure
 * carrying the status source's text.
 */
package unnamed

import android.os.Vibrator
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.haptics.HapticsModule
import expo.modules.haptics.arguments.HapticType
import expo.modules.haptics.arguments.ImpactStyle
import expo.modules.haptics.arguments.NotificationType
import expo.modules.kotlin.AppContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
class HapticsTaskTest {
  private val react = ReactApplicationContext(RuntimeEnvironment.getApplication())

  @Test
  fun vibratesOrLoads() = runBlocking {
    val module = HapticsModule().apply { appContext = AppContext(react) }
    val vibrator = shadowOf(react.getSystemService(Vibrator::class.java))
    listOf(ImpactStyle.HEAVY, NotificationType.ERROR, HapticType.CONFIRM).forEachIndexed { type, arg ->
      ShadowVibrator.reset()
      HapticsTask(type, module, Ref.ObjectRef<Any>().apply { element = arg }).run()
      assertTrue(vibrator.isVibrating)
    }

    val loaded = object : LoadResult {}
    var error: Throwable? = null
    val loader = object : ResultLoader {
      // Throws whatever error holds at call time, so setting error later turns the same loader
      // into a failing one.
      override fun load(force: Boolean) = error?.let { throw it } ?: loaded
      override fun statusSource() = StatusSource { "stale" }
    }
    assertEquals(Pair(loaded, true), HapticsTask(3, null, loader).run())
    error = IllegalStateException()
    val (failure, done) = HapticsTask(3, null, loader).run() as Pair<*, *>
    assertSame(error, (failure as LoadFailure).error)
    assertEquals("stale", failure.status)
    assertTrue(done as Boolean)
  }
}
