// Binder interface of AppService: AppActivity tells it when the app was closed (0 while open).
package com.fenvabex.iceskatinggirl;

interface IMyAidlInterface {
    void setAppCloseTimestamp(long timestamp);
}
