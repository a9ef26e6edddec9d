/*
 * Forwards the script's login steps (init, login, logout and enter) to one registered
 * DYLoginHandler and sends its results back to Lua listeners through
 * DYCommon.notifyScriptListener. Every success callback answers SUCC and every failure callback
 * answers FAIL, so the listener handle alone tells which step an answer belongs to. JobsTest shows
 * the order the handler expects: init before login, then enter with the role's JSON, then logout.
 */
package com.belbevo.common;

public class DYLoginMgr {
    public interface DYLoginHandler {
        void init(String szParam, int nListener);

        void login(String szParam, int nListener);

        void logout(String szParam, int nListener);

        void enter(String szParam, int nListener);
    }

    /**
     * Null until AppActivity.onCreate calls setHandler, so forwarders called earlier throw
     * NullPointerException.
     */
    private static DYLoginHandler mHandler = null;

    public static void setHandler(DYLoginHandler handler) {
        mHandler = handler;
    }

    public static void init(String szParam, int nListener) {
        mHandler.init(szParam, nListener);
    }

    public static void login(String szParam, int nListener) {
        mHandler.login(szParam, nListener);
    }

    public static void logout(String szParam, int nListener) {
        mHandler.logout(szParam, nListener);
    }

    public static void enter(String szParam, int nListener) {
        mHandler.enter(szParam, nListener);
    }

    public static void onInitSucc(String szParam, int nListener) {
        DYCommon.notifyScriptListener("SUCC", szParam, nListener);
    }

    public static void onInitFail(String szParam, int nListener) {
        DYCommon.notifyScriptListener("FAIL", szParam, nListener);
    }

    public static void onLoginSucc(String szParam, int nListener) {
        DYCommon.notifyScriptListener("SUCC", szParam, nListener);
    }

    public static void onLoginFail(String szParam, int nListener) {
        DYCommon.notifyScriptListener("FAIL", szParam, nListener);
    }

    public static void onLogoutSucc(String szParam, int nListener) {
        DYCommon.notifyScriptListener("SUCC", szParam, nListener);
    }
}
