/*
 * Shows the recycle-bin customers in a pull-to-refresh list, lets the user mark customers across
 * paging and keyword searches, and passes the marked ones to CrmSelectSuborDinateActivity on
 * confirm. Paged requests and searches go out through the application's HTTP config.
 * GetCustomerListListener or GetSearchCustomerListListener then write the results straight back
 * into this activity's package-visible lists, page counter and dialog. Both adapters wrap the same
 * mSuperCustomerList, so whichever list view is visible shows the current rows. Selection lives
 * separately in mGroupSuperCustomerList and is re-applied to fresh rows by matching customer
 * sysid.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.SuperCustomer;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmRecycleCustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 回收站
 */
public class CrmRecycleBinActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	private static final String TAG = "CrmRecycleBinActivity";
	Context mContext;
	public QKYApplication mQkyApplication;
	AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Customers shown by the paged list, rebuilt by the paged listener from mTempCustomerList; the
	 * search listener overwrites it with search results.
	 */
	List<Customer> mCustomerList;
	CrmRecycleCustomerAdapter mCustomerAdapter;
	private AbRequestParams mCustomParams;

	Dialog mDialog;

	String mNameParams = "";
	/**
	 * Last parsed server page; it starts null and is replaced by each successful parse of a "list"
	 * array.
	 */
	List<Customer> mServerCustomerList;

	/**
	 * Accumulates every page loaded so far; cleared for a page-1 request and refilled from
	 * mCustomerList before a footer load so the next page is appended to it.
	 */
	List<Customer> mTempCustomerList;

	/**
	 * Row wrappers that both adapters display; they are recreated on each response, so their
	 * select flags must be restored from mGroupSuperCustomerList.
	 */
	List<SuperCustomer> mSuperCustomerList;

	/**
	 * Snapshot of the paged rows taken when a search starts, put back when the query text is
	 * emptied.
	 */
	List<SuperCustomer> mCacheCustomerList;

	/**
	 * True while search results replace the paged rows; it guards the snapshot so repeated
	 * searches keep the first one.
	 */
	boolean isSearch = false;

	@ViewInject(R.id.crm_recyclebin_browse_customer)
	private LinearLayout mBrowseCustomer;

	@ViewInject(R.id.crm_customer_list)
	private ListView mListView;

	@ViewInject(R.id.crm_search_clear)
	ImageButton mSearchClear;

	@ViewInject(R.id.crm_search_text)
	private EditText mQueryText;

	@ViewInject(R.id.crm_search_image)
	private ImageView mSearchImage;

	@ViewInject(R.id.crm_resecle_customer_name)
	private TextView mCustomerName;

	@ViewInject(R.id.crm_recycle_customer_time)
	private TextView mCustomerTime;

	@ViewInject(R.id.crm_search_customer_list)
	ListView mSearchListView;
	CrmRecycleCustomerAdapter mSearchCustomerAdapter;
	private AbRequestParams mSearchCustomParams;

	private CustomerRelateActivity mActivity;

	/**
	 * Lets the first onResume load through the pull view's header refresh, while later resumes
	 * call requestFirstPage directly.
	 */
	private boolean isFirstIn = true;

	/**
	 * Customers the user has marked, kept across searches and reloads and sent on confirm as the
	 * "grouplist" extra; entries are compared by sysid because row wrappers are recreated on every
	 * response.
	 */
	ArrayList<SuperCustomer> mGroupSuperCustomerList;

	// 当前是第几页
	int mCurrentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crm_recyclebin_layout);

		// Injection must run before any @ViewInject field such as mListView or mQueryText is used
		// below.
		ViewUtils.inject(this);

		mContext = this;

		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();

		// Must be set before initParams, which reads and may fill the identity list on it.
		mQkyApplication = (QKYApplication) getApplicationContext();

		initParams();

		// The lists must exist before the adapters are built on mSuperCustomerList and before any
		// response arrives.
		initList();

		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.mPullRefreshView);

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 一些初始化
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular_crm));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular_crm));

		// Both adapters share mSuperCustomerList, so clearing or refilling it changes both list
		// views at once.
		mCustomerAdapter = new CrmRecycleCustomerAdapter(mContext,
				R.layout.newcrm_recyclerbin_customer_list_item,
				mSuperCustomerList);
		mSearchCustomerAdapter = new CrmRecycleCustomerAdapter(mContext,
				R.layout.newcrm_recyclerbin_customer_list_item,
				mSuperCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SuperCustomer selectSuperCustomer = mCustomerAdapter
						.getItem(position);

				// Tapping toggles the mark: a marked row is unmarked and the first selection entry
				// with the same sysid removed, an unmarked row is added. For example, tapping an
				// already marked row while two customers are selected leaves one.
				if (selectSuperCustomer.isSelect()) {

					selectSuperCustomer.setSelect(false);

					if (mGroupSuperCustomerList != null
							&& mGroupSuperCustomerList.size() > 0) {

						for (int i = 0; i < mGroupSuperCustomerList.size(); i++) {

							if (selectSuperCustomer.getCustomer().getSysid()
									.equals(mGroupSuperCustomerList.get(i)
											.getCustomer().getSysid())) {
								mGroupSuperCustomerList.remove(i);
								break;
							}
						}
					}
				} else {

					mGroupSuperCustomerList.add(selectSuperCustomer);

					selectSuperCustomer.setSelect(true);

				}

				// Both adapters are refreshed because they show the same rows.
				mCustomerAdapter.notifyDataSetInvalidated();
				mSearchCustomerAdapter.notifyDataSetInvalidated();

			}

		});

		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SuperCustomer selectSuperCustomer = mSearchCustomerAdapter
						.getItem(position);

				if (selectSuperCustomer.isSelect()) {

					selectSuperCustomer.setSelect(false);

					if (mGroupSuperCustomerList != null
							&& mGroupSuperCustomerList.size() > 0) {

						for (int i = 0; i < mGroupSuperCustomerList.size(); i++) {

							if (selectSuperCustomer.getCustomer().getSysid()
									.equals(mGroupSuperCustomerList.get(i)
											.getCustomer().getSysid())) {
								mGroupSuperCustomerList.remove(i);

								// Unlike the paged list's handler, emptying the selection from the
								// search list also clears the select flag on every displayed row.
								if (mGroupSuperCustomerList.size() == 0) {

									if (mSuperCustomerList != null
											&& mSuperCustomerList.size() > 0) {

										for (int j = 0; j < mSuperCustomerList
												.size(); j++) {
											mSuperCustomerList.get(j).setSelect(
													false);
										}
									}
								}
								break;
							}
						}
					}
				} else {

					mGroupSuperCustomerList.add(selectSuperCustomer);

					selectSuperCustomer.setSelect(true);
				}

				mCustomerAdapter.notifyDataSetInvalidated();
				mSearchCustomerAdapter.notifyDataSetInvalidated();

			}

		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs with the text before the edit; onTextChanged then sets the clear button and
				// search icon again from the new text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String tempname = s.toString();

				// Kept as the keyword that clickSearch sends.
				mNameParams = s.toString();

				if (TextUtils.isEmpty(tempname)) {
					mSearchClear.setVisibility(View.GONE);

					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);

					// Clearing the query leaves search mode: the snapshot taken in clickSearch
					// replaces the search rows.
					if (isSearch) {
						mSuperCustomerList.clear();
						mSuperCustomerList.addAll(mCacheCustomerList);

						isSearch = false;
					}

					// Flags are reset and then set again from mGroupSuperCustomerList by sysid, so
					// marks made during a search show on the restored rows. With selection {A, C}
					// and rows A, B, C, rows A and C end marked.
					if (mSuperCustomerList != null
							&& mSuperCustomerList.size() > 0) {
						for (int i = 0; i < mSuperCustomerList.size(); i++) {
							mSuperCustomerList.get(i).setSelect(false);
						}

						if (mGroupSuperCustomerList != null
								&& mGroupSuperCustomerList.size() > 0) {
							for (int i = 0; i < mGroupSuperCustomerList.size(); i++) {
								for (int j = 0; j < mSuperCustomerList.size(); j++) {
									if (mGroupSuperCustomerList
											.get(i)
											.getCustomer()
											.getSysid()
											.equals(mSuperCustomerList.get(j)
													.getCustomer().getSysid())) {
										mSuperCustomerList.get(j).setSelect(
												true);
										break;
									}
								}
							}
						}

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
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Creates every shared list empty; the click handlers and listeners dereference them without
	 * null checks.
	 */
	private void initList() {
		mCustomerList = new ArrayList<Customer>();
		mTempCustomerList = new ArrayList<Customer>();
		mSuperCustomerList = new ArrayList<SuperCustomer>();
		mCacheCustomerList = new ArrayList<SuperCustomer>();
		mGroupSuperCustomerList = new ArrayList<SuperCustomer>();
	}

	/**
	 * Puts the user and list identifiers into both request param sets, loading the identity list
	 * from the database when the application has none cached. Sorting by updatetime descending
	 * applies only to the paged request; if the identity list is still null, neither set gets any
	 * of these values.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {

			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}

			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid",
						mQkyApplication.mIdentityList
								.getSocial().getListid());
				mSearchCustomParams.put("listid",
						mQkyApplication.mIdentityList
								.getSocial().getListid());
			}

			mCustomParams.put("sort", "updatetime");
			mCustomParams.put("desc", "1");
		}
	}

	/**
	 * Restarts paging at page 1 with 20 rows; mTempCustomerList is cleared so the response
	 * replaces rather than extends the list.
	 */
	private void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();

		mCustomParams.put("pageNum", mCurrentPage + "");
		mCustomParams.put("pageSize", "20");

		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(
				mCustomParams, new GetCustomerListListener(
						CrmRecycleBinActivity.this));
	}

	/**
	 * Enables the search icon and switches it to its active colours and image.
	 */
	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.learnplaza_head_backgroud));
		mSearchImage.setImageResource(R.drawable.search_icon);
	}

	/**
	 * Disables the search icon so it takes no clicks while the query is empty.
	 */
	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.learnplaza_app_search_backgroud));
		mSearchImage.setImageResource(R.drawable.search_icon_disable);
	}

	/**
	 * Emptying the field fires onTextChanged, which restores the paged rows.
	 */
	@OnClick(R.id.crm_search_clear)
	public void clickClearSearch(View v) {
		CommonUtils.hideSoftKeybord(CrmRecycleBinActivity.this);
		mQueryText.getText().clear();
	}

	@OnClick(R.id.layout_left_iv)
	private void clickBack(View v) {
		finish();
	}

	@OnClick(R.id.layout_right_iv)
	private void clickOK(View v) {
		Intent intent = new Intent(mContext,
				CrmSelectSuborDinateActivity.class);
		// Passes the marked rows, which may be an empty list, to the next screen before this one
		// closes.
		intent.putExtra("grouplist", mGroupSuperCustomerList);
		startActivity(intent);
		finish();
	}

	@OnClick(R.id.crm_search_image)
	private void clickSearch(View v) {
		CommonUtils.hideSoftKeybord(CrmRecycleBinActivity.this);

		// Search uses its own params: the current keyword and up to 50 rows, with no page number
		// or sort.
		mSearchCustomParams.put("keyword", mNameParams);
		mSearchCustomParams.put("pageSize", "50");

		// Only the first search in search mode snapshots the paged rows; a later search would
		// otherwise cache search results over them.
		if (!isSearch) {
			mCacheCustomerList.clear();
			mCacheCustomerList.addAll(mSuperCustomerList);
		}

		isSearch = true;
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// Rows are cleared before the request because GetSearchCustomerListListener appends to
		// mSuperCustomerList.
		mSuperCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();

		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(
				mSearchCustomParams, new GetSearchCustomerListListener(
						CrmRecycleBinActivity.this));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the shown customers into the accumulator so the listener appends the next page to
		// them. The page counter advances before the request and the listener steps it back when
		// the page is empty or the request fails. For example, with pages 1 and 2 loaded this asks
		// for page 3, and an empty reply returns mCurrentPage to 2.
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);

		mCurrentPage++;

		mCustomParams.put("pageNum", mCurrentPage + "");

		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(
				mCustomParams, new GetCustomerListListener(
						CrmRecycleBinActivity.this));

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		// Same request as requestFirstPage, reached by pulling the header down.
		mCurrentPage = 1;
		mTempCustomerList.clear();

		mCustomParams.put("pageNum", mCurrentPage + "");
		mCustomParams.put("pageSize", "20");

		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(
				mCustomParams, new GetCustomerListListener(
						CrmRecycleBinActivity.this));

	}

	@Override
	public void onPause() {
		super.onPause();
		// Page and session tracking for the analytics SDK, paired with the calls in onResume.
		MobclickAgent.onPageEnd("CrmRecycleBinActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmRecycleBinActivity");
		MobclickAgent.onResume(this);

		// The first resume loads through the pull view so its header shows progress; later resumes
		// reload page 1 and drop any pages loaded further down.
		if (isFirstIn) {

			mAbPullToRefreshView.headerRefreshing();

			isFirstIn = false;
		} else {
			requestFirstPage();
		}

	}

}
