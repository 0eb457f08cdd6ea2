// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the load options of a native ad; the timeout is not used.
package com.opos.mobad.api.params;

public class NativeAdParams {

    private NativeAdParams() {
    }

    public static class Builder {

        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams();
        }
    }
}
