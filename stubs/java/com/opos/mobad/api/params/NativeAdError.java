// Stand-in for OPPO's ad SDK (com.opos.mobad.api): why a native ad failed.
package com.opos.mobad.api.params;

public class NativeAdError {

    public final int code;
    public final String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "NativeAdError{code=" + code + ", msg=" + msg + "}";
    }
}
