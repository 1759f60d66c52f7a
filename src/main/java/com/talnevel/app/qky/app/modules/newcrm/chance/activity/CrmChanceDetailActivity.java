/*
 * Shows one sales chance: its header fields and two tabs of record lists. The chance id comes from
 * the launch intent, either as the "chanceid" extra or from a passed chance's sysid, and the
 * screen closes when no id is found. The id and the current user's identity go into
 * mAbRequestParams. The server reply then replaces mChance and redraws the header through
 * initView. A title popup turns localized menu text into action codes through map and opens the
 * edit, customer or agreement screens. An edit result or a record-deletion broadcast then updates
 * mChance and the record fragments.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import com.talnevel.app.qky.app.R;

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
import android.view.View;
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
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.fragment.ChanceAllRecordFragment;
import com.talnevel.app.qky.app.modules.newcrm.chance.fragment.ChanceGeneralRecordFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCustomerCreateRequestActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmCustomerDetailRecordFragment;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrmChanceDetailActivity extends BaseActivity{
	private static final String TAG = "CrmChanceDetailActivity";
	
	@ViewInject(R.id.title_image)
	private LinearLayout mTitleLayout;	
	@ViewInject(R.id.header_more_image)
	private ImageView mMoreImage;
	@ViewInject(R.id.title_right_linear)
	private LinearLayout mTitleRightLinear;
	@ViewInject(R.id.text_header_scrollView)
	private ScrollView mHeaderScrollView;
	@ViewInject(R.id.customer_name_text)
	private TextView mCustomerNameText;
	@ViewInject(R.id.current_chance_text)
	private TextView mChanceNameText;	
	@ViewInject(R.id.user_name_text)
	private TextView mUserNameText;	
	@ViewInject(R.id.create_time_text)
	private TextView mCreateTimeText;
	@ViewInject(R.id.consume_time_text)
	private TextView mConsumeTimeText;
	@ViewInject(R.id.record_times_text)
	private TextView mRecordTimesText;	
	@ViewInject(R.id.chance_money_text)
	private TextView mChanceMoneyText;
	@ViewInject(R.id.chance_remark_text)
	private TextView mChanceRemarkText;	
	
	/**
	 * Label of the general-record tab; it sits at index TAB_GENERAL_RECORD of mLabelTextViewList,
	 * which setSeletViewBlue recolors.
	 */
	@ViewInject(2131232866)
	private TextView mGeneralRecordText;
    @ViewInject(2131232868)
    private TextView mAllRecordText;
	
	/*fragment*/
	private FragmentManager mFragmentManager;
	private ChanceGeneralRecordFragment mChanceGeneralRecordFragment;
	private ChanceAllRecordFragment mChanceAllRecordFragment;
	
	private PopupWindow mPopWindow;
	
	/**
	 * Maps each popup menu string, as read from resources, to an action code, so a click can be
	 * routed by the item's text. initMap fills it in onCreate, before any popup can open.
	 */
	HashMap<String,Integer> map;
	/**
	 * The popup click switch matches the literals 0, 1 and 2, so these values must stay in step
	 * with its cases.
	 */
	private static final Integer EDIT_CHANCE = 0;
	private static final Integer SEE_AGREEMENT = 1;
	private static final Integer SEE_CUSTOMER = 2;
	
	protected static final int TRANSFOR_CUSTOMER = 50;
	
	/*Tab*/
	private List<TextView> mLabelTextViewList;
    private static final int TAB_GENERAL_RECORD = 0;
    private static final int TAB_ALL_RECORD = 1;

    /**
     * Action the MessageReceiver listens for; a sender adds "intent_delete_record"=true to report
     * that a record was removed.
     */
    public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.qky.UPDATE_CHANCE_DETAIL";

	/**
	 * Must equal the number of labels added in initList, or setSeletViewBlue indexes past the end
	 * of the list.
	 */
	private static final int TABSIZE = 2;
	Context mContext;
    Dialog mDialog;
    private String mSysid;
    private List<String> mRightList;
    RightPopwindowAdapter mRightPopwindowAdapter;

    private String mChanceid;
	
	CrmChance mChance;
	
	private MessageReceiver mMessageReceiver;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on EDIT and ignores the
	 * other two.
	 */
	private static final int EDIT = 0;
	private static final int QUERY_AGREEMENT = 1;
	private static final int QUERY_CUSTOMER = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detail);
		mContext = this;
		// Injection must run before anything below touches the annotated views or fields.
		ViewUtils.inject(this);
		initMap();
        mFragmentManager = getSupportFragmentManager();
		Intent intent = getIntent();
		if(intent!=null){
			mChanceid = intent.getStringExtra("chanceid");
			
			if(intent.getExtras()!=null){
				// A full chance may arrive as a serializable extra; it lets the header fill at
				// once, before the network reply.
				mChance = (CrmChance)intent.getExtras().get("chance");
			}
		}
		
		// The passed chance's sysid wins over the "chanceid" extra.
		if(mChance!=null){
			mChanceid = mChance.getSysid();
		}
		
		// Without an id the screen closes, and none of the setup below runs, including receiver
		// registration.
		if(TextUtils.isEmpty(mChanceid)){
			finish();
		}else{
			// Must run before requestChanceDetail, because the request sends the params built
			// here.
			initParams();
			requestChanceDetail();	
			
			// The label list must exist before onTabSelected, which recolors labels through it.
			initList();
			onTabSelected(0);
			// Fills the header from the intent's chance, if there was one; the server reply fills
			// it again later.
			initView();
			
			registerMessageReceiver();
		}

	}

	private void initList() {
		mLabelTextViewList = new ArrayList<TextView>();
		mLabelTextViewList.add(this.mGeneralRecordText);
		mLabelTextViewList.add(this.mAllRecordText);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is only registered when an id was found, so it can be null here.
		if(mMessageReceiver!=null){
			unregisterReceiver(mMessageReceiver);
		}
	}
	
	private void initMap() {
		
		map = new HashMap<String,Integer>();
		map.put(this.getResources().getString(R.string.edit_the_chance_text),EDIT_CHANCE);
		map.put(this.getResources().getString(R.string.chance_see_agreement), SEE_AGREEMENT);
		map.put(this.getResources().getString(R.string.see_customer_text), SEE_CUSTOMER);
	}
	
	private void initParams() {
		// The identity list is loaded from the local database once and cached on the application
		// object for later screens.
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null){
			if(mQkyApplication.mIdentityList.getIdentity()!=null){
				mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
				mAbRequestParams.put("listuserid",mSysid);
			}
			if(mQkyApplication.mIdentityList.getSocial()!=null){
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		// chanceid is always sent, even when no identity could be loaded.
		mAbRequestParams.put("chanceid", mChanceid);
	}
    
    private void initFragment() {
        mChanceGeneralRecordFragment = new ChanceGeneralRecordFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content, mChanceGeneralRecordFragment,"ChanceGeneralRecordFragment").commit();
        mChanceAllRecordFragment = new ChanceAllRecordFragment();
        transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content, mChanceAllRecordFragment,"ChanceAllRecordFragment").commit();
    }
	
	/**
	 * Only hides fragments already created; a null field means that tab was never opened and
	 * nothing was added.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (mChanceGeneralRecordFragment != null) {
			ft.hide(mChanceGeneralRecordFragment);
		}
		if (mChanceAllRecordFragment != null) {
			ft.hide(mChanceAllRecordFragment);
		}
	}
	
	/**
	 * 用当前机会数据填充头部信息
	 */
	final void initView() {
		if(mChance!=null){
			
			/* Customer name */
			String customerName = mChance.getCompanyname();
			if(!TextUtils.isEmpty(customerName)){
				mCustomerNameText.setText(customerName);
			}else{
				mCustomerNameText.setText("");
			}
			/* Chance name */
			String chanceName = mChance.getChancename();
			if(!TextUtils.isEmpty(chanceName)){
				mChanceNameText.setText(chanceName);
			}else{
				mChanceNameText.setText("");
			}
			/* Create time */
			String createTime = mChance.getCreatetime();
			if(!TextUtils.isEmpty(createTime)){
				// Takes year, month and day from fixed positions 0-3, 5-6 and 8-9, so a value
				// shaped like "YYYY-MM-DD hh:mm" is shown through the time_format resource. A
				// value of 10 or fewer characters is shown as is.
				if(createTime.length()>10){
					String year = createTime.substring(0, 4);
					String month = createTime.substring(5, 7);
					String day = createTime.substring(8, 10);
					String createTimeText = String.format(this.getResources().getString(R.string.time_format), year,month,day);
					mCreateTimeText.setText(createTimeText);
				}else{
					mCreateTimeText.setText(createTime);
				}
			}else{
				mCreateTimeText.setText("");
			}
			/* Consume time */
			String consumeString = "";
			if(!TextUtils.isEmpty(consumeString)){
				mConsumeTimeText.setText("");
			}else{
				mConsumeTimeText.setText("");
			}
			/* Record count */
			String recordCount = mChance.getRecordcount();
			// A missing count is shown as "0" in the same record_info format.
			if(!TextUtils.isEmpty(recordCount)){
				String record_text = String.format(this.getResources().getString(R.string.record_info), recordCount);
				mRecordTimesText.setText(record_text);
			}else{
				String record_text = String.format(this.getResources().getString(R.string.record_info), "0");
				mRecordTimesText.setText(record_text);
			}
			/*Chance money*/
			DecimalFormat nf = (DecimalFormat)NumberFormat.getInstance();//取得默认数字格式化对象
			// Turning grouping off keeps separators out of the digits, so 12345.5 becomes
			// "12345.5" rather than "12,345.5". formatMoneyWithDot then gets plain digits to
			// format.
			nf.setGroupingUsed(false);
			String money = nf.format(mChance.getSalemoney());
			if(!TextUtils.isEmpty(money)){
				mChanceMoneyText.setText("¥ "+QkyCommonUtils.formatMoneyWithDot(money));
			}else{
				mChanceMoneyText.setText("¥ 0");
			}
			/*Remark*/
			String remark = mChance.getRemark();
			if(!TextUtils.isEmpty(remark)){
				mChanceRemarkText.setText(remark);
			}else{
				mChanceRemarkText.setText("");
			}
			
			if(mChance!=null){
				Member user = mChance.getUser();
				if(user!=null){
					/*Name*/
					if(!TextUtils.isEmpty(user.getUser_name())){
						mUserNameText.setText(user.getUser_name());
					}else{
						mUserNameText.setText("");
					}
				}
			}
		}
	}
	
	/**
	 * The selected tab's text turns white and every other tab's text turns blue; the loop covers
	 * indexes 0 to TABSIZE-1.
	 */
	private void setSeletViewBlue(int position) {
		for(int i=0;i<TABSIZE;i++){
			if(i==position){
				mLabelTextViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.base_color_text_white));
			}else{
				mLabelTextViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.common_blue_bg));
			}
		}
	}
	
	@OnClick(R.id.title_back)
	private void clickBack(View v){
		finish();
	}
	
	@OnClick(R.id.text_header_more_image)
	private void clickMore(View v){
		CommonUtils.hideSoftKeybord(this);
		// Toggles the expandable header and swaps the arrow icon to match its new state.
		if(mHeaderScrollView.getVisibility()==View.VISIBLE){
			mHeaderScrollView.setVisibility(View.GONE);
			mMoreImage.setImageResource(R.drawable.pull_down);
		}else{
			mHeaderScrollView.setVisibility(View.VISIBLE);
			mMoreImage.setImageResource(R.drawable.pull_up);
		}
	}
	
	@OnClick(R.id.radiogroup_customer)
	public void clickGeneralRecord(View v)
	{
		onTabSelected(0);
	}

    @OnClick(R.id.radiogroup_chances)
    public void clickAllRecord(View v)
    {
    	onTabSelected(1);

    }
    /**
     * Collapses the header and hides every existing fragment. The chosen tab's fragment is created
     * and added on first use, or shown again after that, all in one transaction. The tags used
     * here are the ones onActivityResult looks up to refresh the lists.
     */
    public void onTabSelected(int position) {
        hideHeadView();
        CommonUtils.hideSoftKeybord(this);

        FragmentManager fm = this.mFragmentManager;
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        this.setSeletViewBlue(position);
        switch (position) {
            case TAB_GENERAL_RECORD:
            {
                if (this.mChanceGeneralRecordFragment == null)
                {
                    this.mChanceGeneralRecordFragment = new ChanceGeneralRecordFragment();
                    transaction.add(R.id.content, this.mChanceGeneralRecordFragment,"ChanceGeneralRecordFragment");
                }
                else
                {
                    transaction.show(this.mChanceGeneralRecordFragment);
                }
            }
            break;
            case TAB_ALL_RECORD:
            {
                if (this.mChanceAllRecordFragment == null)
                {
                    this.mChanceAllRecordFragment = new ChanceAllRecordFragment();
                    transaction.add(R.id.content, this.mChanceAllRecordFragment,"ChanceAllRecordFragment");
                }
                else
                {
                    transaction.show(this.mChanceAllRecordFragment);
                }
            }
            break;
        }
        // Allowing state loss means a tab switch after the state has been saved does not throw;
        // the change may then not be restored.
        transaction.commitAllowingStateLoss();
        return;
    }

    public void hideHeadView() {
        this.mHeaderScrollView.setVisibility(View.GONE);
        this.mMoreImage.setImageResource(R.drawable.pull_down);
    }
	
	@OnClick(R.id.title_right_linear)
	public void clickTitleRight(View view) {
		// The same list instance is kept and cleared, because the adapter created below holds this
		// list and sees its new contents.
		if(mRightList==null){
			mRightList = new ArrayList<String>();
		}else{
			mRightList.clear();
		}
		
		if(mChance!=null){
			// Editing is offered only when the sales stage rate is neither "0" nor "100", and only
			// to the owning user, or to anyone when no user id was loaded.
			if(!"0".equals(mChance.getSalestagerate())&&!"100".equals(mChance.getSalestagerate())){
				if(mSysid==null||mSysid.equals(mChance.getIds())){
					mRightList.add(this.getResources().getString(R.string.edit_the_chance_text));
				}
			}
			
			
			// Viewing the customer is always offered; viewing the agreement is offered only when
			// the agreement has a sysid.
			mRightList.add(this.getResources().getString(R.string.see_customer_text));
			if(mChance.getAgreement()!=null&&!TextUtils.isEmpty(mChance.getAgreement().getSysid())){
				mRightList.add(this.getResources().getString(R.string.chance_see_agreement));
			}
			
			
			View inflate = View.inflate(mContext, R.layout.more_popupwindow, null);
			ListView mRightListView = (ListView)inflate.findViewById(R.id.right_listview);
			
			// The adapter is created once; later openings reuse it over the refilled mRightList
			// and invalidate it to redraw.
			if(mRightPopwindowAdapter==null){
				mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.right_popwindow_item,mRightList);
			}
			
			mRightListView.setAdapter(mRightPopwindowAdapter);
			mRightPopwindowAdapter.notifyDataSetInvalidated();
			
			mRightListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					String title = mRightPopwindowAdapter.getItem(position);
					int choose = -1;
					// Text missing from map leaves choose at -1, so no case runs and the popup is
					// just dismissed.
					if(map.containsKey(title)){
						choose = map.get(title);
					}
					// 0: EDIT_CHANCE, 1: SEE_AGREEMENT, 2: SEE_CUSTOMER
					switch (choose) {
					case 0:
						Intent editIntent = new Intent(mContext, CrmCustomerCreateRequestActivity.class);
						editIntent.putExtra("chance", mChance);
						startActivityForResult(editIntent, EDIT);
						break;
					case 1:
						Intent agreementIntent = new Intent(mContext, CrmAgreementDetailActivity.class);
						agreementIntent.putExtra("agreement", mChance.getAgreement());
						startActivityForResult(agreementIntent, QUERY_AGREEMENT);
						break;
					case 2:
						Intent customerIntent = new Intent(mContext,CrmNewCustomerDetailActivity.class);
						customerIntent.putExtra("customerid", mChance.getCustomerid());
						startActivityForResult(customerIntent, QUERY_CUSTOMER);
						break;
					}
					dimissPopupWindow();
				}
			});
			
			AbViewUtil.measureView(inflate);
			// The popup is 30dp wider than its measured content. offsetX lines its right edge up
			// 10px inside the title bar's right edge: a 1080px title with a 400px popup gives
			// 1080-400-10 = 670.
			int inflateWidth = inflate.getMeasuredWidth()+DensityUtil.dip2px(mContext, 30);
	        mPopWindow = new PopupWindow(inflate, inflateWidth,LayoutParams.WRAP_CONTENT);
	        int measuredWidth = mTitleLayout.getMeasuredWidth();
	        int offsetX = measuredWidth-inflateWidth-10;
	        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
	                R.drawable.popwindow_bj));
	        mPopWindow.setFocusable(true);
	        // 设置在点击返回键或者在PopupWindow外部屏幕时可以取消
	        mPopWindow.setOutsideTouchable(true);
	        // The negative y offset of 12dp pulls the popup up over the bottom of the title bar.
	        mPopWindow.showAsDropDown(mTitleLayout, offsetX, -DensityUtil.dip2px(mContext, 12));
		}
	}

	/**
	 * The field is cleared after dismissing, and clickTitleRight builds a new PopupWindow each
	 * time it opens.
	 */
	protected void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	
	/**
	 * Forwards the click to the fragment tagged "CustomerDetailRecordFragment"; it does nothing
	 * when no fragment has that tag.
	 */
	public void editClick(View v){
		CrmCustomerDetailRecordFragment customerDetailRecordFragment =(CrmCustomerDetailRecordFragment)
		mFragmentManager.findFragmentByTag("CustomerDetailRecordFragment");
		if(customerDetailRecordFragment!=null){
			customerDetailRecordFragment.editClick(v);
		}
	}
	
	public CrmChance getmChance() {
		return mChance;
	}

	public void setmChance(CrmChance mChance) {
		this.mChance = mChance;
	}

	public String getmChanceid() {
		return mChanceid;
	}

	public void setmChanceid(String mChanceid) {
		this.mChanceid = mChanceid;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On RESULT_OK, a returned chance replaces mChance and the header is redrawn. Both record
		// fragments are then refreshed; a tab never opened has no fragment under its tag and is
		// skipped.
		case EDIT:
			if(resultCode==Activity.RESULT_OK){
				CrmChance chance = null;
				if(data!=null&&data.getExtras()!=null){
					chance = (CrmChance)data.getExtras().get("chance");
				}
				if(chance!=null){
					mChance = chance;
					initView();
				}
				ChanceGeneralRecordFragment generalfragment  = (ChanceGeneralRecordFragment)mFragmentManager.findFragmentByTag("ChanceGeneralRecordFragment");
				if(generalfragment!=null){
					generalfragment.refreshList();
				}
				ChanceAllRecordFragment allfragment  = (ChanceAllRecordFragment)mFragmentManager.findFragmentByTag("ChanceAllRecordFragment");
				if(allfragment!=null){
					allfragment.refreshList();
				}
			}
			break;

		default:
			break;
		}
	}

	public void requestChanceDetail() {
		mQkyApplication.mQkyHttpConfig.qkyGetChanceDetail(mAbRequestParams,new BaseListener(mContext) {
			
			@Override
			public void onSuccess(int statusCode, String result) {
				JSONObject jsonObject = JSON.parseObject(result);
				if(jsonObject!=null){
					// Code "0" shows the server's msg as a toast. Code "1" parses the "salechance"
					// object into mChance. Any other code or a null parse leaves the screen
					// unchanged.
					if("0".equals(jsonObject.getString("code"))){
						AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
					}else if("1".equals(jsonObject.getString("code"))){
						
						mChance = JSON.parseObject(jsonObject.getString("salechance"), CrmChance.class);
						
						if(mChance!=null){
							initView();
						}
					}
				}
			}
			
			@Override
			public void onFinish() {
				// Any exception thrown while dismissing the dialog is swallowed, so onFinish never
				// throws.
				try {
					if (mDialog != null)
					{
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onStart() {
				// One progress dialog is created on the first request and reused by later calls.
				if (mDialog == null)
				{
					mDialog = QkyCommonUtils.createProgressDialog(mContext,getResources().getString(R.string.getDataing));
					mDialog.show();
				}
				else if (!mDialog.isShowing())
				{
					mDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				super.onFailure(statusCode, content, error);
				AbLogUtil.i(mContext, "获取客户详情失败");
				AbLogUtil.i(mContext, "statusCode = "+statusCode);
			}
		});
	}
	
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects the order among receivers of ordered broadcasts for this action.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		CommonUtils.hideSoftKeybord(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A deletion lowers the stored count by one, with a floor of zero: "3" becomes "2". A
			// missing or unparseable count parses as 0, drops to -1 and is clamped back to 0. This
			// changes only the model; mRecordTimesText shows it the next time initView runs.
			if(MESSAGE_EDIT_RECEIVED_ACTION.equals(action)){
				boolean isDeleteRecord = intent.getBooleanExtra("intent_delete_record", false);
				if(isDeleteRecord&&getmChance()!=null){
					int recordCount = 0;
					try {
						recordCount = Integer.parseInt(getmChance().getRecordcount());
					} catch (Exception e) {
					}
					recordCount--;
					if(recordCount<0){
						recordCount = 0;
					}
					getmChance().setRecordcount(recordCount+"");
				}
			}
		}
	}

}
