// Stand-in for OPPO's game center SDK (com.nearme.game.sdk): the answer to a sign-in request.
package com.nearme.game.sdk.callback;

public interface ApiCallback {

    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
