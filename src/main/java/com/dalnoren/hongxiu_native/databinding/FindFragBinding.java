/*
 * Exposes tablayoutFindFrag and viewpagerFindFrag from fragment_find as final fields, set once
 * through the protected constructor. Instances come from the inflate overloads, which create the
 * layout, or the bind overloads, which wrap an existing root view. Overloads without a
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent(), and the others hand
 * R.layout.fragment_find to DataBindingUtil.inflate or the base bind. Nothing here sets listeners
 * or adapters on the views.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.fragment_find: the tab row and the pager under it.
 */
public abstract class FindFragBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final com.androidkun.xtablayout.XTabLayout tablayoutFindFrag;
  @NonNull
  public final android.support.v4.view.ViewPager viewpagerFindFrag;

  /**
   * Only a subclass can call this. It passes the views already found, tab layout first and pager
   * second, plus localFieldCount, which FindFragBindingImpl sets to 0.
   */
  protected FindFragBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , com.androidkun.xtablayout.XTabLayout tablayoutFindFrag, android.support.v4.view.ViewPager viewpagerFindFrag
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.tablayoutFindFrag = tablayoutFindFrag;
    this.viewpagerFindFrag = viewpagerFindFrag;
  }
  @NonNull
  public static FindFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FindFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The inflated view joins root only when root is non-null and attachToRoot is true; otherwise
    // a non-null root just supplies layout parameters.
    return (FindFragBinding)DataBindingUtil.<FindFragBinding>inflate(inflater, R.layout.fragment_find, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FindFragBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FindFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With no parent the root keeps no layout parameters; the fragment's container gives them.
    return (FindFragBinding)DataBindingUtil.<FindFragBinding>inflate(inflater, R.layout.fragment_find, null, false, bindingComponent);
  }
  public static FindFragBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FindFragBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a layout inflated from fragment_find; the cast depends on that
    // layout id.
    return (FindFragBinding) bind(bindingComponent, view, R.layout.fragment_find);
  }
}
