/*
 * Holds the message fragment layout's single view with an id, a FrameLayout container, as a typed
 * field. It also provides factories that inflate R.layout.fragment_msg or bind a view already
 * inflated from it. Overloads without a component pass DataBindingUtil's default component.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnoren.hongxiu_native.R;

/**
 * Typed holder for the views of R.layout.fragment_msg: the container of the recent-contacts list.
 */
public abstract class MsgFragBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout frameMsgFrag;

  protected MsgFragBinding(DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    , android.widget.FrameLayout frameMsgFrag
  ) {
    super(bindingComponent, root_, localFieldCount);
    // Set once from the view the subclass mapped, then fixed.
    this.frameMsgFrag = frameMsgFrag;
  }
  @NonNull
  public static MsgFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MsgFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root; otherwise root, if given, is only used
    // for layout params.
    return (MsgFragBinding)DataBindingUtil.<MsgFragBinding>inflate(inflater, R.layout.fragment_msg, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static MsgFragBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MsgFragBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed, so the returned root view is detached.
    return (MsgFragBinding)DataBindingUtil.<MsgFragBinding>inflate(inflater, R.layout.fragment_msg, null, false, bindingComponent);
  }
  public static MsgFragBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static MsgFragBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a fragment_msg tree, since the lookup is made with that layout id.
    return (MsgFragBinding) bind(bindingComponent, view, R.layout.fragment_msg);
  }
}
