/*
 * Holds the three views with ids in fragment_forget_pwd_one, an EditText, an ImageView and a
 * TextView, as final fields that a subclass fills through the constructor. Callers get an instance
 * from inflate, which builds the layout from R.layout.fragment_forget_pwd_one, or from bind, which
 * wraps a root view already inflated from it. In each overload, a missing DataBindingComponent
 * argument is replaced by DataBindingUtil.getDefaultComponent(). Nothing here sets listeners on
 * the views or reads their contents.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.fragment_forget_pwd_one. Each public field is the view
 * with the matching id.
 */
public abstract class ForgetPwdOneBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText editForgetPwdPhone;
  @NonNull
  public final android.widget.ImageView imageForgetPwdClose;
  @NonNull
  public final android.widget.TextView tvForgetPwdNext;
  /**
   * The parameter order (EditText, ImageView, TextView) is what ForgetPwdOneBindingImpl follows
   * when it passes slots 2, 1 and 3; localFieldCount arrives as 0.
   */
  protected ForgetPwdOneBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.EditText editForgetPwdPhone, android.widget.ImageView imageForgetPwdClose, android.widget.TextView tvForgetPwdNext
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.editForgetPwdPhone = editForgetPwdPhone;
    this.imageForgetPwdClose = imageForgetPwdClose;
    this.tvForgetPwdNext = tvForgetPwdNext;
  }
  @NonNull
  public static ForgetPwdOneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ForgetPwdOneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The inflated view is added to root only when root is non-null and attachToRoot is true;
    // otherwise a non-null root only supplies layout parameters.
    return (ForgetPwdOneBinding)DataBindingUtil.<ForgetPwdOneBinding>inflate(inflater, R.layout.fragment_forget_pwd_one, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ForgetPwdOneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ForgetPwdOneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false return the view detached and without parent layout parameters.
    return (ForgetPwdOneBinding)DataBindingUtil.<ForgetPwdOneBinding>inflate(inflater, R.layout.fragment_forget_pwd_one, null, false, bindingComponent);
  }
  public static ForgetPwdOneBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ForgetPwdOneBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_forget_pwd_one.
    return (ForgetPwdOneBinding) bind(bindingComponent, view, R.layout.fragment_forget_pwd_one);
  }
}
