/*
 * Shows two statistics lists of users' sales chance stages, both filled from one request. onCreate
 * creates the lists and the params. onCreateView injects the views, then initParams builds the
 * params and sends the request at once with a GetChanceListListener. Two adapters are then bound
 * to mCrmChance and mAllCrmChance, which the listener fills from the "nextlist" and "alllist"
 * arrays of the response. Tapping a row in either list opens CrmMarketChanceActivity with that
 * row's user as the "member" extra. The listener dereferences both adapters when the response
 * arrives.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmChanceSub;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmMarketChanceActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.CrmstatisticsSubordinateAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CrmstatisticsSubordinateFragment extends BaseFragment {

	public static final String TAG = "CrmstatisticsSubordinateFragment";


	@ViewInject(R.id.listView)
	private NoScrollListView mListView;

	/**
	 * These are the lists the two adapters display; the listener clears and refills them. The
	 * mServer fields are replaced by each parse.
	 */
	List<CrmChanceSub> mCrmChance;
	List<CrmChanceSub> mServerCrmChance;

	CrmstatisticsSubordinateAdapter mCrmstatisticsSubordinateAdapter;

	Context mContext;
	Dialog mDialog;

	/**
	 * The listener hides each of these when its matching list comes back empty or missing.
	 */
	@ViewInject(R.id.tv_text)
	TextView mText;
	@ViewInject(R.id.tv_all_text)
	TextView mAllText;

	@ViewInject(R.id.all_listView)
	private NoScrollListView mAllListView;

	List<CrmChanceSub> mAllCrmChance;
	List<CrmChanceSub> mServerAllCrmChance;

	CrmstatisticsSubordinateAdapter mAllCrmstatisticsSubordinateAdapter;

	private QKYApplication mQKYApplication;

	private AbRequestParams mAbRequestParams;
	/**
	 * Sent as the "timetype" parameter and read only in initParams.
	 */
	private String mTimeType = "2";

	private void initList() {
		mCrmChance = new ArrayList<CrmChanceSub>();
		mServerCrmChance = new ArrayList<CrmChanceSub>();
		mAllCrmChance = new ArrayList<CrmChanceSub>();
		mServerAllCrmChance = new ArrayList<CrmChanceSub>();
	}

	/**
	 * Builds the params and sends the request right away. If the application holds no identity
	 * list, it is loaded from the database and cached on the application. listuserid and listid
	 * are added only when their parts exist.
	 */
	private void initParams() {

		if (mQKYApplication.mIdentityList == null) {
			mQKYApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQKYApplication.mIdentityList != null) {
			if (mQKYApplication.mIdentityList != null && mQKYApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("listuserid", mQKYApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQKYApplication.mIdentityList != null && mQKYApplication.mIdentityList.getSocial() != null){
				mAbRequestParams.put("listid", mQKYApplication.mIdentityList.getSocial().getListid());
			}
		}
		// The same fixed type and comefrom values are sent on every request from this fragment.
		mAbRequestParams.put("type", "5");
		mAbRequestParams.put("timetype", mTimeType);
		mAbRequestParams.put("comefrom", "1");
		// Logs the full parameter string before sending.
		AbLogUtil.i(mContext, "我和我的下属 = " + mAbRequestParams.getParamString());
		mQKYApplication.mQkyHttpConfig.qkyMineAndSupStage(mAbRequestParams,
						new GetChanceListListener(this, mContext));
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Lists and params are created here because initParams and the adapters in onCreateView
		// use them.
		initList();
		mQKYApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chance_statistics_subordinate, container, false);
		// Injection must come before initParams and the adapter setup, since the list and text
		// views are null until then.
		ViewUtils.inject(this, view);
		initParams();
		mCrmstatisticsSubordinateAdapter = new CrmstatisticsSubordinateAdapter(mContext,
				R.layout.chance_stage_statistic_item, mCrmChance);
		mListView.setAdapter(mCrmstatisticsSubordinateAdapter);

		mAllCrmstatisticsSubordinateAdapter = new CrmstatisticsSubordinateAdapter(mContext,
				R.layout.chance_stage_statistic_item, mAllCrmChance);
		mAllListView.setAdapter(mAllCrmstatisticsSubordinateAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the row's item through the adapter that holds mCrmChance, then passes
				// that item's user on.
				CrmChanceSub crm = mCrmstatisticsSubordinateAdapter.getItem(position);
				Member member = crm.getUser();
				Intent intent = new Intent(mContext,
						CrmMarketChanceActivity.class);
				intent.putExtra("member", member);
				startActivity(intent);
			}
		});

		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same as above, but reads from the adapter that holds mAllCrmChance.
				CrmChanceSub crm = mAllCrmstatisticsSubordinateAdapter
						.getItem(position);
				Member member = crm.getUser();
				Intent intent = new Intent(mContext,
						CrmMarketChanceActivity.class);
				intent.putExtra("member", member);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
