/*
 * Shows the device's current position on a map, lists nearby places, and sends a sign-in with the
 * chosen point. onCreate calls initViews, which starts the location client. Each location fix
 * stores the coordinates and address, draws a labelled marker, requests nearby places for
 * GetMapResult to handle, and enables the title button. Tapping a list row geocodes that place,
 * and onGetGeoCodeResult moves the marker and overwrites the stored point. The right title button
 * sends the point through addSignIn, and SignADDListener handles the reply; the package-visible
 * fields are what those listener classes read and write.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.sign.Locations;
import com.talnevel.app.qky.app.model.sign.MapResult;
import com.talnevel.app.qky.app.model.sign.Pois;
import com.talnevel.app.qky.app.modules.office.sign.adapter.MapResuleAdapter;
import com.talnevel.app.qky.app.modules.office.sign.interfaces.MyLocationListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FootPrintActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
	public static final String TAG = "FootPrintActivity";
	@ViewInject(R.id.lv_location_list)
	private ListView mListView;

	/**
	 * Filled once in onCreate and sent as "machineid"; it is null when the device lookup throws.
	 */
	String machineID = null;

	/**
	 * Disabled in initViews and enabled only inside a successful location callback, so sign-in
	 * cannot be sent before lat and lon exist.
	 */
	@ViewInject(R.id.right)
	ImageView mTitleRight;

	InfoWindow mInfoWindow;
	BaiduMap mBaiduMap;

	List<Pois> list;
	Context mContext;
	Marker mMarker;
	Button button;

	/**
	 * Geocoder whose answers arrive at onGetGeoCodeResult and onGetReverseGeoCodeResult because
	 * onCreate registers this activity as its listener.
	 */
	GeoCoder mSearch = null; // 搜索模块

	public Dialog mDialog;
	private MapView mMapView = null;

	/**
	 * Address text sent as "address"; whichever of a location fix or a geocode result arrived last
	 * decides its value.
	 */
	protected String mlocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK has to be initialized before the layout containing the MapView is inflated
		// on the next line.
		SDKInitializer.initialize(getApplication());
		setAbContentView(R.layout.activity_sign_location_list);
		// Fills the @ViewInject fields and binds the @OnClick methods; initViews reads
		// mTitleRight, so injection must come first.
		ViewUtils.inject(this);
		mContext = this;
		initViews();

		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		// 列表初始化
		list = new ArrayList<Pois>();
		// The adapter holds this same list instance, which GetMapResult appends to before calling
		// notifyDataSetChanged.
		mMapResuleAdapter = new MapResuleAdapter(mContext, list);
		mListView.setAdapter(mMapResuleAdapter);
		mListView.setOnItemClickListener(this);

		machineID = getDeviceInfo(mContext);
	}

	MapResuleAdapter mMapResuleAdapter;
	/**
	 * Set by GetMapResult; onItemClick ignores taps until it and its address component exist.
	 */
	MapResult mMapResult;

	/**
	 * 设备信息
	 */
	public static String getDeviceInfo(Context context) {
		try {
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String device_id = tm.getDeviceId();
			String mac = wm.getConnectionInfo().getMacAddress();
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
			return device_id;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 签到
	 */
	private void addSignIn() {
		// Loads the identity list from the database only when the application-level copy is still
		// null, then caches it there.
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (null != mQkyApplication.mIdentityList && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (null != mQkyApplication.mIdentityList && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		// lon and lat are strings written by the latest location fix, list tap or geocode result.
		mAbRequestParams.put("lon", lon);
		mAbRequestParams.put("lat", lat);
		mAbRequestParams.put("address", mlocation);
		mAbRequestParams.put("machineid", machineID);
		mQkyApplication.mQkyHttpConfig.qkySignAdd(mAbRequestParams, new SignADDListener(FootPrintActivity.this, mContext));
	}

	@OnClick(R.id.left)
	private void backClick(View v) {
		finish();
	}

	@OnClick(R.id.right)
	private void rightClick(View v) {
		addSignIn();
	}

	/**
	 * 定位服务的客户端
	 */
	private LocationClient mLocClient;

	private MyLocationListener mLocationListener;

	double mLatitude;
	double mLongitude;

	/**
	 * 定位当前位置
	 */
	final void getMyLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		option.setScanSpan(300 * 1000);// 设置发起定位请求的间隔时间为5min
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				// On a null fix this listener unregisters itself and calls getMyLocation again,
				// which registers a fresh listener and restarts the client.
				if (location == null) {
					mLocClient.unRegisterLocationListener(this);
					getMyLocation();
					return;
				} else {
					mlocation = location.getAddrStr();
					mLatitude = location.getLatitude();
					mLongitude = location.getLongitude();
					lon = Double.toString(mLongitude);
					lat = Double.toString(mLatitude);

					// The point is sent as "latitude,longitude"; for example 39.9 and 116.4 become
					// "39.9,116.4".
					mAbRequestParams.put("location", mLatitude + "," + mLongitude);
					mAbRequestParams.put("key", "YOUR_MAP_API_KEY");
					mAbRequestParams.put("get_poi", "1");
					mAbRequestParams.put("coord_type", "3");
					mQkyApplication.mQkyHttpConfig.qkyMapList(mAbRequestParams, new GetMapResult(FootPrintActivity.this));
					// Clearing first removes the previous marker and info window, so repeated
					// fixes leave only one marker.
					mBaiduMap.clear();
					LatLng llA = new LatLng(mLatitude, mLongitude);
					OverlayOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory.fromResource(R.drawable.sign_in_location_mark));
					// 在地图上添加Marker，并显示
					mMarker = (Marker) mBaiduMap.addOverlay(ooA);
					// The button is never added to a layout; it only supplies the bitmap for the
					// info window, drawn at a vertical offset of -20 from the marker.
					button = new Button(getApplicationContext());
					button.setBackgroundResource(R.drawable.location_tips);
					button.setText(mlocation);
					button.setTextColor(getResources().getColor(R.color.white));
					LatLng ll = mMarker.getPosition();
					mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -20, new OnInfoWindowClickListener() {
						public void onInfoWindowClick() {
						}
					});
					mBaiduMap.showInfoWindow(mInfoWindow);
					mTitleRight.setEnabled(true);
				}

			}
		});
		mLocClient.start();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Runs inside onCreate before mSearch and list are assigned, and ends by starting location
		// through getMyLocation.
		mContext = this;
		mTitleRight.setEnabled(false);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
		mBaiduMap.animateMapStatus(msu);

		mLocationListener = new MyLocationListener(mContext, mMapView);

		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(mLocationListener);

		getMyLocation();
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map view is destroyed and its reference dropped.
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.sign_in_location_mark)));
			button = new Button(getApplicationContext());
			button.setBackgroundResource(R.drawable.location_tips);
			LatLng tatlng = result.getLocation();
			mLatitude = tatlng.latitude;
			mLongitude = tatlng.longitude;
			lon = Double.toString(mLongitude);
			lat = Double.toString(mLatitude);
			mlocation = result.getAddress();
			button.setText(result.getAddress());
			button.setTextColor(getResources().getColor(R.color.white));
			LatLng ll = mMarker.getPosition();
			mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -18, new OnInfoWindowClickListener() {
				public void onInfoWindowClick() {
				}
			});
			mBaiduMap.showInfoWindow(mInfoWindow);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.sign_in_location_mark)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));

	}

	/**
	 * Sent as "lat" and "lon"; kept as strings because they are passed straight into the request
	 * parameters.
	 */
	String lat;
	String lon;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (mMapResult == null || mMapResult.getAddress_component() == null) {
			return;
		}
		Pois p = list.get(position);
		Locations location = p.getLocation();
		String name = p.getTitle();
		double latitude = location.getLat();
		double longitude = location.getLng();
		String mCity = mMapResult.getAddress_component().getCity();

		lat = Double.toString(latitude);
		lon = Double.toString(longitude);

		mSearch.geocode(new GeoCodeOption().city(mCity).address(name));

		mMapResuleAdapter.setSelectItem(position);
		mMapResuleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		// The map view gets the pause and resume callbacks, and analytics records a page end or
		// start under TAG.
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
