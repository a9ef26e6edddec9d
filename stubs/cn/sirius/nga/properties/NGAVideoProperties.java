// Stand-in for the NGA ad SDK's rewarded-video request (an ad service, not rebuilt here).
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private NGAVideoListener mListener;

    public NGAVideoProperties(Activity activity, String szAppId, String szPosId) {
    }

    public void setListener(NGAVideoListener listener) {
        mListener = listener;
    }

    public NGAVideoListener getListener() {
        return mListener;
    }
}
