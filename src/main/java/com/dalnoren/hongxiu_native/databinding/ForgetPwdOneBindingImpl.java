/*
 * Concrete binding for fragment_forget_pwd_one. The public constructor asks mapBindings for a
 * four-slot array, with the root LinearLayout in slot 0 and the views named in sViewsWithIds in
 * slots 1 to 3. The private constructor casts those slots into the base fields. The other methods
 * keep only mDirtyFlags: invalidateAll sets it to 1 and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is nonzero.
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
 * Has no variables or expressions; it only exposes the views.
 */
public class ForgetPwdOneBindingImpl extends ForgetPwdOneBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static
  {
    // Slot 0 is the root, so the ids fill slots 1 to 3.
    sViewsWithIds.put(R.id.image_forget_pwd_close,1);
    sViewsWithIds.put(R.id.edit_forget_pwd_phone,2);
    sViewsWithIds.put(R.id.tv_forget_pwd_next,3);

  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ForgetPwdOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the root plus three views with ids; a smaller count would leave no slot for index 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ForgetPwdOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's field order; each index matches the table above.
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[2]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag ties the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so mDirtyFlags goes from all ones to 1 before the first
    // rebind.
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
    boolean variableSet = true;
      // Always true, and no variable is stored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever asks for a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // dirtyFlags is read and dropped, since there are no expressions to use it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
