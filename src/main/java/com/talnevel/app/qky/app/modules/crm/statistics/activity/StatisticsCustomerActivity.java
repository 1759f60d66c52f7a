/*
 * Lets the user pick a customer from a paged list and returns the choice to the calling screen.
 * The pull-to-refresh view drives paging through onHeaderRefresh and onFooterLoad, which set the
 * page parameter and hand a GetCustomerListListener the shared lists to fill. A search box
 * switches to a second list view, which GetSearchCustomerListListener fills. Both adapters wrap
 * the same mCustomerList, so list changes notify both, and mCacheCustomerList holds the last
 * browse results for restoring after a search. Tapping a row puts the customer's id and name in
 * the result and finishes.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.StatisticsCustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StatisticsCustomerActivity extends BaseActivity implements OnFooterLoadListener, OnHeaderRefreshListener {

	private static final String TAG = "StatisticsCustomerActivity";
	@ViewInject(R.id.title_layout)
	private LinearLayout mTitleLayout;

	@ViewInject(R.id.title_text)
	private TextView mTitleTextView;

	@ViewInject(R.id.query_edit)
	private EditText mQueryText;



	@ViewInject(R.id.custom_search)
	private LinearLayout mCustomSearchView;
	@ViewInject(R.id.custom_search_image)
	private ImageView mSearchImage;
	@ViewInject(R.id.custom_label)
	private LinearLayout mCustomLabelView;
	@ViewInject(R.id.custom_image)
	private ImageView mCustomTitleImage;
	@ViewInject(R.id.custom_state)
	private LinearLayout mCustomStateView;
	@ViewInject(R.id.custom_state_image)
	private ImageView mCustomStateImage;
	@ViewInject(R.id.custom_level_image)
	private ImageView mCustomLevelImage;
	@ViewInject(R.id.customer_time)
	private TextView mCustomerTime;

	/**
	 * Package-private so the listener classes in this package can update the adapters, lists, page
	 * counter and dialog directly.
	 */
	StatisticsCustomerAdapter mCustomerAdapter;
	StatisticsCustomerAdapter mSearchCustomerAdapter;
	AbPullToRefreshView mAbPullToRefreshView = null;
	@ViewInject(R.id.list)
	private ListView mListView;
	String mNameParams = "";
	private PopupWindow mPopWindow;
	private AbRequestParams mCustomParams;
	private AbRequestParams mSearchCustomParams;
	public Dialog mDialog;
	/**
	 * One-based page last requested; the listeners roll it back on empty or failed pages and clamp
	 * it to at least 1.
	 */
	int mCurrentPage = 1;
	Context mContext;
	private StatisticsCustomerActivity mActivity;
	/**
	 * mCustomerList is what both list views show, mTempCustomerList accumulates pages,
	 * mServerCustomerList holds one parsed reply, and mCacheCustomerList keeps the browse list
	 * during a search.
	 */
	List<StatisticsCustomer> mCustomerList;
	List<StatisticsCustomer> mTempCustomerList;
	List<StatisticsCustomer> mServerCustomerList;
	List<StatisticsCustomer> mCacheCustomerList;



	// 搜索
	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;
	@ViewInject(R.id.search_list)
	ListView mSearchListView;
	
	/**
	 * Makes only the first onResume start the header refresh; later resumes reload page 1
	 * directly.
	 */
	private boolean isFirstIn = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.layout_statistics_customerlist);

		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		// The search button starts disabled because the query box starts empty.
		setQueryBtnUnEnable();
		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();
		initParams();
		// initList must run before the adapters are created, because they are given mCustomerList.
		initList();


		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
		this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
		this.getResources().getDrawable(R.drawable.progress_circular));


		mCustomerAdapter = new StatisticsCustomerAdapter(mContext, R.layout.layout_statistics_customerlist_item, mCustomerList);
		mSearchCustomerAdapter = new StatisticsCustomerAdapter(mContext, R.layout.layout_statistics_customerlist_item, mCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The main list returns the row's cid as customerid.
				StatisticsCustomer customer = mCustomerAdapter.getItem(position);
				intent.putExtra("customerid", customer.getCid());
				intent.putExtra("customername", customer.getCustomername());
				setResult(RESULT_OK, intent);
				StatisticsCustomerActivity.this.finish();
			}

		});
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// This handler reads the row through mCustomerAdapter, which wraps the same list
				// as the search adapter, and returns the row's sysid as customerid.
				StatisticsCustomer customer = mCustomerAdapter.getItem(position);
				intent.putExtra("customerid", customer.getSysid());
				intent.putExtra("customername", customer.getCustomername());
				setResult(RESULT_OK, intent);
				StatisticsCustomerActivity.this.finish();
			}

		});
		mQueryText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			// Receives the text as it was before the edit; onTextChanged then sets the clear and
			// search buttons from the new text.
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				}
				else{
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Every change updates mNameParams, which clickSearch and onHeaderRefresh send as
				// the name.
				mNameParams = s.toString();
				// Emptying the box leaves search mode: the pull view comes back and the browse
				// list is restored from the cache.
				if (TextUtils.isEmpty(text)) {
					mSearchClear.setVisibility(View.GONE);
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
					mCustomerList.clear();
					mCustomerList.addAll(mCacheCustomerList);
					mCustomerAdapter.notifyDataSetChanged();
					mSearchCustomerAdapter.notifyDataSetChanged();

					setQueryBtnUnEnable();
				}
				else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}

			}
		});
	
	}


    /**
     * The search image is enabled with a red background and green icon only while there is query
     * text; otherwise it is disabled and grey.
     */
    final void setQueryBtnEnable(){
    	mSearchImage.setEnabled(true);
    	mSearchImage.setBackgroundColor(getResources().getColor(R.color.qky_red));
    	mSearchImage.setImageResource(R.drawable.search_green);
    }
    
    final void setQueryBtnUnEnable(){
    	mSearchImage.setEnabled(false);
    	mSearchImage.setBackgroundColor(getResources().getColor(R.color.favor_gray_bg));
    	mSearchImage.setImageResource(R.drawable.search_gray);
    }
	/**
	 * 初始化参数
	 */
	private void initParams() {
		// The identity list is loaded from the database only when the application has not cached
		// it yet, and the result is cached there.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList= DbUtil.getIdentityList(mContext);
		}
		// userid and listid go into both the browse and search params; if the identity or social
		// part is missing, that parameter is simply not set.
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList.getIdentity() != null){
				mCustomParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
				mSearchCustomParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
			}
			if(mQkyApplication.mIdentityList.getSocial() != null){
				mCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				mSearchCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		mCustomerList = new ArrayList<StatisticsCustomer>();
		mTempCustomerList = new ArrayList<StatisticsCustomer>();
		mCacheCustomerList = new ArrayList<StatisticsCustomer>();	
	}

	/**
	 * 返回
	 * @param v
	 */
	@OnClick(R.id.back_btn )
	public void clickBack(View v) {
		finish();
		
	}

	/**
	 * 搜索
	 * @param v
	 */
	@OnClick(R.id.custom_search_image)
	private void clickSearch(View v) {
		CommonUtils.hideSoftKeybord(mActivity);

		// The shared list is emptied before the request so old rows are not shown while loading;
		// both adapters are notified because they wrap it.
		mSearchCustomParams.put("name", mNameParams);
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetSearchCustomerlist(mSearchCustomParams, new GetSearchCustomerListListener(
				this));
	}


	/**
	 * 关闭搜索
	 * @param v
	 */
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View v) {
		CommonUtils.hideSoftKeybord(mActivity);
		// Clearing the text also fires onTextChanged, which does the same switch back and restore.
		mQueryText.getText().clear();
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);		
		mCustomerList.clear();
		mCustomerList.addAll(mCacheCustomerList);
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
	}


	/**
	 * 关闭popwindow
	 */
	public void dimissPopupWindow() {
		// mPopWindow is dropped after dismissing, so a second call does nothing.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the rows on screen into the temp list so the next page's rows are appended to
		// them in GetCustomerListListener.
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		// The page is advanced before the reply arrives; the listener undoes it if nothing comes
		// back.
		mCurrentPage += 1;
		mCustomParams.put("pagenum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mCustomParams, new GetCustomerListListener(this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarts from page 1 with the current query text as the name filter; the listener clears
		// the temp list again for page 1.
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pagenum", mCurrentPage + "");
		mCustomParams.put("name", mNameParams);
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mCustomParams, new GetCustomerListListener(this));
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// The first resume asks the pull view to show its header refresh; later resumes, such as
		// returning from another screen, reload page 1 directly.
		if(isFirstIn){
			   mAbPullToRefreshView.headerRefreshing();

			isFirstIn = false;
		}
		else{
			requestFirstPage();
		}
	
	}



	/**
	 * Unlike onHeaderRefresh it does not set name, so mCustomParams keeps whatever name was last
	 * put.
	 */
	private void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pagenum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mCustomParams, new GetCustomerListListener(this));	
		
	}

}
