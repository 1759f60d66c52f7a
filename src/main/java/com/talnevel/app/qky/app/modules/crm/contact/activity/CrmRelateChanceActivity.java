/*
 * Lets the user choose which sales chances of a contact's account are related to that contact, and
 * saves the choice to the server. The contact and an optional list of already-related chances come
 * in as intent extras. Each onResume starts a header refresh of the pull view, and the
 * GetChanceListListener reply rebuilds the shown list. While rebuilding, that reply marks as
 * selected every chance found in mGroups or in the preselected list. The title-bar save button
 * sends the selected sysids with the contact id through RelateChanceListener, which shows a
 * progress dialog and closes the screen when the server answers code "1".
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.modules.crm.contact.adapter.CrmContactChanceAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人关联机会
 */
public class CrmRelateChanceActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Intent extra key for the chances the caller reports as already related.
	 */
	public static final String RELEATE_CHANCE_LIST = "reletechancelist";

	CrmContact mContact;

	@ViewInject(R.id.mListView)
	private ListView mListView;

	private AbTitleBar mAbTitleBar = null;

	Context mContext;

	/**
	 * Rows shown by the adapter. After each reply they are rebuilt from mTempChanceList by
	 * clearing and adding, never by reassigning.
	 */
	List<CrmChance> mChanceList;
	/** 临时的机会列表 */
	List<CrmChance> mTempChanceList;
	/** 服务器返回的机会列表 */
	List<CrmChance> mServerChanceList;

	/** 已选中的机会列表 */
	ArrayList<CrmChance> mGroups;

	CrmContactChanceAdapter mChanceAdapter;

	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Progress dialog for the save request. It is created on the first save and reused after that.
	 */
	public Dialog mDialog;

	int mCurrentPage = 1;

	/**
	 * Chances already related, as passed in by the caller. Each match is removed once it has been
	 * moved into mGroups, so a reload on a later resume does not add it twice.
	 */
	ArrayList<CrmChance> mRelateChanceList;

	/**
	 * 构造参数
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

		// Chances are requested by the contact's account id, not by the contact's own sysid.
		mAbRequestParams.put("customerid", mContact.getAccountid());

	}

	private void initTitleBar() {
		// 获得实体
		mAbTitleBar = this.getTitleBar();
		// 设置标题的显示文字
		mAbTitleBar.setTitleText(R.string.crm_relate_chance);
		// 设置整个标题栏的颜色
		mAbTitleBar.setTitleBarBackground(R.drawable.tab_top_bg_orange);
		// 设置标题文字颜色
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_orange));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		// 添加一个图片按钮
		ImageView mAdd = new ImageView(mContext);
		mAdd.setImageResource(R.drawable.ic_title_save);
		mAbTitleBar.addRightView(mAdd);
		mAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These go into the same shared params object as the list request, so listuserid,
				// listid, customerid and any pageNum are sent too.
				mAbRequestParams.put("contactid", mContact.getSysid());
				
				// For example, selected sysids a and b build "a,b,", and deleteCharAt drops the
				// trailing comma to give "a,b".
				StringBuffer sb = new StringBuffer("");
				if (mGroups != null && mGroups.size() > 0) {
					for (int i = 0; i < mGroups.size(); i++) {
						sb.append(mGroups.get(i).getSysid()).append(",");
					} 
					
					sb.deleteCharAt(sb.length() - 1);
					
					mAbRequestParams.put("chanceids", sb.toString());
					mQkyApplication.mQkyHttpConfig.qkyreleteChanceByContact(
							mAbRequestParams, new RelateChanceListener(
									CrmRelateChanceActivity.this, mContext));
				} else {
					// With nothing selected, the request still carries chanceids, but with no ids
					// in it.
					mAbRequestParams.put("chanceids", "");
					mQkyApplication.mQkyHttpConfig.qkyreleteChanceByContact(
							mAbRequestParams, new RelateChanceListener(
									CrmRelateChanceActivity.this, mContext));
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置布局内容
		this.setAbContentView(R.layout.qky_modul_crm_contact_related_chance);
		ViewUtils.inject(this);

		mContext = this;

		Intent intent = getIntent();
		// getExtras is checked because it can be null even when an intent exists.
		if (null != intent && null != intent.getExtras()) {
			mContact = (CrmContact) intent.getExtras().get("contact");
			try {
				// If the extra is not an ArrayList, the cast throws and is swallowed; the list
				// stays null and no chance is preselected.
				mRelateChanceList = (ArrayList<CrmChance>) intent.getExtras().get(RELEATE_CHANCE_LIST);
			} catch (Exception e) {
			}
		}

		// Returning right after finish keeps initParams from dereferencing a null contact.
		if (mContact == null) {
			finish();
			return;
		}

		initTitleBar();
		mChanceList = new ArrayList<CrmChance>();
		mTempChanceList = new ArrayList<CrmChance>();
		mGroups = new ArrayList<>();

		initParams();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// Both pull gestures are turned off; the list is loaded by the headerRefreshing call in
		// onResume instead.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.progress_circular_orange));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.progress_circular_orange));

		mChanceAdapter = new CrmContactChanceAdapter(mContext,
				R.layout.qky_modul_crm_contact_related_chanece_item, mChanceList);

		mListView.setAdapter(mChanceAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmChance item = mChanceAdapter.getItem(position);

				// Toggles the row: the flag on the chance and its place in mGroups are changed
				// together, so the save button sends exactly the checked rows.
				if (item.isIsselect()) {
					mGroups.remove(item);
					item.setIsselect(false);
				} else {
					item.setIsselect(true);
					mGroups.add(item);
				}

				mChanceAdapter.notifyDataSetChanged();

			}
		});

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the current rows into the temp list so that the next page is appended after them.
		mTempChanceList.clear();
		mTempChanceList.addAll(mChanceList);
		mCurrentPage = mCurrentPage + 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;

		mAbRequestParams.put("pageNum", mCurrentPage + "");

		// Starts the temp list empty; the onSuccess reply for page 1 clears it again before adding
		// rows.
		mTempChanceList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(this, mContext));

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmReleteChanceActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmReleteChanceActivity");
		// Reloads the list every time the screen comes to the front, including on first start,
		// since onCreate sends no list request.
		mAbPullToRefreshView.headerRefreshing();
	}

	class GetChanceListListener extends BaseListener {

		final CrmRelateChanceActivity activity;

		public GetChanceListListener(CrmRelateChanceActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes a page step.
			activity.mCurrentPage = activity.mCurrentPage - 1;
			AbLogUtil.i(activity.mContext, "获取联系人列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			activity.mAbPullToRefreshView.onHeaderRefreshFinish();
			activity.mAbPullToRefreshView.onFooterLoadFinish();

			// A page-1 load that fails or comes back empty takes the counter to 0; this resets it
			// to 1.
			if (activity.mCurrentPage <= 0) {
				activity.mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// If the reply lacks "saleChanceList", this stale list is now empty and takes the
			// size-0 branch below.
			if (activity.mServerChanceList != null) {
				activity.mServerChanceList.clear();
			}

			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				// Code "0" shows the server's msg and undoes the page step; codes other than "0"
				// and "1" leave the list alone.
				if ("0".equals(object.getString("code"))) {
					AbToastUtil.showToast(activity.mContext,
							object.getString("msg"));
					activity.mCurrentPage = activity.mCurrentPage - 1;
				} else if ("1".equals(object.getString("code"))) {
					JSONArray saleChance = object
							.getJSONArray("saleChanceList");
					if (saleChance != null) {
						activity.mServerChanceList = JSON.parseArray(saleChance
								.toString(), CrmChance.class);
					}
					// On page 1 the reply replaces everything collected so far.
					if (activity.mCurrentPage == 1) {
						activity.mTempChanceList.clear();
					}
					if (activity.mServerChanceList != null) {
						if (activity.mServerChanceList.size() > 0) {
							activity.mTempChanceList.addAll(activity.mServerChanceList);
						} else {
							activity.mCurrentPage = activity.mCurrentPage - 1;
						}

					} else {
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}

					// mChanceList is refilled from the temp list only after every row's selection
					// has been set.
					activity.mChanceList.clear();

					/** 将已经关联上的机会标记为选中，加入已选择的列表，并从已关联列表中移除 */
					for (int j = 0; j < activity.mTempChanceList.size(); j++) {
						// A chance already in mGroups keeps its selection; the item from this
						// reply replaces the older instance there.
						CrmChance chance = activity.mTempChanceList.get(j);
						// Matching is by sysid, because each reply brings new objects and their
						// isselect flags start unset.
						for (int k = 0; k < activity.mGroups.size(); k++) {
							if (activity.mGroups.get(k).getSysid()
									.equals(chance.getSysid())) {
								chance.setIsselect(true);
								activity.mGroups.set(k, chance);
								break;
							}
						}
						/** 如果有已关联的机会列表，就表示可能要更新选中的 */
						if (activity.mRelateChanceList != null) {
							for (int i = 0; i < activity.mRelateChanceList.size(); i++) {
								if (activity.mRelateChanceList.get(i)
										.getSysid()
										.equals(activity.mTempChanceList.get(j)
												.getSysid())) {
									activity.mTempChanceList.get(j)
											.setIsselect(true);
									activity.mGroups.add(activity.mTempChanceList
											.get(j));
									// Removing from the list and then breaking at once keeps the
									// shifted indexes of mRelateChanceList from being read.
									activity.mRelateChanceList.remove(i);
									break;
								}

							} 
						}
					}
					// Publishes the rebuilt rows to the adapter's list.
					activity.mChanceList.addAll(activity.mTempChanceList);
					activity.mChanceAdapter.notifyDataSetChanged();

				}
			}

		}

	}

	class RelateChanceListener extends BaseListener {

		final CrmRelateChanceActivity activity;

		public RelateChanceListener(CrmRelateChanceActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i("CrmReleteContactActivity", "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {

			// Dismissal errors are swallowed.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			// The dialog is built once and then only shown again if it is hidden, so repeated
			// saves reuse a single dialog.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			
			JSONObject object = JSON.parseObject(content);
			// Code "1" means the relation was saved, and the screen closes; any other code shows
			// the server's msg and keeps the screen open.
			if ("1".equals(object.getString("code"))) {
				activity.finish();
				return;
			}
			

			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}

	}
}
