/*
 * Shows three pages titled 附近, 最新 and 关注 in a ViewPager linked to a tab layout, as the fragment
 * for tab index 2. onViewCreated builds one FindView per title, hands the list to a
 * ViewPagerAdapter and links the tab layout to the pager. Each page selection, and the initial
 * display of page 0, calls refreshData(false) on the matching FindView. mViewList and mTabEntities
 * are instance lists that are emptied at the start of every onViewCreated call.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.ViewPagerAdapter;
import com.dalnoren.hongxiu_native.bean.TabEntity;
import com.dalnoren.hongxiu_native.databinding.FindFragBinding;
import com.dalnoren.hongxiu_native.view.find.FindView;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class FindFragment extends BaseFragment {
    private FindFragBinding mFindBinding;

    /**
     * The title count drives how many pages and tab entities are built; the icon arrays are read
     * at the same positions, so they must be at least as long.
     */
    private String[] mTitles = {"附近", "最新", "关注"};
    private ArrayList<View> mViewList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int[] mIconUnselectIds = {
            R.mipmap.nav_fabu_a_iocn, R.mipmap.nav_fabu_a_iocn,
            R.mipmap.nav_fabu_a_iocn, R.mipmap.nav_fabu_a_iocn,
    };
    private int[] mIconSelectIds = {
            R.mipmap.nav_fabu_a_iocn, R.mipmap.nav_fabu_a_iocn,
            R.mipmap.nav_fabu_a_iocn, R.mipmap.nav_fabu_a_iocn,
    };

    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        // An empty arguments bundle is set so getArguments() returns non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCurrTabIndex(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_find, container, false);
        // The binding inflates its layout with no parent, and its root is the view this fragment
        // shows.
        mFindBinding = FindFragBinding.inflate(inflater);
        return mFindBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing first keeps both lists at three entries when the view is created again.
        mViewList.clear();
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            // Page i of the pager is the FindView built with i, from 0 for 附近 to 2 for 关注.
            FindView findView = new FindView(getActivity(), i);
            mViewList.add(findView);
        }

        mFindBinding.viewpagerFindFrag.setAdapter(new ViewPagerAdapter(mViewList, mTitles));
        mFindBinding.tablayoutFindFrag.setupWithViewPager(mFindBinding.viewpagerFindFrag);

        for (int i = 0; i < mTitles.length; i++) {
            // Entity i pairs title i with icon i from each array; with three titles, only the
            // first three icons are read.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mFindBinding.viewpagerFindFrag.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position matches the list index because the adapter received mViewList in order.
                FindView findView = (FindView) mViewList.get(position);
                findView.refreshData(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Selecting the page that is already current may not report a selection, so page 0 is
        // refreshed directly.
        mFindBinding.viewpagerFindFrag.setCurrentItem(0);
        FindView findView = (FindView) mViewList.get(0);
        findView.refreshData(false);
    }
}
