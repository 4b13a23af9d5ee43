/*
 * Two-step password recovery screen that swaps two fragments inside one container. setNavItem is
 * the only place steps change: it hides whichever fragments exist, shows or creates the requested
 * one, and records the step in mCurrentIndex. Fragment callbacks move forward, passing the phone
 * number to step two, or back. The back key on step two returns to step one instead of leaving the
 * screen.
 */
package com.dalnoren.hongxiu_native.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.fragment.forgetpwd.ForgetPwdOneFragment;
import com.dalnoren.hongxiu_native.fragment.forgetpwd.ForgetPwdTwoFragment;
import com.dalnoren.hongxiu_native.view.LoadingDialog;

public class ForgetPwdActivity extends BaseActivity
        implements ForgetPwdOneFragment.OnFragmentOneInteractionListener,
        ForgetPwdTwoFragment.OnFragmentTwoInteractionListener {

    /**
     * Starts at -1 so the first setNavItem call, whether with 0 or 1, is never skipped by the
     * same-index check.
     */
    private int mCurrentIndex = -1;
    private FragmentManager mFragManager;
    private ForgetPwdOneFragment mInfo1Frag;
    private ForgetPwdTwoFragment mInfo2Frag;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }


    private void initView() {

        mFragManager = getSupportFragmentManager();
        // Tags "0" and "1" match the ones used in setNavItem, so after the activity is recreated
        // the fragments already held by the manager are reused rather than added twice. Step two
        // is restored only if its fragment exists and is visible.
        mInfo1Frag = (ForgetPwdOneFragment) mFragManager.findFragmentByTag("0");
        mInfo2Frag = (ForgetPwdTwoFragment) mFragManager.findFragmentByTag("1");
        setNavItem(mInfo2Frag != null && !mInfo2Frag.isHidden() ? 1 : 0);
    }


    @Override
    public void onFragmentOneNextClick(String phone) {
        // setNavItem runs first because it creates mInfo2Frag when absent; calling setPhone before
        // it could hit a null field.
        setNavItem(1);
        mInfo2Frag.setPhone(phone);
    }

    @Override
    public void onFinished() {
        finish(true);
    }

    @Override
    public void onFragmentTwoBackClick() {
        setNavItem(0);
        mInfo2Frag.resetData();
    }

    /**
     * Repeating the current index does nothing. Otherwise every existing fragment is hidden in the
     * same transaction, so only the requested one stays visible; an index other than 0 or 1 hides
     * everything and still updates mCurrentIndex.
     */
    public void setNavItem(int index) {
        if (mCurrentIndex == index) {
            return;
        }
        FragmentTransaction fragTransaction = mFragManager.beginTransaction();
        fragTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        hideFragments(fragTransaction);
        switch (index) {
            case 0:
                if (mInfo1Frag == null) {
                    mInfo1Frag = ForgetPwdOneFragment.newInstance();
                    fragTransaction.add(R.id.frame_forget_pwd, mInfo1Frag, "0");
                } else {
                    fragTransaction.show(mInfo1Frag);
                }
                break;
            case 1:
                if (mInfo2Frag == null) {
                    mInfo2Frag = ForgetPwdTwoFragment.newInstance();
                    fragTransaction.add(R.id.frame_forget_pwd, mInfo2Frag, "1");
                } else {
                    fragTransaction.show(mInfo2Frag);
                }
                break;
        }
        // Allowing state loss lets the switch commit even after the activity's state has been
        // saved, at the cost of that change not being restored.
        fragTransaction.commitAllowingStateLoss();
        mCurrentIndex = index;
    }

    /**
     * 隐藏所有Fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (null != mInfo1Frag) {
            fragmentTransaction.hide(mInfo1Frag);
        }
        if (null != mInfo2Frag) {
            fragmentTransaction.hide(mInfo2Frag);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // On step two the key is consumed: step one is shown and step two's data is cleared,
            // the same as onFragmentTwoBackClick. On step one the default handling applies.
            if (mCurrentIndex == 1) {
                setNavItem(0);
                mInfo2Frag.resetData();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
