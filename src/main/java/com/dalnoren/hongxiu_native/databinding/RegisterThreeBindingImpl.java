/*
 * Populates RegisterThreeBinding from an inflated fragment_register_three tree. mapBindings builds
 * a 9-slot array: slot 0 is the LinearLayout root and slots 1 to 8 are the ids in sViewsWithIds.
 * The private constructor casts the slots into the parent's fields, keeps the root, attaches the
 * binding to the root and marks it dirty. The dirty state lives in mDirtyFlags under the instance
 * lock, shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

public class RegisterThreeBindingImpl extends RegisterThreeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Each slot number must match a cast in the private constructor. For example, rb_register_male
   * is 6 and rb_register_female is 7, and because the parent lists the female button first,
   * bindings[7] is passed before bindings[6].
   */
  static
  {
    sViewsWithIds.put(R.id.image_register_three_back,1);
    sViewsWithIds.put(R.id.image_register_avatar,2);
    sViewsWithIds.put(R.id.tv_register_name,3);
    sViewsWithIds.put(R.id.edit_register_name,4);
    sViewsWithIds.put(R.id.tv_register_gender,5);
    sViewsWithIds.put(R.id.rb_register_male,6);
    sViewsWithIds.put(R.id.rb_register_female,7);
    sViewsWithIds.put(R.id.tv_register_finish,8);

  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RegisterThreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 9: the root in slot 0 plus eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private RegisterThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[4]
      , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.RadioButton) bindings[7]
      , (android.widget.RadioButton) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first pass at construction, so hasPendingBindings starts out true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any earlier value with the single bit 0x1.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flags under the lock so it sees the latest write from invalidateAll or
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports true for any variableId without storing the value.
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
    // The copy and reset happen together under the lock, so an invalidateAll arriving concurrently
    // is never partly lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
