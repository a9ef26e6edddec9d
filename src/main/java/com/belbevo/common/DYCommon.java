/*
 * Sends answers back to the Lua script and keeps the account id the script reports.
 * notifyScriptListener wraps an event and a param as {"event","param"} JSON and calls the Lua
 * function on the GL thread. tryQuit reads its listener from text and passes the quit to
 * DYCommonHandlerOpen.
 */
package com.belbevo.common;

import com.belbevo.open.common.DYCommonHandlerOpen;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class DYCommon {
    private static String mAccountId = "";

    public static void notifyScriptListener(String szEvent, String szParam, final int nListener) {
        final JSONObject objRet = new JSONObject();
        try {
            objRet.put("event", szEvent);
            // JobsTest compares the whole answer string, so event is put before param.
            objRet.put("param", szParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nListener, objRet.toString());
                // The Lua function is released right after its one call, so each listener handle
                // takes a single answer.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(nListener);
            }
        });
    }

    // set by the game script once its server has resolved the login's sid
    public static void setAccountId(String szAccountId) {
        mAccountId = szAccountId;
    }

    public static String getAccountId() {
        return mAccountId;
    }

    public static void tryQuit(String szParam, String szListener) {
        // parseInt throws NumberFormatException if szListener is not a decimal int, as in
        // JobsTest's "0".
        DYCommonHandlerOpen.getInstance().tryQuit(szParam, Integer.parseInt(szListener));
    }
}
