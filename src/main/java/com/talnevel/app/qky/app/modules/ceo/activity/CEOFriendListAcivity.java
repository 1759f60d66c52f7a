/*
 * Shows the current member's friend list with pull-to-refresh and load-more paging. Each pull
 * calls qkyGetCEOFriendlist with the shared mAbRequestParams (memberid plus pageNum) and a
 * GetFriendListListener2. That listener builds the new rows in mTempCEOFriendList and copies them
 * into mCEOFriendList, the list the adapter holds. When the server sends a recommended member, it
 * becomes the first row of page 1. Exchange-card taps go through ExchangeCardListener2, which
 * shares mDialog and refreshes the adapter. Most fields are package-visible because both listener
 * classes read and write them directly.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOFriendAdapter;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOFriendAdapter.OnExchangeClickListener;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOFriendAdapter.OnHeaderClickListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class CEOFriendListAcivity extends BaseActivity implements OnFooterLoadListener, OnHeaderRefreshListener, OnExchangeClickListener, OnHeaderClickListener {
	private static final String TAG = CEOFriendListAcivity.class.getSimpleName();
	Context mContext;
	@ViewInject(R.id.friend_list_view)
	private ListView mListView;
	AbPullToRefreshView mAbPullToRefreshView = null;
	CEOFriendAdapter mCEOFriendAdapter;
	/**
	 * The adapter holds this list; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing the current rows.
	 */
	List<CEOMember> mCEOFriendList;
	/**
	 * Working list in which the listener assembles the new contents before copying them into
	 * mCEOFriendList.
	 */
	List<CEOMember> mTempCEOFriendList;
	CEOMember mRecommendMember; //服务器返回的推荐好友信息
	List<CEOMember> mServerCEOFriendList;//服务器返回的好友列表数据
	/**
	 * 1-based page sent as pageNum; the listener lowers it after a failed or empty load and
	 * onFinish lifts 0 back to 1.
	 */
	int mCurrentPage = 1;
	/**
	 * Shared with ExchangeCardListener2, which creates it on first use and reuses it after that.
	 */
	public Dialog mDialog;
	private AbTitleBar mAbTitleBar;
	//无数据或加载失败时的提示
	@ViewInject(R.id.gv_friends_nodata)
	TextView mNoDataTextView;
	
	/**
	 * 点击无数据提示
	 * @param v
	 */
	@OnClick(R.id.gv_friends_nodata)
	public void clickNodata(View v){
		// headerRefreshing starts the pull animation and calls onHeaderRefresh, which reloads page
		// 1.
		mNoDataTextView.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}
	
	private void initParams(){
		// The identity list is read from the local database only once and then kept on the
		// application object.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			// memberid stays in mAbRequestParams for every later request; without an identity,
			// requests go out without it.
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList.getIdentity().getCeo_memberid());
		}
	}
	
	/* 初始化 */
	private void initList() {
		mCEOFriendList = new ArrayList<CEOMember>();
		mTempCEOFriendList = new ArrayList<CEOMember>();
	}
	
	private void initTitleBar(){
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.title_friend_list);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar
				.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.top_button_back_selector);
		
		// This add icon gets no click handler here.
		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.top_button_add_normal);
		mAbTitleBar.addRightView(rightImageView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.friend_listview);
		ViewUtils.inject(this);
		mContext = this;
		initTitleBar();
		// initParams needs mContext, which is set at the line before initTitleBar.
		initParams();
		// Must run before the adapter is built, since the adapter is given mCEOFriendList.
		initList();
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mFriendListPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		mCEOFriendAdapter = new CEOFriendAdapter(mContext, R.layout.ceo_member_item, mCEOFriendList);
		mCEOFriendAdapter.setExchangeClickListener(this); //设置交换名片点击监听事件
		mCEOFriendAdapter.setHeaderClickListener(this);
		mListView.setAdapter(mCEOFriendAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CEOMember ceoMember = mCEOFriendAdapter.getItem(position);
				Intent intent = new Intent(mContext, CEOMemberDetailActivity.class);
				// Row 0 is given friendflag 0 and every other row friendflag 2; row 0 on page 1
				// holds the recommended member when the server sends one.
				if(position == 0){
					intent.putExtra("friendflag", 0);
				}else{
					intent.putExtra("friendflag", 2);
				}
				intent.putExtra("ceomember", ceoMember);
				mContext.startActivity(intent);
			}
		});
		// Starts the first load the same way a user pull does.
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onExchangeClick(int position, CEOMember ceoMember) {
		// rmemberid is put into the same params object that holds memberid and pageNum.
		mAbRequestParams.put("rmemberid", ceoMember.getSysid());
		// The tapped member object is passed so the listener can change its friendflag directly.
		mQkyApplication.mQkyHttpConfig.qkyExchangeCard(mAbRequestParams, new ExchangeCardListener2(CEOFriendListAcivity.this, mContext, ceoMember));
	}
	
	/**
	 * 点击第一个头部，跳转到全部成员列表
	 */
	@Override
	public void onHeaderClick(int position, CEOMember ceoMember) {
		if(position == 0){
			Intent intent = new Intent(mContext, CEOAllMemberActivity.class);
			this.startActivity(intent);
		}
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh restarts at page 1 with an empty working list; the listener then adds the
		// recommended member and the page-1 rows.
		mCurrentPage = 1;
		if(mTempCEOFriendList != null){
			mTempCEOFriendList.clear();
		}
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetCEOFriendlist(mAbRequestParams, new GetFriendListListener2(CEOFriendListAcivity.this, mContext));
	}
	
	/**
	 * 加载更多数据
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is advanced before the request, and GetFriendListListener2 rolls it back if the
		// load fails or comes back empty.
		mCurrentPage++;
		mTempCEOFriendList.clear();
		// Seeding the working list with the current rows makes the next page append, e.g. 21 rows
		// shown, then page 2 is added after them.
		mTempCEOFriendList.addAll(mCEOFriendList);
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetCEOFriendlist(mAbRequestParams, new GetFriendListListener2(CEOFriendListAcivity.this, mContext));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart(TAG);
	    MobclickAgent.onResume(this);
	}
}
