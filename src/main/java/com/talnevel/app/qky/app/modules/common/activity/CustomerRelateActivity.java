/*
 * Lets the user pick a customer and hands it back to the calling screen through setResult, then
 * finishes. Browse pages come from qkyGetCustomerlist with mCustomParams and are merged by
 * GetCustomerListListener. A keyword search uses mSearchCustomParams and
 * GetSearchCustomerListListener. Both listeners write straight into this activity's
 * package-visible fields, and both adapters wrap the same mCustomerList, so the browse list is
 * copied to mCacheCustomerList before a search and put back when the query is cleared. A customer
 * picked outside the contact flow is saved in the app_share preferences and offered again as a
 * one-tap recent row.
 */
package com.talnevel.app.qky.app.modules.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联客户选择界面
 */
public class CustomerRelateActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Names the page for the MobclickAgent start and end calls in onResume and onPause.
	 */
	private static final String TAG = "CustomerRelateActivity";
	@ViewInject(R.id.content_list)
	private ListView mListView;
	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;
	@ViewInject(R.id.query_text)
	private EditText mQueryText;
	@ViewInject(R.id.update_customer)
	private TextView mText;
    /**
     * Looked up by id only in the office flow, where its title is replaced; it stays null
     * otherwise.
     */
    private TextView mTitleText;

	@ViewInject(R.id.browse_customer)
	private LinearLayout mBrowseCustomer;
	@ViewInject(R.id.customer_linear)
	private LinearLayout mCustomerLinear;
	@ViewInject(R.id.customer_name)
	private TextView mCustomerName;
	@ViewInject(R.id.customer_time)
	private TextView mCustomerTime;

	/**
	 * Request parameters for paged browsing. initParams adds listuserid and listid once, every
	 * request sets pageNum, and only onFooterLoad adds the filter keys.
	 */
	private AbRequestParams mCustomParams;
	/**
	 * Request parameters for keyword search. They carry the same identity keys as mCustomParams,
	 * but send keyword and a fixed pageSize of 50 instead of a page number.
	 */
	private AbRequestParams mSearchCustomParams;
	/**
	 * Makes the first onResume go through the pull-to-refresh header, while later resumes reload
	 * page one quietly through requestFirstPage.
	 */
	private boolean isFirstIn = true;
	AbPullToRefreshView mAbPullToRefreshView = null;
	@ViewInject(R.id.customer_switch)
	private ViewSwitcher mSwitch;
	CustomerAdapter mCustomerAdapter;
	CustomerAdapter mSearchCustomerAdapter;
	List<Customer> mCustomerList;
	/**
	 * Accumulates every page loaded so far. GetCustomerListListener appends each new page here,
	 * then copies the whole list into mCustomerList.
	 */
	List<Customer> mTempCustomerList;
	/**
	 * Holds the most recently parsed response; a successful parse in either listener replaces it.
	 */
	List<Customer> mServerCustomerList;
	/**
	 * Snapshot of the browse list taken when a search starts, copied back into mCustomerList when
	 * the query text becomes empty.
	 */
	List<Customer> mCacheCustomerList;
	@ViewInject(R.id.search_listview)
	ListView mSearchListView;
	/**
	 * Value of the comefrom extra. With "contact", picks are returned without being saved; both
	 * "contact" and "office" hide the recent row and the update_customer text.
	 */
	String mComefrom;

	/**
	 * Follows the query box on every edit; sent as keyword by clickSearch and as name by
	 * onFooterLoad.
	 */
	String mNameParams = "";
	private String mStatusesParams = "";
	private String mLevelParams = "";
	private int mTypeParams = 1;

	Context mContext;
	/**
	 * Page number of the last browse request. The listeners lower it when a page fails or comes
	 * back empty, and onFinish keeps it at least 1.
	 */
	int mCurrentPage = 1;
	private CustomerRelateActivity mActivity;
	@ViewInject(R.id.queryclear)
	ImageButton mSearchClear;
	
	/**
	 * Name, update time and sysid of the recently picked customer, read from app_share in onCreate
	 * and rewritten on each saved pick.
	 */
	String adress;
	String time;
	String sysid;
	SharedPreferences.Editor editor;
	
	@OnClick(R.id.back)
	public void clickBack(View view) {
		finish();
	}
	@OnClick(R.id.queryclear)
	public void clickClearSearch(View view) {
		CommonUtils.hideSoftKeybord(mActivity);
		// Clearing the text runs the TextWatcher, which restores the cached list after a search.
		mQueryText.getText().clear();
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);
		// Both adapters are notified because both wrap mCustomerList.
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
	}
	
	
	@OnClick(R.id.search_image)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(mActivity);
		mSearchCustomParams.put("keyword", mNameParams);
		mSearchCustomParams.put("pageSize", "50");
		// Caches the browse list only when leaving browse mode. On a second search in a row the
		// visible list holds results, so for example 40 browsed customers cached by the first
		// search stay cached instead of being replaced by its results.
		if (mSearchListView.getVisibility() != View.VISIBLE) {
			mCacheCustomerList.clear();
			mCacheCustomerList.addAll(mCustomerList);
		}
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// Clearing the shared list empties both views until the search reply fills it; if the
		// request fails, the list stays empty.
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
				mSearchCustomParams, new GetSearchCustomerListListener(
						this));
	}
	/**
	 * Must run before the adapters are built, since both take mCustomerList by reference.
	 * mServerCustomerList stays null until a listener parses a reply.
	 */
	private void initList() {
		mCustomerList = new ArrayList<Customer>();
		mTempCustomerList = new ArrayList<Customer>();
		mCacheCustomerList = new ArrayList<Customer>();
	}

	private void initParams() {
		// Loads the identity from DbUtil only when the application has none cached, and stores it
		// there.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// With no identity or a missing part, the matching keys are simply absent from both
		// parameter sets.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mSearchCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_relate_layout);
		// Injection must come before any use of the annotated views, including setQueryBtnUnEnable
		// just below, which starts the search button disabled until text is typed.
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		setQueryBtnUnEnable();
		
		SharedPreferences sp = getSharedPreferences("app_share", MODE_PRIVATE);
		editor = sp.edit();
		adress = sp.getString("adress", "");
		time = sp.getString("time", "");
		sysid = sp.getString("sysid", "");
		// The recent row appears only if an earlier pick saved a sysid.
		if (!TextUtils.isEmpty(sysid)) {
			mBrowseCustomer.setVisibility(View.VISIBLE);
			mCustomerName.setText(adress);
			mCustomerTime.setText(time);
		} else {
			mBrowseCustomer.setVisibility(View.GONE);
		}
		Intent intent = getIntent();
		if (intent != null) {
			mComefrom = intent.getStringExtra("comefrom");
		}
		if ("contact".equals(mComefrom)) {
			mText.setVisibility(View.GONE);
			mBrowseCustomer.setVisibility(View.GONE);
		}else if("office".equals(mComefrom)) {
			mText.setVisibility(View.GONE);
			mBrowseCustomer.setVisibility(View.GONE);
			mTitleText = (TextView) findViewById(R.id.title_txt);
            mTitleText.setText(getResources().getString(R.string.city_select));
		}
		// Both parameter objects must exist before initParams writes into them.
		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();
		initParams();
		initList();
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.anim.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.anim.progress_circular));

		mCustomerAdapter = new CustomerAdapter(mContext,
				R.layout.customer_item, mCustomerList);
		// The search adapter wraps the same list as the browse adapter, so whichever view is
		// visible shows what mCustomerList holds at that moment.
		mSearchCustomerAdapter = new CustomerAdapter(mContext,
				R.layout.customer_item, mCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);
		
		mCustomerLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回最近浏览的客户
				Intent intent = new Intent();
				intent.putExtra("sysid", sysid);
				intent.putExtra("adress", adress);
				CustomerRelateActivity.this.setResult(Activity.RESULT_OK, intent);
				CustomerRelateActivity.this.finish();

			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// In the contact flow the pick is returned without being saved as the recent
				// customer.
				if("contact".equals(mComefrom)){
					Intent intent = new Intent();
					intent.putExtra("customer", mCustomerAdapter.getItem(position));
					CustomerRelateActivity.this.setResult(Activity.RESULT_OK, intent);
					CustomerRelateActivity.this.finish();
				}else{
					adress = mCustomerAdapter.getItem(position).getCustomername();
					time = mCustomerAdapter.getItem(position).getUpdatetime();
					sysid = mCustomerAdapter.getItem(position).getSysid();
					// Saves the pick as the recent customer. commit writes synchronously, so the
					// values are stored before finish.
					editor.putString("adress", adress);
					editor.putString("time", time);
					editor.putString("sysid", sysid);
					editor.commit();
					Intent intent = new Intent();
					intent.putExtra("customer", mCustomerAdapter.getItem(position));
					CustomerRelateActivity.this.setResult(Activity.RESULT_OK, intent);
					CustomerRelateActivity.this.finish();
				}
			}
		});

		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if("contact".equals(mComefrom)){
					Intent intent = new Intent();
					intent.putExtra("customer", mCustomerAdapter.getItem(position));
					CustomerRelateActivity.this.setResult(Activity.RESULT_OK, intent);
					CustomerRelateActivity.this.finish();
				}else{
					adress = mSearchCustomerAdapter.getItem(position).getCustomername();
					time = mSearchCustomerAdapter.getItem(position).getUpdatetime();
					sysid = mSearchCustomerAdapter.getItem(position).getSysid();
					editor.putString("adress", adress);
					editor.putString("time", time);
					editor.putString("sysid", sysid);
					editor.commit();
					Intent intent = new Intent();
					intent.putExtra("customer", mCustomerAdapter.getItem(position));
					CustomerRelateActivity.this.setResult(Activity.RESULT_OK, intent);
					CustomerRelateActivity.this.finish();
				}

			}
		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String query = s.toString();
				mNameParams = s.toString();
				if (TextUtils.isEmpty(query)) {
					// Read before the views are switched, so the cache is restored only when
					// leaving search results; clearing the text while browsing leaves the browse
					// list as it is.
					boolean searching = mSearchListView.getVisibility() == View.VISIBLE;
					mSearchClear.setVisibility(View.GONE);
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
					if (searching) {
						mCustomerList.clear();
						mCustomerList.addAll(mCacheCustomerList);
					}
					mCustomerAdapter.notifyDataSetChanged();
					mSearchCustomerAdapter.notifyDataSetChanged();
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Sets the button state from the old text; onTextChanged then overrides it from
				// the new text.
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
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mCurrentPage++;
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		mCustomParams.put("pageNum", mCurrentPage + "");
		mCustomParams.put("levels", mLevelParams);
		mCustomParams.put("statuses", mStatusesParams);
		mCustomParams.put("name", mNameParams);
		mCustomParams.put("type", mTypeParams + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
				new GetCustomerListListener(this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
				new GetCustomerListListener(this));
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
		// Every later resume reloads page one, which drops any extra pages loaded before.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		} else {
			requestFirstPage();
		}
	}

	/**
	 * Sends the same request as onHeaderRefresh but does not start the header animation.
	 */
	private void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
				new GetCustomerListListener(this));
	}

	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.title_bg));
		mSearchImage.setImageResource(R.drawable.ic_main_search_popup);
	}

	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.gray_b));
		mSearchImage.setImageResource(R.drawable.ic_main_search_popup_disabled);
	}
}
