/*
 * Connects FabuMomentPopup's annotated fields to views in the popup layout and routes clicks on
 * four views to its onClick method. ButterKnife.bind in the popup's constructor creates this
 * object, with the popup as the target and the inflated view as the source. The constructor fills
 * every field, and unbind later clears them. The four clicked views are kept in fields so that
 * unbind can remove their listeners.
 */
package com.dalnoren.hongxiu_native.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;

public class FabuMomentPopup_ViewBinding implements Unbinder {
  private FabuMomentPopup target;

  private View closeView;
  private View galleryView;
  private View imageView;
  private View videoView;
  @UiThread
  public FabuMomentPopup_ViewBinding(final FabuMomentPopup target, View source) {
    this.target = target;

    target.mLinearDesc = Utils.findRequiredViewAsType(source, R.id.linear_fabu_moment_desc, "field 'mLinearDesc'", LinearLayout.class);
    View view;
    // The close icon is both a bound field and a click source, so the view is fetched once, cast
    // for the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.image_fabu_moment_close, "field 'mImageClose' and method 'onClick'");
    target.mImageClose = Utils.castView(view, R.id.image_fabu_moment_close, "field 'mImageClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before delegating. All four listeners
    // call the same onClick, which tells the options apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mImageGallery = Utils.findRequiredViewAsType(source, R.id.image_fabu_moment_gallery, "field 'mImageGallery'", ImageView.class);
    target.mImageImage = Utils.findRequiredViewAsType(source, R.id.image_fabu_moment_image, "field 'mImageImage'", ImageView.class);
    target.mImageVideo = Utils.findRequiredViewAsType(source, R.id.image_fabu_moment_video, "field 'mImageVideo'", ImageView.class);
    target.mTxtGallery = Utils.findRequiredViewAsType(source, R.id.tv_fabu_moment_gallery, "field 'mTxtGallery'", TextView.class);
    target.mTxtImage = Utils.findRequiredViewAsType(source, R.id.tv_fabu_moment_image, "field 'mTxtImage'", TextView.class);
    target.mTxtVideo = Utils.findRequiredViewAsType(source, R.id.tv_fabu_moment_video, "field 'mTxtVideo'", TextView.class);
    target.mNavigationHeight = Utils.findRequiredView(source, R.id.view_fabu_moment_navigation, "field 'mNavigationHeight'");
    target.mRelativeBg = Utils.findRequiredViewAsType(source, R.id.relative_popup_fabu_moment_root, "field 'mRelativeBg'", RelativeLayout.class);
    // The three option rows are only click targets, not fields; the popup reaches their icons and
    // labels through the separate ids bound above.
    view = Utils.findRequiredView(source, R.id.linear_fabu_moment_gallery, "method 'onClick'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fabu_moment_image, "method 'onClick'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fabu_moment_video, "method 'onClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuMomentPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearDesc = null;
    target.mImageClose = null;
    target.mImageGallery = null;
    target.mImageImage = null;
    target.mImageVideo = null;
    target.mTxtGallery = null;
    target.mTxtImage = null;
    target.mTxtVideo = null;
    target.mNavigationHeight = null;
    target.mRelativeBg = null;

    // Removing the listeners drops the anonymous classes' hold on the popup, which they capture as
    // target.
    closeView.setOnClickListener(null);
    closeView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
