/*
 * Lets the user pick one value from a server-side dictionary and returns it to the calling screen
 * as an activity result. The caller passes an integer type code as the "requestCode" extra and may
 * pass the display text of the current choice. onCreate sets up the list, initTitleBar picks the
 * title for that code, and requestDicList sends the matching dictionary code. GetDicListlistener
 * receives the reply, reads the array stored under that same code, refills the list the adapter
 * already shows and highlights the entry that matches the current choice. Tapping a row returns it
 * under "dic" with RESULT_OK and closes the screen.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomDicSelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户-自定义字典类型选择.<br/>
 *
 */
public class CustomDicSelectActivity extends BaseActivity{
	
	/** The m ab title bar. */
	private AbTitleBar mAbTitleBar;
	
	/** The m context. */
	Context mContext;
	
	/** The m custom dic select adapter. */
	CustomDicSelectAdapter mCustomDicSelectAdapter;
	
    /** The m dic list. */
    List<Dictionary> mDicList;
    
    /** The m server dic list. */
    List<Dictionary> mServerDicList;
    
    /** The m request type. */
    private int mRequestType = 0;
    
    /** The m current dic. */
    String mCurrendDicSeclet;
    
	/** 所属行业. */
    public static final int CUSTOMER_INDUSTRY = 1;
    
    /** 客户状态. */
    public static final int CUSTOMER_STATE = 2;
    
    /** 客户级别. */
    public static final int CUSTOMER_LEVEL  = 3;
    
    /** 客户类型. */
    public static final int CUSTOMER_TYPE  = 4;
    
    /** 客户来源. */
    public static final int CUSTOMER_FROM = 5;
    
    /** The record label. */
    public static final int RECORD_LABEL = 6;
    
    /** The chance from. */
    public static final int CHANCE_FROM = 7;
    
    /** The chance sales state. */
    public static final int CHANCE_SALESTATE = 8;
    
    /** The chance type. */
    public static final int CHANCE_TYPE = 9;
    
    /** The market state. */
    public static final int MARKET_STATUS = 10;
    
    /** The market type. */
    public static final int MARKET_TYPE = 11;
    
    /** The agreement type. */
    public static final int AGREEMENT_TYPE = 12;
    
    /** The agreement pay type. */
    public static final int AGREEMENT_PAY_TYPE = 13;
    
    /** The agreement status. */
    public static final int AGREEMENT_STATUS = 14;
    
    /** The moneyplan status. */
    public static final int MONEYPLAN_STATUS = 15;
    
	
    /** 所属行业传递值. */
    public static final String HANGYE = "HANGYE";
    
    /** 客户状态传递值. */
    public static final String CUSTOMSTATUS = "CUSTOMSTATUS";
    
    /** 客户级别传递值. */
    public static final String CUSTOMLEVEL = "CUSTOMLEVEL";
    
    /** 客户类型传递值. */
    public static final String CUSTOMTYPE = "CUSTOMTYPE";
    
    /** 客户来源传递值. */
    public static final String CUSTOMFROM = "CUSTOMERFROM";
    
    /** The recordlabel. */
    public static final String RECORDLABEL = "ACTIVITYTYPE";
    
    /** The chancefrom. */
    public static final String CHANCEFROM = "CHANCEFROM";
    
    /** The salestage. */
    public static final String SALESTAGE = "SALESTAGE";
    
    /** The chancetype. */
    public static final String CHANCETYPE = "CHANCETYPE";
    
    /** The market type. */
    public static final String MARKETTYPE = "ACTIVITYSTATUS";
    
    /** The market status. */
    public static final String MARKETSTATUS = "ACTIVITYSTATE";
    
    /** The agreement type value. */
    public static final String AGREEMENT_TYPE_VALUE = "AGREEMENTTYPE";
    
    /** The agreement paytype value. */
    public static final String AGREEMENT_PAYTYPE_VALUE = "PAYTYPE";
    
    /** The agreement status value. */
    public static final String AGREEMENT_STATUS_VALUE="AGREEMENTSTATUS";
    
    /** The moneyplan status value. */
    public static final String MONEYPLAN_STATUS_VALUE="AGREEMENT_MONEYPLAN_STATUS";
	
    /** The currentdic select. */
    public static final String CURRENTDIC_SELECT="currentdic";
    
    /** The listview. */
    @ViewInject(R.id.listview)
    private ListView mListView;
    
