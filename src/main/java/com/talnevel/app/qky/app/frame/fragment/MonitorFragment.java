/*
 * Shows field staff positions on a Baidu map and in a horizontal gallery, split into red, blue and
 * gray groups by each record's point color. onCreate initializes the map SDK, image loader, lists
 * and request params; onViewCreated binds views, wires the map and gallery, then sends the request
 * whose GetAllTrajectoryList callback parses the three groups, merges them into one "all" list,
 * draws markers and opens a bubble for the first person. The tab clicks and the member-selection
 * result refill the single adapter-backed list from a stored group and redraw the map. Marker taps
 * move the gallery selection, and gallery selection recenters the map and opens a bubble.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.monitor.EmployeeLocation;
import com.talnevel.app.qky.app.model.sign.TrajectoryList;
import com.talnevel.app.qky.app.modules.common.activity.SelectMemberByDepartmentActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.GrayRateActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.MonitorStatisticsActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.TrackSelectActivity;
import com.talnevel.app.qky.app.modules.office.monitor.adapter.EmployeeLocationAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundedImageView;
import com.talnevel.app.qky.core.widget.view.MyGalleryView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 外勤监控主界面
 */
public class MonitorFragment extends BaseFragment {
	/**
	 * Serves both as the fragment name returned by getFragmentName and as the log tag.
	 */
	private static final String TAG = "MonitorFragment";
	/**
	 * Request code passed to startActivityForResult in clickSelectPerson and matched in
	 * onActivityResult.
	 */
	private static final int SELECTMEMBER = 0;
	/** 覆盖物对象 */
	public static final String markerObjet = "objectmarket";
	
	/**
	 * Set to the host activity in onCreate and used for inflation, resources and intents, so
	 * nothing that uses it may run before onCreate.
	 */
	Context mContext;
	private QKYApplication mQkyApplication;
	/**
	 * Created once in onCreate and reused for every request, so a refresh writes userid and listid
	 * again under the same keys.
	 */
	AbRequestParams mAbRequestParams;//请求参数类

	/**
	 * Created on the first request start and then reused, so later requests only re-show it.
	 */
	public Dialog mDialog;//加载框
	
	//所有员工位置信息
	List<EmployeeLocation> mEmployeeLocationList;
	/**
	 * The red, then blue, then gray records concatenated, rebuilt on each successful response; the
	 * "all" tab and the member-selection result copy from it.
	 */
	List<EmployeeLocation> mAllEmployeeLocationList;
	List<EmployeeLocation> mServerEmployeeLocationList;
	
	//红点员工集合
	List<EmployeeLocation> mRedEmployeeLocationList;
	List<EmployeeLocation> mRedTempEmployeeLocationList;
	/**
	 * The per-color server lists are replaced by new lists that fastjson parses from each
	 * response; before the first response they are null, which is why every use checks for null.
	 */
	List<EmployeeLocation> mRedServerEmployeeLocationList;
	//蓝点员工集合
	List<EmployeeLocation> mBlueEmployeeLocationList;
	List<EmployeeLocation> mBlueTempEmployeeLocationList;
	List<EmployeeLocation> mBlueServerEmployeeLocationList;
	//灰点员工集合
	List<EmployeeLocation> mGrayEmployeeLocationList;
	List<EmployeeLocation> mGrayTempEmployeeLocationList;
	List<EmployeeLocation> mGrayServerEmployeeLocationList;
	
	/**
	 * Each selection change recenters the map on that person and shows a bubble; a click opens the
	 * track screen.
	 */
	@ViewInject(R.id.gallery)
	MyGalleryView mGalleryView;//员工Gallery展示控件
	/**
	 * Built over mEmployeeLocationList, so the code only clears and refills that list and never
	 * reassigns it.
	 */
	EmployeeLocationAdapter mEmployeeLocationAdapter;
	
	@ViewInject(R.id.all_view)
	TextView mAllView;
	
	/**
	 * Shows the red count after each response and acts as the red filter tab; the blue and gray
	 * views work the same way.
	 */
	@ViewInject(R.id.red_view)
	TextView mRedView;
	
