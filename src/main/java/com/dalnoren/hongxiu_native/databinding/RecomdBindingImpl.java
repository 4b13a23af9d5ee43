/*
 * Locates RecomdBinding's five views in an inflated activity_recomd tree and passes them up.
 * mapBindings fills an array in which slot 0 is the ConstraintLayout root and slots 1 to 5 come
 * from sViewsWithIds. The constructor casts those slots into the parent's fields, then tags the
 * root and schedules a first pass. mDirtyFlags, read and written under the instance lock, links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.dalnoren.hongxiu_native.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

public class RecomdBindingImpl extends RecomdBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * The slot numbers match the bindings[...] casts below. For example, tv_recomd_go is slot 1 and
   * becomes tvRecomdGo.
   */
  static
  {
    sViewsWithIds.put(R.id.tv_recomd_go,1);
    sViewsWithIds.put(R.id.tv_recomd_daren,2);
    sViewsWithIds.put(R.id.tv_recomd_daren_desc,3);
    sViewsWithIds.put(R.id.gridview_recomd,4);
    sViewsWithIds.put(R.id.tv_recomd_finish,5);

  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public RecomdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 6: the root in slot 0 plus five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RecomdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.GridView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[1]
      );
    // The root is not listed in sViewsWithIds; mapBindings always places it in slot 0.
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and requests a rebind, so hasPendingBindings is true right after
    // construction.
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
    // The flags are read under the same lock that invalidateAll and executeBindings use, so the
    // check sees their latest write.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId without keeping the value.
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
    // The copy and reset happen in one locked step, so a concurrent invalidateAll either lands
    // before this pass or leaves the flag set for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
