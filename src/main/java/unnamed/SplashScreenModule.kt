/*
 * Exposes three JavaScript functions, each building a SplashScreenAction over this module with its
 * own selector, 0, 1 or 2, and invoking it with the call's arguments as an array.
 */
package unnamed

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.splashscreen.SplashScreenOptions

class SplashScreenModule : Module() {
  /** Set by preventAutoHideAsync: internalMaybeHideAsync then leaves the splash screen up. */
  @JvmField var autoHidePrevented = false

  override fun definition() = ModuleDefinition {
    Name("ExpoSplashScreen")
    Function("preventAutoHideAsync") { -> SplashScreenAction(this@SplashScreenModule, 0).invoke(arrayOf<Any?>()) }
    Function("internalMaybeHideAsync") { -> SplashScreenAction(this@SplashScreenModule, 1).invoke(arrayOf<Any?>()) }
    // Only setOptions passes an argument, its options.
    Function("setOptions") { options: SplashScreenOptions ->
      SplashScreenAction(this@SplashScreenModule, 2).invoke(arrayOf<Any?>(options))
    }
  }
}
