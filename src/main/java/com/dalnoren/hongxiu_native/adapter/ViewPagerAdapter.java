/*
 * Pages a list of already built views. instantiateItem adds the view at a position to the
 * container and uses that same view as the page key, so isViewFromObject matches by identity.
 * Titles come from the String array when it is non-empty, otherwise from the title list.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> mList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();
    private String[] mVPTitles;

    public ViewPagerAdapter(ArrayList<View> list){
        mList = list;
    }

    public ViewPagerAdapter(ArrayList<View> list,ArrayList<String> titles){
        mList = list;
        mTitleList = titles;
    }

    public ViewPagerAdapter(ArrayList<View> list,String[] titles){
        mList = list;
        mVPTitles = titles;
    }

    public void setList(ArrayList<View> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the view list in place, which is the same list object the caller passed in, and
     * drops the array titles so later titles fall back to mTitleList. It does not notify the pager
     * itself.
     */
    public void clearList(){
        if(mList != null){
            mList.clear();
        }
        if(mVPTitles != null){
            mVPTitles = null;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView fails for a view that already has a parent, so each page view is attached only
        // while the pager holds that page.
        container.addView(mList.get(position));
        return mList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list may have shrunk, for example after clearList, so the page is removed by its
        // key, which is the page view itself.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(mVPTitles != null && mVPTitles.length > 0){
            if(mVPTitles != null && mVPTitles.length > 0){
                return mVPTitles[position];
            }else{
                return "";
            }
        }else{
            return mTitleList.get(position);
        }

    }
}
