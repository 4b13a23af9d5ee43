/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up views under source by id,
 * assigns them to the fragment's fields, and attaches click listeners that all forward to
 * target.onClick. Each clicked view is also kept in a field here so that unbind can detach its
 * listener. The five category ids are looked up twice: once for a listener and once for the
 * ordered mITCategorys list. unbind clears the fragment's fields and the listeners, and it may run
 * only once.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.view.ImageTitleView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Each of these fields holds a view that received a click listener. It is kept only so that
   * unbind can remove that listener again.
   */
  private View viewGuangGao;
  private View viewCity;
  private View viewCategory1;
  private View viewCategory2;
  private View viewCategory3;
  private View viewCategory4;
  private View viewCategory5;
  private View viewTonggao;
  private View viewRank;
  private View viewSearch;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout missing any of these ids therefore fails here
    // rather than later with a null field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_home_frag, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_home_header_root, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_home_frag, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_home_frag, "field 'mBanner'", Banner.class);
    // A view that is both a field and a click target is found once. It is then cast in a separate
    // step, so a type error message names the field.
    view = Utils.findRequiredView(source, R.id.image_home_guanggao, "field 'mImageGuangGao' and method 'onClick'");
    target.mImageGuangGao = Utils.castView(view, R.id.image_home_guanggao, "field 'mImageGuangGao'", ImageView.class);
    viewGuangGao = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every listener
    // here passes the clicked view to the fragment's single onClick, which must tell the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_frag_city, "field 'mTxtCity' and method 'onClick'");
    target.mTxtCity = Utils.castView(view, R.id.tv_home_frag_city, "field 'mTxtCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Category views have no field of their own, so only a listener is set here. The same ids are
    // fetched again as ImageTitleView at the end of the constructor.
    view = Utils.findRequiredView(source, R.id.it_home_category_1, "method 'onClick'");
    viewCategory1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_home_category_2, "method 'onClick'");
    viewCategory2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_home_category_3, "method 'onClick'");
    viewCategory3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_home_category_4, "method 'onClick'");
    viewCategory4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_home_category_5, "method 'onClick'");
    viewCategory5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_home_tonggao, "method 'onClick'");
    viewTonggao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_home_rank, "method 'onClick'");
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_frag_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // List order follows the ids 1 to 5, so index 0 is category 1. Each view must be an
    // ImageTitleView or the lookup throws.
    target.mITCategorys = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.it_home_category_1, "field 'mITCategorys'", ImageTitleView.class), 
        Utils.findRequiredViewAsType(source, R.id.it_home_category_2, "field 'mITCategorys'", ImageTitleView.class), 
        Utils.findRequiredViewAsType(source, R.id.it_home_category_3, "field 'mITCategorys'", ImageTitleView.class), 
        Utils.findRequiredViewAsType(source, R.id.it_home_category_4, "field 'mITCategorys'", ImageTitleView.class), 
        Utils.findRequiredViewAsType(source, R.id.it_home_category_5, "field 'mITCategorys'", ImageTitleView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the binding's own reference be cleared first while the fragment's fields
    // are still nulled below.
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mConstraintLayout = null;
    target.mAppBarLayout = null;
    target.mBanner = null;
    target.mImageGuangGao = null;
    target.mTxtCity = null;
    target.mITCategorys = null;

    // Removing each listener drops the fragment reference that the anonymous listeners captured,
    // so the views no longer keep the fragment reachable. These fields are non-null here because
    // the constructor assigns every one of them.
    viewGuangGao.setOnClickListener(null);
    viewGuangGao = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewCategory1.setOnClickListener(null);
    viewCategory1 = null;
    viewCategory2.setOnClickListener(null);
    viewCategory2 = null;
    viewCategory3.setOnClickListener(null);
    viewCategory3 = null;
    viewCategory4.setOnClickListener(null);
    viewCategory4 = null;
    viewCategory5.setOnClickListener(null);
    viewCategory5 = null;
    viewTonggao.setOnClickListener(null);
    viewTonggao = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
