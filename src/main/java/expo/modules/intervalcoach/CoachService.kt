/*
 * Runs an interval workout as a foreground service driven by intents: a start intent parses a JSON
 * plan into segments with timed cues, and a one-second tick on the main-looper Handler speaks due
 * cues, advances segments and refreshes the notification. Time within a segment is a frozen
 * segmentElapsedMs plus the live stretch since runStartedAt, so pause, resume, skip and natural
 * segment ends all read it through currentElapsedMs. Speech asked for before TextToSpeech finishes
 * initialising waits in pendingCues and is flushed in onInit. Ending a session saves a result to
 * shared preferences, publishes a status snapshot in the companion and schedules stopSelf.
 */
package expo.modules.intervalcoach

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.VibratorManager
import android.speech.tts.TextToSpeech
import com.leodus.cinque.R
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Cue
import unnamed.Segment
import unnamed.SpeechCallback
import java.util.Locale

/**
 * Foreground service that runs an interval plan: it beeps, buzzes and speaks
 * each segment change and cue, and keeps an ongoing notification with the
 * segment clock and Pause/Resume, Skip and End actions.
 */
class CoachService : Service(), TextToSpeech.OnInitListener {

  /**
   * True while running or paused; it gates Skip and decides whether statusSnapshot adds live
   * elapsed time.
   */
  fun isActive(): Boolean = state == "running" || state == "paused"

  /**
   * Takes the values idle, running, paused, stopped and finished; only START sets running from any
   * state, and stopped or finished are reached through stopRun and advance.
   */
  var state = "idle"
  var planId = ""
  var title = ""
  var subtitle = ""
  var doneSay = ""
  var voiceEnabled = true
  var beepsEnabled = true
  var segments: List<Segment> = emptyList()
  var index = 0
  /**
   * Total running time of finished or cut-short segments, added to by advance and stopRun; the
   * current segment's time is added only when it ends.
   */
  var activeMs = 0L
  /**
   * Wall-clock time of the START, kept for the saved result and the snapshot, unlike the monotonic
   * clock used for timing.
   */
  var startedAt = 0L
  /**
   * Time already run in the current segment before the current running stretch; pause freezes the
   * total here.
   */
  var segmentElapsedMs = 0L
  /**
   * elapsedRealtime at the start of the current running stretch; zero means the clock is stopped
   * and currentElapsedMs adds nothing.
   */
  var runStartedAt = 0L
  /**
   * Index of the next cue to speak in the current segment's sorted cue list; reset to 0 on each
   * new segment.
   */
  var segmentStep = 0
  var segmentPhase = 0
  var tts: TextToSpeech? = null
  var ttsReady = false
  /**
   * Counts utterances handed to the engine by speak; endSession checks it before choosing the
   * short stop delay.
   */
  var spokenCount = 0
  /**
   * Texts asked for before the engine is ready, spoken in order by onInit.
   */
  val pendingCues = ArrayList<String>()
  var beeper: ToneGenerator? = null
  /**
   * Feeds the utterance IDs cue0, cue1 and so on, so each utterance gets its own ID.
   */
  var utteranceSeq = 0
  val audioManagerLazy = lazy { getSystemService(AudioManager::class.java) }
  /**
   * Applied to the engine in onInit, with the same usage and content type as the focus request.
   */
  val speechAttributes = AudioAttributes.Builder()
    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
    .build()
  // Audio focus is taken for a beep or an utterance and released by
  // focusReleaser after a short grace.
  var audioFocusHeld = false
  /**
   * Posted by beep 600 ms after a tone ends; if speech is still playing it keeps focus and does
   * nothing.
   */
  val focusReleaser = Runnable {
    // Focus stays held while an utterance plays; before the engine is ready nothing plays, so it is
    // released then too.
    if (audioFocusHeld && (!ttsReady || tts?.isSpeaking != true)) {
      audioManagerLazy.value.abandonAudioFocusRequest(focusRequestLazy.value)
      audioFocusHeld = false
    }
  }
  /**
   * Transient focus that lets other audio duck rather than stop; built once and reused for every
   * request and abandon.
   */
  val focusRequestLazy = lazy {
    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
      .setAudioAttributes(
        AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
          .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
          .build()
      )
      .build()
  }

