// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

    public void onPurchaseSuccess(String orderDesc) {
        Log.d("Cocos2dxActivity", "onPurchaseSuccess " + orderDesc);
    }
}
