/*
 * Runs purchases through the game SDK for DYIAPMgr: pay stores the listener and the JSON order,
 * sdkPay signs and submits it on the UI thread, and afterPay reports the outcome. Success is not
 * taken from an SDK callback here. afterPay(true) comes from DYPayResultDlg when the player
 * confirms, while failures to parse or submit report false directly. mListener is the single
 * pending-request slot, -1 when idle.
 */
package com.belbevo.open.common;

import android.os.Handler;
import android.os.Message;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.belbevo.common.DYCommon;
import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYIAPMgr;
import com.belbevo.common.DYThreadHelper;
import com.belbevo.common.DYUtils;

import org.json.JSONObject;

public class DYIAPHandlerOpen implements DYIAPMgr.DYIAPHandler {
    private int mListener = -1;
    private String mPayParam = "";
    private static DYIAPHandlerOpen mInstance = null;

    public static DYIAPHandlerOpen getInstance() {
        if (mInstance == null) {
            mInstance = new DYIAPHandlerOpen();
        }
        return mInstance;
    }

    @Override
    public void init(String szParam, int nListener) {
        if (mListener != -1) {
            DYIAPMgr.onInitFail(szParam, nListener);
            return;
        }
        mListener = nListener;
        DYThreadHelper.runOnUIThread(mInstance, "doInit", szParam);
    }

    public void doInit(String szParam) {
        DYIAPMgr.onInitSucc(szParam, mListener);
        mListener = -1;
    }

    @Override
    public void query(String szParam, int nListener) {

    }

    @Override
    public void pay(String szParam, int nListener) {
        // Only one payment may be pending; a second is refused with its own listener.
        if (mListener != -1) {
            DYIAPMgr.onPayFail(szParam, nListener);
            return;
        }
        mListener = nListener;
        mPayParam = szParam;
        DYThreadHelper.runOnUIThread(mInstance, "doPay", szParam);
    }

    public void doPay(String szParam) {
        sdkPay();

    }

    private String sdkSign(String sig) {
        return DYUtils.getMD5(sig);
    }

    /**
     * Reads mPayParam, which pay set to the same text as szParam.
     */
    private void sdkPay() {
        JSONObject objPay = null;
        try {
            objPay = new JSONObject(mPayParam);
        } catch (Exception e) {
            e.printStackTrace();
            afterPay(false);
            return;
        }
        String szOrderId = objPay.optString("orderId");
        String szProdPrice = objPay.optString("price");
        String szAccountId = DYCommon.getAccountId();
        // Joins the fields in key order with no separators and appends the API key before hashing.
        // For example, account a1, price 6 and order o9 give
        // accountId=a1amount=6cpOrderId=o9notifyUrl=, then the notify address, then the key.
        String sign = sdkSign("accountId=" + szAccountId + "amount=" + szProdPrice + "cpOrderId=" + szOrderId + "notifyUrl=" + "https://pay.example/sdk/uc/ucpaycallback" + UCSdkConfig.getApiKey());

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("notifyUrl", "https://pay.example/sdk/uc/ucpaycallback");//用于接收支付结果服务器回调地址
        sdkParams.put("amount", szProdPrice);
        sdkParams.put("cpOrderId", szOrderId);//游戏内订单号
        sdkParams.put("accountId", szAccountId);//和登录时回调的accountID一致
        sdkParams.put("sign", sign);
        sdkParams.put("signType", "MD5");

        try {
            UCGameSdk.defaultSdk().pay(BelbeVo.theActivity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            afterPay(false);
        }
    }

    /**
     * Does nothing when no payment is pending, so a stray confirmation after a report is ignored.
     * Otherwise it reports after one second with the original order text and frees the slot.
     */
    public void afterPay(final boolean bSucc) {
        if (mListener == -1) {
            return;
        }
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (bSucc) {
                    DYIAPMgr.onPaySucc(mPayParam, mListener);
                } else {
                    DYIAPMgr.onPayFail(mPayParam, mListener);
                }
                mListener = -1;
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}
