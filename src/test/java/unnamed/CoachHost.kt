/*
 * Tests drive the coach only through call, which runs a module function by name and then delivers
 * the service starts it caused; runFor advances the main looper and delivers again. A null service
 * means none is running, since it is dropped once it has stopped itself.
 */
package unnamed

import android.os.Looper
import android.speech.tts.TextToSpeech
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.intervalcoach.CoachService
import expo.modules.kotlin.AppContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * Plays the host's part for the coach under Robolectric: makes the module as the Expo runtime
 * does, and, as Android does, hands each started intent to CoachService and destroys it once it
 * has stopped itself.
 */
class CoachHost {
  val app = RuntimeEnvironment.getApplication()
  val module = IntervalCoachModule().apply { appContext = AppContext(ReactApplicationContext(app)) }
  val functions = module.definition().functions
  var service: ServiceController<CoachService>? = null
  private var startId = 0

  fun call(name: String, vararg args: Any?): Any? = functions.getValue(name)(args).also { deliver() }

  fun deliver() {
    while (true) {
      // Drains every queued start, so several starts from one call reach the same service.
      val intent = shadowOf(app).nextStartedService ?: break
      val controller = service ?: Robolectric.buildService(CoachService::class.java).create()
      service = controller
      // startId grows across every start the host delivers.
      controller.get().onStartCommand(intent, 0, ++startId)
    }
    // Checked after the drain, so a service that has stopped itself, during a start or while the
    // looper ran, is destroyed and forgotten.
    if (service?.let { shadowOf(it.get()).isStoppedBySelf } == true) {
      service!!.destroy()
      service = null
    }
  }

  /** Robolectric never readies the speech engine by itself. */
  fun engineReady() = shadowOf(CoachService.instance!!.tts).onInitListener.onInit(TextToSpeech.SUCCESS)

  fun runFor(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    deliver()
  }
}
