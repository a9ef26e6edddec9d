/*
 * Handles quitting the game: tryQuit records the listener and moves to the UI thread, where
 * doTryQuit either ends the app at once or asks the game SDK to run its exit flow.
 */
package com.belbevo.open.common;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYThreadHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DYCommonHandlerOpen {

    private static DYCommonHandlerOpen mInstance = null;

    public static DYCommonHandlerOpen getInstance() {
        if (mInstance == null) {
            mInstance = new DYCommonHandlerOpen();
        }
        return mInstance;
    }


    private int mListener = -1;

    public void tryQuit(String szParam, int nListener) {
        mListener = nListener;
        DYThreadHelper.runOnUIThread(mInstance, "doTryQuit", szParam);
    }

    public void doTryQuit(String szParam) {
        // Only "1" or "true", ignoring case, forces the quit. Any other value goes to the SDK exit
        // flow; an uninitialised SDK force-closes instead, and a missing activity leaves the app
        // running.
        if (szParam.equalsIgnoreCase("1") || szParam.equalsIgnoreCase("true")) {
            doForceQuit();
        } else {
            try {
                UCGameSdk.defaultSdk().exit(BelbeVo.theActivity, null);
            } catch (AliNotInitException e) {
                doForceQuit();
            } catch (AliLackActivityException e) {
            }
        }
    }

    /**
     * Finishes the activity before terminating the process.
     */
    private void doForceQuit() {
        BelbeVo.theActivity.finish();
        Cocos2dxHelper.terminateProcess();
    }
}
