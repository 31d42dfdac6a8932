// Stand-in for the Expo modules runtime's exception for a lost React context: the runtime is the
// host and is not rebuilt here.
package unnamed;

public class pb extends IllegalStateException {
    public pb(int code) {
        super("The React context is gone (" + code + ")");
    }
}
