/*
 * Sends start with the plan file's text, then advances the host one simulated second at a time.
 * After each step it prints only the new notification text, tones and spoken lines read from
 * Robolectric shadows, using counters of what was already printed. The loop stops once the host
 * has no service, then prints the state and result calls.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import expo.modules.intervalcoach.CoachService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToneGenerator
import java.io.File

/**
 * The start example: plays the Expo host's part and runs a plan file through the module, printing
 * what a runner would see and hear. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test
  fun run() {
    val host = CoachHost()
    host.call("start", File(System.getProperty("plan", "examples/plan.json")).readText())
    host.engineReady()
    val notes = shadowOf(host.app.getSystemService(NotificationManager::class.java))
    val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    var shown = ""
    var said = 0
    var beeps = 0
    var second = 0
    while (true) {
      val note = notes.getNotification(CoachService.NOTE_ID)?.extras
      val text = note?.let { "${it.getCharSequence(Notification.EXTRA_TITLE)} | ${it.getCharSequence(Notification.EXTRA_TEXT)}" }
      if (text != null && text != shown) println("[$second s] notification: $text")
      shown = text ?: ""
      ShadowToneGenerator.getPlayedTones().drop(beeps).forEach { println("[$second s] beep: $it"); beeps++ }
      speech.spokenTextList.drop(said).forEach { println("[$second s] says: $it"); said++ }
      // Checked before stepping, so the last second's output is still printed; the 3600-second cap
      // ends a run whose service never stops.
      if (host.service == null || second == 3600) break
      host.runFor(1000)
      second++
    }
    println("state: ${host.call("state")}")
    println("result: ${host.call("result")}")
  }
}
