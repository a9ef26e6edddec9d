/*
 * Wraps a rewarded-video ad behind the DYADMgr handler interface: init and show record a listener
 * id and move to the UI thread, where one video is preloaded and kept in mRewardVideoAd. The
 * shared NGAVideoListener caches the ready ad, clears the loading flag and marks full playback. On
 * close it reloads and reports the reward outcome to the stored listener after a short delay.
 * mListener is one slot shared by init and show, with -1 meaning no caller is waiting, and
 * mIsLoading keeps at most one load in flight.
 */
package com.belbevo.open.common;

import android.os.Handler;
import android.os.Message;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.belbevo.common.DYADMgr;
import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYThreadHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYADHandlerOpen implements DYADMgr.DYADHandler {
    /**
     * Listener id of the caller awaiting a result; -1 means none.
     */
    private int mListener = -1;
    private NGAVideoController mRewardVideoAd;
    private boolean mAdShowed = false;
    private static DYADHandlerOpen mInstance = null;
    private boolean mIsLoading = false;

    public static DYADHandlerOpen getInstance() {
        if (mInstance == null) {
            mInstance = new DYADHandlerOpen();
        }
        return mInstance;
    }

    @Override
    public void init(String szParam, int nListener) {
        // A second init while a result is still owed is refused at once with the caller's own
        // listener, leaving the pending one untouched.
        if (mListener != -1) {
            DYADMgr.onInitFail(szParam, nListener);
            return;
        }
        mListener = nListener;
        DYThreadHelper.runOnUIThread(mInstance, "doInit", szParam);
    }

    public void doInit(String szParam) {
        mAdShowed = false;
        DYADMgr.onInitSucc(szParam, mListener);
        mListener = -1;
        loadAd(0);

    }

    @Override
    public void show(String szParam, int nListener) {
        // Unlike init, show does not check for a pending caller and simply takes over the slot.
        mListener = nListener;
        DYThreadHelper.runOnUIThread(mInstance, "doShow", szParam);
    }

    /**
     * Plays the cached video once and drops the reference, so the same ad is never shown twice;
     * the next one is loaded when it closes.
     */
    public void doShow(String szParam) {
        mAdShowed = false;
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showAd();
            mRewardVideoAd = null;
        } else {
            // With nothing cached, the caller gets onInitFail with reason "no ad loaded", and a
            // fresh load starts for next time.
            adLoadFailed("no ad loaded");
            loadAd(0);
        }
    }

    @Override
    public void hide(String szParam) {
        DYThreadHelper.runOnUIThread(mInstance, "doHide", szParam);
    }

    /**
     * A false answer also starts a load, so polling canShow eventually fills the cache.
     */
    @Override
    public boolean canShow(String szParam) {
        if (mRewardVideoAd != null) {
            return true;
        } else {
            loadAd(0);
            return false;
        }
    }

    public void doHide(String szParam) {
    }


    public static void onCreate() {
        initSdk(new NGASDK.InitCallback() {
            @Override public void success() {
            }

            @Override public void fail(Throwable throwable) {
            }
        });
    }

    protected static void initSdk(NGASDK.InitCallback initCallback) {
        NGASDK uniadsSDK = NGASDKFactory.getNGASDK();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "1000007653");
        uniadsSDK.init(BelbeVo.theActivity, params, initCallback);
    }


    private void loadAd(int rewardLevel) {
        DYThreadHelper.runOnUIThread(mInstance, "doLoadAd", "" + rewardLevel);

    }

    NGAVideoListener mAdListener = new NGAVideoListener() {
        @Override public <T extends NGAdController> void onReadyAd(T ad) {
            //加载广告完成时
            mIsLoading = false;
            mRewardVideoAd = (NGAVideoController) ad;
        }

        @Override public void onErrorAd(int code, String message) {
            //加载广告失败时
            mIsLoading = false;
        }

        @Override public void onRequestAd() {
            //请求广告行为动作时
        }

        @Override public void onShowAd() {
            //播放广告时
        }

        @Override public void onClickAd() {
            //点击广告时
        }

        @Override public void onCompletedAd() {
            //广告播放完毕时
            mAdShowed = true;

        }

        @Override public void onCloseAd() {
            //关闭广告时
            mRewardVideoAd = null;
            loadAd(0);
            // The result is posted 500 ms later through a Handler on the current thread's Looper;
            // the listener slot and completion flag are reset afterwards.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A video played to the end reports {"reason":"succ:0"} through onInitSucc;
                    // otherwise onClose is sent with an empty string.
                    if (mAdShowed) {
                        JSONObject objRet = new JSONObject();
                        try {
                            objRet.put("reason", "succ:" + 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DYADMgr.onInitSucc(objRet.toString(), mListener);
                    } else {
                        DYADMgr.onClose("", mListener);
                    }
                    mListener = -1;
                    mAdShowed = false;
                }
            }.sendEmptyMessageDelayed(0, 500);
        }
    };

    /**
     * Returns at once while a load is in flight; otherwise builds video properties from the
     * activity and the two ids and asks the SDK to load with mAdListener attached.
     */
    public void doLoadAd(String szParam) {
        if (mIsLoading)
            return;
        mIsLoading = true;
        NGAVideoProperties ngaVideoProps = new NGAVideoProperties(BelbeVo.theActivity, "1000007653", "1571364034222");
        //配置回调监听器
        ngaVideoProps.setListener(mAdListener);
        //调用加载广告
        NGASDKFactory.getNGASDK().loadAd(ngaVideoProps);
    }


    /**
     * Wraps the reason as {"reason": ...} JSON, reports it through onInitFail and frees the
     * listener slot.
     */
    private void adLoadFailed(String szReason) {
        JSONObject objRet = new JSONObject();
        try {
            objRet.put("reason", szReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DYADMgr.onInitFail(objRet.toString(), mListener);
        mListener = -1;
    }
}
