/*
 * Shows three fragment pages (travel, leave, other) in a swipeable pager under a row of three tab
 * labels, and keeps the highlighted label in step with the visible page. onCreate injects the
 * annotated views, styles the title bar, then builds the fragments in a fixed order so each list
 * index matches one of the page constants. Tapping a label moves the pager and restyles the tabs.
 * A swipe reaches onPageSelected, which applies the same styling. Analytics page tracking starts
 * in onResume and ends in onPause.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.office.apply.fragment.ApplyLeaveFragment;
import com.talnevel.app.qky.app.modules.office.apply.fragment.ApplyOtherFragment;
import com.talnevel.app.qky.app.modules.office.apply.fragment.ApplyTravelFragment;
import com.talnevel.app.qky.core.widget.HackyViewPager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ApplyMainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener{

    /**
     * Assigned the activity itself in onCreate; used as the context for the adapter, the title bar
     * image and the list intent.
     */
    Context mContext;
	private AbTitleBar mAbTitleBar;

	/**
	 * Each tab is a label plus an underline view: the selected tab gets text_color_2 and a visible
	 * underline, the other two get text_color_3 and GONE.
	 */
	@ViewInject(R.id.op_travel)
    private TextView mTravelBtn;
    @ViewInject(R.id.op_toutline)
    private View mTravelView;
    
    @ViewInject(R.id.op_apply)
    private TextView mApplyBtn;
    @ViewInject(R.id.op_aoutline)
    private View mApplyView;
    
    @ViewInject(R.id.op_other)
    private TextView mOtherBtn;
    @ViewInject(R.id.op_ooutline)
    private View mOtherView;
    
    @ViewInject(R.id.vp_apply)
    private HackyViewPager mViewPager;
	
    private ApplyViewPagerAdapter mApplyViewPagerAdapter;
    /**
     * Order is fixed: index 0 travel, 1 leave, 2 other, matching the constants below and the cases
     * in onPageSelected.
     */
    private List<Fragment> mFragments;
    
    private int mIndex = 0; 
    /**
     * Pager positions; a page added without a matching case in onPageSelected would leave the tab
     * styling unchanged when selected.
     */
    private static final int TRAVEL_PAGER = 0;
    private static final int APPLY_PAGER = 1;
    private static final int OTHER_PAGER = 2;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setAbContentView(R.layout.apply_main_activity);
        // Must run after setAbContentView so the @ViewInject ids exist in the inflated layout, and
        // before mViewPager or any tab view is touched.
        com.lidroid.xutils.ViewUtils.inject(this);
        // Set before initTitleBar, which builds its ImageView from mContext.
        mContext = this;
        initTitleBar();
        mFragments = new ArrayList<>();
        mFragments.add(new ApplyTravelFragment());
        mFragments.add(new ApplyLeaveFragment());
        mFragments.add(new ApplyOtherFragment());
        
        // The adapter receives the same list, so page positions follow the order the fragments
        // were added above.
        mApplyViewPagerAdapter = new ApplyViewPagerAdapter(getSupportFragmentManager(),mContext,
                mFragments);
        mViewPager.setAdapter(mApplyViewPagerAdapter);
        // Registering the activity as listener is what lets a swipe update the tab labels through
        // onPageSelected.
        mViewPager.setOnPageChangeListener(ApplyMainActivity.this);
      	
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both calls use the same page name so the analytics
        // page view closes under the name it was opened with.
        MobclickAgent.onPageEnd("ApplyMainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ApplyMainActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Styles the title bar from resources and adds a right-hand image that opens
     * ApplyListActivity.
     */
    private void initTitleBar(){
	    mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.app_module_apply);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bj_whoe);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setLogo2(R.drawable.top_bj);
        // Created with mContext, so onCreate must assign mContext before calling this method.
        ImageView rightImg = new ImageView(mContext);
        rightImg.setImageResource(R.drawable.top_more_detail);
        mAbTitleBar.addRightView(rightImg);
        rightImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyListActivity.class);
                startActivity(intent);
            }
        });
    }

    
    /**
     * Moves the pager to position 0 and styles the tabs directly, so the labels change even if the
     * pager is already on that page.
     */
    @OnClick(R.id.op_travel)
    public void onTravelClick(View view) {
        mIndex = TRAVEL_PAGER;
        mViewPager.setCurrentItem(TRAVEL_PAGER);
        
        mApplyBtn.setTextColor(getResources().getColor(R.color.text_color_3));
        mApplyView.setVisibility(View.GONE);
        
        mTravelBtn.setTextColor(getResources().getColor(R.color.text_color_2));
        mTravelView.setVisibility(View.VISIBLE);
        
        mOtherBtn.setTextColor(getResources().getColor(R.color.text_color_3));
        mOtherView.setVisibility(View.GONE);
    }
    
    /**
     * Same pattern as onTravelClick for position 1, highlighting only the apply tab.
     */
    @OnClick(R.id.op_apply)
    public void onApplyClick(View view) {
        mIndex = APPLY_PAGER;
        mViewPager.setCurrentItem(APPLY_PAGER);
        
        mApplyBtn.setTextColor(getResources().getColor(R.color.text_color_2));
        mApplyView.setVisibility(View.VISIBLE);
        
        mTravelBtn.setTextColor(getResources().getColor(R.color.text_color_3));
        mTravelView.setVisibility(View.GONE);
        
        mOtherBtn.setTextColor(getResources().getColor(R.color.text_color_3));
        mOtherView.setVisibility(View.GONE);
    }
    
    /**
     * Same pattern for position 2, highlighting only the other tab.
     */
    @OnClick(R.id.op_other)
    public void onOtherClick(View view) {
        mIndex = OTHER_PAGER;
        mViewPager.setCurrentItem(OTHER_PAGER);
        
        mApplyBtn.setTextColor(getResources().getColor(R.color.text_color_3));
        mApplyView.setVisibility(View.GONE);
        
        mTravelBtn.setTextColor(getResources().getColor(R.color.text_color_3));
        mTravelView.setVisibility(View.GONE);
        
        mOtherBtn.setTextColor(getResources().getColor(R.color.text_color_2));
        mOtherView.setVisibility(View.VISIBLE);
    }
	
    /**
     * Left empty; only the final selected page affects the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    /**
     * Receives the new pager position after a swipe; for example, swiping from the leave page to
     * the last page gives 2, which takes the OTHER_PAGER case and highlights the other tab. A
     * position outside 0 to 2 matches no case and leaves the styling as it was.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
        case TRAVEL_PAGER:
            mApplyBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            mApplyView.setVisibility(View.GONE);
            
            mTravelBtn.setTextColor(getResources().getColor(R.color.text_color_2));
            mTravelView.setVisibility(View.VISIBLE);
            
            mOtherBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            mOtherView.setVisibility(View.GONE);
            break;
        case APPLY_PAGER:
            mApplyBtn.setTextColor(getResources().getColor(R.color.text_color_2));
            mApplyView.setVisibility(View.VISIBLE);
            
            mTravelBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            mTravelView.setVisibility(View.GONE);
            
            mOtherBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            mOtherView.setVisibility(View.GONE);
            break;
        case OTHER_PAGER:
            mApplyBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            mApplyView.setVisibility(View.GONE);
            
            mTravelBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            mTravelView.setVisibility(View.GONE);
            
            mOtherBtn.setTextColor(getResources().getColor(R.color.text_color_2));
            mOtherView.setVisibility(View.VISIBLE);
            break;
        }
    }
	
	
}
