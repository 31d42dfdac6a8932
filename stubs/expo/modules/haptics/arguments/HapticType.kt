// Stand-in for the Expo haptics package's Android haptics type (see HapticsModule): not rebuilt
// here.
package expo.modules.haptics.arguments

import android.os.VibrationEffect

enum class HapticType(val effect: VibrationEffect) {
  CONFIRM(VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)),
  REJECT(VibrationEffect.createWaveform(longArrayOf(0, 80, 60, 80), -1)),
  LONG_PRESS(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)),
  CLOCK_TICK(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
}
