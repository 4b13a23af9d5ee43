/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers the reverse lookups the binding library asks for. A layout id first passes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local code. The switch in getDataBinder then picks the
 * binding class for that code, once the view's tag matches the expected tag string. getLayoutId
 * goes the other way, from tag string to layout id, and convertBrIdToString turns a property id
 * into its name. All tables are static and filled once when their class initializes, so the three
 * layout tables must list the same twelve layouts to stay consistent.
 */
package com.dalnoren.hongxiu_native;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalnoren.hongxiu_native.databinding.FilterBindingImpl;
import com.dalnoren.hongxiu_native.databinding.FindFragBindingImpl;
import com.dalnoren.hongxiu_native.databinding.ForgetPwdOneBindingImpl;
import com.dalnoren.hongxiu_native.databinding.ForgetPwdTwoBindingImpl;
import com.dalnoren.hongxiu_native.databinding.HomeFragBindingImpl;
import com.dalnoren.hongxiu_native.databinding.LoginBindingImpl;
import com.dalnoren.hongxiu_native.databinding.MsgFragBindingImpl;
import com.dalnoren.hongxiu_native.databinding.PhoneLoginBindingImpl;
import com.dalnoren.hongxiu_native.databinding.RecomdBindingImpl;
import com.dalnoren.hongxiu_native.databinding.RegisterOneBindingImpl;
import com.dalnoren.hongxiu_native.databinding.RegisterThreeBindingImpl;
import com.dalnoren.hongxiu_native.databinding.RegisterTwoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes 1 to 12, one per layout; they must stay positive and distinct because 0 is what
   * the lookup returns for an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYFILTER = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYPHONECODELOGIN = 3;

  private static final int LAYOUT_ACTIVITYRECOMD = 4;

  private static final int LAYOUT_FRAGMENTFIND = 5;

  private static final int LAYOUT_FRAGMENTFORGETPWDONE = 6;

  private static final int LAYOUT_FRAGMENTFORGETPWDTWO = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTMSG = 9;

  private static final int LAYOUT_FRAGMENTREGISTERONE = 10;

  private static final int LAYOUT_FRAGMENTREGISTERTHREE = 11;

  private static final int LAYOUT_FRAGMENTREGISTERTWO = 12;

  /**
   * Maps R.layout ids to the local codes above; the capacity 12 matches the number of entries put
   * in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phonecode_login, LAYOUT_ACTIVITYPHONECODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recomd, LAYOUT_ACTIVITYRECOMD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find, LAYOUT_FRAGMENTFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_pwd_one, LAYOUT_FRAGMENTFORGETPWDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_pwd_two, LAYOUT_FRAGMENTFORGETPWDTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_one, LAYOUT_FRAGMENTREGISTERONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_three, LAYOUT_FRAGMENTREGISTERTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_two, LAYOUT_FRAGMENTREGISTERTWO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a layout not listed above
    // yields 0 here and skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check comes before the switch, so any listed layout whose root view has no tag
      // throws at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag for its own layout; for example a fragment_home view
      // tagged "layout/fragment_home_0" yields a HomeFragBindingImpl, while any other tag, such as
      // one for a different layout, throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILTER: {
          if("layout/activity_filter_0".equals(tag)) {
            return new FilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONECODELOGIN: {
          if("layout/activity_phonecode_login_0".equals(tag)) {
            return new PhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phonecode_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOMD: {
          if("layout/activity_recomd_0".equals(tag)) {
            return new RecomdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recomd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIND: {
          if("layout/fragment_find_0".equals(tag)) {
            return new FindFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETPWDONE: {
          if("layout/fragment_forget_pwd_one_0".equals(tag)) {
            return new ForgetPwdOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_pwd_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETPWDTWO: {
          if("layout/fragment_forget_pwd_two_0".equals(tag)) {
            return new ForgetPwdTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_pwd_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new HomeFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSG: {
          if("layout/fragment_msg_0".equals(tag)) {
            return new MsgFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERONE: {
          if("layout/fragment_register_one_0".equals(tag)) {
            return new RegisterOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERTHREE: {
          if("layout/fragment_register_three_0".equals(tag)) {
            return new RegisterThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_three is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERTWO: {
          if("layout/fragment_register_two_0".equals(tag)) {
            return new RegisterTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_two is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every one of
    // the twelve cases either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same layout filter as the single-view overload, but only the first view's tag is checked.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for all inputs.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_msg_0" gives R.layout.fragment_msg; an unknown tag gives null,
    // which becomes 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 3 yields null;
    // for example 2 gives "itemEventHandler", matching BR.itemEventHandler.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new one-element list on each call, holding a fresh instance of the base adapters
    // library's DataBinderMapperImpl.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when convertBrIdToString first reads it, because a
   * nested class initializes on first use; keys 0 to 3 must match the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewHolder");
      sKeys.put(2, "itemEventHandler");
      sKeys.put(3, "model");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, also built on first access; its keys are the tag strings
   * the switch checks, and its values are the R.layout ids in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_phonecode_login_0", R.layout.activity_phonecode_login);
      sKeys.put("layout/activity_recomd_0", R.layout.activity_recomd);
      sKeys.put("layout/fragment_find_0", R.layout.fragment_find);
      sKeys.put("layout/fragment_forget_pwd_one_0", R.layout.fragment_forget_pwd_one);
      sKeys.put("layout/fragment_forget_pwd_two_0", R.layout.fragment_forget_pwd_two);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_msg_0", R.layout.fragment_msg);
      sKeys.put("layout/fragment_register_one_0", R.layout.fragment_register_one);
      sKeys.put("layout/fragment_register_three_0", R.layout.fragment_register_three);
      sKeys.put("layout/fragment_register_two_0", R.layout.fragment_register_two);
    }
  }
}
