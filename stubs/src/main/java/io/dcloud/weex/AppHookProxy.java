// Stand-in for DCloud's io.dcloud.weex.AppHookProxy (uni-app runtime): a plugin hook run when the app starts.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
