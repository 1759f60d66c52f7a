/*
 * Lets the user pick a province-level region either from a grid of fixed names or from the
 * device's current location, read once with the Baidu location SDK. onCreate reads a previous
 * choice and a "type" from the intent, builds the name list, starts location, then fills the grid
 * and preselects the entry found in the previous choice. Both ways of choosing return the name
 * through the same three routes, picked by type: one broadcast for "supplier", another for
 * "demand", or an activity result otherwise. The screen then finishes. Both the location listener
 * and the grid read mList, so it has to exist before initCity starts.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.company.adapter.BySearchCompanyAddressAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BySearchCompanyAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Extra key used both for the incoming previous choice and for the name handed back.
	 */
	public static String SELECTADDRESSLIST = "selectaddresslist";
	private AbTitleBar mAbTitleBar;
	@ViewInject(R.id.tv_com_address)
	TextView mAddress;
	Context mContext;
	ArrayList<String> mList;
	LocationClient mLocationClient;
	@ViewInject(2131232467)
	private GridView mGridView;
	private BySearchCompanyAddressAdapter mBySearchCompanyAddressAdapter;
	/**
	 * Province from the last location fix, trimmed to a list name when one matches. It stays empty
	 * until a fix arrives.
	 */
	protected String mlocation;
	String selectAddress;
	private String mType;
	private void addListText() {
		mList = new ArrayList<String>();
		// For type "ceoModificationInformation" there is no "全国" entry, so every later index is
		// one lower than for other types.
		if(!"ceoModificationInformation".equals(mType)){
			mList.add("全国");
		}
		mList.add("北京");
		mList.add("上海");
		mList.add("天津");
		mList.add("重庆");
		mList.add("河北");
		mList.add("山西");
		mList.add("内蒙古");
		mList.add("辽宁");
		mList.add("吉林");
		mList.add("黑龙江");
		mList.add("江苏");
		mList.add("浙江");
		mList.add("安徽");
		mList.add("福建");
		mList.add("江西");
		mList.add("山东");
		mList.add("河南");
		mList.add("湖北");
		mList.add("湖南");
		mList.add("广东");
		mList.add("广西");
		mList.add("海南");
		mList.add("四川");
		mList.add("贵州");
		mList.add("云南");
		mList.add("西藏");
		mList.add("陕西");
		mList.add("甘肃");
		mList.add("青海");
		mList.add("宁夏");
		mList.add("新疆");
		mList.add("台湾");
		mList.add("香港");
		mList.add("澳门");
		if (selectAddress != null) {
			// The loop has no break, so the last name contained in the previous choice wins; e.g.
			// "广东深圳" selects the index of "广东".
			for (int j = 0; j < mList.size(); j++) {
				if (selectAddress.contains(mList.get(j))) {
					position = j;
				}
			}
		}
	}

	final void initCity() {
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 打开gps
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				try{
					if (location != null) {
						mlocation = location.getProvince();
						// A province reported as the literal text "null" is treated the same as an
						// empty one, and both clear the label.
						if ("null".equals(mlocation)
								|| TextUtils.isEmpty(mlocation)) {
							mAddress.setText("");
						} else {
							// The reported name is replaced by the first list entry it contains,
							// e.g. "广东省" becomes "广东". If no entry matches, the raw province text
							// is shown and kept.
							for (int j = 0; j < mList.size(); j++) {
								if (mlocation.contains(mList.get(j))) {
									mlocation = mList.get(j);
									break;
								}
							}
							mAddress.setText(mlocation);
						}
						// Stopping after the first usable fix means the location is read once per
						// start.
						mLocationClient.stop();
					}else {
						// A null result stops this LocationClient, starts a new one and tries again.
						mLocationClient.stop();
						initCity();
					}
				}catch(Exception e){
					// A failure inside the callback shows a toast and stops further updates.
					if(mLocationClient!=null){
						AbToastUtil.showToast(mContext, "获取地理位置失败");
						mLocationClient.stop();
					}
				}
			}
		});
		mLocationClient.start();
		
	}
	
	

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.select_address);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white_light_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mImageView = new ImageView(mContext);
		mImageView.setImageResource(R.drawable.down_btn_bg);
		// 在标题栏添加右侧自定义按钮
		mAbTitleBar.addRightView(mImageView);

	}

	@OnClick(R.id.tv_address)
	public void clickCurrentAddress(View v) {
		// An empty mlocation means no usable fix has arrived yet.
		if (TextUtils.isEmpty(mlocation)) {
			AbToastUtil.showToast(mContext, "当前位置不可用,请稍后");
		} else {
			// Callers of type "supplier" and "demand" get the name by broadcast on separate
			// actions. All other callers, including those with no type, get it as the activity
			// result.
			if ("supplier".equals(mType)) {
				Intent selectAddress = new Intent(
						"com.talnevel.app.qky.SELECT_ADDRESS");
				selectAddress.putExtra(SELECTADDRESSLIST, mlocation);
				sendBroadcast(selectAddress);
			} else if ("demand".equals(mType)) {
				Intent selectAddress = new Intent(
						"com.talnevel.app.qky.SELECT_ADDRESS_DEMAND");
				selectAddress.putExtra(SELECTADDRESSLIST, mlocation);
				sendBroadcast(selectAddress);
			} else {
				Intent intent = new Intent();
				intent.putExtra(SELECTADDRESSLIST, mlocation);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}

	/**
	 * The field initializer runs when the activity is constructed, so this is already -1 when
	 * onCreate calls addListText. It stays -1 when nothing in the previous choice matches, and
	 * then no item is preselected.
	 */
	private int position = -1;// 设置默认选择项

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is set up before the layout is set and before initCity creates a
		// LocationClient.
		SDKInitializer.initialize(getApplication());
		setAbContentView(R.layout.activity_address);
		ViewUtils.inject(this);
		mContext = this;
		
		Intent intent = getIntent();
		// If the extras bundle is missing, the exception is ignored and selectAddress and mType
		// stay null. The result is no preselection, "全国" is listed, and the answer returns through
		// setResult.
		try {
			selectAddress = (String) intent.getExtras().get(SELECTADDRESSLIST);
			mType = intent.getStringExtra("type");
		} catch (Exception e) {

		}

		// The order matters: addListText fills mList and position, which initCity's listener and
		// the adapter below both use.
		addListText();
		initCity();
		initTitleBar();

		mBySearchCompanyAddressAdapter = new BySearchCompanyAddressAdapter(
				mContext, mList);
		if (position != -1)
			mBySearchCompanyAddressAdapter.setSelectItem(position);
		mGridView.setAdapter(mBySearchCompanyAddressAdapter);
		mGridView.setOnItemClickListener(BySearchCompanyAddressActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Stops location updates if the screen closes before a fix has arrived.
		if(mLocationClient!=null){
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		mBySearchCompanyAddressAdapter.setSelectItem(pos);

		// The field now holds the tapped name. The Intent locals below reuse the name
		// selectAddress and shadow it, which is why those branches read this.selectAddress.
		selectAddress = (String) mBySearchCompanyAddressAdapter.getItem(pos);
		// The highlight is refreshed before the result is sent.
		mBySearchCompanyAddressAdapter.notifyDataSetInvalidated();

		if (mAddress == null) {
			Toast.makeText(mContext, "请选择地区", Toast.LENGTH_LONG).show();
		} else {
			if ("supplier".equals(mType)) {
				Intent selectAddress = new Intent(
						"com.talnevel.app.qky.SELECT_ADDRESS");
				selectAddress
						.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST,
								this.selectAddress);
				sendBroadcast(selectAddress);
			} else if ("demand".equals(mType)) {
				Intent selectAddress = new Intent(
						"com.talnevel.app.qky.SELECT_ADDRESS_DEMAND");
				selectAddress
						.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST,
								this.selectAddress);
				sendBroadcast(selectAddress);
			} else {
				Intent intent = new Intent();
				intent.putExtra(SELECTADDRESSLIST, selectAddress);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng page end here pairs with the page start in onResume under the same page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("BySearchCompanyAddressActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BySearchCompanyAddressActivity");
		
	}
}
