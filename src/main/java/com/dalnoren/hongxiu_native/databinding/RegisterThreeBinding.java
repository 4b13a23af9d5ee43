/*
 * Offers final, typed access to the eight views of the fragment_register_three layout: an
 * EditText, a CircleImageView from the circleimageview library, an ImageView, two RadioButtons and
 * three TextViews. A binding is created by inflating R.layout.fragment_register_three through one
 * of the inflate overloads, or by wrapping an existing tree with bind. Each path passes that
 * layout id to the data binding library, which builds the concrete binding. Overloads missing a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * The class is abstract; its fields are filled once by the protected constructor and never
 * reassigned.
 */
public abstract class RegisterThreeBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText editRegisterName;
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView imageRegisterAvatar;
  @NonNull
  public final android.widget.ImageView imageRegisterThreeBack;
  @NonNull
  public final android.widget.RadioButton rbRegisterFemale;
  @NonNull
  public final android.widget.RadioButton rbRegisterMale;
  @NonNull
  public final android.widget.TextView tvRegisterFinish;
  @NonNull
  public final android.widget.TextView tvRegisterGender;
  @NonNull
  public final android.widget.TextView tvRegisterName;
  /**
   * Arguments are stored in the order given. The two RadioButtons share a type, so swapping
   * rbRegisterFemale and rbRegisterMale would compile but invert the fields.
   */
  protected RegisterThreeBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.EditText editRegisterName, de.hdodenhof.circleimageview.CircleImageView imageRegisterAvatar, android.widget.ImageView imageRegisterThreeBack
    , android.widget.RadioButton rbRegisterFemale, android.widget.RadioButton rbRegisterMale, android.widget.TextView tvRegisterFinish
    , android.widget.TextView tvRegisterGender, android.widget.TextView tvRegisterName
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.editRegisterName = editRegisterName;
    this.imageRegisterAvatar = imageRegisterAvatar;
    this.imageRegisterThreeBack = imageRegisterThreeBack;
    this.rbRegisterFemale = rbRegisterFemale;
    this.rbRegisterMale = rbRegisterMale;
    this.tvRegisterFinish = tvRegisterFinish;
    this.tvRegisterGender = tvRegisterGender;
    this.tvRegisterName = tvRegisterName;
  }
  @NonNull
  public static RegisterThreeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterThreeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id passed here must be the one this binding describes, since the library picks
    // the binding from it.
    return (RegisterThreeBinding)DataBindingUtil.<RegisterThreeBinding>inflate(inflater, R.layout.fragment_register_three, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RegisterThreeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterThreeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Same as the four-argument form with a null root and attachToRoot false, so the returned tree
    // is left unattached.
    return (RegisterThreeBinding)DataBindingUtil.<RegisterThreeBinding>inflate(inflater, R.layout.fragment_register_three, null, false, bindingComponent);
  }
  public static RegisterThreeBinding bind(@NonNull android.view.View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static RegisterThreeBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view, which should be the root of an inflated fragment_register_three
    // tree.
    return (RegisterThreeBinding) bind(bindingComponent, view, R.layout.fragment_register_three);
  }
}
