// Stand-in for OPPO's ad SDK (com.opos.mobad.api): an image of a native ad.
package com.opos.mobad.api.params;

public interface INativeAdFile {

    String getUrl();
}
