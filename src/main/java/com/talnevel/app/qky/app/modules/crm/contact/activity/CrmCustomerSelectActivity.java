/*
 * Lets the user pick one customer from a paged server list and hands it back to the calling
 * screen. onCreate sends the first list request, and the pull view's header and footer callbacks
 * reload page 1 or fetch the next page. Each reply goes through GetCustomerListListener, which
 * appends rows to the shared mCustomerList and rolls mCurrentPage back when nothing arrives.
 * Tapping a row returns that Customer as the "customer" extra with RESULT_OK and closes the
 * screen.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.crm.contact.adapter.CrmCustomerSelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户选择
 */
public class CrmCustomerSelectActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	private AbTitleBar mAbTitleBar = null;

	@ViewInject(R.id.mListView)
	private ListView mListView;
	/**
	 * The list the adapter displays. It is cleared and refilled in place, never reassigned,
	 * because the adapter keeps this reference.
	 */
	List<Customer> mCustomerList;

	Context mContext;

	AbPullToRefreshView mAbPullToRefreshView;
	CrmCustomerSelectAdapter mCustomSelectAdapter;

	/**
	 * Sysid of the customer the caller already chose, read from the "customerid" extra, and used
	 * to highlight that row.
	 */
	String mCurrendDicSeclet = "";
	/** 服务器返回的客户列表 */
	List<Customer> mServerCustomerList;

	/**
	 * Page of the last request. It is raised before a footer load and lowered again when the reply
	 * fails or is empty, so the next footer load asks for the same page.
	 */
	public int mCurrentPage = 1;

	/**
	 * 构造参数
	 */
	private void initParams() {
		// The identity is read from the database only when the application holds none, and is then
		// stored on the application for later calls.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// Each of listuserid and listid is added only when its part of the identity exists;
		// otherwise the request is sent without it.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}

		mAbRequestParams.put("tpye", "1");
		mAbRequestParams.put("sort", "customername");
	}

	private void initTitleBar() {
		// 获得实体
		mAbTitleBar = this.getTitleBar();
		// 设置标题的显示文字
		mAbTitleBar.setTitleText(R.string.action_select_customer);
		// 设置整个标题栏的颜色
		mAbTitleBar
				.setTitleBarBackground(R.drawable.tab_top_bg_orange);
		// 设置标题文字颜色
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_orange));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		// 添加一个图片按钮
		ImageView mAdd = new ImageView(mContext);
		mAdd.setImageResource(R.drawable.ic_title_add);
		mAbTitleBar.addRightView(mAdd);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置布局内容
		this.setAbContentView(R.layout.qky_modul_crm_dictionary_select);
		ViewUtils.inject(this);

		mCustomerList = new ArrayList<Customer>();

		mContext = this;
		
		Intent intent = getIntent();
		if (intent != null) {
			mCurrendDicSeclet = intent.getStringExtra("customerid");
		}
		
		// getStringExtra gives null when the extra is absent; "" lets the equals call in onSuccess
		// run without a null check.
		if (mCurrendDicSeclet == null) {
			mCurrendDicSeclet = "";
		}

		initTitleBar();
		initParams();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.progress_circular_orange));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.progress_circular_orange));
		mCustomSelectAdapter = new CrmCustomerSelectAdapter(mContext,
				R.layout.array_item, mCustomerList);
		mListView.setAdapter(mCustomSelectAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the tapped row, then returns its Customer to the caller and finishes.
				Customer item = mCustomSelectAdapter
						.getItem(position);
				mCustomSelectAdapter.setSelectItem(position);
				mCustomSelectAdapter.notifyDataSetInvalidated();
				Intent intent = new Intent();
				intent.putExtra("customer", item);
				setResult(RESULT_OK, intent);
				finish();

			}
		});

		// First load, using the parameters set up in initParams; the rows arrive through
		// GetCustomerListListener.onSuccess.
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
				this.mAbRequestParams, new GetCustomerListListener(this,
						mContext));

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, going from page 2 to 3: if page 3 comes back empty, the listener puts
		// mCurrentPage back to 2.
		mCurrentPage = mCurrentPage + 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
				this.mAbRequestParams,
				new GetCustomerListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		// The shown list is emptied before the request, so the page-1 reply replaces the old rows
		// instead of being appended to them.
		mCustomerList.clear();
		mCustomSelectAdapter.notifyDataSetChanged();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
				this.mAbRequestParams,
				new GetCustomerListListener(this, mContext));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmCustomerSelectActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmCustomerSelectActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	class GetCustomerListListener extends BaseListener {

		final CrmCustomerSelectActivity activity;

		public GetCustomerListListener(CrmCustomerSelectActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes the increment made before the request.
			activity.mCurrentPage = activity.mCurrentPage - 1;
			AbLogUtil.i(activity.mContext, "获取客户列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			activity.mAbPullToRefreshView.onHeaderRefreshFinish();
			activity.mAbPullToRefreshView.onFooterLoadFinish();

			// A page-1 refresh that fails or returns nothing takes the counter to 0; this resets
			// it to 1.
			if (activity.mCurrentPage <= 0) {
				activity.mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// When the reply has no "customerList", this now-empty stale list falls into the
			// size-0 branch below. Rows already copied into mCustomerList are kept.
			if (activity.mServerCustomerList != null) {
				activity.mServerCustomerList.clear();
			}

			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				// Code "0" shows the server's msg and undoes the page step. Codes other than "0"
				// and "1" change nothing.
				if ("0".equals(object.getString("code"))) {
					AbToastUtil.showToast(activity.mContext,
							object.getString("msg"));
					activity.mCurrentPage = activity.mCurrentPage - 1;
				} else if ("1".equals(object.getString("code"))) {
					JSONArray saleChance = object
							.getJSONArray("customerList");
					if (saleChance != null) {
						activity.mServerCustomerList = JSON.parseArray(saleChance
								.toString(), Customer.class);
					}
					if (activity.mServerCustomerList != null) {
						if (activity.mServerCustomerList.size() > 0) {
							activity.mCustomerList.addAll(activity.mServerCustomerList);
						} else {
							activity.mCurrentPage = activity.mCurrentPage - 1;
						}

					} else {
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
					
					// 标记当前已选中的客户
					for (int i = 0; i < activity.mCustomerList.size(); i++) {
						if (activity.mCurrendDicSeclet.equals(activity.mCustomerList.get(i)
								.getSysid())) {
							activity.mCustomSelectAdapter.setSelectItem(i);
							break;
						}
						
					}
					activity.mCustomSelectAdapter.notifyDataSetChanged();

				}
			}

		}

	}

}
