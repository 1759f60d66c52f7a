/*
 * Shows a list of recommended companies near the user. onCreate creates the Baidu LocationClient
 * and calls getMyLocation. The location callback writes the cleaned province and city into the
 * inherited mAbRequestParams, then calls requestCommendCompany. That method adds the user's
 * identity ids to the same params and sends the request. GetRecommendCompanyListener parses the
 * JSON reply and refills mCompanyList in place, which the adapter displays. Tapping a row opens
 * the company detail screen.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.modules.company.adapter.CompanyMainAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城公司首页
 * 
 */
public class CompanyMainActivity extends BaseActivity {
	private static final String TAG = "CompanyMainActivity";
	Context mContext;
	@ViewInject(R.id.company_listview)
	private ListView mListView;
	List<Company> mCompanyList;
	CompanyMainAdapter mCompanyMainAdapter;

	// 获取服务器返回的公司列表
	List<Company> mServerCompanyList;

	/**
	 * Progress dialog shown while locating; the location callback dismisses it. The request
	 * listener keeps a separate dialog of its own.
	 */
	Dialog mDialog;// 网络请求Dialog

	/**
	 * Created in onCreate. It is stopped after the first location callback and again in onDestroy.
	 */
	LocationClient mLocClient;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	/**
	 * Reuses the locating dialog if it already exists. Asks for high-accuracy bd09ll coordinates
	 * with the address resolved and a 5000 ms timeout, then starts the client.
	 */
	private void getMyLocation() {
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "定位中...");
			mDialog.show();
		} else if (!mDialog.isShowing()) {
			mDialog.show();
		}

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式

		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(30000);// 设置发起定位请求的间隔时间为30000ms
		option.setIsNeedAddress(true);
		option.setTimeOut(5000);

		mLocClient.setLocOption(option);

		// A new listener is registered on every call. Each one stops the client after its first
		// result, so one call leads to one recommendation request.
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}

				// A null location still sends the request, just without province or city.
				if (location != null) {
					if (location.getProvince() != null) {
						// The character class removes every 省 and 市, so "广东省" becomes "广东" and
						// "北京市" becomes "北京".
						mAbRequestParams.put("province", location.getProvince()
								.replaceAll("[省市]", ""));
					}
					if (location.getCity() != null) {
						// Only 市 is removed here, so "深圳市" becomes "深圳".
						mAbRequestParams.put("city",
								location.getCity().replaceAll("市", ""));
					}
				}
				requestCommendCompany();
				mLocClient.stop();
			}
		});

		mLocClient.start();
	}

	/**
	 * get 同城公司推荐
	 */
	final void requestCommendCompany() {
		// The identity list is loaded from the database once and cached on the application object.
		// If it is still null, the request carries only the location params.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mAbRequestParams.put("userid", mQkyApplication.mIdentityList
						.getIdentity().getUserid());
			}
		}
		// Sends the shared mAbRequestParams, so any province and city put there by the location
		// callback go out with the ids.
		mQkyApplication.mQkyHttpConfig.qkyCompanyRecommend(mAbRequestParams,
				new GetRecommendCompanyListener(this));
	}

	/**
	 * 点击查找
	 */
	@OnClick(R.id.ui_view_companysearch_view)
	public void clickSearchView(View v) {
		Intent mIntent = new Intent(mContext, CompanySearchActivity.class);
		startActivity(mIntent);
	}

	@OnClick(R.id.title_back)
	public void clickTitleback(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_activity_company_main);
		ViewUtils.inject(this);
		mContext = this;
		
		mLocClient = new LocationClient(mContext);
		getMyLocation();

		mCompanyList = new ArrayList<Company>();
		mCompanyMainAdapter = new CompanyMainAdapter(mContext,
				R.layout.company_item_companylist, mCompanyList);
		mListView.setAdapter(mCompanyMainAdapter);
		// 点击进入同城公司详情页
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 is treated as a header and opens nothing.
				if (position == 0) {// 跳过header
					return;
				}
				Company _mCompany = mCompanyMainAdapter.getItem(position);
				Intent mIntent = new Intent(mContext,
						CompanyDetailActivity.class);
				// Passing the Company object as an extra requires the Company type to be
				// Serializable or Parcelable.
				mIntent.putExtra("company", _mCompany);
				startActivity(mIntent);
			}
		});
		
	}

	/**
	 * Holds the activity so the callbacks can reach its list, adapter and params. onStart shows
	 * this listener's own loading dialog, and onFinish dismisses it and clears it.
	 */
	class GetRecommendCompanyListener extends AbStringHttpResponseListener {
		private Dialog mDialog;
		final CompanyMainActivity activity;
		GetRecommendCompanyListener(CompanyMainActivity activity){
			this.activity = activity;
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(activity.mContext, "获取推荐公司列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "dialog dismiss error");
			}
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
						"加载中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(TAG, "requestParams = "
					+ activity.mAbRequestParams.getParamString());
			if (activity.mServerCompanyList != null) {
				activity.mServerCompanyList.clear();
			}
			JSONObject mJSONObject = null;
			try {
				mJSONObject = JSON.parseObject(content);
			} catch (Exception e) {
				AbLogUtil.e(TAG, "recommend content parse error");
			}
			if (mJSONObject != null) {
				if ("0".equals(mJSONObject.getString("code"))) {
					AbLogUtil.i(activity.mContext, "code = 0");
				} else if ("1".equals(mJSONObject.getString("code"))) {// 成功
					JSONArray mJSONArray = mJSONObject
							.getJSONArray("recommends");
					if (mJSONArray != null) {
						activity.mServerCompanyList = JSON.parseArray(
								mJSONArray.toString(), Company.class);
					}
					// Clears and refills the same list object the adapter was built with, so
					// notifyDataSetChanged shows the new rows.
					activity.mCompanyList.clear();
					if (activity.mServerCompanyList != null) {
						activity.mCompanyList.addAll(activity.mServerCompanyList);
					}
					activity.mCompanyMainAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
    protected void onPause() {
        super.onPause();
        // Ends the page view before pausing the analytics session; onResume does the same steps in
        // reverse order.
        MobclickAgent.onPageEnd("CompanyMainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyMainActivity");
    }

}
