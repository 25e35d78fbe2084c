/*
 * A dialog that spans the screen width and cannot be cancelled by the back key or an outside
 * touch, and that hosts a native express ad view above confirm and cancel buttons. The constructor
 * sizes the window to AppHelper.screenWidth by wrap-content and inflates the layout, and onCreate
 * later attaches that view with the same width and height. setAd fills or hides the ad container.
 * setPositiveButton stores the listener that ConfirmButtonListener calls after the dialog closes.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.AppHelper;
import app.base.BaseDialog;

public class AdContainerDialog extends BaseDialog {
    private View contentView;
    private RelativeLayout adContainer;
    private int width = 0;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * The constructor replaces this value with WRAP_CONTENT, so both the window and the attached
     * content view wrap their height.
     */
    private int height = 300;
    /**
     * Package-private so ConfirmButtonListener can read it; while it is null, confirm only
     * dismisses.
     */
    OnClickListener positiveListener = null;
    protected Context context;
    protected Resources resources;


    public AdContainerDialog(Context context) {
        super(context, R.style.AppDialog);
        // Any exception during setup is shown to the user in a prompt dialog instead of being
        // thrown, and contentView and adContainer may then stay null.
        try {
            this.context = context;
            this.resources = context.getResources();
            Window mWindow = getWindow();
            WindowManager.LayoutParams mParams = mWindow.getAttributes();
            this.width = AppHelper.screenWidth;
            this.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = this.width;
            mParams.height = this.height;
            mWindow.setAttributes(mParams);
            setCanceledOnTouchOutside(false);
            contentView = initContentView(context);

            setCancelable(false);
        } catch (Exception ex)

        {
            ShowCommonMessage(context, ex.getLocalizedMessage());
        }
    }

    public static void ShowCommonMessage(final Context context, String message) {

        // A null context returns without showing anything.
        if (context == null) return;
        AlertDialog promptDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.prompt_title)).setMessage(message).setPositiveButton(context.getString(R.string.ok), new CancelDialogListener()).create();
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        addContentView(contentView, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void show() {
        // The dialog must be built with an Activity context for this cast; showing is skipped
        // while that activity is finishing or destroyed.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    public void dismiss() {

        // Exceptions from dismissing are swallowed, so calling this on a dialog whose window is
        // already gone does not crash.
        try {
            super.dismiss();
        } catch (Exception ex) {

        }
    }

    private View initContentView(Context mContext) {
        this.mContext = mContext;
        View view = View.inflate(mContext, R.layout.ad_dialog, null);
        adContainer = view.findViewById(R.id.rl_content);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(new ConfirmButtonListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return view;
    }


    /**
     * Returns this so calls can be chained; the stored listener is later called with which set to
     * 0.
     */
    public AdContainerDialog setPositiveButton(String content, OnClickListener listener) {

        this.positiveListener = listener;
        return this;
    }

    public void setAd(TTNativeExpressAd expressAd) {
        // adContainer is only set when inflation succeeds, so after a failed constructor this call
        // does nothing.
        if (this.adContainer != null
            )
        {
            if (expressAd != null) {
                this.adContainer.setVisibility(View.VISIBLE);
                // Old views are removed first so the container holds exactly one ad view; a null
                // ad hides the container instead.
                this.adContainer.removeAllViews();
                this.adContainer.addView(expressAd.getExpressAdView());
            } else {
                this.adContainer.setVisibility(View.GONE);
            }
        }
    }
}
