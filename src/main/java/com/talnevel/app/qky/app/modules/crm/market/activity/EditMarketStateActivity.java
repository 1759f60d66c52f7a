/*
 * Lets the user pick a new state for one market activity from a server-supplied list, and hands
 * the choice back to the caller. onCreate reads the activity id and the current state label from
 * the launching Intent, binds a single-selection adapter over mDicList, and requests the
 * ACTIVITYSTATE dictionary. GetDicListlistener fills mDicList from the reply and preselects the
 * entry whose display text matches the current state. Tapping an entry sends a state-change
 * request through ChangeMarketStateListener, returns the chosen Dictionary as the RESULT_OK extra
 * "dic", and finishes without waiting for the server's answer.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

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
 * 修改市场活动状态的Activity
 */
public class EditMarketStateActivity extends BaseActivity
{

	/**
	 * Assigned in onCreate before initTitleBar runs, and read by both listeners for toasts and
	 * logging, so nothing may use it before that assignment.
	 */
	Context mContext;
	private AbTitleBar mAbTitleBar;

	@ViewInject(R.id.market_state_listview)
	private ListView mListView;

	/**
	 * The adapter is bound to this one list instance, so the dictionary callback clears and
	 * refills it in place rather than replacing it; mServerDicList holds the latest parsed reply.
	 */
	List<Dictionary> mDicList;
	List<Dictionary> mServerDicList;
	CustomDicSelectAdapter mCustomDicSelectAdapter;
	String mMarketId;
	/**
	 * Holds the state's display label, so it is compared with getDic_show, while the request sends
	 * getDic_value.
	 */
	String mCurrentState;
	/**
	 * Reused across taps; put overwrites the same keys each time.
	 */
	AbRequestParams mChangeStateParams;

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.select_state);
		mAbTitleBar.setTitleBarBackground(R.drawable.title_bar);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white_color));
		mAbTitleBar.setLogo(R.drawable.title_back);
		// No click listener is attached here, so this right-hand icon is display only.
		ImageView rightViewOne = new ImageView(mContext);
		rightViewOne.setImageResource(R.drawable.tab_add);
		mAbTitleBar.addRightView(rightViewOne);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.listview);
		ViewUtils.inject(this);
		mDicList = new ArrayList<Dictionary>();
		mChangeStateParams = new AbRequestParams();
		Intent intent = getIntent();
		if (intent != null) {
			mMarketId = intent.getStringExtra("marketid");
			mCurrentState = intent.getStringExtra("marketstate");
		}
		mContext = EditMarketStateActivity.this;
		initTitleBar();
		mCustomDicSelectAdapter = new CustomDicSelectAdapter(mContext,
				R.layout.list_item_radio, mDicList);
		mListView.setAdapter(mCustomDicSelectAdapter);

		requestDicList();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Dictionary dic = mCustomDicSelectAdapter.getItem(arg2);
				// The request is sent only when a market id arrived and the row has an item;
				// either way the code below still returns a result and closes the screen.
				if (!TextUtils.isEmpty(mMarketId) && dic != null) {
					mChangeStateParams.put("activityid", mMarketId);
					mChangeStateParams.put("status", dic.getDic_value());
					// The identity list is cached on the application object and loaded lazily from
					// the database on first need; requestDicList uses the same pattern.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					// Without an identity the request is skipped, and the screen still finishes as
					// if a choice was saved.
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getIdentity() != null) {
						mChangeStateParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
						mQkyApplication.mQkyHttpConfig.qkyChangeMarketState(
								mChangeStateParams,
								new ChangeMarketStateListener(
										EditMarketStateActivity.this, mContext));
					}
				}
				// Updates the radio selection just before finish, so it is only briefly visible.
				mCustomDicSelectAdapter.setSelectItem(arg2);
				mCustomDicSelectAdapter.notifyDataSetInvalidated();
				Intent intent = new Intent();
				intent.putExtra("dic", dic);
				EditMarketStateActivity.this.setResult(Activity.RESULT_OK,
						intent);
				EditMarketStateActivity.this.finish();
			}
		});
	}

	/**
	 * 请求字典列表
	 */
	private void requestDicList() {
		// The dictionary code sent here is the same key GetDicListlistener reads from the reply.
		mAbRequestParams.put("dicCodes", "ACTIVITYSTATE");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		// Without a social identity no request is made and the list stays empty.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
			mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
					new GetDicListlistener(this, mContext));
		}
	}

	/**
	 * 获取字典列表的回调
	 *
	 */
	static class GetDicListlistener extends BaseListener {

		final EditMarketStateActivity activity;

		public GetDicListlistener(EditMarketStateActivity activity,
				Context mContext) {
			super(mContext);
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object;
			object = JSON.parseObject(content);
			if (object != null) {
				// The reply nests one array per requested code, e.g.
				// {"dicList":{"ACTIVITYSTATE":[...]}}.
				JSONObject dicListObject = JSON.parseObject(object
						.getString("dicList"));
				if (dicListObject != null) {
					JSONArray jsonArray = dicListObject
							.getJSONArray("ACTIVITYSTATE");
					// If the array is missing, mServerDicList keeps its earlier value, null on a
					// first load, and the list is left unchanged.
					if (jsonArray != null)
						activity.mServerDicList = JSON.parseArray(
								jsonArray.toString(), Dictionary.class);
					if (activity.mServerDicList != null) {
						activity.mDicList.clear();
						activity.mDicList.addAll(activity.mServerDicList);
						// First match wins: if the current label equals the third entry's display
						// text, setSelectItem(2) is called and the loop stops; with no match the
						// adapter keeps its own default selection.
						for (int i = 0; i < activity.mDicList.size(); i++) {
							if (activity.mCurrentState != null
									&& activity.mCurrentState
											.equals(activity.mDicList.get(i)
													.getDic_show())) {
								activity.mCustomDicSelectAdapter.setSelectItem(i);
								break;
							}
						}
						activity.mCustomDicSelectAdapter
								.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// After the base handling, a failure is only logged and the list stays as it was.
			super.onFailure(statusCode, content, error);
                AbLogUtil.i(activity.mContext, "获取字典列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

	}

	/**
	 * Handles the state-change reply, which usually arrives after the screen has finished, so it
	 * uses only the stored context.
	 */
	static class ChangeMarketStateListener extends BaseListener {
		final EditMarketStateActivity activity;
		public ChangeMarketStateListener(
				EditMarketStateActivity editMarketStateActivity, Context mContext) {
			super(mContext);
			this.activity = editMarketStateActivity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object;
			object = JSON.parseObject(content);
			if (object != null) {

				// Code "0" shows the server's msg as a toast, "1" only logs success, and any other
				// code is ignored.
				if ("0".equals(object.getString("code"))) {
					AbToastUtil.showToast(activity.mContext,
							object.getString("msg"));
				} else if ("1".equals(object.getString("code"))) {
                    AbLogUtil.i(activity.mContext, "修改活动状态成功");
				}
			}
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
                    AbLogUtil.i(activity.mContext, "修改活动状态失败");
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is recorded before onPause, mirroring onResume, where page start comes before
		// onResume.
		MobclickAgent.onPageEnd("EditMarketStateActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditMarketStateActivity");
		MobclickAgent.onResume(this);
	}

}