    /**
     * @see com.talnevel.app.qky.app.global.activty.BaseActivity#onCreate(android.os.Bundle)
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.customdicselect_list_layout);
		ViewUtils.inject(this);
		// mDicList is created once and handed to the adapter below; the response handler refills
		// this same instance rather than replacing it, so the adapter picks up new rows after
		// notifyDataSetChanged.
		mDicList = new ArrayList<Dictionary>();
		mContext = this;
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra gives 0, which matches none of the type constants, so no title is
			// chosen, no request is sent and the list stays empty.
			mRequestType = intent.getIntExtra("requestCode", 0);
			// May be null; it is only compared with each entry's display text when the reply
			// arrives, to preselect that row.
			mCurrendDicSeclet = intent.getStringExtra(CURRENTDIC_SELECT);
		}
		// Runs after the extras are read because the title is chosen from mRequestType.
		initTitleBar();
		mCustomDicSelectAdapter = new CustomDicSelectAdapter(mContext, R.layout.customer_dic_select_listitem, mDicList);
		mListView.setAdapter(mCustomDicSelectAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItem reads from mDicList, so the position indexes the list as it was last
				// filled by onSuccess.
				Dictionary dic = mCustomDicSelectAdapter.getItem(position);
				mCustomDicSelectAdapter.setSelectItem(position);
				// The highlight is redrawn just before the result is set; the Dictionary itself
				// goes into the result intent, so it must be a type that putExtra accepts.
				mCustomDicSelectAdapter.notifyDataSetInvalidated();
				Intent intent = new Intent();
				intent.putExtra("dic", dic);
				// The caller receives the choice under the "dic" key; leaving with the back key
				// instead keeps the default canceled result.
				CustomDicSelectActivity.this.setResult(RESULT_OK, intent);
				CustomDicSelectActivity.this.finish();
			}
		});
		if(mRequestType != 0){
			this.requestDicList();
		}
	}
	
	/**
     * 请求字典类型.<br/>
     */
    private void requestDicList(){
    	// Each type constant maps to one dictionary code sent as "dicCodes". onSuccess must read
    	// the array under the same code, so a new type needs a matching case here, in onSuccess
    	// and in initTitleBar. A value outside 1 to 15 adds no "dicCodes" entry here.
    	switch(mRequestType){
    	case CUSTOMER_INDUSTRY:
    		mAbRequestParams.put("dicCodes", HANGYE);
    		break;
    	case CUSTOMER_STATE:
    		mAbRequestParams.put("dicCodes", CUSTOMSTATUS);
    		break;
    	case CUSTOMER_LEVEL:
    		mAbRequestParams.put("dicCodes", CUSTOMLEVEL);
    		break;
    	case CUSTOMER_TYPE:
    		mAbRequestParams.put("dicCodes", CUSTOMTYPE);
    		break;
    	case CUSTOMER_FROM:
    		mAbRequestParams.put("dicCodes", CUSTOMFROM);
    		break;
    	case RECORD_LABEL:
    		mAbRequestParams.put("dicCodes", RECORDLABEL);
    		break;
    	case CHANCE_FROM:
    		mAbRequestParams.put("dicCodes", CHANCEFROM);
    		break;
    	case CHANCE_SALESTATE:
    		mAbRequestParams.put("dicCodes", SALESTAGE);
    		break;
    	case CHANCE_TYPE:
    		mAbRequestParams.put("dicCodes", CHANCETYPE);
    		break;
    	// MARKET_TYPE sends "ACTIVITYSTATUS" and MARKET_STATUS sends "ACTIVITYSTATE", as the
    	// constants define; onSuccess reads them back with the same pairing.
    	case MARKET_TYPE:
    		mAbRequestParams.put("dicCodes", MARKETTYPE);
    		break;
    	case MARKET_STATUS:
    		mAbRequestParams.put("dicCodes", MARKETSTATUS);
    		break;
    	case AGREEMENT_TYPE:
    		mAbRequestParams.put("dicCodes", AGREEMENT_TYPE_VALUE);
    		break;
    	case AGREEMENT_PAY_TYPE:
    		mAbRequestParams.put("dicCodes", AGREEMENT_PAYTYPE_VALUE);
    		break;
    	case AGREEMENT_STATUS:
    		mAbRequestParams.put("dicCodes", AGREEMENT_STATUS_VALUE);
    		break;
    	case MONEYPLAN_STATUS:
    		mAbRequestParams.put("dicCodes", MONEYPLAN_STATUS_VALUE);
    		break;
    	}
    	// The identity list is cached on the application object; it is loaded from the local
    	// database only the first time it is needed and is reused afterwards.
    	if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
    	// The request goes out only when both the identity list and its social part exist;
    	// otherwise the method returns without a request or any message, and the list stays empty.
    	if(mQkyApplication.mIdentityList != null){
    		if(mQkyApplication.mIdentityList.getSocial() != null){
    			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
    			// The type travels with the listener because the reply is keyed by dictionary
    			// code, and the listener must know which key to read.
    			mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams, new GetDicListlistener(mContext,mRequestType));
    		}
    	}
	
    }
    
    /**
     * 获取字典列表.<br/>
     *
     */
    class GetDicListlistener  extends BaseListener{
    	
    	/** The dic type. */
		private int dicType = 0;
		
		/**
		 * The Constructor.
		 *
		 * @param context the context
		 * @param dicType the dic type
		 */
		public GetDicListlistener(Context context,int dicType) {
			super(context);
			// Fixed at construction, so the reply is parsed for the type that was requested.
			this.dicType = dicType;
		}
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onFailure(int, java.lang.String, java.lang.Throwable)
		 */
		 @Override
	    public void onFailure(int statusCode, String responseString,
				Throwable throwable) {
			 // Only logs the failure; the list keeps its current rows and the user sees no
			 // message.
			 super.onFailure(statusCode, responseString, throwable);
			 AbLogUtil.i(CustomDicSelectActivity.this.mContext, "获取字典列表失败");
			 AbLogUtil.i(CustomDicSelectActivity.this.mContext, "statusCode = " + statusCode);
	    }
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onStart()
		 */
		@Override
		public void onStart() {
		
		}
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onSuccess(int, java.lang.String)
		 */
		@Override
		public void onSuccess(int statusCode, String responseString) {
		
			// The reply is parsed in two steps: first the top-level object, then the "dicList"
			// value read as a string and parsed again as an object whose fields are keyed by
			// dictionary code. A null at either level ends here with no change.
			JSONObject jsonObject = JSON.parseObject(responseString);
			if(jsonObject == null){
				return;
			}
			jsonObject = JSON.parseObject(jsonObject.getString("dicList"));
			if(jsonObject == null){
				return;
			}
			JSONArray jsonArray = null;
        	// For example, with dicType CUSTOMER_LEVEL the array is read from
        	// dicList["CUSTOMLEVEL"]; a type with no case leaves jsonArray null.
        	switch(dicType){
        	case CUSTOMER_INDUSTRY:
        		jsonArray =jsonObject.getJSONArray(HANGYE);
        		break;
        	case CUSTOMER_STATE:
        		jsonArray =jsonObject.getJSONArray(CUSTOMSTATUS);
        		break;
        	case CUSTOMER_LEVEL:
        		jsonArray =jsonObject.getJSONArray(CUSTOMLEVEL);
        		break;
        	case CUSTOMER_TYPE:
        		jsonArray =jsonObject.getJSONArray(CUSTOMTYPE);
        		break;
        	case CUSTOMER_FROM:
        		jsonArray =jsonObject.getJSONArray(CUSTOMFROM);
        		break;
        	case RECORD_LABEL:
        		jsonArray =jsonObject.getJSONArray(RECORDLABEL);
        		break;
        	case CHANCE_FROM:
        		jsonArray =jsonObject.getJSONArray(CHANCEFROM);
        		break;
        	case CHANCE_SALESTATE:
        		jsonArray =jsonObject.getJSONArray(SALESTAGE);
        		break;
        	case CHANCE_TYPE:
        		jsonArray =jsonObject.getJSONArray(CHANCETYPE);
        		break;
        	case MARKET_STATUS:
        		jsonArray =jsonObject.getJSONArray(MARKETSTATUS);
        		break;
        	case MARKET_TYPE:
        		jsonArray =jsonObject.getJSONArray(MARKETTYPE);
        		break;
        	case AGREEMENT_TYPE:
        		jsonArray =jsonObject.getJSONArray(AGREEMENT_TYPE_VALUE);
        		break;
        	case AGREEMENT_PAY_TYPE:
        		jsonArray =jsonObject.getJSONArray(AGREEMENT_PAYTYPE_VALUE);
        		break;
        	case AGREEMENT_STATUS:
        		jsonArray =jsonObject.getJSONArray(AGREEMENT_STATUS_VALUE);
        		break;
        	case MONEYPLAN_STATUS:
        		jsonArray =jsonObject.getJSONArray(MONEYPLAN_STATUS_VALUE);
        		break;
        	}
        	if(jsonArray != null){
        		 // mServerDicList is a field and is replaced only when the array exists; otherwise
        		 // it keeps the value it already held.
        		 mServerDicList =  JSON.parseArray(jsonArray.toString(), Dictionary.class);
        	}
        	
        	if(mServerDicList != null){
        		// Cleared and refilled in place so that the adapter's reference to this list stays
        		// valid.
        		mDicList.clear();
        		mDicList.addAll(mServerDicList);
        		// Preselects the first entry whose display text equals the caller's current
        		// choice. For example, with current text "B" and entries A, B, C, index 1 is
        		// selected. With no match, or with a null current text, the adapter's selection is
        		// left unchanged.
        		for(int i=0;i<mDicList.size();i++){
        			if(mCurrendDicSeclet != null && mCurrendDicSeclet.equals(mDicList.get(i).getDic_show())){
        				mCustomDicSelectAdapter.setSelectItem(i);
        				break;
        			}
        		}
            	mCustomDicSelectAdapter.notifyDataSetChanged();
        	}
	        
		}
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onFinish()
		 */
		@Override
		public void onFinish() {
		
		}
		
		
    	
    }
    
	/**
	 * 初始化标题.<br/>
	 *
	 */
	private void initTitleBar() {
		// Each type code selects its own title string; a code with no case here sets no title
		// text.
		mAbTitleBar = getTitleBar();
		switch(mRequestType){
    	case CUSTOMER_INDUSTRY:
    		mAbTitleBar.setTitleText(R.string.customer_ssproperty);
    		break;
    	case CUSTOMER_STATE:
    		mAbTitleBar.setTitleText(R.string.customer_status);
    		break;
    	case CUSTOMER_LEVEL:
    		mAbTitleBar.setTitleText(R.string.customer_level);
    		break;
    	case CUSTOMER_TYPE:
    		mAbTitleBar.setTitleText(R.string.customer_type);
    		break;
    	case CUSTOMER_FROM:
    		mAbTitleBar.setTitleText(R.string.customer_from);
    		break;
    	case RECORD_LABEL:
    		mAbTitleBar.setTitleText(R.string.customer_record_detail_label);
    		break;
    	case CHANCE_FROM:
    		mAbTitleBar.setTitleText(R.string.chance_sourch);
    		break;
    	case CHANCE_SALESTATE:
    		mAbTitleBar.setTitleText(R.string.chance_salestage);
    		break;
    	case CHANCE_TYPE:
    		mAbTitleBar.setTitleText(R.string.chance_type);
    		break;
    	case MARKET_STATUS:
    		mAbTitleBar.setTitleText(R.string.customer_market_state);
    		break;
    	case MARKET_TYPE:
    		mAbTitleBar.setTitleText(R.string.customer_market_type);
    		break;
    	case AGREEMENT_TYPE:
    		mAbTitleBar.setTitleText(R.string.customer_agreement_type);
    		break;
    	case AGREEMENT_PAY_TYPE:
    		mAbTitleBar.setTitleText(R.string.customer_agreementpay_type);
    		break;
    	case AGREEMENT_STATUS:
    		mAbTitleBar.setTitleText(R.string.customer_agreement_status);
    		break;
    	case MONEYPLAN_STATUS:
    		mAbTitleBar.setTitleText(R.string.customer_agreement_moneyplan_status);
    		break;
    	}
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// The right-hand image gets no click listener, so it is only decorative.
		ImageView rightImg = new ImageView(mContext);
		rightImg.setImageResource(R.drawable.tongyong_biao);
		mAbTitleBar.addRightView(rightImg);
	}
	
		/**
		 * @see com.talnevel.app.qky.app.global.activty.BaseActivity#onPause()
		 */
		@Override
		protected void onPause() {
			super.onPause();
			// Page tracking uses a fixed page name; this onPageEnd pairs with the onPageStart in
			// onResume.
			MobclickAgent.onPageEnd("CustomerDicSelectActivity");
			MobclickAgent.onPause(this);
		}
		/**
		 * @see com.talnevel.app.qky.app.global.activty.BaseActivity#onResume()
		 */
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("CustomerDicSelectActivity");
			MobclickAgent.onResume(this);
		}
}
