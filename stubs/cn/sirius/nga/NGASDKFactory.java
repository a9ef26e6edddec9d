// Stand-in for the NGA ad SDK's entry point (an ad service, not rebuilt here).
package cn.sirius.nga;

public class NGASDKFactory {
    private static NGASDK mInstance = null;

    public static NGASDK getNGASDK() {
        if (mInstance == null) {
            mInstance = new NGASDK();
        }
        return mInstance;
    }
}
