/*
 * Two-tab screen holding received comments on page 0 and sent comments on page 1 of a view pager.
 * It keeps the title tabs' colour and underline in step with the page, whether the user taps a
 * title or swipes. A tap sets the pager page and restyles the tabs directly, while a swipe
 * restyles them through onPageSelected using the same pattern. ViewUtils.inject must run after the
 * layout is set, so that the @ViewInject fields and @OnClick handlers bind to real views.
 */
package com.talnevel.app.qky.app.modules.office.space.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.office.space.comment.fragment.ReceiverCommentFragment;
import com.talnevel.app.qky.app.modules.office.space.comment.fragment.SendCommentFragment;
import com.talnevel.app.qky.core.widget.HackyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发评论和收到的评论主页
 */
public class CommentMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	/**
	 * These indices match the order in which fragments are added in onCreate; reordering that list
	 * means changing these too.
	 */
	private static final int RECEIVE_COMMENT_PAGER = 0;

    private static final int SEND_COMMENT_PAGER = 1;
    
    @ViewInject(R.id.activity_message_receive_community_viewpager)
    private HackyViewPager mViewPager;
    
    private List<Fragment> mFragments;
    
    private ApplyViewPagerAdapter mApplyViewPagerAdapter;
    
    private Context mContext;
    
    @ViewInject(R.id.frag_trends_main_title_tv_trends)
	private TextView mReceiveCommentTV;
	
	@ViewInject(R.id.frag_trends_main_title_v_trends)
	private View mReceiveCommentView;
	
	@ViewInject(R.id.frag_trends_main_title_tv_reply)
	private TextView mSendCommentV;
	
	@ViewInject(R.id.frag_trends_main_title_v_reply)
	private View mSendCommentView;
    
    private int mIndex = 0;
	
	/**
	 * Selects the sent-comment page. The active title gets colour C2 and its underline view is
	 * shown, while the other title gets A9 and its underline is hidden. When the page actually
	 * changes, setCurrentItem also fires onPageSelected, which applies the same styling again.
	 */
	@OnClick(R.id.frag_trends_main_title_tv_reply)
	private void clickReply(View view) {
		mIndex = 1;
		mViewPager.setCurrentItem(1);
		mReceiveCommentTV.setTextColor(getResources().getColor(R.color.A9));
		mReceiveCommentView.setVisibility(View.GONE);
		mSendCommentV.setTextColor(getResources().getColor(R.color.C2));
		mSendCommentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Mirror of clickReply for the received-comment page at index 0.
	 */
	@OnClick(R.id.frag_trends_main_title_tv_trends)
	private void clickTrends(View view) {
		mIndex = 0;
		mViewPager.setCurrentItem(0);
		mReceiveCommentTV.setTextColor(getResources().getColor(R.color.C2));
		mReceiveCommentView.setVisibility(View.VISIBLE);
		mSendCommentV.setTextColor(getResources().getColor(R.color.A9));
		mSendCommentView.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.title_back)
    public void clickBack(View v) {
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inject, otherwise the injected views are not found.
		setAbContentView(R.layout.activity_comment_main);
		ViewUtils.inject(this);
		
		mContext = this;
        
        // The insertion order here defines the page indices: received comments first, then sent
        // comments.
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new ReceiverCommentFragment());
        mFragments.add(new SendCommentFragment());
        
        mApplyViewPagerAdapter = new ApplyViewPagerAdapter(getSupportFragmentManager(), mContext, mFragments);
        //设置适配器
        mViewPager.setAdapter(mApplyViewPagerAdapter);
        // Without this listener, swiping would change the page but leave the title styling on the
        // old tab.
        mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
    /**
     * 根据用户当前的操作选中下面的标签
     */
    @Override
    public void onPageSelected(int arg0) {
        // Any index other than the two pages leaves the styling unchanged.
        switch (arg0) {
            case RECEIVE_COMMENT_PAGER:
            	mReceiveCommentTV.setTextColor(getResources().getColor(R.color.C2));
        		mReceiveCommentView.setVisibility(View.VISIBLE);
        		mSendCommentV.setTextColor(getResources().getColor(R.color.A9));
        		mSendCommentView.setVisibility(View.GONE);
                break;
            case SEND_COMMENT_PAGER:
            	mReceiveCommentTV.setTextColor(getResources().getColor(R.color.A9));
        		mReceiveCommentView.setVisibility(View.GONE);
        		mSendCommentV.setTextColor(getResources().getColor(R.color.C2));
        		mSendCommentView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts, so each start has a
        // matching end.
        MobclickAgent.onPageEnd("TrendsActivity");
		MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrendsActivity");
		MobclickAgent.onResume(this);
	}

	
}
