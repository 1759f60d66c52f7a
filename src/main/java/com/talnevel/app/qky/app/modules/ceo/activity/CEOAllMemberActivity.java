/*
 * Shows a paged, pull-to-refresh list of all CEO alliance members, with a name search box and a
 * card-exchange action on each row. Pulling down or searching resets to page 1, and pulling up
 * advances mCurrentPage. Both paths put pageNum and searchname into the shared mAbRequestParams
 * and pass a GetFriendListListener to qkyGetAllMemberList, which rebuilds the list.
 * mTempCEOFriendList holds the rows gathered so far, and mCEOFriendList is the adapter's list;
 * results are merged into the first and then copied into the second. Exchange clicks go through
 * ExchangeCardListener, which sets the member's friend flag on success.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOFriendAdapter;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOFriendAdapter.OnExchangeClickListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: CEO联盟会员列表
 */
public class CEOAllMemberActivity extends BaseActivity implements OnFooterLoadListener, OnHeaderRefreshListener,OnExchangeClickListener {

	private static final String TAG = "CEOFriendListAcivity";
	/**
	 * 下拉刷新的View层
	 */
	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Built in onCreate over mCEOFriendList, which GetFriendListListener clears and refills in
	 * place before calling notifyDataSetChanged.
	 */
	CEOFriendAdapter mCEOFriendAdapter;

	/**
	 * Clear button, shown only while the query box has text; the TextWatcher in onCreate toggles
	 * it.
	 */
	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;

	/**
	 * Acts as the search button; setQueryBtnEnable and setQueryBtnUnEnable enable it and restyle
	 * it as the query text becomes non-empty or empty.
	 */
	@ViewInject(R.id.search_linearlayout)
	private LinearLayout mSearchLinearLayout;

	@ViewInject(R.id.mQueryText)
	private EditText mQueryText;
	
	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;

	/**
	 * 当前页码 ,默认第一页
	 */
	int mCurrentPage = 1;
	
	/**
	 * 请求参数
	 */
	String mSearchParams = "";
	/**
	 *是否点击了搜索按钮
	 */
	boolean isClickSearch = false;

	@ViewInject(R.id.list_view)
	private ListView mListView;

	/**
	 * 好友列表
	 */
	List<CEOMember> mCEOFriendList;
	/**
	 * 临时 好友列表
	 */
	List<CEOMember> mTempCEOFriendList;
	/**
	 * 服务端好友列表
	 */
	List<CEOMember> mServerCEOFriendList;
	/**
	 * 推荐会员
	 */
	CEOMember mRecommendMember;
	/**
	 * 无数据查询
	 */
	@ViewInject(R.id.no_data)
	TextView mNoDataTextView;

	/**
	 * Set to this in onCreate; both listener classes reach the activity's context through this
	 * field.
	 */
	Context mContext;
	/**
	 * 自定义标题栏
	 */
	private AbTitleBar mAbTitleBar;

	/*
	 * 
	 * 方法用途: 初始化列表 <br>
	 */
	private void initList() {
		// Created before the adapter in onCreate, because the adapter is built over
		// mCEOFriendList; mServerCEOFriendList stays null until the first successful response.
		mCEOFriendList = new ArrayList<CEOMember>();
		mTempCEOFriendList = new ArrayList<CEOMember>();

	}

