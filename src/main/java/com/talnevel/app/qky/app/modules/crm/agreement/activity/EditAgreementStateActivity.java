/*
 * Lets the user pick a new state for one agreement from a server-supplied dictionary list and
 * hands the choice back to the calling screen. onCreate reads the agreement id and current state
 * label from the intent, binds an adapter over mDicList and starts the dictionary request.
 * GetDicListlistener then fills mDicList and preselects the entry whose display text equals the
 * current state. Tapping an entry sends the change-state request with that entry's value, returns
 * the entry as the result and closes the screen without waiting for the reply.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
 * 修改合同状态Activity
 */
public class EditAgreementStateActivity extends BaseActivity{

	// TitleBar
	private AbTitleBar mAbTitleBar;
	
	@ViewInject(R.id.list)
	private ListView mListView;
	Context mContext;
	/**
	 * Both come from the launching intent and may be null; mCurrentState is matched against
	 * display text, not the dictionary value.
	 */
	String mAgreementId,mCurrentState;
	CustomDicSelectAdapter mCustomDicSelectAdapter;
	/**
	 * mDicList is the adapter's backing list and is refilled in place; mServerDicList keeps the
	 * last parsed server array.
	 */
	List<Dictionary> mDicList,mServerDicList;
	AbRequestParams mChangeStateParams;
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.change_agreement_state);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white));

		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.ic_add);
		mAbTitleBar.addRightView(rightImageView);
	}
	/**
	 * 获取自定义字典列表
	 */
	private void requestDicList(){
		// Requests only the AGREEMENTSTATUS dictionary, and the response is read back under that
		// same key in GetDicListlistener.onSuccess.
		mAbRequestParams.put("dicCodes", "AGREEMENTSTATUS");
		// The identity list is loaded from the local database only when the application has none
		// cached; listid is sent only if social data exists.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams, new GetDicListlistener(mContext));
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置布局内容
		setAbContentView(R.layout.activity_edit_agreement_state);
		ViewUtils.inject(this);// 注入view和事件
		mDicList = new ArrayList<Dictionary>();
		mChangeStateParams = new AbRequestParams();
		Intent intent = getIntent();
		if(intent != null){
			mAgreementId = intent.getStringExtra("agreementid");
			mCurrentState = intent.getStringExtra("agreementstate");
		}
		// Must be assigned before initTitleBar, which builds its ImageView from this context.
		mContext = this;
		// 初始化TitleBar
		initTitleBar();
		// The adapter wraps this same mDicList instance, so a later clear and addAll show up once
		// the adapter is notified.
		mCustomDicSelectAdapter = new CustomDicSelectAdapter(mContext, R.layout.agreemant_state_list_item, mDicList);
		mListView.setAdapter(mCustomDicSelectAdapter);
		// The list starts empty and is filled asynchronously when the dictionary response arrives.
		requestDicList();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Dictionary dic = mCustomDicSelectAdapter.getItem(position);
				// The change request goes out only when an agreement id was passed and the tapped
				// item exists; the item is still returned and the screen closed either way.
				if(!TextUtils.isEmpty(mAgreementId) && dic != null){
					mChangeStateParams.put("agreementid", mAgreementId);
					// The server receives dic_value, while the preselection in onSuccess compares
					// dic_show.
					mChangeStateParams.put("status", dic.getDic_value());
					if(mQkyApplication.mIdentityList == null){
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
						mChangeStateParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					mQkyApplication.mQkyHttpConfig.qkyChangeAgreementState(mChangeStateParams, new ChangeAgreementStateListener(mContext));
				}
				mCustomDicSelectAdapter.setSelectItem(position);
				mCustomDicSelectAdapter.notifyDataSetInvalidated();
				//将选中的item传递到上一个activity
				Intent intent = new Intent();
				intent.putExtra("dic", dic);
				setResult(Activity.RESULT_OK, intent);
				// Finishes right after queueing the request, so ChangeAgreementStateListener
				// handles the reply after this screen has closed.
				finish();
				
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditAgreementStateActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditAgreementStateActivity");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 获取自定义字典列表listener
	 * 
	 */
	class GetDicListlistener extends BaseListener{

		public GetDicListlistener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode = "+statusCode);
		}

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if(jsonObject != null){
				// dicList is read as a string and parsed again, so it must hold a JSON object
				// keyed by dictionary code.
				JSONObject dicObject = JSON.parseObject(jsonObject.getString("dicList"));
				if(dicObject != null){
					JSONArray dicArr = dicObject.getJSONArray("AGREEMENTSTATUS");
					if(dicArr != null){
						// If the array is absent, mServerDicList keeps whatever an earlier
						// response left, which is null on the first response, so the list stays
						// empty.
						mServerDicList = JSON.parseArray(dicArr.toString(), Dictionary.class);
					}
					if(mServerDicList != null){
						mDicList.clear();
						mDicList.addAll(mServerDicList);
						// Only the first match is selected. For example, with three entries where
						// the second's dic_show equals mCurrentState, index 1 is highlighted.
						for(int i = 0;i < mDicList.size(); i++){
							if(mCurrentState != null && mCurrentState.equals(mDicList.get(i).getDic_show())){
								mCustomDicSelectAdapter.setSelectItem(i);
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
	 * 修改合同状态回调Listener
	 * 
	 */
	class ChangeAgreementStateListener extends BaseListener{

		public ChangeAgreementStateListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "修改合同状态失败");
			AbLogUtil.i(mContext, "statusCode = "+statusCode);
		}

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if(jsonObject != null){
				// Code "0" shows the server's msg as a toast, code "1" is only logged, and any
				// other code is ignored.
				if("0".equals(jsonObject.getString("code"))){
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				}else if("1".equals(jsonObject.getString("code"))){
					AbLogUtil.i(mContext, "修改合同状态成功");
				}
			}
		}
		
	}
}
