/*
 * Holds the ad settings that a BaseExecutor or splash builds in buildDefaultParam and passes to
 * AdManager, which hands back the two parts unchanged. ChannelManageInfo carries the per-placement
 * timings and the source priority strings. BaseExecutor.onCreate splits interOriginPriority and
 * getFreeOriginPriority on "|" into try orders, and a null or empty string gives no order.
 * SDKManageInfo carries the single switch that BaseExecutor.isDisabled checks. Both parts start
 * null and every int starts at 0 until its setter runs.
 */
package com.fenvabex.fm.ads.mg;

/**
 * Ad settings: the channel's timings and priorities, and the SDK switch. Times are in seconds,
 * except getFreeEffectCountdown, which is in hours.
 */
public class AdParamInfo {

    /**
     * Must be set before BaseExecutor.onCreate, which reads both priority strings from it through
     * AdManager.
     */
    private ChannelManageInfo channelManageInfo;
    /**
     * Read by BaseExecutor.isDisabled only once AdManager.init has run, because the isInit check
     * short-circuits first, so it must be set by then.
     */
    private SDKManageInfo sdkManageInfo;

    /**
     * Null until setChannelManageInfo runs; AdManager passes this value on as it is.
     */
    public ChannelManageInfo getChannelManageInfo() {
        return channelManageInfo;
    }

    public void setChannelManageInfo(ChannelManageInfo channelManageInfo) {
        this.channelManageInfo = channelManageInfo;
    }

    public SDKManageInfo getSdkManageInfo() {
        return sdkManageInfo;
    }

    public void setSdkManageInfo(SDKManageInfo sdkManageInfo) {
        this.sdkManageInfo = sdkManageInfo;
    }

    public static class ChannelManageInfo {
        private boolean banIfClickRefresh;
        private boolean banIfDisCloseButt;
        private int banRefreshInterval;
        private int banButtInterval;
        private String banOriginPriority;

        private int interNatiInterval;
        private int interDelayCloseCountdown;
        private int interInterDisInterval;
        private int interCloseCountdown;
        /**
         * BaseExecutor.onCreate splits this on "|" into interPriority, so "A|B|C" gives the order
         * A, B, C, and null or "" gives a null order.
         */
        private String interOriginPriority;

        private int getFreeInterCloseCountdown;
        private int getFreeDelayCloseCountdown;
        private int getFreeEffectCountdown;
        /**
         * Split into BaseExecutor.rewardPriority the same way; String.split drops trailing
         * empties, so "A|B|" gives {A, B}, while "|A" gives {"", A}.
         */
        private String getFreeOriginPriority;

        private int splashCloseCountdown;
        private String splashOriginPriority;

        public void setBanIfClickRefresh(boolean banIfClickRefresh) {
            this.banIfClickRefresh = banIfClickRefresh;
        }

        public void setBanIfDisCloseButt(boolean banIfDisCloseButt) {
            this.banIfDisCloseButt = banIfDisCloseButt;
        }

        public void setBanRefreshInterval(int banRefreshInterval) {
            this.banRefreshInterval = banRefreshInterval;
        }

        public int getBanButtInterval() {
            return banButtInterval;
        }

        public void setBanOriginPriority(String banOriginPriority) {
            this.banOriginPriority = banOriginPriority;
        }

        public int getInterNatiInterval() {
            return interNatiInterval;
        }

        public void setInterNatiInterval(int interNatiInterval) {
            this.interNatiInterval = interNatiInterval;
        }

        public int getInterDelayCloseCountdown() {
            return interDelayCloseCountdown;
        }

        public void setInterDelayCloseCountdown(int interDelayCloseCountdown) {
            this.interDelayCloseCountdown = interDelayCloseCountdown;
        }

        public int getInterInterDisInterval() {
            return interInterDisInterval;
        }

        public void setInterInterDisInterval(int interInterDisInterval) {
            this.interInterDisInterval = interInterDisInterval;
        }

        public int getInterCloseCountdown() {
            return interCloseCountdown;
        }

        public void setInterCloseCountdown(int interCloseCountdown) {
            this.interCloseCountdown = interCloseCountdown;
        }

        public String getInterOriginPriority() {
            return interOriginPriority;
        }

        public void setInterOriginPriority(String interOriginPriority) {
            this.interOriginPriority = interOriginPriority;
        }

        public int getGetFreeInterCloseCountdown() {
            return getFreeInterCloseCountdown;
        }

        public void setGetFreeInterCloseCountdown(int getFreeInterCloseCountdown) {
            this.getFreeInterCloseCountdown = getFreeInterCloseCountdown;
        }

        public int getGetFreeDelayCloseCountdown() {
            return getFreeDelayCloseCountdown;
        }

        public int getGetFreeEffectCountdown() {
            return getFreeEffectCountdown;
        }

        public void setGetFreeEffectCountdown(int getFreeEffectCountdown) {
            this.getFreeEffectCountdown = getFreeEffectCountdown;
        }

        public String getGetFreeOriginPriority() {
            return getFreeOriginPriority;
        }

        public void setGetFreeOriginPriority(String getFreeOriginPriority) {
            this.getFreeOriginPriority = getFreeOriginPriority;
        }

        public int getSplashCloseCountdown() {
            return splashCloseCountdown;
        }

        public void setSplashCloseCountdown(int splashCloseCountdown) {
            this.splashCloseCountdown = splashCloseCountdown;
        }

        public String getSplashOriginPriority() {
            return splashOriginPriority;
        }

        public void setSplashOriginPriority(String splashOriginPriority) {
            this.splashOriginPriority = splashOriginPriority;
        }
    }

    /**
     * With ifAdOpen false, BaseExecutor.isDisabled reports ads off even after AdManager.init has
     * run.
     */
    public static class SDKManageInfo {
        /**
         * Starts false, so ads stay off until setIfAdOpen(true) is called.
         */
        private boolean ifAdOpen;

        public boolean isIfAdOpen() {
            return ifAdOpen;
        }

        public void setIfAdOpen(boolean ifAdOpen) {
            this.ifAdOpen = ifAdOpen;
        }
    }
}
