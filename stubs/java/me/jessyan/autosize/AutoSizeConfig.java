// Stand-in for AndroidAutoSize: the screen size from the system display metrics.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
