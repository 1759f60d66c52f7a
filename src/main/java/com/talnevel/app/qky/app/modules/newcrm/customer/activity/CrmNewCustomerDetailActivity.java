/*
 * Shows one CRM customer's detail screen: a collapsible header with a summary of the customer,
 * four tab fragments (records, contacts, to-dos, agreements) sharing one container, and a
 * title-bar menu of actions. onCreate reads the customer id from the intent, fills the shared
 * request params, opens the first tab and registers a broadcast receiver. Each onResume then
 * requests the detail, and GetCustomerDetailListener stores the parsed Customer, refreshes the
 * header and the record fragment, and decides whether the title-bar action area is visible. Menu
 * actions (edit, delete, transfer to a member, move to or claim from the public pool) all reuse
 * mAbRequestParams, and their listeners share the one progress dialog held in mDialog.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmCustomerDetailAgreementFrament;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmCustomerDetailContactFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmCustomerDetailRecordFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmCustomerDetailTodoFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.personal.activity.CrmCustomerEditDetailActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseActivity for mQkyApplication and mAbRequestParams. Every request here writes into
 * the same params object, and nothing in this class removes keys, so a key put by one action is
 * still present in later requests.
 */
public class CrmNewCustomerDetailActivity extends BaseActivity {
	
	/**
	 * Broadcast action that MessageReceiver filters on. Senders describe what changed through the
	 * boolean extras read in onReceive, such as intent_update_customer and intent_delete_record.
	 */
	public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.qky.UPDATE_CUSTOMER_DETAIL";
	
	private static final String TAG = "CrmNewCustomerDetailActivity";
	
	/**
	 * Request code passed to startActivityForResult when MemberActivity is opened from the menu.
	 * onActivityResult matches the literal 50, so both values must stay equal.
	 */
	protected static final int TRANSFOR_CUSTOMER =50;
    
	//各标签
	private static final int TAB_RECORD = 0;
	/**
	 * Together with TAB_RECORD = 0, these indices are also the positions setSeletViewBlue uses in
	 * mLabelTextViewList and mNumTextViewList, so initList must add its views in this same order.
	 */
	private static final int TAB_CONTACT = 1;
	private static final int TAB_TODO = 2;
	private static final int TAB_AGREEMENT = 3;
	
	
	/** 多少列界面 */
	private static final int TABSIZE = 4;
	
	/** 头部内容view的次数 */
	@ViewInject(R.id.tv_headcancustomerdetail_visit)
	private TextView mVisitTimesText;
	
	/** 头部内容view的等级 */
	@ViewInject(R.id.tv_headcancustomerdetail_customer_lv)
	private TextView mlevelText;

	/** 头部内容view的地址 */
	@ViewInject(R.id.tv_headercustomerdetail_address)
	private TextView mAdressText;
	
	/** 头部内容viewd的名称 */
	@ViewInject(R.id.tv_headercustomerdetail_customer_name)
	private TextView mCustomerNameText;

	/**头部内容viewd的创建时间 的年月日*/
	@ViewInject(R.id.tv_headercustomerdetail_createtime)
	private TextView mCreateTimeText;

	/**头部内容viewd的记录时间 的年月日*/
	@ViewInject(R.id.tv_headercustomerdetail_record_latest_time)
	private TextView mRecordLatestTimeText;
	
	/**头部内容viewd的有效协议金额*/
	@ViewInject(R.id.tv_headercustomerdetail_agreement_money)
	private TextView mAgreeementMoneyText;
	
	/**进行中的机会金额*/
	@ViewInject(R.id.tv_headercustomerdetail_chance_money)
	private TextView mChanceMoneyText;
	
	/**本次机会描述*/
	@ViewInject(R.id.tv_headercustomerdetail_chance_des)
	private TextView mChanceDesText;
	
	/**总共拜访的数量*/
	@ViewInject(R.id.tv_record_times)
	private TextView mRecordTimesText;
	
	/**
	 * Arrow icon that switches between the down and up drawables to match whether
	 * mHeaderScrollView is shown.
	 */
	@ViewInject(R.id.iv_headercustomerdetail_more)
    private ImageView mMoreImage;
	
    /**
     * Expandable header area with the customer summary. clickMore toggles it, and every tab switch
     * collapses it through hideHeadView.
     */
    @ViewInject(R.id.sv_headercustomerdetail)
    private ScrollView mHeaderScrollView;
    
    /**  记录页面的记录个数 */
	@ViewInject(R.id.tv_recordtab_num)
	TextView mRecordNumText;
	
	/**  协议页面的协议个数 */
	@ViewInject(R.id.tv_agreementtab_num)
	private TextView mAgreementNumText;
	
	/**  待办页面的待办个数 */
	@ViewInject(R.id.tv_todotab_num)
	private TextView mToDoNumText;
	
	/**  联系人页面的联系人个数 */
	@ViewInject(R.id.tv_contacttab_num)
	private TextView mContactNumText;
	
	
	/**
	 * Label of the record tab. The four label views are collected in mLabelTextViewList so that
	 * tab selection can recolour them by index.
	 */
	@ViewInject(R.id.tv_record_num_label)
	private TextView mRecordNumLabelText;
	
	/**
	 * Label of the contact tab. isCrmQiYe replaces its text when element 4 of
	 * QkyCommonUtils.GetProxy is false.
	 */
	@ViewInject(R.id.tv_contact_num_label)
	private TextView mContactNumLabelText;
	
	@ViewInject(R.id.tv_todo_num_label)
	private TextView mToDoNumLabelText;
	
	@ViewInject(R.id.tv_agreement_num_label)
	private TextView mAgreementNumLabelText;
	
	/**
	 * Header line showing the formatted agreement count. It is separate from the tab badge
	 * mAgreementNumText, and initView sets both.
	 */
	@ViewInject(R.id.tv_headercustomerdetail_agreement_num)
	private TextView mHeadAgreementNumText;
	
	/**
	 * Support fragment manager, set in onCreate. refreshRecordHeaderView and editClick also use it
	 * to find the record fragment by tag, so the tag strings used in onTabSelected must not
	 * change.
	 */
	private FragmentManager mFragmentManager;
	
	/**
	 * onTabSelected creates each fragment the first time its tab is chosen. After that it only
	 * hides or shows them, so a fragment keeps its state while another tab is visible.
	 */
	private CrmCustomerDetailRecordFragment mCustomerDetailRecordFragment;
	private CrmCustomerDetailContactFragment mCustomerDetailContactFragment;
	private CrmCustomerDetailTodoFragment mCustomerDetailTodoFragment;
	private CrmCustomerDetailAgreementFrament mCustomerDetailAgreementFrament;
	
	
	/** 记录所有标签左边文字 的集合 */
	private List<TextView> mLabelTextViewList;
	
	/** 记录所有标签数字 的集合 */
	private List<TextView> mNumTextViewList;
	
	/**
	 * Set to this in onCreate. The listeners, dialogs and DbUtil call all use it as their Context.
	 */
	Context mContext;
	
	//客户日志详情
	Customer mCustomer;
	//机会id
	String mChanceid;
	//客户日志id
	String mCustomerid;
	
	//默认为企业模式
	boolean isQiYe=true;
	
	/**  自定义dialog */
	Dialog mDialog;
	
    /**
     * Anchor for the action PopupWindow. Its measured width is used to place the popup against the
     * right edge.
     */
    @ViewInject(R.id.layout_title)
    private LinearLayout mTitleLayout;
	
