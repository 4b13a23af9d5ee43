/*
 * Butter Knife view binder for GoodsListActivity: the constructors look up each annotated view by
 * id and assign it to the matching activity field, and unbind clears those fields again. The
 * one-argument constructor searches the window's decor view, so it must run after the activity has
 * set its content view.
 */
package com.dalnoren.hongxiu_native.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.view.MyGridView;
import com.dalnoren.hongxiu_native.view.TopBarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type; the quoted field name appears in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_goods_list, "field 'mTopbar'", TopBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_service_list, "field 'refreshLayout'", RefreshLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview_goods_list, "field 'mGridView'", MyGridView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_goods_list, "field 'mTabLayout'", XTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_service_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails with this exception
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.refreshLayout = null;
    target.mGridView = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
  }
}
