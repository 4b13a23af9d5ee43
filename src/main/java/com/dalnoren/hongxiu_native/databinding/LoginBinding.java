/*
 * Holds the login layout's views as typed final fields and offers static ways to get one: inflate
 * a fresh tree from R.layout.activity_login, or bind a view already inflated from it. Each factory
 * ends in DataBindingUtil with that layout id, and the overloads without a component pass
 * DataBindingUtil's default component. The subclass constructor sets the fields once, and they
 * stay fixed for the binding's life.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.activity_login. Each public field is the view
 * with the matching id.
 */
public abstract class LoginBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText editLoginPhone;
  @NonNull
  public final android.widget.EditText editLoginPwd;
  @NonNull
  public final android.widget.ImageView imageLoginEye;
  @NonNull
  public final android.widget.ImageView imageLoginQq;
  @NonNull
  public final android.widget.ImageView imageLoginWechat;
  @NonNull
  public final android.widget.ImageView tvLoginClose;
  @NonNull
  public final android.widget.TextView tvLoginFastLogin;
  @NonNull
  public final android.widget.TextView tvLoginForgetPwd;
  @NonNull
  public final android.widget.TextView tvLoginLogin;
  @NonNull
  public final android.widget.TextView tvLoginRegister;
  /**
   * localFieldCount is how many observable fields the subclass watches; the views follow in the
   * same order as the fields declared above.
   */
  protected LoginBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.EditText editLoginPhone, android.widget.EditText editLoginPwd, android.widget.ImageView imageLoginEye
    , android.widget.ImageView imageLoginQq, android.widget.ImageView imageLoginWechat, android.widget.ImageView tvLoginClose
    , android.widget.TextView tvLoginFastLogin, android.widget.TextView tvLoginForgetPwd, android.widget.TextView tvLoginLogin
    , android.widget.TextView tvLoginRegister
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.editLoginPhone = editLoginPhone;
    this.editLoginPwd = editLoginPwd;
    this.imageLoginEye = imageLoginEye;
    this.imageLoginQq = imageLoginQq;
    this.imageLoginWechat = imageLoginWechat;
    this.tvLoginClose = tvLoginClose;
    this.tvLoginFastLogin = tvLoginFastLogin;
    this.tvLoginForgetPwd = tvLoginForgetPwd;
    this.tvLoginLogin = tvLoginLogin;
    this.tvLoginRegister = tvLoginRegister;
  }
  @NonNull
  public static LoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root; when root is given it also supplies
    // the layout params.
    return (LoginBinding)DataBindingUtil.<LoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root is detached and carries no layout params taken
    // from a parent.
    return (LoginBinding)DataBindingUtil.<LoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
  }
  public static LoginBinding bind(@NonNull android.view.View view) {
    // Binds with the default component; nothing is inflated, and the existing views are reused.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LoginBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of activity_login.
    return (LoginBinding) bind(bindingComponent, view, R.layout.activity_login);
  }
}
