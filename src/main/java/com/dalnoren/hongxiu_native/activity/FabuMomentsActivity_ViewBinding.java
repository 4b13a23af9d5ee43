/*
 * Assigns FabuMomentsActivity's seven @BindView fields from views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, the two-argument one
 * searches under the given root, and unbind releases every field. Binding has to run after the
 * layout is set, which is why onCreate calls ButterKnife.bind after setContentView.
 */
package com.dalnoren.hongxiu_native.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.view.TopBarView;

public class FabuMomentsActivity_ViewBinding implements Unbinder {
  private FabuMomentsActivity target;

  @UiThread
  public FabuMomentsActivity_ViewBinding(FabuMomentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuMomentsActivity_ViewBinding(FabuMomentsActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so layout changes must keep these ids and types.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_fabu_moments, "field 'mTopbar'", TopBarView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_fabu_moments, "field 'mEditContent'", EditText.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.tv_fabu_moments_address, "field 'mTxtAddress'", TextView.class);
    target.mBGALayout = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mBGALayout'", BGASortableNinePhotoLayout.class);
    target.mRelativeVideo = Utils.findRequiredViewAsType(source, R.id.relative_fabu_moments_video, "field 'mRelativeVideo'", RelativeLayout.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_fabu_moments_thumb, "field 'mImageThumb'", ImageView.class);
    target.mImageVideoDel = Utils.findRequiredViewAsType(source, R.id.image_fabu_video_del, "field 'mImageVideoDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; the target reference is cleared before the fields, so the binding no
    // longer holds the activity.
    FabuMomentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEditContent = null;
    target.mTxtAddress = null;
    target.mBGALayout = null;
    target.mRelativeVideo = null;
    target.mImageThumb = null;
    target.mImageVideoDel = null;
  }
}
