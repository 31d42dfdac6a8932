// Stand-in for the Expo modules runtime's common exceptions: the runtime is the host and is not
// rebuilt here. Only the one the modules throw.
package expo.modules.kotlin.exception;

public class Exceptions {
    /** The React context is no longer there. */
    public static class ReactContextLost extends IllegalStateException {
        public ReactContextLost() {
            super("The React context is gone");
        }
    }
}
