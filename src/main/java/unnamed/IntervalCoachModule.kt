/*
 * Exposes an interval-coaching service to JavaScript as named functions that take or return JSON
 * text. Most functions delegate to CoachActionFunction, with an integer selecting the action. The
 * "command" and "state" functions reach CoachService directly, through its static instance or its
 * last status JSON. Sending commands requires a live React context.
 */
package unnamed

import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.intervalcoach.CoachService
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.json.JSONObject

class IntervalCoachModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("IntervalCoach")
    Function("start") { json: String ->
      CoachActionFunction(this@IntervalCoachModule, 0).invoke(arrayOf(json))
    }

    // Goes to the running service as the notification's buttons do; ignored while no run exists.
    Function("command") { json: String ->
      if (CoachService.instance == null) {
        return@Function
      }
      // An unknown action, or a missing "action" key, reaches the else branch and returns without
      // doing anything.
      val action = when (JSONObject(json).optString("action")) {
        "pause" -> CoachService.ACTION_PAUSE
        "resume" -> CoachService.ACTION_RESUME
        "skip" -> CoachService.ACTION_SKIP
        "stop" -> CoachService.ACTION_STOP
        else -> return@Function
      }
      val app = requireReactContext(this@IntervalCoachModule)
      // The action is delivered as a startService intent, so the already running service gets it
      // through its start-command path.
      app.startService(Intent(app, CoachService::class.java).setAction(action))
    }

    // JSON text of the running service's status, else the last snapshot.
    Function<Any?>("state") {
      return@Function CoachService.instance?.statusSnapshot()?.toString() ?: CoachService.statusJson
    }

    // The saved result as JSON text, or null when none is stored.
    Function<Any?>("result") {
      return@Function CoachActionFunction(this@IntervalCoachModule, 2).invoke(arrayOf<Any?>())
    }
    Function<Any?>("clearResult") {
      // The function always returns null, whatever action 3 produces.
      CoachActionFunction(this@IntervalCoachModule, 3).invoke(arrayOf<Any?>())
      return@Function null
    }

    Function("restShow") { json: String ->
      CoachActionFunction(this@IntervalCoachModule, 1).invoke(arrayOf(json))
    }

    Function<Any?>("restHide") {
      CoachActionFunction(this@IntervalCoachModule, 4).invoke(arrayOf<Any?>())
    }

  }

  companion object {
    /**
     * Throws ReactContextLost when the runtime no longer holds a React context, so callers never
     * receive null.
     */
    @JvmStatic
    fun requireReactContext(module: IntervalCoachModule): ReactApplicationContext =
      module.appContext.runtime.reactContext ?: throw Exceptions.ReactContextLost()
  }
}