	/**
	 * Non-null only after registerMessageReceiver has run. onDestroy checks this before
	 * unregistering.
	 */
	private MessageReceiver mMessageReceiver;
	
	/**
	 * Value of the comefrom extra. The value isfromlist opens the contact tab first; any other
	 * value, including null, opens the record tab.
	 */
	private String mComeFrom;
	
	/**
	 * 控制右上角的PopWindow
	 */
	private PopupWindow mPopWindow;
	 /**
	  * A new adapter is built each time the menu opens, wrapping whichever of the three string
	  * lists applies.
	  */
	 private RightPopwindowAdapter mRightPopwindowAdapter ;
	
	/**
	 * Four entries: edit, delete, transfer, move to public. Their positions 0 to 3 are the cases
	 * handled in clickTitleRight.
	 */
	private List<String> mRightList;
	
	/**
	 * Three entries, used for customertype 2 in the second branch of clickTitleRight. Position 2
	 * is handled as a claim that transfers the customer to mSysid.
	 */
	private List<String> mRightListFromPublic;
	/**
	 * Single-entry list, used for customertype 2 in the first branch of clickTitleRight. Its only
	 * position, 0, claims the customer for mSysid.
	 */
	private List<String> mRightListIsNotManage;
	
	/**  客户类型 */
	String customertype;
	
	@OnClick(R.id.rl_titlebar_back)
    private void clickBack(View v){
    	this.finish();
    }
	
