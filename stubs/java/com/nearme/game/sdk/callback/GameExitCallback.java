// Stand-in for OPPO's game center SDK (com.nearme.game.sdk): called when the user confirms exit.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {

    void exitGame();
}
