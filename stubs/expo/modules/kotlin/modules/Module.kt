// Stand-in for the Expo modules runtime's Module base class: the Expo / React Native runtime that
// loads these modules is the host and is not rebuilt here. Only what the modules call.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  /** Set by the host before it reads the definition. */
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinition
}
