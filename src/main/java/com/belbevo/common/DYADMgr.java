/*
 * Forwards the script's ad calls to one registered DYADHandler and turns the handler's callbacks
 * into script answers. init, show and canShow go straight to the handler. onInitSucc, onInitFail
 * and onClose send SUCC, FAIL or CLOSE with the given param to Lua listener nListener through
 * DYCommon.notifyScriptListener.
 */
package com.belbevo.common;

public class DYADMgr {
    public interface DYADHandler {
        void init(String szParam, int nListener);

        void show(String szParam, int nListener);

        void hide(String szParam);

        boolean canShow(String szParam);
    }

    /**
     * Null until setHandler runs in AppActivity.onCreate, so a forwarder called earlier throws
     * NullPointerException.
     */
    private static DYADHandler mHandler = null;

    public static void setHandler(DYADHandler handler) {
        mHandler = handler;
    }

    public static void init(String szParam, int nListener) {
        mHandler.init(szParam, nListener);
    }

    public static void show(String szParam, int nListener) {
        mHandler.show(szParam, nListener);
    }

    public static boolean canShow(String szParam) {
        return mHandler.canShow(szParam);
    }

    public static void onInitSucc(String szParam, int nListener) {
        DYCommon.notifyScriptListener("SUCC", szParam, nListener);
    }

    public static void onInitFail(String szParam, int nListener) {
        DYCommon.notifyScriptListener("FAIL", szParam, nListener);
    }

    public static void onClose(String szParam, int nListener) {
        DYCommon.notifyScriptListener("CLOSE", szParam, nListener);
    }
}
