// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the answer to MobAdManager.init.
package com.opos.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String msg);
}
