/*
 * Fills LoginBinding's ten view fields from the inflated login layout and keeps a data-binding
 * dirty-flag cycle with nothing to apply. The public constructor has mapBindings fill an 11-slot
 * array from the static id table. The private constructor hands the slots to the base class in its
 * field order and keeps the root LinearLayout, which has no id, itself. A single long of dirty
 * flags, guarded by this object's monitor, tracks whether a rebind is pending.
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
 * Has no variables or expressions; it only exposes the views. Their clicks reach
 * LoginActivity.onClick through android:onClick in the layout.
 */
public class LoginBindingImpl extends LoginBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static
  {
    // Slot 0 is the root, so the ids fill slots 1 to 10.
    sViewsWithIds.put(R.id.tv_login_close,1);
    sViewsWithIds.put(R.id.tv_login_register,2);
    sViewsWithIds.put(R.id.edit_login_phone,3);
    sViewsWithIds.put(R.id.edit_login_pwd,4);
    sViewsWithIds.put(R.id.image_login_eye,5);
    sViewsWithIds.put(R.id.tv_login_login,6);
    sViewsWithIds.put(R.id.tv_login_fast_login,7);
    sViewsWithIds.put(R.id.tv_login_forget_pwd,8);
    sViewsWithIds.put(R.id.image_login_qq,9);
    sViewsWithIds.put(R.id.image_login_wechat,10);

  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root plus the ten ids, so index 10 is the highest one read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's field order; each index matches the table above.
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[3]
      , (android.widget.EditText) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tag is cleared once the root has been mapped into slot 0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings pass right after construction.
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
    // No variables exist, so any id is accepted and nothing is kept.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Afterwards hasPendingBindings reports false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
