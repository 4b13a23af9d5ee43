/*
 * Fills PhoneLoginBinding's fields by scanning the inflated tree once. mapBindings walks down from
 * root and puts each view whose id appears in sViewsWithIds into the array slot listed there, with
 * the root itself in slot 0. The private constructor casts slots 1 to 8 into the parent's fields
 * and keeps the RelativeLayout root. A dirty-flag word, read and written under the instance lock,
 * tracks pending rebinds: invalidateAll sets it and executeBindings clears it without changing any
 * view.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

public class PhoneLoginBindingImpl extends PhoneLoginBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Each slot number here must match a bindings[...] index in the private constructor. For
   * example, tv_login_login maps to 8, and bindings[8] becomes tvLoginLogin.
   */
  static
  {
    sViewsWithIds.put(R.id.tv_login_close,1);
    sViewsWithIds.put(R.id.tv_phonecode_title,2);
    sViewsWithIds.put(R.id.tv_login_areanum,3);
    sViewsWithIds.put(R.id.edit_login_phone,4);
    sViewsWithIds.put(R.id.tv_login_pwd,5);
    sViewsWithIds.put(R.id.edit_login_phone_code,6);
    sViewsWithIds.put(R.id.tv_fast_login_get_veri_code,7);
    sViewsWithIds.put(R.id.tv_login_login,8);

  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public PhoneLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 9: slot 0 for the root plus the eight mapped ids. A new id added to
    // sViewsWithIds needs this size raised to fit its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[4]
      , (android.widget.EditText) bindings[6]
      , (com.dalnoren.hongxiu_native.view.TimingView) bindings[7]
      , (android.widget.TextView) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared before setRootTag attaches this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that a first binding pass is requested as soon as the binding is
    // built.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flag word rather than OR-ing into it, so the single bit 0x1 stands for
        // "everything changed".
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction or any invalidateAll until executeBindings has run and zeroed
    // the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for every variableId and stores nothing.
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
    // The flags are copied and zeroed in one locked step, so an invalidateAll racing with this
    // call is either taken now or left set for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
