// Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It logs what it is
// asked and answers with the SDK's event numbers, posted to the main looper: initSdk 1, login 4 with a new
// session id, logout 13, exit 15, pay 7 then 8 (the player left the pay screen; it never reports paid).
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static UCGameSdk mInstance = null;
    private final List<SDKEventReceiver> mReceivers = new ArrayList<>();
    private boolean mInited = false;

    public static UCGameSdk defaultSdk() {
        if (mInstance == null) {
            mInstance = new UCGameSdk();
        }
        return mInstance;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        Log.i(TAG, "initSdk " + params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
        mInited = true;
        post(1, null);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("login " + params, activity);
        byte[] session = new byte[16];
        new SecureRandom().nextBytes(session);
        String szSid = Base64.getEncoder().encodeToString(session);
        Log.i(TAG, "session " + szSid);
        post(4, szSid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("logout " + params, activity);
        post(13, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("exit " + params, activity);
        post(15, "");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("pay " + params, activity);
        OrderInfo order = new OrderInfo();
        post(7, order);
        post(8, order);
    }

    private void check(String szAsked, Activity activity) throws AliLackActivityException, AliNotInitException {
        Log.i(TAG, szAsked);
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!mInited) {
            throw new AliNotInitException();
        }
    }

    private void post(final int nEvent, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<>(mReceivers)) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != nEvent) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[]{arg});
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
