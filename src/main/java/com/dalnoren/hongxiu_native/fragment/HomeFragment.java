/*
 * Home screen fragment that shows a banner carousel, service-category shortcuts, an ad image and
 * three swipeable service lists under tabs. Views are reached both through the data binding and
 * through ButterKnife fields bound to the same root. Data loads as a chain: getBanner, then on
 * success getCategory, then on success getGuangGao, which finally refreshes the visible tab's
 * list. A failure or error at any step calls refreshFinished and stops the rest of the chain. The
 * location callback and setChoosedCity write the current city and coordinates into shared static
 * fields on Global, and setChoosedCity can also be called from outside to switch city and refresh
 * the lists.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.RegisterAddressActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.adapter.ViewPagerAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.HomeFragBinding;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.GlideBannerImageLoader;
import com.dalnoren.hongxiu_native.utils.LocationUtil;
import com.dalnoren.hongxiu_native.view.ImageTitleView;
import com.dalnoren.hongxiu_native.view.LoadingDialog;
import com.dalnoren.hongxiu_native.view.service.ServiceListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound fields below are filled by ButterKnife in onCreateView and cleared by unbind in
 * onDestroyView, so network callbacks that arrive later must null-check them.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onDestroyView to release the ButterKnife bindings.
     */
    private Unbinder unbinder = null;
    private HomeFragBinding mHomeBinding;

    /**
     * Replaced wholesale by the server's "data" list in getBanner; the banner click handler reads
     * it by position, so it always sees the most recent list.
     */
    private List<Map<String, String>> mBannerList = new ArrayList<>();//轮播图列表
    /**
     * Holds the ad entry returned for mark "index_img"; its "imageurl" value is loaded into
     * mImageGuangGao.
     */
    private Map<String, String> mGuangGaoMap = new HashMap<>();
    /**
     * Replaced by the category response in getCategory; onClick reads entries 0 to 3 by index, and
     * until the first load it is empty, so those lookups throw and are caught.
     */
    private ArrayList<Map<String, String>> mCategoryList = new ArrayList<>();//服务分类列表

    @BindView(R.id.refreshlayout_home_frag)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.appbar_home_frag)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.banner_home_frag)
    Banner mBanner;
    @BindView(R.id.image_home_guanggao)
    ImageView mImageGuangGao;

    /**
     * Five category slots in layout order: the first four are filled from mCategoryList, and the
     * fifth opens the all-categories page.
     */
    @BindViews({R.id.it_home_category_1, R.id.it_home_category_2, R.id.it_home_category_3, R.id.it_home_category_4, R.id.it_home_category_5})
    List<ImageTitleView> mITCategorys;

    @BindView(R.id.tv_home_frag_city)
    TextView mTxtCity;

    @BindView(R.id.constraint_home_header_root)
    ConstraintLayout mConstraintLayout;

    /**
     * One ServiceListView per tab title, where list index equals tab and page position; used to
     * pick which list to refresh.
     */
    private ArrayList<View> mViewList = new ArrayList<>();
    private String[] mTabTitles = new String[]{"推荐", "附近", "新鲜"};
    /**
     * Updated in onPageSelected; read after loading and on city change to refresh only the visible
     * list.
     */
    private int mCurrTabPosition = 0;//当前Tab位置

    /**
     * Arguments are an empty Bundle, so the fragment needs no parameters.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCurrTabIndex(0);
    }

    //    ButterKnife提供了自动View的查找工作（Finds views and puts them into fields）
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent and then handed to ButterKnife, so the binding
        // fields and the @BindView fields point at the same views.
        mHomeBinding = HomeFragBinding.inflate(inflater);
        unbinder = ButterKnife.bind(this, mHomeBinding.getRoot());
        return mHomeBinding.getRoot();
    }

    //    View被创建end后执行
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull-to-refresh reruns the whole chain with isRefresh true, which skips the loading
        // dialog and relies on the swipe spinner.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_color_yellow, R.color.text_color_2);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner(true);
            }
        });

        //设置appbar的滑动监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled only at offset 0, when the app bar is fully expanded, so a
                // downward drag while it is partly collapsed scrolls it instead of starting a
                // refresh.
                if (verticalOffset == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mHomeBinding.appbarHomeFrag.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //标题的颜色渐变
                if (Math.abs(verticalOffset) > mHomeBinding.appbarHomeFrag.getTotalScrollRange() / 3) {
                    mConstraintLayout.setBackgroundColor(Color.argb(255, 237, 204, 69));
                } else {
                    int a = Math.abs(verticalOffset) * 255 / (mHomeBinding.appbarHomeFrag.getTotalScrollRange() / 3);
                    mConstraintLayout.setBackgroundColor(Color.argb(a, 237, 204, 69));
                }
            }
        });

        //设置TabLayout的监听
        mHomeBinding.tablayoutHomeFrag.addOnTabSelectedListener(
                new XTabLayout.OnTabSelectedListener() {
                    //添加TabLayout切换监听
                    @Override
                    public void onTabSelected(XTabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(XTabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(XTabLayout.Tab tab) {

                    }
                }
        );

        // Cleared first because onViewCreated runs again when the view is recreated, and appending
        // would duplicate the pages.
        mViewList.clear();
        for (int i = 0; i < mTabTitles.length; i++) {
            // The loop index is passed in, so each list matches the tab at the same position.
            ServiceListView serviceListView = new ServiceListView(getActivity(), i);
            mViewList.add(serviceListView);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(mViewList, mTabTitles);
        mHomeBinding.viewpagerHomeFrag.setAdapter(adapter);
        // The tabs take their labels from the adapter's titles, i.e. mTabTitles.
        mHomeBinding.tablayoutHomeFrag.setupWithViewPager(mHomeBinding.viewpagerHomeFrag);
        mHomeBinding.viewpagerHomeFrag.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The position is stored before refreshing, so later chain ends and city changes
                // target this page; false is passed here, while the chain end and city change pass
                // true.
                mCurrTabPosition = position;
                ((ServiceListView) mViewList.get(position)).refreshData(false);
            }
        });

        // Location and the load chain start together; the location callback only updates the city
        // label and Global and does not wait for or restart the chain.
        startLocation();
        getBanner(false);
    }

    @OnClick({R.id.tv_home_frag_city, R.id.tv_home_frag_search,
            R.id.it_home_category_1, R.id.it_home_category_2, R.id.it_home_category_3, R.id.it_home_category_4, R.id.it_home_category_5,
            R.id.linear_home_rank, R.id.linear_home_tonggao,
            R.id.image_home_guanggao})
    public void onClick(View view) {
        // Category taps and ad taps open WebActivity only when a URL is present; the rank and
        // notice rows have no action.
        switch (view.getId()) {
            case R.id.tv_home_frag_city:
                //选择城市
                Intent intent = new Intent(getActivity(), RegisterAddressActivity.class);
                getActivity().startActivityForResult(intent, 1003);
                break;
            case R.id.tv_home_frag_search:
                //搜索
                intentToWeb("search");
                break;
            case R.id.it_home_category_1:
                //服务分类
                try {
                    // If fewer than one category was loaded, get(0) throws; the catch turns the
                    // tap into a no-op.
                    String url = mCategoryList.get(0).get("url");
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.start(getActivity(), url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.it_home_category_2:
                //服务分类
                try {
                    String url = mCategoryList.get(1).get("url");
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.start(getActivity(), url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.it_home_category_3:
                //服务分类
                try {
                    String url = mCategoryList.get(2).get("url");
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.start(getActivity(), url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.it_home_category_4:
                //服务分类
                try {
                    String url = mCategoryList.get(3).get("url");
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.start(getActivity(), url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.it_home_category_5:
                //全部分类
                if (!TextUtils.isEmpty(Global.CATEGORY_ALL_URL)) {
                    WebActivity.start(getActivity(), Global.CATEGORY_ALL_URL);
                }
                break;
            case R.id.linear_home_rank:
                //排名列表
                break;
            case R.id.linear_home_tonggao:
                //服务通告
                break;
            case R.id.image_home_guanggao:
                //广告图
                intentToWeb("banner");
                break;
        }
    }

    /**
     * Resolves a page key such as "search" or "banner" to an H5 URL through Global; an empty or
     * null result means nothing is opened.
     */
    private void intentToWeb(String status) {
        String url = Global.getH5Url(status);
        if (TextUtils.isEmpty(url)) return;
        WebActivity.start(getActivity(), url);
    }

    //    首页定位
    private void startLocation() {
        LocationUtil locationUtil = new LocationUtil(getActivity());
        locationUtil.initLocationAndStart(true, 1000L, false, null
        ).setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
            @Override
            public void aMapLocation(AMapLocation aMapLocation) {
                // Home and current-location fields in Global get the same values, so the home
                // position starts as the device position until a city is chosen.
                if (aMapLocation != null) {
                    Global.mHomeLat = Global.mLocationLat = aMapLocation.getLatitude();
                    Global.mHomeLng = Global.mLocationLng = aMapLocation.getLongitude();
                    Global.mHomeCity = Global.mLocationCity = aMapLocation.getCity();
                    Global.mHomeCityCode = Global.mLocationCityAdcode = aMapLocation.getAdCode();
                    Log.e("定位结果", " lat:" + Global.mLocationLat + "  lng;" + Global.mLocationLng + "  城市：" + aMapLocation.getCity());

                    // Passing false only updates the label and Global without refreshing the
                    // lists; an empty city leaves the label unchanged, although the Global fields
                    // above are already written.
                    setChoosedCity(Global.mHomeCity, Global.mHomeCityCode, false);
                }
            }
        });
    }

    /**
     * Created lazily on the first non-refresh load, reused on later ones, and cancelled by
     * refreshFinished.
     */
    private LoadingDialog loadingDialog;

    //    获取轮播
    private void getBanner(boolean isRefresh) {
        // Without an attached activity there is no context for the dialog or presenter, so the
        // chain does not start.
        if (getActivity() == null) return;

        // A pull-to-refresh already shows the swipe spinner, so the dialog is only involved on a
        // non-refresh load.
        if (!isRefresh) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.getInstance(getActivity(), "加载中...", true);
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

        }

        Map<String, String> map = new HashMap<>();
        // The "mark" value selects which ad slot the endpoint returns; getGuangGao calls the same
        // endpoint with "index_img".
        map.put("mark", "index_slide");

        MyBasePresenter.getInstance(getActivity()).progressShow(false, "加载中...").addRequestParams(map).postNetData(DataUrl.getUrlPath("api/adszone/getAdsByMark"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                if (bean.response != null) {
                    Map<String, Object> dataMap = (Map<String, Object>) bean.response;
                    if (dataMap != null) {
                        mBannerList = (List<Map<String, String>>) dataMap.get("data");
                        // The banner is configured only for a non-empty list; an empty or missing
                        // list keeps whatever images the banner already had.
                        if (mBanner != null && mBannerList != null && mBannerList.size() > 0) {
                            mBanner.setImages(mBannerList)
                                    .setImageLoader(new GlideBannerImageLoader())
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            String linkurl = mBannerList.get(position).get("linkurl");

                                            // Links that are empty or just "#" are treated as no
                                            // link and ignored.
                                            if (TextUtils.isEmpty(linkurl) || TextUtils.equals(linkurl, "#")) {
                                                return;
                                            }
                                            WebActivity.start(getActivity(), linkurl);
                                        }
                                    })
                                    .setBannerAnimation(AccordionTransformer.class)
                                    .start();
                        }
                    }
                }
                // Reached on any success, even one with no usable banner data, so the chain
                // continues.
                getCategory(isRefresh);
            }

            @Override
            public void onFailure(BaseDataBean bean) {
                // Ends the chain here: categories and the ad are not fetched and no list is
                // refreshed.
                refreshFinished();
            }

            @Override
            public void onError(String error) {
                refreshFinished();
            }
        });
    }

    //    获取服务分类
    private void getCategory(boolean isRefresh) {
        if (getActivity() == null) return;

        Map<String, String> map = new HashMap<>();
        map.put("type", "skill");

        MyBasePresenter.getInstance(getActivity()).progressShow(false, "加载中...")
                .addRequestParams(map).postNetData(DataUrl.getUrlPath("api/common/get_category")
                , new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean bean) {
                        // mITCategorys is null once ButterKnife has unbound the view, so a late
                        // response leaves the slots alone but still continues to the ad request.
                        if (mITCategorys != null && bean.response != null) {
                            mCategoryList = (ArrayList) bean.response;
                            if (mCategoryList != null && mCategoryList.size() > 0) {
                                // Only the first four slots (size - 1) are filled. For example,
                                // with 2 categories slots 0 and 1 show icons and slots 2 and 3 are
                                // hidden.
                                for (int i = 0; i < mITCategorys.size() - 1; i++) {
                                    if (mCategoryList.size() > i) {
                                        Map map = mCategoryList.get(i);
                                        mITCategorys.get(i).setVisibility(View.VISIBLE);
                                        mITCategorys.get(i).setUrlIcon((String) map.get("small_image"), R.mipmap.pic_default_icon, (String) map.get("name"));
                                    } else {
                                        mITCategorys.get(i).setVisibility(View.GONE);
                                    }
                                }
                                // The fifth slot gets the "all" icon only when at least four
                                // categories exist; otherwise it keeps its layout appearance.
                                if (mCategoryList.size() >= 4) {
                                    mITCategorys.get(4).setIcon(R.mipmap.pic_category_all_icon, "全部分类");
                                }
                            }
                        }
                        // The ad request runs on every success, even when the response could not
                        // fill the slots.
                        getGuangGao(isRefresh);
                    }

                    @Override
                    public void onFailure(BaseDataBean bean) {
                        refreshFinished();
                    }

                    @Override
                    public void onError(String error) {
                        refreshFinished();
                    }
                });
    }

    //获取广告图
    private void getGuangGao(boolean isRefresh) {
        if (getActivity() == null) return;

        Map<String, String> map = new HashMap<>();
        map.put("mark", "index_img");

        MyBasePresenter.getInstance(getActivity()).progressShow(false, "加载中...")
                .addRequestParams(map).postNetData(DataUrl.getUrlPath("api/adszone/getAdsByMark")
                , new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean bean) {
                        // Malformed ad data is caught, and the chain still ends below.
                        try {
                            if (bean.response != null) {
                                Map<String, Object> dataMap = (Map<String, Object>) bean.response;
                                if (dataMap != null) {
                                    // The ad "data" is a single map rather than a list like the
                                    // banner's.
                                    mGuangGaoMap = (Map<String, String>) dataMap.get("data");

                                    // If "imageurl" is null, fallback shows the default icon; if
                                    // loading fails, error shows it.
                                    RequestOptions options = new RequestOptions()//图片加载失败占位图等
                                            .placeholder(R.mipmap.pic_default_icon)
                                            .error(R.mipmap.pic_default_icon)
                                            .fallback(R.mipmap.pic_default_icon)
                                            .fitCenter();

                                    if (mGuangGaoMap != null) {
                                        Glide.with(HomeFragment.this.getActivity())
                                                .load(mGuangGaoMap.get("imageurl"))
                                                .apply(options)
                                                .into(mImageGuangGao);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog and spinner are closed before the visible tab's list reloads.
                        // This list refresh sits outside the try, so it runs even when parsing the
                        // ad failed.
                        refreshFinished();
                        ((ServiceListView) mViewList.get(mCurrTabPosition)).refreshData(true);
                    }

                    @Override
                    public void onFailure(BaseDataBean bean) {
                        refreshFinished();
                    }

                    @Override
                    public void onError(String error) {
                        refreshFinished();
                    }
                });
    }

    private void refreshFinished() {
        // loadingDialog is null if no non-refresh load ever created it, and ButterKnife nulls
        // mSwipeRefreshLayout after unbind; the catch keeps either case from crashing a failure
        // callback.
        try {
            mSwipeRefreshLayout.setRefreshing(false);
            loadingDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************************************************************/
    //设置当前城市，changecity为true时刷新列表
    public void setChoosedCity(String city, String cityCode, boolean changecity) {
        // An empty city returns before touching Global, so the previous city and code stay in
        // effect.
        if (TextUtils.isEmpty(city)) return;

        Global.mHomeCity = city;
        Global.mHomeCityCode = cityCode;
        mTxtCity.setText(Global.mHomeCity);

        // A city chosen by the user has no coordinates here, so the home latitude and longitude
        // are zeroed instead of keeping the device position.
        if (changecity) {//切换城市
            Global.mHomeLat = 0;
            Global.mHomeLng = 0;

            // Every list is flagged for the city change, but only the visible one reloads
            // immediately.
            for (int i = 0; i < mViewList.size(); i++) {
                ((ServiceListView) mViewList.get(i)).setChangeCityRefresh(true);
            }
            ((ServiceListView) mViewList.get(mCurrTabPosition)).refreshData(true);
        }
    }
    /***************************************************************************/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields; later network callbacks rely on this through their null
        // checks.
        unbinder.unbind();
    }

    public OnLoadingCompleted onLoadingCompleted;

    /**
     * Callback type that a host can register through setOnLoadingCompleted.
     */
    public interface OnLoadingCompleted {
        void onLoadingCompleted();
    }

    public void setOnLoadingCompleted(OnLoadingCompleted onLoadingCompleted) {
        this.onLoadingCompleted = onLoadingCompleted;
    }

    /**
     * Only forwards to the base class and adds no home-specific handling.
     */
    @Override
    protected void OnFragmentVisible(boolean isVisible, boolean hasUserInfo) {
        super.OnFragmentVisible(isVisible, hasUserInfo);
    }
}
