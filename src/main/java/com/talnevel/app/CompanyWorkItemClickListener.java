/*
 * Maps a tap on the company work grid to a screen. Only the position picks the target, so the
 * order of entries in the grid's data must match these case numbers. Positions 0, 1 and 3 all open
 * MainFrameActivity and differ only by the "type" extra. Positions 2 and 4 to 9 each start their
 * own activity with no extras. Position 10 first builds a Social from preferences and then opens
 * the company settings screen. Any other position does nothing.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.model.back.Social;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyMainActivity;
import com.talnevel.app.qky.app.modules.office.approval.activity.ApprovalUndoListActivity;
import com.talnevel.app.qky.app.modules.office.backstage.activity.BackCompanyMessageActivity;
import com.talnevel.app.qky.app.modules.office.bulletin.activity.BulletinActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.MainLogActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;
import com.talnevel.app.qky.app.modules.office.sign.activity.SignInMainActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.MainTaskActivity;

/**
 * 公司工作点击事件
 * 
 */
class CompanyWorkItemClickListener implements AdapterView.OnItemClickListener {

	final CompanyWorkActivity activity;

	CompanyWorkItemClickListener(CompanyWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		// Position 0 sends type 0 and position 1 sends type 1.
		case 0:
			Intent clientMessageIntent = new Intent(activity,
					MainFrameActivity.class);
			clientMessageIntent.putExtra("type", 0);
			activity.startActivity(clientMessageIntent);
			break;
		case 1:
			Intent clientIntent = new Intent(activity,
					MainFrameActivity.class);
			clientIntent.putExtra("type", 1);
			activity.startActivity(clientIntent);
			break;
		case 2:// 任务；

			Intent taskintent = new Intent(activity,
					MainTaskActivity.class);
			activity.startActivity(taskintent);
			break;
		// Position and type differ here: position 3 sends type 2.
		case 3:
			Intent collectIntent = new Intent(activity,
					MainFrameActivity.class);
			collectIntent.putExtra("type", 2);
			activity.startActivity(collectIntent);
			break;
		case 4:// 申请
			Intent applyIntent = new Intent(activity,
					ApplyMainActivity.class);
			activity.startActivity(applyIntent);
			break;
		case 5:// 审批
			Intent approveIntent = new Intent(activity,
					ApprovalUndoListActivity.class);
			activity.startActivity(approveIntent);
			break;
		case 6:// 消息
			Intent messageIntent = new Intent(activity,
					InformActivity.class);
			activity.startActivity(messageIntent);
			break;
		case 7:// 签到
			Intent signIntent = new Intent(activity,
					SignInMainActivity.class);
			activity.startActivity(signIntent);
			break;
		case 8:// 公告
			Intent bulletinIntent = new Intent(activity,
					BulletinActivity.class);
			activity.startActivity(bulletinIntent);
			break;
		case 9:// 日志
			Intent logIntent = new Intent(activity,
					MainLogActivity.class);
			activity.startActivity(logIntent);
			break;
		case 10:// 设置

			// The new Social replaces any earlier one stored on the activity. Its list name and
			// sysid come from the corpName and qiCorpid preferences, which are empty strings when
			// unset.
			activity.social = new Social();
			activity.social.setListname(activity.userPrefs.getString("corpName", ""));
			activity.social.setSysid(activity.userPrefs.getString("qiCorpid", ""));

			Intent setIntent = new Intent(activity,
					BackCompanyMessageActivity.class);
			// The department id is fixed at "0" and the department name is the company name. Both
			// travel with the Social, which must be Serializable or Parcelable for putExtra to
			// accept it.
			setIntent.putExtra("departid", "0");
			setIntent.putExtra("social", activity.social);
			setIntent.putExtra("departname", activity.userPrefs.getString("corpName", ""));
			activity.startActivity(setIntent);
			break;
		default:
			break;
		}
	}

}
