/*
 * Collects company search criteria and opens the result screen with a trimmed keyword and an area
 * code. The criteria are a product or service keyword, a company name, a Creater name, a street,
 * an industry and a region. Industry and region are chosen on separate screens started with
 * startActivityForResult, and onActivityResult copies their answers into mWhetherSelect,
 * mIndustryStr and mProvinceStr and updates the matching labels. The region name shown on screen
 * is the key into mAreCodeMap; onCreate fills that map through initMap before any click can reach
 * clickSearch, which reads it. clickReset returns the text rows and the industry and region state
 * to their starting values, and onResume/onPause bracket the page for MobclickAgent analytics.
 */
package com.talnevel.app.qky.app.modules.companysearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 查找公司首页面
 */
public class CompanySearchMainActivity extends BaseActivity {

    /**
     * Page name given to MobclickAgent.onPageStart and onPageEnd; both calls use this same string
     * so the start and end of this page pair up.
     */
    private static final String TAG = "CompanySearchMainActivity";

    /**
     * Set to this in onCreate and used as the context for every Intent and the toast built here,
     * so it is null until onCreate has run.
     */
    private Context mContext;

    /**
     * Request code for the industry picker; onActivityResult switches on it, so it must stay
     * different from SELECT_PROVINCE.
     */
    private static final int SELECTINDUSTRYLIST = 0;

    /**
     * Request code for the region picker; onActivityResult matches it, and any code other than
     * these two falls through to BaseActivity.
     */
    private static final int SELECT_PROVINCE = 1;
    /* 业务界面控件 **/
    @ViewInject(R.id.product_service_edit)
    private EditText mProductServiceEdit;

    /**
     * Each text row has an edit field, a clear icon and a text view, declared in that order;
     * onCreate hands each trio to QkyCommonUtils.setTextChangeLinster in the same order.
     */
    @ViewInject(R.id.product_service_clear)
    private ImageView mProductServiceClear;

    @ViewInject(R.id.company_search_main_product_service_text)
    private TextView mProductServiceText;

    @ViewInject(R.id.company_search_main_search_company_name_edit)
    private EditText mSearchCompanyNameEdit;

    @ViewInject(R.id.search_company_name_clear)
    private ImageView mSearchCompanyNameClear;

    @ViewInject(R.id.company_search_main_company_name_text)
    private TextView mSearchCompanyNameText;

    @ViewInject(R.id.company_search_main_search_company_creater_edit)
    private EditText mSearchCompanyCreaterEdit;

    @ViewInject(R.id.search_company_creater_clear)
    private ImageView mSearchCompanyCreaterClear;

    @ViewInject(R.id.company_search_main_creater_text)
    private TextView mSearchCompanyCreaterText;

    /**
     * Label for the industry row; it becomes visible once a picker result with a non-null name
     * arrives, and clickReset sets it to INVISIBLE again.
     */
    @ViewInject(R.id.company_search_main_industry_label_text)
    private TextView mIndustryLabelText;

    @ViewInject(R.id.company_search_main_industry_text)
    private TextView mIndustryText;

    /**
     * Label for the region row; it becomes visible on every RESULT_OK region reply, and clickReset
     * does not change its visibility.
     */
    @ViewInject(R.id.company_search_main_province_label_text)
    private TextView mProvinceLabelText;

    /**
     * Shows mProvinceStr; onCreate sets it to the default "不限" so the row is never blank before a
     * pick.
     */
    @ViewInject(R.id.company_search_main_province_text)
    private TextView mProvinceText;

    @ViewInject(R.id.company_search_main_street_edit)
    private EditText mStreetEdit;

    @ViewInject(R.id.company_search_main_street_clear)
    private ImageView mStreetClear;

    /**
     * Text view of the street row, passed with mStreetEdit and mStreetClear to the shared helper
     * in onCreate.
     */
    @ViewInject(R.id.company_search_main_street_text)
    private TextView mStreetText;

    /* 业务数据参数 */
    private WhetherSelect mWhetherSelect;

    /**
     * Name of the chosen industry, read from mWhetherSelect.getName(); null before the first pick
     * and "" after clickReset.
     */
    private String mIndustryStr;

    /**
     * Display name of the chosen region and also the lookup key into mAreCodeMap; "不限" is the
     * start value and is put back whenever the value would be empty.
     */
    private String mProvinceStr = "不限";

    /**
     * Maps region display names to code strings; initMap fills it once in onCreate and clickSearch
     * is its only reader.
     */
    private HashMap<String, String> mAreCodeMap;

    /**
     * Code found for mProvinceStr at the last search click; it is null when that name is not a key
     * of mAreCodeMap.
     */
    private String mAreCode;
    /* 公司关键字 查找公司公司关键字 */
    private String mKeyWords;

