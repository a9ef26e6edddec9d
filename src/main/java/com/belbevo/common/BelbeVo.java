/*
 * Shared slot for the current activity; null until AppActivity.onCreate sets it.
 */
package com.belbevo.common;

import android.app.Activity;

public class BelbeVo {
    public static Activity theActivity = null;
}
