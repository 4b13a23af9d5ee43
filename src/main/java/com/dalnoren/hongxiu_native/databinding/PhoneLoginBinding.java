/*
 * Gives typed, final handles to the eight views of the activity_phonecode_login layout: two
 * EditTexts, a TimingView, an ImageView and four TextViews. A caller gets an instance in one of
 * two ways: one of the four inflate overloads builds the view tree, or bind wraps a tree that
 * already exists. Every path ends in a DataBindingUtil or ViewDataBinding call keyed on
 * R.layout.activity_phonecode_login, and the data binding library picks the concrete binding from
 * that layout id. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * The class stays abstract because its constructor only stores views it is given, so a subclass
 * has to find them in the inflated tree and pass them in.
 */
public abstract class PhoneLoginBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText editLoginPhone;
  @NonNull
  public final android.widget.EditText editLoginPhoneCode;
  @NonNull
  public final com.dalnoren.hongxiu_native.view.TimingView tvFastLoginGetVeriCode;
  @NonNull
  public final android.widget.TextView tvLoginAreanum;
  @NonNull
  public final android.widget.ImageView tvLoginClose;
  @NonNull
  public final android.widget.TextView tvLoginLogin;
  @NonNull
  public final android.widget.TextView tvLoginPwd;
  @NonNull
  public final android.widget.TextView tvPhonecodeTitle;
  /**
   * The views are stored unchanged in the order given. Because several parameters share a type,
   * passing two TextViews in swapped order still compiles and leaves the fields pointing at the
   * wrong views.
   */
  protected PhoneLoginBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.EditText editLoginPhone, android.widget.EditText editLoginPhoneCode, com.dalnoren.hongxiu_native.view.TimingView tvFastLoginGetVeriCode
    , android.widget.TextView tvLoginAreanum, android.widget.ImageView tvLoginClose, android.widget.TextView tvLoginLogin
    , android.widget.TextView tvLoginPwd, android.widget.TextView tvPhonecodeTitle
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.editLoginPhone = editLoginPhone;
    this.editLoginPhoneCode = editLoginPhoneCode;
    this.tvFastLoginGetVeriCode = tvFastLoginGetVeriCode;
    this.tvLoginAreanum = tvLoginAreanum;
    this.tvLoginClose = tvLoginClose;
    this.tvLoginLogin = tvLoginLogin;
    this.tvLoginPwd = tvLoginPwd;
    this.tvPhonecodeTitle = tvPhonecodeTitle;
  }
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters and the caller adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id passed here fixes which layout is inflated, whatever root is supplied.
    return (PhoneLoginBinding)DataBindingUtil.<PhoneLoginBinding>inflate(inflater, R.layout.activity_phonecode_login, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Same as the four-argument inflate with a null root and attachToRoot false. The returned root
    // view therefore has no parent, and the caller must add binding.getRoot() to a container
    // itself.
    return (PhoneLoginBinding)DataBindingUtil.<PhoneLoginBinding>inflate(inflater, R.layout.activity_phonecode_login, null, false, bindingComponent);
  }
  public static PhoneLoginBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static PhoneLoginBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that is already inflated instead of building a new one. The view should be the
    // root of an activity_phonecode_login tree, since this layout id decides which binding is
    // created.
    return (PhoneLoginBinding) bind(bindingComponent, view, R.layout.activity_phonecode_login);
  }
}
