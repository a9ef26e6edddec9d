// Stand-in for the Cocos2d-x Lua bridge (there is no Lua VM here): it logs each value handed to a Lua
// function, with the function's id, so that runs and tests read what the game script would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int nFunctionId, String szValue) {
        Log.i(TAG, nFunctionId + " " + szValue);
        return 0;
    }

    public static int releaseLuaFunction(int nFunctionId) {
        return 0;
    }
}
