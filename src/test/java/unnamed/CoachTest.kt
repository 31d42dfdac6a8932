/*
 * Robolectric tests of the coach through CoachHost, using a plan of a 2 s warmup and a 3 s run
 * labelled Fast with a cue 1 s in: a full run and its result, commands and the End action, a
 * back-to-back restart, speech held for the engine, an empty plan, and the rest countdown.
 */
package unnamed

import android.app.NotificationManager
import android.media.AudioManager
import expo.modules.intervalcoach.CoachService
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class CoachTest {
  private val plan = """{"id":"p1","segments":[{"kind":"warmup","seconds":2},
    {"kind":"run","seconds":3,"label":"Fast","cues":[{"at":1,"say":"Halfway."}]}]}"""
  private lateinit var host: CoachHost

  @Before
  fun setUp() {
    // Reset the static status so no earlier test's result leaks in.
    CoachService.statusJson = "{\"status\":\"idle\"}"
    host = CoachHost()
  }

  private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList

  private fun state() = JSONObject(host.call("state") as String)

  @Test
  fun planRunsToTheEndAndLeavesItsResult() {
    host.call("start", plan)
    // Without this the engine never reports ready and nothing is spoken.
    host.engineReady()
    val notes = shadowOf(host.app.getSystemService(NotificationManager::class.java))
    assertEquals("Warm up \u00b7 1 of 2", notes.getNotification(CoachService.NOTE_ID).extras.getCharSequence("android.title")!!.toString())
    // 10 s covers the 5 s plan and what follows it, so the service is gone by the end.
    host.runFor(10_000)
    // The warmup's name, the run's label, the cue, then a closing line.
    assertEquals(listOf("Warm up", "Fast", "Halfway.", "Run complete."), spoken())
    assertEquals(3, ShadowToneGenerator.getPlayedTones().size)
    assertNull(host.service)
    val result = JSONObject(host.call("result") as String)
    assertEquals("finished", result.getString("status"))
    assertEquals(5000, result.getLong("activeMs"))
    assertEquals("finished", state().getString("status"))
    host.call("clearResult")
    assertNull(host.call("result"))
  }

  @Test
  fun commandsAndButtonsControlTheRun() {
    // A command before any start starts no service and leaves the state idle.
    host.call("command", """{"action":"pause"}""")
    assertNull(host.service)
    assertEquals("idle", state().getString("status"))
    host.call("start", plan)
    // Taken at the first start; the last assertion expects it released.
    val lock = ShadowPowerManager.getLatestWakeLock()
    host.call("start", plan)
    host.runFor(1000)
    assertEquals(1000, state().getLong("activeMs"))
    // The first beep's focus is let go though the speech engine is not ready yet.
    assertNotNull(shadowOf(host.app.getSystemService(AudioManager::class.java)).lastAbandonedAudioFocusRequest)
    host.call("command", """{"action":"pause"}""")
    // 5 s paused adds nothing to activeMs.
    host.runFor(5000)
    assertEquals("paused", state().getString("status"))
    assertEquals(1000, state().getLong("activeMs"))
    host.call("command", """{"action":"resume"}""")
    assertEquals("running", state().getString("status"))
    host.call("command", """{"action":"skip"}""")
    assertEquals(1, state().getInt("index"))
    val end = shadowOf(host.service!!.get()).lastForegroundNotification.actions.single { it.title == "End" }
    end.actionIntent.send()
    // Sending the action bypasses call, so delivery is done by hand.
    host.deliver()
    // Stopped is reported right away, before the service is gone.
    assertEquals("stopped", JSONObject(host.call("result") as String).getString("status"))
    host.runFor(8000)
    assertNull(host.service)
    assertEquals("stopped", state().getString("status"))
    assertFalse(lock.isHeld)
  }

  @Test
  fun aRunStartedJustAfterTheLastOneEndedKeepsGoing() {
    host.call("start", plan)
    host.runFor(5000)
    assertEquals("finished", state().getString("status"))
    host.call("start", """{"segments":[{"kind":"run","seconds":60}]}""")
    // 8 s outlasts any delayed stops left from the finished run, which must not end the new 60 s
    // one.
    host.runFor(8000)
    assertNotNull(host.service)
    assertEquals("running", state().getString("status"))
  }

  @Test
  fun speechWaitsForTheEngineAndTheLastUtteranceEndsTheSession() {
    host.call("start", plan)
    assertTrue(spoken().isEmpty())
    host.engineReady()
    assertEquals(listOf("Warm up"), spoken())
    // 700 ms is past the 600 ms grace before audio focus is released.
    host.runFor(700)
    val audio = shadowOf(host.app.getSystemService(AudioManager::class.java))
    assertNotNull(audio.lastAbandonedAudioFocusRequest)
    // Stopped as soon as "Run ended." has been said, well before endSession's own delayed stops.
    host.call("command", """{"action":"stop"}""")
    assertNotNull(host.service)
    // Idling for no time runs only what is already posted, which is enough for the service to
    // stop.
    host.runFor(0)
    assertNull(host.service)
  }

  @Test
  fun planWithNoSegmentsStopsTheService() {
    // An empty plan ends the service within the call and clears its instance.
    host.call("start", """{"segments":[]}""")
    assertNull(host.service)
    assertNull(CoachService.instance)
  }

  @Test
  fun restCountdownShowsAndHides() {
    val notes = shadowOf(host.app.getSystemService(NotificationManager::class.java))
    val endsAt = System.currentTimeMillis() + 30_000
    host.call("restShow", """{"endsAt":$endsAt,"title":"Rest","next":"Set 2"}""")
    val note = notes.getNotification(5526)
    assertEquals("rest-live", note.channelId)
    assertEquals(endsAt, note.`when`)
    host.call("restHide")
    assertNull(notes.getNotification(5526))
    try {
      // A payload without endsAt throws JSONException out to the caller.
      host.call("restShow", "{}")
      throw AssertionError("restShow without endsAt must throw")
    } catch (expected: JSONException) {
    }
  }
}
