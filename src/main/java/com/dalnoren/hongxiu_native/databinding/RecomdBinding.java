/*
 * Holds final references to the five views of the activity_recomd layout, a GridView and four
 * TextViews. Instances come from the inflate overloads, which build the tree from
 * R.layout.activity_recomd, or from bind, which wraps a tree that already exists. Both routes go
 * through the data binding library with that layout id, and any overload lacking a
 * DataBindingComponent uses DataBindingUtil.getDefaultComponent().
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Fields are set only in the protected constructor, so each one keeps the same view for the whole
 * life of the binding.
 */
public abstract class RecomdBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.GridView gridviewRecomd;
  @NonNull
  public final android.widget.TextView tvRecomdDaren;
  @NonNull
  public final android.widget.TextView tvRecomdDarenDesc;
  @NonNull
  public final android.widget.TextView tvRecomdFinish;
  @NonNull
  public final android.widget.TextView tvRecomdGo;
  /**
   * The arguments are stored in the order received. Four of them are TextViews, so a caller that
   * swaps two of them still compiles but binds the wrong views.
   */
  protected RecomdBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.GridView gridviewRecomd, android.widget.TextView tvRecomdDaren, android.widget.TextView tvRecomdDarenDesc
    , android.widget.TextView tvRecomdFinish, android.widget.TextView tvRecomdGo
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.gridviewRecomd = gridviewRecomd;
    this.tvRecomdDaren = tvRecomdDaren;
    this.tvRecomdDarenDesc = tvRecomdDarenDesc;
    this.tvRecomdFinish = tvRecomdFinish;
    this.tvRecomdGo = tvRecomdGo;
  }
  @NonNull
  public static RecomdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the globally set default component; root and attachToRoot keep their usual
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecomdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (RecomdBinding)DataBindingUtil.<RecomdBinding>inflate(inflater, R.layout.activity_recomd, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RecomdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecomdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Equivalent to the four-argument form with a null root and attachToRoot false. The tree comes
    // back detached and without parent layout parameters.
    return (RecomdBinding)DataBindingUtil.<RecomdBinding>inflate(inflater, R.layout.activity_recomd, null, false, bindingComponent);
  }
  public static RecomdBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static RecomdBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // The given view must already hold an activity_recomd tree, because this layout id chooses
    // which binding is built.
    return (RecomdBinding) bind(bindingComponent, view, R.layout.activity_recomd);
  }
}
