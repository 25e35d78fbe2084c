/*
 * Binds to the main looper whatever thread builds it, so handleMsg always runs on the main thread,
 * with each message passed on unchanged.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that hands its messages to a callback.
 */
class CallbackHandler extends Handler {
    final MessageCallback callback;

    CallbackHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMsg(msg);
    }
}
