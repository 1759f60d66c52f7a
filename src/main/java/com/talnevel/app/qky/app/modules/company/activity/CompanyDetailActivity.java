/*
 * Displays one company's details, a map of its location, call buttons and an add-to-CRM action.
 * onCreate takes the company from the launching intent's "company" extra, fills the text views
 * from it and asks the server for a fuller record. When that reply arrives it replaces the
 * company, refreshes the views and starts one Baidu geocoder search. The geocoder reports back
 * through this activity's two result callbacks, which place a single marker and centre the map.
 * The detail request and the add-to-CRM request both write into the same request-parameter object
 * from the base activity, and the coordinates taken from the reply are what the map buttons pass
 * on to CompanyMapActivity.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import com.talnevel.app.qky.app.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ShowToast")
public class CompanyDetailActivity extends BaseActivity implements OnGetGeoCoderResultListener{

    /**
     * Log tag for the detail-reply logging.
     */
    private static final String TAG = "CompanyDetailActivity";
    @ViewInject(R.id.company_name)
    private TextView mCompanyNameText;
    @ViewInject(R.id.company_desc_company_name)
    private TextView mCompanydesNameText;
    @ViewInject(R.id.text_viewpager_company_updatetime)
    private TextView mUpdateTimeText;
    @ViewInject(R.id.company_desc_company_type_text)
    private TextView mCompanyTypeText;
    @ViewInject(R.id.company_desc_company_zipcode_text)
    private TextView mCompanyZipCodeText;
    @ViewInject(R.id.company_desc_company_pattern_text)
    private TextView mCompanyModeText;
    @ViewInject(R.id.company_desc_company_size_text)
    private TextView mCompanySizeText;
    @ViewInject(R.id.company_desc_company_product_text)
    private TextView mCompanyProductText;
    @ViewInject(R.id.company_desc_company_address_text)
    private TextView mCompanyAddressText;
    @ViewInject(R.id.company_desc_company_contactname_text)
    private TextView mCompanyContactNameText;
    @ViewInject(R.id.company_desc_company_phone_text)
    private TextView mCompanyContactMobileText;
    @ViewInject(R.id.company_desc_company_post_text)
    private TextView mCompanyContactPostText;
    @ViewInject(R.id.company_desc_company_qq_text)
    private TextView mCompanyContactQQText;
    @ViewInject(R.id.company_desc_company_fax_text)
    private TextView mCompanyContactFaxText;
    @ViewInject(R.id.company_desc_company_email_text)
    private TextView mCompanyContactEmailText;
    @ViewInject(R.id.company_desc_company_tel_text)
    private TextView mCompanyContactPhoneText;
    @ViewInject(R.id.company_desc_text)
    private TextView mCompanyDesText;

    /**
     * City passed to forward geocoding together with mAddress; it stays empty in this class, so
     * only mAddress differs between searches.
     */
    String mCity = "";
    GeoCoder mSearch = null;
    BaiduMap mBaiduMap = null;
    MapView mMapView = null;
    /**
     * Company currently shown: first the intent extra, then the server record once the detail
     * reply parses to a non-null company.
     */
    Company mCompany;
    Context mContext;
    /**
     * Filled only by the detail reply; it stays null until then, including when the reply's code
     * is "0".
     */
    String mAddress;
    /**
     * Both 0 means no coordinates are known. The detail reply then geocodes the address instead,
     * and the map buttons pass 0, 0 on.
     */
    double lon , lat;
    /**
     * Number last handed to the dialer, either the contact mobile or the company phone.
     */
    String telnum = "";

    /**
     * Last company parsed from the detail reply; it is checked for null before it replaces
     * mCompany.
     */
    Company mServerCompany;
    /**
     * Progress dialog for the add-to-CRM request, created on the first request and reused
     * afterwards.
     */
    public Dialog mDialog;
    /**
     * Add-to-CRM button with its icon and label; all three are restyled, and the button is
     * disabled, once the server confirms the add.
     */
    @ViewInject(R.id.company_detail_add_crm)
    LinearLayout addCRMLinear;
    @ViewInject(R.id.company_detail_add_crm_icon)
    ImageView addCRMImage;
    @ViewInject(R.id.company_detail_add_crm_text)
    TextView addCRMText;

    private AbTitleBar mAbTitleBar;

    /**
     * Needs mContext already set, because the right-side icon view is built from it; onCreate
     * calls this only after assigning mContext.
     */
    private void initTitleBar(){
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.company_detail_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.bg_header);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        ImageView rightimg = new ImageView(mContext);
        rightimg.setImageResource(R.drawable.ic_action_group);
        mAbTitleBar.addRightView(rightimg);
    }

    /**
     * Opens CompanyMapActivity with the current coordinates and address; before the detail reply
     * sets them, lat and lon are 0 and mAddress is null.
     */
    @OnClick(R.id.company_detail_viewpager_map_lay)
    private void clickMap(View v){
        Intent intent = new Intent(mContext,CompanyMapActivity.class);
        intent.putExtra("lat",lat);
        intent.putExtra("lon",lon);
        intent.putExtra("mAddress",mAddress);
        startActivity(intent);
    }

    /**
     * Same hand-off as clickMap, bound to the map icon instead of the map area.
     */
    @OnClick(R.id.company_detail_amp_img)
    private void clickIcon(View v){
        Intent intent = new Intent(mContext,CompanyMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("mAddress", mAddress);
        startActivity(intent);
    }

    /**
     * Sends an add-to-CRM request for mCompany. The identity list is cached on the application and
     * read from the local database only when the cache is null. listid and userid are added only
     * when their parts exist, so a missing identity leaves them out of the request instead of
     * failing.
     */
    @SuppressLint("ShowToast")
    @OnClick(R.id.company_detail_add_crm)
    private void addToCRM(View v){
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
        mAbRequestParams.put("companyid", mCompany.getCompanyid());
        // The progress dialog and the result handling live in CompanyAddToCRMListener.
        mQkyApplication.mQkyHttpConfig.qkyCompanyAddCRM(mAbRequestParams,new CompanyAddToCRMListener(this, mContext));

    }

    /**
     * With both numbers set, the user picks one in a dialog. With only one set, the dialer opens
     * directly; ACTION_DIAL pre-fills the number and does not place the call. With neither set, a
     * toast says no number is on file. For example, an empty mobile and a non-empty phone take the
     * third branch, so telnum becomes the phone.
     */
    @OnClick(R.id.company_detail_phone_img)
    private void callPhone(View v){
        if (!TextUtils.isEmpty(mCompany.getUsermobile()) && !TextUtils.isEmpty(mCompany.getPhone())){
            showPhoneDialog();
        }else if (!TextUtils.isEmpty(mCompany.getUsermobile())) {
            telnum = mCompany.getUsermobile();
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + telnum));
            mContext.startActivity(intent);
        }else if (!TextUtils.isEmpty(mCompany.getPhone())){
            telnum = mCompany.getPhone();
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + telnum));
            mContext.startActivity(intent);
        }else{
            Toast.makeText(mContext,"您选择的公司没有预留电话号码",Toast.LENGTH_LONG).show();
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setAbContentView inflates the layout that
        // contains the MapView, otherwise the map view cannot be created.
        SDKInitializer.initialize(getApplication());
        setAbContentView(R.layout.act_company_detail);
        // Fills the @ViewInject fields and binds the @OnClick methods. It must follow setting the
        // content view and come before initViews, which writes to those fields.
        ViewUtils.inject(this);
        mContext = this;
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null){
            mCompany = (Company) intent.getExtras().get("company");
        }

        // Without a company nothing is set up and the activity closes; mMapView and mSearch stay
        // null, which is why onDestroy checks them.
        if (mCompany == null){
            finish();
        }else {
            initTitleBar();
            initViews();

            // The reply handler calls mSearch, which is created further down in this same method.
            requestCommendCompany();

            mMapView = (MapView) findViewById(R.id.company_mapview);
            mBaiduMap = mMapView.getMap();
            // Zoom 11 is applied before any location is known; the geocode callbacks later move
            // only the centre, so this zoom is kept.
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
            mBaiduMap.animateMapStatus(msu);
            mMapView.showZoomControls(false);
            mSearch = GeoCoder.newInstance();

            // 地址解析（地址转换为对应的经纬度）
            mSearch.setOnGetGeoCodeResultListener(this);
        }

    }

    /**
     * 显示公司信息
     */
    final void initViews() {
        // Runs for the intent's company and again after the detail reply. Every view is set even
        // when its value is empty, so text from the earlier company does not linger. Name, address
        // and description prefer the "res" variant and fall back to the plain one.
        if (mCompany != null) {
            if (!TextUtils.isEmpty(mCompany.getCompanynameres())) {
                mCompanyNameText.setText(mCompany.getCompanynameres());
                mCompanydesNameText.setText(mCompany.getCompanynameres());
            }else if (!TextUtils.isEmpty(mCompany.getCompanyname())) {
                mCompanyNameText.setText(mCompany.getCompanyname());
                mCompanydesNameText.setText(mCompany.getCompanyname());
            }else {
                mCompanyNameText.setText("");
                mCompanydesNameText.setText("");
            }

            // The label prefix stays even when there is no time.
            if (!TextUtils.isEmpty(mCompany.getUpdatetime())) {
                mUpdateTimeText.setText("更新时间："+mCompany.getUpdatetime());
            }else {
                mUpdateTimeText.setText("更新时间：");
            }

            if (!TextUtils.isEmpty(mCompany.getCompanytype())) {
                mCompanyTypeText.setText(mCompany.getCompanytype());
            }else {
                mCompanyTypeText.setText("");
            }

            if (!TextUtils.isEmpty(mCompany.getZipcode())) {
                mCompanyZipCodeText.setText(mCompany.getZipcode());
            }else {
                mCompanyZipCodeText.setText("");
            }

            if (!TextUtils.isEmpty(mCompany.getModel())) {
                mCompanyModeText.setText(mCompany.getModel());
            }else {
                mCompanyModeText.setText("");
            }

            if (!TextUtils.isEmpty(mCompany.getPersonnum())) {
                mCompanySizeText.setText(mCompany.getPersonnum());
            }else {
                mCompanySizeText.setText("");
            }

            if (!TextUtils.isEmpty(mCompany.getMjbusi())) {
                mCompanyProductText.setText(mCompany.getMjbusi());
            }else {
                mCompanyProductText.setText("");
            }

            if (!TextUtils.isEmpty(mCompany.getAddressres())) {
                mCompanyAddressText.setText(mCompany.getAddressres());
            }else if (!TextUtils.isEmpty(mCompany.getAddress())) {
                mCompanyAddressText.setText(mCompany.getAddress());
            }else {
                mCompanyAddressText.setText("");
            }

            if (!TextUtils.isEmpty(mCompany.getUsername())) {
                mCompanyContactNameText.setText(mCompany.getUsername());
            }else {
                mCompanyContactNameText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getUsermobile())) {
                mCompanyContactMobileText.setText(mCompany.getUsermobile());
            }else {
                mCompanyContactMobileText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getPost())) {
                mCompanyContactPostText.setText(mCompany.getPost());
            }else {
                mCompanyContactPostText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getQq())) {
                mCompanyContactQQText.setText(mCompany.getQq());
            }else {
                mCompanyContactQQText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getFax())) {
                mCompanyContactFaxText.setText(mCompany.getFax());
            }else {
                mCompanyContactFaxText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getEmail())) {
                mCompanyContactEmailText.setText(mCompany.getEmail());
            }else {
                mCompanyContactEmailText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getPhone())) {
                mCompanyContactPhoneText.setText(mCompany.getPhone());
            }else {
                mCompanyContactPhoneText.setText("");
            }
            if (!TextUtils.isEmpty(mCompany.getCompanydescres())) {
                mCompanyDesText.setText(mCompany.getCompanydescres());
            }else if (!TextUtils.isEmpty(mCompany.getCompanydesc())) {
                mCompanyDesText.setText(mCompany.getCompanydesc());
            }else {
                mCompanyDesText.setText("");
            }
        }

    }

    /**
     * Asks for the full record of mCompany by its id, with comefrom sent as "1"; the reply goes to
     * GetCompanyDetailListener.
     */
    private void requestCommendCompany() {
        mAbRequestParams.put("companyid", mCompany.getCompanyid());
        mAbRequestParams.put("comefrom", "1");
        mQkyApplication.mQkyHttpConfig.qkyGetCompanyDetail(mAbRequestParams,new GetCompanyDetailListener(this));

    }

    /**
     * Handles the detail reply: it updates mCompany, mAddress and the coordinates, refreshes the
     * views, then always starts exactly one geocoder search.
     */
    class GetCompanyDetailListener extends AbStringHttpResponseListener {

        final CompanyDetailActivity activity;

        GetCompanyDetailListener(CompanyDetailActivity activity) {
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
        	LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());

        	JSONObject json = JSON.parseObject(content);
            if (json != null) {
                // Code "0" leaves the company and coordinates unchanged; any other code is taken
                // to carry the company JSON under "showmess".
                if ("0".equals(json.getString("code"))) {
                    AbLogUtil.i(activity.mContext, "code = 0");
                } else {
                	mServerCompany = JSON.parseObject(json.getString("showmess"), Company.class);
                	AbLogUtil.i(TAG, "mServerCompany = " + mServerCompany);
                    if(mServerCompany != null){
                        mCompany = mServerCompany;
                        try {
                        	// The address is taken first. lon and lat are updated together only
                        	// when both parse; otherwise both keep their previous values.
							mAddress = mCompany.getAddressres();
                        	double newLon = Double.parseDouble(mCompany.getLongitude());
                            double newLat = Double.parseDouble(mCompany.getLatitude());
                            lon = newLon;
                            lat = newLat;
							AbLogUtil.i(TAG, "mCompany = " + mCompany);
							
						} catch (Exception e) {
						}
                        
                        // Reached even when the coordinates failed to parse, because the exception
                        // is caught above, so the views always show the server record.
                        initViews();
                    }
                }
            }

            // Both coordinates at 0 counts as unknown. For example, an empty longitude makes
            // parsing fail, lat and lon stay 0, and mAddress is forward-geocoded to a point. With
            // longitude "116.4" and latitude "39.9", the else branch reverse-geocodes LatLng(39.9,
            // 116.4). In both cases the marker is placed by the matching result callback.
            if (lat == 0
                    && lon == 0) {
                mSearch.geocode(new GeoCodeOption()
                .city(mCity).address(mAddress));
            } else {
                try {
                    if (lat != 0
                            || lon != 0) {
                        LatLng ptCenter = new LatLng(lat, lon);
                        // 反Geo搜索
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(ptCenter));
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Failure only logs, so no geocoding runs and the map keeps its initial view.
         */
        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
        	AbLogUtil.i(activity.mContext, "获取推荐公司列表失败");
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        }
    }

    /**
     * The map view and geocoder are released before super; both are null when onCreate finished
     * early.
     */
    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * On a null or failed result the map is left as it is. Otherwise all overlays are cleared so
     * that only one marker remains, and the map is marked and centred on the found point.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.qky_poi_icon)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    /**
     * Handled the same way as forward results, using the location this result reports.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.qky_poi_icon)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    /**
     * MapView has to follow the activity lifecycle. The page end is reported before the session
     * pause, the reverse of the order in onResume.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("CompanyDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The map view resumes first; the session resume is recorded before the page start, pairing
     * with onPause.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyDetailActivity");
    }
    
    /**
     * Handles the add-to-CRM reply and shows the shared progress dialog while the request runs.
     */
    class CompanyAddToCRMListener extends BaseListener {
        final CompanyDetailActivity activity;

        public CompanyAddToCRMListener(CompanyDetailActivity activity,
                Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onStart() {
            // The dialog is created once and reused by later requests; it is shown again only if
            // it is not already visible.
            if (activity.mDialog == null) {
                activity.mDialog = QkyCommonUtils.createProgressDialog(
                        activity.mContext, "发送中...");
                activity.mDialog.show();
            } else {
                if (!activity.mDialog.isShowing()) {
                    activity.mDialog.show();
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            JSONObject json = JSON.parseObject(content);
            // Code "1" means the company was added: the button switches to its added look and is
            // disabled so the same company cannot be sent again. Any other code shows the server's
            // "msg" text.
            if ("1".equals(json.getString("code"))) {
               AbToastUtil.showToast(activity.mContext, "添加成功");
              activity.addCRMLinear.setBackgroundResource(R.drawable.btn_add_crm);
              activity.addCRMImage.setImageResource(R.drawable.ic_add_crm_red);
              activity.addCRMText.setText(R.string.crm_added);
              activity.addCRMText.setTextColor(activity.mContext.getResources()
            .getColor(R.color.crm_text_on));
           activity.addCRMLinear.setEnabled(false);
            } else {
               AbToastUtil.showToast(activity.mContext, json.getString("msg"));
            }
            AbLogUtil.i(activity.mContext, json.toString());
        }

        @Override
        public void onFinish() {
            // Any exception from dismissing is swallowed, so finishing the request never throws.
            try {
                if (activity.mDialog != null) {
                    activity.mDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            // BaseListener's failure handling runs first, then the status code is logged.
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        }
    }

    /**
     * Lets the user choose between the company phone and the contact mobile; callPhone opens it
     * only when both are non-empty.
     */
    @SuppressLint("InflateParams")
    private void showPhoneDialog(){
        LinearLayout dialogView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.dialog_select_mobile_or_phone, null);
        TextView textTitle = (TextView)dialogView.findViewById(R.id.dialog_select_title_text);
        TextView textPhone = (TextView)dialogView.findViewById(R.id.tel);
        TextView textMobile = (TextView)dialogView.findViewById(R.id.mobile);
        textTitle.setText(R.string.dialog_select_title_str);
        textPhone.setText(mCompany.getPhone());
        textMobile.setText(mCompany.getUsermobile());

        final Dialog dialog = new Dialog(mContext,R.style.qky_dialog_backgroup);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        // Each choice stores its number in telnum, opens the dialer with it and closes the dialog.
        textPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telnum = mCompany.getPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + telnum));
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        textMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telnum = mCompany.getUsermobile();
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + telnum));
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

    }

}
