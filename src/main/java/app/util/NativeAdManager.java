/*
 * Process-wide holder that requests native express ads from the ad SDK by slot ID and binds them
 * to views. getAd lazily creates the TTAdNative client, marks the slot as refreshing, and starts a
 * load whose results go to a NativeAdLoadListener. It then returns whatever expressAd holds at
 * that moment. The map and refreshMap fields, keyed by slot ID, are package-visible shared state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.browser.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdManager {
    private static NativeAdManager instance;
    TTNativeExpressAd expressAd;
    Context context;
    private TTAdNative mTTAdNative;

    private NativeAdManager() {

    }

    /**
     * Creates the instance on the first call. Later calls return the same object.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                instance = new NativeAdManager();
            }
        }
        return instance;
    }

    HashMap<String,List<TTNativeExpressAd>> map=new HashMap<>();
    HashMap<String,Boolean> refreshMap=new HashMap<>();
    private  void setRefreshing(String codeId,boolean load){
        refreshMap.put(codeId,load);
    }

    public TTNativeExpressAd getAd(final Context context, final String slotId) {
        // When ads are turned off in AppConfig, returns null before creating the client or
        // touching refreshMap.
        if (!AppConfig.replaceflag_IS_SHOW_AD) return null;
        if (mTTAdNative == null) {
            /**创建一个广告管理类*/
            mTTAdNative = AdManager.get().createAdNative(context);
        }
        // Records the slot as refreshing in refreshMap before the request goes out.
        this.setRefreshing(slotId,true);
        // Asks for up to three ads, with express view and image sizes of 400 by 320 and deep links
        // allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(400, 320)
                .setImageAcceptedSize(400, 320)
                .setAdCount(3)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new NativeAdLoadListener(this,context));
        // This is the current field value, which the load call above does not set. The loaded ads
        // arrive later through the listener.
        return expressAd;
    }

    /**
     * Builds one-element view lists. onlyClick is always the click view, and the creative view is
     * closeableView, or onlyClick again when closeableView is null.
     */
    public void bind(String slotId,Activity activity,TTNativeExpressAd ttNativeAd, ViewGroup container, View onlyClick, View closeableView) {

        List<View> clickViews = new ArrayList<>();
        clickViews.add(onlyClick);
        List<View> creativeViews = new ArrayList<>();
        if (closeableView != null) {
            creativeViews.add(closeableView);
        } else {
            creativeViews.add(onlyClick);
        }


        bind(slotId, activity, ttNativeAd, container, clickViews, creativeViews,new NativeAdInteractionListener(this));
    }
    public void bind(String slotId,Activity activity,TTNativeExpressAd ttNativeAd, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {
    }

}
