/*
 * Shows a paged, searchable list of CalendarRemark rows fetched from the server, with
 * pull-to-refresh. onCreate sets up the views and ends by starting a header refresh.
 * onHeaderRefresh and onFooterLoad write the page number and search text into the shared request
 * params and send the request, and GetFriendListListener parses the reply into the list the
 * adapter shows. The page counter is raised before a next-page request and lowered again when a
 * request fails, gets an error code or returns no rows. The search box enables the search button,
 * and running or clearing a search reloads page one.
 */
package com.talnevel.app.qky.app.modules.calendar.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.modules.calendar.adapter.RemarkAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CalendarRemarkListActivity extends BaseActivity implements OnClickListener, OnFooterLoadListener,
		OnHeaderRefreshListener {
	
	/**
	 * Used as the page name when reporting page start and end to MobclickAgent.
	 */
	private static final String TAG = "CalendarRemarkListActivity";
	
	Context mContext;
	public Dialog mDialog;
	
	private ListView mListView;
	
	/**
	 * The adapter holds this list, so it is only cleared and refilled, never reassigned.
	 */
	List<CalendarRemark> mCalendarRemarkList;
	
	/**
	 * Rows parsed from the latest successful reply; null until a reply carries a list.
	 */
	List<CalendarRemark> mServerCalendarRemarkList;
	
	/**
	 * Staging list that holds the rows to keep plus the new page before they are copied into
	 * mCalendarRemarkList.
	 */
	List<CalendarRemark> mTempCalendarRemarkList;
	
	RemarkAdapter mRemarkAdapter;

	TextView mNoDataTextView;
	
	AbPullToRefreshView mAbPullToRefreshView;
	
	private AbTitleBar mAbTitleBar;
	
	private LinearLayout mSearchLinearLayout;
	
	private ImageView mSearchImage;
	
	ImageButton mSearchClear;
	
	private EditText mQueryText;
	
	/**
	 * Set when the search button runs a query, so that emptying the box afterwards reloads the
	 * unfiltered list once.
	 */
	boolean isClickSearch = false;
	
	/**
	 * Sent as searchname; changed only by the search button or by emptying the box.
	 */
	String mSearchParams;
	
	/**
	 * 1-based number of the last page asked for.
	 */
	int mCurrentPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.calendarremark_list_activity);
		mContext = this;
		
		// Views must be found first, because the listeners and the text watcher below use them.
		getViewId();
		
		initTitleBar();
		
		initParams();
		
		// The lists must exist before the adapter below is built, since it is given
		// mCalendarRemarkList.
		initList();
		
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		mRemarkAdapter = new RemarkAdapter(mContext, R.layout.calendarremark_item, mCalendarRemarkList);
		
		mListView.setAdapter(mRemarkAdapter);
		
		mQueryText.addTextChangedListener(new TextWatcher(){
			
			 @Override  

		     public void afterTextChanged(Editable arg0) {  
		          // 在某一操作后调用, 参数为操作后显示的内容  
		      }  
		 
		       @Override  
		       public void beforeTextChanged(CharSequence s, int start, int count,  
		              int after) {  
		           // 用于在某一操作前调用, 参数5个:  
		           // s是改動前的Editable字符串, start是改動前字符串的改動初始位置, count是改動前的Editable字符串中被改動的字符数，对于新增操作就为0  
		           // after是改動后新增的Editable字符串长度.  
		    	   if(TextUtils.isEmpty(s.toString())){
		    		   mSearchClear.setVisibility(View.GONE);
		    		   setQueryBtnUnEnable();
		    	   }else{
		    		   mSearchClear.setVisibility(View.VISIBLE);
		    		   setQueryBtnEnable();
		    	   }
		       }  
		 
		       @Override  
		       public void onTextChanged(CharSequence s, int start, int before,  
		              int count) {  
		           // 用于在某一操作中调用, 参数5个:  
		           // s是改動后的Editable字符串, start是改動后字符串的改動初始位置, before是改動前的Editable字符串中被改動的字符数，对于新增操作就为0  
		           // count是改動后新增的Editable字符串长度.        
		    	   if(TextUtils.isEmpty(s.toString())){
		    		   mSearchClear.setVisibility(View.GONE);
		    		   // Example: after searching "abc", deleting the text resets searchname and,
		    		   // because isClickSearch is true, reloads page one once; later empty edits
		    		   // do nothing more.
		    		   mSearchParams = "";
		    		   setQueryBtnUnEnable();
		    		   if(isClickSearch){
		    			   mAbPullToRefreshView.headerRefreshing();
		    			   isClickSearch = false;
		    		   }
		    	   }else{
		    		   mSearchClear.setVisibility(View.VISIBLE);
		    		   setQueryBtnEnable();
		    	   }
		       }  
		});
		
		// Starts the first load through the pull view's header refresh, the same trigger used by
		// retry and search.
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with page 2 shown, this asks for page 3; if the reply is empty or fails, the
		// listener sets the counter back to 2, so the next pull asks for page 3 again.
		mCurrentPage++;
		// The next page is appended to the rows currently shown.
		mTempCalendarRemarkList.clear();
		mTempCalendarRemarkList.addAll(mCalendarRemarkList);
		// pageNum and searchname are written again before every request; memberid stays as
		// initParams set it.
		mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("searchname", mSearchParams);
		mQkyApplication.mQkyHttpConfig.qkyGetAllMemberList(mAbRequestParams, new GetFriendListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Page one replaces all rows, so the staging list is emptied instead of being filled with
		// the current rows.
		mCurrentPage = 1;
		if(mTempCalendarRemarkList != null){
			mTempCalendarRemarkList.clear();
		}
		mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("searchname", mSearchParams);
		mQkyApplication.mQkyHttpConfig.qkyGetAllMemberList(mAbRequestParams, new GetFriendListListener(this, mContext));
	}

	
	private void getViewId(){
		mListView = (ListView) findViewById(R.id.mPullListView);
		mNoDataTextView = (TextView) findViewById(R.id.mNoDataTextView);
		mNoDataTextView.setOnClickListener(this);
		mQueryText = (EditText) findViewById(R.id.search_text);
		mSearchClear = (ImageButton) findViewById(R.id.search_clear);
		mSearchClear.setOnClickListener(this);
		mSearchLinearLayout = (LinearLayout) findViewById(R.id.mSearchLinearLayout);
		mSearchLinearLayout.setOnClickListener(this);
		mSearchImage = (ImageView) findViewById(R.id.searchImage);
	}
	
	private void initTitleBar(){
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.calendarremark_title_string);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView rightView = new ImageView(mContext);
		rightView.setImageResource(R.drawable.button_selector_add);
		mAbTitleBar.addRightView(rightView);
	}

	private void initParams(){
		// The identity list is read from the local database only when the application object has
		// none cached.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// With no identity, no memberid is added to the request params.
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList.getIdentity().getCeo_memberid());
		}
	}
	
	private void initList(){
		mCalendarRemarkList = new ArrayList<CalendarRemark>();
		mTempCalendarRemarkList = new ArrayList<CalendarRemark>();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only reachable while the view is enabled, which onFailure does for an empty first page;
		// the "no data" state disables it, so tapping it does nothing.
		case R.id.mNoDataTextView:
			mNoDataTextView.setVisibility(View.GONE);
			mAbPullToRefreshView.headerRefreshing();
			break;
			
		case R.id.search_clear:
			CommonUtils.hideSoftKeybord(this);
			// Clearing the text fires the watcher, which resets the search and reloads if a search
			// had been run.
			mQueryText.getText().clear();
			break;
			
		case R.id.mSearchLinearLayout:
			CommonUtils.hideSoftKeybord(this);
			String searchParams = mQueryText.getText().toString();
			// Empty text is ignored; the watcher has also disabled the button in that case.
			if(!TextUtils.isEmpty(searchParams)){
				mSearchParams = searchParams;
				isClickSearch = true;
				mAbPullToRefreshView.headerRefreshing();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Called by the watcher whenever the box holds text; it switches the button to the active
	 * colour and white icon.
	 */
	final void setQueryBtnEnable(){
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.search_color));
		mSearchImage.setImageResource(R.drawable.search_white);
	}
	
	final void setQueryBtnUnEnable(){
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.no_search_color));
		mSearchImage.setImageResource(R.drawable.search_grey);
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
	
	/**
	 * Serves both page-one refreshes and next-page loads and tells them apart by the activity's
	 * page counter.
	 */
	class GetFriendListListener extends BaseListener {

		final CalendarRemarkListActivity mActivity;
		
		public GetFriendListListener(CalendarRemarkListActivity activity, Context context){
			super(context);
			mActivity = activity;
		}
		
		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// After a failed first page with no rows, the retry text is shown and made clickable;
			// otherwise the existing rows stay visible.
			if(mActivity.mCurrentPage == 1){
				if(mActivity.mCalendarRemarkList.size() == 0){
					mActivity.mNoDataTextView.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");
					mActivity.mNoDataTextView.setEnabled(true);
					mActivity.mNoDataTextView.setVisibility(View.VISIBLE);
				}else{
					mActivity.mNoDataTextView.setVisibility(View.GONE);
				}
			}
			// Undoes the increment from onFooterLoad; on page one this gives 0, which onFinish
			// turns back into 1.
			mActivity.mCurrentPage--;
		}

		@Override
		public void onFinish() {
			// a failed first page leaves the counter at 0
			if(mActivity.mCurrentPage == 0){
				mActivity.mCurrentPage = 1;
			}
			// Both spinners are stopped because the same listener handles header and footer
			// requests.
			mActivity.mAbPullToRefreshView.onFooterLoadFinish();
			mActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Drops rows from the previous reply, so a reply without a list adds nothing and
			// counts as an empty page.
			if(mActivity.mServerCalendarRemarkList != null){
				mActivity.mServerCalendarRemarkList.clear();
			}
			AbLogUtil.i(mActivity.mContext, "mAbRequestParams = "+mActivity.mAbRequestParams.getParamString());
			JSONObject jsonObject = JSON.parseObject(content);
			if(jsonObject != null){
				// For code "0" the counter is rolled back, the reply's msg is shown as a toast,
				// and the list is left unchanged.
				if("0".equals(jsonObject.getString("code"))){
					mActivity.mCurrentPage--;
					AbToastUtil.showToast(mActivity.mContext, jsonObject.getString("msg"));
				}else if("1".equals(jsonObject.getString("code"))){
					JSONArray arrays = jsonObject.getJSONArray("list");
					if(arrays != null){
						mActivity.mServerCalendarRemarkList = JSON.parseArray(arrays.toString(), CalendarRemark.class);
					}
					// A page-one result replaces the rows; for later pages the staging list still
					// holds the rows copied in onFooterLoad.
					if((mActivity.mCurrentPage == 1) && (mActivity.mTempCalendarRemarkList != null)){
						mActivity.mTempCalendarRemarkList.clear();
					}
					if(mActivity.mServerCalendarRemarkList != null){
						if(mActivity.mServerCalendarRemarkList.size() == 0){
							// An empty page moves the counter back so the next pull asks for the
							// same page; on page one this gives 0.
							mActivity.mCurrentPage--;
						}
						mActivity.mTempCalendarRemarkList.addAll(mActivity.mServerCalendarRemarkList);
					}
					// Copies the rows into the adapter's own list instead of swapping the
					// reference, then notifies the adapter.
					mActivity.mCalendarRemarkList.clear();
					mActivity.mCalendarRemarkList.addAll(mActivity.mTempCalendarRemarkList);
					mActivity.mRemarkAdapter.notifyDataSetChanged();
					// The "no data" text is disabled so that tapping it does not start a reload.
					if(mActivity.mCalendarRemarkList.size() == 0){
						mActivity.mNoDataTextView.setText("\u6ca1\u6709\u6570\u636e");
						mActivity.mNoDataTextView.setEnabled(false);
						mActivity.mNoDataTextView.setVisibility(View.VISIBLE);
					}else{
						mActivity.mNoDataTextView.setVisibility(View.GONE);
					}
				}
			}
		
		}

	}
	
}
