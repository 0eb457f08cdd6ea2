/*
 * BaseAdsImp.event calls this after updating the placement's loaded and shown state.
 */
package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.EventEnum;

public interface IEventListener {
    void onEvent(IBehavior b, EventEnum event);
}