	/**
	 * Title-bar action area. It is shown only when the fetched customertype is 0 or 2; otherwise
	 * it is made INVISIBLE, and an invisible view receives no taps, so clickTitleRight cannot
	 * fire.
	 */
	@ViewInject(R.id.ll_titlebar_right)
	LinearLayout mTitleRightLinear;
    /**
     * 查看更多  也就是显示公司介绍的的地方
     * @param v
     */
    @OnClick(R.id.rl_headercustomerdetail_more)
    private void clickMore(View v){
    	//隐藏虚拟键盘
    	CommonUtils.hideSoftKeybord(this);
    	//显示或者隐藏 更多按钮所指的area
    	if(mHeaderScrollView.getVisibility()==View.VISIBLE){
    		// Collapsing sets the down arrow and expanding sets the up arrow, so the icon always
    		// matches the header state.
    		mHeaderScrollView.setVisibility(View.GONE);
    		
    		mMoreImage.setImageResource(R.drawable.crm_btn_work_flow_down);
    		
    	}else{
    		mHeaderScrollView.setVisibility(View.VISIBLE);
    		
    		mMoreImage.setImageResource(R.drawable.crm_btn_work_flow_up);
    		
    	}
    }
    
    
    /**
     * 隐藏
     * 销售记录tab页面
     * 联系人tab页面
     * 待办tab页面
     * 协议tab页面
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
		// A fragment field stays null until its tab is first opened, so each hide is guarded to
		// avoid hiding a fragment that was never added.
		if (mCustomerDetailAgreementFrament != null)
			transaction.hide(mCustomerDetailAgreementFrament);
		if (mCustomerDetailContactFragment != null)
			transaction.hide(mCustomerDetailContactFragment);
		if (mCustomerDetailRecordFragment != null)
			transaction.hide(mCustomerDetailRecordFragment);
		if (mCustomerDetailTodoFragment != null)
			transaction.hide(mCustomerDetailTodoFragment);

	}
    
    /**
     * 初始化4个fragment对象并添加到容器中
     */
    private void initFragment(){
    	// Creates all four fragments at once, each added and committed in its own transaction
    	// under the same tags onTabSelected uses. Once this has run, onTabSelected would only show
    	// or hide them.
    	mCustomerDetailAgreementFrament = new CrmCustomerDetailAgreementFrament();
    	mFragmentManager.beginTransaction().add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailAgreementFrament, "CustomerDetailAgreementFrament").commit();
    	mCustomerDetailContactFragment = new CrmCustomerDetailContactFragment();
    	mFragmentManager.beginTransaction().add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailContactFragment, "CustomerDetailContactFragment").commit();
    	mCustomerDetailRecordFragment = new CrmCustomerDetailRecordFragment();
    	mFragmentManager.beginTransaction().add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailRecordFragment, "CrmCustomerDetailRecordFragment").commit();
    	mCustomerDetailTodoFragment = new CrmCustomerDetailTodoFragment();
    	mFragmentManager.beginTransaction().add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailTodoFragment, "CustomerDetailTodoFragment").commit();
    }
    
    /**
     * 把默认标签左边文字，现在的标签数字都加到颜色集合中
     */
    private void initList(){
    	// Must run after ViewUtils.inject, or null views would be stored. The order must follow
    	// TAB_RECORD through TAB_AGREEMENT, because setSeletViewBlue indexes both lists by tab
    	// position.
    	mLabelTextViewList = new ArrayList<TextView>();
    	mLabelTextViewList.add(mRecordNumLabelText);
    	mLabelTextViewList.add(mContactNumLabelText);
    	mLabelTextViewList.add(mToDoNumLabelText);
    	mLabelTextViewList.add(mAgreementNumLabelText);
    	
    	mNumTextViewList = new ArrayList<TextView>();
    	mNumTextViewList.add(mRecordNumText);
    	mNumTextViewList.add(mContactNumText);
    	mNumTextViewList.add(mToDoNumText);
    	mNumTextViewList.add(mAgreementNumText);
    	
        //添加popwindow里面的内容
        mRightList = new ArrayList<String>();
        // The menu strings are loaded once here. Their order defines the positions handled in the
        // onItemClick switches of clickTitleRight.
        mRightList.add(getResources().getString(R.string.crm_right_popwindow_item_edit));
        mRightList.add(getResources().getString(R.string.crm_right_popwindow_item_delete));
        mRightList.add(getResources().getString(R.string.crm_right_popwindow_item_transfor));
        mRightList.add(getResources().getString(R.string.crm_right_popwindow_item_toPublic));
        
        mRightListFromPublic =  new ArrayList<String>();
        mRightListFromPublic.add(getResources().getString(R.string.crm_right_popwindow_item_edit));
        mRightListFromPublic.add(getResources().getString(R.string.crm_right_popwindow_item_delete));
        mRightListFromPublic.add(getResources().getString(R.string.crm_right_popwindow_item_transfor_to_public));
        
        // Holds only the transfer-to-public string, which the first branch of clickTitleRight
        // treats as the claim entry at position 0.
        mRightListIsNotManage = new ArrayList<String>();
        mRightListIsNotManage.add(getResources().getString(R.string.crm_right_popwindow_item_transfor_to_public));
       
    }

	/**
	 * Puts listuserid, listid and customerid into mAbRequestParams and caches mSysid. The identity
	 * list is loaded from DbUtil only when the application has none yet. If it is still null, or
	 * lacks an identity or social part, the matching keys are simply not added and mSysid stays
	 * null.
	 */
	private void initParams(){
		//初始化参数
		
		if(mQkyApplication.mIdentityList ==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if(mQkyApplication.mIdentityList !=null){
			if(mQkyApplication.mIdentityList.getIdentity()!=null){
				// The same sysid goes both into the params as listuserid and into mSysid, which
				// the claim actions later send as transferToUserId.
				mAbRequestParams.put("listuserid",mQkyApplication.mIdentityList.getIdentity().getSysid());
				
				//成员id
				mSysid=mQkyApplication.mIdentityList.getIdentity().getSysid();
			}
			
			if(mQkyApplication.mIdentityList.getSocial()!=null){
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		
		//客户日志id
		mAbRequestParams.put("customerid", mCustomerid);
	}
	
	/**
	 * Copies mCustomer into the header and the tab badges, and does nothing while mCustomer is
	 * null. Every field falls back to an empty string or 0, so values left over from an earlier
	 * fetch are always overwritten.
	 */
	final void initView(){
		
        if(mCustomer !=null){
        	//地址
        	String address=mCustomer.getAddress();
        	if(!TextUtils.isEmpty(address)){
        		mAdressText.setText(address);
        	}else{
        		mAdressText.setText("");
        	}
        	
        	String level=mCustomer.getLevel();
        	if(!TextUtils.isEmpty(level)){
        		mlevelText.setText(level);
        	}else{
        		mlevelText.setText("");
        	}
        	
        	// An empty record count is shown as 0 in the crm_show_record_times text of the visit
        	// label.
        	String recordTimes=mCustomer.getRecordNum();
        	if(TextUtils.isEmpty(recordTimes)){
        		recordTimes="0";
        	}
        	
        	mVisitTimesText.setText(String.format(getResources().getString(R.string.crm_show_record_times),recordTimes));
        	
        	//需求描述
        	String needDescription=mCustomer.getNeeddes();
        	if(!TextUtils.isEmpty(needDescription)){
        		mChanceDesText.setText(needDescription);
        	}else{
        		mChanceDesText.setText("");
        	}
        	
        	//客户名称
			if(!TextUtils.isEmpty(mCustomer.getCustomername())){
        		mCustomerNameText.setText(mCustomer.getCustomername());
        	}else{
        		mCustomerNameText.setText("");
        	}
		
			
			//创建时间：这里从createtime中获取,如果长度不超过10位，直接显示createtime,否则按照统一格式显示年月日
			String creatTime=mCustomer.getCreatetime();
			// An empty createtime clears the label. A value up to 10 characters long is shown as
			// it is.
			if(!TextUtils.isEmpty(creatTime)){
				// A longer value is assumed to begin with a yyyy-MM-dd date. Substrings 0-4, 5-7
				// and 8-10 take year, month and day, which fill the customerdetail_createtime
				// template; a value shaped differently would give whatever characters sit at those
				// positions.
				if(creatTime.length()>10){
					String year=creatTime.substring(0,4);
					String month=creatTime.substring(5,7);
					String day=creatTime.substring(8, 10);
					
					String createTime=String.format(getResources().getString(R.string.customerdetail_createtime), year,month,day);
					mCreateTimeText.setText(createTime);
				}else{
					mCreateTimeText.setText(creatTime);
				}
				
			}else{
				mCreateTimeText.setText("");
			}
			
			//最近更新时间
			if(!TextUtils.isEmpty(mCustomer.getUpdatetime())){
        		// The update time is passed through DateUtils.newFormatDate rather than being cut
        		// up like createtime.
        		mRecordLatestTimeText.setText(DateUtils.newFormatDate(mCustomer.getUpdatetime()));
        	}else{
        		mRecordLatestTimeText.setText("");
        	}
			//有效协议总金额
			if(!TextUtils.isEmpty(mCustomer.getAgreementMoney())){
				// The amount is formatted by QkyCommonUtils.formatMoneyWithDot and prefixed with
				// the currency sign. An empty amount clears the label instead of showing the sign
				// alone.
				mAgreeementMoneyText.setText("¥ "+QkyCommonUtils.formatMoneyWithDot(mCustomer.getAgreementMoney()));
        	}else{
        		mAgreeementMoneyText.setText("");
        	}
			
			//进行中的机会总金额
			if(!TextUtils.isEmpty(mCustomer.getChanceMoney())){
				mChanceMoneyText.setText("¥ "+QkyCommonUtils.formatMoneyWithDot(mCustomer.getChanceMoney()));
        	}else{
        		mChanceMoneyText.setText("");
        	}
			
			//销售记录个数,如果有销售记录，则设置已经拜访的时间，设置记录页面的的记录个数，
			//否则默认是没有销售记录，上方设置为0次，记录个数设置为0.
			if(!TextUtils.isEmpty(mCustomer.getRecordNum())){
				//已经拜访多少次
				String visitTimes=String.format(getResources().getString(R.string.crm_show_record_times), mCustomer.getRecordNum());
				// Both the header visit label and mRecordTimesText use crm_show_record_times with
				// the raw record count string.
				mRecordTimesText.setText(visitTimes);
				
				//销售记录的个数
				long recordSize =0;
				
				// If the count does not parse as a long, the exception is swallowed and recordSize
				// stays 0, so the badge shows 0.
				try{
					recordSize=Long.parseLong(mCustomer.getRecordNum());
				}catch(Exception e){
					
				}
				// Badges are capped at two digits: a count of 150 shows 99+, while 99 shows 99.
				if(recordSize>99){
					mRecordNumText.setText("99+");
				}else{
					mRecordNumText.setText(String.valueOf(recordSize));
				}
				
			}else{
				// With no record count, both the visit text and the tab badge show 0.
				String visitTimes=String.format(getResources().getString(R.string.crm_show_record_times), "0");
				mRecordTimesText.setText(visitTimes);
				mRecordNumText.setText("0");
			}
			
			//协议个数
			if(!TextUtils.isEmpty(mCustomer.getAgreementNum())){
				//此前协议几份
				String agreementTimes=String.format(getResources().getString(R.string.crm_show_remindhour_agreementcount), mCustomer.getAgreementNum());
				// The header shows the raw agreement count through
				// crm_show_remindhour_agreementcount; only the tab badge is parsed and capped.
				mHeadAgreementNumText.setText(agreementTimes);
				
				//协议个数
				long agreementSize=0;
				// Same parse-and-cap rule as the record badge: a value that does not parse gives
				// 0, and anything above 99 shows 99+.
				try{
					agreementSize=Long.parseLong(mCustomer.getAgreementNum());
				}catch(Exception e){
					
				}
				if(agreementSize>99){
					mAgreementNumText.setText("99+");
				}else{
					mAgreementNumText.setText(String.valueOf(agreementSize));
				}
				
			}else{
				String agreementTimes=String.format(getResources().getString(R.string.crm_show_remindhour_agreementcount), "0");
				mHeadAgreementNumText.setText(agreementTimes);
				
				mAgreementNumText.setText("0");
			}
			
			//联系人个数
			if(!TextUtils.isEmpty(mCustomer.getContactNum())){
				// The contact badge follows the same rule, but this count has no header text.
				long contactsize=0;
				try{
					contactsize=Long.parseLong(mCustomer.getContactNum());
				}catch(Exception e){
					
				}
				if(contactsize>99){
					mContactNumText.setText("99+");
				}else{
					mContactNumText.setText(String.valueOf(contactsize));
				}
			}else{
				mContactNumText.setText("0");
			}
			
			//待办个数
			if(!TextUtils.isEmpty(mCustomer.getTodoThingNum())){
				// The to-do badge follows the same parse-and-cap rule; an empty count shows 0.
				long todoSize=0;
				
				try{
					todoSize=Long.parseLong(mCustomer.getTodoThingNum());
				}catch(Exception e){
					
				}
				if(todoSize>99){
					mToDoNumText.setText("99+");
				}else{
					mToDoNumText.setText(String.valueOf(todoSize));
				}
				
			}else{
				mToDoNumText.setText("0");
			}

		}
	}
	
	/**
	 * 获取客户日志详情的Listener
	 */
	class GetCustomerDetailListener extends BaseListener{
	
		/**
		 * Always the activity that created this listener, passed in by requestCustomerDetail. The
		 * callbacks also read outer fields such as mChanceid and customertype directly, and these
		 * belong to the same instance.
		 */
		final CrmNewCustomerDetailActivity activity;
		
		public GetCustomerDetailListener(CrmNewCustomerDetailActivity activity, Context context) {
			super(context);
			this.activity=activity;
		}
		
		@Override
		public void onStart() {
			
			// Creates the shared progress dialog only once and otherwise re-shows it.
			// TransferCustomerListener and DeleteCustomerListener share the same mDialog field, so
			// its message is whichever loading or sending text was set when it was first created.
			if(activity.mDialog==null){
				activity.mDialog=QkyCommonUtils.createProgressDialog(activity.mContext, activity.getResources().getString(R.string.qky_common_progress_loading));
				activity.mDialog.show();
			}else{
				if(!activity.mDialog.isShowing()){
					activity.mDialog.show();
				}
			}
			
		}
		
		@Override
		public void onFinish() {
			// Any exception thrown while dismissing is caught and dropped, so it does not
			// propagate out of the request callback.
			try {
				if(activity.mDialog!=null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			
			// Code 0 shows the server msg as a toast, and code 1 carries the customer JSON. Any
			// other code, or a response that parses to null, leaves the screen unchanged.
			JSONObject object = JSON.parseObject(content);
			
			if(object!=null){
				if("0".equals(object.getString("code"))){
					AbToastUtil.showToast(activity.mContext, object.getString("msg"));
				}else if("1".equals(object.getString("code"))){
					
					//解析客户定义的客户详情
					activity.mCustomer = JSON.parseObject(object.getString("customer"),Customer.class);
					
					//设置机会id
					if(activity.mCustomer!=null){
						
						// mCustomer has to be assigned before refreshRecordHeaderView and initView
						// run, because both read it. A customer string that parses to null skips
						// the whole refresh.
						mChanceid=activity.mCustomer.getChanceid();
						
						//设置跟踪记录是否显示“没有新的跟踪记录”,"点击创建新的机会按钮"
						refreshRecordHeaderView();
						
						//设置头部的view
			    		initView();
			    		
			    		// customertype is stored for clickTitleRight, which builds a menu only for
			    		// the values 0 and 2.
			    		customertype=mCustomer.getCustomertype();
			    		//显示右上角
						if("0".equals(customertype)||"2".equals(customertype)){
				    		mTitleRightLinear.setVisibility(View.VISIBLE);
				    	}else{
				    		mTitleRightLinear.setVisibility(View.INVISIBLE);
				    	}
					}
				}
			}
		}
		
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// After the base handling, the failure is only logged; the header keeps whatever it
			// showed before.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext,"获取客户详情失败");
			AbLogUtil.i(activity.mContext, "statusCode = "+statusCode);
			
		}
		
	}

	
	/**
	 * 刷新跟踪记录中的“没有新的跟踪记录”,"点击创建新的机会按钮"的显示逻辑
	 */
	final void refreshRecordHeaderView(){
		//机会阶段
		CrmChance crmChance=null;
		// The record fragment is looked up by tag, so it is found only once its tab has been
		// added. The no-chance view is hidden only when a chance exists whose salestagerate is
		// neither 0 nor 100: a rate of 50 hides it, while 0, 100 or no chance shows it.
		if(mCustomer!=null){
			crmChance=mCustomer.getChance();
			CrmCustomerDetailRecordFragment mCustomerDetailRecordFragment=(CrmCustomerDetailRecordFragment) mFragmentManager.findFragmentByTag("CrmCustomerDetailRecordFragment");
			if(mCustomerDetailRecordFragment!=null){
				if(crmChance!=null&&(!"0".equals(crmChance.getSalestagerate())&&(!"100".equals(crmChance.getSalestagerate())))){
					mCustomerDetailRecordFragment.hideNochanceView();
				}else{
					mCustomerDetailRecordFragment.showNochanceView();
				}
			}
		}
		
	}

	
	/**
	 * Called on every tab switch. It collapses the header and resets the arrow exactly as the
	 * collapse branch of clickMore does.
	 */
	public void hideHeadView(){
		
		
		//隐藏头部的view
		mHeaderScrollView.setVisibility(View.GONE);
		mMoreImage.setImageResource(R.drawable.crm_btn_work_flow_down);
	}
	
	
	
	/**
	 * 当标签被选择的时候，就把数字标签事先变为蓝色
	 * @param index
	 */
	private void setSeletViewBlue(int index){
		// The tab at index gets color_customer_detail_tab_unselect and the other three get
		// color_customer_detail_tab_not_be_selected. An index outside 0 to 3 gives all four tabs
		// the second colour.
		for(int i=0;i<TABSIZE;i++){
			if(i==index){
				mLabelTextViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.color_customer_detail_tab_unselect));
				mNumTextViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.color_customer_detail_tab_unselect));
			}else{
				mLabelTextViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.color_customer_detail_tab_not_be_selected));
				mNumTextViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.color_customer_detail_tab_not_be_selected));
			}
		}
	}
	
	/**
	 * 显示是否确定转到公有的对话框
	 */
	final void showDialog(){
		// Builds a bottom confirm sheet from crm_scan_bottom_dialog, with the message set to
		// crm_make_sure_information and the negative button to crm_common_cancel.
		LinearLayout l = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.crm_scan_bottom_dialog, null);  
		TextView mTransFrom=(TextView) l.findViewById(R.id.tv_transfrompublic_str);
		TextView mTransTrue=(TextView) l.findViewById(R.id.tv_crm_alert_contact_True);
		TextView mTransFalse=(TextView) l.findViewById(R.id.tv_crm_alert_contact_False);
		mTransFrom.setText(R.string.crm_make_sure_information);
		mTransFalse.setText(R.string.crm_common_cancel);
			 
		// The inflated layout is set as the window content after show. Tapping outside the dialog
		// cancels it without a request.
		final Dialog dialog=new Dialog(mContext,R.style.ActionSheetDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(l);
		
			 
		 mTransTrue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
					// The request is sent before the dialog closes, and the result is handled by a
					// TransferCustomerListener of type transtopublic.
					transToFromPublic();
					dialog.dismiss();
				}
			});
			
			mTransFalse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		
	}
	
	/**
	 * 转到公有
	 */
	final void transToFromPublic(){
		// Adds customerids to the shared params. They still carry listuserid, listid and
		// customerid from initParams, plus any transferToUserId left there by an earlier transfer
		// or claim.
		mAbRequestParams.put("customerids", mCustomerid);
		
		mQkyApplication.mQkyHttpConfig.qkyTransToFromPublic(mAbRequestParams, new TransferCustomerListener(CrmNewCustomerDetailActivity.this, mContext, "transtopublic"));
	}
	
	/**成员id*/
	String mSysid;
	/**
	 * 转移客户的Listener
	 */
	class TransferCustomerListener extends BaseListener{
		
		final CrmNewCustomerDetailActivity activity;
		
		public TransferCustomerListener(CrmNewCustomerDetailActivity activity, Context context, String getType) {
			super(context);
			this.activity = activity;
			// getType chooses the success toast: trans and transtopublic show
			// crm_transfor_success, and claim shows crm_transfor_success_claim. Any other value
			// shows no toast but still finishes the activity.
			this.getType=getType;
		}
		
		String getType = null;
		
		@Override
		public void onStart() {
			// Uses the outer mDialog directly. A dialog created here shows the sending text; an
			// existing one keeps its earlier text.
			if(mDialog==null){
            	mDialog=QkyCommonUtils.createProgressDialog(mContext, getResources().getString(R.string.qky_common_progress_send));
            	mDialog.show();
        	}else{
        		if(!mDialog.isShowing()){
        			mDialog.show();
        		}
        	}
		}
		@Override
		public void onFinish() {
			try {
				if(mDialog!=null){
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Logs the status code and response body only; the detail screen stays open.
			LogUtils.i("CrmNewCustomerDetailActivity", "statusCode = "+statusCode+"content = "+content);
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			
			JSONObject object = JSON.parseObject(content);
			
			// On code 1 the activity finishes without setting a result. Any other code shows the
			// server msg and keeps the screen open.
			if("1".equals(object.getString("code"))){
				if("trans".equals(getType)){
					AbToastUtil.showToast(mContext, R.string.crm_transfor_success);
				}else if("claim".equals(getType)){
					AbToastUtil.showToast(mContext, R.string.crm_transfor_success_claim);
				}else if("transtopublic".equals(getType)){
					AbToastUtil.showToast(mContext, R.string.crm_transfor_success);
				}
				
				finish();
			}else{
				AbToastUtil.showToast(mContext, object.getString("msg"));
			}
			LogUtils.i("CrmNewCustomerDetailActivity",object.toString());
		}
		
	}
	
	/**
	 * 默认显示客户记录fragment
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_activity_customer_detail);
		// mContext must be set before initParams, because DbUtil.getIdentityList receives it.
		mContext=this;
		//初始化
		ViewUtils.inject(this);
		
		// Fetched before any tab is selected, since onTabSelected begins a transaction on it
		// straight away.
		mFragmentManager=getSupportFragmentManager();
		
		//获取intent数据
		Intent intent=getIntent();
		// customerid identifies the customer for every request, and comefrom only chooses the
		// first tab.
		if(intent!=null){
			//获取客户日志id
			mCustomerid=intent.getStringExtra("customerid");
			
			mComeFrom=intent.getStringExtra("comefrom");
		}
		
		// Without a customer id the activity finishes at once. initParams, the tabs and the
		// receiver are skipped, which is why onDestroy checks mMessageReceiver for null.
		if(TextUtils.isEmpty(mCustomerid)){
			finish();
		}else{
			// initList must run before onTabSelected, whose setSeletViewBlue call indexes the two
			// lists; otherwise they would still be null.
			initParams();
			//初始化list
			initList();
			//如果从列表页面跳过来,显示联系人,否则显示销售记录
			if("isfromlist".equals(mComeFrom)){
				
				// Position 1 is TAB_CONTACT, and position 0 below is TAB_RECORD.
				onTabSelected(1);
			}else{
				
				onTabSelected(0);
			}
			
			registerMessageReceiver();
			
			// Runs after the first tab is chosen, so the contact label may be renamed after it has
			// been shown.
			isCrmQiYe();
		}
		
	}

	private void isCrmQiYe(){
			// Element 4 of GetProxy sets isQiYe. The edit action uses it to open
			// CrmCustomerCompileDetailActivity when true and CrmCustomerEditDetailActivity when
			// false; when false, the contact tab label is also set to the intro string.
			if((Boolean)QkyCommonUtils.GetProxy(mContext).get(4)){
				isQiYe=true;
			}else{
				//联系客户的时候
				isQiYe=false;
				mContactNumLabelText.setText(getResources().getString(R.string.qky_customerdetail_headerview_intro));
			}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Page tracking starts here and ends in onPause, so the two calls stay paired.
		MobclickAgent.onPageStart("CrmNewCustomerDetailActivity");
		MobclickAgent.onResume(this);
		
		//获取客户日志详情
		requestCustomerDetail();
	}
	
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		MobclickAgent.onPageEnd("CrmNewCustomerDetailActivity");
		MobclickAgent.onPause(this);
		
		//隐藏虚拟键盘
		CommonUtils.hideSoftKeybord(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//没有客户id时直接结束，广播未注册
		if(mMessageReceiver!=null){
			// Unregisters only when registration happened in onCreate.
			unregisterReceiver(mMessageReceiver);
		}
	}
	
	/**
	 * 注册更新广播
	 */
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The priority affects order only for ordered broadcasts. The filter accepts just
        // MESSAGE_EDIT_RECEIVED_ACTION.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
	
	
	public class MessageReceiver extends BroadcastReceiver {
		
		final CrmNewCustomerDetailActivity activity;
		
		public MessageReceiver(CrmNewCustomerDetailActivity activity) {
			this.activity = activity;
		}

		@Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. The boolean extras default to false when a sender leaves
            // them out.
            if (MESSAGE_EDIT_RECEIVED_ACTION.equals(intent.getAction())) {
                boolean isDeleteRecord = intent.getBooleanExtra("intent_delete_record", false);
                boolean isAddRecord = intent.getBooleanExtra("intent_add_record", false);
                boolean isUpdateCustomer = intent.getBooleanExtra("intent_update_customer", false);
                
                // One broadcast may set both the update and the delete flags, and then both
                // branches below run.
                if(isUpdateCustomer){
                	//获取客户日志详情
            		requestCustomerDetail();
                }
                
                // A delete lowers the cached count without a new request: a stored 5 becomes 4 in
                // mCustomer and in the badge. A count that fails to parse, or one that is already
                // 0, ends at 0, and 150 becomes 149 and shows 99+.
                if(isDeleteRecord && activity.mCustomer != null){
	                int recordNum = 0;
	                try{
	                	recordNum =Integer.parseInt(activity.mCustomer.getRecordNum());
					} catch(Exception e){
						
					}
	                recordNum = recordNum-1;
	                if(recordNum < 0){
	                	recordNum = 0;
	                }
	                activity.mCustomer.setRecordNum(String.valueOf(recordNum));
	                activity.mRecordNumText.setText(recordNum > 99 ? "99+" : String.valueOf(recordNum));
                }
            }
        }
    }
	
	
	
	/**
	 * 获取客户详情
	 */
	public void requestCustomerDetail(){
		// Sends the shared params, which hold customerid from initParams. Each call creates a new
		// GetCustomerDetailListener to handle the response.
		mQkyApplication.mQkyHttpConfig.qkyGetCustomDetail(mAbRequestParams, new GetCustomerDetailListener(this, mContext));
	}
	
	/**
	 * 接受其他页面返回的Intent数据
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 50 equals TRANSFOR_CUSTOMER, the request code used when MemberActivity is opened from
		// the menu. Other request codes are ignored.
		case 50:
			Member member=null;
			// If there is no result data or no extras, member stays null and no confirm dialog
			// appears. resultCode is not checked.
			if(data!=null&&data.getExtras()!=null){
				member=(Member)data.getExtras().get("member");
			}
			
			if(member!=null){
				// The sysid is held in a final local so that the confirm listener can send it
				// later.
				final String sysid=member.getSysid();
				String username=member.getUser_name();
				LinearLayout l = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.crm_scan_bottom_dialog, null);  
				TextView mTransFrom=(TextView) l.findViewById(R.id.tv_transfrompublic_str);
				TextView mTransTrue=(TextView) l.findViewById(R.id.tv_crm_alert_contact_True);
				TextView mTransFalse=(TextView) l.findViewById(R.id.tv_crm_alert_contact_False);
				// An empty username still fills the crm_transfor_to template, with an empty
				// string.
				mTransFrom.setText(TextUtils.isEmpty(username)?String.format(getResources().getString(R.string.crm_transfor_to), ""):String.format(getResources().getString(R.string.crm_transfor_to), username));
				 
				 // Unlike showDialog, this dialog does not call setCanceledOnTouchOutside, so
				 // outside taps follow the dialog's default.
				 final Dialog dialog=new Dialog(mContext,R.style.ActionSheetDialogStyle);
				 dialog.show();
				 dialog.getWindow().setContentView(l);
				 
				 mTransTrue.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// transferToUserId overwrites any value left in the shared params,
							// such as mSysid from an earlier claim.
							mAbRequestParams.put("transferToUserId", sysid);
							mAbRequestParams.put("customerids", mCustomerid);
							mQkyApplication.mQkyHttpConfig.qkyTransferCustomer(mAbRequestParams, new TransferCustomerListener(CrmNewCustomerDetailActivity.this, mContext, "trans"));
							
							dialog.dismiss();
						}
					});
					
					mTransFalse.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
				
			}
			break;
		}
	}
	
	
	@OnClick(R.id.ll_titlebar_right)
	@SuppressLint("InflateParams")
	public void clickTitleRight(View v){
		// When GetProxy elements 2 and 0 are both false, the first branch runs; otherwise the
		// second does. For customertype 0 both branches build the same four-item menu. For type 2
		// the first offers only a claim and the second offers edit, delete and claim. Any other
		// type opens nothing.
		ArrayList<Boolean> isOpne =QkyCommonUtils.GetProxy(mContext);
		if(!isOpne.get(2)&&!isOpne.get(0)){
			//弹出操作menu
			if("2".equals(customertype)){
				//领取客户
				View popView = View.inflate(mContext, R.layout.qky_popwindow, null);
			     
		        ListView mList = (ListView) popView.findViewById(R.id.lv_qky_popwindow);
		        
		        // First-branch menu for type 2: the single claim entry.
		        mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.qky_popwindow_item, mRightListIsNotManage);
		        mList.setAdapter(mRightPopwindowAdapter);
		        // Invalidates the adapter's data right after it is attached, before the popup is
		        // shown.
		        mRightPopwindowAdapter.notifyDataSetInvalidated();
		        mList.setOnItemClickListener(new OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		                switch (position) {
		                case 0:
		                   
		                    // A claim is a transfer of this customer to the current member mSysid,
		                    // and its success toast is crm_transfor_success_claim.
		                    mAbRequestParams.put("customerids", mCustomerid);
		                    mAbRequestParams.put("transferToUserId", mSysid);
		                    mQkyApplication.mQkyHttpConfig.qkyTransferCustomer(mAbRequestParams, new TransferCustomerListener(CrmNewCustomerDetailActivity.this, mContext, "claim"));
		                    
		                    break;
		            
		                default:
		                    break;
		                }

		                // The popup closes after any item is tapped, including positions that do
		                // nothing.
		                dimissPopupWindow();
		            }
		        });

		        AbViewUtil.measureView(popView);
		        // Popup width is the measured content width plus 30 dp. x = title width - popup
		        // width - 10 px places it at the right edge: a 1080 px title with a 300 px popup
		        // gives x = 770. y is negative 12 dp, which moves it up to overlap the title bar.
		        int qky_popwindow_width = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		        
		        mPopWindow = new PopupWindow(popView, qky_popwindow_width, LayoutParams.WRAP_CONTENT);
		        
		        int x = mTitleLayout.getMeasuredWidth() - qky_popwindow_width - 10;
		        int y = -DensityUtil.dip2px(mContext, 12);
		             
		                 
		        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qky_popwindow_bg));
		        // Being focusable, touchable outside and having a background lets a tap outside or
		        // the back key dismiss the popup.
		        mPopWindow.setFocusable(true);
		        mPopWindow.setOutsideTouchable(true);
		        mPopWindow.showAsDropDown(mTitleLayout,x,y);
			}else if("0".equals(customertype)){
				
				View popView = View.inflate(mContext, R.layout.qky_popwindow, null);
			    
		        ListView mList = (ListView) popView.findViewById(R.id.lv_qky_popwindow);

		        mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.qky_popwindow_item, mRightList);
		        mList.setAdapter(mRightPopwindowAdapter);
		        mRightPopwindowAdapter.notifyDataSetInvalidated();
		        mList.setOnItemClickListener(new OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		                switch (position) {
		                case 0:
		                	
		                	Intent intent=null;
		                	// isQiYe, set by isCrmQiYe, chooses which edit screen receives the
		                	// customer. If mCustomer is still null, the extra is sent as null.
		                	if(isQiYe){
		                		intent=new Intent(mContext,CrmCustomerCompileDetailActivity.class);
		                	}else{
		                		intent=new Intent(mContext,CrmCustomerEditDetailActivity.class);
		                	}
		                	
		                	intent.putExtra("customer", mCustomer);
		                	
		                	startActivity(intent);
		                	
		                    break;
		                case 1:
		                	// Delete asks for confirmation in the same bottom sheet layout,
		                	// reusing the confirm view as the delete button.
		                	LinearLayout l = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.crm_scan_bottom_dialog, null);  
		   				 	TextView transfrom=(TextView) l.findViewById(R.id.tv_transfrompublic_str);
		   				 	TextView delete=(TextView) l.findViewById(R.id.tv_crm_alert_contact_True);
		   				 	TextView cancel=(TextView) l.findViewById(R.id.tv_crm_alert_contact_False);
		   				 	transfrom.setText(R.string.crm_common_delete_customer);
		   			        
		   			        final Dialog dialog=new Dialog(mContext,R.style.ActionSheetDialogStyle);
		   			        dialog.show();
		   			        dialog.getWindow().setContentView(l);
		   			        
		   	                delete.setOnClickListener(new OnClickListener() {

		   	                    @Override
		   	                    public void onClick(View v) {
		   	                    	
		   	                    	// customerids is put again right before sending, so the delete
		   	                    	// always targets this screen's customer.
		   	                    	mAbRequestParams.put("customerids", mCustomerid);
		   	                    	mQkyApplication.mQkyHttpConfig.qkyDeleteCustomer(mAbRequestParams, new DeleteCustomerListener(CrmNewCustomerDetailActivity.this, mContext));
		   	                    	
		   	                    	dialog.dismiss();
		   	                    }
		   	                });
		   	                
		   	                cancel.setOnClickListener(new OnClickListener() {

		   	                    @Override
		   	                    public void onClick(View v) {
		   	                    
		   	                        dialog.dismiss();
		   	                    }
		   	                });
		   	                
		   	                
		                    break;
						case 2:
							//转给其他成员
								Intent intent2 = new Intent(mContext,
										MemberActivity.class);
								
								// The chosen member comes back through onActivityResult, which
								// then asks for confirmation before transferring.
								startActivityForResult(intent2, TRANSFOR_CUSTOMER);
							
							break;
						case 3:
							// Case 3 has no break, so it continues into default, which only
							// breaks.
							showDialog();
						default:
		                    break;
		                }

		                dimissPopupWindow();
		            }
		        });

		        AbViewUtil.measureView(popView);
		        int qky_popwindow_width = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		        
		        mPopWindow = new PopupWindow(popView, qky_popwindow_width, LayoutParams.WRAP_CONTENT);
		        
		        int x = mTitleLayout.getMeasuredWidth() - qky_popwindow_width - 10;
		        int y = -DensityUtil.dip2px(mContext, 12);
		             
		                 
		        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qky_popwindow_bg));
		        mPopWindow.setFocusable(true);
		        mPopWindow.setOutsideTouchable(true);
		        mPopWindow.showAsDropDown(mTitleLayout,x,y);
				
			}
			
		}else{
			// Second-branch menu for type 2: edit, delete, and a claim at position 2.
			if("2".equals(customertype)){
				View popView = View.inflate(mContext, R.layout.qky_popwindow, null);
			     
		        ListView mList = (ListView) popView.findViewById(R.id.lv_qky_popwindow);
		        
		        // mRightListFromPublic supplies three items, so positions 0 to 2 are the only ones
		        // the switch can receive.
		        mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.qky_popwindow_item, mRightListFromPublic);
		        mList.setAdapter(mRightPopwindowAdapter);
		        mRightPopwindowAdapter.notifyDataSetInvalidated();
		        mList.setOnItemClickListener(new OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		                switch (position) {
		                case 0:
		                	Intent intent=null;
		                	// Same choice of edit screen as in the first branch, driven by isQiYe.
		                	if(isQiYe){
		                		intent=new Intent(mContext,CrmCustomerCompileDetailActivity.class);
		                	}else{
		                		intent=new Intent(mContext,CrmCustomerEditDetailActivity.class);
		                	}
		                	intent.putExtra("customer", mCustomer);
		                	startActivity(intent);
		                    break;
		                case 1:
		                	
		                	
		                	LinearLayout l = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.crm_scan_bottom_dialog, null);  
       				 		TextView transfrom=(TextView) l.findViewById(R.id.tv_transfrompublic_str);
       				 		TextView delete=(TextView) l.findViewById(R.id.tv_crm_alert_contact_True);
       				 		TextView cancel=(TextView) l.findViewById(R.id.tv_crm_alert_contact_False);
       				 		transfrom.setText(R.string.crm_common_delete_customer);
       			        
		       			    final Dialog dialog=new Dialog(mContext,R.style.ActionSheetDialogStyle);
		       			    dialog.show();
		       			    dialog.getWindow().setContentView(l);
		       			        
		       	            delete.setOnClickListener(new OnClickListener() {
		
		       	                    @Override
		       	                    public void onClick(View v) {
		       	                    	
		       	                    	mAbRequestParams.put("customerids", mCustomerid);
		       	                    	// The delete result goes to DeleteCustomerListener, which
		       	                    	// returns isdelete to the caller on success.
		       	                    	mQkyApplication.mQkyHttpConfig.qkyDeleteCustomer(mAbRequestParams, new DeleteCustomerListener(CrmNewCustomerDetailActivity.this, mContext));
		       	                    	
		       	                    	dialog.dismiss();
		       	                    }
		       	             });
		       	                
		       	             cancel.setOnClickListener(new OnClickListener() {
		
		       	                    @Override
		       	                    public void onClick(View v) {
		       	                    
		       	                        dialog.dismiss();
		       	                    }
		       	             });
		       	                
		       	                
		                    break;
		                case 2:
		                	//领取客户
	                        mAbRequestParams.put("customerids", mCustomerid);
	                        // Same claim request as the first branch's single entry: customerids
	                        // plus transferToUserId set to mSysid.
	                        mAbRequestParams.put("transferToUserId", mSysid);
	                        mQkyApplication.mQkyHttpConfig.qkyTransferCustomer(mAbRequestParams, new TransferCustomerListener(CrmNewCustomerDetailActivity.this, mContext, "claim"));
		                    
		                	
		                	break;
						default:
		                    break;
		                }

		                dimissPopupWindow();
		            }
		        });

		        AbViewUtil.measureView(popView);
		        int qky_popwindow_width = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		        
		        mPopWindow = new PopupWindow(popView, qky_popwindow_width, LayoutParams.WRAP_CONTENT);
		        
		        int x = mTitleLayout.getMeasuredWidth() - qky_popwindow_width - 10;
		        int y = -DensityUtil.dip2px(mContext, 12);
		             
		                 
		        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qky_popwindow_bg));
		        mPopWindow.setFocusable(true);
		        mPopWindow.setOutsideTouchable(true);
		        mPopWindow.showAsDropDown(mTitleLayout,x,y);
				
			}else if("0".equals(customertype)){
				// Type 0 in the second branch builds the same four-item menu and handlers as in
				// the first branch.
				View popView = View.inflate(mContext, R.layout.qky_popwindow, null);
			     
		        ListView mList = (ListView) popView.findViewById(R.id.lv_qky_popwindow);

		        mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.qky_popwindow_item, mRightList);
		        mList.setAdapter(mRightPopwindowAdapter);
		        mRightPopwindowAdapter.notifyDataSetInvalidated();
		        mList.setOnItemClickListener(new OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		                switch (position) {
		                case 0:
		                	Intent intent=null;
		                	if(isQiYe){
		                		intent=new Intent(mContext,CrmCustomerCompileDetailActivity.class);
		                	}else{
		                		intent=new Intent(mContext,CrmCustomerEditDetailActivity.class);
		                	}
		                	
		                	intent.putExtra("customer", mCustomer);
		                	
		                	startActivity(intent);
		                    break;
		                case 1:
		                	LinearLayout l = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.crm_scan_bottom_dialog, null);  
		   				 	TextView transfrom=(TextView) l.findViewById(R.id.tv_transfrompublic_str);
		   				 	TextView delete=(TextView) l.findViewById(R.id.tv_crm_alert_contact_True);
		   				 	TextView cancel=(TextView) l.findViewById(R.id.tv_crm_alert_contact_False);
		   				 	transfrom.setText(R.string.crm_common_delete_customer);
		   			        
		   			        final Dialog dialog=new Dialog(mContext,R.style.ActionSheetDialogStyle);
		   			        dialog.show();
		   			        dialog.getWindow().setContentView(l);
		   			        
		   	                delete.setOnClickListener(new OnClickListener() {

		   	                    @Override
		   	                    public void onClick(View v) {
		   	                    	
		   	                    	// Delete confirmation sends customerids for this customer
		   	                    	// only.
		   	                    	mAbRequestParams.put("customerids", mCustomerid);
		   	                    	mQkyApplication.mQkyHttpConfig.qkyDeleteCustomer(mAbRequestParams, new DeleteCustomerListener(CrmNewCustomerDetailActivity.this, mContext));
		   	                    	
		   	                    	dialog.dismiss();
		   	                    }
		   	                });
		   	                
		   	                cancel.setOnClickListener(new OnClickListener() {

		   	                    @Override
		   	                    public void onClick(View v) {
		   	                    
		   	                        dialog.dismiss();
		   	                    }
		   	                });
		   	                
		   	                
		                    break;
						case 2:
							//转给其他成员
								Intent intent2 = new Intent(mContext,
										MemberActivity.class);
								
								// Transfer to another member starts the picker with
								// TRANSFOR_CUSTOMER.
								startActivityForResult(intent2, TRANSFOR_CUSTOMER);
							
							break;
						case 3:
							// Moves the customer to the public pool after confirmation; as above,
							// this case falls into default.
							showDialog();
						default:
		                    break;
		                }

		                dimissPopupWindow();
		            }
		        });

		        AbViewUtil.measureView(popView);
		        int qky_popwindow_width = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		        
		        mPopWindow = new PopupWindow(popView, qky_popwindow_width, LayoutParams.WRAP_CONTENT);
		        
		        int x = mTitleLayout.getMeasuredWidth() - qky_popwindow_width - 10;
		        int y = -DensityUtil.dip2px(mContext, 12);
		             
		                 
		        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qky_popwindow_bg));
		        mPopWindow.setFocusable(true);
		        mPopWindow.setOutsideTouchable(true);
		        mPopWindow.showAsDropDown(mTitleLayout,x,y);
				
			}
		}
	}
	
	/**
	 * 删除客户的listener
	 */
	class DeleteCustomerListener extends BaseListener{
		
		/**
		 * Always the activity that sent the delete, passed in from the menu handlers.
		 */
		final CrmNewCustomerDetailActivity activity;
		
		public DeleteCustomerListener(CrmNewCustomerDetailActivity activity, Context context) {
			super(context);
			this.activity=activity;
		}
		@Override
		public void onStart() {
			// Shares mDialog with the other listeners; a dialog created here shows the sending
			// text.
			if(activity.mDialog==null){
            	activity.mDialog=QkyCommonUtils.createProgressDialog(activity.mContext, activity.getResources().getString(R.string.qky_common_progress_send));
            	activity.mDialog.show();
        	}else{
        		if(!activity.mDialog.isShowing()){
        			activity.mDialog.show();
        		}
        	}
		}
		@Override
		public void onFinish() {
			// Any exception from dismiss is caught, so the callback completes even then.
			try{
				if(activity.mDialog!=null){
					activity.mDialog.dismiss();
				}
			}catch(Exception e){
				
			}
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// A failed delete is only logged, and the screen stays open.
			LogUtils.i("CrmNewCustomerDetailActivity", "statusCode = "+statusCode);
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object = JSON.parseObject(content);
			// Code 1 ends the screen with a result. Any other code shows the server msg and keeps
			// the screen open.
			if("1".equals(object.getString("code"))){
				//跳转到客户列表页面
				Intent intent=new Intent();
				intent.putExtra("isdelete", true);
				// The caller receives isdelete=true, which tells it the
				// customer was removed.
				activity.setResult(Activity.RESULT_OK,intent);
				// Finishing after setResult delivers the isdelete extra to the caller.
				activity.finish();
			}else{
				AbToastUtil.showToast(activity.mContext, object.getString("msg"));
			}
			LogUtils.i("CrmNewCustomerDetailActivity",object.toString());
		}
	}
	
	
    /**
     * 隐藏popupwindow
     */
    protected void dimissPopupWindow() {

        // The field is nulled after dismissal, and each menu opening builds a new PopupWindow. A
        // popup that was already closed by an outside tap fails the isShowing check, so the field
        // is left as it is.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }

    }
    
    /**
     * 编辑机会
     * @param v
     */
	public void editClick(View v){
		// Passes the click to the record fragment found by tag. Nothing happens if the record tab
		// has never been opened.
		CrmCustomerDetailRecordFragment mCustomerDetailRecordFragment=(CrmCustomerDetailRecordFragment) mFragmentManager.findFragmentByTag("CrmCustomerDetailRecordFragment");
		if(mCustomerDetailRecordFragment!=null){
			mCustomerDetailRecordFragment.editClick(v);
		}
    }
	
	
	
	/**
	 * 点击联系人
	 * @param v
	 */
	@OnClick(2131232885)
    public void clickContactTab(View v){
    	// The contact tab header selects position 1 (TAB_CONTACT).
    	onTabSelected(1);
    }
    
    /**
     * 点击销售记录
     * @param v
     */
    @OnClick(2131232882)
    public void clickRecordTab(View v){
    	// The record tab header selects position 0 (TAB_RECORD).
    	onTabSelected(0);
    }

    /**
     * 点击待办
     * @param v
     */
    @OnClick(2131232888)
    public void clickTodoTab(View v){
    	// The to-do tab header selects position 2 (TAB_TODO).
    	onTabSelected(2);
    }
    
    /**
     * 点击销售协议
     * @param v
     */
    @OnClick(2131232891)
    public void clickAgreementTab(View v){
    	// The agreement tab header selects position 3 (TAB_AGREEMENT).
    	onTabSelected(3);
    }
    
    /**
     * 当标签被选中的时候
     * @param position
     */
    public void onTabSelected(int position){
    	
    	//隐藏头部
    	hideHeadView();
		//隐藏虚拟键盘
		CommonUtils.hideSoftKeybord(this);
		
    	//需要跳转的fragment
    	FragmentTransaction mCurTransaction=mFragmentManager.beginTransaction();
    	
    	//把四个fragment隐藏
    	hideFragments(mCurTransaction);
    	
    	//设置标签变色
    	setSeletViewBlue(position);
        
    	// In a single transaction, every existing fragment is hidden and then the chosen one is
    	// added or shown. A first visit adds the fragment under the tag that
    	// refreshRecordHeaderView and editClick look up.
    	switch (position) {
		case TAB_RECORD:

			if(mCustomerDetailRecordFragment==null){
				mCustomerDetailRecordFragment=new CrmCustomerDetailRecordFragment();
				mCurTransaction.add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailRecordFragment, "CrmCustomerDetailRecordFragment");
			}else{
				mCurTransaction.show(mCustomerDetailRecordFragment);
			}
			break;
			
		case TAB_CONTACT:
			if(mCustomerDetailContactFragment==null){
				mCustomerDetailContactFragment=new CrmCustomerDetailContactFragment();
				mCurTransaction.add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailContactFragment, "CustomerDetailContactFragment");
			}else{
				mCurTransaction.show(mCustomerDetailContactFragment);
			}
			break;
			
		case TAB_TODO:
			
			if(mCustomerDetailTodoFragment==null){
				mCustomerDetailTodoFragment=new CrmCustomerDetailTodoFragment();
				mCurTransaction.add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailTodoFragment, "CustomerDetailTodoFragment");
			}else{
				mCurTransaction.show(mCustomerDetailTodoFragment);
			}
			
			break;
		case TAB_AGREEMENT:
			
			if(mCustomerDetailAgreementFrament==null){
				mCustomerDetailAgreementFrament=new CrmCustomerDetailAgreementFrament();
				mCurTransaction.add(R.id.fl_customerdetail_fragmentcontainer, mCustomerDetailAgreementFrament, "CustomerDetailAgreementFrament");
			}else{
				mCurTransaction.show(mCustomerDetailAgreementFrament);
			}
			
			break;
		// An unknown position leaves every fragment hidden and all tabs in the unselected colour.
		default:
			break;
		}
    	
		// commitAllowingStateLoss lets a tab switch commit even after the activity state has been
		// saved; such a change may then be missing when the state is restored.
		mCurTransaction.commitAllowingStateLoss();
    }
    
    /**
	 * 获取客户详情
	 * @return mCustomer
	 */
	public Customer getmCustomer() {
		// Returns the latest parsed customer, or null before the first successful fetch.
		return mCustomer;
	}

	/**
	 * 设置客户详情
	 * @param mCustomer
	 */
	public void setmCustomer(Customer mCustomer) {
		// Replacing the customer does not refresh the header or the badges; initView has to be
		// called for that.
		this.mCustomer = mCustomer;
	}

	/**
	 * 获取机会id
	 * @return mChanceid
	 */
	public String getmChanceid() {
		// Returns the chance id copied from the customer on each successful fetch.
		return mChanceid;
	}

	/**
	 * 设置机会Id
	 * @param mChanceid
	 */
	public void setmChanceid(String mChanceid) {
		// Overwritten again by the next successful detail fetch.
		this.mChanceid = mChanceid;
	}
	
}
