/*
 * Exposes the sixteen views with ids in fragment_home as final fields, filled once by a subclass
 * through the protected constructor. Callers get an instance from the inflate overloads, which
 * build the layout from R.layout.fragment_home, or from the bind overloads, which wrap a root
 * already inflated from it. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() on. Nothing here reads, configures or attaches listeners
 * to any field, so all setup of the banner, tabs, pager and refresh layout falls to whoever holds
 * the binding.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.fragment_home: the collapsible header (city bar, banner,
 * category shortcuts, ad image), the tab row and the pager of service lists.
 */
public abstract class HomeFragBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.support.design.widget.AppBarLayout appbarHomeFrag;
  /**
   * Banner comes from the com.youth.banner library, so its image loading and start calls follow
   * that library's API.
   */
  @NonNull
  public final com.youth.banner.Banner bannerHomeFrag;
  @NonNull
  public final android.support.constraint.ConstraintLayout constraintHomeHeaderRoot;
  @NonNull
  public final android.widget.ImageView imageHomeGuanggao;
  /**
   * The five ImageTitleView fields share one type and differ only by id and number, 1 to 5.
   */
  @NonNull
  public final com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory1;
  @NonNull
  public final com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory2;
  @NonNull
  public final com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory3;
  @NonNull
  public final com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory4;
  @NonNull
  public final com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory5;
  /**
   * linearHomeRank and linearHomeTonggao are both plain LinearLayouts; only the id tells them
   * apart.
   */
  @NonNull
  public final android.widget.LinearLayout linearHomeRank;
  @NonNull
  public final android.widget.LinearLayout linearHomeTonggao;
  /**
   * No refresh listener is set here; a caller must attach one before pull-to-refresh does anything
   * beyond the layout's own gesture.
   */
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout refreshlayoutHomeFrag;
  /**
   * XTabLayout comes from the com.androidkun.xtablayout library, not the support TabLayout, so
   * linking it to viewpagerHomeFrag uses that library's calls.
   */
  @NonNull
  public final com.androidkun.xtablayout.XTabLayout tablayoutHomeFrag;
  @NonNull
  public final android.widget.TextView tvHomeFragCity;
  @NonNull
  public final android.widget.TextView tvHomeFragSearch;
  @NonNull
  public final android.support.v4.view.ViewPager viewpagerHomeFrag;

  /**
   * Parameters run in field-name order, and a subclass must pass views in exactly this order.
   * Swapping two of the same type, such as two ImageTitleViews or the two LinearLayouts, would
   * compile and silently bind the wrong view. localFieldCount is the number of observable fields
   * the binding watches.
   */
  protected HomeFragBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.support.design.widget.AppBarLayout appbarHomeFrag, com.youth.banner.Banner bannerHomeFrag
    , android.support.constraint.ConstraintLayout constraintHomeHeaderRoot, android.widget.ImageView imageHomeGuanggao
    , com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory1, com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory2
    , com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory3, com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory4
    , com.dalnoren.hongxiu_native.view.ImageTitleView itHomeCategory5, android.widget.LinearLayout linearHomeRank
    , android.widget.LinearLayout linearHomeTonggao, android.support.v4.widget.SwipeRefreshLayout refreshlayoutHomeFrag
    , com.androidkun.xtablayout.XTabLayout tablayoutHomeFrag, android.widget.TextView tvHomeFragCity
    , android.widget.TextView tvHomeFragSearch, android.support.v4.view.ViewPager viewpagerHomeFrag
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.appbarHomeFrag = appbarHomeFrag;
    this.bannerHomeFrag = bannerHomeFrag;
    this.constraintHomeHeaderRoot = constraintHomeHeaderRoot;
    this.imageHomeGuanggao = imageHomeGuanggao;
    this.itHomeCategory1 = itHomeCategory1;
    this.itHomeCategory2 = itHomeCategory2;
    this.itHomeCategory3 = itHomeCategory3;
    this.itHomeCategory4 = itHomeCategory4;
    this.itHomeCategory5 = itHomeCategory5;
    this.linearHomeRank = linearHomeRank;
    this.linearHomeTonggao = linearHomeTonggao;
    this.refreshlayoutHomeFrag = refreshlayoutHomeFrag;
    this.tablayoutHomeFrag = tablayoutHomeFrag;
    this.tvHomeFragCity = tvHomeFragCity;
    this.tvHomeFragSearch = tvHomeFragSearch;
    this.viewpagerHomeFrag = viewpagerHomeFrag;
  }
  @NonNull
  public static HomeFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HomeFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The inflated view joins root only when root is non-null and attachToRoot is true; otherwise
    // a non-null root just supplies layout parameters.
    return (HomeFragBinding)DataBindingUtil.<HomeFragBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static HomeFragBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HomeFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With no parent the root keeps no layout parameters; the fragment's container gives them.
    return (HomeFragBinding)DataBindingUtil.<HomeFragBinding>inflate(inflater, R.layout.fragment_home, null, false, bindingComponent);
  }
  public static HomeFragBinding bind(@NonNull android.view.View view) {
    // Wraps an existing root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static HomeFragBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a layout inflated from fragment_home; the cast depends on that
    // layout id.
    return (HomeFragBinding) bind(bindingComponent, view, R.layout.fragment_home);
  }
}
