package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

// The running session is shared by every module instance, so it is kept outside the class.
private var serviceConnection: IntervalCoachServiceConnection? = null

class IntervalCoachModule : Module() {
  private fun requireReactContext(): ReactApplicationContext =
    appContext.b.f() ?: throw pb(20)

  override fun definition() = ModuleDefinition {
    Name("IntervalCoach")
    Function("start") { json: String ->
      val app = requireReactContext()

      // A new start replaces the shared connection, so later calls go to the newest one.
      serviceConnection = IntervalCoachServiceConnection(app, json)
    }

    Function("command") { json: String ->
      if (serviceConnection == null) {
        return@Function
      }
      serviceConnection!!.serialize(json)
    }

    // Returns null before start.
    Function<Any?>("state") {
      return@Function serviceConnection?.deserialize()?.toReadableMap()
    }

    Function<Any?>("result") {
      return@Function serviceConnection?.me?.result.toReadableMap()
    }
    Function<Any?>("clearResult") {
      // Drops the stored result; this does nothing before start.
      serviceConnection?.me?.result = null
      return@Function null
    }

    // Rest show and hide calls are ignored before start.
    Function("restShow") { json: String ->
      serviceConnection?.showRest(json)
    }

    Function<Any?>("restHide") {
      serviceConnection?.hideRest()
    }

  }
}
