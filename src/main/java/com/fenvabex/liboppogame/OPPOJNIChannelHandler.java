/*
 * Answers native channel queries with "Y"/"N" flags; only the more-game button depends on runtime
 * state, and every other feature reports "N".
 */
package com.fenvabex.liboppogame;

import com.fenvabex.jni.JNICNChannelHandler;

import wj.utils.WJUtils;

public class OPPOJNIChannelHandler extends JNICNChannelHandler {

    @Override
    public String enableMoreGameButton() {
        return WJUtils.isMoreGameAvailable() ? "Y" : "N";
    }

    @Override
    public String showStoreOnOffline() {
        return "N";
    }

    @Override
    public String enableItemGetfree() {
        return "N";
    }

    @Override
    public String enableSceneGetfree() {
        return "N";
    }

    @Override
    public String supportIAP() {
        return "N";
    }

}
