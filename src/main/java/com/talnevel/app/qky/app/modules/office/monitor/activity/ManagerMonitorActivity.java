/*
 * Shows field staff on a Baidu map for a manager. A request returns red, blue and gray employee
 * lists, which are merged and drawn both as photo markers on the map and as items in a bottom
 * gallery. Four tab views choose which group fills the one list that the gallery adapter and the
 * markers both read. Selecting a gallery item, tapping a marker or picking a member moves map and
 * gallery to the same person. onCreate must run first, because it builds the lists, adapter and
 * map that every handler uses before it sends the first request.
 */
package com.talnevel.app.qky.app.modules.office.monitor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.monitor.EmployeeLocation;
import com.talnevel.app.qky.app.model.sign.TrajectoryList;
import com.talnevel.app.qky.app.modules.common.activity.SelectMemberByDepartmentActivity;
import com.talnevel.app.qky.app.modules.office.monitor.adapter.EmployeeLocationAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundedImageView;
import com.talnevel.app.qky.core.widget.view.MyGalleryView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：管理者外勤地图监控
 */
public class ManagerMonitorActivity extends BaseActivity {
	/**
	 * Used as the log tag and as the page name passed to the analytics page start and end calls.
	 */
	private final static String TAG = "ManagerMonitorActivity";

	private MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	private static final int SELECTMEMBER = 0;
	/**
	 * Bundle key under which each marker carries its EmployeeLocation, read back in the marker
	 * click listener.
	 */
	public static final String markerObjet = "objectmarket";// marker对象标识符
	Context mContext;
	public Dialog mDialog;
	protected InfoWindow mInfoWindow;
	protected Marker mMarker;
	@ViewInject(R.id.gallery)
	MyGalleryView mGalleryView;// 底部展示人员所在信息
	/**
	 * The adapter is built on this exact instance, so tab switches and reloads clear and refill it
	 * and never reassign it; a new list would leave the gallery showing stale data.
	 */
	List<EmployeeLocation> mEmployeeLocationList;// MyGallery对应数据源，也是地图上显示到的
	/**
	 * Concatenation of the red, blue and gray lists in that order, rebuilt on each successful
	 * load; the All tab and member selection copy it into mEmployeeLocationList.
	 */
	List<EmployeeLocation> mAllEmployeeLocationList;// 全部人员列表，用来切換显示
	List<EmployeeLocation> mRedEmployeeLocationList,
			mRedTempEmployeeLocationList;
	List<EmployeeLocation> mBlueEmployeeLocationList,
			mBlueTempEmployeeLocationList;
	List<EmployeeLocation> mGrayEmployeeLocationList,
			mGrayTempEmployeeLocationList;
	/**
	 * These server lists are cleared at the start of each response and then replaced by freshly
	 * parsed lists when the matching JSON array is present.
	 */
	List<EmployeeLocation> mServerEmployeeLocationList;
	List<EmployeeLocation> mRedServerEmployeeLocationList,
			mBlueServerEmployeeLocationList, mGrayServerEmployeeLocationList;
	@ViewInject(R.id.monitor_all_textview)
	TextView mAllView;
	@ViewInject(R.id.monitor_red_textview)
	TextView mRedView;
	@ViewInject(R.id.monitor_blue_textview)
	TextView mBlueView;
	@ViewInject(R.id.monitor_gray_textview)
	TextView mGrayView;
	EmployeeLocationAdapter mEmployeeLocationAdapter;

