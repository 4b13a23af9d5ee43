/*
 * Holds toolbar settings as plain public fields: texts, style and icon resource ids, and an
 * optional right-side view.
 */
package com.dalnoren.hongxiu_native.view;

import android.view.View;

public class OptionOfToolBar {

    /**标题*/
    public String title;
    /**标题二*/
    public String subtitle;
    /**标题资源id*/
    public int titleStyle;
    /**logo*/
    public int logoIds;
    /**返回按钮资源id*/
    public int leftIconIds;
    /**右侧View*/
    public View rightView;
}
