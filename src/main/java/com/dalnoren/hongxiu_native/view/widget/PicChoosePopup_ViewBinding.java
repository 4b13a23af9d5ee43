/*
 * ButterKnife-style binding for PicChoosePopup. The constructor looks up the bottom panel into
 * target.mLinearBottom and wires four views to target.onClick through debouncing listeners,
 * keeping each view so unbind can remove its listener. unbind clears target first, so a second
 * call throws.
 */
package com.dalnoren.hongxiu_native.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;

/**
 * Binds the popup's bottom panel to its field and sends four click ids to onClick; unbind undoes both.
 */
public class PicChoosePopup_ViewBinding implements Unbinder {
  private PicChoosePopup target;

  private View takePicView;
  private View choosePicView;
  private View cancelView;
  private View rootView;

  @UiThread
  public PicChoosePopup_ViewBinding(final PicChoosePopup target, View source) {
    this.target = target;

    // findRequiredView* throws with a message naming the field or method when an id is absent from
    // source, so a missing layout id shows up at bind time.
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linear_picture_choose_bottom, "field 'mLinearBottom'", LinearLayout.class);
    takePicView = bindClick(target, source, R.id.tv_picture_choose_take_pic);
    choosePicView = bindClick(target, source, R.id.tv_picture_choose_choose_pic);
    cancelView = bindClick(target, source, R.id.btn_picture_choose_cancel);
    rootView = bindClick(target, source, R.id.relative_picture_choose_root);
  }

  /**
   * DebouncingOnClickListener lets only one click through until the current one has been handled,
   * so a double tap reaches onClick once, with the clicked view passed along.
   */
  private static View bindClick(final PicChoosePopup target, View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    PicChoosePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearBottom = null;

    takePicView.setOnClickListener(null);
    takePicView = null;
    choosePicView.setOnClickListener(null);
    choosePicView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
