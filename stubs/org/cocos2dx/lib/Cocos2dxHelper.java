// Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here): there is no GL thread,
// so GL-thread work runs at once, and terminateProcess only logs, leaving the JVM running.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static void terminateProcess() {
        Log.i("Cocos2dxHelper", "terminateProcess");
    }
}
