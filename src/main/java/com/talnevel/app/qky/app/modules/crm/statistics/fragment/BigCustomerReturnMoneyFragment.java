/*
 * Shows a bar chart of the first customers in a statistics list and, below it, a paged list of
 * customers for a chosen date range, filters and sort. Both views come from the same statistics
 * request and share one parameter object. requestPicData forces sort "returnmoney", fills the
 * chart, then puts the list sort back and chains requestCustomerList. The list keeps a row of
 * column labels at index 0 and appends later pages from footer loads. Date presets, the condition
 * screen result and the two sort buttons each rewrite dates, sort or page in the shared parameters
 * and start a new load, while both listeners share one progress dialog.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.modules.charts.charts.BarChart;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.XAxis.XAxisPosition;
import com.talnevel.app.qky.app.modules.charts.data.BarData;
import com.talnevel.app.qky.app.modules.charts.data.BarDataSet;
import com.talnevel.app.qky.app.modules.charts.data.BarEntry;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.BigCustomerActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsScreenConditionActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.BigCustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 大客户未收回款统计
 */
public class BigCustomerReturnMoneyFragment extends BaseFragment implements OnFooterLoadListener {
    
    private final static String TAG = "BigCustomerReturnMoneyFragment";
    
    /**
     * Set only when the host is a BigCustomerActivity; when it stays null, a popup item click only
     * moves the highlight and closes the popup.
     */
    BigCustomerActivity mActivity;
    
    /**
     * Found in onCreateView; only footer loading is enabled on it, and each list request ends by
     * calling onFooterLoadFinish on it.
     */
    MyPullToRefreshView mAbPullToRefreshView = null;
    
    TitlePopwindowAdapter mTitlePopwindowAdapter;
    
    BigCustomerAdapter mBigCustomerAdapter;
    
    @ViewInject(R.id.mChart)
    private BarChart mChart;
    
    @ViewInject(R.id.mList)
    private NoScrollListView mListView;
    
    @ViewInject(R.id.mScrollview)
    ScrollView mScrollview;
    
    @ViewInject(R.id.mTimeStageText)
    private TextView mTimeStageText;
    
    @ViewInject(R.id.mSeleteTimeText)
    private TextView mSeleteTimeText;
    
    @ViewInject(R.id.mSortTimeBtn)
    private TextView mSortTimeBtn;
    
    @ViewInject(R.id.mSortMoneyBtn)
    private TextView mSortMoneyBtn;
    
    Context mContext;
    
    private Resources mResources;
    
    private List<String> mTitleList;
    
    /**
     * Backing list of the list adapter: index 0 is a row of column labels and customer rows
     * follow, appended page by page.
     */
    List<StatisticsCustomer> mBigCustomertList;
    
    /**
     * Source of the chart bars, refilled from each chart response; setData draws at most MAX_NUM
     * of its entries.
     */
    List<StatisticsCustomer> mBigCustomerPicList;
    /**
     * Last parsed list response; it is cleared at the start of each success, so a response without
     * "list" appends nothing.
     */
    List<StatisticsCustomer> mServerBigCustomertList;
    
    /**
     * Last parsed chart response; it is cleared the same way, so a chart response without "list"
     * leaves the chart empty.
     */
    List<StatisticsCustomer> mServerBigCustomerPicList;
    
    /**
     * Sort wanted for the list; the chart request overwrites "sort" and the chart success handler
     * puts this value back before the list request.
     */
    String mSortParams = "returnmoney";
    private PopupWindow mPopWindow;
    /**
     * One parameter object for chart and list requests, written by every handler here; it is
     * created in onCreate, so all puts run after that.
     */
    AbRequestParams mAbRequestParams;
    
    /**
     * Page of the list, starting at 1; every filter, date or sort change resets it to 1, footer
     * loads raise it and a failed list request lowers it again.
     */
    int mCurrentPage = 1;
    
    /**
     * Progress dialog shared by both listeners; the first onStart creates it and later loads reuse
     * it.
     */
    public Dialog mDialog;
    
    /**
     * Index of the last chosen date preset; the popup adapter marks it each time the popup is
     * built.
     */
    private int mTypeSeclectItem = 0;
    
    private QKYApplication mQkyApplication;
    
