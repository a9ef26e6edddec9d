/*
 * Forwards the script's pay calls to one registered DYIAPHandler and sends the handler's results
 * back as script answers. init and pay go to the handler. onInitSucc and onPaySucc both answer
 * SUCC, and onInitFail and onPayFail both answer FAIL, so only the listener handle tells which
 * call is being answered.
 */
package com.belbevo.common;

public class DYIAPMgr {
    public interface DYIAPHandler {
        void init(String szParam, int nListener);

        void query(String szParam, int nListener);

        void pay(String szParam, int nListener);
    }

    /**
     * Null until setHandler runs in AppActivity.onCreate, so earlier calls throw
     * NullPointerException.
     */
    private static DYIAPHandler mHandler = null;

    public static void setHandler(DYIAPHandler handler) {
        mHandler = handler;
    }

    public static void init(String szParam, int nListener) {
        mHandler.init(szParam, nListener);
    }

    public static void pay(String szParam, int nListener) {
        mHandler.pay(szParam, nListener);
    }

    public static void onInitSucc(String szParam, int nListener) {
        DYCommon.notifyScriptListener("SUCC", szParam, nListener);
    }

    public static void onInitFail(String szParam, int nListener) {
        DYCommon.notifyScriptListener("FAIL", szParam, nListener);
    }

    public static void onPaySucc(String szParam, int nListener) {
        DYCommon.notifyScriptListener("SUCC", szParam, nListener);
    }

    public static void onPayFail(String szParam, int nListener) {
        DYCommon.notifyScriptListener("FAIL", szParam, nListener);
    }
}
