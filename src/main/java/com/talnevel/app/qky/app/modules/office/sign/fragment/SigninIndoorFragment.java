/*
 * Shows the indoor sign-in screen: today's date and weekday, the list of today's sign-in records
 * fetched from the server, and a Baidu map that marks a location. onCreateView wires the views and
 * starts two requests that share one AbRequestParams. initParams fetches the records, handled by
 * GetSignin, and initTimeSystem fetches the deadline, handled by GetSigninTime. Tapping either
 * sign-in target submits through addSignIn and SignADDListener, first asking for confirmation when
 * records exist and the time is before mEndtime. Coordinates and address arrive through setLat,
 * setLon and setmAddress.
 */
package com.talnevel.app.qky.app.modules.office.sign.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.sign.SignList;
import com.talnevel.app.qky.app.model.sign.SigninData;
import com.talnevel.app.qky.app.modules.office.sign.adapter.SignTodayAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SigninIndoorFragment extends BaseFragment implements
		OnGetGeoCoderResultListener {

	final static private String TAG = "SigninIndoorFragment";

	@ViewInject(R.id.scrollView)
	ScrollView mScrollView;
	@ViewInject(R.id.signinIndoorPromptRL)
	RelativeLayout mSigninIndoorPromptRL;
	@ViewInject(R.id.signin_imageview)
	ImageView mSigninImageView;

	// 布局
	LinearLayout mSignNone;
	/**
	 * mSignNone and mSignHave are alternative panels, and GetSignin makes exactly one of them
	 * visible depending on whether list is empty.
	 */
	LinearLayout mSignHave;
	private TextView data;
	private TextView week;
	private TextView datanone;
	private TextView weeknone;
	private ListView mListView;
	SigninData mSigninData;
	SignTodayAdapter mSignTodayAdapter;
	/**
	 * Created in onCreateView and handed to the adapter. GetSignin refills it, and both tap
	 * handlers read its size to choose between direct sign-in and confirmation.
	 */
	List<SignList> list;

	Marker mMarker;
	private InfoWindow mInfoWindow;


	private Button button;

	/**
	 * One parameter object is shared by every request here, and nothing removes keys, so values
	 * persist. After initParams, later time and sign-in requests also carry comefrom=1. After a
	 * sign-in, the refresh triggered from SignADDListener resends lon, lat, address and machineid.
	 */
	AbRequestParams mAbRequestParams;
	private QKYApplication mQkyApplication;
	/**
	 * Created lazily and shown or dismissed by SignADDListener.
	 */
	public Dialog mDialog;
	Context mContext;

	/**
	 * Deadline in epoch milliseconds, set by GetSigninTime. It stays 0 until that reply arrives,
	 * so every tap before then counts as past the deadline.
	 */
	long mEndtime;

	private static String mWay;
	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is mapped to the Chinese weekday
	 * character, so 4 becomes "三" and the result is "星期三". The zone is set to GMT+8 before
	 * reading, so a device clock at 23:30 UTC on a Tuesday still yields the Wednesday label. The
	 * character is also left in the static mWay.
	 */
	public static String StringData() {
		final Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return "星期" + mWay;
	}

	/**
	 * The image is disabled first so repeated taps cannot queue duplicate submissions. It is
	 * re-enabled either in the no-location branch below or by SignADDListener.onFinish.
	 */
	final void addSignIn() {
		mSigninImageView.setClickable(false);

		// The identity list is loaded from the database once and cached on the application for
		// later requests.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// ids and listid are put only when present. Otherwise any value left from an earlier
		// request is sent again, or the key is absent.
		if (null != mQkyApplication.mIdentityList
				&& null != mQkyApplication.mIdentityList.getIdentity()) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (null != mQkyApplication.mIdentityList
				&& null != mQkyApplication.mIdentityList.getSocial()) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		// Only both coordinates being zero counts as having no location. A lat of 0 with a lon of
		// 116.4 is still sent.
		if (lon == 0 && lat == 0) {
			Toast.makeText(mContext, 2131165563, Toast.LENGTH_SHORT).show();
			mSigninImageView.setClickable(true);
		} else {
			String lonStr = Double.toString(lon);
			String latStr = Double.toString(lat);
			mAbRequestParams.put("lon", lonStr);
			mAbRequestParams.put("lat", latStr);
			mAbRequestParams.put("address", mAddress);
			mAbRequestParams.put("machineid", machineID);
			mQkyApplication.mQkyHttpConfig.qkySignAdd(mAbRequestParams,
					new SignADDListener(this));
		}
	}

	/**
	 * Filled once in onCreateView by getDeviceInfo and sent as machineid. It can be null when
	 * every source fails.
	 */
	String machineID = null;

	/**
	 * 获取设备号
	 */
	public static String getDeviceInfo(Context context) {
		// Falls back from the telephony device id to the Wi-Fi MAC address to ANDROID_ID, keeping
		// the first non-empty one. An exception from the telephony id only skips that source; any
		// other exception, for example from a missing Wi-Fi service, yields null.
		try {
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = null;
			try {
				device_id = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			return device_id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取签到时间列表
	final void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (null != mQkyApplication.mIdentityList
				&& null != mQkyApplication.mIdentityList.getIdentity()) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (null != mQkyApplication.mIdentityList
				&& null != mQkyApplication.mIdentityList.getSocial()) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		mAbRequestParams.put("comefrom", "1");
		// Also called from SignADDListener after a successful sign-in, so the list reloads with
		// the same shared parameters.
		mQkyApplication.mQkyHttpConfig.qkyGetSigninToday(mAbRequestParams,
				new GetSignin(this));
	}

	// 获取签到的规定时间
	private void initTimeSystem() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (null != mQkyApplication.mIdentityList
				&& null != mQkyApplication.mIdentityList.getIdentity()) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (null != mQkyApplication.mIdentityList
				&& null != mQkyApplication.mIdentityList.getSocial()) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		// The reply sets mEndtime, which onSignin and onSigninNone consult.
		mQkyApplication.mQkyHttpConfig.qkyGetSignTime(mAbRequestParams,
				new GetSigninTime(this));
	}

	// 显示当前日期和星期
	@SuppressLint("SimpleDateFormat")
	private void initTime() {
		// The date text uses GMT+8, the same zone as the weekday from StringData.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 ");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		Date nowDate = new Date(System.currentTimeMillis());
		String times = formatter.format(nowDate);
		data.setText(times);
		String give = StringData();
		week.setText(give);
		// Both panels get the same date and weekday, so whichever one GetSignin shows displays
		// them.
		datanone.setText(times);
		weeknone.setText(give);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Baidu SDK is initialized here so that it comes before the MapView is inflated in
		// onCreateView.
		SDKInitializer.initialize(getActivity().getApplication());
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.home_signin_indoor,
				container, false);
		mSignNone = (LinearLayout) contentView.findViewById(R.id.signNone);
		mSignHave = (LinearLayout) contentView.findViewById(R.id.signHave);
		data = (TextView) contentView.findViewById(R.id.data);
		week = (TextView) contentView.findViewById(R.id.week);
		datanone = (TextView) contentView.findViewById(R.id.dataNone);
		weeknone = (TextView) contentView.findViewById(R.id.weekNone);
		mListView = (ListView) contentView.findViewById(R.id.listview_signin);
		// When the view is recreated, the previous MapView is destroyed before the field is
		// pointed at the new one. The GeoCoder below is handled the same way.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mMapView = (MapView) contentView.findViewById(R.id.map);
		mListView.setFocusable(false);
		// 时间和日期
		initTime();
		// 获取当前的签到成功的列表
		initParams();
		// 获取手机识别码
		machineID = getDeviceInfo(mContext);
		list = new ArrayList<SignList>();
		mSignTodayAdapter = new SignTodayAdapter(mContext, list);
		mListView.setAdapter(mSignTodayAdapter);
		// 获取发送的应该签到成功时间
		initTimeSystem();
		// 地图
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.animateMapStatus(msu);
		mMapView.showZoomControls(false);
		if (mSearch != null) {
			mSearch.destroy();
		}
		mSearch = GeoCoder.newInstance();
		// The fragment itself receives both forward and reverse geocode results.
		mSearch.setOnGetGeoCodeResultListener(this);
		return contentView;
	}

	@OnClick(R.id.signinIndoorRL)
	private void onSignin(View v) {

		// An empty list signs in directly. Otherwise a tap before mEndtime asks for confirmation
		// and a later one signs in directly. With mEndtime still 0, now < 0 is false, so the
		// sign-in is sent without a dialog.
		if (list.size() == 0) {
			addSignIn();
		} else {
			long endLong = mEndtime;
			long now = new Date(System.currentTimeMillis()).getTime();
			if (now < endLong) {
				showDialog();
			} else {
				addSignIn();
			}
		}
	}

	/**
	 * Same decision as onSignin, bound to the sign-in image instead of the surrounding layout.
	 */
	@OnClick(R.id.signin_imageview)
	private void onSigninNone(View v) {
		if (list.size() == 0) {
			addSignIn();
		} else {
			long endLong = mEndtime;
			long now = new Date(System.currentTimeMillis()).getTime();
			if (now < endLong) {
				showDialog();
			} else {
				addSignIn();
			}
		}
	}

	@SuppressLint("InflateParams")
	private void showDialog() {
		LinearLayout mView = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.k4m_public_prompt, null);
		final TextView content = (TextView) mView
				.findViewById(R.id.k4m_contentTextView);
		final TextView cancle = (TextView) mView
				.findViewById(R.id.k4m_cancleTextView);
		final TextView agree = (TextView) mView
				.findViewById(R.id.k4m_commitTextView);
		content.setText(2131165562);
		// A new dialog is built on every call. Confirming sends the sign-in and cancelling only
		// closes it.
		final Dialog dialog = new Dialog(mContext, R.style.mystyle);
		dialog.show();
		dialog.getWindow().setContentView(mView);
		agree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addSignIn();
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 接口channel名称
	 * 
	 * 
	 */
	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onResume() {
		// The MapView lifecycle is forwarded, and analytics page tracking is keyed by TAG.
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	public void getParameter() {

	}
	private double lon = 0;
	private double lat = 0;

	GeoCoder mSearch = null; // 搜索模块
	private String mCity = "";
	private String mAddress;

	/**
	 * 获取当前位置,进行逆地址解析
	 */
	public void getLocation() {
		// With no coordinates, a forward geocode runs on mCity, which stays empty in this class,
		// and on mAddress. Otherwise the coordinates are reverse geocoded. Both results arrive in
		// the callbacks below.
		if (lat == 0 && lon == 0) {
			mSearch.geocode(new GeoCodeOption().city(mCity).address(mAddress));
		} else {
			try {
				LatLng position = new LatLng(lat, lon);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(position));
			} catch (Exception e) {
			}
		}
	}

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;

	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		mBaiduMap.clear();
		// The camera centers on the result location, and the marker goes there too.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		LatLng ll = result.getLocation();
		mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_makerd)));
		button = new Button(mContext);
		button.setBackgroundResource(R.drawable.popup);
		// The button is never added to a layout. It is only rendered into a bitmap for the info
		// window that labels the marker with mAddress.
		button.setText(mAddress);
		button.setTextColor(getResources().getColor(R.color.black));
		final LatLng latLng = mMarker.getPosition();
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
			}
		};
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
				latLng, -20, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		mBaiduMap.clear();
		// The camera centers on the result location, but the marker is placed at the fragment's
		// own lat and lon, and the label again shows mAddress rather than the result's address.
		LatLng ll = new LatLng(lat, lon);
		mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_makerd)));
		button = new Button(mContext);
		button.setBackgroundResource(R.drawable.popup);
		button.setText(mAddress);
		button.setTextColor(getResources().getColor(R.color.black));
		final LatLng latLng = mMarker.getPosition();
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
			}
		};
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
				latLng, -20, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	@Override
	public void onDestroy() {
		// Releases the map view and the geocoder created in onCreateView.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		SharedPreferences share = mContext.getSharedPreferences(
				"share", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = share.edit();
		// The first-visit prompt flag lives in the "share" preferences and defaults to true.
		// Tapping the prompt hides it and stores false, so later visits skip it.
		boolean isFirstSigninIndoor = share.getBoolean(
				"isFirstSigninIndoor", true);
		if (isFirstSigninIndoor) {
			mSigninIndoorPromptRL.setVisibility(View.VISIBLE);
			mSigninIndoorPromptRL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mSigninIndoorPromptRL.setVisibility(View.GONE);
					editor.putBoolean(
							"isFirstSigninIndoor",
							false);
					editor.commit();
				}
			});
		}

	}


	public void scrollToTop() {
		if (mScrollView != null) {
			// Posting defers the scroll until after pending layout, and a null check covers calls
			// made before injection.
			mScrollView.post(new Runnable() {

				@Override
				public void run() {
					mScrollView.smoothScrollTo(0, 0);
				}
			});
		}
	}

	public double getLat() {
		return lat;
	}

	/**
	 * The setters are the only writers of lat, lon and mAddress in this class. addSignIn and
	 * getLocation read these values.
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

}