  /**
   * Set by endSession and cleared by START; onInit reads it to stop sooner when the session ended
   * before the engine was ready.
   */
  var sessionEnded = false
  // The stop that follows an ended session; a new START cancels it.
  val delayedStop = Runnable { stopSelf() }
  /**
   * Created once and reused by later STARTs; released only in onDestroy.
   */
  var wakeLock: PowerManager.WakeLock? = null
  /**
   * Written on each notification refresh, even when nothing is posted.
   */
  var lastTickAt = 0L

  // The clock: elapsed-within-segment is segmentElapsedMs plus, while running,
  // the time since runStartedAt on elapsedRealtime().
  val tickRunnable = object : Runnable {
    // Each pass speaks due cues, then either advances or refreshes the notification, then reposts
    // itself only while still running.
    override fun run() {
      if (state != "running") return
      val seg = segments.getOrNull(index) ?: return
      val elapsed = currentElapsedMs()
      // Speak the cues of this segment that are due.
      while (segmentStep < seg.cues.size && seg.cues[segmentStep].atMs <= elapsed) {
        speak(seg.cues[segmentStep].say)
        segmentStep++
      }
      // Move on once the segment has run out, carrying the overshoot.
      val remaining = remainingMs()
      // Example: a 60000 ms segment at 61200 ms elapsed gives remaining -1200, so advance(1200,
      // false) starts the next segment 1200 ms in; its cues due by then wait for the next tick.
      if (remaining <= 0) advance(-remaining, false) else updateNotification()
      // advance on the last segment sets state to finished, which ends the loop here.
      if (state == "running") main.postDelayed(this, 1000)
    }
  }

