// Stand-in for LitePal 1.x's LitePalApplication: an Application that keeps itself statically
// so the rest of the LitePal stand-in can open the database without being handed a Context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        // This returns null before onCreate() has run; LitePal throws a GlobalException there
        // instead.
        return sContext;
    }
}
