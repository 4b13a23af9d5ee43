/*
 * Abstract base activity that inflates the subclass layout, binds its views and installs its
 * toolbar as the action bar. The navigation click first runs the optional back listener and then
 * finishes. Toolbar appearance comes from an OptionOfToolBar through toolbarOption; a default one
 * is applied on the first fragment resume if none was set. The toolbar's right side holds one
 * custom view, tracked in mCurrRightView, and each setter replaces the previous one.
 */
package com.dalnoren.hongxiu_native.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.OptionOfToolBar;

public abstract class BaseToolBarActivity extends BaseActivity {


    /**
     * The layout must contain a Toolbar with id toolbar_base_activity, because onCreate finds it
     * and uses it at once.
     */
    protected abstract int getLayoutId();

    public Toolbar mToolbar;
    private OnBackClickListener onBackClickListener;
    public OptionOfToolBar optionOfToolBar;
    /**
     * Set by toolbarOption, so an option applied before the first onResumeFragments is not
     * overwritten by the default.
     */
    boolean hasSetTitle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar_base_activity);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnBackClick();
                finish(true);
            }
        });
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // A default option is applied on the first fragment resume, unless an option was set
        // before it. Later resumes leave the toolbar as it is.
        if (!hasSetTitle) {
            toolbarOption(new OptionOfToolBar());
            hasSetTitle = true;
        }
    }


    /**
     * A null option returns early and leaves both the toolbar and hasSetTitle unchanged.
     */
    public void toolbarOption(OptionOfToolBar option) {

        if (option == null)
            return;

        optionOfToolBar = option;
        hasSetTitle = true;

        if (!TextUtils.isEmpty(option.title)) {
            mToolbar.setTitle(option.title);
        } else {
            mToolbar.setTitle("");
        }

        // titleStyle above 1 is used as a style resource id and 0 applies ToolbarTitle; 1 or a
        // negative value keeps the current appearance. leftIconIds follows the same pattern,
        // except that 0 does nothing.
        if (option.titleStyle > 1) {
            mToolbar.setTitleTextAppearance(BaseToolBarActivity.this, option.titleStyle);
        } else {
            if (option.titleStyle == 0) {
                mToolbar.setTitleTextAppearance(BaseToolBarActivity.this, R.style.ToolbarTitle);
            }
        }

        if (!TextUtils.isEmpty(option.subtitle)) {
            mToolbar.setSubtitle(option.subtitle);
        }

        if (option.logoIds != 0) {
            mToolbar.setLogo(option.logoIds);
        }

        if (option.leftIconIds > 1) {
            mToolbar.setNavigationIcon(option.leftIconIds);
        } else {
            if (option.leftIconIds == 0) {
            }
        }

        // The previous right view is removed before the new one is added, so only one is shown. A
        // null rightView just removes the current one.
        if (option.rightView != null) {
            if (mCurrRightView != null) {
                mToolbar.removeView(mCurrRightView);
            }
            mToolbar.addView(option.rightView);
            mCurrRightView = option.rightView;
        } else {
            if (mCurrRightView != null) {
                mToolbar.removeView(mCurrRightView);
            }
        }
    }

    /**
     * Holds the view currently in the right slot so that the next setter can remove it.
     */
    private View mCurrRightView;

    public void setToolbarBg(int resId) {
        mToolbar.setBackgroundResource(resId);
    }

    public void setToolbarBackgroudColor(int a, int r, int g, int b) {
        mToolbar.setBackgroundColor(Color.argb(a, r, g, b));
    }

    public TextView setToolbarRightView(String text) {
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        TextView tv = new TextView(this);
        tv.setLayoutParams(lp);
        tv.setText(text);
        tv.setTextSize(14);
        // The padding is 10dp on the left, top and bottom and 15dp on the right, each converted to
        // pixels.
        final int padding = Global.dipTopx(this, 10);
        tv.setPadding(padding, padding, Global.dipTopx(this, 15), padding);
        tv.setTextColor(getResources().getColor(R.color.white));
        if (mCurrRightView != null) {
            mToolbar.removeView(mCurrRightView);
        }
        mToolbar.addView(tv);
        mCurrRightView = tv;
        return tv;
    }

    public ImageView setToolbarRightImageView(int res) {
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(lp);
        iv.setImageResource(res);
        final int padding = Global.dipTopx(this, 10);
        iv.setPadding(padding, padding, Global.dipTopx(this, 15), padding);
        if (mCurrRightView != null) {
            mToolbar.removeView(mCurrRightView);
        }
        mToolbar.addView(iv);
        mCurrRightView = iv;
        return iv;
    }

    /**
     * The width is one tenth of Global.screenWidth, so a 1080px screen gives 108px; the image is
     * loaded asynchronously from the string.
     */
    public ImageView setToolbarRightImageView(String res) {
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                Global.screenWidth / 10, Toolbar.LayoutParams.MATCH_PARENT);
        lp.rightMargin = Global.dipTopx(this, 12);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(lp);
        final int padding = Global.dipTopx(this, 5);
        iv.setPadding(padding, padding, padding, padding);
        // The application context ties the request to the app's lifetime rather than this
        // activity's.
        Glide.with(this.getApplicationContext())
                .load(res)
                .into(iv);
        if (mCurrRightView != null) {
            mToolbar.removeView(mCurrRightView);
        }
        mToolbar.addView(iv);
        mCurrRightView = iv;
        return iv;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    /**
     * Called by the toolbar navigation click; it does nothing when no listener is set.
     */
    public void OnBackClick() {
        if (onBackClickListener != null) {
            onBackClickListener.onBackClick();
        }
    }

    /**
     * The system back press does not call the back listener; only the toolbar navigation click
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish(true);
    }
}
