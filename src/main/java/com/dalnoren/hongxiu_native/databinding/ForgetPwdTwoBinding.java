/*
 * Exposes the five views with ids in fragment_forget_pwd_two, two EditTexts, an ImageView and two
 * TextViews, as final fields assigned once by the constructor. Instances come from inflate, which
 * builds the layout from R.layout.fragment_forget_pwd_two, or from bind, which wraps a root
 * already inflated from it. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() on, and the others reach DataBindingUtil.inflate or the
 * base bind. This class sets no listener or text on any field.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.fragment_forget_pwd_two. Each public field is the view
 * with the matching id.
 */
public abstract class ForgetPwdTwoBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText editForgetPwdCode;
  @NonNull
  public final android.widget.EditText editForgetPwdNew;
  @NonNull
  public final android.widget.ImageView imageForgetPwdBack;
  @NonNull
  public final android.widget.TextView tvForgetPwdFinish;
  @NonNull
  public final android.widget.TextView tvForgetPwdPhone;
  /**
   * Parameters follow field-name order (editForgetPwdCode, editForgetPwdNew, imageForgetPwdBack,
   * tvForgetPwdFinish, tvForgetPwdPhone), not slot order, so ForgetPwdTwoBindingImpl passes slots
   * 3, 4, 1, 5, 2. Swapping the two EditTexts or the two TextViews would still compile but bind
   * the wrong views.
   */
  protected ForgetPwdTwoBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.EditText editForgetPwdCode, android.widget.EditText editForgetPwdNew, android.widget.ImageView imageForgetPwdBack
    , android.widget.TextView tvForgetPwdFinish, android.widget.TextView tvForgetPwdPhone
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.editForgetPwdCode = editForgetPwdCode;
    this.editForgetPwdNew = editForgetPwdNew;
    this.imageForgetPwdBack = imageForgetPwdBack;
    this.tvForgetPwdFinish = tvForgetPwdFinish;
    this.tvForgetPwdPhone = tvForgetPwdPhone;
  }
  @NonNull
  public static ForgetPwdTwoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ForgetPwdTwoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root receives the view only when it is non-null and attachToRoot is true; otherwise a
    // non-null root just lends layout parameters.
    return (ForgetPwdTwoBinding)DataBindingUtil.<ForgetPwdTwoBinding>inflate(inflater, R.layout.fragment_forget_pwd_two, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ForgetPwdTwoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ForgetPwdTwoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false return the view detached and without parent layout parameters.
    return (ForgetPwdTwoBinding)DataBindingUtil.<ForgetPwdTwoBinding>inflate(inflater, R.layout.fragment_forget_pwd_two, null, false, bindingComponent);
  }
  public static ForgetPwdTwoBinding bind(@NonNull android.view.View view) {
    // Wraps an existing root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ForgetPwdTwoBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_forget_pwd_two.
    return (ForgetPwdTwoBinding) bind(bindingComponent, view, R.layout.fragment_forget_pwd_two);
  }
}
