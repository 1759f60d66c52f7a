/*
 * Shows one approval application with its approval records, and lets the applicant delete it while
 * it is still pending. onCreate reads the applyid and sisid extras, builds mAbRequestParams with
 * the identity sysid, listid and applyid, and requests the detail through
 * GetApplyApprovalDetailListener. showApproval fills the views from an Approval. The delete button
 * asks for confirmation, then sends the same params through DeleteArrpovalApplyListener.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.office.approval.adapter.ApprovalRecordAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请审批详情：按"applyid"向服务端取申请及其审批记录。"sisid"是申请人的sysid，
 * 申请人本人查看尚未审批的申请时可以删除，删除成功后以RESULT_OK返回。
 */
public class ApplyArrpovalDetailActivity extends BaseActivity {

	/**
	 * Set to the activity itself in onCreate; the listeners read it for toasts and dialogs.
	 */
	Context mContext;

	@ViewInject(R.id.approval_detail_name)
	private TextView mNameView;
	@ViewInject(R.id.approval_detail_time)
	private TextView mTimeView;
	@ViewInject(R.id.approval_detail_type)
	private TextView mTypeView;
	@ViewInject(R.id.approval_detail_content)
	private TextView mContentView;
	@ViewInject(R.id.approval_detail_duration)
	private TextView mDurationView;
	@ViewInject(R.id.approval_detail_state)
	private TextView mStateView;
	@ViewInject(R.id.approval_detail_records)
	private NoScrollListView mRecordListView;
	@ViewInject(R.id.approval_detail_delete)
	private TextView mDeleteBtn;

	/** 请求和删除共用的进度框 */
	Dialog mDialog;

	/**
	 * Both may be null when the intent lacks them, and a null mApplyUserId hides the delete
	 * button.
	 */
	private String mApplyId;
	private String mApplyUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_apply_approval_detail);
		ViewUtils.inject(this);
		mContext = this;

		getTitleBar().setTitleText(R.string.approval_detail_title);
		getTitleBar().setTitleBarBackground(R.drawable.top_bg);
		getTitleBar().setTitleTextColor(getResources().getColor(R.color.white));
		getTitleBar().setLogo(R.drawable.button_selector_back);

		Intent intent = getIntent();
		if (intent != null) {
			mApplyId = intent.getStringExtra("applyid");
			mApplyUserId = intent.getStringExtra("sisid");
		}
		// Params must be filled before the request below, which sends mAbRequestParams as they
		// stand. The later delete request reuses them unchanged, so its applyid also comes from
		// here.
		initParams();
		mQkyApplication.mQkyHttpConfig.qkyGetApplyApprovalDetail(mAbRequestParams,
				new GetApplyApprovalDetailListener(this, mContext));
	}

	private void initParams() {
		// When the application has no cached identity yet, it is loaded from the local database
		// and cached back on the application.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// ids and listid are each added only when their part of the identity exists; applyid is
		// put unconditionally.
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("applyid", mApplyId);
	}

	/**
	 * 显示服务端返回的申请
	 */
	final void showApproval(Approval approval) {
		Member user = approval.getUser();
		// Each text falls back to empty when its field is null, so a partial reply still displays.
		mNameView.setText(user != null && user.getUser_name() != null ? user.getUser_name() : "");
		// An empty or null createtime skips DateUtils.formatDate and shows nothing.
		mTimeView.setText(TextUtils.isEmpty(approval.getCreatetime()) ? "" : DateUtils.formatDate(approval.getCreatetime()));
		// Types 1 and 2 get their own labels; any other value, including null, shows the generic
		// label.
		if ("1".equals(approval.getType())) {
			mTypeView.setText(R.string.text_approval_office);
		} else if ("2".equals(approval.getType())) {
			mTypeView.setText(R.string.text_approval_baoxiao);
		} else {
			mTypeView.setText(R.string.text_approval_qita);
		}
		mContentView.setText(approval.getApply_content() != null ? approval.getApply_content() : "");
		// The range shows only when a start date exists. It reads as label, start date, start
		// time, ">>", end date, end time, with each missing part left blank.
		if (!TextUtils.isEmpty(approval.getStartdate())) {
			mDurationView.setText(getResources().getString(R.string.approval_office_apply_time_desc)
					+ approval.getStartdate() + " " + (approval.getStarttime() != null ? approval.getStarttime() : "")
					+ " >> " + (approval.getEnddate() != null ? approval.getEnddate() : "") + " "
					+ (approval.getEndtime() != null ? approval.getEndtime() : ""));
			mDurationView.setVisibility(View.VISIBLE);
		} else {
			mDurationView.setVisibility(View.GONE);
		}
		// 1 通过，2 否决，其余为待审批
		if ("1".equals(approval.getState())) {
			mStateView.setText(R.string.approval_state_pass);
		} else if ("2".equals(approval.getState())) {
			mStateView.setText(R.string.approval_state_refuse);
		} else {
			mStateView.setText(R.string.approval_state_wait);
		}
		// Without approvallist, the record list keeps whatever adapter it had, which on first
		// display is none.
		if (approval.getApprovallist() != null) {
			mRecordListView.setAdapter(new ApprovalRecordAdapter(mContext,
					R.layout.approval_record_listview_item, approval.getApprovallist()));
		}
		// 只有申请人本人、且申请尚未审批时才能删除
		boolean isMine = mApplyUserId != null && mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null
				&& mApplyUserId.equals(mQkyApplication.mIdentityList.getIdentity().getSysid());
		// Example: the applicant viewing an application with state 0 or null sees the delete
		// button; once the state is 1 or 2 it is hidden for everyone.
		if (isMine && !"1".equals(approval.getState()) && !"2".equals(approval.getState())) {
			mDeleteBtn.setVisibility(View.VISIBLE);
		} else {
			mDeleteBtn.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.approval_detail_delete)
	@SuppressLint("InflateParams")
	public void onDeleteClick(View v) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view, null);
		TextView title = (TextView) layout.findViewById(R.id.id_dialog_title);
		TextView cancel = (TextView) layout.findViewById(R.id.id_dialog_cancel);
		TextView ok = (TextView) layout.findViewById(R.id.id_dialog_ok);
		title.setText(R.string.dialog_delete_apply);
		final Dialog dialog = new Dialog(mContext, R.style.app_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reuses mAbRequestParams from initParams, so the delete sends the same ids,
				// listid and applyid as the detail request. The confirm dialog closes right after
				// the call, while the progress dialog follows the request itself.
				mQkyApplication.mQkyHttpConfig.qkyDeleteApply(mAbRequestParams,
						new DeleteArrpovalApplyListener(ApplyArrpovalDetailActivity.this, mContext));
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking brackets the visible period: page start on resume and page end on pause,
		// each called next to the session call.
		MobclickAgent.onPageEnd("ApplyArrpovalDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyArrpovalDetailActivity");
		MobclickAgent.onResume(this);
	}
}
