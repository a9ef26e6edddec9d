/*
 * Drives the static entries of DYLoginMgr, DYIAPMgr, DYADMgr, DYCommon and DYActivationDlg as the
 * game script would, against UCGameSdk, NGASDK and ActivationServer from stubs. Each job gets a
 * fresh AppActivity and a cleared log. Answers to Lua listeners are read back with
 * ScriptSide.answer, and what UCGameSdk was asked is read with ucLog.
 */
package com.belbevo.hyrj.aligames;

import static com.belbevo.hyrj.aligames.ScriptSide.answer;
import static com.belbevo.hyrj.aligames.ScriptSide.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import activation.ActivationServer;

import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYADMgr;
import com.belbevo.common.DYCommon;
import com.belbevo.common.DYIAPMgr;
import com.belbevo.common.DYLoginMgr;
import com.belbevo.open.common.DYActivationDlg;
import com.belbevo.open.common.DYLoginHandlerOpen;
import com.belbevo.open.common.DYPayResultDlg;
import com.belbevo.open.common.UCPlayerInfo;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The singletons live on between tests in one sandbox, so the jobs run in their names' order:
// login before init only fails while the UC SDK has never been initialised.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    private AppActivity mActivity;

    @Before
    public void setUp() {
        // Cleared before the activity is built, so logs from its onCreate stay and earlier jobs'
        // logs do not.
        ShadowLog.clear();
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Returns the rest of the first UCGameSdk log line that starts with szPrefix, so "session
     * AbC=" gives "AbC=". A repeated request type therefore reads its earliest call, and a missing
     * one fails the job.
     */
    private static String ucLog(String szPrefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
            if (item.msg.startsWith(szPrefix)) {
                return item.msg.substring(szPrefix.length());
            }
        }
        throw new AssertionError("UC SDK was not asked: " + szPrefix);
    }

    @Test
    public void job1StartRegistersTheHandlers() throws Exception {
        // The whole {"event","param"} string is checked here, event first.
        assertSame(mActivity, BelbeVo.theActivity);
        DYIAPMgr.init("iap", 1);
        DYADMgr.init("ad", 2);
        assertEquals("{\"event\":\"SUCC\",\"param\":\"iap\"}", answer(1).toString());
        assertEquals("SUCC", answer(2).getString("event"));
    }

    @Test
    public void job2LoginInitLoginEnterLogout() throws Exception {
        // Listener 3 must answer FAIL. Listeners 4 and 5 are two inits in a row, where the second
        // must fail and the first succeed. answer waits for each, so the order of the asserts
        // doesn't matter.
        DYLoginMgr.login("", 3);
        assertEquals("FAIL", answer(3).getString("event"));

        DYLoginMgr.init("", 4);
        DYLoginMgr.init("", 5);
        assertEquals("FAIL", answer(5).getString("event"));
        assertEquals("SUCC", answer(4).getString("event"));

        DYLoginMgr.login("", 6);
        JSONObject objLogin = answer(6);
        assertEquals("SUCC", objLogin.getString("event"));
        // UCGameSdk's session id is Base64 and can hold "+", "/" and "=". openId must be that id
        // URL-encoded, so "a+b=" becomes "a%2Bb%3D".
        String szOpenId = new JSONObject(objLogin.getString("param")).getString("openId");
        assertEquals(URLEncoder.encode(ucLog("session "), "utf-8"), szOpenId);

        DYLoginMgr.enter("{\"regionId\":\"7\",\"regionName\":\"East\",\"roleId\":\"r9\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}", 7);
        UCPlayerInfo info = DYLoginHandlerOpen.getInstance().getPlayerInfo();
        assertEquals("7 East r9 Hero 12", info.mRegionId + " " + info.mRegionName + " " + info.mRoleId + " " + info.mRoleName + " " + info.mRoleLevel);

        DYLoginMgr.logout("", 8);
        // The logout success is looked for at listener -1, not at the 8 that was passed.
        assertEquals("SUCC", answer(-1).getString("event"));
    }

    @Test
    public void job3PayAsksThePlayerForTheResult() throws Exception {
        String szPay = "{\"orderId\":\"o1\",\"price\":\"6\"}";
        // The expected sign below pins the pay input, so changing the order JSON, "acc1" or what
        // the pay handler signs changes the value.
        DYCommon.setAccountId("acc1");
        DYIAPMgr.pay(szPay, 10);
        // Runs the pay events UCGameSdk posted; it never reports paid, so a result dialog must
        // then be showing.
        idle();
        Matcher sign = Pattern.compile("sign=(\\w+)").matcher(ucLog("pay "));
        assertTrue(sign.find());
        assertEquals("7479c106cfa96c71f15bcf6d32c546f4", sign.group(1));
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof DYPayResultDlg && dlg.isShowing());
        dlg.findViewById(R.id.btn_pay_succ).performClick();
        // Success must answer with the pay JSON unchanged as param; JSONObject.quote gives its
        // escaped string form.
        assertEquals("{\"event\":\"SUCC\",\"param\":" + JSONObject.quote(szPay) + "}", answer(10).toString());

        DYIAPMgr.pay(szPay, 11);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_fail).performClick();
        assertEquals("FAIL", answer(11).getString("event"));

        // A param that is not JSON must still answer, with FAIL; answer idles by itself.
        DYIAPMgr.pay("not json", 12);
        assertEquals("FAIL", answer(12).getString("event"));
    }

    @Test
    public void job4AdShowsOnceLoaded() throws Exception {
        // The first canShow's result is ignored. Once idle has run what NGASDK posted, canShow
        // must be true and show must answer SUCC with reason "succ:0".
        DYADMgr.canShow("");
        idle();
        assertTrue(DYADMgr.canShow(""));
        DYADMgr.show("", 20);
        JSONObject objShow = answer(20);
        assertEquals("SUCC", objShow.getString("event"));
        assertEquals("succ:0", new JSONObject(objShow.getString("param")).getString("reason"));
    }

    @Test
    public void job5QuitFinishesTheActivity() throws Exception {
        // With "true" the activity must finish at once. With "0" it finishes only after UCGameSdk
        // is asked to exit and its posted event runs.
        DYCommon.tryQuit("true", "0");
        assertTrue(mActivity.isFinishing());

        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        DYCommon.tryQuit("0", "0");
        idle();
        ucLog("exit");
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void job6ActivationRefusedCodesAndNetworkErrors() throws Exception {
        ActivationServer server = new ActivationServer(0);
        DYActivationDlg.showActivation(30, "{\"url\":\"" + server.getUrl() + "\",\"accountId\":\"acc1\"}");
        Dialog dlg = ShadowDialog.getLatestDialog();
        TextView tip = dlg.findViewById(R.id.error_tip);
        EditText code = dlg.findViewById(R.id.code_input);
        View btnActive = dlg.findViewById(R.id.btn_active);

        // An empty code must make the tip visible with the activation title, checked without
        // idling.
        btnActive.performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(mActivity.getString(R.string.dysdk_active_title), tip.getText().toString());

        // The tip must show the server's errorMsg verbatim. The loop idles up to 500 times until
        // the tip names this code, so the previous code's message isn't taken for it.
        for (String szCode : new String[]{"abc", "xyz"}) {
            code.setText(szCode);
            btnActive.performClick();
            for (int i = 0; i < 500 && !tip.getText().toString().contains(szCode); i++) {
                idle();
            }
            assertEquals("activation code " + szCode + " is not valid", tip.getText().toString());
        }

        // With the server stopped, the dialog must toast the network error string.
        server.stop();
        code.setText("abc");
        btnActive.performClick();
        String szNetworkError = mActivity.getString(R.string.dysdk_network_error);
        for (int i = 0; i < 500 && !szNetworkError.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(szNetworkError, ShadowToast.getTextOfLatestToast());
    }
}
