/*
 * Turns broadcasts aimed at the office feed into in-place updates of an OfficeFragment's event
 * list. A create broadcast makes the fragment reload page one through refreshEvent. An edit
 * broadcast carries an "eventid" extra plus boolean flags. The matching Event is looked up with
 * getEventByID, and each set flag changes that object or removes it from mEventList, then tells
 * the shared mEventAdapter to redraw. Several flags may be set in one intent, and they are applied
 * in the order written.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiver extends BroadcastReceiver {
	/**
	 * Fragment whose list, adapter and reload method every branch below works on; set once in the
	 * constructor.
	 */
	final OfficeFragment officeFragment;

	public MessageReceiver(OfficeFragment officeFragment) {
		this.officeFragment = officeFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (OfficeFragment.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			officeFragment.refreshEvent();
			  
		} else if (OfficeFragment.MESSAGE_EDIT_RECEIVED_ACTION.equals(intent.getAction())) {
			AbLogUtil.i("devtag", "MESSAGE_EDIT_RECEIVED_ACTION");
			
			// Compared against each row's sysid; the boolean flags below all default to false, so
			// an intent with none of them set does nothing beyond the lookup.
			String id = intent.getStringExtra("eventid");
			boolean isCommentEvent = intent.getBooleanExtra("intent_comment_event", false);
			boolean isZanEvent = intent.getBooleanExtra("intent_zan_event", false);
			boolean isCollectEvent = intent.getBooleanExtra("intent_collent_event", false);
			
			boolean isRemoveEvent = intent.getBooleanExtra("intent_remove_event", false);
			boolean isCommentDeleteEvent = intent.getBooleanExtra("intent_comment_delete", false);
			boolean isMarkLogEvent = intent.getBooleanExtra("intent_mark_log", false);
			boolean isUpdateProgressEvent = intent.getBooleanExtra("intent_update_progress", false);
			boolean isForWardApproval = intent.getBooleanExtra("intent_forward_apply", false);
			boolean isApprovalEvent = intent.getBooleanExtra("intent_approval_event", false);
			boolean isDeleteApprovalEvent = intent.getBooleanExtra("intent_delete_approval_event", false);
			
			// Null when no adapter row has this sysid, for example an event not yet on a loaded
			// page; the whole intent is then ignored.
			Event event = officeFragment.getEventByID(id);
			
			if (event != null) {
				// 新增评论
				if (isCommentEvent) {
					
					int discussnum = 0;
					
					try {
						// A missing or non-numeric count leaves discussnum at 0, so the new
						// comment turns it into "1".
						discussnum = Integer.parseInt(event.getDiscussnum());
					}catch(Exception e) {
						AbLogUtil.e("OfficeFragment", "parseInt error");
					}
					 
					discussnum++;
					event.setDiscussnum(discussnum+"");
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				// 删除评论
				if(isCommentDeleteEvent) {
					int discussnum = 0;
					
					try {
						discussnum = Integer.parseInt(event.getDiscussnum());
					}catch(Exception e) {
						AbLogUtil.e("OfficeFragment", "parseInt error");
					}
					 
					// The decrement is floored at zero, so "0" or an unparseable count stays "0"
					// instead of becoming "-1".
					discussnum--;
					if (discussnum < 0) {
						discussnum = 0;
					}
					
					event.setDiscussnum(discussnum+"");
					officeFragment.mEventAdapter.notifyDataSetChanged();
					
				}
				// 删除动态
				if(isRemoveEvent) {
					// Removes the same object found above; the adapter was built over mEventList,
					// so the row disappears on the next redraw.
					officeFragment.mEventList.remove(event);
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				if(isZanEvent) {
					
					// Toggle: "1" becomes "0", and any other value, including null, becomes "1".
					if ("1".equals(event.getIszan())) {
						event.setIszan("0");
					} else {
						event.setIszan("1");
					}
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				if(isCollectEvent) {
					
					if ("1".equals(event.getIscolleced())) {
						event .setIscolleced("0");
					} else {
						event .setIscolleced("1");
					}
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				/**
				 * 标志日志已阅读
				 */
				if(isMarkLogEvent) {
					event.setStatus(1);
					
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				/**
				 * 移交审批后添加ApproRecord
				 */
				if(isForWardApproval) {
					// A forward sets status 3 and rebuilds the approval list as a new copy, so the
					// record is appended without changing the old list object in place.
					event.setStatus(3);
					List<ApproRecord> mApprovalList = new ArrayList<ApproRecord>();
					if(event.getApprovallist()!=null){
						mApprovalList.addAll(event.getApprovallist());
					}
					if(intent.getExtras() != null){
						// Both extras are optional; a missing record or approver leaves that part
						// of the event untouched.
						ApproRecord mApproRecord = (ApproRecord) intent.getExtras().get("record");
						Member mApprover = (Member) intent.getExtras().get("approvaler");
						if (mApproRecord != null) {
							mApprovalList.add(mApproRecord);
						}
						if (mApprover != null) {
							event.setApprovaluser(mApprover);//设置审批人
						}
					}
						
					event.setApprovallist(mApprovalList);
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				/**
				 * 更新进度
				 */
				if(isUpdateProgressEvent) {
					// Falls back to 1 when the intent carries no "status" extra.
					event.setStatus(intent.getIntExtra("status", 1));
					
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				/**
				 * 审批操作后
				 */
				if(isApprovalEvent) {
					
					
					// Unlike the progress branch, the fallback here is 0 when "status" is absent.
					event.setStatus(
							intent.getIntExtra("status", 0));
					List<ApproRecord> mApprovalList = new ArrayList<ApproRecord>();
					
					if(event.getApprovallist()!=null){
						mApprovalList.addAll(event.getApprovallist());
					}
					
					if(intent.getExtras() != null){
						// Appended after the existing records, so the list keeps its earlier
						// entries in their original order.
						ApproRecord mApproRecord = (ApproRecord) intent.getExtras().get("record");
						if (mApproRecord != null) {
							mApprovalList.add(mApproRecord);
						}
					}
					
					event.setApprovallist(mApprovalList);//设置审批列表
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
				/**
				 * 申请删除
				 */
				if (isDeleteApprovalEvent) {
					// Same removal as the remove-event flag: the row is dropped from the list the
					// adapter shows.
					officeFragment.mEventList.remove(event);
					officeFragment.mEventAdapter.notifyDataSetChanged();
				}
				
			}
		}
	}
}