  /**
   * The service is only started by intents and never bound.
   */
  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    // Published in the companion so other code can reach the running service; cleared in
    // onDestroy.
    instance = this
    // Initialisation is asynchronous; onInit is called later on this service as the listener.
    tts = TextToSpeech(this, this)
    // ToneGenerator can throw here; beeper then stays null and beep still takes focus but plays no
    // tone.
    beeper = try {
      ToneGenerator(AudioManager.STREAM_MUSIC, 80)
    } catch (_: RuntimeException) {
      null
    }
    // Low importance keeps the ongoing clock notification silent; creating an existing channel
    // again is harmless.
    getSystemService(NotificationManager::class.java).createNotificationChannel(
      NotificationChannel(CHANNEL_ID, "Run coach", NotificationManager.IMPORTANCE_LOW).apply {
        description = "The interval clock while a run is going"
        setShowBadge(false)
      }
    )
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    when (intent?.action) {
      ACTION_PAUSE -> pause()
      ACTION_START -> {
        // A missing extra parses as an empty object, which has no segments and so stops the
        // service below.
        val json = JSONObject(intent?.getStringExtra(EXTRA_PLAN) ?: "{}")
        planId = json.optString("id")
        title = json.optString("title", "Run")
        subtitle = json.optString("subtitle")
        doneSay = json.optString("doneSay")
        voiceEnabled = json.optBoolean("voice", true)
        beepsEnabled = json.optBoolean("beeps", true)
        val segArr = json.optJSONArray("segments") ?: JSONArray()
        segments = List(segArr.length()) { i ->
          val o = segArr.getJSONObject(i)
          val cueArr = o.optJSONArray("cues") ?: JSONArray()
          // Cues are sorted by their `at` time.
          val cues = List(cueArr.length()) { j ->
            val c = cueArr.getJSONObject(j)
            // Cue times and segment lengths arrive in seconds and are stored in milliseconds;
            // getLong and getString throw JSONException when at, say, kind or seconds are missing,
            // while optString fields default to empty.
            Cue(c.getLong("at") * 1000, c.getString("say"))
          }.sortedBy { it.atMs }
          Segment(o.getString("kind"), o.getLong("seconds") * 1000, o.optString("say"), cues, o.optString("label"))
        }
        // A plan with no segments leaves nothing to run, so the service stops without going
        // foreground.
        if (segments.isEmpty()) {
          stopSelf()
          return START_NOT_STICKY
        }
        // Clears the previous run's result so a reader never sees it as this run's.
        getSharedPreferences("cinque-coach", MODE_PRIVATE).edit().remove("result").apply()
        sessionEnded = false
        // Cancels any stop still pending from an earlier ended session, which would otherwise kill
        // this run.
        main.removeCallbacks(delayedStop)
        state = "running"
        index = 0
        activeMs = 0
        segmentElapsedMs = 0
        // Resets every per-run and per-segment field before the first tick.
        runStartedAt = SystemClock.elapsedRealtime()
        startedAt = System.currentTimeMillis()
        segmentStep = 0
        segmentPhase = 0
        val pm = getSystemService(PowerManager::class.java)
        // Not reference counted, so a repeated START does not stack acquisitions; the 14_400_000
        // ms timeout is four hours.
        val lock = wakeLock ?: pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cinque:run-coach")
        lock.setReferenceCounted(false)
        lock.acquire(14_400_000L)
        wakeLock = lock
        // Must follow a startForegroundService within the platform's time limit; the notification
        // is built from the state just set.
        startForeground(NOTE_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        announceSegment(segments[0])
        // Removing first keeps a START during a run from leaving two tick loops.
        main.removeCallbacks(tickRunnable)
        main.post(tickRunnable)
      }
      // Skip starts the next segment at zero elapsed and credits activeMs with the time actually
      // run.
      ACTION_SKIP -> if (isActive()) advance(0, true)
      ACTION_STOP -> stopRun()
      ACTION_RESUME -> resume()
      else -> if (state == "idle") stopSelf()
    }
    // The service is not recreated after its process is killed.
    return START_NOT_STICKY
  }

  override fun onDestroy() {
    // Captures the final status before the fields stop mattering.
    statusJson = statusSnapshot().toString()
    main.removeCallbacks(tickRunnable)
    main.removeCallbacks(focusReleaser)
    tts?.shutdown()
    beeper?.release()
    if (audioFocusHeld) {
      audioManagerLazy.value.abandonAudioFocusRequest(focusRequestLazy.value)
    }
    // The wake lock may already have timed out, hence the isHeld check.
    wakeLock?.let { if (it.isHeld) it.release() }
    instance = null
    super.onDestroy()
  }

  fun pause() {
    if (state != "running") return
    // Freeze the elapsed time at the moment of the pause.
    segmentElapsedMs = currentElapsedMs()
    // With runStartedAt at zero, currentElapsedMs returns the frozen value, so paused time is
    // never counted.
    runStartedAt = 0
    state = "paused"
    main.removeCallbacks(tickRunnable)
    // Cancelling the tick stops cue checks and segment advances until resume.
    speak("Paused.")
    updateNotification()
  }

  fun resume() {
    if (state != "paused") return
    // Example: paused at 20000 ms, five seconds after resume currentElapsedMs reads 25000 ms.
    runStartedAt = SystemClock.elapsedRealtime()
    state = "running"
    speak("Go. ${label(segments[index])}.")
    updateNotification()
    main.post(tickRunnable)
  }

  fun stopRun() {
    if (state != "running" && state != "paused") return
    // Adds the partial segment so activeMs holds all running time up to the end.
    activeMs += currentElapsedMs()
    segmentElapsedMs = 0
    runStartedAt = 0
    state = "stopped"
    main.removeCallbacks(tickRunnable)
    // Saved with status stopped, before endSession schedules the stop.
    saveResult()
    speak("Run ended.")
    endSession()
  }