    private String mCustomerName;
    
    private String mStarttime;
    
    private String mEndtime;
    
    private String mType;
    
    /**
     * Request code for the condition screen; onActivityResult handles only this code itself and
     * passes others to the superclass.
     */
    private final static int SELECT_CONDITION = 1;
    
    /**
     * This field and the five below are written only in selectDate and read there to build the
     * range label.
     */
    private String year;
    
    private String month;
    
    private String day;
    
    private String endyear;
    
    private String endmonth;
    
    private String endday;
    
    /**
     * Most bars the chart draws.
     */
    private static final int MAX_NUM = 5;
    
    /**
     * Customer filter handed to the condition screen; it goes into the request only after that
     * screen returns a non-empty value.
     */
    private String mCustomerid = "0";
    
    private String mSearchlistuserid = "0";
    
    private String mSearchlistuserName;
    
    /**
     * Configures the chart once, before any data arrives: no description, highlight, zoom, legend,
     * grid or right axis, so it shows static bars with labels at the bottom.
     */
    private void initChart() {
        mChart.setDescription("");
        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        mChart.setNoDataText("");
        // The no-data text itself is empty, so with no data only this resource text is shown.
        mChart.setNoDataTextDescription(mResources.getString(R.string.floor_statistics_moretop));
        // Values are drawn only while fewer than 60 are visible; setData turns value drawing off
        // as well.
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawValuesForWholeStack(true);
        // 禁用双指缩放
        mChart.setPinchZoom(false);
        // 设置为true，启用在图表上绘制阴影。对于柱状图，每个栏的背景
        mChart.setDrawBarShadow(false);
        // 设置为true或false，切换高亮功能。
        mChart.setHighlightEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        // 如果设置为true，用于突出显示的值是显示一个箭头
        mChart.setDrawHighlightArrow(false);
        // 图表背景网格不启用
        mChart.setDrawGridBackground(false);
        // x轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        // y轴
        mChart.getAxisLeft().setDrawGridLines(false);
        // 是否要画出y轴设置
        mChart.getAxisRight().setEnabled(false);
        // Scaling is off on both axes, so the bars keep the layout the chart fits them into.
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.getLegend().setEnabled(false);
    }
    
    /**
     * Builds the list data with its label row and the three preset titles; it must run before
     * onViewCreated creates the adapter, which binds mBigCustomertList.
     */
    private void initList() {
        mBigCustomerPicList = new ArrayList<StatisticsCustomer>();
        mBigCustomertList = new ArrayList<StatisticsCustomer>();
        // The label row fills the text fields with column titles, so the adapter shows it as the
        // header at index 0; the same row is rebuilt on every first-page success.
        StatisticsCustomer mStatisticsCustomer = new StatisticsCustomer();
        
        mStatisticsCustomer.setCustomername("客户名称");
        mStatisticsCustomer.setListusername("所属销售");
        mStatisticsCustomer.setReturnmoney("未收回款");
        mStatisticsCustomer.setAgreementmoney("合同金额");
        mBigCustomertList.add(mStatisticsCustomer);
        
        // 初始化标题
        mTitleList = new ArrayList<String>();
        // Titles in the order selectDate handles them: 0 is 30 days, 1 is 90 days, 2 is half a
        // year.
        mTitleList.add(mResources.getString(R.string.floor_statistics_recentdays));
        mTitleList.add(mResources.getString(R.string.floor_statistics_recent3months));
        mTitleList.add(mResources.getString(R.string.floor_statistics_recenthalfyear));
    }
    
    /**
     * 选择下拉点击选择
     * 
     * @param view
     */
    @OnClick(R.id.mSeleteTimeText)
    private void clickSelectTime(View view) {
        // A new popup and adapter are built on every click, so the highlight is taken from
        // mTypeSeclectItem rather than from an earlier adapter.
        View selectView = View.inflate(mContext, R.layout.popup_common_select, null);
        ListView mSelectList = (ListView) selectView.findViewById(R.id.mList);
        mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.item_common_select, mTitleList);
        mSelectList.setAdapter(mTitlePopwindowAdapter);
        mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
        mTitlePopwindowAdapter.notifyDataSetInvalidated();
        
