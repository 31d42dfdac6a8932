// Stand-in for the Expo modules runtime's module definition DSL: the Expo / React Native runtime
// that loads these modules is the host and is not rebuilt here. Only what the modules call.
package expo.modules.kotlin.modules

class ModuleDefinition(body: ModuleDefinition.() -> Unit) {
  var name = ""

  /** Each function's body by name; the host calls it with the JavaScript arguments. */
  val functions = LinkedHashMap<String, (Array<out Any?>) -> Any?>()

  init {
    body()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  @Suppress("UNCHECKED_CAST")
  fun <P0, R> Function(name: String, body: (P0) -> R) {
    // Casts the first argument as it is, with no type conversion or argument count check as Expo
    // does.
    functions[name] = { args -> body(args[0] as P0) }
  }
}
