package wj.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * The Java side of the game: the game's requests and queries come in here, and the answers go back
 * to it through call_cpp_back. Each platform extends it with its own hooks.
 */
public abstract class WJUtils {

    /**
     * Request type: the game asks to exit.
     */
    public static final int MSG_EXIT_GAME = 1;

    private static WJUtils sInstance;

    private WJUtilsInterface mInterface;
    private Handler mHandler;

    public static WJUtils getInstance() {
        return sInstance;
    }

    public void start(WJUtilsInterface wjui) {
        // Until start runs, sInstance is null, so the static entry points must not be called
        // before it.
        sInstance = this;
        mInterface = wjui;
        // Bound to the main looper, so requests from the game's thread run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onHandleMessage(msg);
            }
        });
        // The hooks run in this order, and only once the handler exists, so any hook may already
        // send messages.
        onActivityCreate();
        extractObbFile();
        registerIap();
        registerNotification();
    }

    public WJUtilsInterface getInterface() {
        return mInterface;
    }

    public Activity getActivity() {
        return mInterface.getActivity();
    }

    public static boolean isMoreGameAvailable() {
        // False both before start and when the platform gives a null or empty URL.
        return sInstance != null && !TextUtils.isEmpty(sInstance.getPlatformMoreGameUrl());
    }

    /**
     * Called by the game, from any thread: the request reaches onHandleMessage on the main thread,
     * with the param in the message's data under "param".
     */
    public static void sendMessage(int type, String param) {
        Message msg = sInstance.mHandler.obtainMessage(type);
        msg.getData().putString("param", param);
        msg.sendToTarget();
    }

    /**
     * Called by the game: a query, answered at once.
     */
    public static String sendRetStringMessage(int type, String param) {
        // Unlike sendMessage, this runs on the caller's thread and returns at once.
        return sInstance.onHandleRetStringMessage(type, param);
    }

    /**
     * Returns true when the request was handled.
     */
    protected boolean onHandleMessage(Message msg) {
        if (msg.what == MSG_EXIT_GAME) {
            if (canExitGame()) {
                exitGame();
            }
            // The exit request counts as handled even when canExitGame refuses it, so nothing else
            // acts on it.
            return true;
        }
        // False lets a subclass handle its own request types after calling this.
        return false;
    }

    /**
     * The answer to a query that no platform knows is an empty string.
     */
    protected String onHandleRetStringMessage(int type, String param) {
        return "";
    }

    protected boolean canExitGame() {
        return true;
    }

    protected void exitGame() {
        // Finishes only the activity; the process is left running.
        getActivity().finish();
    }

    public void onStart() {
        onActivityStart();
    }

    public void onResume() {
        onActivityResume();
    }

    public void onPause() {
        onActivityPause();
    }

    public void onStop() {
        onActivityStop();
    }

    public void onDestroy() {
        // Drops pending requests so that none runs after the activity is gone; sInstance stays
        // set.
        mHandler.removeCallbacksAndMessages(null);
        unRegisterIap();
    }

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityStop();

    protected abstract void onActivityPause();

    protected abstract void onActivityResume();

    protected abstract void extractObbFile();

    protected abstract String getPlatformName();

    protected abstract String getPlatformMoreGameUrl();

    protected abstract String getStoreName();

    protected abstract void requestIap(String productId);

    protected abstract void registerIap();

    protected abstract void unRegisterIap();

    protected abstract void registerNotification();

    /**
     * Hands a result back to the game; the game's C++ library holds it.
     */
    public static native void call_cpp_back(int code, String param, int type);

    public static native boolean nativeIsV2();
}
