package com.fenvabex.fm.ads.common;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a platform's rewarded, interstitial and banner placements and runs them with the
 * activity. The settings are the platform's defaults from buildDefaultParam().
 */
public abstract class BaseExecutor {

    protected final Activity mHostActivity;
    protected final AdManager adManager;

    /**
     * The sources to try in turn, from the "A|B|C" priority settings; null when none is set.
     */
    protected String[] interPriority;
    protected String[] rewardPriority;

    private final List<IBehavior> mRewardedList = new ArrayList<>();
    private final List<IBehavior> mInterList = new ArrayList<>();
    private final List<IBehavior> mBannerList = new ArrayList<>();

    public BaseExecutor(Activity activity) {
        mHostActivity = activity;
        // Called from the constructor, before the subclass's own fields are set, so
        // buildDefaultParam() must not read them.
        adManager = new AdManager(buildDefaultParam());
    }

    public void onCreate() {
        // The priorities are ready before the create methods run, so those can use them.
        interPriority = priorities(adManager.getChannelManageInfo().getInterOriginPriority());
        rewardPriority = priorities(adManager.getChannelManageInfo().getGetFreeOriginPriority());
        // Placements exist only after onCreate(); before it, param() and onDestroy() reach none.
        createRewarded(mRewardedList);
        createInter(mInterList);
        createBanner(mBannerList);
        // Rewarded first, then interstitials, then banners, here and in onDestroy().
        for (IBehavior behavior : all()) {
            behavior.onCreate();
        }
    }

    public void onDestroy() {
        for (IBehavior behavior : all()) {
            behavior.onDestroy();
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * The game's param for the banners, such as their position.
     */
    public void param(String param) {
        // Only the banners get the param.
        for (IBehavior behavior : mBannerList) {
            behavior.param(param);
        }
    }

    /**
     * Ads are off until AdManager is initialised, and when the SDK switch is off.
     */
    protected boolean isDisabled() {
        // The init flag is process-wide, so in a process where AdManager.init() never ran, ads
        // stay off.
        return !AdManager.isInit() || !adManager.getSdkManageInfo().isIfAdOpen();
    }

    private static String[] priorities(String priority) {
        // "A|B" gives {"A", "B"}; a trailing "|" adds nothing, so "A|" gives {"A"}; null or ""
        // gives null.
        return TextUtils.isEmpty(priority) ? null : priority.split("\\|");
    }

    private List<IBehavior> all() {
        // A fresh list each call.
        List<IBehavior> all = new ArrayList<>(mRewardedList);
        all.addAll(mInterList);
        all.addAll(mBannerList);
        return all;
    }

    protected abstract AdParamInfo buildDefaultParam();

    protected abstract void createRewarded(List<IBehavior> list);

    protected abstract void createInter(List<IBehavior> list);

    protected abstract void createBanner(List<IBehavior> list);

    public abstract void showInter();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showRewarded();

    public abstract void removeAllAd();

    public abstract String bannerIsShown();

    public abstract String getBannerWH();

    public abstract String rewardedIsLoaded();
}
