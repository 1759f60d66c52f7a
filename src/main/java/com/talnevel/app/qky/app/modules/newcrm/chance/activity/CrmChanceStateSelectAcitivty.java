/*
 * Lets the user pick a sale stage from a list loaded from the server and hands the tapped stage
 * back to the caller as the activity result. onCreate reads the caller's current stage name from
 * the intent, attaches the adapter to the shared mDicList and sends the request.
 * GetDicListlistener refills that same list when the response arrives and marks the row whose
 * stage matches the passed name. A tap marks that row, returns its ChanceStage under "dic" with
 * RESULT_OK and closes the screen.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.CrmChanceStateAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmChanceStateSelectAcitivty extends BaseActivity {
	private static final String TAG = "CrmChanceStateSelectAcitivty";
	
	Context mContext;

	@ViewInject(R.id.list_listview)
	private ListView mListView;
	CrmChanceStateAdapter mCrmChanceStateAdapter;
	
	/**
	 * Stage name read from the CURRENTDIC_SELECT extra and compared with each stage's
	 * getChancestate(). It stays null when the caller sends no extra, and then no row is
	 * preselected here.
	 */
	String mCurrendDicSeclet;
	
	/**
	 * The adapter holds this same list object, so the response handler refills it with
	 * clear/addAll and never reassigns it.
	 */
	List<ChanceStage> mDicList; //用来显示的列表
	List<ChanceStage> mServerDicList; //用来从服务端获取的列表
	
	/** 当前选中的Dic */
	public final static String CURRENTDIC_SELECT = "currentdic";
	
	@OnClick(R.id.head_leftImageButton)
	private void clickBack(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_chance_state_select);
		ViewUtils.inject(this);

		mContext = this;
		// Must exist before the adapter is built on the next lines, because the adapter is given
		// this list.
		mDicList = new ArrayList<ChanceStage>();
		
		Intent intent = getIntent();
		if (intent != null) {
			mCurrendDicSeclet = intent.getStringExtra(CURRENTDIC_SELECT);
		}
		mCrmChanceStateAdapter = new CrmChanceStateAdapter(mContext, R.layout.crm_chance_state_item, mDicList);
		mListView.setAdapter(mCrmChanceStateAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChanceStage dic =  mCrmChanceStateAdapter.getItem(position);
				mCrmChanceStateAdapter.setSelectItem(position);
				mCrmChanceStateAdapter.notifyDataSetInvalidated();
				
				// The caller reads the chosen stage from the "dic" extra of the result.
				Intent i = new Intent();
				i.putExtra("dic", dic);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		// Sent only after the adapter and click listener are attached, so the asynchronous reply
		// can refresh a ready list.
		requestDicList();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	/** 获取业务阶段列表 */
	private void requestDicList(){
		// The identity cached on the application is loaded from the local database the first time
		// it is needed. If it is still null, the request is sent without listuserid and listid.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mQkyApplication.mQkyHttpConfig.qkyGetSaleStateList(mAbRequestParams, new GetDicListlistener(this));
	}
	
	class GetDicListlistener extends BaseListener {

		public GetDicListlistener(CrmChanceStateSelectAcitivty activity) {
			super(activity.mContext);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				String code = jsonObject.getString("code");
				// Code "0" is shown to the user as a toast of "msg" and code "1" carries the list.
				// Any other code, or a body that does not parse, leaves the list unchanged.
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				} else if ("1".equals(code)) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null) {
						// With no "list" array, mServerDicList keeps its earlier value, which is
						// null on the first reply, so the displayed list is not touched.
						mServerDicList = JSON.parseArray(jsonArray.toString(), ChanceStage.class);
					}

					if (mServerDicList != null) {
						mDicList.clear();
						mDicList.addAll(mServerDicList);
						// The first match wins. For example, with the passed name "B" and stages
						// A, B, C, row 1 is selected and the loop stops.
						for (int i = 0; i < mDicList.size(); i++) {
							if (mCurrendDicSeclet != null && mCurrendDicSeclet.equals(mDicList.get(i).getChancestate())) {
								mCrmChanceStateAdapter.setSelectItem(i);
								break;
							}
						}
						mCrmChanceStateAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// The failure is only logged, so the list stays as it was, empty on a first load.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

	}
}
