/*
 * Shows one place on a Baidu map with a marker. onCreate initialises the map SDK, reads lat, lon
 * and mAddress from the intent and zooms to level 16. It then geocodes the address when both
 * coordinates are 0, and otherwise reverse-geocodes the coordinates. Both geocoder callbacks,
 * implemented by this activity, clear the map, add a marker and center on the result. The
 * MapView's pause, resume and destroy calls follow the activity lifecycle.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ab.view.titlebar.AbTitleBar;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 公司地图
 * 
 */
public class CompanyMapActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    private static final String TAG = "CompanyMapActivity";
    private AbTitleBar mAbTitleBar;
    private Context mContext;
    /**
     * Stays an empty string, so an address lookup depends only on mAddress.
     */
    private String mCity = "";
    GeoCoder mSearch = null;
    private double lat;
    private double lon;
    private String mAddress;

    BaiduMap mBaiduMap = null;
    MapView mMapView = null;

    /**
     * Sets title, background, white text and back logo. It also adds a right-side image with no
     * click handling attached here.
     */
    private void initTitleBar() {
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.qky_title_map);
        mAbTitleBar.setTitleBarBackground(R.drawable.title_bar_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.WHITE));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        ImageView mImageView = new ImageView(mContext);
        mImageView.setImageResource(R.drawable.title_btn_news);
        mAbTitleBar.addRightView(mImageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用地图sdk前需先初始化
        SDKInitializer.initialize(getApplication());
        // The layout contains the MapView, which needs the SDK initialised just above.
        setAbContentView(R.layout.company_activity_map);
        ViewUtils.inject(this);
        mContext = this;
        initTitleBar();
        Intent mIntent = getIntent();
        if(null != mIntent){
            // Missing extras default to 0, so a point at exactly 0,0 counts as having no
            // coordinates.
            lat = mIntent.getDoubleExtra("lat", 0);
            lon = mIntent.getDoubleExtra("lon", 0);
            mAddress = mIntent.getStringExtra("mAddress");
        }
        mMapView = (MapView)findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.animateMapStatus(msu);
        // 初始化搜索模块，注册搜索事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // Only both values being 0 selects the address lookup. For example, lat 0 with lon 116.4
        // still takes the reverse-geocode branch.
        if((lat==0)&&(lon==0)){
            //没有经纬度时按地址解析
            mSearch.geocode(new GeoCodeOption().city(mCity).address(mAddress));
        }else{//有经纬度时
            // An exception here is swallowed, leaving the map with no marker at its default
            // center.
            try {
                if ((lat != 0) || (lon != 0)) {
                    LatLng gpsLatLngBaidu = new LatLng(lat, lon);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(gpsLatLngBaidu));
                }
            } catch (Exception e) {
            }
        }
        
    }
    
    @Override
    protected void onDestroy() {
        // Releases the map view and the geocoder before the activity itself is torn down.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (null != mSearch) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null or failed result returns early, so the map keeps no marker.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // Clearing first keeps exactly one marker on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map)));
        // Centers on the found point without animation, keeping the zoom level set in onCreate.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The same handling as address lookup, but fed by a coordinate lookup; the marker sits at
        // the location the result reports.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own pause and analytics steps; onResume
        // resumes it first as well.
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("CompanyMapActivity");
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyMapActivity");
    }

}
