/*
 * Shows the sales stages as a selectable list, sends the picked stage for an opportunity to the
 * server, and returns the picked entry to the caller. onCreate reads the opportunity id and its
 * current stage label from the intent, then requestDicList fetches the SALESTAGE dictionary.
 * GetDicListlistener fills mDicList and highlights the entry whose display text equals the current
 * stage. A tap fires the edit request and finishes at once with the Dictionary as the result, so
 * ChangeChanceStateListener can only log or toast the server's reply.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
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
 * 编辑商机销售状态
 *
 */
public class EditChanceSaleStateActivity extends BaseActivity{

	
	Context mContext;
	private AbTitleBar mAbTitleBar;
	private @ViewInject(R.id.contact_detail_custom_dic_list) ListView mListView;
	
	/**保存列表信息*/
	List<Dictionary> mDicList;
	List<Dictionary> mServerDicList;
	CustomDicSelectAdapter mCustomDicSelectAdapter;
	
	/**需要修改状态的商机ID*/
	String mChanceId;
	/**
	 * Display label of the current stage; it is compared against each entry's dic_show to
	 * preselect that entry.
	 */
	String mCurrentState;
	/**
	 * Kept apart from the shared mAbRequestParams, which carries the dictionary request.
	 */
	AbRequestParams mChangeStateParams;   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_edit_chance_state_activity);
		
		//注入view和事件  
		ViewUtils.inject(this); 
		mDicList = new ArrayList<Dictionary>();
		mChangeStateParams = new AbRequestParams();
		
		Intent intent = getIntent();
		if(intent != null){
			mChanceId = intent.getStringExtra("chanceid");
			mCurrentState = intent.getStringExtra("chancetate");
		}
		       
		mContext = this;
		
		initTitleBar();
		
		mCustomDicSelectAdapter = new CustomDicSelectAdapter(mContext, R.layout.crm_custom_dic_item, mDicList);
		mListView.setAdapter(mCustomDicSelectAdapter);
		
		requestDicList();
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Dictionary dictionary = mCustomDicSelectAdapter.getItem(position);
				
				//修改商机状态
				if(!TextUtils.isEmpty(mChanceId) && dictionary != null){
					mChangeStateParams.put("chanceid", mChanceId);
					// The server receives dic_value, while the preselection matches on dic_show.
					mChangeStateParams.put("salestage", dictionary.getDic_value());
					if(mQkyApplication.mIdentityList == null){
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					// listuserid is sent only when identity data can be found in memory or in the
					// database.
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
						mChangeStateParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					mQkyApplication.mQkyHttpConfig.qkyEditChanceState(mChangeStateParams, new ChangeChanceStateListener(mContext));
				}
				
				
				// The result is set and the screen closed right after the request is sent, without
				// waiting for its reply.
				mCustomDicSelectAdapter.setSelectItem(position);
				mCustomDicSelectAdapter.notifyDataSetInvalidated();
				Intent intent = new Intent();
				intent.putExtra("dic", dictionary);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void initTitleBar(){
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.chance_information_chance_state);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.black));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		
		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.qky_add);
		mAbTitleBar.addRightView(rightImageView);
		
	}
	
	private void requestDicList(){
		mAbRequestParams.put("dicCodes", "SALESTAGE");
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// No request is sent when the social identity is missing, which leaves the list empty.
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());

			mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams, new GetDicListlistener(mContext));
		}
	}
	
	/**
	 * 获取所需要的字典表
	 *
	 */
	class GetDicListlistener extends BaseListener{
		
		public GetDicListlistener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode = " +statusCode);
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSONObject.parseObject(content);
			if(jsonObject != null){
				// dicList holds JSON text that is parsed a second time. Its SALESTAGE key carries
				// the array of stages.
				JSONObject jsonObject2 = JSONObject.parseObject(jsonObject.getString("dicList"));
				if(jsonObject2 != null){
					JSONArray jsonArray = jsonObject2.getJSONArray("SALESTAGE");
					if(jsonArray != null){
						mServerDicList = JSONArray.parseArray(jsonArray.toString(), Dictionary.class);
					}
					if(mServerDicList != null){
						mDicList.clear();
						mDicList.addAll(mServerDicList);
						int index = 0;
						// Stops at the first entry whose dic_show matches. For example, a current
						// state equal to the third entry's label selects index 2; no match leaves
						// the adapter's selection unchanged.
						for(index = 0; index < mDicList.size(); index++){
							if(mCurrentState != null && mCurrentState.equals(mDicList.get(index).getDic_show())){
								mCustomDicSelectAdapter.setSelectItem(index);
								break;
							}
						}
						mCustomDicSelectAdapter.notifyDataSetChanged();
					}
				}
			}
			
		}
		
	}
	
	
	/**
	 * 通知服务器改变商机状态
	 */
	class ChangeChanceStateListener extends BaseListener{

		public ChangeChanceStateListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "修改机会状态失败");
			AbLogUtil.i(mContext, "statusCode = " +statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if(jsonObject != null){
				// Code "0" shows the server's message, and code "1" is only logged.
				if("0".equals(jsonObject.getString("code"))){
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				}else if("1".equals(jsonObject.getString("code"))){
					AbLogUtil.i(mContext, "修改机会状态成功");
				}
			}
		}
		
	}
	
	@Override
	protected void onPause() {
		// Ends page tracking for this screen and pauses session counting; onResume starts both
		// again.
		super.onPause();
		MobclickAgent.onPageEnd("EditChanceSaleStateActivity");
		MobclickAgent.onPause(this);
	}

	@Override  
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditChanceSaleStateActivity");
		MobclickAgent.onResume(this);
	}
	
}
