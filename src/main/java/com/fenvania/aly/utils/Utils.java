package com.fenvania.aly.utils;

import org.cocos2dx.javascript.AppActivity;

public class Utils {

    /**
     * Hands the attribution's Facebook-purchase state to the script.
     */
    public static void getBuyFbState(boolean first) {
        AppActivity.evalString("AndroidMgr.getBuyFbState(" + first + ")");
    }
}
