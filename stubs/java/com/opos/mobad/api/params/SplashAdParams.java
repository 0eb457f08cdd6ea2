// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the splash options; only the bottom area is kept.
package com.opos.mobad.api.params;

import android.view.View;

public class SplashAdParams {

    private final View bottomArea;

    private SplashAdParams(View bottomArea) {
        this.bottomArea = bottomArea;
    }

    /** The view shown under the splash, or null. */
    public View getBottomArea() {
        return bottomArea;
    }

    public static class Builder {

        private View bottomArea;

        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        public Builder setBottomArea(View view) {
            bottomArea = view;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(bottomArea);
        }
    }
}
