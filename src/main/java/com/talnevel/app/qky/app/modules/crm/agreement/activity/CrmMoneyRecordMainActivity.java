/*
 * Shows the payment records of one agreement, whose id comes from the launching intent, as a list
 * that loads page by page. Pulling down reloads page 1 and pulling up asks for the next page. Both
 * go through qkyGetMoneyRecordList and GetMoneyRecordListListener, which adds each page to
 * mTempMoneyRecordList and copies the result into the adapter's list. Tapping a row opens a bottom
 * dialog with three actions: edit the record in another activity, delete it after a confirmation
 * dialog, or toggle its invoiced flag. Every request uses the one shared mAbRequestParams map, so
 * keys set by one action (pageNum, moneyrecordid, status) stay in the map for the requests that
 * follow.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.MoneyRecord;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.MoneyRecordAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 回款记录主页
public class CrmMoneyRecordMainActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null before that call.
	 */
	@ViewInject(R.id.listViewId)
	private ListView mListView;

	private AbTitleBar mAbTitleBar = null;

	/**
	 * The list the adapter is bound to. Loads refill it in place with clear and addAll, so the
	 * adapter keeps the same reference.
	 */
	List<MoneyRecord> mMoneyRecordList;
	MoneyRecordAdapter mMoneyRecordAdapter;

	// 下拉刷新控件
	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * One-based page number sent as pageNum. A footer load increments it first, and a failed or
	 * empty load steps it back. GetMoneyRecordListListener.onFinish keeps it at 1 or more.
	 */
	int mCurrentPage = 1;

	Context mContext;

	/**
	 * Holds every page loaded so far. It is copied into mMoneyRecordList after each successful
	 * list response.
	 */
	List<MoneyRecord> mTempMoneyRecordList;

	/**
	 * The last page parsed from a response. It stays null until the first response that contains a
	 * moneyRecordList array.
	 */
	List<MoneyRecord> mServerMoneyRecordList;

	// 正在执行的Dialog
	public Dialog mDialog;

	// 协议id
	String mAgreementId = "";

	/**
	 * Request codes for startActivityForResult. onActivityResult treats both the same way.
	 */
	protected static final int EDITRECORD = 0;
	protected static final int ADDRECORD = 1;

	/**
	 * Reads the identity list from the database when it is not cached. listuserid and listid are
	 * added only when their parts exist, while agreementid is always set. onCreate calls this
	 * after mAgreementId has been read from the intent.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null)
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			if (mQkyApplication.mIdentityList.getSocial() != null)
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
		}

		mAbRequestParams.put("agreementid", mAgreementId);
	}

	/**
	 * 获取头标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_menu_money_record);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		// The add button passes the agreement id to the add screen. A RESULT_OK under ADDRECORD
		// reloads the list.
		ImageView addImage = new ImageView(mContext);
		addImage.setImageResource(R.drawable.header_item_add);
		mAbTitleBar.addRightView(addImage);
		addImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,
						CrmAddMoneyRecordActivity.class);
				intent.putExtra("agreementid", mAgreementId);
				startActivityForResult(intent, ADDRECORD);
			}
		});
	}

	/**
	 * Confirmation dialog for deleting a record. Nothing is sent until OK is pressed, and a null
	 * record opens no dialog.
	 */
	@SuppressLint("InflateParams")
	final void showDeleteDialog(final MoneyRecord record) {
		if (record == null)
			return;

		LayoutInflater inflater = LayoutInflater.from(mContext);

		LinearLayout deleteView = (LinearLayout) inflater.inflate(
				R.layout.crm_common_dialog, null);
		TextView dialogTitle = (TextView) deleteView
				.findViewById(R.id.dialogTitleId);
		TextView ok = (TextView) deleteView.findViewById(R.id.tv_dialog_ok);
		TextView cancle = (TextView) deleteView
				.findViewById(R.id.tv_dialog_cancle);

		dialogTitle.setText(R.string.crm_title_delete_money_record);

		final Dialog dialog = new Dialog(mContext,
				R.style.mystyle);
		dialog.show();
		// The inflated view goes into the dialog's window after show() has been called on the
		// dialog.
		dialog.getWindow().setContentView(deleteView);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adds moneyrecordid and a fresh listuserid to the shared map. The map still
				// carries agreementid, pageNum and any earlier keys, and they are sent along with
				// the delete.
				mAbRequestParams.put("moneyrecordid", record.getSysid());
				if (mQkyApplication.mIdentityList == null)
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				if (mQkyApplication.mIdentityList != null) {
					if (mQkyApplication.mIdentityList.getIdentity() != null)
						mAbRequestParams
								.put("listuserid",
										mQkyApplication.mIdentityList.getIdentity()
												.getSysid());
				}
				mQkyApplication.mQkyHttpConfig.qkyDeleteMoneyrecord(mAbRequestParams,
						new DeleteMoneyrecordListener(record));
				dialog.dismiss();
			}
		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Bottom action sheet for one record. It is built, animated and shown before its buttons are
	 * looked up and wired.
	 */
	@SuppressLint("InflateParams")
	private void showDialog(final MoneyRecord record) {
		if (record == null)
			return;

		View agreementView = getLayoutInflater().inflate(
				R.layout.crm_bottom_dialog, null);
		// 创建Dialog并设置样式主题
		final Dialog dialog = new Dialog(this, R.style.mystyle);
		// 必须把布局文件设置进dialog
		dialog.setContentView(agreementView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		final Window window = dialog.getWindow();
		// 设置窗口出现和消失的动画效果
		window.setWindowAnimations(R.style.BottomDialogAnim);

		// 获取窗口布局参数
		final android.view.WindowManager.LayoutParams params = window
				.getAttributes();
		params.x = 0;
		// Sets y to the full display height, with full width and content height.
		params.y = getWindowManager().getDefaultDisplay().getHeight();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(params);

		// 点击窗口以外的地方,是否消失
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		TextView tv_dialog_agreement_edit = (TextView) agreementView
				.findViewById(R.id.tv_dialog_agreement_edit);
		TextView tv_dialog_agreement_change = (TextView) agreementView
				.findViewById(R.id.tv_dialog_agreement_change);
		TextView tv_dialog_agreement_cancle = (TextView) agreementView
				.findViewById(R.id.tv_dialog_agreement_cancle);
		final TextView changeStatus = (TextView) agreementView
				.findViewById(R.id.tv_change_status);

		// The third action's label depends on the record's current invoiced flag, where "1" means
		// invoiced.
		if ("1".equals(record.getAreinvoiced()))
			changeStatus.setText(getResources().getString(
					R.string.cancel_money_record_invoiced));
		else
			changeStatus.setText(getResources().getString(
					R.string.agreement_change_invoiced));

		// 编辑回款记录信息
		tv_dialog_agreement_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mContext,
						CrmMoneyRecordEditActivity.class);
				intent.putExtra("moneyrecord", record);
				startActivityForResult(intent, EDITRECORD);
			}
		});

		// 删除回款记录
		tv_dialog_agreement_change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDeleteDialog(record);
			}
		});

		// 修改回款记录开票状态
		changeStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				mAbRequestParams.put("moneyrecordid", record.getSysid());

				// The requested status is the opposite of the current flag. For example,
				// areinvoiced "1" sends status "0", and the listener sets the record to "0" once
				// the server returns code "1". The status key stays in the shared map afterwards.
				String status = "1";

				if ("1".equals(record.getAreinvoiced())) {
					status = "0";
					mAbRequestParams.put("status", "0");
				} else {
					status = "1";
					mAbRequestParams.put("status", "1");
				}

				mQkyApplication.mQkyHttpConfig.qkyChangeMoneyrecordStatus(
						mAbRequestParams, new ChangeMoneyrecordStatusListener(record, status));

			}
		});

		// 关闭对话框
		tv_dialog_agreement_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Edit and add both reload the list only on RESULT_OK. Any other result or request code is
		// ignored.
		switch (requestCode) {
		case EDITRECORD:
			if (resultCode == RESULT_OK) {
				mAbPullToRefreshView.headerRefreshing();
			}
			break;
		case ADDRECORD:
			if (resultCode == RESULT_OK) {
				mAbPullToRefreshView.headerRefreshing();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_bj_boss_layout);
		ViewUtils.inject(this);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null)
			mAgreementId = intent.getStringExtra("agreementid");

		// Without an agreement id the screen closes at once. The return skips setting up views and
		// params that would have no agreement to query.
		if (TextUtils.isEmpty(mAgreementId)) {
			finish();
			return;
		}

		initTitleBar();

		mMoneyRecordList = new ArrayList<MoneyRecord>();
		mTempMoneyRecordList = new ArrayList<MoneyRecord>();

		initParams();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		mMoneyRecordAdapter = new MoneyRecordAdapter(mContext, R.layout.crm_money_record_item,
				mMoneyRecordList);
		mListView.setAdapter(mMoneyRecordAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MoneyRecord moneyRecord = mMoneyRecordAdapter
						.getItem(position);
				showDialog(moneyRecord);
			}

		});

		// Requests a header refresh, so the first page is fetched through the same path as a
		// pull-down.
		mAbPullToRefreshView.headerRefreshing();
	}

	// 加载更多回款记录列表
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the loaded rows into the temp list before the next page is requested, so the
		// response can be appended to them. For example, with 10 rows on page 1, page 2 is
		// requested, and a success leaves 10 plus that page's rows.
		mTempMoneyRecordList.clear();
		mTempMoneyRecordList.addAll(mMoneyRecordList);
		mCurrentPage += 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");

		mQkyApplication.mQkyHttpConfig.qkyGetMoneyRecordList(mAbRequestParams,
				new GetMoneyRecordListListener(mContext));
	}

	// 刷新回款记录列表
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clears only the temp list. mMoneyRecordList keeps its rows on screen until the response
		// replaces them.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");

		mTempMoneyRecordList.clear();

		mQkyApplication.mQkyHttpConfig.qkyGetMoneyRecordList(mAbRequestParams,
				new GetMoneyRecordListListener(mContext));
	}

	// 删除回款记录
	class DeleteMoneyrecordListener extends BaseListener {
		/**
		 * The record to drop on success. Both lists remove it through List.remove, which matches
		 * by equals.
		 */
		private MoneyRecord plan;

		public DeleteMoneyrecordListener(MoneyRecord plan) {
			super(mContext);
			this.plan = plan;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Any exception from dismissing the shared progress dialog is swallowed, so finishing
			// a request never throws from here.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {

			// mDialog is created lazily and reused by both action listeners. It is only shown
			// again when it is hidden.
			if (mDialog == null) {

				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);

			// Code "1" means the delete succeeded. Any other code shows the server's msg as a
			// toast and leaves the lists unchanged.
			if ("1".equals(json.getString("code"))) {
				AbLogUtil.i(mContext, "删除成功");
				mMoneyRecordList.remove(plan);
				mTempMoneyRecordList.remove(plan);
				mMoneyRecordAdapter.notifyDataSetChanged();
			} else {
				AbToastUtil.showToast(mContext, json.getString("msg"));
			}
			AbLogUtil.i(mContext, json.toString());
		}

	}

	// 修改回款记录开票状态
	class ChangeMoneyrecordStatusListener extends BaseListener {
		private MoneyRecord plan;
		private String modifystatus;

		public ChangeMoneyrecordStatusListener(MoneyRecord plan,
				String modifystatus) {
			super(mContext);
			this.plan = plan;
			this.modifystatus = modifystatus;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {

			if (mDialog == null) {

				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);

			if ("1".equals(json.getString("code"))) {
				AbLogUtil.i(mContext, "修改成功");
				// Changes the local record only when a status was given. The callers here always
				// pass "0" or "1".
				if (!TextUtils.isEmpty(modifystatus))
					plan.setAreinvoiced(modifystatus);
				mMoneyRecordAdapter.notifyDataSetChanged();
			} else {
				AbToastUtil.showToast(mContext, json.getString("msg"));
			}
			AbLogUtil.i(mContext, json.toString());
		}

	}

	// 获取回款记录列表
	class GetMoneyRecordListListener extends BaseListener {
		public GetMoneyRecordListListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Steps the page back after a network failure. On a page-1 refresh this gives 0, which
			// onFinish raises back to 1.
			mCurrentPage -= 1;
			AbLogUtil.i(mContext, "获取回款记录列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);

		}

		@Override
		public void onFinish() {
			// Both refresh indicators are stopped, because this listener serves header and footer
			// loads alike.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (mCurrentPage <= 0)
				mCurrentPage = 1;

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			// Empties the previous page before parsing, so a response without an array leaves the
			// list empty rather than holding stale rows.
			if (mServerMoneyRecordList != null) {
				mServerMoneyRecordList.clear();
			}

			JSONObject contentJsonObject = JSON.parseObject(content);
			if (contentJsonObject != null) {
				// Code "0" shows the server message and steps back one page. Any code other than
				// "0" or "1" changes nothing.
				if ("0".equals(contentJsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext,
							contentJsonObject.getString("msg"));
					mCurrentPage -= 1;
				} else if ("1".equals(contentJsonObject.getString("code"))) {
					JSONArray jsonArray = contentJsonObject
							.getJSONArray("moneyRecordList");
					if (jsonArray != null) {
						mServerMoneyRecordList = JSON.parseArray(
								jsonArray.toString(), MoneyRecord.class);
					}

					// 如果当前页数为1说明获取的是第一页的数据，并清空了临时数据
					if (mCurrentPage == 1) {
						mTempMoneyRecordList.clear();
					}

					if (mServerMoneyRecordList != null) {
						if (mServerMoneyRecordList.size() > 0) {
							mTempMoneyRecordList
									.addAll(mServerMoneyRecordList);
						} else {// 返回的列表为空，跳转到上一页
							// An empty page steps the counter back so the next footer load asks
							// for the same number again. For example, if page 3 comes back empty,
							// the counter returns to 2 and the next pull-up requests 3 again.
							mCurrentPage -= 1;
						}
					} else { // 没有数据加载
						mCurrentPage -= 1;
					}

					// The adapter's list is replaced with the accumulated rows, then redrawn.
					mMoneyRecordList.clear();
					mMoneyRecordList.addAll(mTempMoneyRecordList);

					mMoneyRecordAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session and page tracking. onPageEnd here and onPageStart in onResume use the same
		// page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmMoneyRecordMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmMoneyRecordMainActivity");
	}
}
