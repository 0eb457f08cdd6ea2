/*
 * Wraps the OPPO SDK banner in a FrameLayout that is added, hidden, to the host's root view, and
 * reports each stage through event(). onCreate builds the banner, attaches its view and starts a
 * load. show() makes the container visible and anchors it to the top or bottom of its parent
 * according to bannerIsTop(), and close() hides it. When the SDK reports the banner closed, the
 * optional listener is told, a new load starts and the container is hidden.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.ad.BannerAd;
import com.opos.mobad.api.listener.IBannerAdListener;

class OPPOGenBnAd extends BaseAdsImp implements IBannerAdListener {

    private FrameLayout mAdContainer;
    private BannerAd mBanner;
    private OnBannerCloseLisenter lisenter;

    public void setLisenter(OnBannerCloseLisenter lisenter) {
        this.lisenter = lisenter;
    }

    OPPOGenBnAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBanner = new BannerAd(getHostActivity(), getPosId());
        mBanner.setAdListener(this);
        mAdContainer = new FrameLayout(getHostActivity());

        // When the SDK gives no view, no container is added to the root, so show() finds it
        // without a parent and does not show it.
        View adView = mBanner.getAdView(); //根据广告的宽高来设置展示区域
        if (null != adView) {
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //添加广告view到自己的容器中
            adView.setLayoutParams(rllp);
            mAdContainer.addView(adView);
            // The container starts GONE, so it stays hidden until show() is called.
            mAdContainer.setVisibility(View.GONE);
            getRootViewGroup().addView(mAdContainer);
        }

        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            event(EventEnum.DESTROY);
            mBanner.destroyAd();
        }
    }

    @Override
    public void close() {
        if (mAdContainer != null) {
            event(EventEnum.CLOSE);
            // INVISIBLE keeps the container's space in the layout, and isAdShown then returns
            // false.
            mAdContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isAdShown() {
        // isShown() is false when the container or any ancestor is not visible, or when it is not
        // attached to a window.
        if (isAdLoaded() && mAdContainer != null) {
            return mAdContainer.isShown();
        }
        return false;
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.BANNER;
    }

    @Override
    public PlatformEnum platform() {
        return PlatformEnum.OPPO;
    }

    @Override
    public ImplementWayEnum origin() {
        return ImplementWayEnum.SDK;
    }

    @Override
    public void load() {
        if (mBanner != null) {
            event(EventEnum.LOAD);
            mBanner.loadAd();
        }
    }

    @Override
    public boolean show() {
        // getParent() is non-null only when onCreate added the container, which needs an ad view
        // from the SDK.
        if(isAdLoaded() && mAdContainer != null && mAdContainer.getParent() != null){
            mAdContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) mAdContainer.getLayoutParams();
            // Both vertical rules are cleared through the rules array first, so only one of top
            // and bottom is ever set; 0 removes a verb rule.
            rllp.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
            rllp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
            rllp.addRule(bannerIsTop() ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mAdContainer.setLayoutParams(rllp);
            return true;
        }
        return false;
    }

    @Override
    public void onAdReady() {
        LogUtils.D("sdk banner on ready.");
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onAdClose() {
        LogUtils.D("sdk banner on close.");
        if(lisenter != null){
            lisenter.onClose();
        }
        // A new load is started before hiding, so a later show() can use a fresh banner.
        load();
        close();
    }

    @Override
    public void onAdShow() {
        LogUtils.D("sdk banner on show.");
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtils.E("sdk banner on failed. " + msg);
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public void onAdClick() {
        event(EventEnum.CLICK);
    }

    @Override
    public String getAdWH() {
        // The width is fixed at 100 and the height is the container's current pixel height, 0
        // before layout; a height of 150 gives "{100,150}". It is called on mAdContainer, which is
        // null before onCreate.
        return "{" + 100 + "," + mAdContainer.getHeight() + "}";
    }
}
