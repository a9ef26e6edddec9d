/*
 * Runs obj's public method szMethod(String) with szParam on BelbeVo.theActivity's UI thread,
 * finding it by reflection; lookup and call errors are printed, not thrown.
 */
package com.belbevo.common;

public class DYThreadHelper {
    public static void runOnUIThread(final Object obj, final String szMethod, final String szParam) {
        BelbeVo.theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    obj.getClass().getMethod(szMethod, String.class).invoke(obj, szParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
