package wj.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.fenvabex.utils.AppInfoUtils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done before the process check, so the utilities that read this context work in every
        // process.
        AppInfoUtils.init(this);
        // Other processes of the app (such as a service's own process) skip the game's set-up.
        if (isMainProcess()) {
            onCreateOnlyInMainProcess();
        }
    }

    /**
     * Runs once the application is created, in the main process only.
     */
    public void onCreateOnlyInMainProcess() {
    }

    private boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // The main process carries the package name; the others add a suffix such as
                // ":remote".
                return getPackageName().equals(info.processName);
            }
        }
        // A pid missing from the list counts as not main, so the set-up is skipped.
        return false;
    }
}
