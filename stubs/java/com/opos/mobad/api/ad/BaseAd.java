// Stand-in for OPPO's ad SDK (com.opos.mobad.api): what the stand-in ads share, the position id and
// a handler that sends their callbacks through the main looper.
package com.opos.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class BaseAd {

    static final String NO_ID = "position id is empty";

    final String posId;
    final Handler main = new Handler(Looper.getMainLooper());

    BaseAd(String posId) {
        this.posId = posId;
    }

    /** True for an empty or null position id, which makes every load fail with code -1. */
    boolean noId() {
        return TextUtils.isEmpty(posId);
    }

    /** Drops the callbacks of this ad that have not run yet. */
    public void destroyAd() {
        main.removeCallbacksAndMessages(null);
    }
}