    /**
     * Routes picker replies by request code; a result other than RESULT_OK, for example the user
     * backing out, leaves the earlier choice and labels as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECTINDUSTRYLIST:
                if (resultCode == RESULT_OK) {
                    if (null != data && null != data.getExtras()) {
                        // The picked industry comes back under the same extra key clickIndustry
                        // uses to send the current one, so the next opening of the picker receives
                        // this object.
                        mWhetherSelect = (WhetherSelect) data.getExtras().get(CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
                        // mWhetherSelect is replaced even when the reply has no object or no name,
                        // but the text and label change only when both are present.
                        if (null != mWhetherSelect && null != mWhetherSelect.getName()) {
                            mIndustryStr = mWhetherSelect.getName();
                            mIndustryText.setText(mIndustryStr);
                            // The label is shown only after a named industry arrives, so an empty
                            // row stays without a label.
                            mIndustryLabelText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case SELECT_PROVINCE:
                if (resultCode == RESULT_OK) {
                    // The region picker replies with a plain string under SELECTADDRESSLIST, the
                    // same key clickProvince uses to pass the current region to it.
                    mProvinceStr = data.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
                    // A null or empty reply falls back to "不限", which maps to "0", so a later
                    // search still finds a code.
                    if (TextUtils.isEmpty(mProvinceStr)) {
                        mProvinceStr = "不限";
                    }
                    mProvinceText.setText(mProvinceStr);
                    // Unlike the industry label, this label is shown on every RESULT_OK reply,
                    // including the "不限" fallback.
                    mProvinceLabelText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Request codes not handled here are passed on to BaseActivity.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ViewUtils.inject, because injection looks up the
        // @ViewInject views and binds the @OnClick methods inside this layout.
        setContentView(R.layout.company_search_main);
        ViewUtils.inject(this);
        // Assigned after injection and before any click can fire, so the click handlers always see
        // a non-null context.
        mContext = this;

        // The map must exist before the first search click reads it; building it here ties its
        // lifetime to this activity instance.
        initMap();
        // Each of the four text rows is passed as edit field, clear icon, then text view.
        QkyCommonUtils.setTextChangeLinster(mProductServiceEdit, mProductServiceClear, mProductServiceText);
        QkyCommonUtils.setTextChangeLinster(mSearchCompanyNameEdit, mSearchCompanyNameClear, mSearchCompanyNameText);
        QkyCommonUtils.setTextChangeLinster(mSearchCompanyCreaterEdit, mSearchCompanyCreaterClear, mSearchCompanyCreaterText);
        QkyCommonUtils.setTextChangeLinster(mStreetEdit, mStreetClear, mStreetText);
        // Shows the default "不限" before any region reply has arrived.
        mProvinceText.setText(mProvinceStr);
    }

    @OnClick(R.id.baseback)
    private void clickBack(View v) {
        // Closes the screen without setting a result.
        finish();
    }

    @OnClick(R.id.product_service_clear)
    private void clickProductServiceClear(View v) {
        // Empties the field's Editable in place instead of replacing the text object; the same
        // holds for the other clear handlers.
        mProductServiceEdit.getText().clear();
    }

    @OnClick(R.id.search_company_name_clear)
    private void clickNameClear(View v) {
        mSearchCompanyNameEdit.getText().clear();
    }

    /** 姓名清除 **/
    @OnClick(R.id.search_company_creater_clear)
    private void clickCreaterClear(View v) {
        mSearchCompanyCreaterEdit.getText().clear();
    }

    /** 行业 **/
    @OnClick(R.id.company_search_main_industry)
    private void clickIndustry(View v) {
        // Sends the current mWhetherSelect, which is null before the first pick, so the picker can
        // start from the earlier choice; the reply comes back under SELECTINDUSTRYLIST.
        Intent mIntent = new Intent(mContext, CEOSelectIndustryActivity.class);
        mIntent.putExtra(CEOSelectIndustryActivity.SELECTINDUSTRYLIST, mWhetherSelect);
        // Extra flag the industry picker reads under the key "needall"; this screen always sends
        // true.
        mIntent.putExtra("needall", true);
        startActivityForResult(mIntent, SELECTINDUSTRYLIST);
    }

