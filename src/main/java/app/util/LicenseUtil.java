/*
 * Gates an Activity behind a registration check kept in stored config values. Unless
 * isShowEveryTime is set, show first handles a saved expiry date, then skips the register dialog
 * only when two stored values match a decoded constant and the device id from getUniqueId.
 * Otherwise showRegister displays that id with an input field and hands both fields to listener
 * classes. The ids come from hex digests cut to six characters, and hexDecode and getFinalDate
 * turn a hex code into a day count and an end date.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.device.ApkInstaller;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import app.codec.PayloadDecoder;

public class LicenseUtil {
  /**
   * When true, show skips both stored checks and goes straight to the register dialog, which then
   * shows a random ten-character string instead of the device id.
   */
  private static boolean isShowEveryTime = false;

  /**
   * 外部调用入口
   */
  public static void show(final Activity context, final String fingerPrint, final String parameter) {
    if (!isShowEveryTime) {
      String key = PayloadDecoder.decodePayload("");
      // 检查已保存的日期是否到期
      String keyDateStr = ApkInstaller.getConfig(context,
          key, "");

      if (!keyDateStr.equals("")) {
        Date date = new Date(keyDateStr);
        // compareTo <= 0 counts a date equal to now as expired; the return keeps show from also
        // opening the register dialog, leaving RegisterDialogListener as the only way on.
        if (date.compareTo(new Date()) <= 0) {
          AlertDialog ad = new AlertDialog.Builder(context).create();
          ad.setMessage(PayloadDecoder.decodePayload(""));
          ad.setTitle(PayloadDecoder.decodePayload(""));
          ad.setCancelable(false);
          DialogInterface.OnClickListener listener = new RegisterDialogListener(
              context, fingerPrint, parameter);

          ad.setButton(DialogInterface.BUTTON_NEGATIVE, PayloadDecoder.decodePayload(""),
              listener);
          ad.show();
          return;
        } else {
          // Not expired: the stored date is read again, reformatted with a decoded pattern and
          // toasted between two decoded text pieces, then the registration match still runs.
          SimpleDateFormat f = new SimpleDateFormat(PayloadDecoder.decodePayload(""));
		  StringBuilder msg = new StringBuilder(PayloadDecoder.decodePayload(""));
		  String dateStr = f.format(new Date(ApkInstaller.getConfig(context, key,
                  "")));
		  msg.append(dateStr);
          msg.append(PayloadDecoder.decodePayload(""));
          Toast toast = Toast.makeText(context,
                 msg.toString(), Toast.LENGTH_LONG);
          toast.show();
        }
      }

      // Both stored values must match for the early return; if either differs, the register dialog
      // opens.
      if (ApkInstaller.getConfig(context, PayloadDecoder.decodePayload(""), "")
          .equals(PayloadDecoder.decodePayload(""))
          && ApkInstaller.getConfig(context,
          PayloadDecoder.decodePayload(""), "").equals(getUniqueId(context))) {
        return;
      }
    }

    showRegister(context, fingerPrint, parameter);
  }

  static void showRegister(final Activity context, final String fingerPrint, final String parameter) {
    LinearLayout linearLayout = new LinearLayout(context);
    TextView appNameView = new TextView(context);
    appNameView.setText((fingerPrint + PayloadDecoder.decodePayload("")));
    linearLayout.addView(appNameView);

    TextView changePwdOkView = new TextView(context);
    changePwdOkView.setText(PayloadDecoder.decodePayload(""));
    linearLayout.addView(changePwdOkView);

    EditText uniqueIdEditView = new EditText(context);
    uniqueIdEditView.setText((isShowEveryTime) ? getRandomString(10) : getUniqueId(context));
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    uniqueIdEditView.setLayoutParams(layoutParams);
    // TYPE_NULL and a null key listener stop typing while setTextIsSelectable keeps the id
    // selectable, and the click listener lets a tap copy it.
    uniqueIdEditView.setInputType(InputType.TYPE_NULL);
    uniqueIdEditView.setKeyListener(null);
    uniqueIdEditView.setTextIsSelectable(true);

    uniqueIdEditView.setOnClickListener(new CopyClickListener(context, uniqueIdEditView));
    linearLayout.addView(uniqueIdEditView);

    TextView changePwdNewView = new TextView(context);
    changePwdNewView.setText(PayloadDecoder.decodePayload(""));
    linearLayout.addView(changePwdNewView);

    EditText oldPwdEditView = new EditText(context);
    ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    oldPwdEditView.setLayoutParams(layoutParams3);
    linearLayout.addView(oldPwdEditView);

    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setPadding(10, 10, 10, 10);

    AlertDialog changePwdDialog = new AlertDialog.Builder(context).create();
    changePwdDialog.setTitle(PayloadDecoder.decodePayload(""));
    changePwdDialog.setView(linearLayout);

    DialogInterface.OnClickListener listener = new RegisterConfirmListener(
        oldPwdEditView, context, uniqueIdEditView, parameter);
    changePwdDialog.setButton(DialogInterface.BUTTON_POSITIVE, PayloadDecoder.decodePayload(""),
        listener);

    DialogInterface.OnClickListener cancelListener = new RegisterCancelListener(
        context);
    changePwdDialog.setButton(DialogInterface.BUTTON_NEGATIVE, PayloadDecoder.decodePayload(""),
        cancelListener);

    changePwdDialog.setCancelable(false);
    changePwdDialog.setOnKeyListener(new SearchKeyListener());
    changePwdDialog.show();
  }

  /**
   * 解析注册码
   */
  public static int hexDecode(String key) {
    // Parses key as base 16 and accepts it only when divisible by 23, returning the quotient: "45"
    // is 69 = 3×23 so 3, while "10" is 16 and gives -1, as does any non-hex or out-of-int-range
    // text.
    int code = -1;
    try {
      int i = Integer.parseInt(key, 16);
      if (i % 23 == 0) {
        code = i / 23;
      }
    } catch (NumberFormatException e) {
    }

    return code;
  }

  /**
   * 取随机字符串
   */
  public static String getRandomString(int length) {
    // nextInt(9) yields 0 to 8, so only the first nine characters of the decoded string can
    // appear, with repeats allowed.
    Random random = new Random();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < length; i++) {
      int number = random.nextInt(9);
      sb.append(PayloadDecoder.decodePayload("").charAt(number));
    }

    return sb.toString();
  }

  /**
   * Adds hexDecode(fingerPrint) days to a start date parsed from a decoded string; "45" moves it 3
   * days on, and a rejected code (-1) lands one day before the start.
   */
  public static Date getFinalDate(String fingerPrint) {
    Calendar startDate = Calendar.getInstance();
    startDate.setTime(new Date(PayloadDecoder.decodePayload("")));
    startDate.add(Calendar.DAY_OF_YEAR, hexDecode(fingerPrint));
    return startDate.getTime();
  }

  /**
   * 两段字符串拼接后取十六进制摘要的前六位
   */
  public static String getFingerPrint(String firstPwd, String secondPwd) {
    String pwdMd5 = null;
    try {
      // Keeps the first six hex characters of the digest of the joined strings; returns null if
      // the digest algorithm is unavailable.
      pwdMd5 = (getMD5Hex(firstPwd + secondPwd)).substring(0, 6);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return pwdMd5;
  }

  public static String getMD5Hex(String inStr) throws NoSuchAlgorithmException {
    MessageDigest md5 = MessageDigest.getInstance("");
    byte[] byteDigest = md5.digest(inStr.getBytes());
    return convertByteToHex(byteDigest);
  }

  /**
   * Adding 0x100 forces three hex digits so substring(1) keeps two with a leading zero: byte 0x0a
   * gives 266, "10a", then "0a"; byte -1 masks to 255, 511, "1ff", then "ff".
   */
  private static String convertByteToHex(byte[] byteDigest) {
    StringBuilder strDigest = new StringBuilder();
    for (int i = 0; i < byteDigest.length; i++) {
      strDigest.append(Integer.toString((byteDigest[i] & 0xff) + 0x100, 16)
          .substring(1));
    }

    return strDigest.toString();
  }

  /**
   * 获取手机唯一码
   */
  public static String getUniqueId(Context context) {
    // Joins a secure-settings value with Build.SERIAL and keeps six hex characters of its digest,
    // so one device gives one id; if the algorithm is missing, the raw joined string is returned
    // uncut.
    String uniqueId = Settings.Secure.getString(context.getContentResolver(),
        PayloadDecoder.decodePayload(""))
        + Build.SERIAL;

    try {
      return toMD5(uniqueId).substring(0, 6);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return uniqueId;
  }

  private static String toMD5(String text) throws NoSuchAlgorithmException {
    MessageDigest messageDigest = MessageDigest.getInstance("");
    byte[] digest = messageDigest.digest(text.getBytes());
    StringBuilder stb = new StringBuilder();
    for (int i = 0; i < digest.length; i++) {
      int b = 0xFF & digest[i];
      if (b < 0x10) stb.append('0');
      stb.append(Integer.toHexString(b));
    }

    return stb.toString();
  }
}
