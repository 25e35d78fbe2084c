/*
 * Shows short messages as toasts. Most overloads funnel into showToast(context, duration, msg,
 * gravity), which passes only the message to show. show reuses one static Toast so a new message
 * replaces the text instead of queueing another toast, while the five-argument showToast builds a
 * separate toast from a custom layout.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.R;

public class ToastUtil {

  static Toast toast;

  public static void showToast(Context context, int resId) {
    showToast(context, Toast.LENGTH_SHORT, resId);
  }

  public static void showToast(Context context, String msg) {
    showToast(context, Toast.LENGTH_LONG, msg, Gravity.CENTER);
  }

  public static void showLongToast(Context context, int resId) {
    showToast(context, Toast.LENGTH_LONG, resId);
  }

  public static void showLongToast(Context context, String msg) {
    showToast(context, Toast.LENGTH_LONG, msg, Gravity.CENTER);
  }

  public static void showLongToast(Context context, String msg, int gravity) {
    showToast(context, Toast.LENGTH_LONG, msg, gravity);
  }

  public static void showToast(Context context, int duration, int resId) {
    showToast(context, duration, context.getString(resId), Gravity.BOTTOM);
  }

  public static void showToastMsg(Context context, int duration, String msg) {
    showToast(context, duration, msg, Gravity.BOTTOM);
  }

  public static void showToast(Context context, int duration, String msg, int gravity) {
    show(context, msg);
  }

  public static void showToast(Context context, int duration, String msg, int gravity, int offX) {
    Toast toast = Toast.makeText(context, msg, duration);
    // 消息提示是定制的
    View v = RelativeLayout.inflate(context, R.layout.toast_view, null);

    TextView tv = v.findViewById(R.id.toast_name);
    toast.setView(v);
    tv.setText(msg);

    // offX is used as the vertical offset; the horizontal offset is always 0.
    toast.setGravity(gravity, 0, offX);
    toast.show();
  }

  public static void show(Context context, String message) {
    try {
      // The first context passed creates the shared toast; later calls only change its text.
      if (toast != null) {
        toast.setText(message);
      } else {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      }

      toast.show();
    } catch (Exception e) {
      // Reached when showing fails, such as on a thread with no Looper; this prepares one, and
      // loop blocks the calling thread for about 3.5 seconds. Looper.prepare throws if the thread
      // already has a Looper.
      Looper.prepare();
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
      // the loop ends once the toast has had its time on screen
      new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
      Looper.loop();
    }
  }

}
