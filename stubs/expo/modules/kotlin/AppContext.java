// Stand-in for the Expo modules runtime's AppContext: the Expo / React Native runtime that loads
// these modules is the host and is not rebuilt here. Only what the modules read.
package expo.modules.kotlin;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ContextKeys;
import unnamed.ExecutionContext;
import unnamed.ScopeHandle;

public class AppContext {
    /** The React context: getReactContext() gives null once the host has let it go. */
    public final MainRuntime runtime;
    /** The main-Looper scope that module work is launched on. */
    public final ScopeHandle mainQueue;

    public AppContext(ReactApplicationContext reactContext) {
        runtime = new MainRuntime(reactContext);
        Executor mainThread = new Handler(Looper.getMainLooper())::post;
        mainQueue = new ScopeHandle(ExecutionContext.EMPTY.plus(ContextKeys.DISPATCHER, mainThread));
    }

    public static final class MainRuntime extends AtomicReference<ReactApplicationContext> {
        MainRuntime(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        public ReactApplicationContext getReactContext() {
            return get();
        }
    }
}
