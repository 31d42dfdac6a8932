// Stand-in for the Expo haptics package (expo-haptics): it is outside this project and is not
// rebuilt here. Only the three calls that HapticsTask makes; these vibrate the device directly.
package expo.modules.haptics

import android.os.VibrationEffect
import android.os.VibratorManager
import expo.modules.haptics.arguments.HapticType
import expo.modules.haptics.arguments.ImpactStyle
import expo.modules.haptics.arguments.NotificationType
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class HapticsModule : Module() {
  /**
   * Registers only the name, unlike the Expo module, which also registers its haptics functions in
   * its definition.
   */
  override fun definition() = ModuleDefinition { Name("ExpoHaptics") }

  fun impactAsync(style: ImpactStyle) = vibrate(style.effect)

  fun notificationAsync(type: NotificationType) = vibrate(type.effect)

  fun performHapticsAsync(type: HapticType) = vibrate(type.effect)

  private fun vibrate(effect: VibrationEffect) =
    appContext.runtime.reactContext.getSystemService(VibratorManager::class.java).defaultVibrator.vibrate(effect)
}
