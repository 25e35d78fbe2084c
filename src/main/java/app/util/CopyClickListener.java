/*
 * On a click, copies the current text of the given EditText to the system clipboard as plain text
 * and then shows a short toast.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.codec.PayloadDecoder;

class CopyClickListener implements View.OnClickListener {
    final Activity context;
    final EditText tvMachineCode;

    CopyClickListener(Activity context, EditText tvMachineCode) {
        this.context = context;
        this.tvMachineCode = tvMachineCode;
    }

    @Override
    public void onClick(View v) {
        // The service name comes from PayloadDecoder and the result is cast to ClipboardManager.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(PayloadDecoder.decodePayload(""));
        // The same text serves as both the clip label and the clip content.
        ClipData mClipData = ClipData.newPlainText(tvMachineCode.getText(), tvMachineCode.getText());
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(context, PayloadDecoder.decodePayload(""), Toast.LENGTH_SHORT).show();
    }
}
