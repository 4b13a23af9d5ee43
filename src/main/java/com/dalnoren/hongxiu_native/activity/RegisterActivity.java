/*
 * Runs a three-step registration by keeping three fragments in one container and showing one at a
 * time. setNavItem hides every existing fragment, then shows or adds the requested one under the
 * tag "0", "1" or "2", and records it in mCurrentIndex. The fragments call back through their
 * listener interfaces to move forward or back. Going back resets the data of the step being left.
 * The back key does the same as the back callbacks on steps 1 and 2; on step 0 it falls through to
 * default handling.
 */
package com.dalnoren.hongxiu_native.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.fragment.register.RegisterOneFrag;
import com.dalnoren.hongxiu_native.fragment.register.RegisterThreeFrag;
import com.dalnoren.hongxiu_native.fragment.register.RegisterTwoFrag;
import com.dalnoren.hongxiu_native.view.LoadingDialog;

public class RegisterActivity extends BaseActivity implements RegisterOneFrag.OnFragOneListener, RegisterTwoFrag.OnFragmentTwoListener, RegisterThreeFrag.OnFragmentThreeListener {

    private FragmentManager mFragManager;
    /**
     * Starts at -1 so the first setNavItem call never matches the early return.
     */
    private int mCurrentIndex = -1;
    private LoadingDialog loadingDialog;
    /*
     * 三个fragment,对应3个页面
     * */
    private RegisterOneFrag mInfo1Frag;
    private RegisterTwoFrag mInfo2Frag;
    private RegisterThreeFrag mInfo3Frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }


    private void initView() {
        mFragManager = getSupportFragmentManager();
        // After a recreation the fragment manager still holds the fragments, so they are found by
        // tag instead of being created again. The starting step is the visible one, checked in the
        // order 2, then 1, else 0. For example, with "1" shown and "2" absent, the start is 1.
        mInfo1Frag = (RegisterOneFrag) mFragManager.findFragmentByTag("0");
        mInfo2Frag = (RegisterTwoFrag) mFragManager.findFragmentByTag("1");
        mInfo3Frag = (RegisterThreeFrag) mFragManager.findFragmentByTag("2");
        setNavItem(mInfo3Frag != null && !mInfo3Frag.isHidden() ? 2 : mInfo2Frag != null && !mInfo2Frag.isHidden() ? 1 : 0);
    }

    @Override
    public void onFragOneNextClick(String phone, String captcha) {
        setNavItem(1);
        // setNavItem assigns mInfo2Frag when it is null, so it must run before setPhone uses the
        // fragment.
        mInfo2Frag.setPhone(phone, captcha);
    }

    @Override
    public void onFragOneFinished() {
        finish(true);
    }

    @Override
    public void onFragmentTwoBackClick() {
        setNavItem(0);
        mInfo2Frag.resetData();
    }

    @Override
    public void onFragmentThreeBackClick() {
        setNavItem(1);
        mInfo3Frag.resetData();
    }

    @Override
    public void onFragThreeFinishClick(String username) {

    }

    @Override
    public void onFragTwoNextClick(String password) {
        setNavItem(2);
    }

    /*
     * 切换当前显示的注册页面
     * */
    public void setNavItem(int index) {
        // Asking for the step already shown does nothing, which avoids an empty transaction and a
        // replayed animation.
        if (mCurrentIndex == index) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragManager.beginTransaction();
        // The same slide-in and slide-out pair is used whether the step moves forward or back.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);//添加跳转动画
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (mInfo1Frag == null) {
                    mInfo1Frag = RegisterOneFrag.newInstance();
                    fragmentTransaction.add(R.id.frame_register, mInfo1Frag, "0");
                } else {
                    fragmentTransaction.show(mInfo1Frag);
                }
                break;
            case 1:
                if (mInfo2Frag == null) {
                    mInfo2Frag = RegisterTwoFrag.newInstance();
                    fragmentTransaction.add(R.id.frame_register, mInfo2Frag, "1");
                } else {
                    fragmentTransaction.show(mInfo2Frag);
                }
                break;
            case 2:
                if (mInfo3Frag == null) {
                    mInfo3Frag = RegisterThreeFrag.newInstance();
                    fragmentTransaction.add(R.id.frame_register, mInfo3Frag, "2");
                } else {
                    fragmentTransaction.show(mInfo3Frag);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of that switch possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentIndex = index;
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mInfo1Frag != null) {
            fragmentTransaction.hide(mInfo1Frag);
        }
        if (mInfo2Frag != null) {
            fragmentTransaction.hide(mInfo2Frag);
        }
        if (mInfo3Frag != null) {
            fragmentTransaction.hide(mInfo3Frag);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On step 1 or 2 the key moves one step back and consumes the event; on step 0 it
            // reaches super, which handles back as usual.
            if (mCurrentIndex == 1) {
                setNavItem(0);
                // mInfo2Frag is non-null here, because index 1 can only be current after step two
                // was shown.
                mInfo2Frag.resetData();
                return true;
            } else if (mCurrentIndex == 2) {
                setNavItem(1);
                mInfo3Frag.resetData();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
