/*
 * Finds the activity's views inside a root view by resource id, stores them in the activity's
 * fields, and sends clicks on seven of them to the activity's single onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind reverses the work by nulling the
 * activity's fields and removing the listeners. It can run only once, because the first call sets
 * target to null and a second call then throws.
 */
package com.dalnoren.hongxiu_native.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; a null value marks the bindings as already
   * cleared.
   */
  private MomentsDetailActivity target;

  /**
   * This field and the six View fields below each hold a view that was given a click listener, so
   * unbind can detach it later; three of them have no matching field on the activity.
   */
  private View view2131296711;

  private View view2131296713;

  private View view2131296710;

  private View view2131297529;

  private View view2131297143;

  private View view2131297141;

  private View view2131297530;

  @UiThread
  public MomentsDetailActivity_ViewBinding(MomentsDetailActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentsDetailActivity_ViewBinding(final MomentsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw when the id is absent or the view has the wrong
    // type; the quoted description names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_moments_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelativeTitleBg = Utils.findRequiredViewAsType(source, R.id.relative_moments_detail_title, "field 'mRelativeTitleBg'", RelativeLayout.class);
    // A view that needs both a field and a listener is looked up once and then cast, so the field
    // and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.image_moments_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = Utils.castView(view, R.id.image_moments_back, "field 'mImageBack'", ImageView.class);
    view2131296711 = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same onClick, so the activity must tell the views apart by the
        // id of clickedView.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_moments_share, "field 'mImageShare' and method 'onClick'");
    target.mImageShare = Utils.castView(view, R.id.image_moments_share, "field 'mImageShare'", ImageView.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mImageZan = Utils.findRequiredViewAsType(source, R.id.image_moments_zan, "field 'mImageZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_moments_avatar, "field 'mImageAvatar' and method 'onClick'");
    target.mImageAvatar = Utils.castView(view, R.id.image_moments_avatar, "field 'mImageAvatar'", CircleImageView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moments_detail_guanzhu, "field 'mTxtGuanZhu' and method 'onClick'");
    target.mTxtGuanZhu = Utils.castView(view, R.id.tv_moments_detail_guanzhu, "field 'mTxtGuanZhu'", TextView.class);
    view2131297529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTxtZanNum = Utils.findRequiredViewAsType(source, R.id.tv_moments_zan_num, "field 'mTxtZanNum'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_moments_detail, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mCardViewComments = Utils.findRequiredViewAsType(source, R.id.cardview_moments_detail_comment, "field 'mCardViewComments'", CardView.class);
    target.mImageDaShang = Utils.findRequiredViewAsType(source, R.id.image_moments_detail_dashang, "field 'mImageDaShang'", ImageView.class);
    // This view is bound only to onClick; its reference is kept solely so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.relative_moments_detail_zan, "method 'onClick'");
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_moments_detail_comment, "method 'onClick'");
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moments_detail_send, "method 'onClick'");
    view2131297530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsDetailActivity target = this.target;
    // A repeated unbind stops here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRelativeTitleBg = null;
    target.mImageBack = null;
    target.mImageShare = null;
    target.mImageZan = null;
    target.mImageAvatar = null;
    target.mTxtGuanZhu = null;
    target.mTxtZanNum = null;
    target.mRefreshLayout = null;
    target.mCardViewComments = null;
    target.mImageDaShang = null;

    // Removing each listener breaks the link from the view to the listener, which holds the
    // activity.
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131297529.setOnClickListener(null);
    view2131297529 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297530.setOnClickListener(null);
    view2131297530 = null;
  }
}
