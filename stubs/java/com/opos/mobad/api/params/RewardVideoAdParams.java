// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the load options of a rewarded video; the timeout is not used.
package com.opos.mobad.api.params;

public class RewardVideoAdParams {

    private RewardVideoAdParams() {
    }

    public static class Builder {

        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
