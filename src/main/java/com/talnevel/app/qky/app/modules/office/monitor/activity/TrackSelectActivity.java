/*
 * Shows one user's sign-in track for a chosen day on a Baidu map. onCreate reads the user id from
 * the launching intent, wires the back, refresh and date buttons, and calls initParams, which
 * shows a progress dialog and posts a track request. The GetSigninTrack listener parses the JSON
 * reply into mTrackList and then calls addCustomElements and setLocationIcon in that order,
 * because the first one clears the map. The calendar popup writes the picked day into the shared
 * date field and calls initParams again, so every request goes out through the same parameter
 * object. The MapView receives the activity's resume, pause and destroy events.
 */
package com.talnevel.app.qky.app.modules.office.monitor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.sign.TrackList;
import com.talnevel.app.qky.app.modules.office.monitor.popwindow.KCalendar;
import com.talnevel.app.qky.app.modules.office.monitor.popwindow.KCalendar.OnCalendarClickListener;
import com.talnevel.app.qky.app.modules.office.monitor.popwindow.KCalendar.OnCalendarDateChangedListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackSelectActivity extends Activity {

	private static final String TAG = "TrackSelectActivity";
	private QKYApplication mQkyApplication;
	private MapView mMapView;
	BaiduMap mBaiduMap;
	Marker mMarker;
	/**
	 * Last parsed coordinates. When a point's text fails to parse, setLocationIcon keeps the
	 * previous values, so the marker lands on the earlier position.
	 */
	double mLatitude;
	double mLongitude;
	/**
	 * Holds the latest parsed "list" array. If a reply has no such array, its earlier contents
	 * stay and are copied into mTrackList again.
	 */
	List<TrackList> mTempTrackList;// 临时轨迹点
	List<TrackList> mTrackList;// 轨迹点
	/**
	 * One parameter object serves the activity's whole life. A key put for one request stays for
	 * the next, and each put overwrites the same key.
	 */
	AbRequestParams mAbRequestParams;
	Context mContext;
	private LinearLayout mBack;
	private LinearLayout mRefresh;
	/**
	 * Created on the first initParams and reused after that. Both response callbacks dismiss it.
	 */
	public Dialog mDialog;
	/**
	 * Taken from the "userid" intent extra. It is sent only when it is non-empty and an identity
	 * list is present.
	 */
	private String userid;
	private LinearLayout mSelectTime;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_select);
		mContext = this;
		mQkyApplication = (QKYApplication) getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		Intent intent = this.getIntent();
		if (intent != null) {
			userid = intent.getStringExtra("userid");
		}
		mBack = (LinearLayout) findViewById(R.id.llBack);
		mRefresh = (LinearLayout) findViewById(R.id.llRefreshTrack);
		mSelectTime = (LinearLayout) findViewById(R.id.llSelectTime);
		// This title bar is the anchor view that the calendar popup is shown against.
		mTitle = (LinearLayout) findViewById(R.id.data_trajectory_title);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initParams();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Sets the starting zoom. The later newLatLng updates only move the centre, so this zoom
		// level is kept.
		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(13);
		mBaiduMap.animateMapStatus(update);
		mBaiduMap.clear();
		// Both lists must exist before the first initParams, because the response listener clears
		// and refills mTrackList.
		mTrackList = new ArrayList<TrackList>();
		mTempTrackList = new ArrayList<TrackList>();
		// The first request is sent while date is still null.
		initParams();
		// Each tap builds a new popup, and its constructor shows it at once.
		mSelectTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出日历选择窗口
				mPopWindow = new PopupWindows(TrackSelectActivity.this,
						TrackSelectActivity.this, mTitle);
			}
		});
	}

	/**
	 * 增加轨迹折线
	 */
	final void addCustomElements() {
		double latitude;
		double longitude;
		List<LatLng> pts = new ArrayList<LatLng>();
		if (mBaiduMap != null) {
			// Clearing also removes the start and end markers, so setLocationIcon has to run after
			// this method.
			mBaiduMap.clear();
		}
		if (mTrackList.size() > 0) {
			for (int i = 0; i < mTrackList.size(); i++) {
				longitude = Double.parseDouble(mTrackList.get(i).getLon());
				latitude = Double.parseDouble(mTrackList.get(i).getLat());
				LatLng ll = new LatLng(latitude, longitude);
				pts.add(ll);
			}
			// A line needs at least two points. A single-point track, or one with 10000 or more
			// points, gets no line but still gets markers.
			if (pts.size() >= 2 && pts.size() < 10000) {
				OverlayOptions ooPolyline = new PolylineOptions().width(10)
						.color(getResources().getColor(R.color.color_app_green))
						.points(pts);
				mBaiduMap.addOverlay(ooPolyline);
			}
		}
	}

	/**
	 * 设置定位图标
	 */
	final void setLocationIcon() {
		// The last point gets the end icon and the map centres on it. The second block then adds
		// the start icon at the first point and recentres there, so the view finally rests on the
		// first point. With one point, both icons sit on the same spot.
		if (mTrackList != null && mTrackList.size() > 0) {
			try {
				mLatitude = Double.parseDouble(mTrackList.get(
						mTrackList.size() - 1).getLat());
				mLongitude = Double.parseDouble(mTrackList.get(
						mTrackList.size() - 1).getLon());
			} catch (Exception e) {
			}
			LatLng end = new LatLng(mLatitude, mLongitude);
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_end);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(end).icon(
					bitmap);
			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(option);
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(end);
			// 对地图的中心点进行更新
			mBaiduMap.setMapStatus(update);
		}
		if (mTrackList != null && mTrackList.size() > 0) {
			try {
				mLatitude = Double.parseDouble(mTrackList.get(0).getLat());
				mLongitude = Double.parseDouble(mTrackList.get(0).getLon());
			} catch (Exception e) {
			}
			LatLng end = new LatLng(mLatitude, mLongitude);
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_start);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(end).icon(
					bitmap);
			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(option);
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(end);
			// 对地图的中心点进行更新
			mBaiduMap.setMapStatus(update);
		}
	}

	/**
	 * 获取轨迹点
	 */
	public void initParams() {
		// The dialog is created once and re-shown on later refreshes only when it is not already
		// visible.
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "获取中...");
			mDialog.show();
		} else {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		// The identity list is loaded from the database on first use and cached on the application
		// object for later calls.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		if (mQkyApplication.mIdentityList != null && !TextUtils.isEmpty(userid)) {
			mAbRequestParams.put("userid", userid);
		}
		mAbRequestParams.put("comefrom", "1");
		// Null until a day is picked in the calendar. After that it holds the picked day as a
		// hyphen-separated year-month-day string.
		mAbRequestParams.put("date", date);
		LogUtils.i(TAG,
				"requestParams = " + mAbRequestParams.getParamString());
		// The request is asynchronous, and its result arrives in GetSigninTrack.
		mQkyApplication.mQkyHttpConfig.qkyGetSigninTrack(mAbRequestParams,
				new GetSigninTrack(this));
	}

	/**
	 * Keeps an explicit reference to the activity for the dialog, context and lists. As an inner
	 * class, it also calls the drawing methods directly.
	 */
	class GetSigninTrack extends AbStringHttpResponseListener {
		TrackSelectActivity activity;

		GetSigninTrack(TrackSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
			LogUtils.i(TAG,
					"requestParams = " + mAbRequestParams.getParamString());
			JSONObject result = JSON.parseObject(content);
			if (result != null) {
				// Code "0" shows the server message and leaves the track unchanged. Code "1"
				// replaces it. Any other or missing code skips both branches, and the current
				// track is simply redrawn below.
				if ("0".equals(result.getString("code"))) {
					String text = result.getString("msg");
					AbToastUtil.showToast(activity.mContext, text);
				} else if ("1".equals(result.getString("code"))) {
					JSONArray strings = result.getJSONArray("list");
					if (strings != null) {
						activity.mTempTrackList = JSON.parseArray(
								strings.toString(), TrackList.class);
					}
					// Clearing and refilling keeps mTrackList as the same list object that the
					// drawing methods read.
					activity.mTrackList.clear();
					activity.mTrackList.addAll(activity.mTempTrackList);
				}
				// Line first, markers second, because addCustomElements clears the map.
				addCustomElements();
				setLocationIcon();
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// Any exception from dismissing is swallowed so that the failure toast still shows.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
			AbToastUtil.showToast(activity.mContext, "获取失败");
		}
	}

	/** 日历类，需要用到的时候，直接调用 */
	public class PopupWindows extends PopupWindow {

		/**
		 * Builds, shows and wires the month calendar in one step. The parent view is only the
		 * anchor for showAtLocation, which centres the popup with a 30-pixel vertical offset.
		 */
		public PopupWindows(final TrackSelectActivity activity,
				Context context, View parent) {
			super();
			View view = View.inflate(context, R.layout.show_time_choose, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.window_in));
			setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			// 设置背景
			setBackgroundDrawable(new BitmapDrawable());
			// 设置PopupWindow可触摸
			setFocusable(true);
			// 设置PopupWindow点击可消失
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 30);
			update();

			final TextView year_text = (TextView) view.findViewById(R.id.year_text);
			final KCalendar calendar = (KCalendar) view
					.findViewById(R.id.popupcalendar);

			// Shows the calendar's current month until a previously picked date overrides it
			// below.
			year_text.setText(calendar.getCalendarYear() + "" + "年"
					+ calendar.getCalendarMonth() + "" + "月");
			// Reopens on the last picked day. The year is the text before the first hyphen and the
			// month the text between the first and last hyphen, so "YYYY-04-09" gives month 4.
			if (date != null) {
				int year = Integer.parseInt(date.substring(0,
						date.indexOf("-")));
				int month = Integer.parseInt(date.substring(
						date.indexOf("-") + 1, date.lastIndexOf("-")));
				year_text.setText(year + "" + "年" + month + "" + "月");
				calendar.showCalendar(year, month);
				calendar.setCalendarDayBgColor(date,R.drawable.today_bg);
			}
			List<String> list = new ArrayList<String>();
			list.add("2014-04-01");
			list.add("2014-04-02");
			calendar.addMarks(list, 0);
			calendar.setOnCalendarClickListener(new OnCalendarClickListener() {
				@Override
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer.parseInt(dateFormat.substring(
							dateFormat.indexOf("-") + 1,
							dateFormat.lastIndexOf("-")));
					// A click on a day from a neighbouring month pages the calendar instead of
					// selecting. With month 5 shown, clicking month 4 gives a difference of 1 and
					// calls lastMonth. With month 1 shown, clicking month 12 gives -11, which
					// covers the year boundary.
					if (calendar.getCalendarMonth() - month == 1
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();

					} else {
						// Any other difference, including the same month, selects the day: it
						// highlights it, stores it in date, closes the popup and reloads the
						// track.
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(dateFormat,
								R.drawable.today_bg);
						date = dateFormat;
						dismiss();
						initParams();
					}
				}
			});
			calendar.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {
				@Override
				public void onCalendarDateChanged(int year, int month) {
					// Keeps the year and month header in step with paging, whether from the
					// buttons or from clicks on neighbouring days.
					year_text.setText(year + "" + "年" + month + "" + "月");
				}

				@Override
				public void onCalendarDateChanged(int year, int month, int day) {

				}
			});
			RelativeLayout leftBtn = (RelativeLayout) view
					.findViewById(R.id.last_month);
			RelativeLayout rightBtn = (RelativeLayout) view
					.findViewById(R.id.next_month);
			// The arrow buttons only page the calendar; they never change date or trigger a
			// request.
			leftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					calendar.lastMonth();
				}
			});
			rightBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					calendar.nextMonth();
				}
			});
		}
	}

	/**
	 * Replaced by a new popup on each tap of the date button.
	 */
	PopupWindow mPopWindow;
	LinearLayout mTitle;
	/**
	 * Stays null until the first calendar selection, so the first request and the first popup use
	 * no chosen day.
	 */
	String date = null;
}
