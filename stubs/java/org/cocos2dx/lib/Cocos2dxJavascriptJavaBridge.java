// Stand-in for the Cocos2d-x JavaScript bridge: with no script engine here, it logs each script it is
// given, so runs and tests see what reaches the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
