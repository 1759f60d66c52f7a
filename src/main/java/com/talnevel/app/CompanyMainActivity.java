/*
 * Runs the app's main screen, a four-tab layout of home service grid, circle feed of dynamics,
 * message list and personal menu, built from one inflated layout whose sections are shown or
 * hidden by changing their visibility. onCreate inflates the root view, list header and footer,
 * and opens the two SharedPreferences stores. Then bindViews wires the widgets and adapters, and
 * loadBuildInfo starts the first asynchronous tasks. onClick switches tabs by recording currentTab
 * and setting visibility according to hasBuild, while onResume re-reads the stored building,
 * company and user values to rebuild the same visibility and refresh labels, counts, push tags and
 * the avatar. Child activities report back through onActivityResult, keyed by the request codes
 * given to startActivityForResult, and their results trigger reloads through task classes that
 * each receive this activity.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talnevel.app.jpush.MyReceiver;
import com.talnevel.app.model.DynamicModel;
import com.talnevel.app.model.ServiceModel;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.CustomProgressDialog;
import com.talnevel.app.view.RefreshableView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

//首页
public class CompanyMainActivity extends Activity implements View.OnClickListener {
	/**
	 * Carries listHeaderView at position 0 and footerView at the end, so a feed row at ListView
	 * position p corresponds to dynamicModels index p - 1.
	 */
	ListView dynamicListView; // 列表
	//下拉刷新view
		RefreshableView refreshableView;
		private LinearLayout myDynamicButton; // 我的动态
		private TextView profileNameLabel; // 名称
		private TextView profileCorpLabel; // 所在公司
		private TextView currentCorpLabel; // 当前公司
		private TextView buildNameLabel; // 楼宇名称

		CircularImage avatarImage;// 动态头像
		CircularImage headerAvatarImage;// 动态头像
		private TextView avatarNameLabel; // 姓名
		TextView avatarDetailLabel;
		private TextView createDynamicButton; // 发表动态
		private TextView userNameLabel;// 用户名称
		private TextView corpNameHeader;// 公司名称

		//游标底部
		private LinearLayout homeTab;
		private LinearLayout circleTab;
		private LinearLayout messageTab;
		private LinearLayout mineTab;
		
		//背景图标
		private ImageView homeTabIcon;
		private ImageView circleTabIcon;
		private ImageView messageTabIcon;
		private ImageView mineTabIcon;
		
		private TextView circleTabLabel;
		private TextView homeTabLabel;
		private TextView messageTabLabel;
		private TextView mineTabLabel;

		private GridView serviceGrid;
		CircularImage profileImage;

		// 标签列
		private LinearLayout myProfileLayout;
		private LinearLayout corpLayout;
		//标题栏
		LinearLayout searchBar;
		LinearLayout searchPanel ;
		EditText searchInput;
		Button searchButton;

		// 消息
		ImageView messageButton; // 消息按钮

		LinearLayout headerEditLayout;
		private LinearLayout coverLayout;
		LinearLayout commentButton; // 评论按钮

		/** 打电话动态组件 */
		private LinearLayout callButton;
		/** 反馈动态组件*/
		private LinearLayout feedbackButton;
		//归纳底部菜单
		private LinearLayout moreSettingButton;//更多设置
		private LinearLayout invitationButton;//邀请按钮
		private View invitationDivider;//邀请按钮间隔线
		private LinearLayout messageSettingButton;//消息设置
		
		TextView menuPhoneLabel; // 号码
		TextView menuUserName;// 用户名
		ImageView profileAvatar;

		View rootView;
		FrameLayout footerView; // 列表底头
		private LinearLayout listHeaderView; // 列表头
		LinearLayout dynamicContentLayout; // 切换区域
		RelativeLayout commentContentLayout; // 切换区域
		LinearLayout ownerActionsLayout; // 物业底部动作
		LinearLayout memberActionsLayout; // 用户底部动作

		LinearLayout circleContentLayout; // 切换区域

		LinearLayout messageContentLayout; // 切换区域
		ListView messageList;
		ServerTypeAdapter messageAdapter;
		//加入圈子区域
		LinearLayout circleJoinPrompt;
		
		/**
		 * The "userInfo" store, read for buildId, corpId, corpName, buildName, user_name,
		 * user_phone, the isShowOpe, isShowMsg and isShowCircle flags, the cover image name and
		 * the avatar path and URL.
		 */
		SharedPreferences userPrefs;
		SharedPreferences.Editor userPrefsEditor;
		
		/**
		 * Obtained from AppCommonUtils and read here only for the integer share_p_id, which
		 * becomes "-1" in task arguments when missing, and the boolean isSuccess.
		 */
		SharedPreferences sharePrefs;
		SharedPreferences.Editor sharePrefsEditor;


		DynamicListAdapter dynamicAdapter;
		ServiceAdapter serviceAdapter;
		CommentAdapter2 pendingTask;

		/**
		 * Backing rows of the circle feed; onActivityResult removes from it and reads item ids by
		 * selectedPosition - 1, then calls notifyDataSetChanged on dynamicAdapter.
		 */
		List<DynamicModel> dynamicModels = new ArrayList<DynamicModel>();
		int currentPage = 1;//加载列表页数
		boolean hasMore = true;

		List<ServiceModel> services = new ArrayList<ServiceModel>();

		// 当前切换内容区
		int currentTab = 1;
		

		BitmapUtils bitmapUtils;
		private BitmapDisplayConfig displayConfig;
		
		//楼宇信息
		boolean hasBuild = true;
		
		/**
		 * Shown in onClick and onActivityResult just before DynamicListTask is started for the
		 * circle feed.
		 */
		CustomProgressDialog progressDialog;

		InputMethodManager inputMethodManager;

		private int screenWidth;

		private Button changeCompanyButton;
		
		/**当前选中的动态的位置*/
		int selectedPosition;

		/**
		 * Handed to JPushInterface.setAliasAndTags in onResume to receive the outcome of alias and
		 * tag registration.
		 */
		final TagAliasCallback tagAliasCallback = new PushAliasCallback2(this);
		
		//消息回掉处理
		@SuppressLint("HandlerLeak")
		Handler uiHandler = new AvatarUpdateHandler(this);

		/**
		 * Request codes match the startActivityForResult calls in onClick: 2 is settings, 3 is
		 * creating a dynamic, 4 is the comment list and 101 is changing company. Request 100 uses
		 * RESULT_OK to mean the selected dynamic was deleted and the custom result code 100 to
		 * mean it was liked.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch(requestCode)
			{
				case 2://更多选项
					if(resultCode == RESULT_OK)
					{
						// Closing this screen when settings returns RESULT_OK ends the main screen
						// as well.
						finish();
					}
					break;
				case 3:
					if(resultCode == RESULT_OK)
					{//重置动态信息
						// Reloads the feed from page 1 with a page size of 10, passing the user id
						// and the stored buildId, so a newly posted dynamic appears after
						// returning.
						new DynamicListTask(CompanyMainActivity.this,10,1,true).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),userPrefs.getString("buildId", "")});
					}
					break;
				case 4:
					if(resultCode == RESULT_OK)
					{//重置评论信息
						new UnreadCountTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1)});
					}
					break;
				case 100:
					if(resultCode == RESULT_OK)
					{//删除成功
						// selectedPosition is treated as a ListView position that counts the
						// header at 0; for example, the first feed row at position 1 removes index
						// 0. A stored position of 0 would give -1, and remove would throw.
						dynamicModels.remove(selectedPosition-1);
						dynamicAdapter.notifyDataSetChanged();
					}else if(resultCode == 100)
					{//点击赞
						// Refetches only the one affected item, passing the model index and that
						// item's id rather than reloading the whole page.
						new DynamicDetailTask(CompanyMainActivity.this,selectedPosition-1).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),dynamicModels.get(selectedPosition-1).getId()+""});
					}
					break;
				case 101:
					if(resultCode == RESULT_OK)
					{//选择楼宇
						
						// Repeats the loading the current tab needs after the stored building or
						// company changed; tab 4 has no case, so nothing reloads while the
						// personal menu is open.
						switch(currentTab)
						{
							case 1:
								//资讯列表
								new ServiceListTask2(CompanyMainActivity.this).execute(new String[]{userPrefs.getString("buildId", "")});
								new LoadUserInfoTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1)});
								break;
							case 2:
								
								// isShowCircle defaults to "0", so a user with no stored flag sees
								// the join prompt instead of a feed request; this mirrors the
								// circle tab branch in onClick.
								if("0".equals(userPrefs.getString("isShowCircle", "0")))
								{
									circleJoinPrompt.setVisibility(View.VISIBLE);
									circleContentLayout.setVisibility(View.GONE);
								}else
								{
									//加载数据
									progressDialog.show();
									new DynamicListTask(CompanyMainActivity.this,10,1,true).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),userPrefs.getString("buildId", "")});
									new UnreadCountTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1)});
									circleJoinPrompt.setVisibility(View.GONE);
									circleContentLayout.setVisibility(View.VISIBLE);
								}
								break;
							case 3:
								//消息列表
								
								new ParkServerTypeTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),userPrefs.getString("corpId", ""), userPrefs.getString("buildId", "")});
								break;
						}
					}
					break;
					
			}
			
		}
		/**
		 * The default "0" makes a missing buildId count as no building, so neither the service
		 * grid nor the user info is requested until a building is stored.
		 */
		private void loadBuildInfo()
		{

			if(!"0".equals(userPrefs.getString("buildId", "0")))
			{
				new ServiceListTask2(CompanyMainActivity.this).execute(new String[]{userPrefs.getString("buildId", "")});
				new LoadUserInfoTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1)});
			}
		}
		

		/**
		 * Inflates a fresh action sheet each call and shows it pinned to the bottom of the window.
		 * The window's focusable flag is true, so it takes key input, and the transparent
		 * background drawable is what PopupWindow on older platform versions needs before outside
		 * touches and the back key can dismiss it.
		 */
		final void showActionPopup(View parent,final int position,final int did,final int pushuid)
		{
			LayoutInflater layoutInflater = getLayoutInflater();  
	        View view = layoutInflater.inflate(R.layout.action_sheet, null); 
	        
	        TextView confimButton = (TextView) view.findViewById(R.id.confim_sheet_button);
	        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_sheet_button);
	        
	        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
	        // The confirm listener receives the list position, did, pushuid and the popup itself,
	        // so the window reference is available to whatever it runs.
	        confimButton.setOnClickListener(new ApplyClickListener(this,position,did,pushuid,popupWindow));
	        
	        cancelButton.setOnClickListener(new DismissPopupListener(this,popupWindow));
	      
	        popupWindow.setTouchable(true);  
	        popupWindow.setTouchInterceptor(new NoOpTouchListener(this));  
	        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);  
		}
		
		/**
		 * Reuses the action_sheet layout but relabels the confirm button as reply, and forwards
		 * did, corpId, buildId and pushUid to ShowCommentInputListener together with the popup.
		 */
		final void showReplyPopup(View parent,final int did,final int corpId,final int buildId,final int pushUid)
		{
			LayoutInflater layoutInflater = getLayoutInflater();  
	        View view = layoutInflater.inflate(R.layout.action_sheet, null); 
	        
	        TextView confimButton = (TextView) view.findViewById(R.id.confim_sheet_button);
	        confimButton.setText("回复");
	        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_sheet_button);
	        
	        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
	        confimButton.setOnClickListener(new ShowCommentInputListener(this,popupWindow,did,corpId,buildId,pushUid));
	        
	        cancelButton.setOnClickListener(new DismissWindowListener(this,popupWindow));
	        popupWindow.setTouchable(true);  
	        popupWindow.setTouchInterceptor(new TouchIgnoreListener(this));  
	        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);  
		}
		/**
		 * Must run after onCreate has inflated listHeaderView and footerView, because several
		 * lookups search listHeaderView rather than the content view, and both views are attached
		 * to dynamicListView here.
		 */
		private void bindViews() {
			// 业主操作菜单
			ownerActionsLayout = (LinearLayout) findViewById(R.id.owner_actions_layout);
			// 成员操作菜单
			memberActionsLayout = (LinearLayout) findViewById(R.id.member_actions_layout);
			// 切换公司
			changeCompanyButton = (Button)findViewById(R.id.company_main_change_corp);
			changeCompanyButton.setOnClickListener(this);
			//加入圈子区域
			circleJoinPrompt = (LinearLayout) findViewById(R.id.join_circle_promt_layout);
			
			//底部设置栏
			moreSettingButton = (LinearLayout) findViewById(R.id.more_setting_button);
			moreSettingButton.setOnClickListener(this);
			feedbackButton = (LinearLayout)findViewById(R.id.feedback_button);
			feedbackButton.setOnClickListener(this);
			callButton = (LinearLayout) findViewById(R.id.call_button);
			callButton.setOnClickListener(this);
			
			menuUserName = (TextView) findViewById(R.id.menu_user_name);
			menuPhoneLabel = (TextView) findViewById(R.id.menu_phone_label);
			profileAvatar = (ImageView) findViewById(R.id.profile_avatar);
			
			searchBar = (LinearLayout) findViewById(R.id.search_bar_layout);
			searchInput = (EditText) findViewById(R.id.search_input);
			searchButton = (Button) findViewById(R.id.search_button);
			searchPanel = (LinearLayout) findViewById(R.id.search_panel_layout);
			
			invitationButton = (LinearLayout) findViewById(R.id.invitation_button);
			invitationButton.setOnClickListener(this);
			invitationDivider= findViewById(R.id.invitaion_divider);
			messageSettingButton = (LinearLayout) findViewById(R.id.message_setting_button);
			messageSettingButton.setOnClickListener(this);
			
			headerEditLayout = (LinearLayout) listHeaderView
					.findViewById(R.id.header_edit_layout);
			avatarNameLabel = (TextView) listHeaderView
					.findViewById(R.id.name_label);
			avatarImage = (CircularImage) listHeaderView
					.findViewById(R.id.avatar_image);
			headerAvatarImage = (CircularImage) listHeaderView
					.findViewById(R.id.header_avatar_image);
			avatarDetailLabel = (TextView) listHeaderView
					.findViewById(R.id.avatar_detail_label);
			commentButton = (LinearLayout) listHeaderView
					.findViewById(R.id.template_comment_button);
			commentButton.setOnClickListener(this);

			// /////////////////////圈子///////////////////
			circleContentLayout = (LinearLayout) findViewById(R.id.circle_content_layout);

			// /////////////////////动态///////////////////
			dynamicListView = (ListView) findViewById(R.id.dynamic_list_view);
			// Header and footer are added before dynamicListView.setAdapter further down, which
			// older platform versions require for addHeaderView and addFooterView.
			dynamicListView.addHeaderView(listHeaderView);
			dynamicListView.addFooterView(footerView);
			dynamicListView.setOnScrollListener(new ListScrollListener(this));
			dynamicListView.setOnItemClickListener(new DynamicItemClickListener(this));
			refreshableView = (RefreshableView) findViewById(R.id.dynamic_layout);
			//设置下拉刷新监听  
	        refreshableView.setOnRefreshListener(new RefreshListener(this),0);
			
			
			
			// Opens the create-dynamic screen with request code 3 through onClick.
			createDynamicButton = (TextView) findViewById(R.id.menu_edit_goto_button);
			createDynamicButton.setOnClickListener(this);
			myDynamicButton = (LinearLayout) listHeaderView
					.findViewById(R.id.menu_goto_my_dynamic);
			myDynamicButton.setOnClickListener(this);
			// 适配器
			dynamicAdapter = new DynamicListAdapter(CompanyMainActivity.this);
			// The adapter is bound after the header and footer are attached, as noted above.
			dynamicListView.setAdapter(dynamicAdapter);

			// //////////////////圈子//////////////////////////
			circleTabLabel = (TextView) findViewById(R.id.circle_tab_label);
			circleTabIcon = (ImageView) findViewById(R.id.circle_tab_icon);
			circleTab = (LinearLayout) findViewById(R.id.circle_tab);
			circleTab.setOnClickListener(this);

			// //////////////////消息//////////////////////////
			messageContentLayout = (LinearLayout) findViewById(R.id.company_message_layout);
			messageList = (ListView) findViewById(R.id.dynamic_message_list_view);
			corpLayout = (LinearLayout) findViewById(R.id.message_to_corp);
			corpLayout.setOnClickListener(this);
			currentCorpLabel = (TextView) findViewById(R.id.current_corp_label);

			// //////////////////个人主页///////////////////////
			myProfileLayout = (LinearLayout) findViewById(R.id.my_profile_layout);
			myProfileLayout.setOnClickListener(this);

			// 消息按钮
			messageButton = (ImageView) findViewById(R.id.main_message_button);
			messageButton.setOnClickListener(this);

			// 头像
			profileImage = (CircularImage) findViewById(R.id.profile_image);

			profileNameLabel = (TextView) findViewById(R.id.profile_name_label);
			profileCorpLabel = (TextView) findViewById(R.id.profile_corp_label);
			
			buildNameLabel = (TextView) findViewById(R.id.buildName);
			corpNameHeader = (TextView) findViewById(R.id.corp_header);
			userNameLabel = (TextView) findViewById(R.id.userName);
			
			//背景图片
			coverLayout = (LinearLayout) findViewById(R.id.main_cover_layout);
			// 服务网格
			serviceGrid = (GridView) findViewById(R.id.service_grid);
			serviceAdapter = new ServiceAdapter(this);
			serviceGrid.setAdapter(serviceAdapter);
			// Tapping a grid cell is handled by ServiceItemClickListener2, which receives this
			// activity.
			serviceGrid.setOnItemClickListener(new ServiceItemClickListener2(this));

			// ///////////////////底部Tab//////////////////////////
			homeTab = (LinearLayout) findViewById(R.id.main_tab);
			messageTab = (LinearLayout) findViewById(R.id.message_tab);
			mineTab = (LinearLayout) findViewById(R.id.mine_tab);

			
			homeTab.setOnClickListener(this);
			messageTab.setOnClickListener(this);
			mineTab.setOnClickListener(this);
			// 图标
			homeTabIcon = (ImageView) findViewById(R.id.main_tab_icon);
			messageTabIcon = (ImageView) findViewById(R.id.message_tab_icon);
			mineTabIcon = (ImageView) findViewById(R.id.mine_tab_icon);
			// 标题
			homeTabLabel = (TextView) findViewById(R.id.main_tab_label);
			messageTabLabel = (TextView) findViewById(R.id.message_tab_label);
			mineTabLabel = (TextView) findViewById(R.id.mine_tab_label);

			// 动态布局
			dynamicContentLayout = (LinearLayout) findViewById(R.id.dynamic_content_layout);
			// 评论布局
			commentContentLayout = (RelativeLayout) findViewById(R.id.act_company_comment);
			
		}

		// 处理点击事件
		@Override
		public void onClick(View v) {
			// Tab clicks set currentTab to 1 for home, 2 for circle, 3 for messages or 4 for the
			// personal menu, which onResume and onActivityResult later read. The other ids open
			// child screens, and those started with a request code report back through
			// onActivityResult.
			switch (v.getId()) {
			case R.id.main_tab:
				currentTab = 1;
				// With a building, the home tab shows only the dynamic content area and hides both
				// bottom action bars.
				if(hasBuild)
				{
					circleJoinPrompt.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.VISIBLE);
					circleContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					messageContentLayout.setVisibility(View.GONE);
					
					ownerActionsLayout.setVisibility(View.GONE);
					memberActionsLayout.setVisibility(View.GONE);
				}else
				{
					// Without a building every content section is hidden and one bottom bar shows
					// instead: isShowOpe equal to "0" selects the owner bar, while any other
					// value, including a missing one read as an empty string, selects the member
					// bar.
					circleJoinPrompt.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.GONE);
					circleContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					messageContentLayout.setVisibility(View.GONE);

					if("0".equals(userPrefs.getString("isShowOpe", "")))
					{
						ownerActionsLayout.setVisibility(View.VISIBLE);
						memberActionsLayout.setVisibility(View.GONE);
					}else
					{
						ownerActionsLayout.setVisibility(View.GONE);
						memberActionsLayout.setVisibility(View.VISIBLE);
					}
				}
				
				
				homeTabIcon.setImageResource(R.drawable.i_tab_07);
				messageTabIcon.setImageResource(R.drawable.i_tab_08);
				mineTabIcon.setImageResource(R.drawable.i_tab_05);
				circleTabIcon.setImageResource(R.drawable.i_tab_01);

				
				circleTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				homeTabLabel.setTextColor(getResources().getColor(R.color.green));
				messageTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				mineTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				
				// MyReceiver.buildService is a static flag read on each home tab click; when it is
				// set, the service grid is requested again, and this code does not reset it.
				if(MyReceiver.buildService)
				{
					new ServiceListTask2(CompanyMainActivity.this).execute(new String[]{userPrefs.getString("buildId", "")});
				}
				break;
			case R.id.circle_tab:
				
				currentTab = 2;
				// 圈子
				if (hasBuild) {
					
					
					// Only a stored isShowCircle other than "0" loads the feed and unread count;
					// the progress dialog is shown before both tasks start.
					if("0".equals(userPrefs.getString("isShowCircle", "0")))
					{
						//加入圈子前不加载数据
						circleJoinPrompt.setVisibility(View.VISIBLE);
						circleContentLayout.setVisibility(View.GONE);
					}else
					{
						//加载数据
						progressDialog.show();
						new DynamicListTask(CompanyMainActivity.this,10,1,true).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),userPrefs.getString("buildId", "")});
						new UnreadCountTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1)});
						circleJoinPrompt.setVisibility(View.GONE);
						circleContentLayout.setVisibility(View.VISIBLE);
					}
					
					dynamicContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					messageContentLayout.setVisibility(View.GONE);
					// 底部栏
					ownerActionsLayout.setVisibility(View.GONE);
					memberActionsLayout.setVisibility(View.GONE);
				} else {
					circleJoinPrompt.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.GONE);
					circleContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					messageContentLayout.setVisibility(View.GONE);

					if("0".equals(userPrefs.getString("isShowOpe", "")))
					{
						ownerActionsLayout.setVisibility(View.VISIBLE);
						memberActionsLayout.setVisibility(View.GONE);
					}else
					{
						ownerActionsLayout.setVisibility(View.GONE);
						memberActionsLayout.setVisibility(View.VISIBLE);
					}
					
				}

				// 图片
				homeTabIcon.setImageResource(R.drawable.i_tab_02);
				messageTabIcon.setImageResource(R.drawable.i_tab_08);
				mineTabIcon.setImageResource(R.drawable.i_tab_05);
				circleTabIcon.setImageResource(R.drawable.i_tab_02_2);
				// 文字
				homeTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				messageTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				mineTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				circleTabLabel.setTextColor(getResources().getColor(R.color.green));
				break;
			case R.id.message_tab:
				// 系统消息
				currentTab = 3;
				// With a building the message list is fetched on every click of this tab, not only
				// the first.
				if (hasBuild) 
				{
					//消息列表
					circleJoinPrompt.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.GONE);
					circleContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					messageContentLayout.setVisibility(View.VISIBLE);
					
					ownerActionsLayout.setVisibility(View.GONE);
					new ParkServerTypeTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),userPrefs.getString("corpId", ""), userPrefs.getString("buildId", "")});
				} else 
				{
					circleJoinPrompt.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.GONE);
					circleContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					messageContentLayout.setVisibility(View.GONE);
					// 底部栏
					if("0".equals(userPrefs.getString("isShowOpe", "")))
					{
						ownerActionsLayout.setVisibility(View.VISIBLE);
						memberActionsLayout.setVisibility(View.GONE);
					}else
					{
						ownerActionsLayout.setVisibility(View.GONE);
						memberActionsLayout.setVisibility(View.VISIBLE);
					}
				}

				// 图片
				homeTabIcon.setImageResource(R.drawable.i_tab_02);
				messageTabIcon.setImageResource(R.drawable.i_tab_08_1);
				mineTabIcon.setImageResource(R.drawable.i_tab_05);
				circleTabIcon.setImageResource(R.drawable.i_tab_01);
				// 文字
				circleTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				homeTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				messageTabLabel.setTextColor(getResources().getColor(R.color.green));
				mineTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				break;
			case R.id.mine_tab:

				// The personal menu shows the same way whether or not a building is stored, which
				// is why onResume leaves its layout alone.
				currentTab = 4;
				circleJoinPrompt.setVisibility(View.GONE);
				dynamicContentLayout.setVisibility(View.GONE);
				circleContentLayout.setVisibility(View.GONE);
				commentContentLayout.setVisibility(View.VISIBLE);
				messageContentLayout.setVisibility(View.GONE);
				
				ownerActionsLayout.setVisibility(View.GONE);
				memberActionsLayout.setVisibility(View.GONE);
				
				// 图片
				homeTabIcon.setImageResource(R.drawable.i_tab_02);
				messageTabIcon.setImageResource(R.drawable.i_tab_08);
				mineTabIcon.setImageResource(R.drawable.i_tab_06);
				circleTabIcon.setImageResource(R.drawable.i_tab_01);
				// 文字
				circleTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				homeTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				messageTabLabel.setTextColor(getResources().getColor(R.color.menu_label));
				mineTabLabel.setTextColor(getResources().getColor(R.color.green));
				break;
			case R.id.my_profile_layout:
				startActivity(new Intent(this, MyActivity.class));
				break;
			case R.id.message_to_corp://消息跳转到可用公司
				
				
				// Users whose isShowOpe is "0" go to AtCorpActivity, and everyone else, including
				// users with no stored value, goes to MyCorpActivity.
				if("0".equals(userPrefs.getString("isShowOpe", "")))
				{
					startActivity(new Intent(this, AtCorpActivity.class));
				}else
				{
					startActivity(new Intent(this, MyCorpActivity.class));
				}
				break;
			case R.id.company_main_change_corp://切换公司
				// Request code 101 makes onActivityResult reload the data of whichever tab is
				// current once a company or building is chosen.
				startActivityForResult(new Intent(this, CompanyChangeActivity.class),101);
				break;
			case R.id.main_message_button://消息
				startActivity(new Intent(this, CompanyMessageListActivity.class));
				break;
			
			case R.id.menu_goto_my_dynamic://动态
				startActivity(new Intent(this, CompanyRingMyDynamicActivity.class));
				break;
			case R.id.menu_edit_goto_button://发表动态
				
				startActivityForResult(new Intent(this, CompanyRingCreateDynamicActivity.class),3);
				break;
			case R.id.more_setting_button://更多设置
				startActivityForResult(new Intent(this, CompanySettingActivity.class),2);
				break;
				
			case R.id.call_button://打电话
				// ACTION_DIAL only opens the dialer with the number filled in and places no call.
				startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000")));
				break;
				
			case R.id.feedback_button://反馈
				startActivity(new Intent(this, FeedbackActivity.class));
				
				break;
			case R.id.invitation_button:
				startActivity(new Intent(this, InvitationActivity.class));
				
				break;
			case R.id.message_setting_button:
				
				startActivity(new Intent(this, CompanySettingMessageActivity.class));
				
				break;
				
			case R.id.template_comment_button://评论
				startActivityForResult(new Intent(this, CompanyCommentListActivity.class),4);
				break;
			}
		}

		/**
		 * Order matters: the header, footer and progress dialog are created before bindViews uses
		 * them, and both preference stores are opened before loadBuildInfo reads them.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			rootView = getLayoutInflater().inflate(R.layout.activity_company_main, null);
			setContentView(rootView);

			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();

			// 加载列表页头、列表底部
			footerView = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_view_footer, null);
			// Inflated without a parent, so the header gets its layout parameters only when
			// addHeaderView places it in the list.
			listHeaderView = (LinearLayout) getLayoutInflater().inflate(R.layout.company_dynamic_list_header, null);
			progressDialog = new CustomProgressDialog(this);
			
			// MODE_PRIVATE keeps the "userInfo" file readable only by this app.
			userPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			userPrefsEditor = userPrefs.edit();
			//分享首选项
			sharePrefs = AppCommonUtils.getSharePrefrece(this);
			sharePrefsEditor = sharePrefs.edit(); 
			// 加载设置
			bitmapUtils = new BitmapUtils(this);
			displayConfig = new BitmapDisplayConfig();
			
			displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.garden_cover_1));
			displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.garden_cover_1));

			// 绑定组件
			bindViews();
			// Runs after the preference stores and views are set up, because it reads both stores
			// to build its task arguments.
			loadBuildInfo();
			//动态接受消息
			registerBoradcastReceiver();
		}
		
		/**
		 * Removes the receiver registered in onCreate before the activity is torn down, so it
		 * stays registered only for the activity's lifetime.
		 */
		@Override
		protected void onDestroy() {
			if (gardenReceiver != null) {
				unregisterReceiver(gardenReceiver);
			}
			super.onDestroy();
		}

		/**
		 * Starting at 0 makes the first back press always fall in the warning branch, since the
		 * current time in milliseconds is far beyond 1500.
		 */
		private long lastBackPressTime = 0;
		/**
		 * Back needs two presses within 1.5 seconds to exit. For example, a press at time t shows
		 * the toast and stores t; a press at t + 900 ms has a gap of 900, which is not over 1500,
		 * so the activity finishes. A press at t + 2000 ms would warn again.
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			
			boolean result;  
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK :
				//返回,点击两次返回按钮就退出
				
				long current = System.currentTimeMillis();
				
				if(current - lastBackPressTime > 1500L)
				{
					Toast.makeText(CompanyMainActivity.this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressTime = current; 
					
					result = true; 
					break;
				}
				// There is no break after finish, so control falls into the default case and the
				// value of super.onKeyUp is returned for this key.
				finish();
			default:
				 result = super.onKeyUp(keyCode, event);  
			}
			return result;
		}

		/**
		 * Rebuilds the screen from stored state every time the activity returns to the foreground,
		 * so changes made in child screens show without explicit callbacks.
		 */
		@Override
		protected void onResume() {
			
			// A missing buildId reads as "0" and counts as having no building.
			if("0".equals(userPrefs.getString("buildId", "0")))
			{
				hasBuild = false;
				
				// The layout is left alone when the personal menu is current, since that tab
				// ignores the building state.
				if (!hasBuild && currentTab != 4) {
					messageContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.GONE);
					circleJoinPrompt.setVisibility(View.GONE);
					circleContentLayout.setVisibility(View.GONE);
		
					if("0".equals(userPrefs.getString("isShowOpe", "")))
					{
						ownerActionsLayout.setVisibility(View.VISIBLE);
						memberActionsLayout.setVisibility(View.GONE);
						
						messageSettingButton.setVisibility(View.GONE);
						currentCorpLabel.setText("当前公司");
						corpLayout.setVisibility(View.GONE);
						
						// When isShowMsg is "0" both the invitation entry and its divider are
						// hidden; otherwise only the invitation entry is made visible and the
						// divider keeps its current visibility.
						if("0".equals(userPrefs.getString("isShowMsg", "")))
						{
							invitationDivider.setVisibility(View.GONE);
							invitationButton.setVisibility(View.GONE);
						}else
						{
							invitationButton.setVisibility(View.VISIBLE);
						}
					}else
					{
						ownerActionsLayout.setVisibility(View.GONE);
						memberActionsLayout.setVisibility(View.VISIBLE);
						
						messageSettingButton.setVisibility(View.VISIBLE);
						corpLayout.setVisibility(View.VISIBLE);
						invitationDivider.setVisibility(View.VISIBLE);
						
						
					}
				}
			}else
			{
				hasBuild = true;
				
				// Case 2 leaves the circle prompt and circle content as the last click or result
				// set them, and tab 4 has no case, so its visibility is kept.
				switch(currentTab)
				{
					case 1:
					messageContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.VISIBLE);
					circleJoinPrompt.setVisibility(View.GONE);
					circleContentLayout.setVisibility(View.GONE);
					ownerActionsLayout.setVisibility(View.GONE);
					memberActionsLayout.setVisibility(View.GONE);
					break;
					
				case 2:
					messageContentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.GONE);
					dynamicContentLayout.setVisibility(View.GONE);
					ownerActionsLayout.setVisibility(View.GONE);
					memberActionsLayout.setVisibility(View.GONE);
					break;
				case 3:
						messageContentLayout.setVisibility(View.VISIBLE);
						commentContentLayout.setVisibility(View.GONE);
						dynamicContentLayout.setVisibility(View.GONE);
						circleJoinPrompt.setVisibility(View.GONE);
						circleContentLayout.setVisibility(View.GONE);
						ownerActionsLayout.setVisibility(View.GONE);
						memberActionsLayout.setVisibility(View.GONE);
						new ParkServerTypeTask(CompanyMainActivity.this).execute(new String[]{""+sharePrefs.getInt("share_p_id", -1),userPrefs.getString("corpId", ""), userPrefs.getString("buildId", "")});
						break;
				}
						
				
				//加载切换公司个数
				new InfoTask(this).execute(new String[] { "" + sharePrefs.getInt("share_p_id", -1) });
				// 初始化公司
				new MessageCountTask(CompanyMainActivity.this).execute(new String[] { "" + sharePrefs.getInt("share_p_id", -1), userPrefs.getString("buildId", "") });
				
				if("0".equals(userPrefs.getString("isShowOpe", "")))
				{
					//物业成员
					currentCorpLabel.setText("当前公司");
					
					if("0".equals(userPrefs.getString("isShowMsg", "")))
					{
						invitationDivider.setVisibility(View.GONE);
						invitationButton.setVisibility(View.GONE);
					}else
					{
						invitationButton.setVisibility(View.VISIBLE);
					}
					messageSettingButton.setVisibility(View.GONE);
				}else
				{
					//普通员工
					messageSettingButton.setVisibility(View.VISIBLE);
				}
				
				// Push alias and tags are sent only while isSuccess in sharePrefs is false; this
				// method never sets that flag.
				if(!sharePrefs.getBoolean("isSuccess", false))
				{
					// The LinkedHashSet keeps insertion order, and missing values give bare tags
					// such as "corpid_" or "buildid_", with the alias becoming "userid_-1" when no
					// user id is stored.
					Set<String> sets = new LinkedHashSet<String>();
					sets.add("u_type_0");
					sets.add("corpid_"+userPrefs.getString("corpId", ""));
					sets.add("buildid_"+userPrefs.getString("buildId", ""));
					//极光推动设置别名
					JPushInterface.setAliasAndTags(this,"userid_"+sharePrefs.getInt("share_p_id", -1),sets,tagAliasCallback);
				}
				
				// A missing user_name falls back to the stored phone number, but a stored empty
				// name is shown as empty.
				if(userPrefs.getString("user_name", null) == null)
				{
					userNameLabel.setText(userPrefs.getString("user_phone", ""));
				}else
				{
					userNameLabel.setText(userPrefs.getString("user_name", ""));
				}
				
				
				corpNameHeader.setText(userPrefs.getString("corpName", ""));
				
				//标题设置
				buildNameLabel.setText(userPrefs.getString("buildName", ""));
				avatarNameLabel.setText(userPrefs.getString("user_name", ""));
				// A non-empty cover name is appended to the server's image path and loaded into
				// the cover layout; an empty or missing name falls back to the bundled
				// garden_cover_1 drawable.
				if(userPrefs.getString("buildCoverImg", "") != null && !"".equals(userPrefs.getString("buildCoverImg", "")))
				{
					bitmapUtils.display(coverLayout, "http://manage.app.example/Upload/image/appDetailImg/"+userPrefs.getString("buildCoverImg", ""));
				}else
				{
					coverLayout.setBackgroundResource(R.drawable.garden_cover_1);
				}
			}
			
			// The personal menu labels are refreshed whether or not a building is stored.
			profileNameLabel.setText(userPrefs.getString("user_name", ""));
			profileCorpLabel.setText(userPrefs.getString("corpName", ""));
			
			// A local photo path takes priority over the URL; if a path is stored but its file no
			// longer exists, the three image views keep whatever they already show.
			if(userPrefs.getString("share_p_photo", null) != null && !"".equals(userPrefs.getString("share_p_photo", null))
					)
			{
				File targetFile = new File(userPrefs.getString("share_p_photo", null));
				if(targetFile != null && targetFile.exists())
				{
					Bitmap result = AppCommonUtils.getLoacalBitmap(userPrefs.getString("share_p_photo", null));
					profileImage.setImageBitmap(result);
					avatarImage.setImageBitmap(result);
					profileAvatar.setImageBitmap(result);
				}
				
			}else
			{
				if(userPrefs.getString("share_p_photo_url", null) != null && !"".equals(userPrefs.getString("share_p_photo_url", null))
						)
				{
						// The stored relative photo path is joined to the server base address and
						// handed, with this activity, to SavePhotoRunnable on a new thread so the
						// work stays off the main thread; the image views are not set in this
						// branch.
						String url = "http://manage.app.example/"+userPrefs.getString("share_p_photo_url", null);
						new Thread(new SavePhotoRunnable(this, url)).start();
					
				}else
				{
					profileImage.setImageResource(R.drawable.default_avatar);
					avatarImage.setImageResource(R.drawable.default_avatar);
					profileAvatar.setImageResource(R.drawable.default_avatar);
				}
			}
			// The page-start call is paired with onPageEnd in onPause under the same page name, so
			// each visible stretch of this screen is counted once.
			super.onResume();
			MobclickAgent.onPageStart("CompanyMainActivity"); //统计页面
			MobclickAgent.onResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("CompanyMainActivity");
			MobclickAgent.onPause(this);
		}
		/**
		 * Created when the activity is constructed, so it is already non-null when
		 * registerBoradcastReceiver runs and when onDestroy checks it.
		 */
		private BroadcastReceiver gardenReceiver = new GardenRemoveReceiver(this);

		/**
		 * Listens only for the GARDEN_REMOVE action, and a second call without an unregister in
		 * between would register the same receiver again.
		 */
		public void registerBoradcastReceiver() {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("GARDEN_REMOVE");
			// 注册广播
			registerReceiver(gardenReceiver, myIntentFilter);
		}
		
}
