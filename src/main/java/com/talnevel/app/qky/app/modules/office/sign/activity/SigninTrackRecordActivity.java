/*
 * Shows the user's sign-in track on a Baidu map. onCreate sets up the map and empty lists, then
 * calls initParams. initParams shows a progress dialog, builds the request from the identity
 * cached on the application and sends it with a GetSigninTrack callback. That callback fills
 * mTrackList and then calls setLocationIcon, which places markers at the last and first points,
 * and addCustomElements, which draws the route. The lifecycle methods forward pause, resume and
 * destroy to the MapView and the analytics agent.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ab.http.AbRequestParams;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.sign.TrackList;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到轨迹记录
 */
public class SigninTrackRecordActivity extends Activity {

	private static final String TAG = "SigninTrackRecordActivity";

	// ====控件区域====
	private ImageView mBack;
	private MapView mMapView;

	// ====控件变量区域====
	Context mContext;

	// ====变量区域====
	// 全局变量，开发者可以不需要关注此参数
	private QKYApplication mQkyApplication;

	// 请求参数
	AbRequestParams mAbRequestParams;
	/**
	 * Public so GetSigninTrack can dismiss it when the response or the failure arrives.
	 */
	public Dialog mDialog;

	BaiduMap mBaiduMap;
	double mLatitude;// 纬度
	double mLongitude;// 经度
	/**
	 * This is the list the drawing methods read. mTempTrackList holds the last parsed response.
	 * Both are created in onCreate before the request is sent.
	 */
	List<TrackList> mTrackList;
	List<TrackList> mTempTrackList;
	Marker mMarker;

	// ====init加载控件区域====
	public void initParams() {
		// The dialog is created once and reused, so calling this again only shows it when it is
		// hidden.
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "获取中...");
			mDialog.show();
		} else {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		// The identity list is loaded from the database only when the application has none; it
		// stays on the application for later use.
		if (mQkyApplication.mIdentityList == null) {
			// 从缓存中读取身份列表
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(SigninTrackRecordActivity.this);
		}
		// listid and userid are each added only when their part of the identity exists; otherwise
		// the request goes out without them.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				// listid
				Log.d("zhang", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("userid", mQkyApplication.mIdentityList
						.getIdentity().getUserid());
			}
		}
		mAbRequestParams.put("comefrom", "1");
		LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyGetSigninTrack(mAbRequestParams,
				new GetSigninTrack(this));
	}

	/**
	 * 加载所有路径块
	 */
	final void addCustomElements() {
		// Each lon/lat string is parsed without a try, unlike in setLocationIcon, so a bad value
		// ends this method with an exception before any line is drawn.
		double geoLat, geoLon;
		List<LatLng> latLngsOld = new ArrayList<LatLng>();
		if (mTrackList.size() > 0) {
			for (int i = 0; i < mTrackList.size(); i++) {
				geoLon = Double.parseDouble(mTrackList.get(i).getLon());
				geoLat = Double.parseDouble(mTrackList.get(i).getLat());

				LatLng geoPointDynamic = new LatLng(geoLat, geoLon);
				latLngsOld.add(geoPointDynamic);
			}
			// The route is drawn only for 2 to 9999 points. For example, one point gets only the
			// markers, and 10000 points get no line at all.
			if (latLngsOld.size() >= 2 && latLngsOld.size() < 10000) {
				// 添加路线（轨迹）
				PolylineOptions oldPolyline = new PolylineOptions().width(10)
						.color(getResources().getColor(R.color.map_location))
						.points(latLngsOld);
				mBaiduMap.addOverlay(oldPolyline);
			}

		}

	}

	// ====监听事件区域====
	@OnClick(R.id.tv_lookup_location)
	private void lookupLocation(View v) {
		startActivity(new Intent(mContext, LookupReportLocationActivity.class));
	}

	/**
	 * 设置定位的图标
	 */
	final void setLocationIcon() {
		// The last point gets a pin and the map centres on it; then the first point gets a green
		// circle and the map centres again. The second setMapStatus wins, so the view ends on the
		// start of the track.
		if (mTrackList != null) {
			if (mTrackList.size() > 0) {
				try {
					// If parsing fails, mLatitude and mLongitude keep their previous values (0.0
					// before any success), and the marker goes there.
					mLatitude = Double.parseDouble(mTrackList
							.get((mTrackList.size() - 1)).getLat());
					mLongitude = Double.parseDouble(mTrackList
							.get((mTrackList.size() - 1)).getLon());
				} catch (Exception e) {
				}
				LatLng llLimit = new LatLng(mLatitude, mLongitude);
				Log.d("limit", llLimit.toString());
				mBaiduMap
						.addOverlay(new MarkerOptions()
								.position(
										new LatLng(mLatitude,
												mLongitude))
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.location_pin_off)));
				mBaiduMap.setMapStatus(MapStatusUpdateFactory
						.newLatLng(llLimit));

				try {
					// A failed parse here leaves the last point's coordinates, so the green circle
					// lands on the pin.
					mLatitude = Double.parseDouble(mTrackList.get((0)).getLat());
					mLongitude = Double
							.parseDouble(mTrackList.get((0)).getLon());
				} catch (Exception e) {
				}
				LatLng llLimite = new LatLng(mLatitude, mLongitude);
				Log.d("limitstart", llLimite.toString());
				mBaiduMap
						.addOverlay(new MarkerOptions()
								.position(
										new LatLng(mLatitude,
												mLongitude))
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.circle_green)));
				mBaiduMap.setMapStatus(MapStatusUpdateFactory
						.newLatLng(llLimite));

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Baidu SDK must be initialised before setContentView inflates the MapView in this
		// layout.
		SDKInitializer.initialize(getApplication());
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_track_record);

		mContext = this;
		// This binds the @OnClick handler lookupLocation to tv_lookup_location.
		ViewUtils.inject(this);// 注解方式装载控件
		mQkyApplication = (QKYApplication) getApplicationContext();

		mAbRequestParams = new AbRequestParams();

		// 控件初始化
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// The map starts at zoom level 13; markers later move the centre but not the zoom.
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(13);
		mBaiduMap.animateMapStatus(zoom);
		mBaiduMap.clear();
		// The lists must exist before initParams, because the callback clears and fills them.
		mTrackList = new ArrayList<TrackList>();
		mTempTrackList = new ArrayList<TrackList>();
		// 初始化参数，在参数里访问网络
		initParams();
	}

	/**
	 * Overlays are cleared before the MapView itself is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除前面所有的覆盖物和标记（为下次重新加载做准备）
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
		// The MapView needs the activity's pause and resume forwarded to it.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		mMapView.onResume();
	}
}
