/*
 * Gives typed access to topbarFilter in activity_filter and offers two ways to get an instance.
 * The inflate overloads create the layout, and the bind overloads wrap a root view already
 * inflated from it. Each overload without a DataBindingComponent argument passes
 * DataBindingUtil.getDefaultComponent() on. The overloads that take a component call
 * DataBindingUtil.inflate, or the base bind, with R.layout.activity_filter.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.activity_filter: only the top bar.
 */
public abstract class FilterBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final com.dalnoren.hongxiu_native.view.TopBarView topbarFilter;

  /**
   * Only a subclass constructs this; it passes the top bar already found and localFieldCount, the
   * number of observable fields to watch, which FilterBindingImpl sets to 0.
   */
  protected FilterBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , com.dalnoren.hongxiu_native.view.TopBarView topbarFilter
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.topbarFilter = topbarFilter;
  }
  @NonNull
  public static FilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The new view is added to root only when root is non-null and attachToRoot is true; otherwise
    // a non-null root just lends layout parameters.
    return (FilterBinding)DataBindingUtil.<FilterBinding>inflate(inflater, R.layout.activity_filter, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FilterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false leave the inflated root detached and without parent layout
    // parameters.
    return (FilterBinding)DataBindingUtil.<FilterBinding>inflate(inflater, R.layout.activity_filter, null, false, bindingComponent);
  }
  public static FilterBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FilterBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a layout inflated from activity_filter; the cast relies on that
    // layout id.
    return (FilterBinding) bind(bindingComponent, view, R.layout.activity_filter);
  }
}
