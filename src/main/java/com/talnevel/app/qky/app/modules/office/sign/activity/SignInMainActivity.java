/*
 * Hosts two sign-in tabs in a swipeable pager, indoor on page 0 and external on page 1, and feeds
 * both fragments the device's location. onCreate initialises the map SDK, injects the views,
 * starts locating through initViews, and then builds the fragment list. Each location fix written
 * by the listener stores the address, longitude and latitude here and pushes them into both
 * fragments. Tab clicks and onPageSelected keep mIndex, the tab highlight and the right title text
 * in step, and mIndex decides what the right title button opens. A RESULT_OK from the place-report
 * screen makes the external fragment reload its parameters.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.Marker;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.office.sign.fragment.SigninExternalFragment;
import com.talnevel.app.qky.app.modules.office.sign.fragment.SigninIndoorFragment;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.HackyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到主界面
 */
public class SignInMainActivity extends BaseActivity implements
                OnPageChangeListener {

        private Context mContext;
        private static final String TAG = "SignInMainActivity";

        /**
         * These indices must match the order in which fragments are added to mFragments, because
         * the casts, setCurrentItem and the page switch all rely on it.
         */
        private static final int SIGNIN_INDOOR = 0; // 内部
        private static final int SIGNIN_EXTERNAL = 1; // 外部
        /**
         * Written by both tab clicks and onPageSelected, and read by onTitleRight to pick the
         * screen to open.
         */
        private int mIndex = 0; // 记录当前位置
        /**
         * 存放Fragment(标签栏)支持swipe
         */
        @ViewInject(2131230944)
        private HackyViewPager mViewPager;

        private ApplyViewPagerAdapter mApplyViewPagerAdapter;
        @ViewInject(R.id.right)
        private TextView mTitleRight;
        /**
         * 内部考勤
         */
        @ViewInject(R.id.signin_indoor)
        private TextView mTextSianinIndoor;
        @ViewInject(R.id.indoor_view)
        private View mViewSianinIndoor;

        /**
         * 外部考勤
         */
        @ViewInject(R.id.signin_external)
        private TextView mTextSianinExternal;
        @ViewInject(R.id.external_view)
        private View mViewSianinExternal;

        /**
         * Fragment集合
         */
        List<Fragment> mFragments;
        /**
         * Progress dialog shown while locating. It is created on the first getMyLocation call and
         * shown again on later calls if it has been dismissed.
         */
        public Dialog mDialog;
        Marker mMarker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                SDKInitializer.initialize(getApplication());
                setAbContentView(R.layout.activity_sign_in);
                ViewUtils.inject(this);
                mContext = this;
                
                initViews();
                mFragments = new ArrayList<Fragment>();
                mFragments.add(new SigninIndoorFragment());
                mFragments.add(new SigninExternalFragment());

                mApplyViewPagerAdapter = new ApplyViewPagerAdapter(
                                getSupportFragmentManager(), mContext, mFragments);
                mViewPager.setAdapter(mApplyViewPagerAdapter);
                mViewPager.setOnPageChangeListener(this);
                

        }
        /**
         * Created in initViews, started by getMyLocation and stopped in onDestroy.
         */
        private LocationClient mLocClient;
        private void initViews() {
                mLocClient = new LocationClient(mContext);
                getMyLocation();
               
        }
        /**
         * 获取个人所在地理位置
         */
        protected String mlocation;
        /**
         * lon and lat hold the latest fix in bd09ll coordinates, and mlocation holds its address
         * string. onTitleRight passes all three to SignReportPlaceActivity; before the first fix
         * they remain 0, 0 and null.
         */
        double lon;
        double lat ;
        /**
         * Shows the progress dialog, configures the client for GPS, high accuracy, bd09ll
         * coordinates and address lookup, registers a new listener and starts the client. Every
         * call registers one more listener on the same client.
         */
        final void getMyLocation() {
                
                if (mDialog == null) {
                    mDialog = QkyCommonUtils.createProgressDialog(mContext, "定位中...");
                    mDialog.show();
                } else if(!mDialog.isShowing()){
                    mDialog.show();
                }
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                //设置定位模式
                option.setLocationMode(LocationMode.Hight_Accuracy);
                //设置坐标类型
                option.setCoorType("bd09ll");
                // A scan span of 30000 ms asks for a fix every 30 seconds, so the listener runs
                // repeatedly and each new fix is pushed into both fragments again.
                option.setScanSpan(30000);
                option.setIsNeedAddress(true);
                
                mLocClient.setLocOption(option);
                mLocClient.registerLocationListener( new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                        // Any exception thrown while dismissing is swallowed, so the fix is still
                        // processed afterwards.
                        try {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            } catch (Exception ex) {
                    
                            }
                    // On a null fix, this listener unregisters itself and getMyLocation runs
                    // again, which shows the dialog and registers a fresh listener.
                    if(location==null){
                        mLocClient.unRegisterLocationListener(this);
                        getMyLocation();
                    }else{
                        mlocation = location.getAddrStr();
                        lon= location.getLongitude();
                        lat = location.getLatitude();
                        //给室内签到提供参数
                        SigninIndoorFragment f =(SigninIndoorFragment) mFragments.get(0);
                        if (f != null) {
                            f.setLat(lat);
                            f.setLon(lon);
                            f.setmAddress(mlocation);
                            f.getParameter();
                            f.getLocation();
                        }
                        //给外勤签到提供参数
                        SigninExternalFragment fe=(SigninExternalFragment) mFragments.get(1);
                        if (fe != null) {
                            fe.setLat(lat);
                            fe.setLon(lon);
                            fe.setmAddress(mlocation);
                            fe.getParameter();
                            fe.getLocation();
                        }
                         
                    }
                }
               });
               mLocClient.start();
        }

        @Override
        protected void onResume() {
                super.onResume();
                // 统计用户访问某个界面的页面停留时长
                MobclickAgent.onPageStart(TAG);
                MobclickAgent.onResume(this);
        }

        @Override
        protected void onPause() {
                super.onPause();
                // 统计用户访问某个界面的页面停留时长
                MobclickAgent.onPageEnd(TAG);
                MobclickAgent.onPause(this);
        }

        @OnClick(R.id.left_icon)
        public void onTitleLeft(View v) {
                finish();
        }

        @OnClick(R.id.signin_external)
        public void onSigninExternalClick(View v) {
            // Applies the same state as onPageSelected case 1. If setCurrentItem actually changes
            // the page, the pager calls onPageSelected, which repeats these steps.
            mIndex = SIGNIN_EXTERNAL;
            mViewPager.setCurrentItem(SIGNIN_EXTERNAL);

            mTextSianinIndoor.setTextColor(getResources().getColor(
                    R.color.normal_text));
            mViewSianinIndoor.setVisibility(View.GONE);
            mTextSianinExternal.setTextColor(getResources().getColor(
                    R.color.button_blue_bg));
            mViewSianinExternal.setVisibility(View.VISIBLE);
            // The right title text follows the tab, matching what onTitleRight opens for that
            // mIndex.
            mTitleRight.setText(R.string.external_work_about);

            SigninExternalFragment f = (SigninExternalFragment) mFragments
                    .get(SIGNIN_EXTERNAL);
            if (f != null) {
                f.scrollToTop();
            }

        }

        @OnClick(R.id.signin_indoor)
        public void onSigninIndoorClick(View v) {
            mIndex = SIGNIN_INDOOR;
            mViewPager.setCurrentItem(SIGNIN_INDOOR);
            
            mTextSianinIndoor.setTextColor(getResources().getColor(
                    R.color.button_blue_bg));
            mViewSianinIndoor.setVisibility(View.VISIBLE);
            mTextSianinExternal.setTextColor(getResources().getColor(
                    R.color.normal_text));
            mViewSianinExternal.setVisibility(View.GONE);
            mTitleRight.setText(R.string.activity_signin_more);

            SigninIndoorFragment f = (SigninIndoorFragment) mFragments
                    .get(SIGNIN_INDOOR);
            if (f != null) {
                f.scrollToTop();
            }
        }

        @OnClick(R.id.right)
        public void onTitleRight(View v) {
            Intent intent = null;

            // The indoor tab opens the history list. The external tab opens the place report with
            // the current fix and request code 1, the code onActivityResult checks for.
            switch (mIndex) {
            case SIGNIN_INDOOR:
                intent = new Intent(mContext, SignMoreActivity.class);
                startActivity(intent);
                break;
            case SIGNIN_EXTERNAL:
                intent = new Intent(mContext, SignReportPlaceActivity.class);
                intent.putExtra("mlocation", mlocation);
                intent.putExtra("lon", lon);
                intent.putExtra("lat", lat);
                startActivityForResult(intent, 1);

                break;
            default:
                break;
            }

        }
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                Intent data) {
            // Only request code 1 with RESULT_OK triggers a reload of the external fragment's
            // parameters; every other request code is handed to the superclass.
            switch (requestCode) {
            case 1:
                if(resultCode == RESULT_OK){
                    SigninExternalFragment f = (SigninExternalFragment) mFragments
                            .get(1);
                    if (f != null) {
                        f.initParams();
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }

        /**
         * Scroll state and offset need no handling; tab state changes only when a page is
         * selected.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes as well as for the tab clicks above, keeping mIndex correct either
            // way.
            switch (position) {
            case SIGNIN_INDOOR:
                mIndex = SIGNIN_INDOOR;
                mTextSianinIndoor.setTextColor(getResources().getColor(
                        R.color.button_blue_bg));
                mViewSianinIndoor.setVisibility(View.VISIBLE);
                mTextSianinExternal.setTextColor(getResources().getColor(
                        R.color.normal_text));
                mViewSianinExternal.setVisibility(View.GONE);
                mTitleRight.setText(R.string.activity_signin_more);
                SigninIndoorFragment f = (SigninIndoorFragment) mFragments
                        .get(SIGNIN_INDOOR);
                if (f != null) {
                    f.scrollToTop();
                }
                break;
            case SIGNIN_EXTERNAL:
                mIndex = SIGNIN_EXTERNAL;
                mTextSianinIndoor.setTextColor(getResources().getColor(
                        R.color.normal_text));
                mViewSianinIndoor.setVisibility(View.GONE);
                mTextSianinExternal.setTextColor(getResources().getColor(
                        R.color.button_blue_bg));
                mViewSianinExternal.setVisibility(View.VISIBLE);
                mTitleRight.setText(R.string.external_work_about);
                SigninExternalFragment f2 = (SigninExternalFragment) mFragments
                        .get(SIGNIN_EXTERNAL);
                if (f2 != null) {
                    f2.scrollToTop();
                }
                break;
            default:
                break;
            }

        }

    
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Stopping the client ends the 30-second location requests when the activity is
            // destroyed.
            if (mLocClient != null)
                mLocClient.stop();
        }

    }
