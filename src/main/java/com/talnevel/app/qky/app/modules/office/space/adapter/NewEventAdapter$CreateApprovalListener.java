/*
 * Submits an approval decision on one Event and, if the server accepts it, rewrites that Event
 * locally so the list shows the outcome without reloading. The target Event, the entered text and
 * the decision code are fixed at construction. onStart logs the adapter's request parameters and
 * shows the shared progress dialog, and onFinish dismisses it. On success the Event's status, its
 * ApprovalRecord and its list of ApproRecord entries are all updated before notifyDataSetChanged
 * redraws the list.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.space.ApprovalRecord;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

class NewEventAdapter$CreateApprovalListener extends BaseListener {

	/**
	 * 创建新审批
	 */
	public NewEventAdapter$CreateApprovalListener(final NewEventAdapter adapter,
			final Context context,
			final Event selectApproval, final String apprvalContent,
			final int result) {
		super(adapter.mContext);
		this.adapter = adapter;
		this.selectApproval = selectApproval;
		this.apprvalContent = apprvalContent;
		// result is stored as given. onSuccess treats exactly 1 as approval and every other value
		// as rejection.
		this.result = result;
	}

	final NewEventAdapter adapter;

	private Event selectApproval;

	private String apprvalContent;

	private int result;

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(adapter.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		try {
			if (adapter.mDialog != null) {

				adapter.mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		// mAbRequestParams is read from the adapter, so it must be non-null before this request
		// starts.
		AbLogUtil.i("yinyin", "mpar" + adapter.mAbRequestParams.getParamString());
		if (adapter.mDialog == null) {
			adapter.mDialog = QkyCommonUtils.createProgressDialog(adapter.mContext, "提交中...");
			adapter.mDialog.show();
		} else if (!adapter.mDialog.isShowing()) {
			adapter.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			AbToastUtil.showToast(adapter.mContext, "审批成功");
			// The status is set to result unchanged, for example 1 after an approval.
			selectApproval.setStatus(result);
			ApprovalRecord approvalRecord = selectApproval.getApprovalrecord();
			// An existing record is reused, so any field not set below keeps its old value. A new
			// record is made only when the Event has none.
			if (approvalRecord == null)
				approvalRecord = new ApprovalRecord();
			// If there is no approval user, the record keeps its previous user and department.
			if (selectApproval.getApprovaluser() != null) {
				approvalRecord.setUser(selectApproval.getApprovaluser());
				approvalRecord.setDepartname(selectApproval.getApprovaluser()
						.getDepartname());
			}
			ApproRecord approRecord = new ApproRecord();
			// A result of 1 writes "同意" into the conclusion, the desc and the new entry's status
			// text. A result of 2, or any other value, writes "驳回" into all three.
			if (result == 1) {
				approvalRecord.setConclusion("同意");
				approvalRecord.setDesc("同意");
				approRecord.setStatusstr("同意");
			} else {
				approvalRecord.setConclusion("驳回");
				approvalRecord.setDesc("驳回");
				approRecord.setStatusstr("驳回");
			}

			selectApproval.setApprovalrecord(approvalRecord);
			approRecord.setApprpuser(selectApproval.getApprovaluser());
			approRecord.setApproval_content(apprvalContent);
			approRecord.setCreatetime(DateUtil.getTime());

			// The old entries are copied into a new list and the new entry is appended, so the
			// newest decision comes last. A null old list yields a list with one item.
			List<ApproRecord> list = new ArrayList<ApproRecord>();

			if (selectApproval.getApprovallist() != null) {
				list.addAll(selectApproval.getApprovallist());
			}
			list.add(approRecord);
			selectApproval.setApprovallist(list);
			adapter.notifyDataSetChanged();

		} else {
			AbToastUtil.showToast(adapter.mContext, object.getString("msg"));

		}
		// The whole reply is logged on both the success path and the failure path.
		AbLogUtil.i(adapter.mContext, object.toString());
	}
}
