/*
 * Exposes the nine views of the fragment_register_one layout as final, typed fields: two
 * EditTexts, an ImageView, a TimingView and five TextViews. A fragment or activity obtains the
 * binding by inflating R.layout.fragment_register_one through one of the inflate overloads. It can
 * also wrap an existing tree with bind, and both paths hand the layout id to the data binding
 * library, which creates the concrete binding. Overloads without a DataBindingComponent fall back
 * to DataBindingUtil.getDefaultComponent(), so the shorter forms are shortcuts for the longer
 * ones.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * The class is abstract, and its fields are written only by the protected constructor, so they
 * never change after construction.
 */
public abstract class RegisterOneBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText editRegisterPhone;
  @NonNull
  public final android.widget.EditText editRegisterPhoneCode;
  @NonNull
  public final android.widget.ImageView imageRegisterClose;
  @NonNull
  public final android.widget.TextView tvRegisterAreanum;
  @NonNull
  public final com.dalnoren.hongxiu_native.view.TimingView tvRegisterGetCode;
  @NonNull
  public final android.widget.TextView tvRegisterNext;
  @NonNull
  public final android.widget.TextView tvRegisterPwd;
  @NonNull
  public final android.widget.TextView tvRegisterXieyi;
  @NonNull
  public final android.widget.TextView tvRegisterXieyiLabel;
  /**
   * The nine views are assigned exactly as given. Five parameters are TextViews, so an ordering
   * slip by a subclass passes type checks but points fields at the wrong widgets.
   */
  protected RegisterOneBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.EditText editRegisterPhone, android.widget.EditText editRegisterPhoneCode, android.widget.ImageView imageRegisterClose
    , android.widget.TextView tvRegisterAreanum, com.dalnoren.hongxiu_native.view.TimingView tvRegisterGetCode, android.widget.TextView tvRegisterNext
    , android.widget.TextView tvRegisterPwd, android.widget.TextView tvRegisterXieyi, android.widget.TextView tvRegisterXieyiLabel
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.editRegisterPhone = editRegisterPhone;
    this.editRegisterPhoneCode = editRegisterPhoneCode;
    this.imageRegisterClose = imageRegisterClose;
    this.tvRegisterAreanum = tvRegisterAreanum;
    this.tvRegisterGetCode = tvRegisterGetCode;
    this.tvRegisterNext = tvRegisterNext;
    this.tvRegisterPwd = tvRegisterPwd;
    this.tvRegisterXieyi = tvRegisterXieyi;
    this.tvRegisterXieyiLabel = tvRegisterXieyiLabel;
  }
  @NonNull
  public static RegisterOneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses the default component. With attachToRoot false, a non-null root
    // still supplies layout parameters without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterOneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding class the library instantiates, so it has to name the
    // layout this binding describes.
    return (RegisterOneBinding)DataBindingUtil.<RegisterOneBinding>inflate(inflater, R.layout.fragment_register_one, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RegisterOneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterOneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null root and attachToRoot false. The resulting tree has no parent, and the
    // caller must add binding.getRoot() to a container.
    return (RegisterOneBinding)DataBindingUtil.<RegisterOneBinding>inflate(inflater, R.layout.fragment_register_one, null, false, bindingComponent);
  }
  public static RegisterOneBinding bind(@NonNull android.view.View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static RegisterOneBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that is already inflated rather than creating one. The view is expected to be
    // the root of a fragment_register_one tree.
    return (RegisterOneBinding) bind(bindingComponent, view, R.layout.fragment_register_one);
  }
}
