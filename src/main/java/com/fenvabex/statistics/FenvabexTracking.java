package com.fenvabex.statistics;

import com.ifunny.library.analyticssdk.PPAnalytics;

import java.util.HashMap;
import java.util.Map;

public class FenvabexTracking {

    /**
     * Hands an ad event of another network (get, buffer, show, click) at a position to the
     * analytics service.
     */
    public static void trackOuterAdEvent(String action, String position) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("position", position);
        // Every network's event goes under the one name "outer_ad"; action and position tell them
        // apart.
        PPAnalytics.getInstance().logEvent("outer_ad", params);
    }
}
