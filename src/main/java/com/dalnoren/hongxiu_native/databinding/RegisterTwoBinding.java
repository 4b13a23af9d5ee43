/*
 * Declares typed handles for the five views of the fragment_register_two layout, plus static
 * factories that produce a binding for that layout. The inflate overloads without a
 * DataBindingComponent pass DataBindingUtil's default component on to the matching overload that
 * takes one. That overload inflates R.layout.fragment_register_two through DataBindingUtil, while
 * bind wraps a view that was already inflated from the layout. A subclass supplies the views
 * through the protected constructor, so each field is set once there.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;

public abstract class RegisterTwoBinding extends ViewDataBinding {
  @NonNull
  public final EditText editRegisterPwd;

  @NonNull
  public final ImageView imageRegisterPwdEye;

  @NonNull
  public final ImageView imageRegisterTwoBack;

  @NonNull
  public final TextView tvRegisterPwd;

  @NonNull
  public final TextView tvRegisterTwoNext;

  /**
   * _localFieldCount goes straight to ViewDataBinding; RegisterTwoBindingImpl passes 0 because it
   * tracks no observable fields.
   */
  protected RegisterTwoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText editRegisterPwd, ImageView imageRegisterPwdEye,
      ImageView imageRegisterTwoBack, TextView tvRegisterPwd, TextView tvRegisterTwoNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editRegisterPwd = editRegisterPwd;
    this.imageRegisterPwdEye = imageRegisterPwdEye;
    this.imageRegisterTwoBack = imageRegisterTwoBack;
    this.tvRegisterPwd = tvRegisterPwd;
    this.tvRegisterTwoNext = tvRegisterTwoNext;
  }

  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so both overloads share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the layout is added to root; otherwise root only supplies layout
    // parameters and the caller attaches the view.
    return (RegisterTwoBinding)DataBindingUtil.<RegisterTwoBinding>inflate(inflater, R.layout.fragment_register_two, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with false means the returned root view has no parent and no container layout
    // parameters, so the caller must attach it.
    return (RegisterTwoBinding)DataBindingUtil.<RegisterTwoBinding>inflate(inflater, R.layout.fragment_register_two, null, false, bindingComponent);
  }

  public static RegisterTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RegisterTwoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the data binding library which binding to build, so view should be the
    // root inflated from fragment_register_two.
    return (RegisterTwoBinding)bind(bindingComponent, view, R.layout.fragment_register_two);
  }
}
