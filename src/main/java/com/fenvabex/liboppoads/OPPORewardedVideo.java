/*
 * Wraps the OPPO SDK rewarded video ad: it preloads on creation, plays on show when the SDK
 * reports an ad is ready, and otherwise reloads. Failed loads retry on a timer while the network
 * is connected, with a short delay for the first attempts and a long one after. SDK callbacks
 * become base-class events, and startPlaying records whether a video has started and not yet
 * passed through onVideoCompleteClose.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.ad.RewardVideoAd;
import com.opos.mobad.api.listener.IRewardVideoAdListener;
import com.opos.mobad.api.params.RewardVideoAdParams;

/**
 * oppo rewarded video ad
 */
class OPPORewardedVideo extends BaseAdsImp implements IRewardVideoAdListener {

    private RewardVideoAd mVideo;
    /**
     * Number of retries scheduled so far. It only grows, so it sets the delay for every later
     * retry.
     */
    private int retryCount;

    public boolean isStartPlaying() {
        return startPlaying;
    }

    /**
     * True from onVideoPlayStart until onVideoCompleteClose.
     */
    private boolean startPlaying = false;

    /**
     * The SDK gives up on a fetch after 5000 ms.
     */
    private static final RewardVideoAdParams AD_PARAM = new RewardVideoAdParams.Builder()
            .setFetchTimeout(5000)
            .build();

    public OPPORewardedVideo(Activity host) {
        super(host);
    }

    @Override public void onCreate() {
        super.onCreate();

        // Without a position id no ad object exists, so load and onDestroy do nothing here.
        if (getPosId() != null){
            mVideo = new RewardVideoAd(getHostActivity(), getPosId(), this);
            load();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        if (mVideo != null) {
            event(EventEnum.DESTROY);
            mVideo.destroyAd();
        }
    }

    @Override public PositionEnum position() {
        return PositionEnum.VIDEO;
    }

    @Override public PlatformEnum platform() {
        return PlatformEnum.OPPO;
    }

    @Override public ImplementWayEnum origin() {
        return ImplementWayEnum.SDK;
    }

    @Override public void load() {
        if (mVideo != null) {
            event(EventEnum.LOAD);
            mVideo.loadAd(AD_PARAM);
        }
    }

    private void retry() {
        // A failure while offline is not retried, and a later show() or onVideoCompleteClose loads
        // again.
        if (!DeviceUtils.isNetworkConnected()) {
            return;
        }

        long delay;
        // The post-increment compares the old count. Counts 0 to 6, the first 7 retries, wait 5000
        // ms, and from the 8th retry on the wait is 35000 ms.
        if (retryCount++ > 6) {
            delay = 35000;
        } else {
            delay = 5000;
        }

        getHANDLER().postDelayed(new Runnable() {
            @Override public void run() {
                load();
            }
        }, delay);
    }

    @Override public boolean show() {
        // Without a position id onCreate made no mVideo, so nothing shows and load does nothing.
        if (mVideo != null && mVideo.isReady()) {
            mVideo.showAd();
            LogUtils.D("video shown");
            return true;
        }

        LogUtils.D("video reload");
        load();
        return false;
    }

    @Override
    public void onLandingPageOpen() {

    }

    @Override
    public void onLandingPageClose() {

    }

    @Override
    public void onAdSuccess() {
        LogUtils.D(" rewarded video cache success ");
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onAdFailed(String msg) {

    }

    /**
     * Each failed load is logged, reported as LOAD_FAILED and followed by a scheduled retry.
     */
    @Override
    public void onAdFailed(int code,String msg) {
        LogUtils.E(" rewarded video cache failed " + msg);
        event(EventEnum.LOAD_FAILED);
        retry();
    }

    @Override
    public void onAdClick(long position) {
        event(EventEnum.CLICK);
    }

    @Override
    public void onVideoPlayStart() {
        // START and EXPOSURE both fire when playback begins.
        startPlaying = true;
        event(EventEnum.START);
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onVideoPlayComplete() {

    }

    @Override
    public void onVideoPlayError(String msg) {
        event(EventEnum.EXPOSURE_ERROR);
    }

    @Override
    public void onVideoPlayClose(long position) {
        LogUtils.D("onVideoPlayClose");
    }

    @Override
    public void onReward(Object... data) {
        event(EventEnum.REWARDED);
    }

    /**
     * After the video closes, it reports CLOSE, preloads the next ad, clears startPlaying and then
     * notifies the close listener if one is set.
     */
    public void onVideoCompleteClose() {
        LogUtils.D("onVideoCompleteClose");
        event(EventEnum.CLOSE);
        load();
        startPlaying = false;
        if (lisenter != null){
            lisenter.onClose();
        }
    }

    /**
     * Optional. When null, no one is notified when the video closes.
     */
    private OnCloseLisenter lisenter;
    public void setOnCloseLisenter(OnCloseLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface OnCloseLisenter {
        void onClose();
    }
}
