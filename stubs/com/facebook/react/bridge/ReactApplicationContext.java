// Stand-in for React Native's ReactApplicationContext: the React Native / Expo runtime that loads
// these modules is the host and is not rebuilt here. Only what the modules call.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
