/*
 * Menu of permission categories. Each row opens BackProxyMemberListActivity with a different
 * "enroleid" string. initViewId looks up every row once and sets this activity as its click
 * listener. onClick maps the clicked row's view id to its role id. The group chat row and its
 * companion view keep their layout visibility unless the value at index 5 of the
 * QkyCommonUtils.GetProxy list is true, in which case both become visible.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 权限管理
 */
public class BackPermissionsManageActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mBack;
	/**管理员权限**/
	private LinearLayout mAdministratorPermissions;
	/**群聊权限**/
	private LinearLayout mSocialCreateLinear;
	/**
	 * Made visible together with mSocialCreateLinear when the group chat flag is set.
	 */
	private View mSocialCreateView;
	/**会议权限**/
	private LinearLayout mConferencePermissions;
	/**公告权限**/
	private LinearLayout mAnnouncement;
	/**活动管理**/
	private LinearLayout mEventManagement;
	/**所有任务**/
	private LinearLayout mLookallTask;
	/**所有申请**/
	private LinearLayout mlookallApply;
	/**文件圈权限**/
	private LinearLayout mCloud;
	
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_permissions_manage);
		mContext = this;
		initViewId();
	}
	
	/**
	 * Every id looked up here must exist in back_permissions_manage, because each result is used
	 * right away to set a listener or visibility.
	 */
	private void initViewId() {
		mBack = (ImageView) this.findViewById(R.id.back);
		mBack.setOnClickListener(this);
		
		mAdministratorPermissions = (LinearLayout) this.findViewById(R.id.back_permissions_manage_administrator_permissions);
		mAdministratorPermissions.setOnClickListener(this);
		
		mSocialCreateLinear = (LinearLayout) this.findViewById(R.id.back_permissions_manage_social_create);
		mSocialCreateLinear.setOnClickListener(this);
		mSocialCreateView = this.findViewById(R.id.back_permissions_manage_social_create_view);
		
		mAnnouncement = (LinearLayout) this.findViewById(R.id.back_permissions_manage_announcement);
		mAnnouncement.setOnClickListener(this);
		
		mEventManagement = (LinearLayout) this.findViewById(R.id.back_permissions_manage_event_management);
		mEventManagement.setOnClickListener(this);
		
		mConferencePermissions = (LinearLayout) this.findViewById(R.id.back_permissions_manage_conference_permissions);
		mConferencePermissions.setOnClickListener(this);
		mLookallTask = (LinearLayout) this.findViewById(R.id.back_permissions_manage_look_all_task);
		mLookallTask.setOnClickListener(this);
		
		mlookallApply = (LinearLayout) this.findViewById(R.id.back_permissions_manage_look_all_apply);
		mlookallApply.setOnClickListener(this);
		
		mCloud = (LinearLayout) this.findViewById(R.id.back_permissions_manage_cloud);
		mCloud.setOnClickListener(this);
		
		// 第6项权限为真时显示群聊权限入口
		if ((Boolean) QkyCommonUtils.GetProxy(mContext).get(5)) {
			// Reached only when the Boolean at index 5 of the GetProxy list is true. The cast
			// needs that list to have at least six entries with a Boolean at that index.
			mSocialCreateLinear.setVisibility(View.VISIBLE);
			mSocialCreateView.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onClick(View v) {
		// Every case except back starts the same member list screen. The cases differ only in the
		// enroleid extra: 7, 10, 1, 5, 6, 4, 8 and 3 for the rows in the order they appear.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.back_permissions_manage_administrator_permissions:
			Intent intent = new Intent(mContext, BackProxyMemberListActivity.class);
			// The value is put as a String, so the receiving screen must read it with
			// getStringExtra.
			intent.putExtra("enroleid", "7");
			// Started without asking for a result, so nothing done on the member list screen
			// returns here.
			startActivity(intent);
			break;
		case R.id.back_permissions_manage_social_create:
			Intent intent1 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent1.putExtra("enroleid", "10");
			startActivity(intent1);
			break;
		case R.id.back_permissions_manage_announcement:
			Intent intent2 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent2.putExtra("enroleid", "1");
			startActivity(intent2);
			break;
		case R.id.back_permissions_manage_event_management:
			Intent intent3 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent3.putExtra("enroleid", "5");
			startActivity(intent3);
			break;
		case R.id.back_permissions_manage_conference_permissions:
			Intent intent4 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent4.putExtra("enroleid", "6");
			startActivity(intent4);
			break;
		case R.id.back_permissions_manage_look_all_task:
			Intent intent5 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent5.putExtra("enroleid", "4");
			startActivity(intent5);
			break;
		case R.id.back_permissions_manage_look_all_apply:
			Intent intent6 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent6.putExtra("enroleid", "8");
			startActivity(intent6);
			break;
		case R.id.back_permissions_manage_cloud:
			Intent intent7 = new Intent(mContext, BackProxyMemberListActivity.class);
			intent7.putExtra("enroleid", "3");
			startActivity(intent7);
			break;
		default:
			break;
		}
	}
}
