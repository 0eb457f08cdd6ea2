/*
 * Adapts the shared BaseExecutor ad framework to one ad network. It builds the rewarded,
 * interstitial and banner placements into the lists the base class passes in. It then shows them
 * in the order given by interPriority and rewardPriority, which the base class holds. Interstitial
 * requests first pass through a self-promotion slot every promoShowTime calls and then a cooldown
 * kept in the static ExposureCounter. Events from the placements are sent to the native game layer
 * through WJUtils.call_cpp_back and reduced to four tracking actions in track(). onCreate must run
 * before showInter, because it creates promoInter.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;

import com.fenvabex.fm.ads.common.BaseExecutor;
import com.fenvabex.fm.ads.common.IBehavior;
import com.fenvabex.fm.ads.common.IEventListener;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.libpromo.FenvabexPromo;
import com.fenvabex.libpromo.FenvabexPromoInter;
import com.fenvabex.libpromo.view.base.PromoAdActionListener;
import com.fenvabex.statistics.FenvabexTracking;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ToastUtils;
import com.opos.mobad.api.MobAdManager;

import java.util.List;

import wj.utils.ExposureCounter;
import wj.utils.WJUtils;

public class OPPOExecutor extends BaseExecutor {

	/**
	 * Priority token for video placements, matched against entries of interPriority and
	 * rewardPriority alongside the literals "SDK" and "NATIVE".
	 */
	private static final String SDK_VIDEO = "SDK_VIDEO";

	/**
	 * Milliseconds per hour, used to turn the rewarded countdown config from hours into a time
	 * span.
	 */
	private static final long ONE_HOUR = 3600 * 1000;

	private String packageName;

	/**
	 * Native interstitial that onResume shows after the user comes back from clicking the promo
	 * interstitial.
	 */
	private OPPONatInter mPromNatInter;

	private OPPONatInter mNativeInter;
	private OPPOGenInter mSDKInter;

	private OPPOInterstitialVideo mSDKInterVideo;

	/**
	 * Native interstitial shown from the rewarded video's close callback.
	 */
	private OPPONatInter mVideoNatInter;

	private OPPONatInter mRewardedNativeInter;
	private OPPOGenInter mRewardedSDKInter;

	private OPPORewardedVideo mRewardedVideo;
	private OPPOGenBnAd mSDKBanner;

	private OPPOFeedListAd mFeedListAd;

	/**
	 * Set by the promo click listener and consumed by onResume, so the follow-up interstitial
	 * appears at most once per click.
	 */
	private boolean isClickPromo = false;
	/**
	 * Minimum gap in milliseconds between interstitials; 0 means no gap.
	 */
	private int exposureInterval;

	private FenvabexPromoInter promoInter;
	/**
	 * Every promoShowTime-th showInter call tries the promo ad first; a value of 0 or less turns
	 * this off.
	 */
	private int promoShowTime;

	public OPPOExecutor(Activity activity) {
		super(activity);
		packageName = activity.getPackageName();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		createPromo();
		createFeedList();
	}

	private void createFeedList() {
		mFeedListAd = new OPPOFeedListAd(mHostActivity, OPPOIds.FEED_LIST);
	}

	private void createPromo() {
		exposureInterval = adManager.getChannelManageInfo().getInterNatiInterval() * 1000; //秒 -> 毫秒
		promoShowTime = adManager.getChannelManageInfo().getInterInterDisInterval();

		FenvabexPromo.init(mHostActivity);
		promoInter = FenvabexPromo.promoInter(mHostActivity);
		promoInter.setCloseAfterClicking(true);
		// Loaded early so showInter can display it on the first qualifying call; showInter reloads
		// it when it is not ready.
		promoInter.load();
		promoInter.addPromoActionListener(new PromoAdActionListener.EmptyListener() {
			@Override
			public void onClick() {
				// Read by onResume when the activity comes back, which then shows mPromNatInter.
				isClickPromo = true;
				// These callbacks are sent only when the host reports Unity, and they use the same
				// codes as the interstitial listener in createInter.
				if (WJUtils.getInstance().getInterface().isUnity()) {
					WJUtils.call_cpp_back(0, "2", 122);
				}
			}

			@Override
			public void onShow() {
				super.onShow();
				if (WJUtils.getInstance().getInterface().isUnity()) {
					WJUtils.call_cpp_back(0, "2", 119);
				}
			}

			@Override
			public void onDismiss() {
				super.onDismiss();
				if (WJUtils.getInstance().getInterface().isUnity()) {
					WJUtils.call_cpp_back(0, "2", 120);
				}
			}
		});
	}

	/**
	 * Rewarded ads stay off until countdown hours have passed since the build time. Example:
	 * countdown 2 and a build 90 minutes old gives 5400000 ms, which is less than 7200000, so the
	 * result is false. Multiplying by the long ONE_HOUR widens countdown to long, so large hour
	 * counts do not overflow int.
	 */
	private boolean isRewardedAdsAvailable() {
		long buildTime = BuildConfigUtils.getBuildTime();
		long currentTime = System.currentTimeMillis();
		int countdown = adManager.getChannelManageInfo().getGetFreeEffectCountdown();

		return currentTime - buildTime >= countdown * ONE_HOUR;
	}

	@Override
	protected AdParamInfo buildDefaultParam() {
		AdParamInfo config = new AdParamInfo();

		AdParamInfo.ChannelManageInfo channel = new AdParamInfo.ChannelManageInfo();
		channel.setBanIfClickRefresh(true);
		channel.setBanIfDisCloseButt(false);
		channel.setBanRefreshInterval(45);
		channel.setBanOriginPriority("SDK|NATIVE");

		channel.setInterNatiInterval(0);
		channel.setInterDelayCloseCountdown(0);
		channel.setInterInterDisInterval(4);
		channel.setInterCloseCountdown(0);
		channel.setInterOriginPriority("NATIVE|SDK_VIDEO|SDK");

		channel.setGetFreeInterCloseCountdown(5);
		channel.setGetFreeEffectCountdown(0);
		channel.setGetFreeOriginPriority("SDK_VIDEO|NATIVE|SDK|API");

		AdParamInfo.SDKManageInfo sdk = new AdParamInfo.SDKManageInfo();
		sdk.setIfAdOpen(true);

		config.setSdkManageInfo(sdk);
		config.setChannelManageInfo(channel);

		return config;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the promo module and tells the ad SDK's manager to exit; removeAllAd also
		// routes here.
		FenvabexPromo.destroy(mHostActivity);
		MobAdManager.getInstance().exit(mHostActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.D("onResume");
		// The flag is cleared before showing, so later resumes do not repeat the ad.
		if (mPromNatInter != null && isClickPromo) {
			isClickPromo = false;
			mPromNatInter.show();
		}
		if (mFeedListAd != null) {
			mFeedListAd.showClickAfter();
		}
		if (mRewardedVideo.isStartPlaying()) {
			mRewardedVideo.onVideoCompleteClose();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	//-------------------------Rewarded Ad start----------------------------
	@Override
	protected void createRewarded(List<IBehavior> list) {
		// Shared by all three rewarded placements. Start, reward, close and click each map to one
		// native callback under channel "3", and every event also goes to track().
		IEventListener eventListener = new IEventListener() {
			@Override
			public void onEvent(IBehavior b, EventEnum event) {
				if (event == EventEnum.START) {
					WJUtils.call_cpp_back(0, "3", 54);
				} else if (event == EventEnum.REWARDED) {
					WJUtils.call_cpp_back(0, "3", 53);
				} else if (event == EventEnum.CLOSE) {
					WJUtils.call_cpp_back(0, "3", 55);
				} else if (event == EventEnum.CLICK) {
					WJUtils.call_cpp_back(0, "3", 122);
				}
				track(event, b.position());
			}
		};

		// Relies on createInter having created mVideoNatInter.
		OPPORewardedVideo.OnCloseLisenter closeLisenter = new OPPORewardedVideo.OnCloseLisenter() {
			@Override
			public void onClose() {
				mVideoNatInter.show();
			}
		};

		//添加广告位信息
		mRewardedVideo = new OPPORewardedVideo(mHostActivity);
		mRewardedVideo.setPosId(OPPOIds.VIDEO);
		mRewardedVideo.addAdEventListener(eventListener);
		mRewardedVideo.setOnCloseLisenter(closeLisenter);
		// Each placement is kept in a field for direct show calls and also added to the list the
		// base class passes in.
		list.add(mRewardedVideo);

		//添加广告位信息
		mRewardedSDKInter = new OPPOGenInter(mHostActivity);
		mRewardedSDKInter.setPosId(OPPOIds.VIDEO_GEN_INTER);
		mRewardedSDKInter.setRewardAd(true);
		mRewardedSDKInter.addAdEventListener(eventListener);
		list.add(mRewardedSDKInter);

		//添加广告位信息
		mRewardedNativeInter = new OPPONatInter(mHostActivity);
		mRewardedNativeInter.setPosId(OPPOIds.VIDEO_NAT_INTER);
		mRewardedNativeInter.setRewardAd(true);
		// Close countdown and exposure delay come from the rewarded (GetFree) config, not the
		// interstitial values used below.
		mRewardedNativeInter.btCountdown(adManager.getChannelManageInfo().getGetFreeInterCloseCountdown());
		mRewardedNativeInter.btExposureDelay(adManager.getChannelManageInfo().getGetFreeDelayCloseCountdown());
		mRewardedNativeInter.addAdEventListener(eventListener);
		list.add(mRewardedNativeInter);
	}
	//-------------------------Rewarded Ad end------------------------------

	//-------------------------Interstitial Ad start------------------------
	@Override
	protected void createInter(List<IBehavior> list) {
		// Unlike the rewarded listener, native callbacks here are sent only in Unity hosts, while
		// tracking always happens.
		IEventListener eventListener = new IEventListener() {
			@Override
			public void onEvent(IBehavior b, EventEnum event) {
				if (WJUtils.getInstance().getInterface().isUnity()) {
					if (event == EventEnum.START) {
						WJUtils.call_cpp_back(0, "2", 119);
					} else if (event == EventEnum.CLOSE) {
						WJUtils.call_cpp_back(0, "2", 120);
					} else if (event == EventEnum.CLICK) {
						WJUtils.call_cpp_back(0, "2", 122);
					}
				}
				track(event, b.position());
			}
		};

		//添加广告位信息
		mSDKInter = new OPPOGenInter(mHostActivity);
		mSDKInter.setPosId(OPPOIds.GEN_INTER);
		mSDKInter.addAdEventListener(eventListener);
		list.add(mSDKInter);

		//添加广告位信息
		mNativeInter = new OPPONatInter(mHostActivity);
		mNativeInter.setPosId(OPPOIds.NAT_INTER);
		mNativeInter.btCountdown(adManager.getChannelManageInfo().getInterCloseCountdown());
		mNativeInter.btExposureDelay(adManager.getChannelManageInfo().getInterDelayCloseCountdown());
		mNativeInter.addAdEventListener(eventListener);
		list.add(mNativeInter);

		// The two supplementary placements are shown only from onResume and from the rewarded
		// close callback. They have zero countdown and delay, and showInter's priority loop never
		// reaches them.
		mPromNatInter = new OPPONatInter(mHostActivity);
		mPromNatInter.setPosId(OPPOIds.SUPPLEMENT_PROMO_NATIVE_INTER);
		mPromNatInter.btCountdown(0);
		mPromNatInter.btExposureDelay(0);
		mPromNatInter.addAdEventListener(eventListener);
		list.add(mPromNatInter);

		mVideoNatInter = new OPPONatInter(mHostActivity);
		mVideoNatInter.setPosId(OPPOIds.SUPPLEMENT_VIDEO_NATIVE_INTER);
		mVideoNatInter.btCountdown(0);
		mVideoNatInter.btExposureDelay(0);
		mVideoNatInter.addAdEventListener(eventListener);
		list.add(mVideoNatInter);

		// showInter reaches this through the SDK_VIDEO token and also as the fallback under "SDK".
		mSDKInterVideo = new OPPOInterstitialVideo(mHostActivity);
		mSDKInterVideo.setPosId(OPPOIds.INT_VIDEO);
		mSDKInterVideo.addAdEventListener(eventListener);
		list.add(mSDKInterVideo);
	}
	//-------------------------Interstitial Ad end--------------------------

	//-------------------------Banner Ad start------------------------------
	@Override
	protected void createBanner(List<IBehavior> list) {
		IEventListener eventListener = new IEventListener() {
			@Override
			public void onEvent(IBehavior b, EventEnum event) {
				if (WJUtils.getInstance().getInterface().isUnity()) {
					if (event == EventEnum.CLOSE) {
						WJUtils.call_cpp_back(0, "1", 120);
					} else if (event == EventEnum.CLICK) {
						WJUtils.call_cpp_back(0, "1", 122);
					}
				}
				track(event, b.position());
			}
		};

		// Records when the banner was closed, so showBanner can wait the configured interval
		// before showing it again.
		OnBannerCloseLisenter lisenter = new OnBannerCloseLisenter() {
			@Override
			public void onClose() {
				isCloseBanner = true;
				closeBannerTime = System.currentTimeMillis();
			}
		};

		mSDKBanner = new OPPOGenBnAd(mHostActivity);
		mSDKBanner.setPosId(OPPOIds.GEN_BANNER);
		mSDKBanner.addAdEventListener(eventListener);
		mSDKBanner.setLisenter(lisenter);
		list.add(mSDKBanner);
	}
	//-------------------------Banner Ad end--------------------------------

	@Override
	public void showInter() {
		// Counted before any check, so calls rejected by isDisabled or the cooldown still advance
		// the promo cadence. With promoShowTime 4, the promo is tried on calls 4, 8, 12.
		ExposureCounter.plus();

		if (promoShowTime > 0 && ExposureCounter.getShowCount() % promoShowTime == 0) {
			LogUtils.D("show promo ad.");
			// A loaded promo ends the call without stamping the cooldown time. An unloaded one is
			// reloaded, and the call falls through to network ads.
			if (promoInter.isLoaded()) {
				promoInter.show();
				return;
			} else {
				promoInter.load();
			}
		}

		// Placed after the promo step, so the promo is still tried when network ads are disabled.
		if (isDisabled()) { return; }

		//间隔时间不够不展示
		if (System.currentTimeMillis() - ExposureCounter.getLastShowTime() < exposureInterval) {
			LogUtils.D("inter isn't cd finish.");
			return;
		}

		// Null priority from the base class means nothing is shown.
		if (interPriority == null) { return; }

		// Tokens are tried in order. The first placement whose show() returns true wins and stamps
		// the last show time, and unknown tokens are skipped. "SDK" tries the general interstitial
		// and then the interstitial video.
		for (String priority : interPriority) {
			switch (priority) {
				case "SDK":
					if (mSDKInter.show()) {
						ExposureCounter.updateLastShowTime();
						return;
					}
					if (mSDKInterVideo.show()) {
						ExposureCounter.updateLastShowTime();
						return;
					}
					break;
				case SDK_VIDEO:
					if (mSDKInterVideo.show()) {
						ExposureCounter.updateLastShowTime();
						return;
					}
					break;
				case "NATIVE":
					if (mNativeInter.show()) {
						ExposureCounter.updateLastShowTime();
						return;
					}
					break;
			}
		}
	}

	/**
	 * Banner close state, written by the close listener in createBanner.
	 */
	private boolean isCloseBanner = false;
	private Long closeBannerTime = 0L;
	@Override
	public void showBanner() {
		if (isDisabled()) { return; }

		//关闭后按配置的间隔才显示
		if (isCloseBanner) {
			// The config is in seconds. For example, 30 gives 30000 ms, so a banner closed 20 s
			// ago stays hidden.
			int bannerCd = adManager.getChannelManageInfo().getBanButtInterval() * 1000;
			if (System.currentTimeMillis() - closeBannerTime < bannerCd) {
				LogUtils.D("banner close cd..");
				return;
			}
		}
		// Cleared once the wait has passed, so the cooldown applies only to the first show after a
		// close.
		isCloseBanner = false;

		mSDKBanner.show();
	}

	@Override
	public void hideBanner() {
		if (isDisabled()) { return; }
		if (null != mSDKBanner) {
			mSDKBanner.close();
		}
	}

	@Override
	public void showRewarded() {
		if (isDisabled()) { return; }
		// Before the build-age wait has passed, the native side gets the same start, reward and
		// close codes the rewarded listener sends, with no ad shown.
		if (!isRewardedAdsAvailable()) {
			WJUtils.call_cpp_back(0, "3", 54);
			WJUtils.call_cpp_back(0, "3", 53);
			WJUtils.call_cpp_back(0, "3", 55);
			return;
		}

		// Same first-success order as showInter but with no cooldown. If every token fails,
		// control reaches the toast below.
		if (rewardPriority != null) {
			for (String priority : rewardPriority) {
				switch (priority) {
					case SDK_VIDEO:
						if (mRewardedVideo.show()) {
							return;
						}
						break;
					case "NATIVE":
						if (mRewardedNativeInter.show()) {
							LogUtils.D("mRewardedNativeInter");
							return;
						}
						break;
					case "SDK":
						if (mRewardedSDKInter.show()) {
							LogUtils.D("mRewardedSDKInter");
							return;
						}
						break;
				}
			}
		}

		// Connectivity decides between a no-ads message and a network-error message.
		if (DeviceUtils.isNetworkConnected()) {
			ToastUtils.show("暂无广告，请稍后再试...");
		} else {
			ToastUtils.show("网络错误，请连接网络后重试。");
		}
	}

	@Override
	public void removeAllAd() {
		onDestroy();
	}

	@Override
	public String bannerIsShown() {
		// The native side receives string flags "Y" or "N".
		if (isDisabled()) { return "N"; }
		if (mSDKBanner != null && mSDKBanner.isAdShown()) {
			return "Y";
		}
		return "N";
	}

	@Override
	public String getBannerWH() {
		// Size is returned as a "{w,h}" string in pixels. When no banner is shown, the width is
		// 100 px and the height is 55 dp converted to pixels.
		if (isDisabled()) { return "{0,0}"; }
		if (mSDKBanner != null && mSDKBanner.isAdShown()) {
			return mSDKBanner.getAdWH();
		}
		int defaultWidthPx = 100;  // 默认宽度
		int defaultHeightPx = ConvertUtils.dip2px(55.0F); // 默认高度像素
		return "{" + defaultWidthPx + "," + defaultHeightPx + "}";
	}

	@Override
	public String rewardedIsLoaded() {
		if (isDisabled()) { return "0"; }
		// Any one of the three rewarded placements being loaded is enough for "1".
		return (mRewardedVideo.isAdLoaded() || mRewardedSDKInter.isAdLoaded() || mRewardedNativeInter.isAdLoaded()) ? "1" : "0";
	}

	private long lastInterLoadTime = 0;
	/**
	 * Checks the native and then the SDK interstitial. On a miss it reloads both, at most once per
	 * 10 seconds, and still returns "0" for this call.
	 */
	public String interstitialIsLoaded() {
		if (isDisabled()) { return "0"; }

		if (mNativeInter != null && mNativeInter.isAdLoaded()) {
			return "1";
		}

		if (mSDKInter != null && mSDKInter.isAdLoaded()) {
			return "1";
		}

		//不能频繁调loadAd方法
		if (System.currentTimeMillis() - lastInterLoadTime > 10 * 1000) {

			if (mNativeInter != null) {
				mNativeInter.load();
			}

			if (mSDKInter != null) {
				mSDKInter.load();
			}

			// Starts at 0, so the first miss always triggers a load.
			lastInterLoadTime = System.currentTimeMillis();
		}

		return "0";
	}

	/**
	 * Only load, load success, exposure and click are tracked as action names; START, CLOSE and
	 * REWARDED are dropped.
	 */
	private void track(EventEnum event, PositionEnum position) {
		switch (event) {
			case LOAD:
				FenvabexTracking.trackOuterAdEvent("get", position.str);
				break;
			case LOAD_SUCCESS:
				FenvabexTracking.trackOuterAdEvent("buffer", position.str);
				break;
			case EXPOSURE:
				FenvabexTracking.trackOuterAdEvent("show", position.str);
				break;
			case CLICK:
				FenvabexTracking.trackOuterAdEvent("click", position.str);
				break;
		}
	}

	/**
	 * The feed list is created in onCreate; before that, these calls do nothing.
	 */
	public void showFeedList(String position){
		if(mFeedListAd!=null){
			mFeedListAd.show(position);
		}
	}
	public void hideFeedList() {
		if(mFeedListAd!=null){
			mFeedListAd.hide();
		}
	}
}