        ImageView mGreenView = (ImageView) selectView.findViewById(R.id.mGreenView);
        int color = mResources.getColor(R.color.qky_app_text_title_deep_green);
        mGreenView.setBackgroundColor(color);
        
        // 布局点击事件
        mSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves at once; the date change itself runs through the host
                // activity's selectDate and is skipped when mActivity is null.
                mTitlePopwindowAdapter.setSelectItem(position);
                mTitlePopwindowAdapter.notifyDataSetInvalidated();
                
                if (mActivity != null) {
                    mActivity.selectDate(position);
                }
                
                dimissPopupWindow();
            }
        });
        
        // The content is measured before the popup exists so its width can size and center the
        // popup.
        AbViewUtil.measureView(selectView);
        
        // Example: content 150 px wide, with 30 dp equal to 90 px, gives a 240 px popup.
        int mWidth = selectView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
        // 显示PopupWindow
        mPopWindow = new PopupWindow(selectView, mWidth, LayoutParams.WRAP_CONTENT);
        // Centers the popup under the anchor: an anchor 200 px wide and a popup 240 px wide give
        // offx -20, moving the popup 20 px left so both centers line up.
        int offx = (mSeleteTimeText.getMeasuredWidth() - mWidth) / 2;
        // Moves the popup 12 dp up so it overlaps the bottom of the anchor.
        int offy = -DensityUtil.dip2px(mContext, 12);
        // The background drawable together with focusable and outside touchable lets a touch
        // outside or the back key close the popup; older platform versions need the background for
        // that.
        mPopWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.qky_app_popup_background));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mSeleteTimeText, offx, offy);
        
        // 窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            public void onDismiss() {
            
            }
        });
        
    }
    
    /**
     * 更多筛选点击事件
     * 
     * @param view
     */
    @OnClick(R.id.mSaletrendMoreScreen)
    private void clickSaletrendMoreScreen(View view) {
        // Current filters go out as extras; onActivityResult reads the result back under the same
        // keys.
        Intent mIntent = new Intent(mContext, StatisticsScreenConditionActivity.class);
        mIntent.putExtra("type", mType);
        mIntent.putExtra("starttime", mStarttime);
        mIntent.putExtra("endtime", mEndtime);
        mIntent.putExtra("customerid", mCustomerid);
        mIntent.putExtra("searchlistuserid", mSearchlistuserid);
        mIntent.putExtra("customername", mCustomerName);
        mIntent.putExtra("searchlistusername", mSearchlistuserName);
        // Started on the host activity, so this fragment's onActivityResult gets the result only
        // if that activity passes it on.
        getActivity().startActivityForResult(mIntent, SELECT_CONDITION);
    }
    
    /**
     * 按创建时间排序的点击事件
     * 
     * @param view
     */
    @OnClick(R.id.mSortTimeBtn)
    public void clickTime(View view) {
        // Swaps the highlight to the time button.
        mSortTimeBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_light));
        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_deep));
        // Only the list reloads from page 1; the chart keeps its data, since its request uses
        // "returnmoney" whatever the list sort is.
        mCurrentPage = 1;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        // Stored so that a later chart reload puts this sort back for the list.
        mSortParams = "createtime";
        mAbRequestParams.put("sort", "createtime");
        requestCustomerList();
    }
    
    /**
     * 按回款金额排序的点击事件
     * 
     * @param view
     */
    @OnClick(R.id.mSortMoneyBtn)
    public void clickMoney(View view) {
        // Swaps the highlight to the money button and reloads only the list from page 1, the same
        // way as clickTime.
        mSortTimeBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_deep));
        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_light));
        mCurrentPage = 1;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        mSortParams = "returnmoney";
        mAbRequestParams.put("sort", "returnmoney");
        requestCustomerList();
    }
    
    /**
     * 取消PopupWindow
     */
    public void dimissPopupWindow() {
        // Does nothing when no popup is showing; the field is cleared so the next click builds a
        // fresh popup.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }
    
    final void requestCustomerList() {
        // Sends the shared parameters as they stand, with whatever page, dates and sort the
        // handlers last put.
        mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mAbRequestParams, new getCustomerListener(mContext));
    }
    
    /**
     * Handles list responses: page 1 replaces every row after the label row, later pages append.
     */
    class getCustomerListener extends BaseListener {
        
        public getCustomerListener(Context context) {
            super(context);
        }
        
        public void onFailure(int arg0, String arg1, Throwable arg2) {
            super.onFailure(arg0, arg1, arg2);
            
            AbLogUtil.i(mContext, "获取失败");
            
            AbLogUtil.i(mContext, "statusCode" + arg0);
            // Rolls back the page a footer load raised, so the next load asks for it again; for
            // example page 3 fails, the page goes back to 2 and the next footer load asks for 3.
            if (mCurrentPage > 1) {
                mCurrentPage--;
                mAbRequestParams.put("pagenum", mCurrentPage + "");
            }
        }
        
        public void onFinish() {
            try {
                // Closes the shared dialog after the list request, which is also the end of a
                // chart-then-list chain; any exception from dismiss is printed and swallowed.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            
            // Runs after success and failure alike, so the footer spinner stops either way.
            mAbPullToRefreshView.onFooterLoadFinish();
            
        }
        
        public void onStart() {
            // Reuses the dialog if the chart request already showed it, so a chained load shows
            // one dialog.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
                mDialog.show();
            }
            else if (!mDialog.isShowing()) {
                mDialog.show();
            }
            
        }
        
        public void onSuccess(int arg0, String arg1) {
            // Cleared first so that, if the response has no "list", the previous page is not
            // appended again.
            if (mServerBigCustomertList != null) {
                mServerBigCustomertList.clear();
            }
            
            AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
            
            JSONObject mJson = JSON.parseObject(arg1);
            
            if (mJson == null) {
                return;
            }
            
            // Code "0" shows the server message; codes other than "0" and "1" leave the list
            // unchanged.
            if ("0".equals(mJson.getString("code"))) {
                AbToastUtil.showToast(mContext, mJson.getString("msg"));
                
            }
            else if ("1".equals(mJson.getString("code"))) {
                AbLogUtil.i(mContext, "获取列表成功");
                JSONObject mJsonObject = JSON.parseObject(arg1);
                JSONArray mJsonArray = mJsonObject.getJSONArray("list");
                if (mJsonArray != null) {
                    mServerBigCustomertList = JSON.parseArray(mJsonArray.toString(), StatisticsCustomer.class);
                }
                
                // On page 1 the list starts over: it is emptied and the label row is put back at
                // index 0.
                if (mCurrentPage == 1) {
                    mBigCustomertList.clear();
                    StatisticsCustomer mStatisticsCustomer = new StatisticsCustomer();
                    
                    mStatisticsCustomer.setCustomername("客户名称");
                    mStatisticsCustomer.setListusername("所属销售");
                    mStatisticsCustomer.setReturnmoney("未收回款");
                    mStatisticsCustomer.setAgreementmoney("合同金额");
                    mBigCustomertList.add(mStatisticsCustomer);
                }
                
                if (mServerBigCustomertList != null && mServerBigCustomertList.size() > 0) {
                    // addAll copies the entries, so clearing mServerBigCustomertList on the next
                    // success does not remove rows already shown.
                    mBigCustomertList.addAll(mServerBigCustomertList);
                }
                
                // Called on every code "1" success, even when the page added no rows.
                mBigCustomerAdapter.notifyDataSetChanged();
            }
            
        }
        
    }
    
    /**
     * Builds one bar per entry for the first MAX_NUM entries, in list order, labeled TOP1 upward.
     */
    final void setData() {
        if (mBigCustomerPicList == null) {
            return;
        }
        // Example: 8 entries give 5 bars, 3 entries give 3 bars and an empty list gives an empty
        // data set.
        int mSize = mBigCustomerPicList.size() > MAX_NUM ? MAX_NUM : mBigCustomerPicList.size();
        ArrayList<String> xVals = new ArrayList<String>();
        
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        
        for (int i = 0; i < mSize; i++) {
            xVals.add("TOP" + (i + 1));
            float mReturnMoney = 0;
            try {
                // A null or non-numeric returnmoney is caught and that bar is drawn at 0 instead
                // of failing the whole chart.
                mReturnMoney = Float.parseFloat(mBigCustomerPicList.get(i).getReturnmoney());
            }
            catch (Exception e) {
            }
            // The x index i matches the label "TOP" + (i + 1) added above.
            yVals1.add(new BarEntry(mReturnMoney, i));
        }
        
        BarDataSet set1;
        
        set1 = new BarDataSet(yVals1, "DataSet");
        // 35 percent of each slot is left as space between bars.
        set1.setBarSpacePercent(35f);
        int color = mResources.getColor(R.color.qky_app_text_color_green);
        set1.setColor(color);
        
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        
        BarData data = new BarData(xVals, dataSets);
        // Values above the bars are not drawn; the text size matters only if that is turned back
        // on.
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        mChart.setData(data);
        // Bars grow upward over 1000 ms each time new data is set.
        mChart.animateY(1000);
        mChart.setHighlightEnabled(false);
        mChart.invalidate();
        
    }
    
    @Override
    public String getFragmentName() {
        return TAG;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        
            case SELECT_CONDITION:
                // A cancelled or empty result keeps every filter as it was.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCustomerName = data.getStringExtra("customername");
                    mSearchlistuserName = data.getStringExtra("searchlistusername");
                    mStarttime = data.getStringExtra("starttime");
                    mEndtime = data.getStringExtra("endtime");
                    mType = data.getStringExtra("type");
                    mCustomerid = data.getStringExtra("customerid");
                    mSearchlistuserid = data.getStringExtra("searchlistuserid");
                    
                    // Needs both times to start with yyyy-MM-dd: characters 0 to 4, 5 to 7 and 8
                    // to 10 give year, month and day.
                    String myear = mStarttime.substring(0, 4);
                    String mmonth = mStarttime.substring(5, 7);
                    String mday = mStarttime.substring(8, 10);
                    
                    String mendyear = mEndtime.substring(0, 4);
                    String mendmonth = mEndtime.substring(5, 7);
                    String mendday = mEndtime.substring(8, 10);
                    
                    mTimeStageText.setText(myear + "年" + mmonth + "月" + mday + "日" + "-" + mendyear + "年" + mendmonth
                        + "月" + mendday + "日");
                    
                    // Only the first ten characters, the date part, are sent.
                    mAbRequestParams.put("startdate", mStarttime.substring(0, 10));
                    mAbRequestParams.put("enddate", mEndtime.substring(0, 10));
                    
                    // Type "1" picks the money sort and "2" the time sort; any other value keeps
                    // the current sort and button colors.
                    if ("1".equals(mType)) {
                        mSortParams = "returnmoney";
                        mSortTimeBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_deep));
                        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_light));
                    }
                    else if ("2".equals(mType)) {
                        mSortParams = "createtime";
                        mSortTimeBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_light));
                        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_deep));
                    }
                    
                    // An empty id is not written, so the request keeps whatever value it had for
                    // that key.
                    if (!TextUtils.isEmpty(mCustomerid)) {
                        mAbRequestParams.put("customerid", mCustomerid);
                    }
                    
                    if (!TextUtils.isEmpty(mSearchlistuserid)) {
                        mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
                    }
                    
                    // Page reset, then requestPicData reloads the chart and, through its listener,
                    // the list with mSortParams.
                    mCurrentPage = 1;
                    mAbRequestParams.put("pagenum", mCurrentPage + "");
                    requestPicData();
                }
                
                break;
            
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context, resources and parameters are set here because onCreateView and every later
        // method use them.
        mContext = getActivity();
        mResources = mContext.getResources();
        
        if (getActivity() instanceof BigCustomerActivity) {
            mActivity = (BigCustomerActivity) getActivity();
        }
        
        // Gives access to the shared HTTP config and the cached identity used by initParams.
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        // 存放http参数
        mAbRequestParams = new AbRequestParams();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        // 获取到下拉刷新布局
        mAbPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.mAbPullToRefreshView);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(mResources.getDrawable(R.drawable.progress_circular));
        // 设置进度条的样式
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(mResources.getDrawable(R.drawable.progress_circular));
        
        // Pull-down refresh is off; loading more through the footer is the only gesture.
        mAbPullToRefreshView.setPullRefreshEnable(false);
        
        return view;
    }
    
    @Override
    public void onFooterLoad(MyPullToRefreshView view) {
        // Only the list reloads for the next page; the chart stays as it is.
        mCurrentPage++;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        requestCustomerList();
        
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        
        if (!hidden) {
            // Posted so the scroll runs after the view is shown and laid out again.
            mScrollview.post(new Runnable() {
                public void run() {
                    mScrollview.smoothScrollTo(0, 0);
                }
            });
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first: it fills mChart, mListView and the text views and binds the
        // @OnClick handlers used below.
        ViewUtils.inject(this, view);
        initChart();
        initList();
        // initTime runs before initParams because initParams puts mStarttime and mEndtime.
        initTime();
        initParams();
        // Highlights the money button to match the default sort "returnmoney".
        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.qky_app_text_color_light));
        mBigCustomerAdapter = new BigCustomerAdapter(mContext, R.layout.item_floor_analysis, mBigCustomertList);
        mBigCustomerAdapter.setType(2);
        mListView.setAdapter(mBigCustomerAdapter);
        // First load: chart first, then the list from its success handler.
        requestPicData();
    }
    
    private void initTime() {
        // Default range of 30 days: 29 days back to today, counting both ends.
        mStarttime = DateUtil.nDaysAftertoday(-29) + "";
        mEndtime = DateUtil.nDaysAftertoday(0) + "";
        
        // Uses the same yyyy-MM-dd character positions as onActivityResult.
        String myear = mStarttime.substring(0, 4);
        String mmonth = mStarttime.substring(5, 7);
        String mday = mStarttime.substring(8, 10);
        
        String mendyear = mEndtime.substring(0, 4);
        String mendmonth = mEndtime.substring(5, 7);
        String mendday = mEndtime.substring(8, 10);
        
        mTimeStageText.setText(myear + "年" + mmonth + "月" + mday + "日" + "-" + mendyear + "年" + mendmonth + "月"
            + mendday + "日");
    }
    
    private void initParams() {
        // Identity is read from the database only when the application has none, and stored on the
        // application for later calls.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        
        // userid and listid are put only when their parts exist; otherwise those keys are not
        // written.
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
            
            mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
        }
        
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
            
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            
        }
        
        // Full strings from DateUtil are sent here, unlike onActivityResult, which sends only the
        // first ten characters.
        mAbRequestParams.put("startdate", mStarttime);
        mAbRequestParams.put("enddate", mEndtime);
        mAbRequestParams.put("sort", "returnmoney");
        
    }
    
    /**
     * 请求图表数据，成功后再请求列表
     */
    private void requestPicData() {
        // The chart request uses "returnmoney" whatever the list sort is, and uses the page and
        // dates last put.
        mAbRequestParams.put("sort", "returnmoney");
        mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mAbRequestParams, new getPicCustomerListener(mContext));
    }
    
    /**
     * Handles the chart request; on code "1" it fills the chart and starts the list request.
     */
    class getPicCustomerListener extends BaseListener {
        
        public getPicCustomerListener(Context context) {
            super(context);
        }
        
        public void onFailure(int arg0, String arg1, Throwable arg2) {
            super.onFailure(arg0, arg1, arg2);
            
            AbLogUtil.i(mContext, "获取失败");
            
            AbLogUtil.i(mContext, "statusCode" + arg0);
            
            // Failure ends the chain here, so this listener closes the dialog instead of the list
            // listener.
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Left empty so the shared progress dialog stays up while the chained list request runs.
         * The list listener's onFinish dismisses it. Failure and any response other than code "1"
         * dismiss it here.
         */
        public void onFinish() {
            
        }
        
        public void onStart() {
            // Same shared dialog as the list listener; it shows it when needed.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
                mDialog.show();
            }
            else if (!mDialog.isShowing()) {
                mDialog.show();
            }
            
        }
        
        public void onSuccess(int arg0, String arg1) {
            // Cleared first so a response without "list" leaves the chart empty rather than
            // redrawing old data.
            if (mServerBigCustomerPicList != null) {
                mServerBigCustomerPicList.clear();
            }
            
            AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
            
            JSONObject mJson = JSON.parseObject(arg1);
            
            // An empty or unparseable body ends the chain, so the dialog is closed here.
            if (mJson == null) {
                try {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            
            if ("0".equals(mJson.getString("code"))) {
                AbToastUtil.showToast(mContext, mJson.getString("msg"));
                try {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if ("1".equals(mJson.getString("code"))) {
                AbLogUtil.i(mContext, "获取列表成功");
                JSONObject mJsonObject = JSON.parseObject(arg1);
                JSONArray mJsonArray = mJsonObject.getJSONArray("list");
                if (mJsonArray != null) {
                    mServerBigCustomerPicList = JSON.parseArray(mJsonArray.toString(), StatisticsCustomer.class);
                }
                
                // Emptied before refilling, so a response with no "list" draws an empty chart.
                mBigCustomerPicList.clear();
                
                if (mServerBigCustomerPicList != null) {
                    mBigCustomerPicList.addAll(mServerBigCustomerPicList);
                }
                
                setData();
                
                // Restores the list's sort after the chart request replaced it with
                // "returnmoney". mSortParams changes through the condition result ("1" or
                // "2") and through the two sort buttons. So a sort picked with the two buttons is
                // kept on the next chart reload.
                mAbRequestParams.put("sort", mSortParams);
                requestCustomerList();
            }
            else {
                // Any other code ends the chain without a list request and closes the dialog.
                try {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        }
        
    }
    
    /**
     * Handles the three date presets: each recomputes both dates, relabels the range, resets the
     * page and reloads chart then list.
     */
    public void selectDate(int pos) {
        // 得到选择项
        mTypeSeclectItem = pos;
        // Any other position only stores the index and sends no request.
        switch (pos) {
            case 0:
                // 近30天
                mStarttime = DateUtil.nDaysAftertoday(-29) + "";
                mEndtime = DateUtil.nDaysAftertoday(0) + "";
                year = mStarttime.substring(0, 4);
                month = mStarttime.substring(5, 7);
                day = mStarttime.substring(8, 10);
                
                endyear = mEndtime.substring(0, 4);
                endmonth = mEndtime.substring(5, 7);
                endday = mEndtime.substring(8, 10);
                
                mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月"
                    + endday + "日");
                
                // The dates are updated and the page goes back to 1. Sort and the other filters
                // stay as they were.
                mCurrentPage = 1;
                mAbRequestParams.put("pagenum", mCurrentPage + "");
                mAbRequestParams.put("startdate", mStarttime);
                mAbRequestParams.put("enddate", mEndtime);
                
                requestPicData();
                break;
            
            case 1:
                // 近90天
                mCurrentPage = 1;
                mAbRequestParams.put("pagenum", mCurrentPage + "");
                // Position 1 starts 89 days before today and ends today, 90 days counting both
                // ends.
                mStarttime = DateUtil.nDaysAftertoday(-89) + "";
                mEndtime = DateUtil.nDaysAftertoday(0) + "";
                year = mStarttime.substring(0, 4);
                month = mStarttime.substring(5, 7);
                day = mStarttime.substring(8, 10);
                
                endyear = mEndtime.substring(0, 4);
                endmonth = mEndtime.substring(5, 7);
                endday = mEndtime.substring(8, 10);
                
                mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月"
                    + endday + "日");
                
                mAbRequestParams.put("startdate", mStarttime);
                mAbRequestParams.put("enddate", mEndtime);
                
                requestPicData();
                break;
            
            case 2:
                // 半年
                mCurrentPage = 1;
                mAbRequestParams.put("pagenum", mCurrentPage + "");
                // Position 2 starts 179 days before today, a range of 180 days counting both ends.
                mStarttime = DateUtil.nDaysAftertoday(-179) + "";
                mEndtime = DateUtil.nDaysAftertoday(0) + "";
                year = mStarttime.substring(0, 4);
                month = mStarttime.substring(5, 7);
                day = mStarttime.substring(8, 10);
                
                endyear = mEndtime.substring(0, 4);
                endmonth = mEndtime.substring(5, 7);
                endday = mEndtime.substring(8, 10);
                
                mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月"
                    + endday + "日");
                mAbRequestParams.put("startdate", mStarttime);
                mAbRequestParams.put("enddate", mEndtime);
                requestPicData();
                break;
            
            default:
                break;
        }
        
    }
    
}
