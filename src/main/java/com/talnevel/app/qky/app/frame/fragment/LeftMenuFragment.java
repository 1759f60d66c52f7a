/*
 * Shows the signed-in user's profile in a side menu and sends its buttons to other screens.
 * Lifecycle order matters here. onAttach stores the activity, the application and the image
 * loader, and onViewCreated binds the annotated views and click handlers. initDisplay then fills
 * the views from the identity held by the application, and it runs again on every onStart. When no
 * identity is held, or the user logs out, the host activity is replaced by the login screen.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.activity.CommunityListActivity;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.login.LoginActivity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.modules.personal.PersonInfoActivity;
import com.talnevel.app.qky.app.modules.set.activity.FeedbackActivity;
import com.talnevel.app.qky.app.modules.set.activity.SettingActivity;
import com.talnevel.app.qky.core.widget.image.RoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class LeftMenuFragment extends BaseFragment {
	
	public static final String TAG = "LeftMenuFragment";

	@ViewInject(R.id.mMainUserLogo)
	private RoundedImageView imageView_user_head;   //用户头像

	@ViewInject(R.id.mMainUserName)
	private TextView txt_user_name;      //姓名

	@ViewInject(R.id.mMainUserAot)
	private TextView txt_user_aphorism;//座右铭

	@ViewInject(R.id.mMainUserJob)
	private TextView txt_user_position; //职位

	@ViewInject(R.id.mMainCompanyName)
	private TextView txt_belongs_company;//所属的公司名称
	
	private Activity mActivity;
	
	private QKYApplication mApplication;
	
	private AbImageLoader mAbImageLoader = null;

	/**
	 * 身份信息
	 */
	private IdentityList mIdentityList = null;

	/**
	 * 初始化显示 头像、姓名 等
	 */
	private void initDisplay() {
		// 获取当前用户的身份信息
		mIdentityList = mApplication.mIdentityList;

		// A null identity means no one is signed in, so the menu sends the user to login and
		// closes the host activity instead of filling the views.
		if (mIdentityList == null) {

			// initDisplay runs from both onActivityCreated and onStart, so an earlier call may
			// already have finished the activity; this guard stops a second toast and a second
			// login screen.
			if (mActivity.isFinishing()) {
				return;
			}

			AbToastUtil.showToast(mApplication, "请登录您的账户");

			Intent intent = new Intent(mActivity, LoginActivity.class);
			startActivity(intent);

			// 关闭 框架Activity
			mActivity.finish();

		} else {

			//用户名
			txt_user_name.setText(mIdentityList.getIdentity().getUser_name());

			//用户头像
			downSetPhoto(mIdentityList.getIdentity().getUserhead_160());

			//所属公司、地区
			txt_belongs_company.setText(mIdentityList.getSocial().getListname());

			//座右铭
			txt_user_aphorism.setText(mIdentityList.getIdentity().getRemark());

		}

	}
	
	public static LeftMenuFragment newInstance() {
		return new LeftMenuFragment();
	}
	
	/**
	 * Loads the avatar into the rounded view, capped at 160 by 160, with the launcher icon shown
	 * while loading, on error and for an empty URL. The loader is created in onAttach, so this
	 * needs the fragment to be attached.
	 */
	public void downSetPhoto(String photoUrl){

		//下载头像
		// 设置最大宽高 160
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);

		// 设置图片显示类
		mAbImageLoader.setLoadingImage(R.drawable.ic_launcher);
		mAbImageLoader.setErrorImage(R.drawable.ic_launcher);
		mAbImageLoader.setEmptyImage(R.drawable.ic_launcher);
		mAbImageLoader.display(imageView_user_head, photoUrl);  // 显示用户头像
		
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onViewCreated has injected the views, so the text views are bound by now.
		initDisplay();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;

		// The cast assumes the application class is QKYApplication, which holds the identity read
		// in initDisplay and cleared in onLogOut.
		mApplication = (QKYApplication) mActivity.getApplication();

		mAbImageLoader = new AbImageLoader(mActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_menu_left, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 发布信息
	 * @param b
	 */
	@OnClick(value = {R.id.mReleaseQky})
	public void onRelease(View b){

		Intent intent = new Intent(mActivity, MainFrameActivity.class);
		startActivity(intent);

	}

	/**
	 * 推荐好友
	 * @param b
	 */
	@OnClick(value = {R.id.mRecommendQky})
	public void onInvite(View b){
	}

	/**
	 * 选择社群
	 * @param b
	 */
	@OnClick(value = {R.id.mChoiceCommunity})
	public void onSelectCommunity(View b){

		Intent intent = new Intent(mActivity, CommunityListActivity.class);
		startActivity(intent);
	}

	/**
	 * 查看个人资料
	 * @param b
	 */
	@OnClick(R.id.mMainUserLogo)
	public void onSeePersonInfo(View b){

		Intent intent = new Intent(mActivity, PersonInfoActivity.class);
		// Passes the signed-in user's system id so the profile screen knows whose data to show.
		intent.putExtra("userId", mApplication.mIdentityList.getIdentity().getSysid());
		startActivity(intent);
	}

	/**
	 * 设置中心
	 * @param b
	 */
	@OnClick(value = {R.id.mSettingCenter})
	public void onSetting(View b){

		Intent intent = new Intent(mActivity, SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * 意见反馈
	 * @param b
	 */
	@OnClick(R.id.mFeedbackQky)
	public void onFeedback(View b){

		Intent intent = new Intent(mActivity, FeedbackActivity.class);
		startActivity(intent);
	}

	/**
	 * 退出系统
	 * @param b
	 */
	@OnClick(R.id.mExitQky)
	public void onLogOut(View b) {

		// 清除 帐号信息
		mApplication.logout();

		// Once the stored account is cleared, the user goes to login and the host activity is
		// finished so it is no longer on the back stack.
		Intent intent = new Intent(mActivity, LoginActivity.class);
		startActivity(intent);

		// 关闭 框架Activity
		mActivity.finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Ends the analytics page visit opened in onResume; both calls use the same page name so
		// they pair up.
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("MainScreen");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Refreshes the menu each time the fragment starts, so an identity changed on another
		// screen shows here.
		initDisplay();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the ViewInject fields and OnClick handlers to this view; every later access to
		// those fields depends on this call.
		ViewUtils.inject(this, view);
	}

}
