/*
 * Loads one page of office buildings, sending the current location and every shared MainActivity
 * filter. refresh asks for page 1 and hands the reply to showHomeList with the panel and label
 * that changed; loadMore asks for activity.homePage and appends to officeBuilds, advancing
 * homePage for each non-null page. Either way onPostExecute clears the activity's isLoading and
 * isRefreshing flags and closes the progress dialog first.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.model.response.ResponseOfficeBuildListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 首页楼盘列表.
 * 参数顺序: 经度, 纬度, 区域(areaFilter), 租金, 面积, 排序(rankFilter), cityFilter, sortFilter,
 * 区域类型(filterState: 0 附近, 1 区县, 2 商圈), 城市ID
 */
class CityListTask extends AsyncTask<String, Void, ResponseOfficeBuildListModel> {

	final MainActivity activity;
	/**
	 * Page size sent as rows, and also the threshold for deciding that the last page has arrived.
	 */
	private final int rows;
	/**
	 * Page number sent to the server; refresh always uses 1.
	 */
	private final int page;
	/**
	 * True replaces the list through showHomeList; false appends to officeBuilds.
	 */
	private final boolean refresh;
	/**
	 * Set only by the refresh constructor, so view and title stay null for loadMore.
	 */
	private View view;
	private String title;

	CityListTask(MainActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	CityListTask(MainActivity activity, View view, String title, int rows, int page,
			boolean refresh) {
		this(activity, rows, page, refresh);
		this.view = view;
		this.title = title;
	}

	/**
	 * 按当前位置和全部筛选条件重新加载第一页; view/title 是改变了条件的下拉面板和它的新标题
	 */
	static void refresh(MainActivity activity, View view, String title) {
		new CityListTask(activity, view, title, 10, 1, true).execute(params(activity));
	}

	/**
	 * 加载下一页
	 */
	static void loadMore(MainActivity activity) {
		// homePage is the next page to fetch; it advances only in onPostExecute once a page
		// arrives.
		new CityListTask(activity, 10, activity.homePage, false).execute(params(activity));
	}

	private static String[] params(MainActivity activity) {
		String longitude = null;
		String latitude = null;
		// Without a location fix both coordinates are sent as null values.
		if (activity.currentLocation != null) {
			longitude = activity.currentLocation.getLongitude() + "";
			latitude = activity.currentLocation.getLatitude() + "";
		}
		// The array order must match the indices read in doInBackground: index 8 is filterState as
		// text, index 9 the selected city id.
		return new String[] { longitude, latitude, MainActivity.areaFilter,
				MainActivity.priceFilter, MainActivity.acreageFilter,
				MainActivity.rankFilter, MainActivity.cityFilter,
				MainActivity.sortFilter, MainActivity.filterState + "",
				MainActivity.selectedCityId };
	}

	@Override
	protected ResponseOfficeBuildListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("officeBuild_longitude", params[0]));
		pairs.add(new BasicNameValuePair("officeBuild_latitude", params[1]));
		pairs.add(new BasicNameValuePair("officeBuild_areaId", params[2]));
		pairs.add(new BasicNameValuePair("officeBuild_price", params[3]));
		pairs.add(new BasicNameValuePair("officeBuild_acreage", params[4]));
		pairs.add(new BasicNameValuePair("officeBuild_rank", params[5]));
		pairs.add(new BasicNameValuePair("officeBuild_city", params[6]));
		pairs.add(new BasicNameValuePair("officeBuild_sort", params[7]));
		pairs.add(new BasicNameValuePair("officeBuild_areaType", params[8]));
		pairs.add(new BasicNameValuePair("officeBuild_cityId", params[9]));
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetOfficeBuildList.action",
					pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseOfficeBuildListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseOfficeBuildListModel result) {
		// The flags and dialog are cleared before branching so a failed or rejected load does not
		// leave them set.
		activity.isLoading = false;
		activity.isRefreshing = false;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			if (refresh) {
				activity.showHomeList(view, title, result.getOfficeBuildList(),
						result.getSelectCnt());
			} else {
				List<OfficeBuildModel> more = result.getOfficeBuildList();
				// A null list leaves officeBuilds and homePage untouched.
				if (more != null) {
					activity.officeBuilds.addAll(more);
					activity.officeAdapter.setData(activity.officeBuilds);
					activity.homePage++;
				}
				// 不足一页说明没有更多了
				if (more == null || more.size() < rows) {
					// With rows 10, a reply of 7 items hides the footer; exactly 10 keeps it, so
					// one more request is needed to find the end.
					activity.footerLayout.setVisibility(View.GONE);
					activity.footerContainer.setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
