/*
 * Runs one deferred step chosen by an integer: either a haptic call on the module, with its
 * argument unwrapped from a Ref.ObjectRef payload, or a load through a ResultLoader payload.
 */
package unnamed

import expo.modules.haptics.HapticsModule
import expo.modules.haptics.arguments.HapticType
import expo.modules.haptics.arguments.ImpactStyle
import expo.modules.haptics.arguments.NotificationType
import kotlin.jvm.internal.Ref

class HapticsTask(
  private val type: Int,
  private val module: HapticsModule?,
  private val payload: Any?
) {

  // Types 0-2 pass the referenced argument to the haptics module; any other type loads a result.
  suspend fun run(): Any {
    when (type) {
      0 -> module!!.impactAsync((payload as Ref.ObjectRef<*>).element as ImpactStyle)
      1 -> module!!.notificationAsync((payload as Ref.ObjectRef<*>).element as NotificationType)
      2 -> module!!.performHapticsAsync((payload as Ref.ObjectRef<*>).element as HapticType)
      else -> {
        val loader = payload as ResultLoader
        val result: LoadResult = try {
          loader.load(true)
        } catch (error: Throwable) {
          // A thrown error becomes a LoadFailure carrying the loader's current status. The caller
          // therefore still receives a result instead of an exception.
          LoadFailure(error, loader.statusSource().currentStatus())
        }
        return Pair(result, true)
      }
    }
    return Unit
  }
}
