// Stand-in for the Expo haptics package (expo-haptics): it is outside this project and is not
// rebuilt here. Its real module has no methods of these forms; these vibrate the device directly.
package expo.modules.haptics

import android.os.VibrationEffect
import android.os.VibratorManager
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import unnamed.i41
import unnamed.m62
import unnamed.p91

class HapticsModule : Module() {
  override fun definition() = ModuleDefinition { Name("ExpoHaptics") }

  fun impactAsync(style: p91) = vibrate(style.effect)

  fun notificationAsync(type: m62) = vibrate(type.effect)

  fun performHapticsAsync(type: i41) = vibrate(type.effect)

  private fun vibrate(effect: VibrationEffect) =
    appContext.runtime.reactContext.getSystemService(VibratorManager::class.java).defaultVibrator.vibrate(effect)
}
