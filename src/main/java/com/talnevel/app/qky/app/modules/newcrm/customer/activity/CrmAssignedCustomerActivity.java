/*
 * Lets the user pick customers to hand over to someone else: the left list holds a "myself" entry,
 * a public-pool entry and the subordinates fetched from the server, and the right list shows the
 * customers of the chosen entry. The subordinate response starts the first customer load for entry
 * 0. Each later click on an entry either restores that entry's cached customers or requests them,
 * and entry 1 goes to the public-pool endpoint. Tapping a customer toggles it into a selection
 * list, and the search box filters the current entry's customers. The confirm button passes the
 * selection to CrmSelectSuborDinateActivity and closes this screen once that activity returns
 * RESULT_OK.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import com.talnevel.app.qky.app.R;

import android.app.Activity;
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

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmAssignedCustomerAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CustomerTypeAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 客户分配
 */
public class CrmAssignedCustomerActivity extends BaseActivity {
	private static final String TAG = "CrmAssignedCustomerActivity";
	/**
	 * Position of the public-pool entry in the type list; getCustomerList treats a request for
	 * this value as a public-pool query.
	 */
	public static final int DISTRIBUTE = 1;
	/**
	 * Request code for CrmSelectSuborDinateActivity, checked in onActivityResult.
	 */
	private static final int SELECT_SUBORDINATE = 0;
	@ViewInject(R.id.title_right)
	private TextView mTitleRight;// 选择的按钮
	@ViewInject(R.id.depart_list_return_superior)
	private ListView mDepartListView;
	@ViewInject(R.id.member_list)
	private ListView mMemberListView;
	@ViewInject(R.id.query)
	private EditText mQueryText;

	@ViewInject(R.id.search_linearlayout)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;

	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;
	@ViewInject(R.id.crm_select_num)
	TextView mSelectNumText;

	CustomerTypeAdapter mCustomerTypeAdapter;
	CrmAssignedCustomerAdapter mCrmAssignedCustomerAdapter;

	/**
	 * Backing list of mCrmAssignedCustomerAdapter; it is only cleared and refilled, never
	 * reassigned, so the adapter keeps seeing the same list object.
	 */
	List<Customer> mCustomerList;
	/**
	 * Unfiltered customers of the selected type entry; searching filters from this list, and
	 * clearing the query restores mCustomerList from it.
	 */
	List<Customer> mOriCustomerList;
	List<Customer> mServerCustomerList;
	/**
	 * Customers toggled on across all type entries; the cached lists hold the same Customer
	 * objects, so their select flags survive switching entries.
	 */
	ArrayList<Customer> mSelectCustomerList;
	/**
	 * Left list entries: index 0 is "myself", index 1 is the public pool, and subordinates follow
	 * from index 2.
	 */
	List<Member> mCustomerTypeList;
	List<Member> mServerCustomerTypeList;

	/**
	 * Loaded customer lists keyed by type position as a string, e.g. "2" for the first
	 * subordinate, so each entry is fetched once while this screen lives.
	 */
	HashMap<String, List<Customer>> mHashMap;

	String mSysid;
	AbRequestParams mCustomerParams;

	/**
	 * Progress dialog shared by both request listeners; it is set to null whenever dismissed, so
	 * the next show creates a new one.
	 */
	public Dialog mDialog;

	Context mContext;

