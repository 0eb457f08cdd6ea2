package com.fenvabex.fm.ads.mg;

/**
 * The ad settings of one executor or splash. init() turns the ads on for the process.
 */
public class AdManager {

    /**
     * Static: one init() turns ads on for every AdManager in the process, and nothing sets it
     * back.
     */
    private static boolean sInit = false;

    private final AdParamInfo mParamInfo;

    /**
     * The application calls this in its main process only.
     */
    public static void init() {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public AdManager(AdParamInfo paramInfo) {
        // paramInfo must not be null, since both getters read through it.
        mParamInfo = paramInfo;
    }

    public AdParamInfo.ChannelManageInfo getChannelManageInfo() {
        return mParamInfo.getChannelManageInfo();
    }

    public AdParamInfo.SDKManageInfo getSdkManageInfo() {
        return mParamInfo.getSdkManageInfo();
    }
}
