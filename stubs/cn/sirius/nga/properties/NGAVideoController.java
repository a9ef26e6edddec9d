// Stand-in for the NGA ad SDK's rewarded video (an ad service, not rebuilt here): showAd plays no video,
// it posts onShowAd, onCompletedAd and onCloseAd to the main looper.
package cn.sirius.nga.properties;

import android.os.Handler;
import android.os.Looper;

public class NGAVideoController implements NGAdController {
    private final NGAVideoListener mListener;

    public NGAVideoController(NGAVideoListener listener) {
        mListener = listener;
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onShowAd();
                mListener.onCompletedAd();
                mListener.onCloseAd();
            }
        });
    }
}
