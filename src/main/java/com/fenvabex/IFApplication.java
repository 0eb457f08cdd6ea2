/*
 * Application class that installs MultiDex right after the base context attaches, before other
 * code loads classes.
 */
package com.fenvabex;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.fenvabex.liboppogame.MyApplication;

public class IFApplication extends MyApplication{

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
}
