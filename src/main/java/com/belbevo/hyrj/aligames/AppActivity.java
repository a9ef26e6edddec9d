/*
 * Wires the program together when the activity is created. It publishes itself in BelbeVo and
 * registers the Open handlers that DYLoginMgr, DYIAPMgr and DYADMgr forward to.
 */
package com.belbevo.hyrj.aligames;

import android.app.Activity;
import android.os.Bundle;

import com.belbevo.common.BelbeVo;
import com.belbevo.common.DYADMgr;
import com.belbevo.common.DYIAPMgr;
import com.belbevo.common.DYLoginMgr;
import com.belbevo.open.common.DYADHandlerOpen;
import com.belbevo.open.common.DYIAPHandlerOpen;
import com.belbevo.open.common.DYLoginHandlerOpen;

// The game's start: the engine draws the game, so it has no content of its own.
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so theActivity is in place before the handlers are fetched and
        // DYADHandlerOpen.onCreate runs.
        BelbeVo.theActivity = this;
        DYLoginMgr.setHandler(DYLoginHandlerOpen.getInstance());
        DYIAPMgr.setHandler(DYIAPHandlerOpen.getInstance());
        DYADMgr.setHandler(DYADHandlerOpen.getInstance());
        DYADHandlerOpen.onCreate();
    }
}
