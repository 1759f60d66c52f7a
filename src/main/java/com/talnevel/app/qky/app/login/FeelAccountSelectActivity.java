/*
 * Quick-login screen listing four role names; tapping a row sends the login request for the
 * account at the same index. onCreate builds the title bar, fills the parallel name and account
 * lists, and binds the names through FeelAccountAdapter. loginQKYTask posts the credentials
 * through the application's HTTP config, and LoginHttpResponseListener then drives the progress
 * dialog held in mDialog and the move to the next screen. onResume and onPause report page start
 * and end to the analytics agent.
 */
package com.talnevel.app.qky.app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.personal.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FeelAccountSelectActivity extends BaseActivity {
	private AbTitleBar mAbTitleBar;
	Context mContext;
	// 提示
	public Dialog mDialog;
	@ViewInject(R.id.mListView)
	private ListView mListView;

	private List<String> mDicList;
	private FeelAccountAdapter mFeelAccountAdapter;
	List<User> mUserList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_list);
		ViewUtils.inject(this);

		mContext = this;

		initTitleBar();

		// Must run before the adapter is built, because the adapter is given mDicList.
		initList();
		mFeelAccountAdapter = new FeelAccountAdapter(mContext, R.layout.item_text_selected1, mDicList);
		mListView.setAdapter(mFeelAccountAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes mUserList directly, so mUserList must keep the same
				// order and length as mDicList: tapping row 2, the third label, logs in with the
				// third account.
				loginQKYTask(mUserList.get(position));
			}
		});
	}

	private void initList() {
		mDicList = new ArrayList<String>();
		mDicList.add("CEO");
		mDicList.add("销售总监");
		mDicList.add("销售经理");
		mDicList.add("销售代表");
		
		// Accounts are added in the same order as the labels above.
		mUserList = new ArrayList<User>();
		User user01 = adduser("ceo@demo.example", "PASSWORD_PLACEHOLDER");
		User user02 = adduser("director@demo.example", "PASSWORD_PLACEHOLDER");
		User user03 = adduser("manager@demo.example", "PASSWORD_PLACEHOLDER");
		User user04 = adduser("sales@demo.example", "PASSWORD_PLACEHOLDER");
		mUserList.add(user01);
		mUserList.add(user02);
		mUserList.add(user03);
		mUserList.add(user04);
	}
	
	/**
	 * Builds a User with only the account and password fields set.
	 */
	private User adduser(String account, String passwd){
		User user = new User();
		user.setAccount_Number(account);
		user.setPassword(passwd);
		return user;
	}

	private void initTitleBar() {
		// 获取自定义标题栏
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.tag_account_info1);
		mAbTitleBar.setTitleBarBackground(R.drawable.ab_top_solid_dark_blue);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.ic_launcher);

		ImageView rightIcon = new ImageView(mContext);
		rightIcon.setImageResource(R.drawable.ab_title_sumbit1);
		mAbTitleBar.addRightView(rightIcon);
	}
	
	/**
	 * 用户快捷登录
	 */
	public void loginQKYTask(User user) {
		// A null user only logs a message; no request is sent.
		if(user != null) {
			mAbRequestParams.put("account", user.getAccount_Number());
			mAbRequestParams.put("passwd", user.getPassword());
			mQkyApplication.mQkyHttpConfig.qkyLogin(mAbRequestParams, new LoginHttpResponseListener(this, mContext));
		} else {
			AbLogUtil.i(mContext, "登录用户对象为空.......aUser=" + user);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeelAccountSelectActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same page name so the analytics visit
		// pairs up.
		MobclickAgent.onPageStart("FeelAccountSelectActivity");
		MobclickAgent.onResume(this);
	}
}
