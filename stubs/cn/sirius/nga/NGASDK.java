// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: init succeeds, and loadAd posts
// onRequestAd, then onReadyAd with a controller that plays no real ad.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public class NGASDK {
    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        Log.i("NGASDK", "init " + params);
        callback.success();
    }

    public void loadAd(NGAVideoProperties props) {
        final NGAVideoListener listener = props.getListener();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestAd();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReadyAd(new NGAVideoController(listener));
            }
        });
    }
}
