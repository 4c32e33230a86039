// Stand-in for the AppBrain SDK (not served by any registry here): there is nothing to set up.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    /**
     * Does nothing here, unlike AppBrain, which sets up its SDK.
     */
    public static void init(Context context) {
    }
}
