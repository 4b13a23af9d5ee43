// Stand-in for BigImageViewPager's ToastUtil: a short toast on the application context.
package cc.shinichi.library.tool.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void _short(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
