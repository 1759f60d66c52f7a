/*
 * Shows the details of one office building, passed in as the serializable "models" extra. The
 * screen has a paged photo header with a dot indicator, a Baidu map sized to the screen width,
 * labelled text fields, and a description that collapses to four lines. Clicks dial a phone
 * number, open a list screen with the same model, open a full-screen photo viewer at the current
 * page, or toggle the description. The map view's pause, resume and destroy calls follow the
 * activity lifecycle, and page views are reported to Umeng analytics.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.view.CustomViewPager;
import com.talnevel.app.view.PageControlView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 楼盘详情页
 */
public class BuildDetailActivity extends Activity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView titleView, nameView, phoneView, moneyView, priceMonthView,
			priceDayView, areaView, standardAreaView, decorationView,
			floorView, typeView, upFloorsView, downFloorsView, districtView,
			businessAreaView, backupView, cooperateView, facilitiesView,
			detailAddressView, allCountView;
	TextView descView;
	/**
	 * Index passed as "pagenumber" to the photo viewer; this class never changes it from 0.
	 */
	int currentPage = 0;
	private int screenWidth;
	private RelativeLayout mapLayout;
	private LinearLayout moreLayout;
	private SharedPreferences userPrefs;
	/**
	 * False means the description is collapsed to four lines; the more button flips it.
	 */
	private boolean expanded = false;

	BitmapUtils bitmapUtils;
	BitmapDisplayConfig bitmapConfig;
	private CustomViewPager imagePager;
	PageControlView pageControl;
	private ImagePagerAdapter imageAdapter;
	BaiduMap baiduMap;
	private MapView mapView = null;
	OfficeBuildModel model;
	String actionSent = "SENT_SMS_ACTION";
	Intent sentIntent = new Intent(actionSent);
	String actionDelivered = "DELIVERED_SMS_ACTION";

	Intent deliveredIntent = new Intent(actionDelivered);
	TextView moreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model is read before the views are built. The "more list" and photo handlers
		// in onClick use it without a null check.
		model = (OfficeBuildModel) getIntent().getSerializableExtra("models");

		setContentView(R.layout.activity_build_detail);
		userPrefs = com.talnevel.app.util.PrefsHelper.getUserPrefs(this);
		bitmapUtils = new BitmapUtils(this);
		bitmapConfig = new BitmapDisplayConfig();
		bitmapConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.list_defalut));
		bitmapConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.list_defalut));

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The display width in pixels sets the size of the map container below.
		screenWidth = wm.getDefaultDisplay().getWidth();

		mapLayout = (RelativeLayout) findViewById(R.id.activity_relayout_id);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = screenWidth;
		// The map area is 4:3 at full width, so a 1080 px screen gives 810 px height; integer
		// division rounds down.
		params.height = screenWidth * 3 / 4;
		mapLayout.setLayoutParams(params);
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));

		backImageView = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		backImageView.setOnClickListener(this);
		imagePager = (CustomViewPager) findViewById(R.id.hotimagepagers);
		imagePager.setOnClickListener(new PagerClickListener(this));
		imagePager.setOnPageChangeListener(new PageChangeListener2(this));
		pageControl = (PageControlView) findViewById(R.id.expressionPageControl);
		// The indicator gets its unselected and selected dot drawables before setupImages sets the
		// count.
		pageControl
				.initImageSourceId(R.drawable.main_control_unfocus,
						R.drawable.main_control_focus);
		// setupImages must come after pageControl and imagePager are found, and it runs before the
		// text views are filled in.
		setupImages();
		initViews();
	}

	private void initViews() {
		phoneView = (TextView) findViewById(R.id.textview_house_detail_phone_image);
		phoneView.setOnClickListener(this);

		cooperateView = (TextView) findViewById(R.id.house_detail_textview_hezuo_id);
		facilitiesView = (TextView) findViewById(R.id.house_detail_textview_peitao_id);
		titleView = (TextView) findViewById(R.id.textivew_title_detail_id);
		nameView = (TextView) findViewById(R.id.textview_house_detail_name_id);
		priceMonthView = (TextView) findViewById(R.id.textview_house_detail_money_month_id);
		priceDayView = (TextView) findViewById(R.id.textview_house_detail_money_day_id);
		moneyView = (TextView) findViewById(R.id.textview_house_detail_money_id);
		areaView = (TextView) findViewById(R.id.textview_house_detail_mianji_id);
		standardAreaView = (TextView) findViewById(R.id.house_detail_textview_chaoxiang_id);
		decorationView = (TextView) findViewById(R.id.house_detail_textview_zhuangxiu_id);
		floorView = (TextView) findViewById(R.id.house_detail_textview_louceng_id);
		typeView = (TextView) findViewById(R.id.house_detail_textview_leixing_id);
		upFloorsView = (TextView) findViewById(R.id.house_detail_textview_up_id);
		downFloorsView = (TextView) findViewById(R.id.house_detail_textview_down_id);
		districtView = (TextView) findViewById(R.id.house_detail_textview_quyu_id);
		businessAreaView = (TextView) findViewById(R.id.house_detail_textview_shangquan_id);
		backupView = (TextView) findViewById(R.id.textview_house_detail_backup_id);
		descView = (TextView) findViewById(R.id.textview_house_detail_desc_id);
		detailAddressView = (TextView) findViewById(R.id.textview_house_detail_detaladdress_id);
		moreLayout = (LinearLayout) findViewById(R.id.build_detail_linayout_id_more);
		allCountView = (TextView) findViewById(R.id.textview_house_tomorelist_id_id);
		moreLayout.setOnClickListener(this);
		moreButton = (TextView) findViewById(R.id.build_detail_more_id);
		moreButton.setOnClickListener(this);
		// Posting delays the collapse until the view's queued work runs, which is after this
		// method has set the description text below.
		descView.post(new DescCollapseTask(BuildDetailActivity.this));

		// With no model, every text view keeps its layout default.
		if (model != null) {
			if (model.getIsCooperate() == 1) {
				cooperateView.setText("与代理合作:是");
			} else {
				cooperateView.setText("与代理合作:否");
			}
			facilitiesView.setText("配套设施:" + model.getSysServer());
			titleView.setText(model.getName());
			nameView.setText(model.getName());
			// A non-zero sale price takes priority and is shown per m². Otherwise the rent is
			// shown, as a range only when the start price is below the max: a start of 3 and a max
			// of 5 are joined with a hyphen, and equal values show the start alone.
			if (model.getSellPrice() != 0.0f) {
				priceDayView.setText(model.getSellPrice() + "");
				moneyView.setText("元/m²");
			} else {
				if (model.getStartMonthPrice() < model.getMaxMonthPrice()) {
					priceDayView.setText(model.getStartMonthPrice() + "-"
							+ model.getMaxMonthPrice());
				} else {
					priceDayView.setText(model.getStartMonthPrice() + "");
				}
				moneyView.setText("元/天/m²");
			}
			areaView.setText("面积:" + model.getAcreage() + "m²");
			standardAreaView.setText("标准层面积:" + model.getStandardAcreage()
					+ "m²");
			floorView.setText("楼层:" + model.getFloorCnt() + "层");
			// The literal text "null" is treated as missing, just like null or empty, and shows
			// the unknown-type label.
			if (model.getTypeStr() != null && !model.getTypeStr().equals("null")
					&& !model.getTypeStr().equals("")) {
				typeView.setText("类型:" + model.getTypeStr());
			}else{
				typeView.setText("类型:" + "未知");

			}
			upFloorsView.setText("地上层数:" + model.getFloorCnt() + "层");
			downFloorsView.setText("地下层数:" + model.getUnderCnt() + "层");
			districtView.setText("所在区域:" + model.getCountyName());
			backupView.setText("地址:" + model.getAddress());
			businessAreaView.setText("商圈:" + model.getBlockName());
			descView.setText(model.getDesc());
			detailAddressView.setText(model.getAddress());
			allCountView.setText(model.getAllCnt() + "");
		}
	}

	private void setupImages() {
		// When there are no photos, the indicator shows one dot, the pager gets the default image
		// as its background, and no adapter is set.
		if (model == null || model.getOfficeBuildImgs() == null
				|| model.getOfficeBuildImgs().size() <= 0) {
			pageControl.setCount(1);
			pageControl.snapCurrentIndex(0);
			imagePager.setBackgroundResource(R.drawable.list_defalut);
			return;
		}
		imageAdapter = new ImagePagerAdapter(this, model.getOfficeBuildImgs(),
				this);
		imagePager.setAdapter(imageAdapter);
		// One dot per photo, starting on the first, matching the adapter's page count.
		pageControl.setCount(model.getOfficeBuildImgs().size());
		pageControl.snapCurrentIndex(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			BuildDetailActivity.this.finish();
			break;
		case R.id.textview_house_detail_phone_image:
			// A logged-in user whose "share_p_commendPhone" is "2" dials the building's rep
			// number, as long as a model exists. Every other case dials the fixed service number.
			if (userPrefs.getBoolean("logined", false)) {
				if ("2".equals(userPrefs.getString("share_p_commendPhone", "")) && model != null) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + model.getRepPhone())));
				} else {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + "4000000000")));
				}
			} else {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + "4000000000")));
			}
			break;
		case R.id.build_detail_linayout_id_more:
			Intent intent = new Intent(BuildDetailActivity.this,
					HouseDetailListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("models", model);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.build_detail_more_id:
			// Flips the flag. Expanded allows up to 500 lines and relabels the button to collapse;
			// collapsed returns to 4 lines.
			expanded = !expanded ? true : false;
			if (expanded) {
				descView.setMaxLines(500);
				moreButton.setText("收起");
			} else {
				descView.setMaxLines(4);
				moreButton.setText("更多");

			}
			break;
		// Opens the full-screen viewer at the current page with the building's photo list.
		case R.id.imageview_hot_imageId:
			model.getOfficeBuildImgs();
			Intent intent2 = new Intent(BuildDetailActivity.this,
					ShowBigPhotoActivity.class);
			intent2.putExtra("pagenumber", currentPage);
			intent2.putStringArrayListExtra("filepathlist",
					(ArrayList) model.getOfficeBuildImgs());
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view mirrors the activity lifecycle here and in onResume and onDestroy.
		mapView.onPause();
		MobclickAgent.onPageEnd("BuildDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onPageStart("BuildDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view after the activity's own teardown.
		mapView.onDestroy();
	}
}
