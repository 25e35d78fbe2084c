/*
 * Sets the status bar color and switches its icons and text between dark and light styles.
 * setAndroidNativeLightStatusBar applies the color, then takes one route: isFlyme, then isMIUI,
 * then a manufacturer match, else standard system UI flags. The non-standard routes change window
 * attributes or call window methods by reflection with decoded names, and the isMIUI route falls
 * back to standard flags when reflection fails.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import app.codec.PayloadDecoder;

public class StatusBarUtil
{

  /**
   * 修改状态栏文字颜色为黑色
   */
  public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark, int mStatusBarAlpha)
  {
    // Both branches clear translucency and let the window draw bar backgrounds, which
    // setStatusBarColor needs to take effect; mStatusBarAlpha is passed on as the color value
    // itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      activity.getWindow().setStatusBarColor(mStatusBarAlpha);//状态栏颜色
    }
    else
    {
      Window window = activity.getWindow();
      int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      window.clearFlags(flagTranslucentStatus);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      window.setStatusBarColor(mStatusBarAlpha);
    }

    View decor = activity.getWindow().getDecorView();
    if (isFlyme())
    {
      processFlyMe(dark, activity);
    }
    else if (isMIUI())
    {
      setMIUIStatusTextColor(activity, dark);
    }
    else if (Build.MANUFACTURER.equalsIgnoreCase(PayloadDecoder.decodePayload("")))
    {
      setOPPOStatusTextColor(dark, activity);
    }
    else
    {
      // dark selects LIGHT_STATUS_BAR, which gives dark icons on a light bar; these calls replace
      // every visibility flag rather than toggling one.
      if (dark)
      {
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      else
      {
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
    }
  }

  /**
   * 判断是否Flyme
   */
  public static boolean isFlyme()
  {
    try
    {
      // Only the existence of a method on Build is tested; getMethod throws if it is absent, so
      // the catch yields false.
      Method method = Build.class.getMethod(PayloadDecoder.decodePayload(""));
      return method != null;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * 设置状态栏图标为深色和魅族特定的文字风格
   */
  private static void processFlyMe(boolean dark, Activity activity)
  {
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();

    try
    {
      Class<?> instance = Class.forName(PayloadDecoder.decodePayload(""));
      Field value = instance.getDeclaredField(PayloadDecoder.decodePayload(""));
      // The bit is read from a field of the decoded class using params as target, then OR-ed into
      // the second field for dark or masked out otherwise, leaving that field's other bits
      // unchanged; reflection errors are printed and the window is left as is.
      int bitValue = value.getInt(params);
      Field field = instance
          .getDeclaredField(PayloadDecoder.decodePayload(""));
      field.setAccessible(true);
      int oriValue = field.getInt(params);

      if (dark)
        field.set(params, (oriValue | bitValue));
        //取反
      else
        field.set(params, (oriValue & ~bitValue));

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static boolean isMIUI()
  {
    Properties prop = new Properties();
    return prop.getProperty(PayloadDecoder.decodePayload(""), null) != null
        || prop.getProperty(PayloadDecoder.decodePayload(""), null) != null
        || prop.getProperty(PayloadDecoder.decodePayload(""), null) != null;
  }

  /**
   * 设置MIUI样式
   */
  private static void setMIUIStatusTextColor(Activity activity, boolean dark)
  {
    // processMIUI returns false when the window is null or any reflective step throws; only then
    // are the standard flags used, and only on API 23 and up.
    boolean r = processMIUI(dark, activity);
    if (!r)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        if (dark)
        {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          {
            activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
          }
        }
        else
        {
          activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
      }
    }
  }

  /**
   * 设置小米样式
   */
  private static boolean processMIUI(boolean dark, Activity activity)
  {
    Window window = activity.getWindow();
    boolean result = false;
    if (window != null)
    {
      Class clazz = window.getClass();
      try
      {
        int darkModeFlag;
        Class layoutParams = Class.forName(PayloadDecoder.decodePayload(""));
        Field field = layoutParams.getField(PayloadDecoder.decodePayload(""));
        darkModeFlag = field.getInt(layoutParams);
        // The looked-up method takes a value and a mask: passing the flag twice sets it, passing 0
        // with it clears it.
        Method extraFlagField = clazz.getMethod(PayloadDecoder.decodePayload(""), int.class, int.class);
        if (dark)
        {
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
        }
        else
        {
          extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
        }
        result = true;
      }
      catch (Exception e)
      {

      }
    }
    return result;
  }

  /**
   * 设置OPPO样式，OPPO除了将状态栏背景颜色修改为透明之外，还需要修改状态栏字体颜色（设置为黑色字体）
   */
  private static void setOPPOStatusTextColor(boolean dark, Activity activity)
  {
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    View decor = window.getDecorView();
    // Starts from the current visibility and changes one bit, so flags already set survive; below
    // API 23 the light navigation bar bit is toggled instead.
    int ui = decor.getSystemUiVisibility();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      if (dark)
      {
        ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
      else
      {
        ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
    }
    else
    {
      if (dark)
      {
        ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
      }
      else
      {
        ui &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
      }
    }

    decor.setSystemUiVisibility(ui);
  }
}
