/*
 * Lists the contacts of the customer passed in the intent under "customer", loading them from the
 * server one page at a time in a pull-to-refresh list. Page 1 is fetched by a header pull and on
 * each onResume, and later pages by footer pulls. GetContactListListener receives each reply and
 * updates this activity's contact lists, page counter and adapter directly. A row tap opens that
 * contact's detail, and the add button in the title bar opens the add-contact screen preset to
 * this customer.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmAddContactActivity;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmContactDetailActivity;
import com.talnevel.app.qky.app.modules.crm.contact.adapter.CrmContactAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户联系人列表
 */
public class CustomerContactListAcitivty extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	@ViewInject(R.id.list)
	private ListView mListView;
	/** 自定义下拉刷新 */
	AbPullToRefreshView mAbPullToRefreshView = null;
	private AbTitleBar mAbTitleBar;

	Context mContext;

	CrmContactAdapter mCrmContactAdapter;

	/**
	 * List the adapter displays. The listener refills it from mTempContactList after each good
	 * reply, so it must remain the instance given to the adapter.
	 */
	List<CrmContact> mContactList;
	/**
	 * Most recent page parsed by GetContactListListener; it is null until a reply contains a
	 * contactList array.
	 */
	List<CrmContact> mServerContactList;
	/**
	 * Collects pages so far: a footer load copies in the shown rows first, then the listener adds
	 * the new page.
	 */
	List<CrmContact> mTempContactList;

	Customer mCustomer;

	/**
	 * Number of the page last requested, starting at 1. A failed or empty reply makes the listener
	 * decrement it, so the next footer load repeats that page.
	 */
	int mCurrentPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 关联布局，使用自定义UI
		setAbContentView(R.layout.ab_template_pull_list_view);

		// 注入view和事件
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			mCustomer = (Customer) intent.getExtras().get("customer");
		}
		// Without a customer there is nothing to list, so the activity finishes and skips all
		// setup.
		if (mCustomer == null) {
			finish();
		} else {
			// 获取titleBar实例
			initTitleBar();

			mContactList = new ArrayList<CrmContact>();
			mTempContactList = new ArrayList<CrmContact>();
			
			initParams();

			mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			mAbPullToRefreshView.getHeaderView()
					.setHeaderProgressBarDrawable(
							this.getResources().getDrawable(
									R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView()
					.setFooterProgressBarDrawable(
							this.getResources().getDrawable(
									R.drawable.progress_circular));

			mCrmContactAdapter = new CrmContactAdapter(mContext,
					R.layout.crm_contact_item_search, mContactList);
			mListView.setAdapter(mCrmContactAdapter);
			mListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CrmContact crmContact = mCrmContactAdapter
							.getItem(position);
					Intent intent = new Intent(mContext,
							CrmContactDetailActivity.class);
					intent.putExtra("contact", crmContact);
					startActivity(intent);
				}

			});
		}
	}

	/**
	 * Puts the shared query keys into the request parameters: listuserid and listid from the
	 * identity list, taken from the local database when the application holds none, and customerid
	 * from the customer. Keys whose source is null are skipped.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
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
		
		mAbRequestParams.put("customerid", mCustomer.getSysid());
	}

	/**
	 * Example: 20 contacts are shown from pages 1 and 2, so the temp list gets those 20 and page 3
	 * is requested. 8 new rows give 28 shown. No rows keep 20 and put the page back to 2.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mTempContactList.clear();
		mTempContactList.addAll(mContactList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage+"");

		mQkyApplication.mQkyHttpConfig.qkyGetContactList(mAbRequestParams, new GetContactListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		// Discards rows from earlier footer loads. A page-1 success clears the list once more in
		// the listener.
		mTempContactList.clear();

		mQkyApplication.mQkyHttpConfig.qkyGetContactList(mAbRequestParams, new GetContactListListener(this, mContext));
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.contact_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bj);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.actionbar_btn_back);

		// The add button's intent carries the customer and the ishascustomer flag to the
		// add-contact screen.
		ImageView addImageView = new ImageView(mContext);
		addImageView.setImageResource(R.drawable.btn_add);
		mAbTitleBar.addRightView(addImageView);
		addImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CrmAddContactActivity.class);
				intent.putExtra("customer", mCustomer);
				intent.putExtra("ishascustomer", true);
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		MobclickAgent.onPause(this);
		// Must match the name given to onPageStart to close the analytics page visit.
		MobclickAgent.onPageEnd("CustomerContactListAcitivty");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CustomerContactListAcitivty");
		// Reloads page 1 whenever the screen returns to the front, picking up contacts added
		// elsewhere.
		mAbPullToRefreshView.headerRefreshing();
	}

}
