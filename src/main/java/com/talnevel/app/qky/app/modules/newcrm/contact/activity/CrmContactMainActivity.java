/*
 * Shows the user's CRM contacts in a pull-to-refresh list that loads one page at a time from the
 * server. A keyword search shows its results in a second list view. Both adapters wrap the same
 * mContactList. Starting a search copies that list into mOrinContactList, search responses
 * overwrite it, and clearing the query copies the saved list back. Paging state is held in
 * mCurrentPage and mTempContactList: each footer pull moves to the next page, and
 * GetCustomerListListener adds each page to the collected list and steps the counter back when a
 * page fails or comes back empty. onCreate builds the request parameters once from the cached
 * identity, and each onResume starts a load of page one.
 */
package com.talnevel.app.qky.app.modules.newcrm.contact.activity;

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
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.modules.newcrm.contact.adapter.CrmNewContactAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Both pull-to-refresh callbacks are handled here: pulling the header reloads from page one, and
 * pulling the footer appends the next page.
 */
public class CrmContactMainActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener,
		AbPullToRefreshView.OnHeaderRefreshListener {
	private static final String TAG = "CrmContactMainActivity";

	/**
	 * Holds the same object as this and is passed to the soft keyboard helper.
	 */
	private CrmContactMainActivity mActivity;

	Context mContext;

	@ViewInject(R.id.crm_contract_search_title)
	private LinearLayout mCustomSearchView;

	@ViewInject(R.id.contract_top_label_layout)
	private LinearLayout mCustomLabelView;

	@ViewInject(R.id.contract_top_state_image)
	private ImageView mCustomStateImage;

	@ViewInject(R.id.contract_top_grade_image)
	private ImageView mCustomLevelImage;

	@ViewInject(R.id.contract_top_title_image)
	private ImageView mCustomTitleImage;

	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;

	@ViewInject(R.id.contract_top_state)
	private LinearLayout mCustomStateView;

	@ViewInject(R.id.contract_browse_customer)
	private LinearLayout mBrowseCustomer;

	@ViewInject(R.id.contract_top_customer_linear)
	private LinearLayout mCustomerLinear;

	// 客户名称
	@ViewInject(R.id.contract_top_customer_name)
	private TextView mCustomerName;

	// 客户时间
	@ViewInject(R.id.contract_top_customer_time)
	private TextView mCustomerTime;

	// 下拉刷新View
	AbPullToRefreshView mAbPullToRefreshView = null;

	@ViewInject(R.id.contract_query_text)
	private EditText mQueryText;

	@ViewInject(R.id.contract_query)
	private ImageView mSearchImage;

	@ViewInject(R.id.id_listview)
	private ListView mListView;

	@ViewInject(R.id.xlistview_activity_search)
	ListView mSearchListView;

	@ViewInject(R.id.id_part_item_title_layout)
	private LinearLayout mTitleLayout;

	@ViewInject(R.id.id_part_item_title)
	private TextView mTitleTextView;

	private PopupWindow mPopWindow;

	/**
	 * Becomes true at the first search tap and false when the query is emptied. While it is true,
	 * mContactList holds search results and mOrinContactList holds the paged list.
	 */
	boolean isSearch = false;

	/**
	 * A snapshot of the paged list taken when a search starts. Page responses that arrive during a
	 * search are written here instead of into the visible list.
	 */
	List<CrmContact> mOrinContactList;

	/**
	 * Replaced by each parsed response. Both listeners share it, and it stays null until the first
	 * response that carries a contact array.
	 */
	List<CrmContact> mServerContactList;

	List<CrmContact> mTempContactList;

	/**
	 * The single backing list for both adapters, so whichever list view is visible shows whatever
	 * this holds.
	 */
	List<CrmContact> mContactList;

	CrmNewContactAdapter mContactAdapter;
	CrmNewContactAdapter mSearchContactAdapter;

	// 请求参数
	private AbRequestParams mCustomParams;
	private AbRequestParams mSearchCustomParams;

	/**
	 * Updated on every text change and sent as the search keyword only when the search button is
	 * tapped.
	 */
	String mNameParams = "";

	/**
	 * The one-based number of the last page requested. A failure or an empty page decrements it so
	 * that the next footer pull asks for the same page again. For example, if page 3 comes back
	 * empty the counter drops to 2, and the next onFooterLoad requests page 3 again.
	 */
	int mCurrentPage = 1;

	private boolean isFirstIn = true;

	/**
	 * Runs a single search request of up to 50 contacts. No page number is ever put on these
	 * parameters.
	 */
	@OnClick(R.id.contract_query)
	private void clickSearch(View v) {
		CommonUtils.hideSoftKeybord(mActivity);

		// The snapshot is taken only on the first search. A second search in a row would otherwise
		// save the previous search results in place of the paged list.
		if (!isSearch) {
			mOrinContactList.clear();
			mOrinContactList.addAll(mContactList);
		}

		isSearch = true;

		mSearchCustomParams.put("pageSize", "50");
		mSearchCustomParams.put("keyword", mNameParams);
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		mSearchContactAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetMyContactList(mSearchCustomParams,
				new GetSearchCustomerListListener(this));
	}

	/**
	 * Creates the three lists the adapters and listeners fill. mServerContactList is not created
	 * here.
	 */
	private void initList() {
		mContactList = new ArrayList<CrmContact>();
		mOrinContactList = new ArrayList<CrmContact>();
		mTempContactList = new ArrayList<CrmContact>();
	}

	/**
	 * Loads the identity list from the database when the application has no cached copy.
	 * listuserid and listid are added to both parameter sets only when those parts of the identity
	 * are present.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

	
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}

			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
				mSearchCustomParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}

		mCustomParams.put("sort", "createtime");
		mSearchCustomParams.put("sort", "createtime");
	}

	/**
	 * Does the same as onHeaderRefresh, but without the pull animation.
	 */
	private void requestFirstPage() {
		mCurrentPage = 1;
		mTempContactList.clear();
		mCustomParams.put("pageNum", new StringBuilder(String.valueOf(
				mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetMyContactList(mCustomParams,
				new GetCustomerListListener(this));
	}

	/**
	 * The search button is enabled, and its look changes with it, whenever the query field has
	 * text.
	 */
	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.qky_color_primary));
		mSearchImage.setImageResource(R.drawable.face_clickable);
	}

	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.gray_query));
		mSearchImage.setImageResource(R.drawable.face_no_clickable);
	}
	
	@OnClick(R.id.id_part_item_title_back)
	public void clickBack(View v) {
		finish();
	}


	/**
	 * Restores the saved paged list only while a search is active, so calling this when no search
	 * is active leaves the list as it is.
	 */
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View v) {
		CommonUtils.hideSoftKeybord(mActivity);
		mQueryText.getText().clear();
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);
		if (isSearch) {
			mContactList.clear();
			mContactList.addAll(mOrinContactList);
			isSearch = false;
		}
		mContactAdapter.notifyDataSetChanged();
		mSearchContactAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.id_part_item_title_right_image)
	public void clickTitleRight(View v) {
		Intent intent = new Intent(mContext, CrmNewAddContactActivity.class);
		startActivity(intent);
	}

	/**
	 * Dismisses the popup and drops the reference only when it is currently showing.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_new_contact_main);
		// Injection must run before any annotated view field is used. The refresh view has no
		// annotation, so it is looked up directly below.
		ViewUtils.inject(this);

		mContext = this;
		mActivity = this;
		// The query starts empty, so the search button starts disabled.
		setQueryBtnUnEnable();

		// 参数初始化
		mCustomParams = new AbRequestParams();
		// Both parameter objects must exist before initParams fills them.
		mSearchCustomParams = new AbRequestParams();

		initParams();
		initList();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRe);

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// Both adapters are built over mContactList, so the visible list view decides whether the
		// entries are read as search results or as paged contacts.
		mContactAdapter = new CrmNewContactAdapter(mContext,
				R.layout.crm_new_contact_list_item, mContactList);
		mSearchContactAdapter = new CrmNewContactAdapter(mContext,
				R.layout.crm_new_contact_list_item, mContactList);

		mListView.setAdapter(mContactAdapter);
		mSearchListView.setAdapter(mSearchContactAdapter);

		mListView.setOnItemClickListener((new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped contact's sysid is passed to the detail screen as "contactid".
				CrmContact contact = mContactAdapter.getItem(position);
				Intent intent = new Intent(mContext, CrmNewContactDetailActivity.class);
				intent.putExtra("contactid", contact.getSysid());
				startActivity(intent);

			}
		}));
		
		mSearchListView.setOnItemClickListener((new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CrmContact contact = mSearchContactAdapter.getItem(position);
				Intent intent = new Intent(mContext, CrmNewContactDetailActivity.class);
				intent.putExtra("contactid", contact.getSysid());
				startActivity(intent);

			}
		}));

		mQueryText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			// Reads the text as it was before the edit. onTextChanged then sets the button state
			// again from the new text.
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			// Emptying the field restores the main list in the same way as clickClearSearch.
			// Typing only enables the button, and the search waits for a tap.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				mNameParams = s.toString();
				if (TextUtils.isEmpty(str)) {
					mSearchClear.setVisibility(View.GONE);
					
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
					if (isSearch) {
						mContactList.clear();
						mContactList.addAll(mOrinContactList);
						isSearch = false;
					}
					mContactAdapter.notifyDataSetChanged();
					mSearchContactAdapter.notifyDataSetChanged();
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}
		});
	}

	/**
	 * Seeds the collected list with what is already shown before asking for the next page. For
	 * example, with 20 contacts loaded from page 1, the request is for page 2 and its results are
	 * appended after those 20.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mTempContactList.clear();
		mTempContactList.addAll(mContactList);
		// 更新数据
		// 设置参数
		mCurrentPage = mCurrentPage + 1;
		mCustomParams.put("pageNum", new StringBuilder(String.valueOf(
				mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetMyContactList(mCustomParams,
				new GetCustomerListListener(this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		mCurrentPage = 1;
		mTempContactList.clear();
		mCustomParams.put("pageNum", new StringBuilder(String.valueOf(
				mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetMyContactList(mCustomParams,
				new GetCustomerListListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmContactMainActivity");
		MobclickAgent.onPause(CrmContactMainActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmContactMainActivity");
		MobclickAgent.onResume(CrmContactMainActivity.this);

		// The first resume starts the header refresh animation. Later resumes, such as returning
		// from the add-contact screen, reload page one without it.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		} else {
			requestFirstPage();
		}

	}

	/**
	 * Static, and reaches the activity only through the outer reference passed to the constructor.
	 */
	static class GetCustomerListListener extends
			AbStringHttpResponseListener {

		final CrmContactMainActivity outer;

		GetCustomerListListener(CrmContactMainActivity ctx) {
			outer = ctx;
		}

		public void onStart() {

		}

		@Override
		public void onFinish() {
			// Stops both indicators whichever pull started the request.
			outer.mAbPullToRefreshView.onHeaderRefreshFinish();
			outer.mAbPullToRefreshView.onFooterLoadFinish();
			// Keeps the page number at least 1 after the failure paths have decremented it.
			if (outer.mCurrentPage <= 0) {
				outer.mCurrentPage = 1;
			}
		}

		public void onSuccess(int statusCode, String content) {

			// The previous response is cleared first, so a reply with no contact array counts as
			// an empty page.
			if (outer.mServerContactList != null) {
				outer.mServerContactList.clear();
			}

			JSONObject json;
			try {
				json = JSON.parseObject(content);
			} catch (JSONException e) {
				json = null;
			}

			if (json != null) {

				// "0" means the server refused the request: its message is shown and the page is
				// stepped back. Any code other than "0" or "1" leaves all state unchanged.
				if ("0".equals(json.getString("code"))) {
					// 提示请求失败信息
					AbToastUtil.showToast(outer.mContext,
							json.getString("msg"));
					--outer.mCurrentPage;
				} else if ("1".equals(json.getString("code"))) {
					JSONArray array = json.getJSONArray("contactList");
					if (array != null) {
						outer.mServerContactList = JSON.parseArray(array.toString(),
								CrmContact.class);
					}

					// mTempContactList collects every loaded page. It is reset on page 1, and
					// mContactList (or mOrinContactList while a search is shown) is rebuilt from
					// it after each successful response, including an empty one.
					if (outer.mCurrentPage == 1) {
						outer.mTempContactList.clear();
					}
					
					if(outer.mServerContactList != null){
						if (outer.mServerContactList.size()>0) {
							outer.mTempContactList.addAll(outer.mServerContactList);
						}else{
							// An empty page steps the counter back so that the next footer pull
							// asks for that page again.
							--outer.mCurrentPage;
						}
					}else{
						--outer.mCurrentPage;
					}


					// During a search the refreshed pages go into the snapshot, so the restore on
					// clearing the query shows them.
					List<CrmContact> target = outer.isSearch ? outer.mOrinContactList
							: outer.mContactList;
					target.clear();
					target.addAll(outer.mTempContactList);
					outer.mContactAdapter.notifyDataSetChanged();
				}
			}
		}

		/**
		 * The page is stepped back so that a retry requests the same page.
		 */
		public void onFailure(int statusCode, String content, Throwable error) {
			--outer.mCurrentPage;
			AbLogUtil.i(outer.mContext, "获取客户列表失败");
			AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(outer.mContext, "获取数据失败");
		}

	}

	static class GetSearchCustomerListListener extends
			AbStringHttpResponseListener {

		final CrmContactMainActivity outer;

		GetSearchCustomerListListener(CrmContactMainActivity ctx) {
			outer = ctx;
		}

		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		/**
		 * Replaces mContactList with the search results and leaves all paging state unchanged.
		 */
		public void onSuccess(int statusCode, String content) {

			if (outer.mServerContactList != null) {
				outer.mServerContactList.clear();
			}

			JSONObject json;
			try {
				json = JSON.parseObject(content);
			} catch (JSONException e) {
				json = null;
			}

			if (json != null) {

				if ("0".equals(json.getString("code"))) {
					// 提示请求失败信息
					AbToastUtil.showToast(outer.mContext,
							json.getString("msg"));
				} else if ("1".equals(json.getString("code"))) {
					JSONArray array = json.getJSONArray("contactList");
					if (array != null) {
						outer.mServerContactList = JSON.parseArray(array.toString(),
								CrmContact.class);
					}

					// With no contact array and no earlier response, the list keeps its previous
					// contents.
					if (outer.mServerContactList != null) {

						outer.mContactList.clear();
						outer.mContactList.addAll(outer.mServerContactList);
						outer.mSearchContactAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		/**
		 * A failed search leaves whatever mContactList already holds.
		 */
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(outer.mContext, "获取客户列表失败");
			AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(outer.mContext, "获取数据失败");
		}

	}

}
