/*
 * Reads the OPPO app id and each ad placement id once, by the keys shown, through MetaDataUtils
 * when the class is first initialised. Other classes read these constants directly;
 * OPPOInterstitialVideo, for one, uses INT_VIDEO.
 */
package com.fenvabex.liboppoads;

import com.fenvabex.utils.MetaDataUtils;

class OPPOIds {

    /**
     * Being static final, each value is fixed for the life of the process once the class has
     * loaded.
     */
    static final String APPID = MetaDataUtils.getValueCaseToString("OPPO_GAME_APP_ID");
    static final String GEN_SPLASH = MetaDataUtils.getValueCaseToString("OPPO_GAME_SPLASH_GEN");
    static final String GEN_BANNER = MetaDataUtils.getValueCaseToString("OPPO_GAME_BN_GEN");
    static final String GEN_INTER = MetaDataUtils.getValueCaseToString("OPPO_GAME_INTER_GEN");
    static final String NAT_SPLASH = MetaDataUtils.getValueCaseToString("OPPO_GAME_SPLASH_NATIVE");
    static final String NAT_INTER = MetaDataUtils.getValueCaseToString("OPPO_GAME_INTER_NATIVE");
    static final String INT_VIDEO = MetaDataUtils.getValueCaseToString("OPPO_GAME_VIDEO_INTER");
    static final String FEED_LIST = MetaDataUtils.getValueCaseToString("OPPO_GAME_FEED_LIST");
    static final String VIDEO = MetaDataUtils.getValueCaseToString("OPPO_GAME_REWARDED_VIDEO");
    static final String VIDEO_GEN_INTER = MetaDataUtils.getValueCaseToString("OPPO_GAME_REWARDED_GEN_INTER");
    static final String VIDEO_NAT_INTER = MetaDataUtils.getValueCaseToString("OPPO_GAME_REWARDED_NATIVE_INTER");
    static final String SUPPLEMENT_VIDEO_NATIVE_INTER = MetaDataUtils.getValueCaseToString("OPPO_GAME_SUPPLEMENT_VIDEO_INTER");
    static final String SUPPLEMENT_PROMO_NATIVE_INTER = MetaDataUtils.getValueCaseToString("OPPO_GAME_SUPPLEMENT_PROMO_INTER");

}