	/**
	 * 方法说明：把视图转换成位图，用作marker图标
	 * @param view
	 * @return 视图的位图
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED specs let the marker layout take its natural wrap size; measuring and laying
		// out are both needed before the drawing cache holds a bitmap of that size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * 方法说明：从gallery列表中查找需要滚动到的人员，返回对应的位置
	 * @param sysid
	 * @return 对应的位置，找不到时为0
	 */
	final int getPosition(String sysid) {
		// Linear scan over what the gallery currently shows, so the result depends on the active
		// tab; sysid must not be null, and an unmatched id falls back to position 0.
		for (int i = 0; i < mEmployeeLocationAdapter.getCount(); i++) {
			if (sysid.equals(mEmployeeLocationAdapter.getItem(i).getSysid())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Every list the tabs and adapter touch is created here, so this must run before the adapter
	 * is built in onCreate.
	 */
	private void initList() {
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
	 * 方法说明：初始化加载图片方法
	 */
	private void initLoader() {
		mAbImageLoader = new AbImageLoader(mApplicationContext);

		// Caps decoded avatar images at 150 by 150, and the same default user image covers the
		// loading, error and empty states.
		mAbImageLoader.setMaxHeight(150);
		mAbImageLoader.setMaxWidth(150);

		mAbImageLoader.setLoadingImage(R.drawable.image_user);
		mAbImageLoader.setErrorImage(R.drawable.image_user);
		mAbImageLoader.setEmptyImage(R.drawable.image_user);

	}

	/**
	 * Loads the login identity from the database only when the application has none cached, then
	 * adds userid and listid only when those parts exist. The request's outcome is handled by
	 * GetAllTrajectoryList, which is also how the refresh button reloads the data.
	 */
	private void initParams() {
		// 获取用户当前登录的身份
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// 设置请求参数
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		mQkyApplication.mQkyHttpConfig.qkyAllTrajectoryList(mAbRequestParams,
				new GetAllTrajectoryList());
	}

	/**
	 * 方法说明：把标记设置到地图上
	 * @param list
	 */
	@SuppressLint("InflateParams")
	final void setOverlaytoMap(List<EmployeeLocation> list) {
		// Clears all overlays first, so the map only ever shows markers for the list passed in,
		// and any open info window goes with them.
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			EmployeeLocation employee = list.get(i);
			// 自定义标注视图
			LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
					R.layout.monitor_map_item, null);
			RoundedImageView imageView = (RoundedImageView) view
					.findViewById(R.id.imgotherhead);
			// Border colour follows the employee's point colour: "red" and "blue" get their title
			// colours, and anything else, including null, is drawn gray.
			if ("red".equals(employee.getPointColor())) {
				imageView.setBorderColor(mContext.getResources().getColor(
						R.color.title_red_bg_color));
			} else if ("blue".equals(employee.getPointColor())) {
				imageView.setBorderColor(mContext.getResources().getColor(
						R.color.title_blue_bg_color));
			} else {
				imageView.setBorderColor(mContext.getResources().getColor(
						R.color.gray_color));
			}
			if (!TextUtils.isEmpty(employee.getUserhead_160())) {
				mAbImageLoader.display(imageView, employee.getUserhead_160());
			} else {
				imageView.setImageResource(R.drawable.image_user);
			}

			// A missing trajectory or an unparsable coordinate throws into the catch and leaves
			// both values at 0.0.
			double lat = 0.0;
			double lon = 0.0;
			try {
				lat = Double.parseDouble(employee.getTrajectory().getLat());
				lon = Double.parseDouble(employee.getTrajectory().getLon());
			} catch (Exception e) {
				lat = 0.0;
				lon = 0.0;
				e.printStackTrace();
			}
			// Only strictly positive coordinates get a marker, so an employee at 0.0 or with a
			// failed parse stays in the gallery but has no marker.
			if (lat > 0.0 && lon > 0.0) {
				LatLng point = new LatLng(lat, lon);
				// The inflated view is rendered to a bitmap because the marker takes an image
				// rather than a live view.
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromBitmap(convertViewToBitmap(view));
				Bundle bundle = new Bundle();
				bundle.putSerializable(ManagerMonitorActivity.markerObjet,
						employee);
				// 构建MarkerOption，用于在地图上添加Marker
				MarkerOptions option = new MarkerOptions().position(point)
						.extraInfo(bundle).icon(bitmap);
				// 在地图上添加Marker，并显示
				mBaiduMap.addOverlay(option);
			}

		}
	}

	/**
	 * 方法说明：在地图上显示该人员的信息窗口
	 * @param location
	 *            该人员的最新位置信息
	 */
	@SuppressLint("InflateParams")
	final void showBdMapSoftWindow(EmployeeLocation location) {
		// Any failure, such as a null trajectory or a bad coordinate, is caught and only logged,
		// so no window appears. Because parsing comes before hideInfoWindow, a failure here also
		// leaves any earlier window in place.
		try {

			TrajectoryList trajectory = location.getTrajectory();
			LatLng ll = new LatLng(
					Double.parseDouble(trajectory.getLat()),
					Double.parseDouble(trajectory.getLon()));
			// The old window is hidden and the map centred on the person before the new window is
			// built.
			mBaiduMap.hideInfoWindow();
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.setMapStatus(u);

			LinearLayout popViewLl = (LinearLayout) LayoutInflater.from(
					mContext).inflate(R.layout.bdmap_soft_window, null);

			TextView departmentTv = (TextView) popViewLl
					.findViewById(R.id.bd_department_name_tv);
			TextView tmeTv = (TextView) popViewLl.findViewById(R.id.bd_time_tv);
			TextView grayRateTv = (TextView) popViewLl
					.findViewById(R.id.monitor_item_grayrate_tv);

			// The gray rate is shown as a percentage, for example "12" becomes "灰点率: 12%", and the
			// value is left blank when the rate is empty.
			if (!TextUtils.isEmpty(location.getGrayrate())) {
				grayRateTv.setText("灰点率: " + location.getGrayrate() + "%");
			} else {
				grayRateTv.setText("灰点率: ");
			}
			// Department and role are joined by two spaces, and an empty part becomes an empty
			// string rather than "null".
			departmentTv.setText("部门: "
					+ (TextUtils.isEmpty(location.getDepartmentname()) ? ""
							: location.getDepartmentname())
					+ "  "
					+ (TextUtils
							.isEmpty(location.getDepart_rolename()) ? ""
							: location.getDepart_rolename()));
			if (trajectory != null) {
				if (!TextUtils.isEmpty(trajectory.getCreatetime())) {
					tmeTv.setText("时间: " + trajectory.getCreatetime());
				} else {
					tmeTv.setText("时间: ");
				}
			}

			// 为弹出的InfoWindow添加点击事件
			OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
				// The window needs a click listener, and this one does nothing.
				public void onInfoWindowClick() {
				}
			};
			// A y offset of -40 lifts the window above the point instead of covering the marker.
			mInfoWindow = new InfoWindow(
					BitmapDescriptorFactory.fromView(popViewLl), ll, -40,
					listener);
			mBaiduMap.showInfoWindow(mInfoWindow);
		} catch (Exception e) {
			e.printStackTrace();
			AbLogUtil.e("yinyin", "show window error");
			return;
		}
	}

	@OnClick(R.id.gray_rate_tv)
	private void clickGyayRate(View view) {
		startActivity(new Intent(mContext, GrayRateActivity.class));
	}

	// 点击全部按钮
	@OnClick(R.id.monitor_all_textview)
	public void clickAll(View view) {
		// Highlights All and resets the other three tabs, the same way the other tab handlers and
		// a successful load do.
		mAllView.setBackgroundResource(R.drawable.title_btn_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		mGrayView.setBackgroundResource(R.drawable.title_img_bg);
		// Copies the group into the shared list rather than replacing it, so the adapter keeps the
		// same instance.
		mEmployeeLocationList.clear();
		mEmployeeLocationList.addAll(mAllEmployeeLocationList);

		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		// When the group is empty the map stays cleared and no window opens; otherwise the first
		// person in the group gets the window.
		if (mEmployeeLocationList != null && mEmployeeLocationList.size() > 0) {
			setOverlaytoMap(mEmployeeLocationList);
			// 切换人员时，也将信息框显示到地图上响应的位置
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		// Refreshes the gallery so it matches the markers now drawn.
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}

	// 点击蓝色按钮
	@OnClick(R.id.monitor_blue_textview)
	public void clickBlue(View view) {
		mAllView.setBackgroundResource(R.drawable.title_img_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(
				R.color.monitor_tab_selected_color));
		mGrayView.setBackgroundResource(R.drawable.title_img_bg);
		mEmployeeLocationList.clear();
		// Shows only the blue group; the other tab handlers follow the same steps with their own
		// list.
		mEmployeeLocationList.addAll(mBlueEmployeeLocationList);
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mEmployeeLocationList != null && mEmployeeLocationList.size() > 0) {
			setOverlaytoMap(mEmployeeLocationList);
			// 切换人员时，也将信息框显示到地图上响应的位置
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}

	// 点击汇总按钮
	@OnClick(R.id.monitor_gather_btn)
	public void clickGather(View view) {
		startActivity(new Intent(mContext, MonitorStatisticsActivity.class));
	}

	// 点击灰色按钮
	@OnClick(R.id.monitor_gray_textview)
	public void clickGray(View view) {
		mAllView.setBackgroundResource(R.drawable.title_img_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		mGrayView.setBackgroundResource(R.drawable.title_btn_right_bg);
		mEmployeeLocationList.clear();
		// Shows only the gray group, with the gray tab in its selected right-edge background.
		mEmployeeLocationList.addAll(mGrayEmployeeLocationList);
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mEmployeeLocationList != null && mEmployeeLocationList.size() > 0) {
			setOverlaytoMap(mEmployeeLocationList);
			// 切换人员时，也将信息框显示到地图上响应的位置
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}

	// 点击红色按钮
	@OnClick(R.id.monitor_red_textview)
	public void clickRed(View view) {
		mAllView.setBackgroundResource(R.drawable.title_img_bg);
		mRedView.setBackgroundColor(mContext.getResources().getColor(
				R.color.monitor_tab_selected_color));
		mBlueView.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		mGrayView.setBackgroundResource(R.drawable.title_img_bg);
		mEmployeeLocationList.clear();
		// Shows only the red group, with red marked by the selected tab colour.
		mEmployeeLocationList.addAll(mRedEmployeeLocationList);
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mEmployeeLocationList != null && mEmployeeLocationList.size() > 0) {
			setOverlaytoMap(mEmployeeLocationList);
			// 切换人员时，也将信息框显示到地图上响应的位置
			showBdMapSoftWindow(mEmployeeLocationList.get(0));
		}
		mEmployeeLocationAdapter.notifyDataSetChanged();
	}

	// 点击刷新按钮
	@OnClick(R.id.monitor_refresh_btn)
	public void clickRefresh(View view) {
		// Sends the request again; the response rebuilds every list and resets the view to the All
		// tab.
		initParams();
	}

	// 点击选择人员按钮
	@OnClick(R.id.monitor_select_person_btn)
	public void clickSelectPerson(View view) {
		// The result comes back to onActivityResult under SELECTMEMBER.
		startActivityForResult(new Intent(this,
				SelectMemberByDepartmentActivity.class), SELECTMEMBER);
	}

	// 点击返回按钮
	@OnClick(R.id.btn_back_left)
	public void clickback(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Member member = null;
		switch (requestCode) {
		// On a successful pick the view returns to the All tab so the chosen person can be found
		// among all groups. Markers are redrawn without a window, and the gallery is moved to the
		// member, or to position 0 when the member is not in the list.
		case SELECTMEMBER:// 选择要显示轨迹的人员返回的结果
			if (resultCode == RESULT_OK) {
				mAllView.setBackgroundResource(R.drawable.title_btn_bg);
				mRedView.setBackgroundColor(mContext.getResources().getColor(
						R.color.transparent));
				mBlueView.setBackgroundColor(mContext.getResources().getColor(
						R.color.transparent));
				mGrayView.setBackgroundResource(R.drawable.title_img_bg);
				mEmployeeLocationList.clear();
				mEmployeeLocationList.addAll(mAllEmployeeLocationList);
				if (mBaiduMap != null) {
					mBaiduMap.clear();
				}
				if (mEmployeeLocationList != null
						&& mEmployeeLocationList.size() > 0) {
					setOverlaytoMap(mEmployeeLocationList);
				}
				mEmployeeLocationAdapter.notifyDataSetChanged();
				// Reads the member extra only when the result carries extras; if it does not, the
				// gallery selection is left as it is.
				if (data != null && data.getExtras() != null) {
					member = (Member) data.getExtras().get("member");
				}
				if (member != null)
					mGalleryView.setSelection(getPosition(member.getSysid()));
			}
			break;

		default:
			break;
		}
		// The super call runs for every request code, including ones this activity does not
		// handle.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取外勤人员列表
	 */
	class GetAllTrajectoryList extends AbStringHttpResponseListener {

		// 获取数据成功会调用这里
		@Override
		public void onSuccess(int statusCode, String content) {
			// Runs once the request returns. A "code" of "0" shows the server message as a toast,
			// "1" rebuilds every list and redraws, and any other code changes only the cleared
			// server lists.
			LogUtils.i(TAG, "requestParams = "
					+ mAbRequestParams.getParamString());
			// Clearing first means that when a later response lacks, for example, "blueList", the
			// old blue list stays empty instead of reappearing. On the first load such a list is
			// still null, and the null checks below skip it.
			if (mServerEmployeeLocationList != null) {
				mServerEmployeeLocationList.clear();
			}
			if (mRedServerEmployeeLocationList != null) {
				mRedServerEmployeeLocationList.clear();
			}
			if (mBlueServerEmployeeLocationList != null) {
				mBlueServerEmployeeLocationList.clear();
			}
			if (mGrayServerEmployeeLocationList != null) {
				mGrayServerEmployeeLocationList.clear();
			}
			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				if ("0".equals(object.getString("code"))) {
					AbToastUtil.showToast(mContext,
							object.getString("msg"));
				} else if ("1".equals(object.getString("code"))) {
					LogUtils.i(TAG, object.getString("code"));
					JSONArray grayArray = object.getJSONArray("grayList");
					if (grayArray != null) {
						mGrayServerEmployeeLocationList = JSON.parseArray(
								grayArray.toString(), EmployeeLocation.class);
					}
					// The temp lists are cleared and refilled from the same parsed data on every
					// load.
					if (mGrayTempEmployeeLocationList != null) {
						mGrayTempEmployeeLocationList.clear();
					}
					if (mGrayServerEmployeeLocationList != null
							&& mGrayServerEmployeeLocationList.size() > 0) {
						mGrayTempEmployeeLocationList
								.addAll(mGrayServerEmployeeLocationList);
					}
					if (mRedTempEmployeeLocationList != null) {
						mRedTempEmployeeLocationList.clear();
					}
					JSONArray redArray = object.getJSONArray("redList");
					if (redArray != null) {
						mRedServerEmployeeLocationList = JSON.parseArray(
								redArray.toString(), EmployeeLocation.class);
					}
					if (mRedServerEmployeeLocationList != null
							&& mRedServerEmployeeLocationList.size() > 0) {
						mRedTempEmployeeLocationList
								.addAll(mRedServerEmployeeLocationList);
					}
					if (mBlueTempEmployeeLocationList != null) {
						mBlueTempEmployeeLocationList.clear();
					}
					JSONArray blueArray = object.getJSONArray("blueList");
					if (blueArray != null) {
						mBlueServerEmployeeLocationList = JSON.parseArray(
								blueArray.toString(), EmployeeLocation.class);
					}
					if (mBlueServerEmployeeLocationList != null
							&& mBlueServerEmployeeLocationList.size() > 0) {
						mBlueTempEmployeeLocationList
								.addAll(mBlueServerEmployeeLocationList);
					}
					// 服务器未返回某个列表时，对应列表保持为空
					mRedEmployeeLocationList.clear();
					if (mRedServerEmployeeLocationList != null) {
						mRedEmployeeLocationList.addAll(mRedServerEmployeeLocationList);
					}
					mBlueEmployeeLocationList.clear();
					if (mBlueServerEmployeeLocationList != null) {
						mBlueEmployeeLocationList.addAll(mBlueServerEmployeeLocationList);
					}
					mGrayEmployeeLocationList.clear();
					if (mGrayServerEmployeeLocationList != null) {
						mGrayEmployeeLocationList.addAll(mGrayServerEmployeeLocationList);
					}
					// The tab labels show group sizes. For example, 2 red, 3 blue and 1 gray give
					// the labels 2, 3 and 1 and an All list of 6: positions 0–1 red, 2–4 blue and
					// 5 gray.
					mRedView.setText(mRedEmployeeLocationList.size() + "");
					mBlueView.setText(mBlueEmployeeLocationList.size() + "");
					mGrayView.setText(mGrayEmployeeLocationList.size() + "");
					mAllEmployeeLocationList.clear();
					mAllEmployeeLocationList.addAll(mRedEmployeeLocationList);
					mAllEmployeeLocationList.addAll(mBlueEmployeeLocationList);
					mAllEmployeeLocationList.addAll(mGrayEmployeeLocationList);
					// After each load the view is reset to the All tab, whichever tab was active
					// before.
					mAllView.setBackgroundResource(R.drawable.title_btn_bg);
					mRedView.setBackgroundColor(mContext.getResources()
							.getColor(R.color.transparent));
					mBlueView.setBackgroundColor(mContext.getResources()
							.getColor(R.color.transparent));
					mGrayView.setBackgroundResource(R.drawable.title_img_bg);
					mEmployeeLocationList.clear();
					mEmployeeLocationList.addAll(mAllEmployeeLocationList);
					if (mBaiduMap != null) {
						mBaiduMap.clear();
					}
					if (mEmployeeLocationList != null
							&& mEmployeeLocationList.size() > 0) {
						// Draws all markers, opens the window on the first person and moves the
						// gallery to position 0 so both point at the same person; with no one
						// returned, the map stays cleared.
						setOverlaytoMap(mEmployeeLocationList);
						EmployeeLocation bean = mEmployeeLocationList.get(0);
						// 切换人员时，也将信息框显示到地图上响应的位置
						showBdMapSoftWindow(bean);
						mGalleryView.setSelection(0);
					}
					mEmployeeLocationAdapter.notifyDataSetChanged();
				}

			}
		}

		// 开始执行前
		@Override
		public void onStart() {
			// The progress dialog is created once and reused on later requests, and it is only
			// shown again when it is not already visible.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		// 执行完毕后
		@Override
		public void onFinish() {
			// Any exception from dismissing is only logged.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "dialog dismiss error");
			}

		}

		// 当执行失败时会调用
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// A failure only logs, so the lists, markers and labels keep what the last successful
			// load left.
			AbLogUtil.i(mContext, "获取外勤人员列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplication());
		setContentView(R.layout.activity_onduty_map_manager);
		// Injection binds the annotated views and click handlers, so mGalleryView and the tab
		// views are usable only after this call.
		ViewUtils.inject(this);
		mContext = this;
		initLoader();
		mMapView = (MapView) findViewById(R.id.bdmap_view);
		mBaiduMap = mMapView.getMap();

		// Starts at zoom level 13 with the built-in zoom buttons hidden.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(13);
		mMapView.showZoomControls(false);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
		

		// Lists must exist before the adapter wraps mEmployeeLocationList.
		initList();
		mEmployeeLocationAdapter = new EmployeeLocationAdapter(mContext,
				R.layout.external_worker_item, mEmployeeLocationList);
		mGalleryView.setAdapter(mEmployeeLocationAdapter);

		mGalleryView
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@SuppressLint("InflateParams")
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Does the same work as showBdMapSoftWindow for the selected item: it pans
						// to the person and opens their window, and on any parse or null error it
						// returns without a window.
						EmployeeLocation bean = mEmployeeLocationAdapter
								.getItem(position);
						try {
							TrajectoryList trajectory = bean
									.getTrajectory();
							LatLng ll = new LatLng(
									Double.parseDouble(trajectory.getLat()),
									Double.parseDouble(trajectory.getLon()));
							mBaiduMap.hideInfoWindow();
							MapStatusUpdate u = MapStatusUpdateFactory
									.newLatLng(ll);
							mBaiduMap.setMapStatus(u);

							LinearLayout popViewLl = (LinearLayout) LayoutInflater
									.from(mContext).inflate(
											R.layout.bdmap_soft_window, null);

							TextView departmentTv = (TextView) popViewLl
									.findViewById(R.id.bd_department_name_tv);
							TextView tmeTv = (TextView) popViewLl
									.findViewById(R.id.bd_time_tv);
							TextView grayRateTv = (TextView) popViewLl
									.findViewById(R.id.monitor_item_grayrate_tv);
							if (!TextUtils.isEmpty(bean.getGrayrate())) {
								grayRateTv.setText("灰点率: "
										+ bean.getGrayrate() + "%");
							} else {
								grayRateTv.setText("灰点率: ");
							}
							departmentTv
									.setText("部门: "
											+ (TextUtils.isEmpty(bean
													.getDepartmentname()) ? ""
													: bean.getDepartmentname())
											+ "  "
											+ (TextUtils.isEmpty(bean
													.getDepart_rolename()) ? ""
													: bean.getDepart_rolename()));
							if (trajectory != null) {
								if (!TextUtils.isEmpty(trajectory
										.getCreatetime())) {
									tmeTv.setText("时间: "
											+ trajectory.getCreatetime());
								} else {
									tmeTv.setText("时间: ");
								}
							}

							// 为弹出的InfoWindow添加点击事件
							OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
								public void onInfoWindowClick() {
								}
							};
							mInfoWindow = new InfoWindow(
									BitmapDescriptorFactory.fromView(popViewLl),
									ll, -40, listener);
							mBaiduMap.showInfoWindow(mInfoWindow);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}

					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 点击gallery查看外勤轨迹
		mGalleryView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Tapping an item, as opposed to just selecting it, opens
						// TrackSelectActivity with that person's userid.
						EmployeeLocation employee = mEmployeeLocationAdapter
								.getItem(position);
						// 查看轨迹列表
						Intent intent = new Intent(mContext,
								TrackSelectActivity.class);
						intent.putExtra("userid", employee.getUserid());
						startActivity(intent);
					}
				});

		// 获取列表
		initParams();

		// 点击地图上标记
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			// Markers without extra info are ignored; others move the gallery to that person,
			// which falls back to position 0 when they are not in the current list. Returning
			// false leaves the click unconsumed.
			public boolean onMarkerClick(Marker marker) {
				Bundle bundle = marker.getExtraInfo();
				if (marker.getExtraInfo() != null) {
					EmployeeLocation employee = (EmployeeLocation) bundle
							.getSerializable(ManagerMonitorActivity.markerObjet);
					// 切换人员时，也将信息框显示到地图上响应的位置
					mGalleryView.setSelection(getPosition(employee.getSysid()));
				}
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView gets the activity's pause, resume and destroy calls, and analytics page
		// timing is paired with the same calls.
		mMapView.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	protected void onDestroy() {
		// The map is torn down before the activity's own destroy runs.
		mMapView.onDestroy();
		super.onDestroy();
	}



}
