// Stand-in for the Expo haptics package's impact style (see HapticsModule): not rebuilt here.
package expo.modules.haptics.arguments

import android.os.VibrationEffect

enum class ImpactStyle(val effect: VibrationEffect) {
  LIGHT(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)),
  MEDIUM(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)),
  HEAVY(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)),
  SOFT(VibrationEffect.createOneShot(30, 60)),
  RIGID(VibrationEffect.createOneShot(15, 255))
}
