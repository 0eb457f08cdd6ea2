// Stand-in for OPPO's ad SDK (com.opos.mobad.api): init options, of which the project sets none.
package com.opos.mobad.api;

public class InitParams {

    private InitParams() {
    }

    public static class Builder {

        public InitParams build() {
            return new InitParams();
        }
    }
}
