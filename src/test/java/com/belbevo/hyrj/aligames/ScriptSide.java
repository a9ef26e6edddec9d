package com.belbevo.hyrj.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

// The game script's side: it reads the answers that the Lua bridge stand-in logs.
public class ScriptSide {
    // runs what is due on the main looper, delayed messages included, and gives background threads a moment
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Thread.sleep(10);
    }

    // the first {"event", "param"} handed to Lua function nListener, idling until it comes
    public static JSONObject answer(int nListener) throws Exception {
        String szPrefix = nListener + " ";
        for (int i = 0; i < 500; i++) {
            idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
                if (item.msg.startsWith(szPrefix)) {
                    return new JSONObject(item.msg.substring(szPrefix.length()));
                }
            }
        }
        throw new AssertionError("no answer at " + nListener);
    }
}