  fun advance(segmentElapsed: Long, userGesture: Boolean) {
    // activeMs is pure running time: a segment that ran to its natural end
    // (userGesture false) adds its length; a skip adds the time actually run.
    activeMs += if (userGesture) currentElapsedMs() else segments[index].durationMs
    // On the last segment a natural end or a skip finishes the run instead of moving on.
    if (index >= segments.size - 1) {
      state = "finished"
      main.removeCallbacks(tickRunnable)
      saveResult()
      beep(ToneGenerator.TONE_PROP_ACK, 400)
      // A distinct completion pattern, unlike a segment boundary's.
      getSystemService(VibratorManager::class.java)?.defaultVibrator
        ?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 300, 120, 300, 120, 500), -1))
      speak(doneSay.ifBlank { "Run complete." })
      endSession()
      return
    }
    index++
    segmentElapsedMs = segmentElapsed
    // A running clock restarts now carrying the overshoot; while paused the next segment starts
    // frozen at zero and stays paused.
    runStartedAt = if (state == "running") SystemClock.elapsedRealtime() else 0
    if (state != "running") segmentElapsedMs = 0
    segmentStep = 0
    segmentPhase = 0
    // Announces before the refresh so the boundary beep and speech are not held back by
    // notification work.
    announceSegment(segments[index])
    updateNotification()
  }

  fun announceSegment(seg: Segment) {
    // The interval boundary is a beep, when beeps are on.
    if (beepsEnabled) beep(ToneGenerator.TONE_PROP_BEEP2, 250)
    // And a buzz either way: a double pulse into run/work, a long one otherwise.
    getSystemService(VibratorManager::class.java)?.defaultVibrator?.vibrate(
      VibrationEffect.createWaveform(
        if (seg.kind == "run" || seg.kind == "work") longArrayOf(0, 350, 150, 350) else longArrayOf(0, 600),
        -1
      )
    )
    // A blank spoken text falls back to the segment's label.
    val say = seg.say.ifBlank { label(seg) }
    speak(say)
  }

  /**
   * Removes the notification and schedules stopSelf; START removes every pending post of
   * delayedStop, whichever delay it used.
   */
  fun endSession() {
    sessionEnded = true
    statusJson = statusSnapshot().toString()
    stopForeground(STOP_FOREGROUND_REMOVE)
    // Eight seconds leaves time for queued speech to play before the service stops.
    main.postDelayed(delayedStop, 8000L)
    // Nothing left to say: stop shortly instead of waiting for speech.
    if (spokenCount <= 0 && pendingCues.isEmpty() && (!voiceEnabled || ttsReady)) {
      main.postDelayed(delayedStop, 1500L)
    }
  }

  // Speech is queued, never interrupted; before the engine is ready, text waits in pendingCues.
  fun speak(text: String) {
    // Voice off or blank text drops the request entirely, without queuing it.
    if (!voiceEnabled || text.isBlank()) return
    if (!ttsReady) {
      pendingCues.add(text)
      return
    }
    // Cancelling a pending release keeps focus from being dropped just before this utterance
    // plays.
    main.removeCallbacks(focusReleaser)
    if (!audioFocusHeld) {
      audioManagerLazy.value.requestAudioFocus(focusRequestLazy.value)
      audioFocusHeld = true
    }
    spokenCount++
    tts?.speak(text, TextToSpeech.QUEUE_ADD, null, "cue${utteranceSeq++}")
  }

  /**
   * On failure ttsReady stays false, so later speech keeps queuing and focusReleaser releases
   * focus freely.
   */
  override fun onInit(status: Int) {
    val out = tts ?: return
    if (status != TextToSpeech.SUCCESS) {
      pendingCues.clear()
      return
    }
    // Pick the first English locale the engine has.
    val english = listOf(Locale.US, Locale.UK, Locale.ENGLISH).firstOrNull {
      // LANG_AVAILABLE and the higher country and variant codes pass; the negative missing or
      // unsupported codes do not.
      out.isLanguageAvailable(it) >= TextToSpeech.LANG_AVAILABLE
    }
    if (english != null) out.setLanguage(english)
    out.setAudioAttributes(speechAttributes)
    out.setSpeechRate(1.02f)
    out.setOnUtteranceProgressListener(SpeechCallback(this))
    // Set before the flush so speak plays each pending text instead of queuing it again.
    ttsReady = true
    // Copying then clearing leaves pendingCues empty once the texts are handed to speak.
    val pending = ArrayList(pendingCues)
    pendingCues.clear()
    for (text in pending) speak(text)
    // If the session ended before the engine was ready and nothing was waiting, the service stops
    // after half a second.
    if (sessionEnded && pending.isEmpty()) {
      main.postDelayed(delayedStop, 500L)
    }
  }

  /**
   * Example: a 250 ms tone schedules the release check at 850 ms.
   */
  fun beep(tone: Int, ms: Int) {
    // Hold audio focus for the tone and release it 600 ms after it ends.
    main.removeCallbacks(focusReleaser)
    if (!audioFocusHeld) {
      audioManagerLazy.value.requestAudioFocus(focusRequestLazy.value)
      audioFocusHeld = true
    }
    beeper?.startTone(tone, ms)
    main.postDelayed(focusReleaser, ms.toLong() + 600)
  }

  /**
   * Each action uses its own request code and action string, so its PendingIntent is kept apart
   * from the others.
   */
  fun notificationAction(text: String, requestCode: Int, action: String): Notification.Action {
    val pending = PendingIntent.getService(
      this,
      requestCode,
      Intent(this, CoachService::class.java).setAction(action),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    return Notification.Action.Builder(
      Icon.createWithResource(this, R.drawable.coach_notification), text, pending
    ).build()
  }

  fun buildNotification(): Notification {
    val seg = segments.getOrNull(index)
    // Can be null when the package has no launcher activity; the notification then has no tap
    // target.
    val launch = packageManager.getLaunchIntentForPackage(packageName)
    val contentIntent = if (launch != null) {
      launch.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      PendingIntent.getActivity(this, 1, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    } else {
      null
    }
    val builder = Notification.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.coach_notification)
      .setColor(-14698330)
      .setOngoing(true)
      .setOnlyAlertOnce(true)
      .setVisibility(Notification.VISIBILITY_PUBLIC)
      .setContentTitle("${if (seg != null) label(seg) else title} \u00b7 ${index + 1} of ${segments.size}")
      .setContentIntent(contentIntent)
    if (state == "paused") {
      builder.setContentText("Paused \u00b7 $subtitle").setShowWhen(false)
      builder.addAction(notificationAction("Resume", 11, ACTION_RESUME))
    } else {
      // A countdown chronometer to the end of the segment.
      builder.setContentText(subtitle).setShowWhen(true).setUsesChronometer(true)
        .setChronometerCountDown(true)
        .setWhen(System.currentTimeMillis() + maxOf(0L, remainingMs()))
      builder.addAction(notificationAction("Pause", 12, ACTION_PAUSE))
    }
    builder.addAction(notificationAction("Skip", 13, ACTION_SKIP))
    builder.addAction(notificationAction("End", 14, ACTION_STOP))
    val extras = Bundle()
    extras.putBoolean("android.requestPromotedOngoing", true)
    builder.addExtras(extras)
    if (Build.VERSION.SDK_INT >= 36) {
      // The whole plan as coloured segments, with progress at the time run so far.
      val doneMs = segments.take(index).sumOf { it.durationMs } +
        if (segments.isNotEmpty()) currentElapsedMs() else 0L
      val style = Notification.ProgressStyle().setStyledByProgress(false)
      // Each part is at least 1 so a very short segment still gets a visible part.
      val parts = segments.map { part ->
        Notification.ProgressStyle.Segment(maxOf(1L, part.durationMs / 1000L).toInt()).setColor(
          when (part.kind) {
            "work" -> -41837
            "run" -> -12068668
            "cooldown" -> -8758017
            else -> -12751873
          }
        )
      }
      builder.setStyle(
        style.setProgressSegments(parts)
          .setProgress((doneMs / 1000L).toInt())
          .setProgressTrackerIcon(Icon.createWithResource(this, R.drawable.coach_notification))
      )
    }
    return builder.build()
  }

  /**
   * Stopped or finished sessions post nothing, so the notification removed by endSession is not
   * shown again.
   */
  fun updateNotification() {
    lastTickAt = SystemClock.elapsedRealtime()
    if (state != "running" && state != "paused") return
    getSystemService(NotificationManager::class.java).notify(NOTE_ID, buildNotification())
  }

  /**
   * Goes negative once the segment overruns; the tick treats zero or less as its end and other
   * callers clamp it.
   */
  fun remainingMs(): Long {
    if (segments.isEmpty()) return 0L
    return segments[index].durationMs - currentElapsedMs()
  }

  fun saveResult() {
    val result = JSONObject()
      .put("id", planId)
      .put("status", state)
      .put("startedAt", startedAt)
      .put("activeMs", activeMs)
      .put("index", index)
      .put("count", segments.size)
    // apply writes asynchronously; the entry is removed again by the next START.
    getSharedPreferences("cinque-coach", MODE_PRIVATE).edit().putString("result", result.toString()).apply()
  }

  fun statusSnapshot(): JSONObject {
    val seg = segments.getOrNull(index)
    // Live values are added only while active; after an end remainingMs is 0 and activeMs is the
    // saved total.
    val active = isActive()
    return JSONObject()
      .put("status", state)
      .put("id", planId)
      .put("index", index)
      .put("count", segments.size)
      .put("kind", seg?.kind ?: "")
      .put("segmentMs", seg?.durationMs ?: 0L)
      .put("remainingMs", if (active) maxOf(0L, remainingMs()) else 0L)
      .put("activeMs", activeMs + if (active) currentElapsedMs() else 0L)
      .put("startedAt", startedAt)
  }

  fun currentElapsedMs(): Long {
    // Example: segmentElapsedMs 1200 with runStartedAt ten seconds ago gives 11200.
    return segmentElapsedMs + if (runStartedAt > 0) SystemClock.elapsedRealtime() - runStartedAt else 0L
  }

  companion object {
    const val ACTION_START = "cinque.coach.START"
    const val ACTION_PAUSE = "cinque.coach.PAUSE"
    const val ACTION_RESUME = "cinque.coach.RESUME"
    const val ACTION_SKIP = "cinque.coach.SKIP"
    const val ACTION_STOP = "cinque.coach.STOP"
    const val EXTRA_PLAN = "plan"
    const val CHANNEL_ID = "run-coach"
    const val NOTE_ID = 5525

    @JvmField @Volatile var instance: CoachService? = null

    // Last status snapshot, written when a session ends or the service is destroyed.
    @Volatile var statusJson: String = "{\"status\":\"idle\"}"
    /**
     * Ticks, delayed stops and focus releases all run on the main looper, the thread the service
     * lifecycle callbacks also use.
     */
    val main = Handler(Looper.getMainLooper())

    // The segment's label, or a name for its kind.
    fun label(seg: Segment): String {
      if (!seg.label.isBlank()) return seg.label
      // Any kind not listed, including an empty one, is named Cool down.
      return when (seg.kind) {
        "warmup" -> "Warm up"
        "run" -> "Run"
        "rest" -> "Rest"
        "walk" -> "Walk"
        "work" -> "Work"
        else -> "Cool down"
      }
    }
  }
}