	/*
	 * 
	 * 方法用途: 初始化 检索参数 <br>
	 */
	private void initParams() {

		// The identity is read from the local database only when the application holds none; if
		// neither source yields an identity, no memberid parameter is set.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// 请求参数
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList
					.getIdentity().getCeo_memberid());
		}

	}

	/*
	 * 
	 * 方法用途: 初始化标题 <br>
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.ceo_friend_list);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// 标题栏右侧图标
		ImageView view = new ImageView(mContext);
		view.setImageResource(2130838877);
		mAbTitleBar.addRightView(view);
	}

	/*
	 * 
	 * 方法用途: 激活查询按钮 <br>
	 */
	final void setQueryBtnEnable() {
		// Enabling the layout lets it respond to taps again; the background colour and icon are
		// swapped to match the state.
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.qky_color_my99));
		mSearchImage.setImageResource(R.drawable.icon_search_enable);
	}

	/*
	 * 
	 * 方法用途: 释放查询按钮 <br>
	 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.qky_color_search_btn_bg));
		mSearchImage.setImageResource(R.drawable.icon_search_unenable);
	}
	/**
	 * 
	* @Title: clickClearSearch
	* 描述：清除输入框内容
	* @param v
	 */
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View v) {
		// Clearing the text fires onTextChanged with an empty string, which hides this button,
		// disables search and, if a search was active, reloads the unfiltered list.
		CommonUtils.hideSoftKeybord(CEOAllMemberActivity.this);
		mQueryText.getText().clear();
	}

	/**
	 * 
	 * @Title: clickNodata
	 * 描述：重新加载数据
	 * @param v
	 */
	@OnClick(R.id.no_data)
	public void clickNodata(View v) {
		// The message is hidden before headerRefreshing() starts a page-1 reload through
		// onHeaderRefresh; the listener shows it again if the result is still empty or fails.
		mNoDataTextView.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * 
	 * @Title: clickSearch
	 * 描述：按输入内容查询会员
	 * @param v
	 */
	@OnClick(R.id.search_linearlayout)
	public void clickSearch(View v) {
		CommonUtils.hideSoftKeybord(CEOAllMemberActivity.this);
		String queryString = mQueryText.getText().toString();
		// Empty input is ignored. Otherwise the text becomes the searchname for a page-1 reload,
		// and isClickSearch records that a filtered list is showing so that emptying the box can
		// undo it.
		if(!TextUtils.isEmpty(queryString)){
			mSearchParams = queryString;
			isClickSearch = true;
			mAbPullToRefreshView.headerRefreshing();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the @ViewInject fields and @OnClick
		// handlers can be bound to its views.
		setAbContentView(R.layout.ceo_friend_list);
		ViewUtils.inject(this);
		mContext = this;
		initTitleBar();
		// initParams and initList run before the adapter and the first refresh, which need
		// memberid in the params and non-null lists.
		initParams();
		initList();
		// 下拉刷新的View层
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));

		mCEOFriendAdapter = new CEOFriendAdapter(mContext,
				R.layout.ceo_friendlist_item, mCEOFriendList);
		mCEOFriendAdapter.setType(1);
		mCEOFriendAdapter.setExchangeClickListener(this);
		mListView.setAdapter(mCEOFriendAdapter);
		// A row click opens CEOMemberDetailActivity with the tapped member as the ceomember extra;
		// position indexes the adapter, so the recommended member at the top of page 1 opens like
		// any other row.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				CEOMember ceoMember = mCEOFriendAdapter.getItem(position);

				Intent intent = new Intent(mContext,CEOMemberDetailActivity.class);
				intent.putExtra("ceomember", ceoMember);
				mContext.startActivity(intent);

			}
		});
		// beforeTextChanged sees the old text and onTextChanged the new text; both keep the clear
		// button and the search button in step with whether the box is empty.
		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					mSearchParams = "";
					setQueryBtnUnEnable();
					// Emptying the box triggers a reload only after a search, and mSearchParams is
					// already reset to "". Example: search "Li", then delete it; onTextChanged
					// gets empty text, refreshes page 1 with searchname "" and sets the flag back
					// to false.
					if(isClickSearch){
						mAbPullToRefreshView.headerRefreshing();
						isClickSearch = false;
					}
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		
		// Starts the first load; headerRefreshing() leads to onHeaderRefresh, which requests page
		// 1.
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * 
	 * @Title: onExchangeClick
	 * 描述：  名片交换
	 * @param position
	 * @param ceoMember
	 */
	@Override
	public void onExchangeClick(int position, CEOMember ceoMember) {
		// The target member's sysid is added as rmemberid to the shared params, which still carry
		// memberid from initParams.
		mAbRequestParams.put("rmemberid", ceoMember.getSysid());
		mQkyApplication.mQkyHttpConfig.qkyExchangeCard(mAbRequestParams,
				new ExchangeCardListener(CEOAllMemberActivity.this,mContext,ceoMember));
	}

	
	/**
	 * 加载下一页
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is advanced before the request, and GetFriendListListener steps it back on an
		// error code, an empty page or a failure. The temp list is reseeded from the visible rows
		// so the new page is appended after them. Example: on page 2 with 20 rows, this requests
		// pageNum 3 and adds its rows after those 20.
		mCurrentPage++;
		mTempCEOFriendList.clear();
		mTempCEOFriendList.addAll(mCEOFriendList);
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("searchname", mSearchParams);
		mQkyApplication.mQkyHttpConfig.qkyGetAllMemberList(mAbRequestParams,
				new GetFriendListListener(CEOAllMemberActivity.this,mContext));
	}

	/**
	 * 从第一页重新加载
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		// Dropping the old rows here means a page-1 result replaces the list instead of being
		// appended to it.
		if (mTempCEOFriendList != null) {
			mTempCEOFriendList.clear();
		}
		// searchname is always sent, as "" when no search is active.
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("searchname", mSearchParams);
		mQkyApplication.mQkyHttpConfig.qkyGetAllMemberList(mAbRequestParams,
				new GetFriendListListener(CEOAllMemberActivity.this,mContext));
	}
	
	/**
	 * Progress dialog for ExchangeCardListener, created on first use and then kept on the activity
	 * for reuse.
	 */
	public Dialog mDialog;
	

	@Override
	protected void onPause() {
		super.onPause();
		// This page name must match the one passed to onPageStart in onResume.
		MobclickAgent.onPageEnd("CEOAllMemberActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CEOAllMemberActivity");
		MobclickAgent.onResume(this);
	}

}
