// Stand-in for the Expo haptics package's notification type (see HapticsModule): not rebuilt here.
package expo.modules.haptics.arguments

import android.os.VibrationEffect

enum class NotificationType(val effect: VibrationEffect) {
  SUCCESS(VibrationEffect.createWaveform(longArrayOf(0, 40, 80, 40), -1)),
  WARNING(VibrationEffect.createWaveform(longArrayOf(0, 60, 120, 60), -1)),
  ERROR(VibrationEffect.createWaveform(longArrayOf(0, 50, 60, 50, 60, 50), -1))
}
