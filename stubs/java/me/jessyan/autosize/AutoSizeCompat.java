// Stand-in for AndroidAutoSize: no design size is configured, so the system density is kept as it is.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
