/*
 * Generated ButterKnife binder for BaseFragmentActivity. The constructor looks up each bound id in
 * the source view, which defaults to the window's decor view, and assigns the typed view to the
 * matching activity field. unbind later sets those fields back to null.
 */
package com.dalnoren.hongxiu_native.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.view.BottomNavImageView;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  @UiThread
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or the
    // view has the wrong type.
    target.mNavHome = Utils.findRequiredViewAsType(source, R.id.main_bottom_home, "field 'mNavHome'", BottomNavImageView.class);
    target.mNavFind = Utils.findRequiredViewAsType(source, R.id.main_bottom_find, "field 'mNavFind'", BottomNavImageView.class);
    target.mNavFabu = Utils.findRequiredViewAsType(source, R.id.main_bottom_fabu, "field 'mNavFabu'", BottomNavImageView.class);
    target.mNavMsg = Utils.findRequiredViewAsType(source, R.id.main_bottom_msg, "field 'mNavMsg'", BottomNavImageView.class);
    target.mNavMe = Utils.findRequiredViewAsType(source, R.id.main_bottom_me, "field 'mNavMe'", BottomNavImageView.class);
    target.mRelativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_main_root, "field 'mRelativeRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavHome = null;
    target.mNavFind = null;
    target.mNavFabu = null;
    target.mNavMsg = null;
    target.mNavMe = null;
    target.mRelativeRoot = null;
  }
}
