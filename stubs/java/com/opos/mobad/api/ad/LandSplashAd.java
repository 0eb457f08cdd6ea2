// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the landscape splash, which acts as the
// portrait one.
package com.opos.mobad.api.ad;

import android.app.Activity;

import com.opos.mobad.api.listener.ISplashAdListener;
import com.opos.mobad.api.params.SplashAdParams;

public class LandSplashAd extends SplashAd {

    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener,
                        SplashAdParams params) {
        super(activity, posId, listener, params);
    }
}
