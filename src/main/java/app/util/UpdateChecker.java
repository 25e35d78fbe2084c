/*
 * Checks for an app update off the main thread, at most once per day unless isOpenEachTime is set.
 * It downloads checkUrl through UpdateUtils, and only content containing the version tag name is
 * parsed as XML for the version, level, notes and download URL. When the installed versionCode, as
 * text, differs from the published version, a non-cancelable dialog offers download via
 * DownloadClickListener or exit handling via UpdateExitClickListener with the level. Because run()
 * is on a worker thread, it prepares a Looper to show the dialog and then blocks in Looper.loop().
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import app.browser.R;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.codec.PayloadDecoder;

class UpdateChecker implements Runnable {
    final boolean isOpenEachTime;
    final Activity context;
    final String checkUrl;

    UpdateChecker(boolean isOpenEachTime, Activity context, String checkUrl) {
        this.isOpenEachTime = isOpenEachTime;
        this.context = context;
        this.checkUrl = checkUrl;
    }

    @Override
    public void run() {
        String message_1 = PayloadDecoder.decodePayload("");
        String lastUpdate = "";
        // skip the check if it already ran today, unless it should run every time
        if (!isOpenEachTime && context.getSharedPreferences(PayloadDecoder.decodePayload(""), Context.MODE_PRIVATE)
                .getString(PayloadDecoder.decodePayload(""), lastUpdate).equals(DateFormat.getDateInstance().format(new Date())))
            return;
        String content = UpdateUtils.getStringContent(checkUrl);
        String searchValue = PayloadDecoder.decodePayload("");
        if (content.contains(searchValue)) {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            try {
                // With this feature the parse fails on any DOCTYPE declaration, so no DTD or
                // entities declared there are processed; parsers lacking the feature carry on
                // without it.
                builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not support the feature
            }
            try {
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(content));
                Document doc = builder.parse(is);
                // A missing tag makes item(0) null and the call throws, which the catch below
                // reduces to a stack trace with no dialog.
                String version = doc.getElementsByTagName(searchValue).item(0).getTextContent().trim();
                String level = doc.getElementsByTagName(PayloadDecoder.decodePayload("")).item(0).getTextContent().toLowerCase().trim();
                String notes = doc.getElementsByTagName(PayloadDecoder.decodePayload("")).item(0).getTextContent().trim();

                String downloadUrl = doc.getElementsByTagName(PayloadDecoder.decodePayload("")).item(0).getTextContent().trim();

                String now = UpdateUtils.getAppVersionCode(context) + "";
                // Any difference triggers the dialog, including a published version lower than the
                // installed one; e.g. installed 12 against published "11" still prompts.
                if (!now.equals(version)) {
                    // The worker thread has no Looper of its own, and the dialog needs one to
                    // dispatch its messages; each check runs on a fresh thread, so prepare is
                    // called once per thread.
                    Looper.prepare();
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle(PayloadDecoder.decodePayload(""));
                    alertDialog.setMessage(message_1 + notes);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new DownloadClickListener(this, downloadUrl));
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new UpdateExitClickListener(this, level));
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new UpdateKeyListener(this));
                    alertDialog.show();
                    // loop() blocks this thread for as long as the Looper runs, keeping the
                    // dialog's callbacks serviced here.
                    Looper.loop();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
