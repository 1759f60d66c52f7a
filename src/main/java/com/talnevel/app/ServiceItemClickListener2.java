/*
 * Opens a screen for the tapped service cell based on the tagged model's sysType. Cells with a
 * null tag and sysType -1 do nothing. -2 opens the work screen only when a qiUserid other than "0"
 * is stored. Any other value opens the list screen with the type and name.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.talnevel.app.model.ServiceModel;

class ServiceItemClickListener2 implements OnItemClickListener {
	final CompanyMainActivity activity;
	ServiceItemClickListener2(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ((ServiceModel)view.getTag() != null
				&& ((ServiceModel)view.getTag()).getSysType() != -1) {
			if (((ServiceModel)view.getTag())
					.getSysType() == -2) {
				// A missing qiUserid defaults to "0", and "0" shows the toast instead of opening
				// the screen.
				if (activity.userPrefs.getString("qiUserid", "0") != null&&!"0".equals(activity.userPrefs.getString("qiUserid", "0"))) {
					Intent intent = new Intent(activity,CompanyWorkActivity.class);
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "您的办公信息初始化失败，请联系客服人员解决", Toast.LENGTH_SHORT).show();
				}
			}else{
				Intent intent = new Intent(
						activity,
						CompanyInternetListActivity.class);
				// The type travels as a string extra, so sysType 3 becomes "3".
				intent.putExtra("type", ((ServiceModel)view.getTag()).getSysType() + "");
				intent.putExtra("title", ((ServiceModel)view.getTag()).getTypeName());
				activity.startActivity(intent);
			}
		}
	}
}