	@ViewInject(R.id.blue_view)
	TextView mBlueView;
	
	@ViewInject(R.id.gray_view)
	TextView mGrayView;
	
	/**
	 * Loads head images scaled to at most 150x150, with one placeholder for the loading, error and
	 * empty states.
	 */
	private AbImageLoader mAbImageLoader;
	
	protected Marker mMarker;
	/**
	 * 弹出窗口
	 */
	protected InfoWindow mInfoWindow;
	/**
	 * Assigned in onViewCreated; the lifecycle methods check it for null before forwarding calls
	 * to it.
	 */
	private MapView mMapView = null;// 百度地图视图
	BaiduMap mBaiduMap = null;// 百度地图控制器
	
	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	/**
	 * 初始化列表数据
	 */
	private void initList(){
		// Only the display, all, per-color and temp lists are created here; the server lists are
		// created later by parsing.
		mEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mAllEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mRedEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mRedTempEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mBlueEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mBlueTempEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mGrayEmployeeLocationList = new ArrayList<EmployeeLocation>();
		mGrayTempEmployeeLocationList = new ArrayList<EmployeeLocation>();
	}
	
	/**
	 * 初始化图片加载参数
	 */
	private void initLoader(){
		mAbImageLoader =  new AbImageLoader(mContext);
		// Bounds the decoded head image size, since it only fills a small marker.
		mAbImageLoader.setMaxWidth(150);
		mAbImageLoader.setMaxHeight(150);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		mAbImageLoader.setErrorImage(R.drawable.image_loading);
		mAbImageLoader.setEmptyImage(R.drawable.image_loading);
	}
	