	private List<Customer> mDefaultList;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.crm_assigned_customer);
		ViewUtils.inject(this);
		setQueryBtnUnEnable();
		mContext = this;
		// initList must run before initParams, which writes into the mCustomerParams that initList
		// creates.
		initList();
		// 默认为0
		String text = String.format(getResources().getString(R.string.crm_select_num), 0 + "");
		mSelectNumText.setText(text);
		// 有默认的客户信息过来的
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			try {
				mDefaultList = (ArrayList<Customer>) intent.getExtras().get("customerlist");
			} catch (Exception e) {

			}
		}
		initParams();
		// The request is sent before the adapters exist; its success handler uses both adapters,
		// so they must be built here in onCreate before any response is handled.
		getCustomerTypeList();
		mCustomerTypeAdapter = new CustomerTypeAdapter(mContext, R.layout.crm_subordinate_list_item,
				mCustomerTypeList);
		// Highlights "myself", matching the getCustomerList(0) that the subordinate response
		// starts.
		mCustomerTypeAdapter.setSelectItem(0);
		mDepartListView.setAdapter(mCustomerTypeAdapter);
		mDepartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCustomerTypeAdapter.setSelectItem(position);
				mCustomerTypeAdapter.notifyDataSetInvalidated();
				mCustomerList.clear();
				if (mHashMap.containsKey(position + "")) {
					// 已经加载过该项的客户列表
					List<Customer> customerList = mHashMap.get(position + "");
					mCustomerList.addAll(customerList);
					mOriCustomerList.clear();
					mOriCustomerList.addAll(mCustomerList);
					mCrmAssignedCustomerAdapter.notifyDataSetChanged();
				} else {
					// Positions 0 and 1 both set listuserid to the user's own id; for position 1,
					// getCustomerList removes it again before the public-pool request.
					if (position <= 1) {
						// 点击了前两项，则listuserid为自己的sysid，mSysid
						mCustomerParams.remove("listuserid");
						mCustomerParams.put("listuserid", mSysid);
					} else {
						// 点击了某个下属，则listuserid为该下属的sysid
						Member member = mCustomerTypeAdapter.getItem(position);
						mCustomerParams.remove("listuserid");
						mCustomerParams.put("listuserid", member.getSysid());
					}
					// The position serves as both the request type and the cache key, so position
					// 1 selects the public-pool endpoint.
					getCustomerList(position);
				}
			}

		});

		mCrmAssignedCustomerAdapter = new CrmAssignedCustomerAdapter(mContext, R.layout.crm_assigned_customer_item,
				mCustomerList);
		mMemberListView.setAdapter(mCrmAssignedCustomerAdapter);
		mMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Customer customer = mCrmAssignedCustomerAdapter.getItem(position);
				// The flag is flipped on the shared Customer object, so the adapter redraws it and
				// the same object stays selected in the cache.
				if (customer.isSelect()) {
					mSelectCustomerList.remove(customer);
					customer.setSelect(false);
				} else {
					customer.setSelect(true);
					mSelectCustomerList.add(customer);
				}
				mCrmAssignedCustomerAdapter.notifyDataSetChanged();
				String text = String.format(getResources().getString(R.string.crm_select_num),
						mSelectCustomerList.size() + "");
				mSelectNumText.setText(text);
			}
		});

		// Shows the clear button and enables search only while the box has text; emptying the box
		// restores the current entry's full list without a search click.
		mQueryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// onTextChanged sees the new text, so its branch sets the final state after
				// beforeTextChanged has acted on the old text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					mCustomerList.clear();
					mCustomerList.addAll(mOriCustomerList);
					mCrmAssignedCustomerAdapter.notifyDataSetChanged();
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
	 * The adapters bind to mCustomerTypeList and mCustomerList, so these instances must last for
	 * the whole activity.
	 */
	private void initList() {
		mCustomerParams = new AbRequestParams();
		mCustomerTypeList = new ArrayList<Member>();
		mOriCustomerList = new ArrayList<Customer>();
		mCustomerList = new ArrayList<Customer>();
		mSelectCustomerList = new ArrayList<Customer>();
		mHashMap = new HashMap<String, List<Customer>>();
	}

	/**
	 * Fills two parameter sets from the user's identity, loading it from the database when the
	 * application has none cached: mAbRequestParams for the subordinate request and
	 * mCustomerParams for customer requests. If the identity or its social part is null, the
	 * matching keys stay unset.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
				mAbRequestParams.put("listuserid", mSysid);
				mCustomerParams.put("listuserid", mSysid);
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				mCustomerParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mAbRequestParams.put("leaveoffice", "1");
		// 获取所有的
		mCustomerParams.put("pageSize", "0");
		mCustomerParams.put("sort", "updatetime");
	}

	/**
	 * 获得客户列表，内部类
	 */
	class GetCustomerListListener extends BaseListener {
		/**
		 * Type position this response belongs to, used as its key in mHashMap.
		 */
		private int positon;

		public GetCustomerListListener(Context mContext, int position) {
			super(mContext);
			this.positon = position;
		}

		@Override
		public void onStart() {
			// On the first customer load, the dialog left open by the subordinate request is
			// reused, so only one dialog is visible.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources().getString(R.string.qky_msg_loading));
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Dismisses and clears the shared dialog; an exception from dismiss is logged rather
			// than thrown.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "dialog dismiss error");
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
			if (mServerCustomerList != null) {
				mServerCustomerList.clear();
			}
			JSONObject json = JSON.parseObject(content);
			if (json != null) {
				// 返回的信息有错误
				if ("0".equals(json.getString("code"))) {
					AbToastUtil.showToast(mContext, json.getString("msg"));
				} else if ("1".equals(json.getString("code"))) {
					JSONArray array = json.getJSONArray("list");
					if (array != null) {
						mServerCustomerList = JSON.parseArray(array.toString(), Customer.class);
					}
					// When the response has no "list", the display ends up empty, because
					// mServerCustomerList was cleared above.
					mCustomerList.clear();
					if (mServerCustomerList != null && mServerCustomerList.size() > 0) {
						mCustomerList.addAll(mServerCustomerList);
					}
					// The cache gets its own copy, so later filtering of mCustomerList cannot
					// change the cached entry.
					List<Customer> customerList = new ArrayList<Customer>();
					customerList.addAll(mCustomerList);
					mOriCustomerList.clear();
					mOriCustomerList.addAll(mCustomerList);
					mHashMap.put(positon+"", customerList);
					mCrmAssignedCustomerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Type 1 drops listuserid and asks for the public pool; any other type asks for the customers
	 * of the listuserid now in mCustomerParams. Since the removal changes the shared params, a
	 * later request must put listuserid again, which the type-list click handler does.
	 */
	final void getCustomerList(int type) {
		if (type == DISTRIBUTE) {
			mCustomerParams.remove("listuserid");
			mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(mCustomerParams,
					new GetCustomerListListener(mContext,type));
		} else {
			mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomerParams,
					new GetCustomerListListener(mContext,type));
		}

	}

	/**
	 * 获取下属的列表
	 */
	private void getCustomerTypeList() {
		mQkyApplication.mQkyHttpConfig.qkyGetXiashuWithCustomer(mAbRequestParams, new GetSuborDinateListListener(mContext));
		// The dialog stays open through the first customer load, which reuses it and closes it in
		// onFinish.
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources().getString(R.string.qky_msg_loading));
			mDialog.show();
		} else if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * Handles the subordinate list; on success it leaves the dialog open for the customer load it
	 * starts, while on failure or an error code it closes the dialog itself.
	 */
	class GetSuborDinateListListener extends BaseListener {

		public GetSuborDinateListListener(Context mContext) {
			super(mContext);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			try {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "dialog dismiss error");
			}
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			if (json != null) {
				if ("1".equals(json.getString("code"))) {
					JSONArray array = json.getJSONArray("list");
					if (array != null) {
						mServerCustomerTypeList = JSON.parseArray(array.toString(), Member.class);
					}
					if (mServerCustomerTypeList != null) {
						mCustomerTypeList.clear();
						mCustomerTypeList.addAll(mServerCustomerTypeList);
					}
					// Both fixed entries are inserted at index 0, public pool first, so "myself"
					// ends at 0 and the public pool at 1, matching the position checks in the
					// click handler.
					Member member = new Member();
					member.setUser_name(getResources().getString(R.string.qky_crm_assigned_public_pool));
					Member member1 = new Member();
					member1.setUser_name(getResources().getString(R.string.qky_crm_customer_myself));
					mCustomerTypeList.add(0, member);
					mCustomerTypeList.add(0, member1);
					mCustomerTypeAdapter.notifyDataSetChanged();
					// Loads the "myself" customers so the right list matches the entry highlighted
					// in onCreate.
					getCustomerList(0);
				} else {
					AbToastUtil.showToast(mContext, json.getString("msg"));
					try {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
					} catch (Exception e) {
						AbLogUtil.e(TAG, "dialog dismiss error");
					}
				}
			}
		}

	}

	/**
	 * 设置搜索为可用状态
	 */
	final void setQueryBtnEnable() {
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.default_title_color3));
		mSearchImage.setImageResource(R.drawable.common_search_btn);
	}

	/**
	 * 设置搜索为不可用状态
	 */

	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.default_title_color1));
		mSearchImage.setImageResource(R.drawable.common_search_btn_not_clickable);
	}

	/**
	 * 清除搜索的内容
	 * 
	 * @param view
	 */
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View view) {
		CommonUtils.hideSoftKeybord(this);
		// Clearing the text fires the TextWatcher, which restores the full list and disables
		// search.
		mQueryText.getText().clear();
	}

	/**
	 * 点击搜索按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.search_linearlayout)
	public void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(this);
		// 输入的内容
		String query = mQueryText.getText().toString();
		List<Customer> tempList = new ArrayList<Customer>();
		// An empty query does nothing, and the current list stays as shown.
		if (!TextUtils.isEmpty(query)) {
			tempList.clear();
			for (Customer member : mOriCustomerList) {
				String name = member.getCustomername();
				// A customer matches when the raw name contains the query, or when the string from
				// CharacterParser.getSelling(name) contains it ignoring case, e.g. query "AB"
				// matches a spelling "abc". Filtering always starts from mOriCustomerList, so
				// successive searches don't narrow each other.
				if (name.indexOf(query) != -1
						|| CharacterParser.getInstance().getSelling(name).toLowerCase(Locale.US)
								.indexOf(query.toLowerCase(Locale.US)) != -1) {
					tempList.add(member);
				}
			}
			mCustomerList.clear();
			mCustomerList.addAll(tempList);
			mCrmAssignedCustomerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击确定按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.title_right)
	public void clickOk(View view) {
		Intent intent = new Intent(mContext, CrmSelectSuborDinateActivity.class);
		// With nothing selected, only a toast is shown and no activity starts.
		if (mSelectCustomerList.size() == 0) {
			AbToastUtil.showToast(mContext, R.string.qky_crm_need_select_customer);
		} else {
			// Sends the selection with type 1 and waits for the result under SELECT_SUBORDINATE.
			intent.putExtra("customerlist", mSelectCustomerList);
			intent.putExtra("type", 1);
			startActivityForResult(intent, SELECT_SUBORDINATE);
		}
	}

	/**
	 * 点击返回按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.title_left)
	public void clickBack(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELECT_SUBORDINATE:
			// 分配完成后关闭当前页面
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking keyed by TAG; these end calls pair with the start calls in onResume.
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
