/*
 * On any button of its dialog, passes the stored URL and context to AppHelper.openUrl, whichever
 * button it was.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

class OpenLinkListener implements DialogInterface.OnClickListener {
    final String url;
    final Context context;

    OpenLinkListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.openUrl(context, url);
    }
}
