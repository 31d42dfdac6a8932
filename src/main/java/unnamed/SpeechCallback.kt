/*
 * onDone and onError both end an utterance through finished, which posts to the main handler so
 * the count and the stop checks happen on that thread.
 */
package unnamed

import android.speech.tts.UtteranceProgressListener
import expo.modules.intervalcoach.CoachService

/**
 * Counts down the service's queued utterances; once the last has ended, audio focus is released
 * after the same grace a beep gets, and an ended session stops.
 */
class SpeechCallback(private val service: CoachService) : UtteranceProgressListener() {
  /**
   * Starting an utterance changes nothing; only its end counts.
   */
  override fun onStart(utteranceId: String?) {}

  override fun onDone(utteranceId: String?) = finished()

  @Deprecated("Deprecated in Java")
  override fun onError(utteranceId: String?) = finished()

  private fun finished() {
    CoachService.main.post {
      service.spokenCount--
      if (service.spokenCount <= 0) {
        CoachService.main.postDelayed(service.focusReleaser, 600)
        if (service.sessionEnded) service.stopSelf()
      }
    }
  }
}
