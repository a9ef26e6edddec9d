/*
 * Shows a non-cancelable dialog where the player says whether a payment went through. Each of the
 * two buttons passes that answer to DYIAPHandlerOpen.afterPay and closes the dialog; clicks on any
 * other view are ignored.
 */
package com.belbevo.open.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belbevo.hyrj.aligames.R;

public class DYPayResultDlg extends Dialog implements View.OnClickListener{
    public DYPayResultDlg(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dy_pay_result);
        setCancelable(false);
        findViewById(R.id.btn_pay_succ).setOnClickListener(this);
        findViewById(R.id.btn_pay_fail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int nBtnId = v.getId();
        if (nBtnId == R.id.btn_pay_succ) {
            DYIAPHandlerOpen.getInstance().afterPay(true);
            dismiss();
        } else if (nBtnId == R.id.btn_pay_fail) {
            DYIAPHandlerOpen.getInstance().afterPay(false);
            dismiss();
        }
    }
}
