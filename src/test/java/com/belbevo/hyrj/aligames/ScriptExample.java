/*
 * Runs one full pass of the script's calls for a reader to watch: login, enter, pay, ad,
 * activation, logout and quit, with every log line printed. It asserts nothing itself, but answer
 * still fails the run if a listener never hears back.
 */
package com.belbevo.hyrj.aligames;

import static com.belbevo.hyrj.aligames.ScriptSide.answer;
import static com.belbevo.hyrj.aligames.ScriptSide.idle;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import activation.ActivationServer;

import com.belbevo.common.DYADMgr;
import com.belbevo.common.DYCommon;
import com.belbevo.common.DYIAPMgr;
import com.belbevo.common.DYLoginMgr;
import com.belbevo.open.common.DYActivationDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// The start command's example (mvn -B -q test -Dtest=ScriptExample): it plays the game script's part, calling
// the static entries in the order the game does. Each answer shows as a Cocos2dxLuaJavaBridge line.
@RunWith(RobolectricTestRunner.class)
public class ScriptExample {
    @Test
    public void play() throws Exception {
        // Sends Robolectric's log to System.out, which is where the Cocos2dxLuaJavaBridge lines
        // appear.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        ActivationServer server = new ActivationServer(0);

        DYLoginMgr.init("", 1);
        answer(1);
        DYLoginMgr.login("", 2);
        answer(2);
        // Set before enter and pay, as JobsTest does before paying.
        DYCommon.setAccountId("account-1");
        DYLoginMgr.enter("{\"regionId\":\"1\",\"regionName\":\"S1\",\"roleId\":\"role-1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}", 3);

        DYIAPMgr.init("", 4);
        answer(4);
        DYIAPMgr.pay("{\"orderId\":\"order-1\",\"price\":\"6\"}", 5);
        // Lets UCGameSdk's pay events run, so the result dialog exists before its button is
        // clicked.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_succ).performClick();
        answer(5);

        DYADMgr.init("", 6);
        answer(6);
        System.out.println("DYADMgr.canShow: " + DYADMgr.canShow(""));
        DYADMgr.show("", 7);
        answer(7);

        DYActivationDlg.showActivation(8, "{\"url\":\"" + server.getUrl() + "\",\"accountId\":\"account-1\"}");
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.code_input)).setText("CODE-1");
        dlg.findViewById(R.id.btn_active).performClick();
        TextView tip = dlg.findViewById(R.id.error_tip);
        // Waits up to 500 idles for the server's refusal to make the tip visible, then prints the
        // tip's text.
        for (int i = 0; i < 500 && tip.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        System.out.println("activation dialog says: " + tip.getText());
        server.stop();

        // Logout's answer does not come at 9 (JobsTest waits at -1), so only idle follows; tryQuit
        // "true" then finishes the activity.
        DYLoginMgr.logout("", 9);
        idle();
        DYCommon.tryQuit("true", "0");
    }
}
