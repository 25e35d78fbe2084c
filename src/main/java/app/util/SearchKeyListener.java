/*
 * Dialog key listener that consumes the search key by returning true, so only that key is kept
 * from the dialog.
 */
package app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {
    SearchKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 拦截搜索键
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
