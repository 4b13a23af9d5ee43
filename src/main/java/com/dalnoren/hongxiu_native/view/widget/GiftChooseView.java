/*
 * Builds a paged gift picker. It takes the gift list from the Global.GIFTLIST cache or fetches it
 * with a "gift_list" request, pads it to a multiple of eight, and shows it as four-column grid
 * pages in a ViewPager with a circle indicator. The user taps one of six quantity views and picks
 * a gift in a page adapter. The send button scans GiftChooseAdapter's shared selection map and
 * posts "give_gift", using the "giveid" and "kind" values from the map passed to initData, so
 * initData must run before any send. After a successful send it refreshes the cached user info and
 * reports to OnSendGiftSuccessListener.
 */
package com.dalnoren.hongxiu_native.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.adapter.GiftChooseAdapter;
import com.dalnoren.hongxiu_native.adapter.ViewPagerAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.view.CircleIndicator;
import com.dalnoren.hongxiu_native.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GiftChooseView extends RelativeLayout {
    private Context mContext;

    private View mView;
    private RelativeLayout mRelativeAmountInfo;
    private TextView mTxtCoin;
    private TextView mTxtRecharge;
    private HorizontalScrollView mScroll;
    private TextView mTxtNum1;
    private TextView mTxtNum2;
    private TextView mTxtNum3;
    private TextView mTxtNum4;
    private TextView mTxtNum5;
    private TextView mTxtNumOther;
    private TextView mTxtSendGift;

    private CircleIndicator indicator;

    private ViewPager mViewPager;
    private ArrayList<View> mViewList = new ArrayList();
    private ArrayList<GiftChooseAdapter> mAdapterList = new ArrayList();
    private ViewPagerAdapter mAdapter;
    private RecyclerView.LayoutParams mRecycLp;

    private OnSendGiftSuccessListener onsendgiftsuccesslistener;

    /**
     * textNumsClick and the click handlers index this array by each view's parsed tag, so a view's
     * tag must equal its position here (0 to 5).
     */
    private TextView[] mTxtNums = new TextView[6];
    /**
     * Changes only when a quantity view whose text parses as an integer is tapped;
     * textNumsClick(-1) leaves it alone, which is why initData resets it to 1 separately.
     */
    private int mSelectGiftNums = 1; //选中的赠送的礼物数量

    /**
     * "1" and "3" show the balance row and send button and load gifts; "2" hides both and loads
     * nothing; any other value keeps the layout defaults and loads nothing.
     */
    private String mGiftType = "1";
    private String mZhibiID = "";

    private HashMap<String, String> mSendParamMap;

    public GiftChooseView(Context context, AttributeSet attrs, String giftType, String zhibiID) {
        super(context, attrs);
        this.mContext = context;
        this.mGiftType = giftType;
        this.mZhibiID = zhibiID;
        // One shared params object is given to every page's RecyclerView, making each page full
        // width and wrap-content height.
        mRecycLp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        initView();
        if ("1".equals(mGiftType)) {
            mRelativeAmountInfo.setVisibility(VISIBLE);
            mTxtSendGift.setVisibility(View.VISIBLE);
            fetchGiftList();
        } else if ("2".equals(mGiftType)) {
            mRelativeAmountInfo.setVisibility(View.GONE);
            mTxtSendGift.setVisibility(View.GONE);
        }  else if ("3".equals(mGiftType)) {
            mRelativeAmountInfo.setVisibility(View.VISIBLE);
            mTxtSendGift.setVisibility(View.VISIBLE);
            fetchGiftList();
        }

    }
    private void initView() {
        // Because inflate attaches the layout to this view as root, it returns this view itself,
        // so mView.findViewById and the plain findViewById below search the same tree.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_gift_choose, this);
        mRelativeAmountInfo = mView.findViewById(R.id.relative_gift_choose_amountinfo);
        mTxtCoin = mView.findViewById(R.id.tv_gift_choose_coin);
        mTxtRecharge = mView.findViewById(R.id.tv_gift_choose_torecharge);
        mTxtSendGift = mView.findViewById(R.id.tv_gift_choose_send);
        mScroll = mView.findViewById(R.id.scroll_gift_choose_nums);
        mTxtNum1 = mView.findViewById(R.id.tv_gift_choose_num_1);
        mTxtNum2 = mView.findViewById(R.id.tv_gift_choose_num_2);
        mTxtNum3 = mView.findViewById(R.id.tv_gift_choose_num_3);
        mTxtNum4 = mView.findViewById(R.id.tv_gift_choose_num_4);
        mTxtNum5 = mView.findViewById(R.id.tv_gift_choose_num_5);
        mTxtNumOther = mView.findViewById(R.id.tv_gift_choose_num_other);
        mTxtNums = new TextView[]{mTxtNum1, mTxtNum2, mTxtNum3, mTxtNum4, mTxtNum5, mTxtNumOther};

        mViewPager = mView.findViewById(R.id.viewpager_gift_choose);
        indicator = findViewById(R.id.indicator_gift_choose);

        mTxtRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login or a "chongzhi" URL the click does nothing; otherwise the
                // listener is asked to dismiss first, then the recharge page opens.
                if (!Global.isLogin(mContext))
                    return;
                String url = Global.getH5Url("chongzhi");
                if (TextUtils.isEmpty(url))
                    return;
                if (onsendgiftsuccesslistener != null)
                    onsendgiftsuccesslistener.onDismissListener();
                WebActivity.start(mContext, url);
            }
        });
        mTxtSendGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击赠送礼物
                Iterator iter = GiftChooseAdapter.gItemSelectByIDMap.entrySet().iterator();
                // Every entry is visited, but only the first true entry triggers a send: it marks
                // the button selected, so later true entries, and further taps, are skipped until
                // a sendGift callback clears it. Which id is sent when several are true depends on
                // the map's iteration order.
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Boolean b = (Boolean) entry.getValue();
                    if (b) {
                        if (!mTxtSendGift.isSelected()) { //防止不停点击赠送礼物
                            mTxtSendGift.setSelected(true);
                            sendGift((String) key);
                        }
                    }
                }
            }
        });

        for (int i = 0; i < mTxtNums.length; i++) {
            mTxtNums[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag must be a numeric string; parseInt throws otherwise.
                    int index = Integer.parseInt((String) v.getTag());
                    textNumsClick(index);
                }
            });
        }
    }

    public void initData(Map<String, String> sendParamMap) {
        // The argument must be a HashMap at runtime or this cast throws; the stored reference is
        // read later by sendGift.
        this.mSendParamMap = (HashMap<String, String>) sendParamMap;
        //加载数据
        try {
            // Shows the cached balance at once, then requests a fresh one; the catch covers
            // failures such as a missing cached user map.
            mTxtCoin.setText("蝶币："+Global.USERINFOMAP.get("all_coin"));
            getUserInfo_Coin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No index equals -1, so all six quantity views end up deselected.
        textNumsClick(-1); //默认不选中任何数量的礼物
        mSelectGiftNums = 1; //默认1
        mScroll.setVisibility(View.GONE);
    }

    /**
     * Unlike getUserInfo, this also pushes the name and photo to NimUtils and rewrites the coin
     * label; errors and failures are ignored, leaving the cached text shown.
     */
    private void getUserInfo_Coin() {
        final HashMap<String, String> requestMap = new HashMap<>();
        MyBasePresenter.getInstance(mContext).progressShow(false, "加载中...").addRequestParams(requestMap).postNetData(DataUrl.getUrl("api/user_ext/get_user_info"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean dataBean) {
                Global.USERINFOMAP = (Map) dataBean.response;
                NimUtils.updateUserInfo(Global.USERINFOMAP.get("username"), Global.USERINFOMAP.get("photo_cover"));
                try {
                    mTxtCoin.setText("蝶币："+Global.USERINFOMAP.get("all_coin"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailure(BaseDataBean dataBean) {

            }
        });
    }

    /**
     * Only asks each page adapter to rebind its items; it does not touch GiftChooseAdapter's
     * selection map itself.
     */
    public void clearSelectGift() {
        if (mAdapterList != null) {
            for (GiftChooseAdapter giftChooseAdapter : mAdapterList) {
                giftChooseAdapter.notifyDataSetChanged();
            }
        }
    }

    private void fetchGiftList() {
        // setGiftData pads the list in place, so the cached list keeps its padding; on reuse its
        // size is already a multiple of 8 and no more padding is added.
        if (Global.GIFTLIST != null) {
            setGiftData(Global.GIFTLIST);
            return;
        }
        HashMap<String, String> requestMap = new HashMap<>();
        MyBasePresenter.getInstance(mContext).progressShow(false, "").addRequestParams(requestMap).postNetData(DataUrl.getUrl("gift_list"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean dataBean) {
                Map<String, Object> map = (Map<String, Object>) dataBean.response;
                Global.GIFTLIST = (List<Map<String, String>>)map.get("list");
                setGiftData(Global.GIFTLIST);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailure(BaseDataBean dataBean) {

            }
        });
    }

    private void setGiftData(List<Map<String, String>> list) {
        if (list != null && list.size() > 0) {  //补全数据
            // For example, 13 gifts gives 13 % 8 = 5 and modeNums = 3, padding to 16 items and two
            // pages; 16 gifts gives modeNums = 8, so nothing is added. A null or empty list skips
            // paging entirely.
            int modeNums = 8 - list.size() % 8;
            if (modeNums < 8) {
                for (int i = 0; i < modeNums; i++) {
                    Map<String, String> addMap = new HashMap<>();
                    addMap.put("thumb", "noimage");
                    addMap.put("title", "");
                    addMap.put("price", "");
                    list.add(addMap);
                }
            }
            // After padding, the size is an exact multiple of 8, so the last-page branch below
            // selects the same eight-item range as the others.
            int pageSize = list.size() / 8;
            mAdapterList.clear();
            //加载一页一页的礼物数据
            for (int i = 0; i < pageSize; i++) {
                GiftChooseAdapter adapter = new GiftChooseAdapter(mContext, mGiftType);
                mAdapterList.add(adapter);
                RecyclerView holderView = new RecyclerView(mContext);
                holderView.addItemDecoration(new DividerGridItemDecoration(mContext));
                holderView.setLayoutParams(mRecycLp);
                // Four columns with eight items per page gives two rows per page.
                holderView.setLayoutManager(new GridLayoutManager(mContext, 4));

                if (i == pageSize - 1) {
                    // subList returns views backed by the padded list, so the page adapters share
                    // the cached list's elements.
                    adapter.setList(list.subList(i * 8, list.size()));
                } else {
                    adapter.setList(list.subList(i * 8, (i + 1) * 8));
                }
                holderView.setAdapter(adapter);
                mViewList.add(holderView);
                adapter.setOnItemClickListener(new GiftChooseAdapter.OnClickItemListener() {
                    @Override
                    public void onItemClick(String id) {
                        // Tapping any gift reveals the quantity bar, which initData hides again.
                        mScroll.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        mAdapter = new ViewPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        indicator.setViewPager(mViewPager);
    }

    private void sendGift(final String id) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("contentid", mSendParamMap.get("giveid"));
        requestMap.put("typeid", id);
        requestMap.put("kind", mSendParamMap.get("kind"));
        // Copied into a final local so the success callback reports the quantity actually posted,
        // even if the user changes the selection while the request is pending.
        final int nums = mSelectGiftNums;
        requestMap.put("nums", nums + "");
        MyBasePresenter.getInstance(mContext).progressShow(false, "").addRequestParams(requestMap).postNetData(DataUrl.getUrl("give_gift"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean dataBean) {
                // Every callback clears the selected state, so the next tap on the send button can
                // send again.
                mTxtSendGift.setSelected(false);
                // This refreshes only Global.USERINFOMAP; the coin label on screen is not
                // rewritten here.
                getUserInfo();// 更新用户余额

                sendSuccess(id, nums);//赠送成功之后，需要将对应赠送的礼物数量传入
            }

            @Override
            public void onError(String e) {
                mTxtSendGift.setSelected(false);
            }

            @Override
            public void onFailure(BaseDataBean dataBean) {
                mTxtSendGift.setSelected(false);
            }
        });
    }

    public void getUserInfo() {
        final HashMap<String, String> requestMap = new HashMap<>();
        MyBasePresenter.getInstance(mContext).progressShow(false, "加载中...").addRequestParams(requestMap).postNetData(DataUrl.getUrl("api/user_ext/get_user_info"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean dataBean) {
                Global.USERINFOMAP = (Map) dataBean.response;
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailure(BaseDataBean dataBean) {

            }
        });
    }

    /**
     * Selects the view at index and deselects the rest. If the chosen view's text is not an
     * integer, parseInt throws, the error is caught, and the previous count is kept.
     */
    private void textNumsClick(int index) {
        for (int i = 0; i < mTxtNums.length; i++) {
            if (index == i) {
                mTxtNums[i].setSelected(true);
                try {
                    mSelectGiftNums = Integer.parseInt(mTxtNums[i].getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mTxtNums[i].setSelected(false);
            }
        }
    }

    public void setSendGiftSuccess(OnSendGiftSuccessListener onsendgiftsuccesslistener) {
        this.onsendgiftsuccesslistener = onsendgiftsuccesslistener;
    }

    private void sendSuccess(String giftId, int giftNums) {
        if (onsendgiftsuccesslistener != null)
            onsendgiftsuccesslistener.sendSuccess(giftId, giftNums);
    }

    /**
     * sendSuccess fires after "give_gift" succeeds, with the gift id and the count sent;
     * onDismissListener fires just before the recharge page opens.
     */
    public interface OnSendGiftSuccessListener {
        public void sendSuccess(String giftId, int giftNums);
        public void onDismissListener();
    }
}
