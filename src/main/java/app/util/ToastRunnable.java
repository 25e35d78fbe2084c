/*
 * Shows a long toast with a fixed text when run; Toast needs a thread with a Looper, usually the
 * main thread.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final Context context;
    final String info;

    ToastRunnable(Context context, String info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }
}
