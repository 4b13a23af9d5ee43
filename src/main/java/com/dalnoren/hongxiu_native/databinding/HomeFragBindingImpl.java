/*
 * Fills HomeFragBinding's view fields from the inflated home layout and keeps the data-binding
 * cycle that would apply values, though there is nothing to apply. The public constructor has
 * mapBindings walk the view tree into a 16-slot array, guided by the static id table, and the
 * private constructor passes those slots to the base class. One long of dirty flags, read and
 * written under this object's monitor, is set by invalidateAll, checked by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

/**
 * Only exposes views; with no variables, executeBindings has nothing to apply.
 */
public class HomeFragBindingImpl extends HomeFragBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static
  {
    // Slot 0 is the root SwipeRefreshLayout (refreshlayoutHomeFrag); the other ids take slots 1 to 15
    // in layout order.
    sViewsWithIds.put(R.id.appbar_home_frag,1);
    sViewsWithIds.put(R.id.banner_home_frag,2);
    sViewsWithIds.put(R.id.it_home_category_1,3);
    sViewsWithIds.put(R.id.it_home_category_2,4);
    sViewsWithIds.put(R.id.it_home_category_3,5);
    sViewsWithIds.put(R.id.it_home_category_4,6);
    sViewsWithIds.put(R.id.it_home_category_5,7);
    sViewsWithIds.put(R.id.linear_home_rank,8);
    sViewsWithIds.put(R.id.linear_home_tonggao,9);
    sViewsWithIds.put(R.id.image_home_guanggao,10);
    sViewsWithIds.put(R.id.constraint_home_header_root,11);
    sViewsWithIds.put(R.id.tv_home_frag_city,12);
    sViewsWithIds.put(R.id.tv_home_frag_search,13);
    sViewsWithIds.put(R.id.tablayout_home_frag,14);
    sViewsWithIds.put(R.id.viewpager_home_frag,15);
  }
  // views

  public HomeFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the array length: the root in slot 0 plus slots 1 to 15, so index 15 is the highest
    // one read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private HomeFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes are in field order, not slot order.
    super(bindingComponent, root, 0
      , (android.support.design.widget.AppBarLayout) bindings[1]
      , (com.youth.banner.Banner) bindings[2]
      , (android.support.constraint.ConstraintLayout) bindings[11]
      , (android.widget.ImageView) bindings[10]
      , (com.dalnoren.hongxiu_native.view.ImageTitleView) bindings[3]
      , (com.dalnoren.hongxiu_native.view.ImageTitleView) bindings[4]
      , (com.dalnoren.hongxiu_native.view.ImageTitleView) bindings[5]
      , (com.dalnoren.hongxiu_native.view.ImageTitleView) bindings[6]
      , (com.dalnoren.hongxiu_native.view.ImageTitleView) bindings[7]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[9]
      , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
      , (com.androidkun.xtablayout.XTabLayout) bindings[14]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[13]
      , (android.support.v4.view.ViewPager) bindings[15]
      );
    // The root has an id, so it is a public field and no mboundView0 is kept.
    this.refreshlayoutHomeFrag.setTag(null);
    // Stores this binding on the root view, so a later lookup of the binding from that view
    // returns this instance.
    setRootTag(root);
    // Sets the dirty bit and requests a rebind, so one executeBindings pass is scheduled right
    // after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and answers true for any id, since the layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing in one locked block means a concurrent invalidateAll is either seen
    // here or left pending for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