	/**
	 * 初始化请求参数
	 */
	private void initParams(){
		// Loads the identity from the local database into the application-wide cache the first
		// time it is needed, so later calls reuse the cached copy.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// Each parameter is added only when its part of the identity exists; otherwise the request
		// goes out without it.
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		// Sends the request asynchronously; all results come back through the GetAllTrajectoryList
		// callbacks.
		mQkyApplication.mQkyHttpConfig.qkyAllTrajectoryList(mAbRequestParams, new GetAllTrajectoryList());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The map SDK has to be initialized before the map view is inflated, and onCreate runs
		// before onCreateView.
		SDKInitializer.initialize(mContext.getApplicationContext());
		mQkyApplication = (QKYApplication)mContext.getApplicationContext();
		// Needs mContext, so it must run after mContext is assigned.
		initLoader();
		initList();
		mAbRequestParams = new AbRequestParams();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_monitor, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the @ViewInject fields and binds the @OnClick methods, so it must run before
		// mGalleryView or the tab views are used.
		ViewUtils.inject(this, view);

	    // 初始化地图
        mMapView = (MapView) view.findViewById(R.id.bmapsView);
        mBaiduMap = mMapView.getMap();
        // Starts the map at zoom level 13; later recentering changes only the position.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
        mMapView.showZoomControls(false);
        mBaiduMap.animateMapStatus(msu);
        
        // The adapter shares mEmployeeLocationList, so a refill followed by notifyDataSetChanged
        // is enough to update the gallery.
        mEmployeeLocationAdapter = new EmployeeLocationAdapter(mContext, R.layout.employee_location_list_item, mEmployeeLocationList);
        mGalleryView.setAdapter(mEmployeeLocationAdapter);
        mGalleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Repeats showBdMapSoftWindow without its log line; if the trajectory is missing
				// or lat/lon are not numbers, the exception is caught and no bubble appears.
				EmployeeLocation employeeLocation = mEmployeeLocationAdapter.getItem(position);
				try {
					TrajectoryList trajectoryList = employeeLocation.getTrajectory();
					LatLng point = new LatLng(Double.parseDouble(trajectoryList.getLat()), Double.parseDouble(trajectoryList.getLon()));
					// 关闭当前弹出窗
					mBaiduMap.hideInfoWindow();
					// Recenters on the person without animation and keeps the current zoom.
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
					// Inflated without a parent because it is only turned into an image by
					// fromView and never attached.
					LinearLayout shopLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
							R.layout.show_employeelocation_layout, null);
					
					TextView depart_name = (TextView) shopLinearLayout
							.findViewById(R.id.depart_name);
					TextView create_time = (TextView) shopLinearLayout
							.findViewById(R.id.create_time);
					TextView grayRateTV = (TextView) shopLinearLayout
							.findViewById(R.id.gray_rate_textview);
					// For example, a gray rate of "12" shows as "灰点率: 12%"; an empty rate leaves
					// only the label.
					if(!TextUtils.isEmpty(employeeLocation.getGrayrate())){
						grayRateTV.setText("灰点率: " + employeeLocation.getGrayrate()+"%");
					}else{
						grayRateTV.setText("灰点率: ");
					}
					// Department and role are joined by two spaces, and a missing part becomes an
					// empty string, e.g. department "Sales" with no role gives "部门: Sales  ".
					depart_name.setText("部门: " + (!TextUtils.isEmpty(employeeLocation.getDepartmentname()) ? employeeLocation.getDepartmentname() : "") +"  "+(!TextUtils.isEmpty(employeeLocation.getDepart_rolename()) ? employeeLocation.getDepart_rolename() : ""));
					if (trajectoryList != null) {
						if (!TextUtils.isEmpty(trajectoryList.getCreatetime())) {
							create_time.setText("时间: " + trajectoryList.getCreatetime());
						} else {
							create_time.setText("时间: ");
						}
					}
					// The listener has an empty body, so tapping the bubble does nothing.
					InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
						public void onInfoWindowClick() {
							
						}
					};
					// Places the bubble at the person's point with a vertical offset of -40.
					mInfoWindow = new InfoWindow(
							BitmapDescriptorFactory.fromView(shopLinearLayout),
							point, -40, listener);
					mBaiduMap.showInfoWindow(mInfoWindow);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        // Opens the track screen for the clicked person, passing their userid.
        mGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				EmployeeLocation employeeLocation = mEmployeeLocationAdapter.getItem(position);
				Intent intent = new Intent(mContext, TrackSelectActivity.class);
				intent.putExtra("userid", employeeLocation.getUserid());
				startActivity(intent);
			}
		});
        // Sent only after the gallery and adapter are set up, because the response handler fills
        // and selects them.
        initParams();
        
	    mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
            	// Every marker added by setOverlaytoMap carries this bundle; the null check skips
            	// any marker without one.
            	Bundle extraInfo = marker.getExtraInfo();
                if(extraInfo != null){
                	EmployeeLocation temp = (EmployeeLocation) extraInfo.getSerializable(markerObjet);
                    // Looks up the person by sysid; an unknown sysid selects position 0.
                    mGalleryView.setSelection(getPosition(temp.getSysid())); 
                }
    			return false;
            }
        });
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle to the map view, which needs these calls to pause and resume
		// rendering.
		if(mMapView != null){
			mMapView.onResume();
		}
	}
	
	@Override
	public void onPause() {
		if(mMapView != null){
			mMapView.onPause();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		if(mMapView != null){
			// The map view belongs to the fragment's view, so it is destroyed when that view goes
			// away rather than in onDestroy.
			mMapView.onDestroy();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECTMEMBER:
			// A confirmed selection resets the tabs to "all" and redraws every marker, so the
			// chosen person is in the gallery before it is selected.
			if(resultCode == Activity.RESULT_OK){
				mAllView.setBackgroundResource(R.drawable.rec_top_bottom_bg);
				mRedView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				mBlueView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				mGrayView.setBackgroundResource(R.drawable.rec_round_bg);
				mEmployeeLocationList.clear();
				mEmployeeLocationList.addAll(mAllEmployeeLocationList);
				if(mBaiduMap != null){
					mBaiduMap.clear();
				}
				if(mEmployeeLocationList != null && mEmployeeLocationList.size() > 0){
					setOverlaytoMap(mEmployeeLocationList);
				}
				mEmployeeLocationAdapter.notifyDataSetChanged();
				Member member = null;
				// The chosen member comes back under the "member" extra; without it the selection
				// is left as it is.
				if(data != null && data.getExtras() != null){
					member = (Member) data.getExtras().get("member");
				}
				if(member != null){
					mGalleryView.setSelection(getPosition(member.getSysid()));
				}
			}
			break;
		default:
			// Request codes other than SELECTMEMBER go to the base class.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	/**
	 * Linear scan over the adapter comparing the argument with each item's sysid; it returns the
	 * first match, or 0 when nothing matches. For example, with sysids [a, b, c], "c" gives 2 and
	 * "z" gives 0. The argument must be non-null, since equals is called on it.
	 */
	final int getPosition(String userid){
		int position = 0;
		for (int i = 0; i < mEmployeeLocationAdapter.getCount(); i++) {
			if(userid.equals(mEmployeeLocationAdapter.getItem(i).getSysid())){
				position = i;
				return position;
			}
		}
		return position;
	}
	
	/**
	 * 绘制覆盖物
	 */
	@SuppressLint("InflateParams")
	final void setOverlaytoMap(List<EmployeeLocation> list){
		// 清除地图上的所有覆盖物
		if(mBaiduMap != null){
			// Removes all overlays and any open bubble before new markers are drawn.
			mBaiduMap.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			EmployeeLocation employeeLocation = list.get(i);
			double return_lat = 0;
			double return_lon = 0;
			// Each person gets a separately inflated marker view, because each one becomes its own
			// bitmap.
			LinearLayout shopLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.show_marker_layout, null);
			RoundedImageView photo = (RoundedImageView) shopLinearLayout
					.findViewById(R.id.photo);
			// Only the exact strings "red" and "blue" pick those border colors; any other value,
			// including null, gives gray.
			if("red".equals(employeeLocation.getPointColor())){
				photo.setBorderColor(mContext.getResources().getColor(R.color.monitor_red_color));
			}else if("blue".equals(employeeLocation.getPointColor())){
				photo.setBorderColor(mContext.getResources().getColor(R.color.monitor_blue_color));
			}else{
				photo.setBorderColor(mContext.getResources().getColor(R.color.monitor_gray_color));
			}
			// When there is no head image URL, the placeholder is used instead.
			if (!TextUtils.isEmpty(employeeLocation.getUserhead_160())) {
				mAbImageLoader.display(photo, employeeLocation.getUserhead_160());
			} else {
				photo.setImageResource(R.drawable.image_loading);
			}
			// A missing trajectory or unparsable coordinates fall back to 0,0, which the check
			// below skips.
			try {
				TrajectoryList trajectoryList = employeeLocation.getTrajectory();
				return_lat = Double.parseDouble(trajectoryList.getLat());
				return_lon = Double.parseDouble(trajectoryList.getLon());
			} catch (Exception e) {
				e.printStackTrace();
				return_lon = 0;
				return_lat = 0;
			}
			// Only strictly positive latitude and longitude are drawn. For example, "31.2"/"121.5"
			// gets a marker, but 0 or "-33.9" does not, and that person appears only in the
			// gallery.
			if(return_lat > 0 && return_lon > 0){
				LatLng point = new LatLng(return_lat, return_lon);
				// 构建Marker图标
		        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(shopLinearLayout));
		        Bundle extraInfoBundle = new Bundle();
		        // Stores the record itself, so EmployeeLocation has to be Serializable for
		        // putSerializable.
		        extraInfoBundle.putSerializable(markerObjet, employeeLocation);
		        // 构建MarkerOption，用于在地图上添加Marker
		        MarkerOptions option = new MarkerOptions()
		            .position(point)
		            .extraInfo(extraInfoBundle)
		            .icon(bitmap);
		        // 在地图上添加Marker，并显示
				mBaiduMap.addOverlay(option);
			}
		}
	}
	
	/**
	 * Measures the detached view with UNSPECIFIED specs so it takes its natural size, lays it out
	 * at the origin, and returns its drawing cache as the bitmap.
	 */
	public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
		return view.getDrawingCache();
	}
	
	/**
	 * 地图上自定义气泡
	 */
	@SuppressLint("InflateParams")
	final void showBdMapSoftWindow(EmployeeLocation employeeLocation) {
		try {
			TrajectoryList trajectoryList = employeeLocation.getTrajectory();
			LatLng point = new LatLng(Double.parseDouble(trajectoryList.getLat()), Double.parseDouble(trajectoryList.getLon()));
			// 关闭当前弹出窗
			mBaiduMap.hideInfoWindow();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
			LinearLayout shopLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.show_employeelocation_layout, null);

			TextView depart_name = (TextView) shopLinearLayout
					.findViewById(R.id.depart_name);
			TextView create_time = (TextView) shopLinearLayout
					.findViewById(R.id.create_time);
			TextView grayRateTV = (TextView) shopLinearLayout
					.findViewById(R.id.gray_rate_textview);
			if(!TextUtils.isEmpty(employeeLocation.getGrayrate())){
				grayRateTV.setText("灰点率: " + employeeLocation.getGrayrate()+"%");
			}else{
				grayRateTV.setText("灰点率: ");
			}
			depart_name.setText("部门: " + (!TextUtils.isEmpty(employeeLocation.getDepartmentname()) ? employeeLocation.getDepartmentname() : "") +"  "+(!TextUtils.isEmpty(employeeLocation.getDepart_rolename()) ? employeeLocation.getDepart_rolename() : ""));
			if (trajectoryList != null) {
				if (!TextUtils.isEmpty(trajectoryList.getCreatetime())) {
					create_time.setText("时间: " + trajectoryList.getCreatetime());
				} else {
					create_time.setText("时间: ");
				}
			}
			InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
				public void onInfoWindowClick() {
					
				}
			};
			mInfoWindow = new InfoWindow(
					BitmapDescriptorFactory.fromView(shopLinearLayout),
					point, -40, listener);
			mBaiduMap.showInfoWindow(mInfoWindow);
		} catch (Exception e) {
			e.printStackTrace();
			AbLogUtil.e("devuser", "show window error");
		}
	}
	
	/**
	 * 获取全部外勤人员列表数据
	 */
	class GetAllTrajectoryList extends AbStringHttpResponseListener {
		@Override
		public void onStart() {
			// The dialog is created on the first request and re-shown on later ones only when
			// hidden.
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(mContext,"加载中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			try {
				// Any exception thrown while dismissing is logged instead of propagating out of
				// the callback.
				if(mDialog != null){
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "dialog dismiss error");
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
			// Server lists from the previous response are emptied first, so a color key missing
			// from this response leaves that group empty.
			if(mServerEmployeeLocationList != null){
				mServerEmployeeLocationList.clear();
			}
			if(mRedServerEmployeeLocationList != null){
				mRedServerEmployeeLocationList.clear();
			}
			if(mBlueServerEmployeeLocationList != null){
				mBlueServerEmployeeLocationList.clear();
			}
			if(mGrayServerEmployeeLocationList != null){
				mGrayServerEmployeeLocationList.clear();
			}
			// A code of "0" shows the server's msg as a toast and "1" carries the data; any other
			// code, or a null parse result, changes nothing.
			JSONObject jsonRet = JSON.parseObject(content);
			if (jsonRet != null) {
				if ("0".equals(jsonRet.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonRet.getString("msg"));
				} else if ("1".equals(jsonRet.getString("code"))) {
					LogUtils.i(TAG, jsonRet.getString("code"));
					// The gray group is parsed into a new EmployeeLocation list and copied into
					// its temp list; the red and blue groups below follow the same steps.
					JSONArray grayArray = jsonRet.getJSONArray("grayList");
					if (grayArray != null) {
						mGrayServerEmployeeLocationList = JSON.parseArray(grayArray.toString(), EmployeeLocation.class);
					}
					if(mGrayTempEmployeeLocationList != null){
						mGrayTempEmployeeLocationList.clear();
					}
					if(mGrayServerEmployeeLocationList != null && mGrayServerEmployeeLocationList.size() > 0){
						mGrayTempEmployeeLocationList.addAll(mGrayServerEmployeeLocationList);
					}
					
					if(mRedTempEmployeeLocationList !=null){
						mRedTempEmployeeLocationList.clear();
					}
					JSONArray redArray = jsonRet.getJSONArray("redList");
					if (redArray != null) {
						mRedServerEmployeeLocationList = JSON.parseArray(redArray.toString(), EmployeeLocation.class);
					}
					if(mRedServerEmployeeLocationList != null && mRedServerEmployeeLocationList.size() > 0){
						mRedTempEmployeeLocationList.addAll(mRedServerEmployeeLocationList);
					}
					
					if(mBlueTempEmployeeLocationList != null){
						mBlueTempEmployeeLocationList.clear();
					}
					JSONArray blueArray = jsonRet.getJSONArray("blueList");
					if (blueArray != null) {
						mBlueServerEmployeeLocationList = JSON.parseArray(blueArray.toString(), EmployeeLocation.class);
					}
					if(mBlueServerEmployeeLocationList != null && mBlueServerEmployeeLocationList.size() > 0){
						mBlueTempEmployeeLocationList.addAll(mBlueServerEmployeeLocationList);
					}
					
					// The per-color lists created in initList are refilled in place from the
					// server lists, and they are what the tab clicks read.
					mRedEmployeeLocationList.clear();
					if(mRedServerEmployeeLocationList != null){
						mRedEmployeeLocationList.addAll(mRedServerEmployeeLocationList);
					}
					
					mBlueEmployeeLocationList.clear();
					if(mBlueServerEmployeeLocationList != null){
						mBlueEmployeeLocationList.addAll(mBlueServerEmployeeLocationList);
					}
					
					mGrayEmployeeLocationList.clear();
					if(mGrayServerEmployeeLocationList != null){
						mGrayEmployeeLocationList.addAll(mGrayServerEmployeeLocationList);
					}
					
					// The counts appear on the tabs; for example, 3 red, 5 blue and 2 gray show
					// "3", "5", "2", and the all list holds 10 records with the red ones first.
					mRedView.setText(mRedEmployeeLocationList.size()+"");
					mBlueView.setText(mBlueEmployeeLocationList.size()+"");
					mGrayView.setText(mGrayEmployeeLocationList.size()+"");
					
					mAllEmployeeLocationList.clear();
					mAllEmployeeLocationList.addAll(mRedEmployeeLocationList);
					mAllEmployeeLocationList.addAll(mBlueEmployeeLocationList);
					mAllEmployeeLocationList.addAll(mGrayEmployeeLocationList);
					
					// Every response returns the view to the "all" tab, whichever tab was selected
					// before.
					mAllView.setBackgroundResource(R.drawable.rec_top_bottom_bg);
					mRedView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
					mBlueView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
					mGrayView.setBackgroundResource(R.drawable.rec_round_bg);
					mEmployeeLocationList.clear();
					mEmployeeLocationList.addAll(mAllEmployeeLocationList);
					if(mBaiduMap != null){
						mBaiduMap.clear();
					}
					if(mEmployeeLocationList != null && mEmployeeLocationList.size() > 0){
						// Draws the markers, opens the bubble for the first person and selects
						// them in the gallery, all only when at least one record exists.
						setOverlaytoMap(mEmployeeLocationList);
						showBdMapSoftWindow(mEmployeeLocationList.get(0));
						mGalleryView.setSelection(0); 
					}
					// The adapter shares this list, so notifying it is what makes the gallery
					// redraw.
					mEmployeeLocationAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// A failure is only logged, so the lists, counts and map keep the previous data.
			AbLogUtil.i(mContext, "获取外勤人员列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}
	}
	
	@OnClick(R.id.btn_back)
	public void clickBack(View view){
		// Leaving the fragment finishes the whole host activity.
		getActivity().finish();
	}
	
	/**
	 * 灰点率点击事件处理
	 * @param view
	 */
	@OnClick(R.id.gray_rate)
	private void clickGyayRate(View view){
		// Opens the gray-rate screen without passing any data.
		startActivity(new Intent(mContext, GrayRateActivity.class));
	}
	
	/**
	 * 统计点击事件处理
	 * @param view
	 */
	@OnClick(R.id.btn_gather)
	public void clickGather(View view){
		startActivity(new Intent(mContext, MonitorStatisticsActivity.class));
	}
	
	@OnClick(R.id.btn_select_person)
	public void clickSelectPerson(View view){
		// The result comes back in onActivityResult under SELECTMEMBER.
		startActivityForResult(new Intent(mContext, SelectMemberByDepartmentActivity.class), SELECTMEMBER);
	}
	
	@OnClick(R.id.btn_refresh)
	public void clickRefresh(View view){
		// Sends the same request again with the reused params; onSuccess replaces all groups.
		initParams();
	}
	
	/**
	 * 显示所有人
	 * @param view
	 */
	@OnClick(R.id.all_view)
	public void clickAll(View view){
		// Highlights the "all" tab, refills the display list from the all list, redraws the
		// markers and opens the first person's bubble; unlike onSuccess, it does not reset the
		// gallery selection.
		mAllView.setBackgroundResource(R.drawable.rec_top_bottom_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mGrayView.setBackgroundResource(R.drawable.rec_round_bg);
		mEmployeeLocationList.clear();
		mEmployeeLocationList.addAll(mAllEmployeeLocationList);
		if(mBaiduMap != null){
			mBaiduMap.clear();
		}
		if(mEmployeeLocationList != null && mEmployeeLocationList.size() > 0){
			setOverlaytoMap(mEmployeeLocationList);
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 显示红点人员
	 * @param view
	 */
	@OnClick(R.id.red_view)
	public void clickRed(View view){
		// Same flow as clickAll, but the red tab is highlighted and the display list is filled
		// from the red group.
		mAllView.setBackgroundResource(R.drawable.rec_round_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(R.color.rec_top_bottom_bg));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mGrayView.setBackgroundResource(R.drawable.rec_round_bg);
		mEmployeeLocationList.clear();
		mEmployeeLocationList.addAll(mRedEmployeeLocationList);
		if(mBaiduMap != null){
			mBaiduMap.clear();
		}
		if(mEmployeeLocationList != null && mEmployeeLocationList.size() > 0){
			setOverlaytoMap(mEmployeeLocationList);
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}
	
	@OnClick(R.id.blue_view)
	public void clickBlue(View view){
		// Same flow as clickRed, using the blue group and the blue tab.
		mAllView.setBackgroundResource(R.drawable.rec_round_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(R.color.rec_top_bottom_bg));
		mGrayView.setBackgroundResource(R.drawable.rec_round_bg);
		mEmployeeLocationList.clear();
		mEmployeeLocationList.addAll(mBlueEmployeeLocationList);
		if(mBaiduMap != null){
			mBaiduMap.clear();
		}
		if(mEmployeeLocationList != null && mEmployeeLocationList.size() > 0){
			setOverlaytoMap(mEmployeeLocationList);
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}
	
	@OnClick(R.id.gray_view)
	public void clickGray(View view){
		// Same flow, but the gray tab uses its own drawable for the selected state and the display
		// list is filled from the gray group.
		mAllView.setBackgroundResource(R.drawable.rec_round_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mGrayView.setBackgroundResource(R.drawable.rec_right_round_bg);
		mEmployeeLocationList.clear();
		mEmployeeLocationList.addAll(mGrayEmployeeLocationList);
		if(mBaiduMap != null){
			mBaiduMap.clear();
		}
		if(mEmployeeLocationList != null && mEmployeeLocationList.size() > 0){
			setOverlaytoMap(mEmployeeLocationList);
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}
}
