// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the callbacks of a rewarded video ad.
package com.opos.mobad.api.listener;

public interface IRewardVideoAdListener {

    void onLandingPageOpen();

    void onLandingPageClose();

    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long position);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long position);

    void onReward(Object... data);
}
