/*
 * Shows a member's profile page: a header with name, avatar and role, a follow toggle, and three
 * tabbed fragments (work, offices, CRM) inside a scroll view whose tab strip and title bar stay on
 * screen while scrolling. onCreate reads the "user" Member and "comefrom" extras. With a member,
 * it fills the header and asks the server whether the logged-in identity follows them. With no
 * member but "home", it shows the logged-in identity; otherwise it finishes. initParams fills the
 * shared request parameters that both follow listeners' requests rely on, so it must run before
 * them. onResume reselects the remembered tab, and footer loading is forwarded only to the work
 * fragment.
 */
package com.talnevel.app.qky.app.modules.office.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.office.personal.fragment.PersonalCrmFragment;
import com.talnevel.app.qky.app.modules.office.personal.fragment.PersonalOfficesFragment;
import com.talnevel.app.qky.app.modules.office.personal.fragment.PersonalWorkFragment;
import com.talnevel.app.qky.app.modules.personal.PersonInfoActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.scrollview.ObservableScrollView;
import com.talnevel.app.qky.core.scrollview.ScrollState;
import com.talnevel.app.qky.core.scrollview.ScrollViewCallbacks;
import com.talnevel.app.qky.core.widget.image.RoundedImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity  implements ScrollViewCallbacks,OnHeaderRefreshListener ,OnFooterLoadListener{
	//fragment管理器
	private FragmentManager mLogFragmentManager;
	/**
	 * Set to this in onCreate; the inner listeners use it for dialogs, toasts, contact database
	 * access and broadcasts.
	 */
	Context mContext;
	/**
	 * Progress dialog created by the first follow request and reused by later ones.
	 */
	Dialog mDialog;
	private PersonalWorkFragment mPersonalWorkFragment;
	private PersonalOfficesFragment mPersonalOfficesFragment;
	@ViewInject(R.id.cp)
	private RoundedImageView imageView_user_head;
	@ViewInject(R.id.txt_user_name)
	private TextView txt_user_name;
	@ViewInject(R.id.txt_user_company)
	private TextView txt_user_company;
	/**
	 * Tab strip that onScrollChanged pins while the content scrolls.
	 */
	private LinearLayout mStickLayout;
	@ViewInject(R.id.tab_work_text)
	private TextView mPersonalWorkText;
	@ViewInject(R.id.tab_work_view)
	private View mPersonalWorkView;
	@ViewInject(R.id.tab_offices_text)
	private TextView mPersonalOfficeText;
	@ViewInject(R.id.tab_offices_view)
	private View mPersonalOfficeView;
	private LinearLayout mTitleLayout;
	/**
	 * Tab indexes handled by onTabSelected.
	 */
	private static final int WORK = 0;
	private static final int OFFICES = 1;
	private static final int CRM = 2;
	/**
	 * Last chosen tab, so that onResume can restore it.
	 */
	private int mIndex = WORK;
	private QKYApplication mApplication;
	ObservableScrollView scrollView;
	/**
	 * Its top gives the scroll offset at which the tab strip starts following the scroll.
	 */
	private View stopView;
	Member mUser;
	@ViewInject(R.id.attention_image) ImageView mAttentionImage;
	@ViewInject(R.id.attention_text) TextView mAttentionText;
	@ViewInject(R.id.ll_personal_center_attention) private LinearLayout mAttentionLinear;
	/**
	 * Mirrors the server's follow state and decides whether clickAttention adds or removes the
	 * follow.
	 */
	boolean isAttention = false;
	/**
	 * The "comefrom" extra; only "home" allows the page to open without a user.
	 */
	private String mCome;
	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Translation is the larger of stopView's top and the scroll. With a top of 300, scrollY
		// 100 gives 300 and scrollY 500 gives 500, so past that point the strip moves down exactly
		// as far as the content scrolled.
		mStickLayout.setTranslationY(Math.max(stopView.getTop(), scrollY));
		// Translating by scrollY cancels the scroll, keeping the title in view; max with 0 ignores
		// negative overscroll values.
		mTitleLayout.setTranslationY(Math.max(0, scrollY));
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}
	
	@ViewInject(R.id.tab_crm_text)
	private TextView mPersonalCrmText;
	@ViewInject(R.id.tab_crm_view)
	private View mPersonalCrmView;
	private PersonalCrmFragment mPersonalCrmFragment;

	/**
	 * Looks each fragment up by tag first, so fragments restored after recreation are reused
	 * instead of added twice. Each missing one is added, still visible, in its own transaction;
	 * onResume's onTabSelected then hides all but the selected tab.
	 */
	private void initFragment(){
		mPersonalWorkFragment = (PersonalWorkFragment) mLogFragmentManager.findFragmentByTag("PersonalWorkFragment");
		if(mPersonalWorkFragment == null) {
			mPersonalWorkFragment = new PersonalWorkFragment();
			mLogFragmentManager.beginTransaction().add(R.id.work_container,mPersonalWorkFragment,"PersonalWorkFragment").commit();
		}

		mPersonalOfficesFragment = (PersonalOfficesFragment) mLogFragmentManager.findFragmentByTag("PersonalOfficesFragment");
		if(mPersonalOfficesFragment == null) {
			mPersonalOfficesFragment = new PersonalOfficesFragment();
			mLogFragmentManager.beginTransaction().add(R.id.work_container,mPersonalOfficesFragment,"PersonalOfficesFragment").commit();
		}

		mPersonalCrmFragment = (PersonalCrmFragment) mLogFragmentManager.findFragmentByTag("PersonalCrmFragment");
		if(mPersonalCrmFragment == null) {
			mPersonalCrmFragment = new PersonalCrmFragment();
			mLogFragmentManager.beginTransaction().add(R.id.work_container,mPersonalCrmFragment,"PersonalCrmFragment").commit();
		}
	}


	@OnClick(R.id.tab_work_text)
	private void clickWork(View v){
		mIndex = WORK;
		onTabSelected(WORK);

		// Only the work tab enables footer loading, because onFooterLoad forwards only to the work
		// fragment.
		mAbPullToRefreshView.setLoadMoreEnable(true);
	}

	@OnClick(R.id.tab_offices_text)
	private void clickOffice(View v){
		mIndex = OFFICES;
		onTabSelected(OFFICES);
		
		// Footer loading is off for the offices tab.
		mAbPullToRefreshView.setLoadMoreEnable(false);
	}
	
	@OnClick(R.id.tab_crm_text)
	private void clickCrm(View v){
		mIndex = CRM;
		onTabSelected(CRM);
		
		// Footer loading is off for the CRM tab.
		mAbPullToRefreshView.setLoadMoreEnable(false);
	}
	
	@OnClick(R.id.back_btn)
	private void clickBack(View v){
		finish();
	}
	
	/**
	 * Skips any fragment that has not been created yet.
	 */
	private void hideFragments(FragmentTransaction transaction){
		if(mPersonalWorkFragment!=null){
			transaction.hide(mPersonalWorkFragment);
		}
		if(mPersonalOfficesFragment!=null){
			transaction.hide(mPersonalOfficesFragment);
		}
		if(mPersonalCrmFragment!=null){
			transaction.hide(mPersonalCrmFragment);
		}
	}
	
	/**
	 * Hides all three fragments, then shows the chosen one and colours its label blue with its
	 * indicator view visible. An index other than the three constants leaves every fragment hidden
	 * and the labels unchanged.
	 */
	public void onTabSelected(int index){
		FragmentTransaction transaction = mLogFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch(index){
		case WORK:
			mPersonalWorkText.setTextColor(this.getResources().getColor(R.color.sandard_blue));
			mPersonalWorkView.setVisibility(View.VISIBLE);
			mPersonalOfficeText.setTextColor(this.getResources().getColor(R.color.text_black));
			mPersonalOfficeView.setVisibility(View.GONE);
			mPersonalCrmText.setTextColor(this.getResources().getColor(R.color.text_black));
			mPersonalCrmView.setVisibility(View.GONE);
			// A new instance is added only when none exists; otherwise the hidden one is shown
			// again.
			if(mPersonalWorkFragment == null) {
				mPersonalWorkFragment = new PersonalWorkFragment();
				transaction.add(R.id.work_container, mPersonalWorkFragment,"PersonalWorkFragment");
			}else{
				transaction.show(mPersonalWorkFragment);
			}
			break;
		case OFFICES:
			mPersonalWorkText.setTextColor(this.getResources().getColor(R.color.text_black));
			mPersonalWorkView.setVisibility(View.GONE);
			mPersonalOfficeText.setTextColor(this.getResources().getColor(R.color.sandard_blue));
			mPersonalOfficeView.setVisibility(View.VISIBLE);
			mPersonalCrmText.setTextColor(this.getResources().getColor(R.color.text_black));
			mPersonalCrmView.setVisibility(View.GONE);
			if(mPersonalOfficesFragment == null) {
				mPersonalOfficesFragment = new PersonalOfficesFragment();
				transaction.add(R.id.fragement_container, mPersonalOfficesFragment,"PersonalOfficesFragment");
			}else{
				transaction.show(mPersonalOfficesFragment);
			}
			break;
		case CRM:
			mPersonalWorkText.setTextColor(this.getResources().getColor(R.color.text_black));
			mPersonalWorkView.setVisibility(View.GONE);
			mPersonalOfficeText.setTextColor(this.getResources().getColor(R.color.text_black));
			mPersonalOfficeView.setVisibility(View.GONE);
			mPersonalCrmText.setTextColor(this.getResources().getColor(R.color.sandard_blue));
			mPersonalCrmView.setVisibility(View.VISIBLE);
			if(mPersonalCrmFragment == null) {
				mPersonalCrmFragment = new PersonalCrmFragment();
				transaction.add(R.id.fragement_container, mPersonalCrmFragment,"PersonalCrmFragment");
			}else{
				transaction.show(mPersonalCrmFragment);
			}
			break;
		}
		// Allowing state loss lets the commit run even after state was saved; onResume reapplies
		// mIndex in any case.
		transaction.commitAllowingStateLoss();
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_personalcenter);
         // Binds the @ViewInject fields and @OnClick methods, so it must follow setContentView and
         // precede any use of those views.
         ViewUtils.inject(this);
         mStickLayout = (LinearLayout) this.findViewById(R.id.scroll_work_layout);
         mTitleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
         mContext = this;
         mApplication = (QKYApplication)getApplication();
         mLogFragmentManager = getSupportFragmentManager();
         initFragment();
 		 Intent intent = getIntent();
 		if (intent != null) {
 			mCome = intent.getStringExtra("comefrom");
 			if (intent.getExtras() != null) {
 				mUser = (Member) intent.getExtras().get("user");
 			}
 		}
 		// Must run before initIsAttention, whose request sends these parameters; it also hides the
 		// follow button when the page shows the logged-in user.
 		initParams();
         //如果传过来的有数据
 		if(mUser != null) {
 			initDisplay();
 			initIsAttention();
 		}else {
 			//如果是home跳过来的话
 			if("home".equals(mCome)) {
 				initHomeDisplay();
 				 mAttentionLinear.setVisibility(View.INVISIBLE);
 			}else {
 				// Returning skips the scroll and refresh setup for an activity that is closing.
 				finish();
 				return ;
 			}
 		}
         intView();
         //下拉刷新组件
 		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
 		//设置监听器
 		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
 		mAbPullToRefreshView.setOnFooterLoadListener(this);
 		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
 		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
 		// Pull-down refresh is disabled; only footer loading, toggled per tab, stays active.
 		mAbPullToRefreshView.setPullRefreshEnable(false);
    }
	/**
	 * Loads the identity list from the database if the application has none cached. It puts "ids"
	 * and "listid" for the logged-in user and "reids" for the viewed member into the shared
	 * request parameters.
	 */
	private void initParams() {
		if(mApplication.mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		//当前登录用户
		if(mApplication.mIdentityList != null && mApplication.mIdentityList.getIdentity() != null) {
			if(mApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids",mApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",mApplication.mIdentityList.getSocial().getListid());
			}
		}
		//取到此人
		if(mUser != null) {
			mAbRequestParams.put("reids",mUser.getSysid());
			if(mUser.getSysid().equals(mApplication.mIdentityList.getIdentity().getSysid()))
			{
				mAttentionLinear.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * 当前页的登录用户
	 */
	private void initHomeDisplay() {
		// Uses the same cached identity list, loaded on demand; if no identity exists, the header
		// stays empty and an error is logged.
		if(mApplication.mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mApplication.mIdentityList != null && mApplication.mIdentityList.getIdentity() != null) {
				txt_user_name.setText(mApplication.mIdentityList.getIdentity().getUser_name());
				mAbImageLoader.display(imageView_user_head, mApplication.mIdentityList.getIdentity().getUserhead_160());
				if(!TextUtils.isEmpty(mApplication.mIdentityList.getIdentity().getDepart_rolename())) {
					txt_user_company.setText(mApplication.mIdentityList.getIdentity().getDepart_rolename());
				}else {
					txt_user_company.setText("");
				}
		}else {
			AbLogUtil.e(mContext, "当前页的登录用户的额身份对象为空.......");
		}
	}
	/**
	 * 是否能够点关注
	 */
	private void initIsAttention() {
		// GetIsFollowListener sets isAttention and the button's image and text from the reply.
		mApplication.mQkyHttpConfig.qkyIsFollow(mAbRequestParams, new GetIsFollowListener(mContext));
	}
	/**
	 * 关注
	 * @param v
	 */
	@OnClick(R.id.ll_personal_center_attention)
	private void clickAttention(View v) {
		// Type 1 asks the listener to show the followed state on success; type 0 shows the
		// unfollowed state.
		if(!isAttention) {
			mApplication.mQkyHttpConfig.qkyAddFollow(mAbRequestParams, new GetAddFollowListener(mContext, 1));
		}else {
			mApplication.mQkyHttpConfig.qkyDelFollow(mAbRequestParams, new GetAddFollowListener(mContext, 0));
		}
	}
	/**
	 * 点击头像
	 */
	@OnClick(2131232157)
	public void clickHeader(View v) {
		// The member is passed only when one was given; from home, the info page gets no "user"
		// extra.
		Intent intent= new Intent(mContext,PersonInfoActivity.class);
		if(mUser != null) {
			intent.putExtra("user", mUser);
		}
		startActivity(intent);
	}
	/**
	 * An empty role name shows blank text instead of the previous value.
	 */
	private void initDisplay() {
		txt_user_name.setText(mUser.getUser_name());
		mAbImageLoader.display(imageView_user_head, mUser.getUserhead_160());
		if(!TextUtils.isEmpty(mUser.getDepart_rolename())) {
			txt_user_company.setText(mUser.getDepart_rolename());
		}else {
			txt_user_company.setText("");
		}
	}

	public void intView() {
		
		stopView = findViewById(R.id.stop_view);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // Reapplies the translations after each layout pass, because stopView's top is only known
        // once it is laid out; the listener stays registered for every later layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener () {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(scrollView.getScrollY(),false,false);
            }
        });
        // Jumps to the top and then also issues a smooth scroll to the same point.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);
	}
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Only the work fragment receives load-more; the footer is marked finished as soon as
		// loadMoreData returns.
		PersonalWorkFragment fragment = (PersonalWorkFragment)mLogFragmentManager.findFragmentByTag("PersonalWorkFragment");
		if(fragment != null) {
			fragment.loadMoreData();
		}
		mAbPullToRefreshView.onFooterLoadFinish();
	}
	
	/**
	 * 下拉控件
	 */
	private MyPullToRefreshView mAbPullToRefreshView;  
	
	@Override
	protected void onResume() { 
		super.onResume();
		// Also performs the first real tab selection, since initFragment leaves all three
		// fragments visible.
		onTabSelected(mIndex);
		
		// Analytics session and page timing, paired with the calls in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PersonalCenterActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PersonalCenterActivity");
	}

	/**
	 * 添加或取消关注，mType为1时是添加
	 */
	class GetAddFollowListener extends BaseListener {
		/**
		 * 1 for add, 0 for delete, chosen by clickAttention.
		 */
		private int mType;

		public GetAddFollowListener(Context context, int mType) {
			super(context);
			this.mType = mType;
		}

		@Override
		public void onStart() {
			// Reuses the single dialog, showing it only if it is not already visible.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()){
				mDialog.show();
			}
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject obj = JSON.parseObject(content);
			// Code "1" is success. The cached contact's isfollow flag is flipped from its stored
			// value, not set from mType: a stored "1" becomes "0". The UPDATE_FOLLOW broadcast
			// then carries the contact id to other screens.
			if("1".equals(obj.getString("code")) ){
				if(mType == 1) {
					mAttentionImage.setImageResource(R.drawable.red_collect);
					mAttentionText.setText(getResources().getText(R.string.cancel_attention));
					isAttention = true;
				}else {
					mAttentionImage.setImageResource(R.drawable.white_collect);
					mAttentionText.setText(getResources().getText(R.string.attention));
					isAttention = false;
				}
				if(mUser != null) {
					Member tempContact = MemberUtils.getContactByRetionId(mContext, mUser.getSysid());
					if("1".equals(tempContact.getIsfollow())) {
						tempContact.setIsfollow("0");
					}else {
						tempContact.setIsfollow("1");
					}
					MemberUtils.updateContact(mContext, tempContact);
					Intent intent = new Intent("com.talnevel.app.qky.contactsfragmen.UPDATE_FOLLOW");
					intent.putExtra("contactid", mUser.getSysid());
					mContext.sendBroadcast(intent);
				}
			}else {
				// Any other code shows the server's message and leaves the button unchanged.
				AbToastUtil.showToast(mContext, obj.getString("msg"));
			}
			AbLogUtil.i(mContext, obj.toString());
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);

			// 处理一些异常信息
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Any exception from dismiss is swallowed so that finishing the request never throws.
			try{
				if (mDialog != null ){ 
					mDialog.dismiss(); 
				}
			}catch(Exception e){
			}
		}
	}

	class GetIsFollowListener extends BaseListener {

		public GetIsFollowListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject obj = JSON.parseObject(content);
			// Code "0" shows the server message. Otherwise isfollowed "1" or "0" sets the state,
			// and any other value leaves the button as it was.
			if(obj != null && "0".equals(obj.getString("code"))){
				AbToastUtil.showToast(mContext, obj.getString("msg"));
			}else if(obj != null) {
				String isfollowed = obj.getString("isfollowed");
				if("1".equals(isfollowed)) {
					mAttentionImage.setImageResource(R.drawable.red_collect);
					mAttentionText.setText(getResources().getText(R.string.cancel_attention));
					isAttention = true;
				}else if("0".equals(isfollowed)) {
					mAttentionImage.setImageResource(R.drawable.white_collect);
					mAttentionText.setText(getResources().getText(R.string.attention));
					isAttention = false;
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
		}

		@Override
		public void onFinish() {

		}
	}
}
