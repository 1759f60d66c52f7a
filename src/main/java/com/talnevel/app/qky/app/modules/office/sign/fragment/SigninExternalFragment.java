/*
 * Shows an out-of-area sign-in screen: a map marking the current position and a list of track
 * records loaded from the server, with a button that starts or stops track recording. The host
 * supplies lat, lon and mAddress through the setters, and getLocation then asks the GeoCoder for a
 * forward or reverse lookup whose callbacks redraw the map. Toggling the button sends an open or
 * close request with identity, position and device id; on success it re-fetches the list through
 * initParams, saves the new state under "track" and sends a broadcast. Every request reuses one
 * mAbRequestParams object. Views are injected in onViewCreated, after onCreateView has built the
 * map, geocoder and adapter.
 */
package com.talnevel.app.qky.app.modules.office.sign.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.sign.TrajectoryList;
import com.talnevel.app.qky.app.modules.office.sign.activity.SigninTrackRecordActivity;
import com.talnevel.app.qky.app.modules.office.sign.adapter.SigninTrackAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 界外签到
 */
@SuppressLint("ResourceAsColor")
public class SigninExternalFragment extends BaseFragment implements
		OnGetGeoCoderResultListener {
	
	/**
	 * Doubles as the fragment name and the analytics page name in onPause and onResume.
	 */
	private static final String TAG = "SigninExternalFragment";
	public double getLon() {
		return lon;
	}

	/**
	 * A lon and lat pair of 0 and 0 means "no position": openTrack and closeTrack refuse to send,
	 * and getLocation falls back to a forward lookup of mAddress.
	 */
	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	/**
	 * The host activity, assigned in onCreate; toasts, dialogs, preferences and broadcasts all go
	 * through it.
	 */
	Context mContext;
	/**
	 * Editor for the "app_share" preferences, created in onCreateView; the open and close success
	 * callbacks write the "track" flag through it.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Progress dialog shared by the open and close requests; the first onStart creates it and
	 * later requests show it again.
	 */
	public Dialog mDialog;
	private double lon;// 经度
	private double lat;// 纬度
	/**
	 * Filled by getDeviceInfo in onCreateView and sent as "machineid"; it can be null.
	 */
	String machineID = null;
	private String mAddress;
	@ViewInject(R.id.signin_external_rl)
	RelativeLayout mSigninExternalRl;
	/**
	 * Restored from "track" in "app_share" (default false) and changed only when an open or close
	 * request succeeds, so a failed request leaves it as it was.
	 */
	boolean mTrack; // 是否已开启轨迹
	@ViewInject(R.id.sign_opentrack)
	LinearLayout mSigninOpenTrack;
	@ViewInject(R.id.sign_opentrack_image)
	ImageView mSigninOpenTrackImage;
	@ViewInject(R.id.sign_opentrack_text)
	TextView mSigninOpenTrackText;
	private ListView mListView;
	@ViewInject(R.id.signin_master_sv)
	ScrollView mScrollView ;
	Marker mMarker;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	/**
	 * Recreated in each onCreateView, with the previous instance destroyed first; results come
	 * back to this fragment's geocode callbacks.
	 */
	GeoCoder mSearch = null;
	/**
	 * Never reassigned in this class, so every forward geocode is sent with this initial value as
	 * the city.
	 */
	private String mCity = "";
	private MapView mMapView = null;
	private int mTypeList = 0;
	/**
	 * One params object serves the list, open and close requests; nothing here removes keys, so
	 * lon, lat, machineid, address and type stay in it once openTrack has set them.
	 */
	AbRequestParams mAbRequestParams;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps
	 * pointing at the same list.
	 */
	List<TrajectoryList> mTrajectoryList;
	SigninTrackAdapter mSigninTrackAdapter;
	private QKYApplication mQkyApplication;
	/**
	 * Holds the last parsed response; if a response has no trajectoryList, its previous contents
	 * are copied into mTrajectoryList again.
	 */
	List<TrajectoryList> mTempTrajectoryList;

	@OnClick(R.id.r_sign_tracerecord)
	private void lookTrack(View view){
		// Opens the track history screen; no extras are passed.
		Intent intent = new Intent(this.mContext,SigninTrackRecordActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.sign_opentrack)
	private void openTrackClick(View view) {
		mTypeList = 1;
		// mTrack picks the request: false sends open, true sends close.
		if (!mTrack) {
			openTrack();
		} else if (mTrack) {
			closeTrack();
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	/**
	 * Picks an identifier in order: telephony device id, else Wi-Fi MAC, else ANDROID_ID. For
	 * example, an empty device id with MAC "aa:bb" returns the MAC. Any exception thrown along the
	 * way (such as a SecurityException when phone-state permission is missing) makes it return
	 * null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// The MAC is read first and then overwritten when a device id exists, so the device id
			// takes priority.
			String mac = wifi.getConnectionInfo().getMacAddress();
			if (!TextUtils.isEmpty(device_id)) {
				mac = device_id;
			}

			if (TextUtils.isEmpty(mac)) {
				mac = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			return mac;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the open-track request. Identity keys are added first, then the request goes out only
	 * if a position is known.
	 */
	private void openTrack() {
		// The identity list is loaded from the database once and cached on the application object,
		// so later calls skip the lookup.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}
		// Both coordinates must be zero to block the request; lat 0 with lon 30 still goes
		// through.
		if (this.lon == 0 && this.lat == 0) {
			Toast.makeText(mContext, R.string.social_input_latlon,
					Toast.LENGTH_SHORT).show();
		} else {
			// Coordinates travel as decimal strings, e.g. 116.4 becomes "116.4".
			String mLon = Double.toString(this.lon);
			String mLat = Double.toString(this.lat);
			mAbRequestParams.put("lon", mLon);
			mAbRequestParams.put("lat", mLat);
			mAbRequestParams.put("machineid", this.machineID);
			mAbRequestParams.put("address", this.mAddress);
			mAbRequestParams.put("comefrom", "1");
			// Only the open request puts "type"; closeTrack never sets it.
			mAbRequestParams.put("type", "2");
			mQkyApplication.mQkyHttpConfig.qkyOpenTrack(mAbRequestParams,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							// The dialog is created lazily and reused, so a second request only
							// re-shows it if it is hidden.
							if (mDialog == null) {
								mDialog = QkyCommonUtils.createProgressDialog(
										mContext, "发送中...");
								mDialog.show();
							} else {
								if (!mDialog.isShowing()) {
									mDialog.show();
								}
							}
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							JSONObject data = JSON
									.parseObject(content);
							// Only code "1" counts as success. That path refreshes the list, saves
							// the flag, restyles the button to its recording look and broadcasts;
							// any other code shows the server's msg.
							if ("1".equals(data.getString("code"))) {
								// Re-fetches the track list using the same shared params, which
								// now also carry this request's position fields.
								initParams();
								LogUtils.i(TAG,"requestParams = "+mAbRequestParams.getParamString());
								AbToastUtil.showToast(mContext,"轨迹开启成功");
								mSigninOpenTrackText.setText("停止记录");
								// The flag is set before the commit so the stored value matches
								// the new state.
								mTrack = true;
								SigninExternalFragment.this.editor.putBoolean("track", mTrack);
								SigninExternalFragment.this.editor.commit();
								mSigninOpenTrackText.setTextColor(mContext.getResources().getColor(R.color.signin_opentrack_normal_text));
                                mSigninOpenTrack.setBackgroundResource(R.drawable.signin_opentrack_iv);
                                mSigninOpenTrackImage.setImageResource(R.drawable.ic_opentrack_tick_press);
                                // Broadcast whose action announces that tracking started; its
                                // receivers live outside this class.
                                Intent intent=new Intent("com.talnevel.app.qky.QikeyunService.OPEN_TRACK_RECEIVER");
                                mContext.sendBroadcast(intent);
							}else{
								AbToastUtil.showToast(mContext,data.getString("msg"));
							}
							AbLogUtil.i(mContext, data.toString());
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							AbLogUtil.i(mContext, "statusCode = "+statusCode);
							AbToastUtil.showToast(mContext, "开启失败");
						}

						@Override
						public void onFinish() {
							try{
								if (mDialog != null) {
									mDialog.dismiss();
								}
							}catch(Exception e){
								
							}
						}
					});
		}
	}

	/**
	 * Mirrors openTrack with the close endpoint. It does not put "type", and on success it
	 * restores the not-recording look and broadcasts the close action.
	 */
	private void closeTrack() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}
		if (this.lon == 0 && this.lat == 0) {
			Toast.makeText(mContext, R.string.social_input_latlon,
					Toast.LENGTH_SHORT).show();
		} else {
			String mLon = Double.toString(this.lon);
			String mLat = Double.toString(this.lat);
			mAbRequestParams.put("lon", mLon);
			mAbRequestParams.put("lat", mLat);
			mAbRequestParams.put("machineid", this.machineID);
			mAbRequestParams.put("address", this.mAddress);
			mAbRequestParams.put("comefrom", "1");
			mQkyApplication.mQkyHttpConfig.qkyCloseTrack(mAbRequestParams,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							if (mDialog == null) {
								mDialog = QkyCommonUtils.createProgressDialog(
										mContext, "发送中...");
								mDialog.show();
							} else {
								if (!mDialog.isShowing()) {
									mDialog.show();
								}
							}
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							JSONObject data = JSON
									.parseObject(content);
							// As in openTrack, only code "1" changes state; other codes only show
							// msg.
							if ("1".equals(data.getString("code"))) {
								initParams();
								LogUtils.i(TAG, "requestParams = "+mAbRequestParams.getParamString());
								AbToastUtil.showToast(mContext,"轨迹关闭成功");
								// Same text, colour and images that onViewCreated uses when mTrack
								// is false; the two must stay in step.
								mSigninOpenTrackText.setText("开启轨迹");
								mTrack = false;
								SigninExternalFragment.this.editor.putBoolean("track", mTrack);
								SigninExternalFragment.this.editor.commit();
								mSigninOpenTrackText.setTextColor(mContext.getResources().getColor(R.color.signin_opentrack_normal));
                                mSigninOpenTrack.setBackgroundResource(R.drawable.opentrack_return);
                                mSigninOpenTrackImage.setImageResource(R.drawable.signin_opentrack);
                                Intent intent=new Intent("com.talnevel.app.qky.QikeyunService.CLOSE_TRACK_RECEIVER");
                                mContext.sendBroadcast(intent);
							}else{
								AbToastUtil.showToast(mContext,data.getString("msg"));
							}
							AbLogUtil.i(mContext, data.toString());
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							AbLogUtil.i(mContext, "statusCode = "+statusCode);
							AbToastUtil.showToast(mContext, "关闭失败");
						}

						@Override
						public void onFinish() {
							try{
								if (mDialog != null) {
									mDialog.dismiss();
								}
							}catch(Exception e){
								
							}
						}
					});
		}
	}

	/**
	 * Chooses the lookup by position: with lat and lon both 0 it forward-geocodes mAddress in
	 * mCity, otherwise it reverse-geocodes the coordinate. Results arrive asynchronously in the
	 * two geocode callbacks, and mSearch must already exist, i.e. onCreateView has run.
	 */
	public void getLocation() {
		if (this.lat == 0 && this.lon == 0) {
			// 地理编码查询接口
			mSearch.geocode(new GeoCodeOption().city(mCity).address(
					mAddress));
		} else {
			LatLng ptCenter;
			try {
				ptCenter = new LatLng(this.lat, this.lon);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ptCenter));
			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The map SDK is initialised before super.onCreate, so it is ready before onCreateView
		// inflates the MapView.
		SDKInitializer.initialize(getActivity().getApplication());
		super.onCreate(savedInstanceState);
		// Context, application and params are set here because onCreateView and initParams rely on
		// them.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext
				.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.signin_external_fragment,
				container, false);
		SharedPreferences mSharedPreferences = getActivity()
				.getSharedPreferences("app_share", Context.MODE_PRIVATE);
		this.editor = mSharedPreferences.edit();
		// Read before onViewCreated, which styles the toggle from this value.
		mTrack = mSharedPreferences.getBoolean("track", false);
		machineID = getDeviceInfo(mContext);
		// Starts the list request at once; its success handler scrolls mScrollView, which is only
		// injected in onViewCreated.
		initParams();
		mTrajectoryList = new ArrayList<TrajectoryList>();
		mTempTrajectoryList = new ArrayList<TrajectoryList>();
		mListView = (ListView) rootView.findViewById(R.id.sign_listview);
		// When the view is recreated while the fragment lives on, the old MapView is destroyed
		// before being replaced; mSearch is handled the same way below.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mMapView = (MapView) rootView.findViewById(R.id.bmapView);
		mListView.setFocusable(false);
        mSigninTrackAdapter = new SigninTrackAdapter(mContext, mTrajectoryList);
		mListView.setAdapter(mSigninTrackAdapter);
		mBaiduMap = mMapView.getMap();
		// Zoom level 16 is applied as an animation when the view is created.
		MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.animateMapStatus(status);
		mMapView.showZoomControls(false);
		// 初始化搜索模块，注册事件监听
		if (mSearch != null) {
			mSearch.destroy();
		}
		mSearch = GeoCoder.newInstance();
		// Registering this fragment routes both forward and reverse lookup results to the
		// callbacks below.
		mSearch.setOnGetGeoCodeResultListener(this);
		return rootView;
	}
	
	/**
	 * Fetches the track list: it adds listid, userid and comefrom, then calls the list endpoint.
	 * Code "0" shows the server's msg, code "1" replaces the list contents, and other codes or
	 * failures change nothing. Any exception in building or sending the request is ignored.
	 */
	public void initParams() {
		try {
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("userid",
						mQkyApplication.mIdentityList.getIdentity().getUserid());
			}
			mAbRequestParams.put("comefrom", "1");
			LogUtils.i(TAG, "requestParams = "+mAbRequestParams.getParamString());
			mQkyApplication.mQkyHttpConfig.qkyGetSigninTrack(mAbRequestParams, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					LogUtils.i(TAG, "requestParams = "+mAbRequestParams.getParamString());
					JSONObject jsonObject = JSON.parseObject(content);
					if(jsonObject != null){
						if("0".equals(jsonObject.getString("code"))){
							AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
						}else if("1".equals(jsonObject.getString("code"))){
							JSONArray jsonArray = jsonObject.getJSONArray("trajectoryList");
							if(jsonArray != null){
								// Each array element is mapped onto TrajectoryList by field name.
								mTempTrajectoryList = JSON.parseArray(jsonArray.toString(), TrajectoryList.class);
							}
							// Clear and addAll keep the adapter's list reference, and
							// notifyDataSetChanged then redraws the rows.
							mTrajectoryList.clear();
							mTrajectoryList.addAll(mTempTrajectoryList);
							mSigninTrackAdapter.notifyDataSetChanged();
                            // Scrolls the page to its bottom once the list has been refilled.
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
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
					
				}
			});
		} catch (Exception e) {
		}
	}

	public void getParameter(){
	
	}

	@Override
	public void onDestroy() {
		// Releases the map view and the geocoder along with the fragment.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Result of the forward lookup, which getLocation only requests when no coordinates are known.
	 * A null result or an error leaves the map untouched. Otherwise overlays are cleared, the map
	 * centres on the found point, and a marker plus an info window showing mAddress are drawn
	 * there.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		// 地理编码只在没有经纬度时进行，标记放在查询到的位置
		LatLng llA = result.getLocation();
		mMarker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().position(llA).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.ic_marka))));
		// The button is never added to a layout; it is only rendered into the bitmap of the info
		// window.
		button = new Button(mContext);
		button.setBackgroundResource(R.drawable.popup);
		button.setText(this.mAddress);
		button.setTextColor(getResources().getColor(R.color.black));
		// 获取marker的中心点坐标
        LatLng ll = mMarker.getPosition();
        // 为弹出的InfoWindow添加点击事件
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            // Empty handler, so tapping the info window does nothing.
            public void onInfoWindowClick() {
            }
        };
        // 创建InfoWindow
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -20,
                listener);

        // 显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
	}

	private Button button;

	/**
	 * Result of the reverse lookup. The map centres on the returned location, but the marker is
	 * placed at this fragment's own lat and lon, and the label is mAddress rather than the
	 * looked-up address.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		mBaiduMap.clear();
		LatLng llA = new LatLng(this.lat, this.lon);
		mMarker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().position(llA).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.ic_marka))));
		button = new Button(mContext);
		button.setBackgroundResource(R.drawable.popup);
		button.setText(this.mAddress);
		button.setTextColor(getResources().getColor(R.color.black));
		// 获取marker的中心点坐标
        LatLng ll = mMarker.getPosition();
        // 为弹出的InfoWindow添加点击事件
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
            }
        };
        // 创建InfoWindow
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -20,
                listener);

        // 显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * The MapView must receive the host's pause and resume; the analytics page span is closed here
	 * and opened in onResume.
	 */
	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Views are injected first because everything below uses the injected fields. A first-visit
	 * overlay stays visible until it is tapped, and that tap stores the flag in the "share"
	 * preferences, which are separate from "app_share". The toggle is then styled from mTrack,
	 * matching the open and close success paths.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		final SharedPreferences mSharedPreferences = mContext.
		getSharedPreferences("share", Context.MODE_PRIVATE);
		// 是否第一次进入界外签到
		boolean isFirstLogin = mSharedPreferences.getBoolean(
				"isFirstSigninExternal", true);
		// 获得SharedPreferences.Editor对象
		final SharedPreferences.Editor editor = mSharedPreferences.edit();
		if (isFirstLogin) {
			mSigninExternalRl.setVisibility(View.VISIBLE);
			mSigninExternalRl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mSigninExternalRl.setVisibility(View.GONE);
					// editor添加元素
					editor.putBoolean("isFirstSigninExternal", false);
					// editor的commit函数很重要，必须调用来提交改变，否则上面的语句无改变
					editor.commit();
				}
			});
		}
		if(!mTrack){
			mSigninOpenTrackText.setText("开启轨迹");
			mSigninOpenTrackText.setTextColor(getResources().getColor(R.color.signin_opentrack_normal));
			mSigninOpenTrack.setBackgroundResource(R.drawable.opentrack_return);
            mSigninOpenTrackImage.setImageResource(R.drawable.signin_opentrack);
		}else if(mTrack){
			mSigninOpenTrackText.setText("停止记录");
			mSigninOpenTrackText.setTextColor(getResources().getColor(R.color.signin_opentrack_normal_text));
			mSigninOpenTrack.setBackgroundResource(R.drawable.signin_opentrack_iv);
            mSigninOpenTrackImage.setImageResource(R.drawable.ic_opentrack_tick_press);
		}
	}
	/**
	 * 滚动到顶部
	 */
	public void scrollToTop() {
		// Does nothing before views are injected; posting lets the scroll run after any pending
		// layout.
		if (mScrollView != null) {
			mScrollView.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.smoothScrollTo(0, 0);
				}
			});
		}
	}
}
