/*
 * Builds RegisterOneBinding by having mapBindings scan the inflated fragment_register_one tree.
 * The scan fills a 10-slot array: slot 0 holds the RelativeLayout root and slots 1 to 9 hold the
 * views listed in sViewsWithIds. The private constructor casts each slot into the matching parent
 * field, keeps the root, attaches the binding to the root and schedules a pass. The rebind state
 * lives in mDirtyFlags under the instance lock; invalidateAll sets it and executeBindings clears
 * it without updating any view.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

public class RegisterOneBindingImpl extends RegisterOneBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Slot numbers must stay aligned with the constructor's casts. For example, tv_register_next is
   * 9 and becomes tvRegisterNext, while tv_register_xieyi_label is 7 and fills the last parent
   * argument.
   */
  static
  {
    sViewsWithIds.put(R.id.image_register_close,1);
    sViewsWithIds.put(R.id.tv_register_areanum,2);
    sViewsWithIds.put(R.id.edit_register_phone,3);
    sViewsWithIds.put(R.id.tv_register_pwd,4);
    sViewsWithIds.put(R.id.edit_register_phone_code,5);
    sViewsWithIds.put(R.id.tv_register_get_code,6);
    sViewsWithIds.put(R.id.tv_register_xieyi_label,7);
    sViewsWithIds.put(R.id.tv_register_xieyi,8);
    sViewsWithIds.put(R.id.tv_register_next,9);

  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public RegisterOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 10: the root in slot 0 plus nine mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private RegisterOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[3]
      , (android.widget.EditText) bindings[5]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (com.dalnoren.hongxiu_native.view.TimingView) bindings[6]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Puts the binding into the pending state so a first pass is requested right away.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier flag value is replaced by the single bit 0x1.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    // Stays true from construction or invalidateAll until executeBindings zeroes the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variableId is reported as set, and no value is stored.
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
    // The flags are copied and zeroed atomically under the lock, so a racing invalidateAll is
    // either consumed now or kept for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
