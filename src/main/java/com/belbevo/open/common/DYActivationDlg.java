/*
 * Gates play behind an activation code: showActivation either reuses a code stored in default
 * SharedPreferences for the same accountId or opens a non-cancelable dialog. The dialog sends the
 * typed code, plus every field of the caller's JSON parameter except url, as a GET to that url. It
 * then parses the JSON reply, and when the reply approves a login it reports the code to the
 * script listener, stores accountId;code and closes. The static fields carry the listener,
 * parameters, preferences and pending code from showActivation into the dialog and its HTTP
 * callback.
 */
package com.belbevo.open.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevo.common.DYCommon;
import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYHttpMgr;
import com.belbevo.hyrj.aligames.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DYActivationDlg extends Dialog implements View.OnClickListener, TextWatcher {
    /**
     * Blocks repeated taps while a request is outstanding; every failure path clears it again.
     */
    protected boolean mLoading = false;
    private EditText mEditCode = null;
    private TextView mTextTip = null;
    /**
     * Static state set by showActivation and read by the dialog instance, so showActivation must
     * run before the dialog is used.
     */
    private static int mListener = -1;
    private static JSONObject mObjParam;
    private static SharedPreferences mPrefs;
    /**
     * The code that was sent, kept so the response handler can report and store it.
     */
    private static String mCacheCode = "";

    public DYActivationDlg(Context context, int nTheme) {
        super(context, nTheme);

        initDialog();
    }

    /**
     * The stored value has the form accountId;code. Example: stored "u42;ABC" with accountId "U42"
     * splits into ["u42","ABC"], matches ignoring case and reports {"code":"ABC"} with no dialog.
     * A code containing ';' splits into more than two parts and never auto-logs in.
     */
    public static void showActivation(int nListener, String szParam) {
        mListener = nListener;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(BelbeVo.theActivity);
        try {
            mObjParam = new JSONObject(szParam);
            String accountId = mObjParam.getString("accountId");
            String szCodeStorage = mPrefs.getString("ACTIVATION_CODE", "");
            String[] infos = szCodeStorage.split(";");
            if (szCodeStorage.trim().length() > 0 && infos.length == 2 && accountId.equalsIgnoreCase(infos[0])) {
                //自动登录
                JSONObject objRet = new JSONObject();
                try {
                    objRet.put("code", infos[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DYCommon.notifyScriptListener("SUCC", objRet.toString(), mListener);
                mListener = -1;
                return;
            }
        } catch (JSONException e) {
            // A missing or malformed parameter shows a toast but still falls through to open the
            // dialog.
            Toast.makeText(BelbeVo.theActivity, R.string.null_code_param, Toast.LENGTH_SHORT).show();
        }
        new DYActivationDlg(BelbeVo.theActivity, R.style.dy_dialog_style).show();
    }

    private void initDialog() {
        setContentView(R.layout.dy_activation);
        // Not cancelable, so back presses do not close it; in this code only a successful
        // activation dismisses it.
        setCancelable(false);
        findViewById(R.id.btn_active).setOnClickListener(this);
        mEditCode = findViewById(R.id.code_input);
        mEditCode.addTextChangedListener(this);
        mTextTip = findViewById(R.id.error_tip);
        mTextTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (mLoading) {
            return;
        }
        String szCode = mEditCode.getEditableText().toString();
        // A blank or whitespace-only code shows the prompt text in the tip and sends nothing.
        if (szCode.trim().length() > 0) {
            mLoading = true;
        } else {
            mTextTip.setVisibility(View.VISIBLE);
            mTextTip.setText(R.string.dysdk_active_title);
            return;
        }
        mLoading = true;
        mCacheCode = szCode;
        HashMap<String, String> requestParams = new HashMap<>();
        // code goes in first, so a "code" key in the caller's parameter overwrites the typed value
        // in the loop below.
        requestParams.put("code", szCode);

        String url = "";
        try {
            url = mObjParam.getString("url");
            String accountId = mObjParam.getString("accountId");

            // Every parameter key other than url, matched ignoring case, is forwarded as a string
            // request field.
            Iterator it = mObjParam.keys();
            while (it.hasNext()) {// 遍历JSONObject
                String key = it.next().toString();
                if (!key.equalsIgnoreCase("url")) {
                    requestParams.put(key, mObjParam.getString(key));
                }
            }
        } catch (JSONException e) {
            // If url or accountId is absent, no request is sent and the button works again.
            e.printStackTrace();
            mLoading = false;
            return;
        }
        DYHttpMgr.get(url, requestParams,
                new DYHttpMgr.DYHttpHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String accountId = "";
                        // A transport failure only shows a toast and re-enables the button; the
                        // dialog stays open.
                        if (msg.what == DYHttpMgr.ON_RESP_FAIL) {
                            mLoading = false;
                            Toast.makeText(BelbeVo.theActivity, R.string.dysdk_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            String szRespData = getRespData();
                            try {
                                // Keeps the text from the first '{' to the last '}' and strips
                                // every backslash before parsing; for example,
                                // cb({\"errorCode\":0}) becomes {"errorCode":0}. A reply with no
                                // brace makes substring throw, and the outer catch turns that into
                                // a silent retry.
                                int nStart = szRespData.indexOf("{");
                                int nEnd = szRespData.lastIndexOf("}");
                                String szFormated = szRespData.substring(nStart, nEnd + 1);
                                szFormated = szFormated.replaceAll("\\\\", "");

                                JSONObject objRespData = new JSONObject(szFormated);

                                // A missing errorCode reads as 0 and counts as success; a non-zero
                                // code shows errorMsg both as a toast and in the tip.
                                int nErrorCode = objRespData.optInt("errorCode");
                                if (nErrorCode != 0) {
                                    String errorMsg = objRespData.optString("errorMsg");
                                    Toast.makeText(BelbeVo.theActivity, errorMsg, Toast.LENGTH_SHORT).show();
                                    mTextTip.setVisibility(View.VISIBLE);
                                    mTextTip.setText(errorMsg);
                                    mLoading = false;
                                    return;
                                } else {
                                    JSONObject objData = objRespData.optJSONObject("data");
                                    if (objData != null) {
                                        String szThings = objData.optString("things");
                                        // Only data.things equal to "login", ignoring case,
                                        // activates; any other success reply just re-enables the
                                        // button with no message.
                                        if (szThings.equalsIgnoreCase("login")) {
                                            JSONObject objRet = new JSONObject();
                                            try {
                                                objRet.put("code", mCacheCode);
                                                accountId=mObjParam.getString("accountId");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            DYCommon.notifyScriptListener("SUCC", objRet.toString(), mListener);
                                            mListener = -1;
                                            // commit writes synchronously, so the next
                                            // showActivation finds the pair and skips the dialog.
                                            mPrefs.edit().putString("ACTIVATION_CODE", accountId + ";" + mCacheCode).commit();
                                            Toast.makeText(BelbeVo.theActivity, R.string.dysdk_active_success, Toast.LENGTH_SHORT).show();
                                            dismiss();
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mLoading = false;
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the error tip.
        mTextTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