    /** 省市区 **/
    @OnClick(R.id.company_search_main_province)
    private void clickProvince(View v) {
        // Passes the region name now on screen, "不限" by default, so the picker can start from it;
        // the reply is handled under SELECT_PROVINCE.
        Intent mIntent = new Intent(mContext, BySearchCompanyAddressActivity.class);
        mIntent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, mProvinceStr);
        startActivityForResult(mIntent, SELECT_PROVINCE);

    }

    @OnClick(R.id.company_search_main_street_clear)
    private void clickStreetClear(View v) {
        mStreetEdit.getText().clear();
    }

    /** 重置 **/
    @OnClick(R.id.company_search_main_reset)
    private void clickReset(View v) {
        // 重置所有参数变量
        mProductServiceEdit.getText().clear();
        // Together with the line above and the two below, this empties all four text rows, so a
        // search right after reset stops at the keyword prompt.
        mSearchCompanyNameEdit.getText().clear();
        mSearchCompanyCreaterEdit.getText().clear();
        mStreetEdit.getText().clear();
        // 行业
        mIndustryStr = "";
        // 所在区域
        mProvinceStr = "不限";
        // 隐藏行业标签
        mIndustryLabelText.setVisibility(View.INVISIBLE);
        // 标签内容
        mProvinceText.setText(mProvinceStr);
        // The industry text becomes "", while mWhetherSelect keeps its last object, so reopening
        // the industry picker still sends the previous choice.
        mIndustryText.setText(mIndustryStr);

    }

    /**
     * The result screen receives two extras, "keywords" and "areaCode"; the keyword is the
     * product/service text trimmed of surrounding spaces.
     */
    @OnClick(R.id.company_search_main_search_button)
    private void clickSearch(View v) {
        // 如果未输入关键字 或某个结果提示
        mKeyWords = mProductServiceEdit.getText().toString().trim();
        // 如果所在区域为空，默认不限
        if (TextUtils.isEmpty(mProvinceStr)) {
            // Guards the lookup below so an empty region name becomes the "不限" key.
            mProvinceStr = "不限";
        }
        // Example: "海淀区" gives "110106" and "不限" gives "0"; a name that is not in the map gives
        // null, which is then put into the intent as the areaCode extra.
        mAreCode = mAreCodeMap.get(mProvinceStr);
        // 查找搜索结果界面:如果为空给出提示 否则进入查找结果界面
        if (TextUtils.isEmpty(mKeyWords)) {
            // A keyword made only of spaces trims to "" and also lands here, so the toast shows
            // and no result screen opens.
            AbToastUtil.showToast(mContext, "请输入" + this.getResources().getString(R.string.product_or_service));
        } else {
            // Started with startActivity rather than for a result, so this screen keeps its inputs
            // when the user comes back from the results.
            Intent mIntent = new Intent(mContext, CompanySearchResultAcitivity.class);
            mIntent.putExtra("keywords", mKeyWords);
            mIntent.putExtra("areaCode", mAreCode);
            startActivity(mIntent);
        }

    }

    /**
     * Fills the region table with two catch-all names, then a top-level entry for each region
     * followed by its sub-entries. Keys are display names and must be unique across all regions,
     * because HashMap.put with an existing key replaces the earlier code.
     */
    private void initMap() {
        mAreCodeMap = new HashMap<String, String>();
        // Both catch-all names share "0"; since "不限" is also the start value of mProvinceStr, an
        // untouched region row searches with "0".
        mAreCodeMap.put("不限", "0");
        mAreCodeMap.put("全国", "0");

        // 北京
        mAreCodeMap.put("北京", "110000");// 北京区域
        // For the municipality sections the sub-entries are districts and counties, keyed by their
        // bare names such as "东城区".
        mAreCodeMap.put("东城区", "110101");
        mAreCodeMap.put("西城区", "110102");
        mAreCodeMap.put("朝阳区", "110105");
        mAreCodeMap.put("丰台区", "110106");
        mAreCodeMap.put("石景山区", "110107");
        mAreCodeMap.put("海淀区", "110108");
        mAreCodeMap.put("门头沟区", "110109");
        mAreCodeMap.put("房山区", "110111");
        mAreCodeMap.put("通州区", "110112");
        mAreCodeMap.put("顺义区", "110113");
        mAreCodeMap.put("昌平区", "110114");
        mAreCodeMap.put("大兴区", "110115");
        mAreCodeMap.put("怀柔区", "110116");
        mAreCodeMap.put("平谷区", "110117");
        mAreCodeMap.put("密云县", "110228");
        mAreCodeMap.put("延庆县", "110229");

        // 天津
        mAreCodeMap.put("天津", "120000");// 天津区域
        mAreCodeMap.put("和平区", "120101");
        mAreCodeMap.put("河东区", "120102");
        mAreCodeMap.put("河西区", "120103");
        mAreCodeMap.put("南开区", "120104");
        mAreCodeMap.put("河北区", "120105");
        mAreCodeMap.put("红桥区", "120106");
        mAreCodeMap.put("东丽区", "120110");
        mAreCodeMap.put("西青区", "120111");
        mAreCodeMap.put("津南区", "120112");
        mAreCodeMap.put("北辰区", "120113");
        mAreCodeMap.put("武清区", "120114");
        mAreCodeMap.put("宝坻区", "120115");
        mAreCodeMap.put("滨海新区", "120116");
        mAreCodeMap.put("宁河县", "120221");
        mAreCodeMap.put("静海县", "120223");
        mAreCodeMap.put("蓟县", "120225");

        // 河北
        mAreCodeMap.put("河北", "130000");// 省级选项
        // For the province sections the sub-entries are keyed by their full names as written, such
        // as "石家庄市", so a picker reply must carry exactly that text to find a code.
        mAreCodeMap.put("石家庄市", "130100");
        mAreCodeMap.put("唐山市", "130200");
        mAreCodeMap.put("秦皇岛市", "130300");
        mAreCodeMap.put("邯郸市", "130400");
        mAreCodeMap.put("邢台市", "130500");
        mAreCodeMap.put("保定市", "130600");
        mAreCodeMap.put("张家口市", "130700");
        mAreCodeMap.put("承德市", "130800");
        mAreCodeMap.put("沧州市", "130900");
        mAreCodeMap.put("廊坊市", "131000");
        mAreCodeMap.put("衡水市", "131100");

        // 山西-140000
        mAreCodeMap.put("山西", "140000");// 山西区域
        mAreCodeMap.put("太原市", "140100");
        mAreCodeMap.put("大同市", "140200");
        mAreCodeMap.put("阳泉市", "140300");
        mAreCodeMap.put("长治市", "140400");
        mAreCodeMap.put("晋城市", "140500");
        mAreCodeMap.put("朔州市", "140600");
        mAreCodeMap.put("晋中市", "140700");
        mAreCodeMap.put("运城市", "140800");
        mAreCodeMap.put("忻州市", "140900");
        mAreCodeMap.put("临汾市", "141000");
        mAreCodeMap.put("吕梁市", "141100");

        // 内蒙古-150000
        mAreCodeMap.put("内蒙古", "150000");// 内蒙古区域
        mAreCodeMap.put("呼和浩特市", "150100");
        mAreCodeMap.put("包头市", "150200");
        mAreCodeMap.put("乌海市", "150300");
        mAreCodeMap.put("赤峰市", "150400");
        mAreCodeMap.put("通辽市", "150500");
        mAreCodeMap.put("鄂尔多斯市", "150600");
        mAreCodeMap.put("呼伦贝尔市", "150700");
        mAreCodeMap.put("巴彦淖尔市", "150800");
        mAreCodeMap.put("乌兰察布市", "150900");
        mAreCodeMap.put("兴安盟", "152200");
        mAreCodeMap.put("锡林郭勒盟", "152500");
        mAreCodeMap.put("阿拉善盟", "152900");

        // 辽宁-210000
        mAreCodeMap.put("辽宁", "210000");// 辽宁区域
        mAreCodeMap.put("沈阳市", "210100");
        mAreCodeMap.put("大连市", "210200");
        mAreCodeMap.put("鞍山市", "210300");
        mAreCodeMap.put("抚顺市", "210400");
        mAreCodeMap.put("本溪市", "210500");
        mAreCodeMap.put("丹东市", "210600");
        mAreCodeMap.put("锦州市", "210700");
        mAreCodeMap.put("营口市", "210800");
        mAreCodeMap.put("阜新市", "210900");
        mAreCodeMap.put("辽阳市", "211000");
        mAreCodeMap.put("盘锦市", "211100");
        mAreCodeMap.put("铁岭市", "211200");
        // "朝阳市" here and "朝阳区" under 北京 differ in their last character, so both entries survive as
        // separate keys.
        mAreCodeMap.put("朝阳市", "211300");
        mAreCodeMap.put("葫芦岛市", "211400");

        // 吉林-220000
        mAreCodeMap.put("吉林", "220000");// 吉林区域
        mAreCodeMap.put("长春市", "220100");
        // "吉林市" and the section key "吉林" are separate keys; choosing the bare name gives "220000",
        // and the city gives "220200".
        mAreCodeMap.put("吉林市", "220200");
        mAreCodeMap.put("四平市", "220300");
        mAreCodeMap.put("辽源市", "220400");
        mAreCodeMap.put("通化市", "220500");
        mAreCodeMap.put("白山市", "220600");
        mAreCodeMap.put("松原市", "220700");
        mAreCodeMap.put("白城市", "220800");
        mAreCodeMap.put("延边朝鲜族自治州", "222400");

        // 黑龙江-230000
        mAreCodeMap.put("黑龙江", "230000");// 黑龙江区域
        mAreCodeMap.put("哈尔滨市", "230100");
        mAreCodeMap.put("齐齐哈尔市", "230200");
        mAreCodeMap.put("鸡西市", "230300");
        mAreCodeMap.put("鹤岗市", "230400");
        mAreCodeMap.put("双鸭山市", "230500");
        mAreCodeMap.put("大庆市", "230600");
        mAreCodeMap.put("伊春市", "230700");
        mAreCodeMap.put("佳木斯市", "230800");
        mAreCodeMap.put("七台河市", "230900");
        mAreCodeMap.put("牡丹江市", "231000");
        mAreCodeMap.put("黑河市", "231100");
        mAreCodeMap.put("绥化市", "231200");
        mAreCodeMap.put("大兴安岭地区", "232700");

        // 上海-310000
        mAreCodeMap.put("上海", "310000");// 上海区域
        mAreCodeMap.put("黄浦区", "310101");
        mAreCodeMap.put("徐汇区", "310104");
        mAreCodeMap.put("长宁区", "310105");
        mAreCodeMap.put("静安区", "310106");
        mAreCodeMap.put("普陀区", "310107");
        mAreCodeMap.put("闸北区", "310108");
        mAreCodeMap.put("虹口区", "310109");
        mAreCodeMap.put("杨浦区", "310110");
        mAreCodeMap.put("闵行区", "310112");
        mAreCodeMap.put("宝山区", "310113");
        mAreCodeMap.put("嘉定区", "310114");
        mAreCodeMap.put("浦东新区", "310115");
        mAreCodeMap.put("金山区", "310116");
        mAreCodeMap.put("松江区", "310117");
        mAreCodeMap.put("青浦区", "310118");
        mAreCodeMap.put("奉贤区", "310120");
        mAreCodeMap.put("崇明县", "310230");

        // 江苏-320000
        mAreCodeMap.put("江苏", "320000");// 江苏区域
        mAreCodeMap.put("南京市", "320100");
        mAreCodeMap.put("无锡市", "320200");
        mAreCodeMap.put("徐州市", "320300");
        mAreCodeMap.put("常州市", "320400");
        mAreCodeMap.put("苏州市", "320500");
        mAreCodeMap.put("南通市", "320600");
        mAreCodeMap.put("连云港市", "320700");
        mAreCodeMap.put("淮安市", "320800");
        mAreCodeMap.put("盐城市", "320900");
        mAreCodeMap.put("扬州市", "321000");
        mAreCodeMap.put("镇江市", "321100");
        mAreCodeMap.put("泰州市", "321200");
        mAreCodeMap.put("宿迁市", "321300");

        // 浙江-330000
        mAreCodeMap.put("浙江", "330000");// 浙江区域
        mAreCodeMap.put("杭州市", "330100");
        mAreCodeMap.put("宁波市", "330200");
        mAreCodeMap.put("温州市", "330300");
        mAreCodeMap.put("嘉兴市", "330400");
        mAreCodeMap.put("湖州市", "330500");
        mAreCodeMap.put("绍兴市", "330600");
        mAreCodeMap.put("金华市", "330700");
        mAreCodeMap.put("衢州市", "330800");
        mAreCodeMap.put("舟山市", "330900");
        mAreCodeMap.put("台州市", "331000");
        mAreCodeMap.put("丽水市", "331100");

        // 安徽-340000
        mAreCodeMap.put("安徽", "340000");// 安徽区域
        mAreCodeMap.put("合肥市", "340100");
        mAreCodeMap.put("芜湖市", "340200");
        mAreCodeMap.put("蚌埠市", "340300");
        mAreCodeMap.put("淮南市", "340400");
        mAreCodeMap.put("马鞍山市", "340500");
        mAreCodeMap.put("淮北市", "340600");
        mAreCodeMap.put("铜陵市", "340700");
        mAreCodeMap.put("安庆市", "340800");
        mAreCodeMap.put("黄山市", "341000");
        mAreCodeMap.put("滁州市", "341100");
        mAreCodeMap.put("阜阳市", "341200");
        mAreCodeMap.put("宿州市", "341300");
        mAreCodeMap.put("六安市", "341500");
        mAreCodeMap.put("亳州市", "341600");
        mAreCodeMap.put("池州市", "341700");
        mAreCodeMap.put("宣城市", "341800");

        // 福建-350000
        mAreCodeMap.put("福建", "350000");// 福建区域
        mAreCodeMap.put("福州市", "350100");
        mAreCodeMap.put("厦门市", "350200");
        mAreCodeMap.put("莆田市", "350300");
        mAreCodeMap.put("三明市", "350400");
        mAreCodeMap.put("泉州市", "350500");
        mAreCodeMap.put("漳州市", "350600");
        mAreCodeMap.put("南平市", "350700");
        mAreCodeMap.put("龙岩市", "350800");
        mAreCodeMap.put("宁德市", "350900");

        // 江西-360000
        mAreCodeMap.put("江西", "360000");// 江西区域
        mAreCodeMap.put("南昌市", "360100");
        mAreCodeMap.put("景德镇市", "360200");
        mAreCodeMap.put("萍乡市", "360300");
        mAreCodeMap.put("九江市", "360400");
        mAreCodeMap.put("新余市", "360500");
        mAreCodeMap.put("鹰潭市", "360600");
        mAreCodeMap.put("赣州市", "360700");
        mAreCodeMap.put("吉安市", "360800");
        mAreCodeMap.put("宜春市", "360900");
        mAreCodeMap.put("抚州市", "361000");
        mAreCodeMap.put("上饶市", "361100");

        // 山东-370000
        mAreCodeMap.put("山东", "370000");// 山东区域
        mAreCodeMap.put("济南市", "370100");
        mAreCodeMap.put("青岛市", "370200");
        mAreCodeMap.put("淄博市", "370300");
        mAreCodeMap.put("枣庄市", "370400");
        mAreCodeMap.put("东营市", "370500");
        mAreCodeMap.put("烟台市", "370600");
        mAreCodeMap.put("潍坊市", "370700");
        mAreCodeMap.put("济宁市", "370800");
        mAreCodeMap.put("泰安市", "370900");
        mAreCodeMap.put("威海市", "371000");
        mAreCodeMap.put("日照市", "371100");
        mAreCodeMap.put("莱芜市", "371200");
        mAreCodeMap.put("临沂市", "371300");
        mAreCodeMap.put("德州市", "371400");
        mAreCodeMap.put("聊城市", "371500");
        mAreCodeMap.put("滨州市", "371600");
        mAreCodeMap.put("菏泽市", "371700");

        // 河南-410000
        mAreCodeMap.put("河南", "410000");// 河南区域
        mAreCodeMap.put("郑州市", "410100");
        mAreCodeMap.put("开封市", "410200");
        mAreCodeMap.put("洛阳市", "410300");
        mAreCodeMap.put("平顶山市", "410400");
        mAreCodeMap.put("安阳市", "410500");
        mAreCodeMap.put("鹤壁市", "410600");
        mAreCodeMap.put("新乡市", "410700");
        mAreCodeMap.put("焦作市", "410800");
        mAreCodeMap.put("濮阳市", "410900");
        mAreCodeMap.put("许昌市", "411000");
        mAreCodeMap.put("漯河市", "411100");
        mAreCodeMap.put("三门峡市", "411200");
        mAreCodeMap.put("南阳市", "411300");
        mAreCodeMap.put("商丘市", "411400");
        mAreCodeMap.put("信阳市", "411500");
        mAreCodeMap.put("周口市", "411600");
        mAreCodeMap.put("驻马店市", "411700");
        // Lookup is by exact name only; this class never parses, compares or orders the code
        // strings, so their pattern plays no part in how a search is routed.
        mAreCodeMap.put("济源市", "419001");

        // 湖北-420000
        mAreCodeMap.put("湖北", "420000");// 湖北区域
        mAreCodeMap.put("武汉市", "420100");
        mAreCodeMap.put("黄石市", "420200");
        mAreCodeMap.put("十堰市", "420300");
        mAreCodeMap.put("宜昌市", "420500");
        mAreCodeMap.put("襄阳市", "420600");
        mAreCodeMap.put("鄂州市", "420700");
        mAreCodeMap.put("荆门市", "420800");
        mAreCodeMap.put("孝感市", "420900");
        mAreCodeMap.put("荆州市", "421000");
        mAreCodeMap.put("黄冈市", "421100");
        mAreCodeMap.put("咸宁市", "421200");
        mAreCodeMap.put("随州市", "421300");
        mAreCodeMap.put("恩施土家族苗族自治州", "422800");
        // These entries follow the section's other sub-entries like any other key; the map holds
        // no notion of parent and child, only name to code.
        mAreCodeMap.put("仙桃市", "429004");
        mAreCodeMap.put("潜江市", "429005");
        mAreCodeMap.put("天门市", "429006");
        mAreCodeMap.put("神农架林区", "429021");

        // 湖南-430000
        mAreCodeMap.put("湖南", "430000");// 湖南区域
        mAreCodeMap.put("长沙市", "430100");
        mAreCodeMap.put("株洲市", "430200");
        mAreCodeMap.put("湘潭市", "430300");
        mAreCodeMap.put("衡阳市", "430400");
        mAreCodeMap.put("邵阳市", "430500");
        mAreCodeMap.put("岳阳市", "430600");
        mAreCodeMap.put("常德市", "430700");
        mAreCodeMap.put("张家界市", "430800");
        mAreCodeMap.put("益阳市", "430900");
        mAreCodeMap.put("郴州市", "431000");
        mAreCodeMap.put("永州市", "431100");
        mAreCodeMap.put("怀化市", "431200");
        mAreCodeMap.put("娄底市", "431300");
        mAreCodeMap.put("湘西土家族苗族自治州", "433100");

        // 广东-440000
        mAreCodeMap.put("广东", "440000");// 广东区域
        mAreCodeMap.put("广州市", "440100");
        mAreCodeMap.put("韶关市", "440200");
        mAreCodeMap.put("深圳市", "440300");
        mAreCodeMap.put("珠海市", "440400");
        mAreCodeMap.put("汕头市", "440500");
        mAreCodeMap.put("佛山市", "440600");
        mAreCodeMap.put("江门市", "440700");
        mAreCodeMap.put("湛江市", "440800");
        mAreCodeMap.put("茂名市", "440900");
        mAreCodeMap.put("肇庆市", "441200");
        mAreCodeMap.put("惠州市", "441300");
        mAreCodeMap.put("梅州市", "441400");
        mAreCodeMap.put("汕尾市", "441500");
        mAreCodeMap.put("河源市", "441600");
        mAreCodeMap.put("阳江市", "441700");
        mAreCodeMap.put("清远市", "441800");
        mAreCodeMap.put("东莞市", "441900");
        mAreCodeMap.put("中山市", "442000");
        mAreCodeMap.put("潮州市", "445100");
        mAreCodeMap.put("揭阳市", "445200");
        mAreCodeMap.put("云浮市", "445300");

        // 广西-450000
        mAreCodeMap.put("广西", "450000");// 广西区域
        mAreCodeMap.put("南宁市", "450100");
        mAreCodeMap.put("柳州市", "450200");
        mAreCodeMap.put("桂林市", "450300");
        mAreCodeMap.put("梧州市", "450400");
        mAreCodeMap.put("北海市", "450500");
        mAreCodeMap.put("防城港市", "450600");
        mAreCodeMap.put("钦州市", "450700");
        mAreCodeMap.put("贵港市", "450800");
        mAreCodeMap.put("玉林市", "450900");
        mAreCodeMap.put("百色市", "451000");
        mAreCodeMap.put("贺州市", "451100");
        mAreCodeMap.put("河池市", "451200");
        mAreCodeMap.put("来宾市", "451300");
        mAreCodeMap.put("崇左市", "451400");

        // 海南-460000
        mAreCodeMap.put("海南", "460000");// 海南区域
        mAreCodeMap.put("海口市", "460100");
        mAreCodeMap.put("三亚市", "460200");
        mAreCodeMap.put("三沙市", "460300");
        mAreCodeMap.put("五指山市", "469001");
        mAreCodeMap.put("琼海市", "469002");
        mAreCodeMap.put("儋州市", "469003");
        mAreCodeMap.put("文昌市", "469005");
        mAreCodeMap.put("万宁市", "469006");
        mAreCodeMap.put("东方市", "469007");
        mAreCodeMap.put("定安县", "469021");
        mAreCodeMap.put("屯昌县", "469022");
        mAreCodeMap.put("澄迈县", "469023");
        mAreCodeMap.put("临高县", "469024");
        mAreCodeMap.put("白沙黎族自治县", "469025");
        mAreCodeMap.put("昌江黎族自治县", "469026");
        mAreCodeMap.put("乐东黎族自治县", "469027");
        mAreCodeMap.put("陵水黎族自治县", "469028");
        mAreCodeMap.put("保亭黎族苗族自治县", "469029");
        mAreCodeMap.put("琼中黎族苗族自治县", "469030");

        // 重庆-500000
        mAreCodeMap.put("重庆", "500000");// 重庆区域
        mAreCodeMap.put("万州区", "500101");
        mAreCodeMap.put("涪陵区", "500102");
        mAreCodeMap.put("渝中区", "500103");
        mAreCodeMap.put("大渡口区", "500104");
        mAreCodeMap.put("江北区", "500105");
        mAreCodeMap.put("沙坪坝区", "500106");
        mAreCodeMap.put("九龙坡区", "500107");
        mAreCodeMap.put("南岸区", "500108");
        mAreCodeMap.put("北碚区", "500109");
        mAreCodeMap.put("綦江区", "500110");
        mAreCodeMap.put("大足区", "500111");
        mAreCodeMap.put("渝北区", "500112");
        mAreCodeMap.put("巴南区", "500113");
        mAreCodeMap.put("黔江区", "500114");
        mAreCodeMap.put("长寿区", "500115");
        mAreCodeMap.put("江津区", "500116");
        mAreCodeMap.put("合川区", "500117");
        mAreCodeMap.put("永川区", "500118");
        mAreCodeMap.put("南川区", "500119");
        mAreCodeMap.put("潼南县", "500223");
        mAreCodeMap.put("铜梁县", "500224");
        mAreCodeMap.put("荣昌县", "500226");
        mAreCodeMap.put("璧山县", "500227");
        mAreCodeMap.put("梁平县", "500228");
        mAreCodeMap.put("城口县", "500229");
        mAreCodeMap.put("丰都县", "500230");
        mAreCodeMap.put("垫江县", "500231");
        mAreCodeMap.put("武隆县", "500232");
        mAreCodeMap.put("忠县", "500233");
        mAreCodeMap.put("开县", "500234");
        mAreCodeMap.put("云阳县", "500235");
        mAreCodeMap.put("奉节县", "500236");
        mAreCodeMap.put("巫山县", "500237");
        mAreCodeMap.put("巫溪县", "500238");
        mAreCodeMap.put("石柱土家族自治县", "500240");
        mAreCodeMap.put("秀山土家族苗族自治县", "500241");
        mAreCodeMap.put("酉阳土家族苗族自治县", "500242");
        mAreCodeMap.put("彭水苗族土家族自治县", "500243");

        // 四川-510000
        mAreCodeMap.put("四川", "510000");// 四川区域
        mAreCodeMap.put("成都市", "510100");
        mAreCodeMap.put("自贡市", "510300");
        mAreCodeMap.put("攀枝花市", "510400");
        mAreCodeMap.put("泸州市", "510500");
        mAreCodeMap.put("德阳市", "510600");
        mAreCodeMap.put("绵阳市", "510700");
        mAreCodeMap.put("广元市", "510800");
        mAreCodeMap.put("遂宁市", "510900");
        mAreCodeMap.put("内江市", "511000");
        mAreCodeMap.put("乐山市", "511100");
        mAreCodeMap.put("南充市", "511300");
        mAreCodeMap.put("眉山市", "511400");
        mAreCodeMap.put("宜宾市", "511500");
        mAreCodeMap.put("广安市", "511600");
        mAreCodeMap.put("达州市", "511700");
        mAreCodeMap.put("雅安市", "511800");
        mAreCodeMap.put("巴中市", "511900");
        mAreCodeMap.put("资阳市", "512000");
        mAreCodeMap.put("阿坝藏族羌族自治州", "513200");
        mAreCodeMap.put("甘孜藏族自治州", "513300");
        mAreCodeMap.put("凉山彝族自治州", "513400");

        // 贵州-520000
        mAreCodeMap.put("贵州", "520000");// 贵州区域
        mAreCodeMap.put("贵阳市", "520100");
        mAreCodeMap.put("六盘水市", "520200");
        mAreCodeMap.put("遵义市", "520300");
        mAreCodeMap.put("安顺市", "520400");
        mAreCodeMap.put("毕节市", "520500");
        mAreCodeMap.put("铜仁市", "520600");
        mAreCodeMap.put("黔西南布依族苗族自治州", "522300");
        mAreCodeMap.put("黔东南苗族侗族自治州", "522600");
        mAreCodeMap.put("黔南布依族苗族自治州", "522700");

        // 云南-530000
        mAreCodeMap.put("云南", "530000");// 云南区域
        mAreCodeMap.put("昆明市", "530100");
        mAreCodeMap.put("曲靖市", "530300");
        mAreCodeMap.put("玉溪市", "530400");
        mAreCodeMap.put("保山市", "530500");
        mAreCodeMap.put("昭通市", "530600");
        mAreCodeMap.put("丽江市", "530700");
        mAreCodeMap.put("普洱市", "530800");
        mAreCodeMap.put("临沧市", "530900");
        mAreCodeMap.put("楚雄彝族自治州", "532300");
        mAreCodeMap.put("红河哈尼族彝族自治州", "532500");
        mAreCodeMap.put("文山壮族苗族自治州", "532600");
        mAreCodeMap.put("西双版纳傣族自治州", "532800");
        mAreCodeMap.put("大理白族自治州", "532900");
        mAreCodeMap.put("德宏傣族景颇族自治州", "533100");
        mAreCodeMap.put("怒江傈僳族自治州", "533300");
        mAreCodeMap.put("迪庆藏族自治州", "533400");

        // 西藏-540000
        mAreCodeMap.put("西藏", "540000");// 西藏区域
        mAreCodeMap.put("拉萨市", "540100");
        mAreCodeMap.put("昌都地区", "542100");
        mAreCodeMap.put("山南地区", "542200");
        mAreCodeMap.put("日喀则地区", "542300");
        mAreCodeMap.put("那曲地区", "542400");
        mAreCodeMap.put("阿里地区", "542500");
        mAreCodeMap.put("林芝地区", "542600");

        // 陕西-610000
        mAreCodeMap.put("陕西", "610000");// 陕西区域
        mAreCodeMap.put("西安市", "610100");
        mAreCodeMap.put("铜川市", "610200");
        mAreCodeMap.put("宝鸡市", "610300");
        mAreCodeMap.put("咸阳市", "610400");
        mAreCodeMap.put("渭南市", "610500");
        mAreCodeMap.put("延安市", "610600");
        mAreCodeMap.put("汉中市", "610700");
        mAreCodeMap.put("榆林市", "610800");
        mAreCodeMap.put("安康市", "610900");
        mAreCodeMap.put("商洛市", "611000");

        // 甘肃-620000
        mAreCodeMap.put("甘肃", "620000");// 甘肃区域
        mAreCodeMap.put("兰州市", "620100");
        mAreCodeMap.put("嘉峪关市", "620200");
        mAreCodeMap.put("金昌市", "620300");
        mAreCodeMap.put("白银市", "620400");
        mAreCodeMap.put("天水市", "620500");
        mAreCodeMap.put("武威市", "620600");
        mAreCodeMap.put("张掖市", "620700");
        mAreCodeMap.put("平凉市", "620800");
        mAreCodeMap.put("酒泉市", "620900");
        mAreCodeMap.put("庆阳市", "621000");
        mAreCodeMap.put("定西市", "621100");
        mAreCodeMap.put("陇南市", "621200");
        mAreCodeMap.put("临夏回族自治州", "622900");
        mAreCodeMap.put("甘南藏族自治州", "623000");

        // 青海-630000
        mAreCodeMap.put("青海", "630000");// 青海区域
        mAreCodeMap.put("西宁市", "630100");
        mAreCodeMap.put("海东市", "630200");
        mAreCodeMap.put("海北藏族自治州", "632200");
        mAreCodeMap.put("黄南藏族自治州", "632300");
        // "海南藏族自治州" is a different key from the province key "海南", so choosing "海南" still gives
        // "460000".
        mAreCodeMap.put("海南藏族自治州", "632500");
        mAreCodeMap.put("果洛藏族自治州", "632600");
        mAreCodeMap.put("玉树藏族自治州", "632700");
        mAreCodeMap.put("海西蒙古族藏族自治州", "632800");

        // 宁夏-640000
        mAreCodeMap.put("宁夏", "640000");// 宁夏区域
        mAreCodeMap.put("银川市", "640100");
        mAreCodeMap.put("石嘴山市", "640200");
        mAreCodeMap.put("吴忠市", "640300");
        mAreCodeMap.put("固原市", "640400");
        mAreCodeMap.put("中卫市", "640500");

        // 新疆-650000
        mAreCodeMap.put("新疆", "650000");// 新疆区域
        mAreCodeMap.put("乌鲁木齐市", "650100");
        mAreCodeMap.put("克拉玛依市", "650200");
        mAreCodeMap.put("吐鲁番地区", "652100");
        mAreCodeMap.put("哈密地区", "652200");
        mAreCodeMap.put("昌吉回族自治州", "652300");
        mAreCodeMap.put("博尔塔拉蒙古自治州", "652700");
        mAreCodeMap.put("巴音郭楞蒙古自治州", "652800");
        mAreCodeMap.put("阿克苏地区", "652900");
        mAreCodeMap.put("克孜勒苏柯尔克孜自治州", "653000");
        mAreCodeMap.put("喀什地区", "653100");
        mAreCodeMap.put("和田地区", "653200");
        mAreCodeMap.put("伊犁哈萨克自治州", "654000");
        mAreCodeMap.put("塔城地区", "654200");
        mAreCodeMap.put("阿勒泰地区", "654300");
        mAreCodeMap.put("石河子市", "659001");
        mAreCodeMap.put("阿拉尔市", "659002");
        mAreCodeMap.put("图木舒克市", "659003");
        // Each of the three sections after this entry has only a top-level key, so only their bare
        // names find a code and any other name for them looks up to null.
        mAreCodeMap.put("五家渠市", "659004");

        // 台湾-710000
        mAreCodeMap.put("台湾", "710000");// 台湾区域

        // 香港-810000
        mAreCodeMap.put("香港", "810000");// 香港区域

        // 澳门-820000
        mAreCodeMap.put("澳门", "820000");// 澳门区域

    }

    /**
     * Ends page tracking before the session pause, the reverse of the order in onResume, so the
     * page calls nest inside the session calls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same TAG as onPageStart so the two calls pair up.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under TAG after the session resume; onPause ends it under the same
        // TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
