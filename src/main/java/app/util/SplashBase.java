/*
 * Base for splash-screen ad types: subclasses load into a container and release resources, while
 * canJumpImmediately gates leaving the splash. The first jumpWhenCanClick call only arms the flag
 * and a second opens BrowserActivity and finishes this activity; onPause also arms it, so onResume
 * then leaves at once.
 */
package app.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.browser.BrowserActivity;

/**
 * @Description： 开屏类的基类
 */
public abstract class SplashBase {
    public boolean canJumpImmediately = false; //为 true 时可直接跳转

    protected Activity activity;

    public SplashBase(Activity activity) {
        this.activity = activity;
    }


    public abstract void load(RelativeLayout mSplashContainer);


    public abstract void destory();

    /**
     * Requires the activity to be a BrowserActivity; any other activity makes this cast throw.
     */
    protected void jump() {
        ((BrowserActivity) activity).hideWelcome();
    }

    protected void jumpWhenCanClick() {
        if (canJumpImmediately) {
            AppHelper.goActivity(activity, BrowserActivity.class);
            activity.finish();
        } else {
            canJumpImmediately = true;
        }
    }


    public void onResume() {
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
    }

    public void onPause() {
        canJumpImmediately = true;
    }

}
