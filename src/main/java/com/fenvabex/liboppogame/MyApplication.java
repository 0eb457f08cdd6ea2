/*
 * Initializes the ad manager once the main process's base setup has run.
 */
package com.fenvabex.liboppogame;

import com.fenvabex.fm.ads.mg.AdManager;

import wj.utils.BaseApplication;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreateOnlyInMainProcess() {
        super.onCreateOnlyInMainProcess();
        AdManager.init();
    }

}
