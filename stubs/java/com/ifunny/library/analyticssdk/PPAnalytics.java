// Stand-in for the analytics SDK (com.ifunny.library.analyticssdk): it records the calls instead
// of sending them.
package com.ifunny.library.analyticssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PPAnalytics {

    private static final PPAnalytics INSTANCE = new PPAnalytics();

    /** The int of each startSession call, in order. */
    public final List<Integer> sessions = new ArrayList<Integer>();
    /** Each logged event, in order, as eventName + params, e.g. "level_start{level=3}". */
    public final List<String> events = new ArrayList<String>();

    public static PPAnalytics getInstance() {
        return INSTANCE;
    }

    public void startSession(Context context, int type) {
        sessions.add(type);
    }

    public void logEvent(String eventName, Map<String, String> params) {
        events.add(eventName + params);
    }
}
