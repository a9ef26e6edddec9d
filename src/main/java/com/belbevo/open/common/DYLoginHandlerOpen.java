/*
 * Connects DYLoginMgr to the game SDK's account functions: init and login record a listener and
 * move to the UI thread. Their final results arrive later through the event receiver registered in
 * sdkInit, which reports to that listener and resets it to -1. The same receiver handles exit, and
 * handles the player leaving the payment screen by opening DYPayResultDlg so the purchase outcome
 * can be confirmed by hand. doEnter keeps the current role and region in mPlayerInfo, which other
 * code reads through getPlayerInfo.
 */
package com.belbevo.open.common;

import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.belbevo.common.DYCommon;
import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYLoginMgr;
import com.belbevo.common.DYThreadHelper;
import com.belbevo.hyrj.aligames.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DYLoginHandlerOpen implements DYLoginMgr.DYLoginHandler {
    /**
     * Created on first need and reused, so only one confirmation dialog exists.
     */
    private DYPayResultDlg mPayResultDlg = null;
    /**
     * Shared by init and login; -1 means neither is waiting for a result.
     */
    private int mListener = -1;
    private UCPlayerInfo mPlayerInfo = new UCPlayerInfo();
    private static DYLoginHandlerOpen mInstance = null;

    public static DYLoginHandlerOpen getInstance() {
        if (mInstance == null) {
            mInstance = new DYLoginHandlerOpen();
        }
        return mInstance;
    }

    @Override
    public void init(String szParam, int nListener) {
        // Refused while an init or login result is still owed.
        if (mListener != -1) {
            DYLoginMgr.onInitFail(szParam, nListener);
            return;
        }

        mListener = nListener;
        DYThreadHelper.runOnUIThread(mInstance, "doInit", szParam);
    }

    public void doInit(String szParam) {
        sdkInit(szParam);
    }

    @Override
    public void login(String szParam, int nListener) {
        if (mListener != -1) {
            DYLoginMgr.onLoginFail(szParam, nListener);
            return;
        }
        mListener = nListener;
        DYThreadHelper.runOnUIThread(mInstance, "doLogin", szParam);
    }

    public void doLogin(String szParam) {
        sdkLogin(szParam);
    }


    /**
     * logout and enter never touch mListener, so they can run while init or login is pending.
     */
    @Override
    public void logout(String szParam, int nListener) {
        DYThreadHelper.runOnUIThread(mInstance, "doLogout", szParam);
    }

    public void doLogout(String szParam) {
        sdkLogout();
    }

    public void enter(String szParam, int nListener) {
        DYThreadHelper.runOnUIThread(mInstance, "doEnter", szParam);
    }

    /**
     * Missing fields become empty strings; a malformed szParam is swallowed and leaves mPlayerInfo
     * unchanged.
     */
    public void doEnter(String szParam) {
        try {
            JSONObject objParam = new JSONObject(szParam);
            String szRegionId = objParam.optString("regionId");
            String szRegionName = objParam.optString("regionName");

            String szRoleId = objParam.optString("roleId");
            String szRoleName = objParam.optString("roleName");
            String szRoleLevel = objParam.optString("roleLevel");
            ucSdkSubmitExtendData(szRegionId, szRegionName, szRoleId, szRoleName, szRoleLevel);
            mPlayerInfo.reset(szRegionId, szRegionName, szRoleId, szRoleName, szRoleLevel);
        } catch (Exception e) {
        }
    }

    public  UCPlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    private void sdkInit(String szParam) {
        // Forwards the launching intent's data string as pullup_info; getDataString returns null
        // when the intent carries no data.
        String fromPlatform = BelbeVo.theActivity.getIntent().getDataString();
        SDKParams sdkParams = new SDKParams();
        // 添加openUCSDK需要的参数到SDKParams中
        sdkParams.put("pullup_info", fromPlatform);
        try {
            ParamInfo gameParamInfo = new ParamInfo();
            gameParamInfo.setGameId(UCSdkConfig.gameId);
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
            // 是否开启测试模式
            sdkParams.put("debugMode", UCSdkConfig.debugMode);
            sdkParams.put("gameParams", gameParamInfo);
            UCGameSdk.defaultSdk().initSdk(BelbeVo.theActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();

            DYLoginMgr.onInitFail("", mListener);
            mListener = -1;
            return;
        }

        // Results come back by event number: 1 and 2 settle init, 4 and 5 settle login, 15 quits
        // and 8 opens the pay-result dialog.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(new SDKEventReceiver() {
            // 初始化成功回调
            @Subscribe(event = 1)
            private void onInitSucc() {
                DYLoginMgr.onInitSucc("", mListener);
                mListener = -1;
            }

            @Subscribe(event = 2)
            private void onInitFailed(String result) {
                DYLoginMgr.onInitFail("", mListener);
                mListener = -1;
            }

            // The session id is URL-encoded as openId while id and token stay empty; for example,
            // sid "a b+c" becomes "a+b%2Bc".
            @Subscribe(event = 4)
            private void onLoginSucc(String sid) {
                JSONObject objRet = new JSONObject();
                try {
                    objRet.put("id", "");
                    objRet.put("openId", URLEncoder.encode(sid, "utf-8"));
                    objRet.put("token", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                DYLoginMgr.onLoginSucc(objRet.toString(), mListener);
                mListener = -1;
            }

            @Subscribe(event = 5)
            private void onLoginFailed(String result) {
                DYLoginMgr.onLoginFail("", mListener);
                mListener = -1;
            }

            @Subscribe(event = 13)
            private void onLogoutSucc() {
            }

            @Subscribe(event = 14)
            private void onLogoutFailed() {
                Toast.makeText(BelbeVo.theActivity, "logout failed", Toast.LENGTH_SHORT).show();
            }

            @Subscribe(event = 15)
            private void onExit(String result) {
                // Passes "true" as the quit parameter, the value DYCommonHandlerOpen.doTryQuit
                // handles as an immediate quit.
                DYCommon.tryQuit("true", "0");
            }

            // 用户离开支付界面后，让玩家确认支付结果
            @Subscribe(event = 8)
            private void onPayUserExit(OrderInfo cpInfo) {
                if (mPayResultDlg == null) {
                    mPayResultDlg=new DYPayResultDlg(BelbeVo.theActivity, R.style.dysdk_dialog_style);
                }
                // Ignores repeat events while the dialog is already on screen.
                if (mPayResultDlg.isShowing()) {
                    return;
                }
                mPayResultDlg.show();
            }

            @Subscribe(event = 7)
            private void onCreateOrderSucc(OrderInfo cpInfo) {
            }

            @Subscribe(event = 16)
            private void onExitCanceled(String result) {
            }
        });

    }

    /**
     * A call that returns normally leaves the result to events 4 and 5; only the two caught
     * exceptions report failure here.
     */
    private void sdkLogin(String szParam) {
        try {
            UCGameSdk.defaultSdk().login(BelbeVo.theActivity, null);
            return;
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
        DYLoginMgr.onLoginFail("", mListener);
        mListener = -1;
        return;
    }

    /**
     * Reports logout success with no listener whether or not the SDK call threw.
     */
    private void sdkLogout() {
        try {
            UCGameSdk.defaultSdk().logout(BelbeVo.theActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
        DYLoginMgr.onLogoutSucc("", -1);
    }

    /**
     * The region arguments are stored under the keys zoneId and zoneName.
     */
    private void ucSdkSubmitExtendData(String zoneId, String zoneName, String roleId, String roleName, String roleLevel) {
        try {
            JSONObject data = new JSONObject();
            data.put("roleId", roleId);       //角色ID
            data.put("roleName", roleName);     //角色名
            data.put("roleLevel", roleLevel);     //角色等级
            data.put("zoneId", zoneId);       //游戏区服ID
            data.put("zoneName", zoneName);     //游戏区服名称
            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
        }
    }
}
