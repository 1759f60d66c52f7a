/*
 * Shows the paged money plans of one agreement and lets the user add, edit or delete them. The
 * agreement id comes from the launching intent; without it the screen closes at once. Pulling down
 * reloads page one and pulling up asks for the next page. Both use the shared request params, with
 * pageNum rewritten each time, and GetMoneyPlanListListener merges the answers. Tapping a row
 * opens a bottom action sheet that leads to editing, adding a record or a delete confirmation.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.MoneyPlan;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.MoneyPlanAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同 - 回款计划
 */
public class CrmMoneyPlanMainActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * One-based number of the last page requested. onFooterLoad raises it before the request, and
	 * the list listener lowers it again when that page fails or is empty.
	 */
	int mCurrentPage = 1;
	Context mContext;
	/**
	 * Progress dialog shared with the delete listener, which creates it on the first delete and
	 * reuses it afterwards.
	 */
	public Dialog mDialog;
	private AbTitleBar mAbTitleBar;
	@ViewInject(R.id.amtvrefresh_listview)
	private ListView mListView;
	List<MoneyPlan> mServerMoneyPlanList;
	/**
	 * Holds every page merged so far; after each successful response it is copied into
	 * mMoneyPlanList.
	 */
	List<MoneyPlan> mTempMoneyPlanList;
	/**
	 * The adapter's list. It is filled in place with clear and addAll rather than reassigned, so
	 * the adapter keeps working on the same object.
	 */
	List<MoneyPlan> mMoneyPlanList;
	MoneyPlanAdapter mMoneyPlanAdapter;
	/**
	 * Overwritten from the intent and becomes null if the extra is absent; TextUtils.isEmpty
	 * treats null as empty too.
	 */
	String mAgreementId = "";

	/**
	 * 列表点击时弹出操作对话框
	 */
	static void showPlanDialog(CrmMoneyPlanMainActivity activity, MoneyPlan plan) {
		activity.showDialog(plan);
	}

	/**
	 * 初始化参数
	 */
	private void initParams() {
		// Reads the identity list from the local database only when the application has not cached
		// it yet.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		// Every list request reuses these params; only pageNum is rewritten per request.
		mAbRequestParams.put("agreementid", mAgreementId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.common_list_refresh_layout);
		ViewUtils.inject(this); // 注解xUtils
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			mAgreementId = intent.getStringExtra("agreementid");
		}
		// With no agreement id there is nothing to list, so the activity closes before any view or
		// request is set up.
		if (TextUtils.isEmpty(mAgreementId)) {
			finish();
		} else {
			initTitleBar();
			mMoneyPlanList = new ArrayList<MoneyPlan>();
			mTempMoneyPlanList = new ArrayList<MoneyPlan>();
			initParams();
			mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.amtvrefresh_view);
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
			mMoneyPlanAdapter = new MoneyPlanAdapter(mContext,
					R.layout.crm_money_plan_item, mMoneyPlanList);
			mListView.setAdapter(mMoneyPlanAdapter);
			mListView.setOnItemClickListener(new CrmMoneyPlanMainActivity$PlanItemClickListener(this));
			// Starts the first load through the pull-to-refresh header, the same call used after a
			// successful edit or add.
			mAbPullToRefreshView.headerRefreshing(); // 刷新数据
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.huikuanjihua_liebiao);
		mAbTitleBar.setTitleBarBackground(R.drawable.common_top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color_black));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView mRightImage = new ImageView(mContext);
		mRightImage.setImageResource(R.drawable.icon_add_tiny);
		mAbTitleBar.addRightView(mRightImage);
		mRightImage.setOnClickListener(new CrmMoneyPlanMainActivity$AddPlanClickListener(this));
	}

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	protected final static int EDITPLAN = 0;

	protected final static int ADDPLAN = 1;

	protected final static int ADDRECORD = 2;

	/**
	 * startActivityForResult的返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Edit and add-plan results reload from page one only on RESULT_OK. Other request codes
		// and a cancelled child change nothing.
		switch (requestCode) {
		case EDITPLAN:
			if (resultCode == RESULT_OK) {
				mAbPullToRefreshView.headerRefreshing(); // 刷新数据
			}
			break;
		case ADDPLAN:
			if (resultCode == RESULT_OK) {
				mAbPullToRefreshView.headerRefreshing(); // 刷新数据
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出对话框
	 * @param moneyPlan
	 */
	@SuppressLint("InflateParams")
	private void showDialog(final MoneyPlan moneyPlan) {
		if (moneyPlan != null) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_delete_bottom, null);
			// The sheet is built anew for each tap. Each button's listener receives this dialog so
			// it can close the sheet before acting.
			final Dialog dialog = new Dialog(this, R.style.dialog_normal);
			dialog.setContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.dialog_bottom_to_dialog_animation);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			TextView update = (TextView) layout.findViewById(R.id.update);
			TextView delete = (TextView) layout.findViewById(R.id.delete);
			TextView cancel = (TextView) layout.findViewById(R.id.cancel);
			TextView addrecord = (TextView) layout.findViewById(R.id.addrecord);

			update.setOnClickListener(new CrmMoneyPlanMainActivity$EditPlanClickListener(this, dialog, moneyPlan));

			delete.setOnClickListener(new CrmMoneyPlanMainActivity$DeletePlanClickListener(this, dialog, moneyPlan));
			addrecord.setOnClickListener(new CrmMoneyPlanMainActivity$AddRecordClickListener(this, dialog));
			cancel.setOnClickListener(new CrmMoneyPlanMainActivity$CancelPlanDialogClickListener(this, dialog));

		}
	}

	/**
	 * 删除弹出框
	 * @param moneyPlan
	 */
	@SuppressLint("InflateParams")
	final void showDeleteDialog(final MoneyPlan moneyPlan) {
		// Reached from DeletePlanClickListener after the action sheet has closed; a null plan
		// shows nothing.
		if (moneyPlan != null) {
			LayoutInflater factory = LayoutInflater.from(mContext);
			LinearLayout deleteView = (LinearLayout) factory.inflate(
					R.layout.dialog_delete, null);
			TextView deleteTitle = (TextView) deleteView
					.findViewById(R.id.delete_title);
			TextView deleteBottonYes = (TextView) deleteView
					.findViewById(R.id.ok_button);
			TextView deleteBottonNo = (TextView) deleteView
					.findViewById(R.id.no_button);

			deleteTitle.setText(R.string.dialog_isDelete_content);

			final Dialog deleteAlertDialog = new Dialog(mContext,
					R.style.dialog_normal);
			deleteAlertDialog.show();
			deleteAlertDialog.getWindow().setContentView(deleteView);

			// The yes button sends the delete request and closes this dialog. The no button gets
			// its own listener with the same dialog.
			deleteBottonYes.setOnClickListener(new CrmMoneyPlanMainActivity$ConfirmDeleteClickListener(this, moneyPlan, deleteAlertDialog));
			deleteBottonNo.setOnClickListener(new CrmMoneyPlanMainActivity$CancelDeleteClickListener(this, deleteAlertDialog));
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Back to page one: the counter is reset and the merge list emptied, so the response
		// replaces what is shown.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", ""
				+ mCurrentPage);
		mTempMoneyPlanList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetMoneyPlanList(mAbRequestParams,
				new CrmMoneyPlanMainActivity$GetMoneyPlanListListener(this, mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Seeds the merge list with the rows already shown, so the next page is appended after
		// them. For example, with page 1's 20 rows shown, the counter becomes 2, page 2 is
		// requested and its rows follow those 20.
		mTempMoneyPlanList.clear();
		mTempMoneyPlanList.addAll(mMoneyPlanList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", ""
				+ mCurrentPage);
		mQkyApplication.mQkyHttpConfig.qkyGetMoneyPlanList(mAbRequestParams,
				new CrmMoneyPlanMainActivity$GetMoneyPlanListListener(this, mContext));
	}
	
	@Override
	protected void onPause() {
		// Pause and resume report this screen to the analytics agent under a fixed page name,
		// ending and starting the page in pairs.
		super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CrmMoneyPlanMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CrmMoneyPlanMainActivity");
	}
}
