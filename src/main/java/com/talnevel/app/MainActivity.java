/*
 * Runs the app's main screen, which has three panes picked by a bottom bar: a searchable list or
 * map of office buildings, a centre pane, and a "my" settings pane. The centre pane holds either
 * an order form or a grab-order list. onCreate builds every view, wires the filter dropdowns into
 * two ExpandTabView bars, and starts a location request. Later, clicks, activity results and async
 * tasks change the screen. The task and listener helpers get this activity as an argument and,
 * being in the same package, read and write its package-private fields; they also call
 * showHomeList, showGrabList, loadImage and addMapMarkers. Which controls appear is decided again
 * on each pass by the "logined" flag and by whether "share_p_commendPhone" equals "2". Filter
 * choices live in public static fields, so they are shared with every other class.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.talnevel.app.adapter.OfficeListAdapter;
import com.talnevel.app.adapter.OrderListAdapter;
import com.talnevel.app.jpush.MyReceiver;
import com.talnevel.app.main.view.ExpandTabView;
import com.talnevel.app.main.view.ViewAcrage;
import com.talnevel.app.main.view.ViewArea;
import com.talnevel.app.main.view.ViewGrabArea;
import com.talnevel.app.main.view.ViewGrabCity;
import com.talnevel.app.main.view.ViewPrice;
import com.talnevel.app.main.view.ViewRank;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.sign.CalendarActivity;
import com.talnevel.app.util.PrefsHelper;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.CustomDialog;
import com.talnevel.app.view.CustomProgressDialog;
import com.talnevel.app.view.RefreshableView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 首页
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private TextView popupAreaText;
	private TextView popupBusinessText;
	RefreshableView homeRefreshableView;
	RefreshableView grabRefreshableView;
	/**
	 * Package-private flags with no reads or writes in this class; other classes in the package
	 * can still reach them.
	 */
	boolean isRefreshing, isLoading;
	/**
	 * locationDialog is shown by startLocation and progressDialog before a city reload; neither is
	 * dismissed in this class.
	 */
	CustomProgressDialog progressDialog, locationDialog;
	SharedPreferences loginPrefs;
	/**
	 * Content panes: each bottom-bar click makes one of homeLayout, centerLayout, centerGrabLayout
	 * and myLayout visible and hides the others; bottomLayout is the bar itself, hidden in map
	 * mode.
	 */
	private LinearLayout homeLayout, centerLayout, centerGrabLayout, myLayout,
			bottomLayout;
	private LinearLayout bottomHomeLayout;
	private LinearLayout bottomCenterLayout;
	private LinearLayout bottomMyLayout;
	private ImageView bottomHomeIcon;
	ImageView bottomCenterIcon;
	private ImageView bottomMyIcon;
	private LinearLayout orderCityLayout;
	private LinearLayout orderAreaLayout;
	private LinearLayout orderTimeLayout;
	private LinearLayout orderPurposeLayout;
	EditText orderPhoneEdit, orderPersonEdit, orderMinAreaEdit,
			orderMaxAreaEdit, orderMinPriceEdit, orderMaxPriceEdit;
	private Button orderCommitButton;
	ListView grabListView;
	private Button loginButton;
	Button changeCityButton;
	private LinearLayout settingBottomTwoLayout;
	private LinearLayout settingBottomThreeLayout;
	private LinearLayout settingBottomOneLayout;
	private LinearLayout settingTopOneLayout;
	private LinearLayout settingTopTwoLayout;
	LinearLayout logoutLayout;
	LinearLayout settingTopThreeLayout;
	LinearLayout settingTopFourLayout;
	LinearLayout loggingLayout;
	LinearLayout loggedLayout;
	private TextView userNameText;
	private TextView userMobileText;
	private TextView bottomHomeText;
	TextView bottomCenterText;
	private TextView bottomMyText;
	ListView homeListView;
	OfficeListAdapter officeAdapter;
	LinearLayout emptyLayout;
	private LinearLayout searchLayout;
	private CustomDialog classDialog;
	private CustomDialog popupDialog;
	private CustomDialog areaDialog;
	CircularImage userPhotoImage;
	TextView listSizeText;
	private ImageView modeSwitchIcon;
	View jifenDivider;
	private LinearLayout listLayout;
	private RelativeLayout mapViewLayout;
	private LinearLayout myLocationLayout;
	/**
	 * Read by the city-change reload, the map-mode switch and the my-location button, each of
	 * which needs a location fix to be stored here first.
	 */
	BDLocation currentLocation;
	private MapView mapView;
	BaiduMap baiduMap;
	public static int selectMode = 0;
	// 区域
	public static String areaFilter = null;
	// 租金
	public static String priceFilter = null;
	// 面积
	public static String acreageFilter = null;
	// 排名
	public static String rankFilter = null;
	// 城市
	public static String cityFilter = null;
	// 排序
	public static String sortFilter = null;
	/**
	 * Reset to 0 together with all the static filters when a new city is chosen.
	 */
	public static int filterState;
	// 城市ID
	public static String selectedCityId;
	private TextView orderListText;
	/**
	 * Profile completeness sum, recomputed on each onResume for logged-in users and shown as 100
	 * minus this value.
	 */
	private int progressPercent = 0;
	TextView orderCityText;
	TextView orderAreaText;
	TextView orderTimeText;
	TextView orderPurposeText;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; the codes 105, 106
	 * and 10000 are used as bare literals alongside them.
	 */
	private final int changeCityRequest = 100;
	private final int orderCityRequest = 101;
	private final int orderAreaRequest = 102;
	private final int orderTimeRequest = 103;
	private final int orderPurposeRequest = 104;
	/**
	 * 百度地图缩放级别
	 */
	float mapZoom = 16f;
	// 选址排序
	ViewRank rankView;
	// 抢单城市
	ViewGrabCity grabCityView;
	// 抢单区域
	ViewGrabArea grabAreaView;
	// 筛选
	public static final String sortOptions[] = { "不限", "租金从低到高",
			"租金从高到低", "发布时间排序", "面积由小到大", "面积由大到小" };
	/**
	 * In each option array index 0 is "不限" (no limit), so a selection at index 0 means no filter.
	 */
	public static final String priceOptions[] = { "不限", "0-2元/天/平米",
			"2-4元/天/平米", "4-6元/天/平米", "6-10元/天/平米", "10元/天/平米以上" };
	public static final String areaOptions[] = { "不限", "0—100平米",
			"100—300平米", "300－500平米", "500-1000平米", "1000平米以上" };
	public static final String districtOptions[] = { "不限", "朝阳", "海淀", "东城",
			"西城", "丰台" };
	/**
	 * Both are set to 2 whenever a fresh first page is shown, so the next page fetched after that
	 * is page 2.
	 */
	int homePage = 1;
	int grabPage = 1;
	// 办公楼数据
	List<OfficeBuildModel> officeBuilds = new ArrayList<OfficeBuildModel>();
	// 订单(抢单)数据
	List<OrderModel> orders = new ArrayList<OrderModel>();
	// true 为列表模式, false 为地图模式
	private boolean isListMode = true;
	private SharedPreferences progressPrefs;
	/**
	 * Cleared every time the map info window is hidden, from the back key or from a tap on the
	 * building popup.
	 */
	boolean isBuildPopupShown;
	TextView completionText;
	SharedPreferences userInfoPrefs;
	SharedPreferences.Editor userInfoEditor;
	TextView settingTopOneText;
	TextView settingTopTwoText;
	TextView jifenText;
	TextView settingTopGiftText;
	ImageView settingTopOneIcon;
	ImageView settingTopTwoIcon;
	ImageView settingTopGiftIcon;
	SharedPreferences sharePrefs;
	SharedPreferences.Editor sharePrefsEditor;
	OrderListAdapter grabAdapter;
	ImageView jifenArrow;

	/**
	 * Created in startLocation during onCreate and stopped in onStop.
	 */
	public LocationClient locationClient = null;
	/**
	 * Built during field initialisation, before onCreate runs, so it already exists when
	 * startLocation registers it.
	 */
	public BDLocationListener locationListener = new MyLocationListener(this);

	TextView messageText;
	/**
	 * A single footer view, inflated in onCreate before initMainViews runs, because it is added to
	 * both the grab list and the home list.
	 */
	FrameLayout footerLayout;
	TextView footerMessageText;
	ProgressBar footerProgress;
	LinearLayout footerContainer;
	LinearLayout jifenHelpLayout;
	View jifenView;
	private LinearLayout giftLayout;
	private MyReceiver pushReceiver;

	/**
	 * Static and null until assigned elsewhere; the centre tab passes both ids straight to
	 * GrabListTask, nulls included.
	 */
	public static String cityId;// 抢单首页中城市ID
	public static String areaId;// 抢单首页中区域ID

	/**
	 * A single-thread pool created in onCreate, so queued image loads run one after another;
	 * onDestroy shuts it down.
	 */
	private ExecutorService executor;

	private ExpandTabView homeExpandTab, grabExpandTab;

	/** 选址ViewList */
	private ArrayList<View> homeTabViews = new ArrayList<View>();
	/** 抢单ViewList */
	private ArrayList<View> grabTabViews = new ArrayList<View>();
	ViewAcrage acrageView;
	ViewArea areaView;
	ViewPrice priceView;

	ListView classListView;
	ListView popupListView;
	ListView areaListView;

	String cityName;

	/**
	 * Built with this activity as its argument; loadImage creates its own local Handler rather
	 * than using this one.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new HomeHandler(this);

	private long exitTime = 0L;

	/**
	 * 返回 view 在选址栏目中的位置, 找不到时返回 -1
	 */
	private int homeTabIndex(View v) {
		// Compares by identity, not equals. With the setupTabs order, priceView gives 1 and a view
		// that was never added gives -1.
		for (int i = 0; i < homeTabViews.size(); i++) {
			if (homeTabViews.get(i) == v)
				return i;
		}
		return -1;
	}

	/**
	 * The views must already exist: areaView, priceView, acrageView and rankView come from
	 * initPopupViews and the two grab views from initMainViews, which is why onCreate calls this
	 * after both.
	 */
	private void setViewListeners() {
		areaView.setOnSelectListener(new AreaSelectListener(this));
		priceView.setOnSelectListener(new PriceSelectListener(this));
		acrageView.setOnSelectListener(new AcrageSelectListener(this));
		rankView.setOnSelectListener(new RankSelectListener(this));
		grabCityView.setOnSelectListener(new GrabCitySelectListener(this));
		grabAreaView.setOnSelectListener(new GrabAreaSelectListener(this));
	}

	/**
	 * 抢单列表刷新
	 * 
	 * @param view
	 * @param result
	 * @param orders
	 */
	final void showGrabList(View view, String result,
			List<OrderModel> orders) {

		/**
		 * 刷新列表 但是列表中的其他栏目仍然不会改变
		 */
		grabExpandTab.onPressBack();
		// The open dropdown has already been closed just above. If the view is not one of the grab
		// tabs the index is -1 and no title changes; otherwise the title is rewritten only when it
		// differs from result.
		int tIndex = grabTabIndex(view);
		if (tIndex >= 0) {
			if (!grabExpandTab.getTitle(tIndex).equals(result)) {
				grabExpandTab.setTitle(result, tIndex);
			}
		}
		// A null list hides the grab list, and a non-null list, even an empty one, replaces its
		// contents. The footer shows only for 10 or more items, matching the page size of 10
		// passed to GrabListTask: 7 orders hide it, while 10 keep it visible because another page
		// may follow.
		if (orders != null) {
			grabPage = 2;
			grabListView.setVisibility(View.VISIBLE);
			this.orders.clear();
			this.orders.addAll(orders);
			// The adapter receives this activity's own list, so later clear and addAll calls
			// change what it shows.
			grabAdapter.setData(this.orders, this, true);
			grabListView.setSelection(0);
			if (orders.size() < 10) {
				footerLayout.setVisibility(View.GONE);
			}else {
				footerLayout.setVisibility(View.VISIBLE);
			}
		} else {
			grabListView.setVisibility(View.GONE);
			// 没数据时隐藏列表
		}

	}

	final void showHomeList(View view, String result,
			List<OfficeBuildModel> officeBuilds, int size) {

		/**
		 * 刷新列表 但是列表中的其他栏目仍然不会改变
		 */
		homeExpandTab.onPressBack();
		// Works like showGrabList for the four home tabs; the view's position in homeTabViews
		// picks which title gets the result text.
		int tIndex = homeTabIndex(view);
		if (tIndex >= 0) {
			if (!homeExpandTab.getTitle(tIndex).equals(result)) {
				homeExpandTab.setTitle(result, tIndex);
			}
		}
		// size is a separate count passed in by the caller, not the list length, so the "附近共有N条信息"
		// text is written on both branches, including when the list is null and hidden.
		if (officeBuilds != null) {
			homePage = 2;
			homeListView.setVisibility(View.VISIBLE);
			this.officeBuilds.clear();

			this.officeBuilds.addAll(officeBuilds);
			officeAdapter.setData(this.officeBuilds);
			homeListView.setSelection(0);
			// Below 10 items both the footer frame and its inner container are hidden; at 10 or
			// more both are shown so the scroll listener can load another page.
			if (officeBuilds.size() < 10) {
				footerLayout.setVisibility(View.GONE);
				footerContainer.setVisibility(View.GONE);
			} else {
				footerLayout.setVisibility(View.VISIBLE);
				footerContainer.setVisibility(View.VISIBLE);
			}
			listSizeText.setText("附近共有" + size + "条信息");
		} else {
			homeListView.setVisibility(View.GONE);
			// 没数据时隐藏列表
			listSizeText.setText("附近共有" + size + "条信息");
		}

	}

	/**
	 * Keyed by image URL; soft references let the garbage collector free drawables under memory
	 * pressure, after which get() returns null.
	 */
	Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * On a hit whose referent is still alive the drawable is set straight away. On a miss, or when
	 * the referent has been collected, an ImageLoadTask is queued on the single-thread executor.
	 */
	final void loadImage(final String url, final ImageView iv) {
		Log.v("tag", "loadImage url =" + url);
		if (drawableCache.containsKey(url)) {
			SoftReference<Drawable> softReference = drawableCache.get(url);
			if (softReference.get() != null) {
				iv.setImageDrawable(softReference.get());

				return;
			}
		}
		// new Handler() binds to the calling thread's Looper, so this method must be called from a
		// thread that has one, normally the UI thread; the task gets that handler to post results
		// back to it.
		Handler handler = new Handler();
		executor.submit(new ImageLoadTask(this, url, handler, iv));
	}

	/**
	 * Each model gets a marker built from an inflated layout showing its total count; for example
	 * allCnt 3 at (39.9, 116.4) draws a "3" marker at that point.
	 */
	void addMapMarkers(List<OfficeBuildModel> markets) {

		for (int i = 0; i < markets.size(); i++) {
			OfficeBuildModel m = markets.get(i);

			View v = getLayoutInflater().inflate(
					R.layout.view_map_marker_floor, null);
			TextView t = (TextView) v
					.findViewById(R.id.imageview_hot_alloffices_id);
			t.setText(m.getAllCnt() + "");

			// A latitude or longitude that is zero or negative counts as missing, and that model
			// is skipped with no marker.
			if (!(m.getLatitude() > 0 && m.getLongitude() > 0))
				continue;
			// Models whose count is 0 or less get no marker either.
			if (m.getAllCnt() > 0) {

				LatLng valuePoint = new LatLng(m.getLatitude(),
						m.getLongitude());

				BitmapDescriptor supportBeanBitmap = BitmapDescriptorFactory
						.fromBitmap(PrefsHelper.toBitmap(v));

				Bundle bundle = new Bundle();
				// Put in the marker's extra info under "objectmarket" so the marker click listener
				// can get the model back; putSerializable needs OfficeBuildModel to be
				// Serializable.
				bundle.putSerializable("objectmarket", m);

				OverlayOptions option = new MarkerOptions()
						.position(valuePoint).extraInfo(bundle)
						.icon(supportBeanBitmap);

				// Markers are only added here, never cleared, so markers from earlier calls stay
				// on the map.
				baiduMap.addOverlay(option);

			}
		}

	}

	/**
	 * Same identity search as homeTabIndex over the two grab tabs: grabCityView is 0, grabAreaView
	 * is 1, any other view is -1.
	 */
	private int grabTabIndex(View v) {
		for (int i = 0; i < grabTabViews.size(); i++) {
			if (grabTabViews.get(i) == v)
				return i;
		}
		return -1;
	}

	/**
	 * The order of the add calls must match the order of the label lists, because ExpandTabView
	 * pairs them by index. The static labels are then overwritten by each view's getShowText.
	 */
	private void setupTabs() {
		homeTabViews.add(areaView);
		homeTabViews.add(priceView);
		homeTabViews.add(acrageView);
		homeTabViews.add(rankView);
		
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("区域");
		mTextArray.add("价格");
		mTextArray.add("面积");
		mTextArray.add("排序");
		homeExpandTab.setValue(mTextArray, homeTabViews);
		homeExpandTab.setTitle(areaView.getShowText(), 0);
		homeExpandTab.setTitle(priceView.getShowText(), 1);
		homeExpandTab.setTitle(acrageView.getShowText(), 2);
		homeExpandTab.setTitle(rankView.getShowText(), 3);

		grabTabViews.add(grabCityView);
		grabTabViews.add(grabAreaView);
		ArrayList<String> GrabArray = new ArrayList<String>();
		GrabArray.add("城市");
		GrabArray.add("区域");
		grabExpandTab.setValue(GrabArray, grabTabViews);
		grabExpandTab.setTitle(grabCityView.getShowText(), 0);
		grabExpandTab.setTitle(grabAreaView.getShowText(), 1);
	}

	private void startLocation() {
		// The dialog is shown before the client starts; this method never dismisses it.
		locationDialog.show();
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// 返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		// 返回的定位结果包含地址信息
		option.setIsNeedAddress(true);
		// 设置是否需要设备指向结果
		option.setNeedDeviceDirect(true);
		// 设置定位参数
		locationClient.setLocOption(option);
		// 注册位置监听器
		locationClient.registerLocationListener(locationListener);
		// requestLocation comes after start, because the request is only made once the client is
		// running.
		locationClient.start();

		locationClient.requestLocation();
	}

	/**
	 * Needs loginPrefs, sharePrefs and footerLayout to be set already; onCreate sets all three
	 * before calling it.
	 */
	private void initMainViews() {

		orderCityLayout = (LinearLayout) findViewById(R.id.order_city_id);
		orderAreaLayout = (LinearLayout) findViewById(R.id.order_area_id);
		orderTimeLayout = (LinearLayout) findViewById(R.id.order_time_id);
		orderPurposeLayout = (LinearLayout) findViewById(R.id.order_purpose_id);
		orderCommitButton = (Button) findViewById(R.id.order_commit_bt);
		orderListText = (TextView) findViewById(R.id.main_order_list_id);
		orderCityLayout.setOnClickListener(this);
		orderAreaLayout.setOnClickListener(this);
		orderTimeLayout.setOnClickListener(this);
		orderPurposeLayout.setOnClickListener(this);
		orderCommitButton.setOnClickListener(this);
		orderListText.setOnClickListener(this);

		orderCityText = (TextView) findViewById(R.id.order_city_tv);
		orderAreaText = (TextView) findViewById(R.id.order_area_tv);
		orderTimeText = (TextView) findViewById(R.id.order_time_tv);
		orderPurposeText = (TextView) findViewById(R.id.order_purpose_tv);
		orderPhoneEdit = (EditText) findViewById(R.id.order_phone_et);
		orderPersonEdit = (EditText) findViewById(R.id.order_person_et);
		orderMinAreaEdit = (EditText) findViewById(R.id.order_min_mianji_et);
		orderMaxAreaEdit = (EditText) findViewById(R.id.order_max_mianji_et);
		orderMinPriceEdit = (EditText) findViewById(R.id.order_min_price_et);
		orderMaxPriceEdit = (EditText) findViewById(R.id.order_max_price_et);
		/**
		 * 刷新view
		 */
		grabRefreshableView = (RefreshableView) findViewById(R.id.grab_refreshable_view);
		// The second argument is the id this RefreshableView listener is registered under.
		grabRefreshableView.setOnRefreshListener(new GrabRefreshListener(this), 0);

		/**
		 * 抢单
		 */
		grabExpandTab = (ExpandTabView) findViewById(R.id.expandtab_grab_view);
		// The grab dropdown views are created here, and setupTabs and setViewListeners later
		// depend on them.
		grabAreaView = new ViewGrabArea(this);
		grabCityView = new ViewGrabCity(this);
		/**
		 * 抢单地址
		 */

		grabListView = (ListView) findViewById(R.id.main_grab_list_id);
		// The footer is added before setAdapter, which older platform versions require for footers
		// to appear.
		grabListView.addFooterView(footerLayout);
		grabAdapter = new OrderListAdapter(this);
		grabListView.setAdapter(grabAdapter);
		grabListView.setOnScrollListener(new GrabScrollListener2(this));
		/**
		 * 选择城市按钮
		 */
		changeCityButton = (Button) findViewById(R.id.main_home_change_city_id);
		changeCityButton.setOnClickListener(this);

		homeLayout = (LinearLayout) findViewById(R.id.layout_main_home_id);
		centerLayout = (LinearLayout) findViewById(R.id.layout_main_center_id);
		centerGrabLayout = (LinearLayout) findViewById(R.id.layout_main_center_grab_id);
		myLayout = (LinearLayout) findViewById(R.id.layout_main_wode_id);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_main_activity_bottom_id);
		bottomHomeLayout = (LinearLayout) findViewById(R.id.activity_main_bottom_layout_home_id);
		bottomHomeLayout.setOnClickListener(this);
		bottomCenterLayout = (LinearLayout) findViewById(R.id.activity_main_bottom_layout_center_id);
		bottomCenterLayout.setOnClickListener(this);
		bottomMyLayout = (LinearLayout) findViewById(R.id.activity_main_bottom_layout_wode_id);
		bottomMyLayout.setOnClickListener(this);
		bottomHomeIcon = (ImageView) findViewById(R.id.activity_main_bottom_imageview_home_id);
		bottomCenterIcon = (ImageView) findViewById(R.id.activity_main_bottom_imageview_center_id);
		bottomMyIcon = (ImageView) findViewById(R.id.activity_main_bottom_imageview_my_id);
		bottomHomeText = (TextView) findViewById(R.id.activity_main_bottom_textview_home_id);
		bottomCenterText = (TextView) findViewById(R.id.activity_main_bottom_textview_center_id);
		bottomMyText = (TextView) findViewById(R.id.activity_main_bottom_textview_my_id);

		// 抢单
		if (loginPrefs.getBoolean("logined", false)) {

			String houseAgentId = sharePrefs.getString(
					"share_p_commendPhone", null);

			if ("2".equals(houseAgentId)) {

				bottomCenterIcon.setImageResource(R.drawable.order);
				bottomCenterText.setText("抢单");
			} else {
				bottomCenterIcon.setImageResource(R.drawable.change_address);
				bottomCenterText.setText("选址");
			}

		} else {

			bottomCenterIcon.setImageResource(R.drawable.change_address);
			bottomCenterText.setText("选址");
		}

		/**
		 * 刷新view
		 */
		homeRefreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// The same refresh id 0 is used as for the grab list, but on a different RefreshableView.
		homeRefreshableView.setOnRefreshListener(new HomeRefreshListener(this), 0);

		/**
		 * 选址地址
		 */

		homeListView = (ListView) findViewById(R.id.main_home_listview);
		officeAdapter = new OfficeListAdapter(this);
		// Again added before setAdapter, for the same reason as the grab list footer.
		homeListView.addFooterView(footerLayout);

		homeListView.setAdapter(officeAdapter);

		homeListView.setOnScrollListener(new HomeScrollListener(this));

		homeListView.setOnItemClickListener(new HomeItemClickListener(this));

	}

	/**
	 * 下拉菜单
	 */
	private void initPopupViews() {

		homeExpandTab = (ExpandTabView) findViewById(R.id.expandtab_view);
		acrageView = new ViewAcrage(this);
		areaView = new ViewArea(this);
		priceView = new ViewPrice(this);

		rankView = new ViewRank(this);

		modeSwitchIcon = (ImageView) findViewById(R.id.main_home_change_model_id_image);
		modeSwitchIcon.setOnClickListener(this);
		listSizeText = (TextView) findViewById(R.id.textview_home_all_listsize_id);
		mapViewLayout = (RelativeLayout) findViewById(R.id.main_home_map_viewlayout_id);
		listLayout = (LinearLayout) findViewById(R.id.main_home_layout_liebiao_id);

		myLocationLayout = (LinearLayout) findViewById(R.id.imageview_mylocation_map_id);
		myLocationLayout.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.bmapView);
		// The map object comes from the MapView found in the layout; later marker and status calls
		// use baiduMap, so this must run before map mode is entered.
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));

		View classDialogView = getLayoutInflater().inflate(
				R.layout.dialog_myclass_select_class_dialog_layout, null);
		classListView = (ListView) classDialogView.findViewById(R.id.dialog_myclass_select_class_listview_id);

		// The three dialogs are built the same way: an inflated layout with a list, the pop-menu
		// animation style, wrap-content size, and closing when touched outside.
		classDialog = new CustomDialog(this,
				R.style.FloorTheme_Dialog_PopMenu_Animation);
		classDialog.setContentView(classDialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		classDialog.setCanceledOnTouchOutside(true);

		View areaDialogView = getLayoutInflater().inflate(
				R.layout.dialog_myarea_select_class_dialog_layout, null);
		areaListView = (ListView) areaDialogView.findViewById(R.id.dialog_myclass_select_class_listview_id);
		areaDialog = new CustomDialog(this,
				R.style.FloorTheme_Dialog_PopMenu_Animation);
		areaDialog.setContentView(areaDialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		areaDialog.setCanceledOnTouchOutside(true);

		View popDialogView = getLayoutInflater().inflate(
				R.layout.dialog_main_pop_dialog_layout, null);
		popupAreaText = (TextView) popDialogView.findViewById(R.id.popup_dialog_quyu_id);
		popupAreaText.setOnClickListener(this);
		popupBusinessText = (TextView) popDialogView.findViewById(R.id.popup_dialog_shangquan_id);
		popupBusinessText.setOnClickListener(this);
		popupListView = (ListView) popDialogView.findViewById(R.id.dialog_myclass_select_class_listview_id);

		popupDialog = new CustomDialog(this,
				R.style.FloorTheme_Dialog_PopMenu_Animation);
		popupDialog.setContentView(popDialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		popupDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * "我的"界面
	 */
	private void initMySettingViews() {

		giftLayout = (LinearLayout) findViewById(R.id.mysetting_top_gift_id);
		giftLayout.setOnClickListener(this);
		settingTopGiftText = (TextView) findViewById(R.id.top_gift_tv);
		settingTopGiftIcon = (ImageView) findViewById(R.id.top_gift_iv);

		jifenHelpLayout = (LinearLayout) findViewById(R.id.jifen_bottom_help_id);
		jifenHelpLayout.setOnClickListener(this);
		jifenView = findViewById(R.id.jifen_view);

		completionText = (TextView) findViewById(R.id.tv_jindu_id);
		searchLayout = (LinearLayout) findViewById(R.id.main_home_search_layout_id);
		searchLayout.setOnClickListener(this);

		settingBottomTwoLayout = (LinearLayout) findViewById(R.id.mysetting_bottom_two_id);
		settingBottomTwoLayout.setOnClickListener(this);
		settingBottomThreeLayout = (LinearLayout) findViewById(R.id.mysetting_bottom_three_id);
		settingBottomThreeLayout.setOnClickListener(this);
		settingBottomOneLayout = (LinearLayout) findViewById(R.id.mysetting_bottom_one_id);
		settingBottomOneLayout.setOnClickListener(this);

		jifenArrow = (ImageView) findViewById(R.id.jifen_right_id);

		settingTopOneLayout = (LinearLayout) findViewById(R.id.mysetting_top_one_id);
		settingTopOneLayout.setOnClickListener(this);
		settingTopTwoLayout = (LinearLayout) findViewById(R.id.mysetting_top_two_id);
		settingTopTwoLayout.setOnClickListener(this);
		settingTopThreeLayout = (LinearLayout) findViewById(R.id.mysetting_top_three_id);
		settingTopThreeLayout.setOnClickListener(this);
		settingTopFourLayout = (LinearLayout) findViewById(R.id.mysetting_top_four_id);
		settingTopFourLayout.setOnClickListener(this);

		settingTopOneText = (TextView) findViewById(R.id.top_one_tv);
		settingTopTwoText = (TextView) findViewById(R.id.top_two_tv);
		jifenText = (TextView) findViewById(R.id.jifen_id);

		settingTopOneIcon = (ImageView) findViewById(R.id.top_one_iv);
		settingTopTwoIcon = (ImageView) findViewById(R.id.top_two_iv);

		loginButton = (Button) findViewById(R.id.main_login_button_id);
		loginButton.setOnClickListener(this);

		messageText = (TextView) findViewById(R.id.main_message_textview_id);
		messageText.setOnClickListener(this);

		jifenDivider = findViewById(R.id.view);

		logoutLayout = (LinearLayout) findViewById(R.id.activity_main_mysetting_logout_id);
		logoutLayout.setOnClickListener(this);

		loggedLayout = (LinearLayout) findViewById(R.id.main_my_loged_layout_id);
		loggedLayout.setOnClickListener(this);

		userPhotoImage = (CircularImage) findViewById(R.id.cover_user_photo);

		loggingLayout = (LinearLayout) findViewById(R.id.main_my_loging_layout_id);
		userNameText = (TextView) findViewById(R.id.main_my_title_name_id);
		userMobileText = (TextView) findViewById(R.id.main_my_title_mobile_id);
		if (loginPrefs.getBoolean("logined", false)) {

			logoutLayout.setVisibility(View.VISIBLE);
			loggedLayout.setVisibility(View.VISIBLE);
			loggingLayout.setVisibility(View.GONE);

			// Both fall back to an empty string when the key is absent.
			userNameText.setText(userInfoPrefs.getString("user_name", ""));
			userMobileText.setText(userInfoPrefs.getString("user_phone", ""));

			String houseAgentId = sharePrefs.getString(
					"share_p_commendPhone", null);

			if ("2".equals(houseAgentId)) {
				settingTopOneText.setText("我的积分");
				settingTopTwoText.setText("抢单记录");

				settingTopGiftText.setText("礼品");
				jifenArrow.setVisibility(View.GONE);
				jifenText.setVisibility(View.VISIBLE);
				jifenHelpLayout.setVisibility(View.VISIBLE);
				jifenView.setVisibility(View.VISIBLE);
				// The stored integer is turned into text, so a missing "user_jifen" shows "0".
				jifenText.setText(new StringBuilder().append(
						userInfoPrefs.getInt("user_jifen", 0)).toString());

				jifenDivider.setVisibility(View.VISIBLE);

				settingTopThreeLayout.setVisibility(View.VISIBLE);
				settingTopFourLayout.setVisibility(View.VISIBLE);

				settingTopOneIcon.setBackgroundResource(R.drawable.points);
				settingTopTwoIcon.setBackgroundResource(R.drawable.grab);

			} else {

				settingTopOneText.setText("我的关注");
				settingTopTwoText.setText("选址记录");
				settingTopGiftText.setText("企业服务");
				jifenArrow.setVisibility(View.VISIBLE);
				jifenText.setVisibility(View.GONE);
				settingTopOneIcon.setBackgroundResource(R.drawable.star);
				settingTopTwoIcon
						.setBackgroundResource(R.drawable.floor_address);
				settingTopGiftIcon
						.setBackgroundResource(R.drawable.main_company_icon);

				settingTopThreeLayout.setVisibility(View.GONE);
				settingTopFourLayout.setVisibility(View.GONE);
				jifenDivider.setVisibility(View.GONE);
				jifenHelpLayout.setVisibility(View.GONE);
				jifenView.setVisibility(View.GONE);
			}

		} else {

			settingTopOneText.setText("我的关注");
			settingTopTwoText.setText("选址记录");
			settingTopGiftText.setText("企业服务");
			jifenText.setVisibility(View.GONE);

			settingTopOneIcon.setBackgroundResource(R.drawable.star);
			settingTopTwoIcon.setBackgroundResource(R.drawable.floor_address);
			settingTopGiftIcon
					.setBackgroundResource(R.drawable.main_company_icon);

			settingTopThreeLayout.setVisibility(View.GONE);
			settingTopFourLayout.setVisibility(View.GONE);

			jifenDivider.setVisibility(View.GONE);
			jifenHelpLayout.setVisibility(View.GONE);
			jifenView.setVisibility(View.GONE);

		}

	}

	/**
	 * Only the chosen branch reads data, and only when resultCode matches, so a cancelled child
	 * activity with null data reaches no extras. The city pickers use resultCode 1, the others
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case changeCityRequest:
			if (resultCode == 1) {
				String name = data.getExtras().getString("name");
				cityName = name;
				selectedCityId = data.getExtras().getString("id");
				changeCityButton.setText(name);

				// Changing city clears every static filter and puts the four tab titles back to
				// their default labels, so the first request for the new city carries no old
				// filter.
				acreageFilter = null;
				rankFilter = null;
				priceFilter = null;
				areaFilter = null;
				cityFilter = null;
				sortFilter = null;
				filterState = 0;
				homeExpandTab.setTitle("附近", 0);
				homeExpandTab.setTitle("租价", 1);
				homeExpandTab.setTitle("面积", 2);
				homeExpandTab.setTitle("排序", 3);

				progressDialog.show();

				// CityListTask gets page size 10 and page 1. The arguments are longitude then
				// latitude as text (for example "116.4", "39.9"), seven null filters, and the new
				// city id last.
				new CityListTask(this, 10, 1, true).execute(new StringBuilder().append(currentLocation.getLongitude()).toString(),
														new StringBuilder().append(currentLocation.getLatitude()).toString(),
														null,
														null,
														null,
														null,
														null,
														null,
														null,
														selectedCityId);
			}
			break;
		// The chosen city id is saved under "id" in userInfoPrefs; the order submit and the push
		// tags read it from there.
		case orderCityRequest:
			if (resultCode == 1) {
				String name = data.getExtras().getString("name");
				orderCityText.setText(name);
				userInfoEditor.putString("id", data.getExtras().getString("id"));
				userInfoEditor.commit();
			}
			break;
		// Only the label changes; order submit reads the area id from "area_id" in userInfoPrefs,
		// which this branch does not write.
		case orderAreaRequest:
			if (resultCode == 1) {
				String name = data.getExtras().getString("name");
				orderAreaText.setText(name);
			}

			break;
		case orderTimeRequest:
			if (resultCode == Activity.RESULT_OK) {

				orderTimeText.setText(data.getExtras().getString("time"));
			}
			break;
		case orderPurposeRequest:
			if (resultCode == Activity.RESULT_OK) {

				orderPurposeText.setText(data.getExtras().getString("purpose"));
			}
			break;
		// Code 105 comes from PersonInfoActivity; on success the user info is fetched again for
		// the stored user id, which defaults to -1.
		case 105:
			if (resultCode == Activity.RESULT_OK) {
				new UserInfoTask(this).execute(new StringBuilder().append(sharePrefs.getInt("share_p_id", -1))
						.toString());
			}
			break;

		// Code 106 comes from CompanyBundleGardenActivity; on success this screen closes.
		case 106:
			if (resultCode == Activity.RESULT_OK) {

				finish();

			}
			break;
		// 10000 comes back from CompanyLogin. On RESULT_OK the logged-in layouts are shown
		// without waiting for onResume.
		case 10000:
			if (resultCode == Activity.RESULT_OK) {

				logoutLayout.setVisibility(View.VISIBLE);
				loggedLayout.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.VISIBLE);

				loggingLayout.setVisibility(View.GONE);

				String houseAgentId = sharePrefs.getString(
						"share_p_commendPhone", null);

				// Only the "2" case changes the labels here; for any other value the labels set in
				// initMainViews and initMySettingViews stay as they are.
				if ("2".equals(houseAgentId)) {

					bottomCenterIcon.setImageResource(R.drawable.order);
					bottomCenterText.setText("订单");

					settingTopOneText.setText("我的积分");
					settingTopTwoText.setText("抢单记录");
					settingTopGiftText.setText("礼品");

					jifenText.setVisibility(View.VISIBLE);
					jifenText.setText(new StringBuilder().append(
							userInfoPrefs.getInt("user_jifen", 0)).toString());

					settingTopThreeLayout.setVisibility(View.VISIBLE);
					settingTopFourLayout.setVisibility(View.VISIBLE);

					jifenDivider.setVisibility(View.VISIBLE);

					settingTopOneIcon.setBackgroundResource(R.drawable.points);
					settingTopTwoIcon.setBackgroundResource(R.drawable.grab);
					settingTopGiftIcon
							.setBackgroundResource(R.drawable.gift_icon);
					jifenHelpLayout.setVisibility(View.VISIBLE);
					jifenView.setVisibility(View.VISIBLE);
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * One handler serves every clickable view and branches on its id; ids with no case fall to
	 * default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in a fixed order and only the first failing one shows a toast: login, phone,
		// contact person, city, area, both area bounds, both price bounds, start date, purpose,
		// then min <= max for area and price. For example, areas 500 and 300 reach the "请正确填写区间面积"
		// toast.
		case R.id.order_commit_bt:
			if (!loginPrefs.getBoolean("logined", false)) {

				Toast.makeText(this, "请登录后发布", Toast.LENGTH_SHORT).show();

			} else {
				if (orderPhoneEdit.getText().toString() == null
						|| "".equals(orderPhoneEdit.getText().toString())) {
					Toast.makeText(this, "您还没有填写联系电话哦！",
							Toast.LENGTH_SHORT).show();
				} else if (orderPersonEdit.getText().toString() == null
						|| "".equals(orderPersonEdit.getText().toString())) {
					Toast.makeText(this, "请正确填写联系人方便联系到你",
							Toast.LENGTH_SHORT).show();
				} else if (orderCityText.getText() == null
						|| "".equals(orderCityText.getText())) {
					Toast.makeText(this, "请正确选择意向城市",
							Toast.LENGTH_SHORT).show();
				} else if (orderAreaText.getText() == null
						|| "".equals(orderAreaText.getText())) {
					Toast.makeText(this, "请正确选择意向区域",
							Toast.LENGTH_SHORT).show();
				} else if (orderMinAreaEdit.getText().toString() == null
						|| "".equals(orderMinAreaEdit.getText().toString())
						|| orderMaxAreaEdit.getText().toString() == null
						|| "".equals(orderMaxAreaEdit.getText().toString())) {
					Toast.makeText(this, "你还没有填写面积区间呢",
							Toast.LENGTH_SHORT).show();
				} else if (orderMinPriceEdit.getText().toString() == null
						|| "".equals(orderMinPriceEdit.getText().toString())
						|| orderMaxPriceEdit.getText().toString() == null
						|| "".equals(orderMaxPriceEdit.getText().toString())) {
					Toast.makeText(this, "请输入区间价格",
							Toast.LENGTH_SHORT).show();
				} else if (orderTimeText.getText().toString() == null
						|| "".equals(orderTimeText.getText().toString())) {
					Toast.makeText(this, "请选择你的起租时间",
							Toast.LENGTH_SHORT).show();
				} else if (orderPurposeText.getText().toString() == null
						|| "".equals(orderPurposeText.getText().toString())) {
					Toast.makeText(this, "用途不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (Integer.parseInt(orderMinAreaEdit.getText()
						.toString()) > Integer.parseInt(orderMaxAreaEdit
						.getText().toString())) {
					Toast.makeText(this, "请正确填写区间面积",
							Toast.LENGTH_SHORT).show();
				} else if (Integer.parseInt(orderMinPriceEdit.getText()
						.toString()) > Integer.parseInt(orderMaxPriceEdit
						.getText().toString())) {
					Toast.makeText(this, "请正确填写区间价格",
							Toast.LENGTH_SHORT).show();
				} else {

					// The arguments are positional: phone, person, city id and area id from
					// userInfoPrefs, min and max area, min and max price, start date, purpose, and
					// the user id, whose default here is 0 rather than -1.
					new OrderSubmitTask(this).execute(orderPhoneEdit.getText()
							.toString(), orderPersonEdit.getText().toString(),

					userInfoPrefs.getString("id", null), userInfoPrefs
							.getString("area_id", null),

					orderMinAreaEdit.getText().toString(), orderMaxAreaEdit
							.getText().toString(),

					orderMinPriceEdit.getText().toString(), orderMaxPriceEdit
							.getText().toString(), orderTimeText.getText()
							.toString(), orderPurposeText.getText().toString(),
							
							new StringBuilder().append(sharePrefs.getInt("share_p_id", 0)).toString());

				}

			}

			break;
		case R.id.order_time_id:
			// Both pickers return through onActivityResult, which reads the "time" or "purpose"
			// extra.
			Intent intent = new Intent(this, DatePickerActivity.class);
			startActivityForResult(intent, orderTimeRequest);
			break;
		case R.id.order_purpose_id:

			Intent i = new Intent(this, PurposeActivity.class);
			startActivityForResult(i, orderPurposeRequest);
			break;
		// Home tab: shows only the home pane and highlights its icon and text. The centre icon
		// still depends on role, because its artwork differs between the grab and select-address
		// variants.
		case R.id.activity_main_bottom_layout_home_id:

			homeLayout.setVisibility(View.VISIBLE);
			centerLayout.setVisibility(View.GONE);
			centerGrabLayout.setVisibility(View.GONE);
			myLayout.setVisibility(View.GONE);
			bottomHomeIcon.setImageResource(R.drawable.home_press);

			if (loginPrefs.getBoolean("logined", false)) {

				String houseAgentId = sharePrefs.getString(
						"share_p_commendPhone", null);

				if ("2".equals(houseAgentId)) {
					bottomCenterIcon.setImageResource(R.drawable.order);
				} else {
					bottomCenterIcon
							.setImageResource(R.drawable.change_address);
				}
			} else {
				bottomCenterIcon.setImageResource(R.drawable.change_address);
			}

			bottomMyIcon.setImageResource(R.drawable.wo);
			bottomHomeText.setTextColor(getResources().getColor(
					R.color.main_title_color));
			bottomCenterText.setTextColor(getResources().getColor(
					R.color.main_text_font_color));
			bottomMyText.setTextColor(getResources().getColor(
					R.color.main_text_font_color));

			break;
		case R.id.activity_main_bottom_layout_center_id:

			homeLayout.setVisibility(View.GONE);
			myLayout.setVisibility(View.GONE);

			// The role picks the pane: a logged-in "2" user sees the grab pane, everyone else sees
			// the order form.
			if (loginPrefs.getBoolean("logined", false)) {

				String houseAgentId = sharePrefs.getString(
						"share_p_commendPhone", null);

				if ("2".equals(houseAgentId)) {
					centerLayout.setVisibility(View.GONE);
					centerGrabLayout.setVisibility(View.VISIBLE);
				} else {
					centerLayout.setVisibility(View.VISIBLE);
					centerGrabLayout.setVisibility(View.GONE);
				}
			} else {
				centerLayout.setVisibility(View.VISIBLE);
				centerGrabLayout.setVisibility(View.GONE);
			}

			bottomHomeIcon.setImageResource(R.drawable.home);

			if (loginPrefs.getBoolean("logined", false)) {

				String houseAgentId = sharePrefs.getString(
						"share_p_commendPhone", null);

				if ("2".equals(houseAgentId)) {
					// The grab titles are reset and the list is hidden until showGrabList receives
					// a non-null result and shows it again.
					grabExpandTab.setTitle("城市", 0);
					grabExpandTab.setTitle("区域", 1);

					bottomCenterIcon.setImageResource(R.drawable.order_press);
					grabListView.setVisibility(View.GONE);
					// 刷新抢单列表
					new GrabListTask(this, 10, 1, true).execute(cityId, areaId,
							new StringBuilder().append(sharePrefs.getInt("share_p_id", -1)).toString());
				} else {
					bottomCenterIcon
							.setImageResource(R.drawable.change_address_press);
				}
			} else {
				bottomCenterIcon
						.setImageResource(R.drawable.change_address_press);
			}

			bottomMyIcon.setImageResource(R.drawable.wo);
			bottomHomeText.setTextColor(getResources().getColor(
					R.color.main_text_font_color));
			bottomCenterText.setTextColor(getResources().getColor(
					R.color.main_title_color));
			bottomMyText.setTextColor(getResources().getColor(
					R.color.main_text_font_color));

			break;
		case R.id.activity_main_bottom_layout_wode_id:

			// For "2" users the user info is fetched again before the pane opens, so the points
			// shown stay current.
			if (loginPrefs.getBoolean("logined", false)) {
				String houseAgentId = sharePrefs.getString(
						"share_p_commendPhone", null);

				if ("2".equals(houseAgentId)) {

					new UserInfoTask(this).execute(new StringBuilder().append(sharePrefs.getInt("share_p_id", -1))
							.toString());
				}
			}

			homeLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.GONE);
			centerGrabLayout.setVisibility(View.GONE);
			myLayout.setVisibility(View.VISIBLE);
			bottomHomeIcon.setImageResource(R.drawable.home);

			if (loginPrefs.getBoolean("logined", false)) {

				String houseAgentId = sharePrefs.getString(
						"share_p_commendPhone", null);

				if ("2".equals(houseAgentId)) {
					bottomCenterIcon.setImageResource(R.drawable.order);
				} else {
					bottomCenterIcon
							.setImageResource(R.drawable.change_address);
				}
			} else {
				bottomCenterIcon.setImageResource(R.drawable.change_address);
			}

			bottomMyIcon.setImageResource(R.drawable.wo_press);
			bottomHomeText.setTextColor(getResources().getColor(
					R.color.main_text_font_color));
			bottomCenterText.setTextColor(getResources().getColor(
					R.color.main_text_font_color));
			bottomMyText.setTextColor(getResources().getColor(
					R.color.main_title_color));
			break;

		// 切换城市
		case R.id.main_home_change_city_id:
			Intent changeIntent = new Intent(this, ChangeCityActivity.class);
			startActivityForResult(changeIntent, changeCityRequest);
			break;
		case R.id.main_home_search_layout_id:

			Intent searchHistoryIntent = new Intent(this, SearchHistoryActivity.class);
			startActivity(searchHistoryIntent);
			break;
		case R.id.main_home_change_model_id_image:// 切换模式按钮
			// In map mode the city button and bottom bar are hidden; list mode brings them back
			// and swaps the icon.
			if (!isListMode) {
				// 切换到列表模式
				isListMode = true;
				changeCityButton.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
				mapViewLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				modeSwitchIcon.setImageResource(R.drawable.ditu);

			} else {
				// 切换到地图模式
				isListMode = false;
				changeCityButton.setVisibility(View.GONE);
				listLayout.setVisibility(View.GONE);
				mapViewLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				modeSwitchIcon.setImageResource(R.drawable.liebiao_icon);

				// Loads buildings near the current fix (longitude and latitude as text, two null
				// filters); addMapMarkers and the marker listener can then show them.
				new MapOfficeTask(this).execute(new StringBuilder().append(currentLocation.getLongitude()).toString(), 
																new StringBuilder().append(currentLocation.getLatitude()).toString(), 
																null, 
																null);

				LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
				// Centres on the current location at zoom 16 and adds a location marker on top of
				// the building markers.
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(latLng)
								.zoom(16.0F).build());

				baiduMap.setMapStatus(u);

				LatLng myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

				Log.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",
						new StringBuilder().append(currentLocation.getLatitude()).append(">>>>>").append(currentLocation.getLongitude()).toString());
				BitmapDescriptor myLocationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.weizhi);
			           
				OverlayOptions option2 = new MarkerOptions()
				    .position(myLatLng)
				    .icon(myLocationBitmap);
				baiduMap.addOverlay(option2);
				// The listeners are set again each time map mode is entered; each call replaces
				// the map's previous listener.
				baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
				baiduMap.setOnMapClickListener(new MapClickListener(this));

			}

			break;

		case R.id.imageview_mylocation_map_id:

			// Moves the view back to the stored fix at zoom 16 and adds another location marker
			// there.
			LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(latLng)
							.zoom(16.0F).build());

			baiduMap.setMapStatus(u);

			LatLng myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

			BitmapDescriptor myLocationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.weizhi);
		       
				OverlayOptions option2 = new MarkerOptions()
				    .position(myLatLng)
				    .icon(myLocationBitmap);
				baiduMap.addOverlay(option2);
			
			break;
		case R.id.main_message_textview_id:

			// The message icon is set back to its plain drawable before the message list opens.
			messageText.setBackgroundResource(R.drawable.xiaoxi);
			Intent messageIntent = new Intent(this, MessageActivity.class);
			startActivity(messageIntent);
			break;

		case R.id.main_login_button_id:
			Intent intentLogin = new Intent(this, CompanyLogin.class);
			// The login result comes back as code 10000, which onActivityResult handles.
			startActivityForResult(intentLogin, 10000);
			break;
		case R.id.main_my_loged_layout_id:
			// The stored value is not checked against "logined" here; this layout is only visible
			// to logged-in users, as set in initMySettingViews and onResume.
			String houseAgentId = sharePrefs.getString("share_p_commendPhone", null);

			if ("2".equals(houseAgentId)) {
				Intent individual = new Intent(this, PersonInfoActivity.class);
				startActivityForResult(individual, 105);
			} else {
				Intent individual = new Intent(this, MyActivity.class);
				startActivity(individual);

			}

			break;
		case R.id.mysetting_top_one_id:

			if (loginPrefs.getBoolean("logined", false)) {
				String houseAgentId1 = sharePrefs.getString("share_p_commendPhone", null);

				if ("2".equals(houseAgentId1)) {

					// For "2" users this item shows the stored points in a toast instead of
					// opening a screen.
					Toast.makeText(this, "现有" + userInfoPrefs.getInt("user_jifen", 0) + "个积分", Toast.LENGTH_SHORT).show();

				} else {
					Intent star = new Intent(this, StarListActivity.class);
					startActivity(star);
				}
			} else {

				Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.mysetting_top_two_id:

			if (loginPrefs.getBoolean("logined", false)) {
				String houseAgentId1 = sharePrefs.getString("share_p_commendPhone", null);

				if ("2".equals(houseAgentId1)) {

					Intent grab = new Intent(this, GrabListActivity.class);
					startActivity(grab);

				} else {
					Intent order = new Intent(this, OrderListActivity.class);
					startActivity(order);
				}
			} else {

				Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.mysetting_top_gift_id:

			if (loginPrefs.getBoolean("logined", false)) {
				String houseAgentId1 = sharePrefs.getString(
						"share_p_commendPhone", null);

				if ("2".equals(houseAgentId1)) {

					Intent gift = new Intent(this, GiftListActivity.class);
					startActivity(gift);

				} else {

					// A "buildId" of "0" opens the binding flow for code 106. Any other value,
					// including an absent key read as "", opens the company screen and closes this
					// one at once.
					if ("0".equals(userInfoPrefs.getString("buildId", ""))) {
						Intent company = new Intent(this,
								CompanyBundleGardenActivity.class);
						company.putExtra("user_phone",
								userInfoPrefs.getString("user_phone", ""));
						startActivityForResult(company, 106);

					} else {

						Intent company = new Intent(this,
								CompanyMainActivity.class);
						startActivity(company);
						finish();
					}
				}
			} else {

				Toast.makeText(this, "请登录后使用企业服务功能", Toast.LENGTH_SHORT).show();

			}

			break;
		case R.id.mysetting_top_three_id:

			Intent tuijianIntent = new Intent(this, TuijianActivity.class);
			startActivity(tuijianIntent);

			break;
		case R.id.mysetting_top_four_id:

			Intent calendarIntent = new Intent(this, CalendarActivity.class);
			startActivity(calendarIntent);
			break;
		case R.id.mysetting_bottom_one_id:// 意见反馈
			Intent feedback = new Intent(MainActivity.this, FeedbackActivity.class);
			startActivity(feedback);
			break;
		case R.id.mysetting_bottom_two_id:
			Intent moreIntent = new Intent(MainActivity.this, MoreSettingActivity.class);
			startActivity(moreIntent);
			break;
		case R.id.mysetting_bottom_three_id:
			String phone = "4000000000";
			// ACTION_DIAL only fills in the dialer with the number; the user still places the
			// call.
			Intent intentPhone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
			startActivity(intentPhone);
			break;

		case R.id.jifen_bottom_help_id:

			Intent jifenIntent = new Intent(this, CreditActivity.class);
			startActivity(jifenIntent);

			break;
		// 退出登录
		case R.id.activity_main_mysetting_logout_id:

			// The confirm and cancel actions are handled by listener objects that receive this
			// activity.
			new AlertDialog.Builder(MainActivity.this).setTitle("退出")
					.setMessage("确定退出登录？")
					.setPositiveButton("确定", new LogoutConfirmListener(this))
					.setNegativeButton("取消", new LogoutCancelListener(this))
					.create().show();

			break;

		case R.id.main_order_list_id:
			Intent orderList = new Intent(this, OrderListActivity.class);
			startActivity(orderList);
			break;
		case R.id.order_city_id:
			Intent orderCity = new Intent(this, ChangeCityActivity.class);
			startActivityForResult(orderCity, orderCityRequest);
			break;
		case R.id.order_area_id:
			Intent orderArea = new Intent(this, ChangeAreaActivity.class);
			startActivityForResult(orderArea, orderAreaRequest);
			break;
		case R.id.home_layout_popup_id:
			// The popup view's tag holds its OfficeBuildModel, which goes to the detail screen
			// under "models" after the info window is closed.
			baiduMap.hideInfoWindow();
			isBuildPopupShown = false;
			Intent detailIntent = new Intent(this, BuildDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("models", (OfficeBuildModel) v.getTag());
			detailIntent.putExtras(bundle);
			startActivity(detailIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The executor must exist before any loadImage call, so it is made first.
		executor = Executors.newFixedThreadPool(1);
		sharePrefs = PrefsHelper.getPrefs(this);

		progressPrefs = getSharedPreferences("jindu", Context.MODE_PRIVATE);
		userInfoPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userInfoEditor = userInfoPrefs.edit();
		sharePrefsEditor = sharePrefs.edit();

		progressDialog = new CustomProgressDialog(this);
		locationDialog = new CustomProgressDialog(this);
		locationDialog.setDialogMessage("定位中...");

		// Built by the same helper call as sharePrefs; loginPrefs holds the "logined" flag and
		// sharePrefs the role and id keys.
		loginPrefs = PrefsHelper.getPrefs(this);

		setContentView(R.layout.activity_main);

		// Inflated before initMainViews, which adds it to both lists; the message, progress bar
		// and inner container are kept for the scroll listeners and showHomeList.
		footerLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer_custom_progressdialog, null);
		footerMessageText = (TextView) footerLayout
				.findViewById(R.id.progressdialog_message);
		footerProgress = (ProgressBar) footerLayout
				.findViewById(R.id.progrebar_footer_loading_id);
		footerContainer = (LinearLayout) footerLayout
				.findViewById(R.id.footer_id);

		// Order matters: the two init methods create the filter views, setupTabs adds them to the
		// tab bars, setViewListeners attaches listeners to them, and startLocation needs
		// locationDialog from above.
		initMainViews();
		initMySettingViews();
		initPopupViews();

		setupTabs();
		setViewListeners();
		// 定位,并获取当前地址
		startLocation();

		// The app directory is only created when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PrefsHelper.createDirectory(Environment.getExternalStorageDirectory().getPath()
							+ File.separator + PrefsHelper.appFolder);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// ret stays true when the back key is consumed here; other keys, and a back press that
		// ends in finish, return the superclass result.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In map mode an open info window is closed first; the next back press returns to list
			// mode.
			if (!isListMode) {
				if (isBuildPopupShown) {
					baiduMap.hideInfoWindow();
					isBuildPopupShown = false;
					break;
				}
				isListMode = true;
				changeCityButton.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
				mapViewLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				modeSwitchIcon.setImageResource(R.drawable.ditu);
				break;

			} else {
				// A true result from onPressBack means the key press is consumed here.
				if (homeExpandTab.onPressBack()) {
					homeExpandTab.onPressBack();
					break;
				}
				if (grabExpandTab.onPressBack()) {
					homeExpandTab.onPressBack();
					break;
				} else {
					finish();
				}
			}
			// 关闭页面后仍交由默认处理

		default:
			ret = super.onKeyUp(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The area view is refreshed on every resume, before any login-dependent setup.
		areaView.refresh();

		if (loginPrefs.getBoolean("logined", false)) {

			logoutLayout.setVisibility(View.VISIBLE);
			loggedLayout.setVisibility(View.VISIBLE);
			loggingLayout.setVisibility(View.GONE);
			messageText.setVisibility(View.VISIBLE);

			String houseAgentId = sharePrefs.getString("share_p_commendPhone", null);

			if ("2".equals(houseAgentId)) {

				bottomCenterIcon.setImageResource(R.drawable.order);
				bottomCenterText.setText("订单");

				settingTopOneText.setText("我的积分");
				settingTopTwoText.setText("抢单记录");
				settingTopGiftText.setText("礼品");

				jifenText.setVisibility(View.VISIBLE);

				jifenText.setText(new StringBuilder().append(
						userInfoPrefs.getInt("user_jifen", 0)).toString());

				settingTopThreeLayout.setVisibility(View.VISIBLE);
				settingTopFourLayout.setVisibility(View.VISIBLE);

				jifenDivider.setVisibility(View.VISIBLE);

				settingTopOneIcon.setBackgroundResource(R.drawable.points);
				settingTopTwoIcon.setBackgroundResource(R.drawable.grab);
				settingTopGiftIcon.setBackgroundResource(R.drawable.gift_icon);

				jifenHelpLayout.setVisibility(View.VISIBLE);
				jifenView.setVisibility(View.VISIBLE);
			}

			// Push alias and tags are set only while "isSuccess" is false; the result goes to
			// pushCallback. The alias is "userid_" plus the stored id, for example "userid_57".
			if (!sharePrefs.getBoolean("isSuccess", false)) { // 推送注册

				if ("2".equals(houseAgentId)) {

					Set<String> tags = new LinkedHashSet<String>();

					// "2" users get their city and area ids as tags, so a missing key gives the
					// tag "area_". Other users only get "u_type_0".
					tags.add("area_" + userInfoPrefs.getString("id", "")); // 城市
					tags.add("area_" + userInfoPrefs.getString("area_id", "")); // 区域
					tags.add("u_type_1");

					JPushInterface.setAliasAndTags(MainActivity.this, "userid_" + sharePrefs.getInt("share_p_id", -1),
							tags, pushCallback);

				} else {

					Set<String> tags = new LinkedHashSet<String>();

					tags.add("u_type_0");

					JPushInterface.setAliasAndTags(MainActivity.this,
							"userid_" + sharePrefs.getInt("share_p_id", -1), tags,
							pushCallback);

				}
			}

			if ("2".equals(houseAgentId)) {
				jifenArrow.setVisibility(View.GONE);
				if (userInfoPrefs.getString("area_id", "") != null
						&& !"".equals(userInfoPrefs.getString("area_id", ""))
						&& !"0"
								.equals(userInfoPrefs.getString("area_id", ""))) {

					// With a real area id (not empty, not "0") six progress entries are summed,
					// otherwise five without "area_name". Users without "2" sum four entries plus
					// a fixed 20, so 20+20+20+0 gives 80 and the text "信息未完成度20%".
					progressPercent = progressPrefs.getInt("user_name", 0)
							+ progressPrefs.getInt("corp_name", 0)
							+ progressPrefs.getInt("area_name", 0)
							+ progressPrefs.getInt("work_time", 0)
							+ progressPrefs.getInt("user_history", 0)
							+ progressPrefs.getInt("user_image", 0);

				} else {
					progressPercent = progressPrefs.getInt("user_name", 0)
							+ progressPrefs.getInt("corp_name", 0)
							+ progressPrefs.getInt("work_time", 0)
							+ progressPrefs.getInt("user_history", 0)
							+ progressPrefs.getInt("user_image", 0);
				}

			} else {
				jifenArrow.setVisibility(View.VISIBLE);
				progressPercent = progressPrefs.getInt("user_name", 0)
						+ progressPrefs.getInt("user_age", 0)
						+ progressPrefs.getInt("user_sign", 0)
						+ progressPrefs.getInt("user_image", 0) + 20;

			}

			// The completion text is hidden only at exactly 100; any other total shows the
			// remaining percentage.
			if (progressPercent == 100) {
				completionText.setVisibility(View.GONE);
			} else {
				completionText.setVisibility(View.VISIBLE);
				completionText.setText("信息未完成度" + (100 - progressPercent) + "%");
			}
			new UserInfoTask(this).execute(new StringBuilder().append(sharePrefs.getInt("share_p_id", -1)).toString());

			userNameText.setText(userInfoPrefs.getString("user_name", ""));
			userMobileText.setText(userInfoPrefs.getString("user_phone", ""));

			// A local photo path wins, and it is used only if that file exists. Without a path, a
			// stored URL is downloaded on a new thread by PhotoDownloadTask.
			if (userInfoPrefs.getString("share_p_photo", null) != null) {

				File file = new File(userInfoPrefs.getString("share_p_photo", null));
				if (file != null && file.exists()) {

					Bitmap photoBitmap = PrefsHelper.loadBitmap(userInfoPrefs.getString("share_p_photo", null));
					userPhotoImage.setImageBitmap(photoBitmap);
				}
			} else if (userInfoPrefs.getString("share_p_photo_url", null) != null) {

				String photoUrl = userInfoPrefs.getString("share_p_photo_url", null);

				new Thread(new PhotoDownloadTask(MainActivity.this, photoUrl)).start();

			}

		} else {

			// Logged-out users get an empty alias and tag set.
			JPushInterface.setAliasAndTags(this, "", new LinkedHashSet<String>());
			messageText.setVisibility(View.GONE);
			completionText.setVisibility(View.GONE);
		}

		// super.onResume runs after the views are updated, and the map view is resumed after it.
		super.onResume();
		mapView.onResume();

		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onStart() {
		// A new receiver is registered on every start and unregistered in onStop, so each start is
		// paired with one stop.
		super.onStart();
		pushReceiver = new MyReceiver();
		pushReceiver.setOnReceiveListener(new PushReceiverListener(this));
		registerReceiver(pushReceiver, new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED));

	};

	@Override
	protected void onStop() {
		// Stops the client created in startLocation; it is not restarted when the activity starts
		// again.
		locationClient.stop();
		unregisterReceiver(pushReceiver);
		super.onStop();
	};

	@Override
	protected void onDestroy() {
		// shutdownNow also interrupts any image load that is running, before the map view is
		// destroyed.
		executor.shutdownNow();
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * An instance initialiser: it is set before onCreate, and so before onResume passes it to
	 * JPushInterface.
	 */
	final TagAliasCallback pushCallback = new PushCallback(this);

}
