/*
 * Drives a sales-goal screen where the user picks a year and a period (whole year, quarter or
 * month), and the choice decides which of three goal fragments (future, current, history) is shown
 * and asked to load data. The intent's year and month positions, the tab and a user name are read
 * in onCreate, then initData builds both pick lists and derives the selected year and month
 * strings, and initFragment adds the three fragments before onTabSelected shows one. After that,
 * each pick in a popup list updates the shared selection fields, then judeTimeType compares the
 * pick with the current date to choose a tab, and refreshData shows that tab and passes the year
 * and month values to its fragment.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.newcrm.TimeSelect;
import com.talnevel.app.qky.app.modules.newcrm.market.adapter.TimeSelectAdapter;
import com.talnevel.app.qky.app.modules.newcrm.market.fragment.CurrentGoalFrament;
import com.talnevel.app.qky.app.modules.newcrm.market.fragment.FutureGoalFragment;
import com.talnevel.app.qky.app.modules.newcrm.market.fragment.HistoryGoalFragment;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售目标详情
 */
public class SaleGoalDetailActivity extends BaseActivity {

    /**
     * Tab ids used by onTabSelected, judeTimeType and refreshData; the intent extra "tab" carries
     * one of these values.
     */
    private static final int TAB_FUTURE = 0;
    private static final int TAB_CURRENT = 1;
    private static final int TAB_HISTORY = 2;

    @ViewInject(R.id.title_view)
    private TextView mTitleView;
    @ViewInject(R.id.right_btn)
    private TextView mSetView;
    @ViewInject(R.id.time_select_view)
    private LinearLayout mTimeSelectLayout;
    // 年选择
    @ViewInject(R.id.select_year_tv)
    TextView mYearTextView;
    // 时间季度选择
    @ViewInject(R.id.select_time_tv)
    TextView mMonthTextView;
    /**
     * Arrow icons beside the year and period labels; they point up while a picker popup is open
     * and are set back to down by that popup's dismiss listener.
     */
    @ViewInject(R.id.year_select_img)
    ImageView mYearSelectImage;
    @ViewInject(R.id.select_time_img)
    ImageView mMonthSelectImage;
    // Fragment管理器
    private FragmentManager mFragmentManager;
    // 管理下属Fragment
    private FutureGoalFragment mFutureGoalFragment;
    /**
     * Cached fragment references; initFragment fills them from the fragment manager by tag first,
     * so a recreated activity reuses fragments already attached.
     */
    private HistoryGoalFragment mHistoryGoalFragment;
    private CurrentGoalFrament mCurrentGoalFrament;

    // 弹出框依附的视图
    @ViewInject(R.id.pop_attach_line_view)
    private View mLineView;
    /**
     * One popup reference shared by the year and period pickers; each click builds a new window
     * and overwrites it.
     */
    private PopupWindow mPopWindow;
    // 年数据集合
    private List<TimeSelect> mYearList;
    // 月数据集合
    private List<TimeSelect> mMonthList;

    /**
     * Indexes into mYearList and mMonthList; -1 means none was passed in the intent, and initData
     * then substitutes the current year and quarter.
     */
    int selectYearPos = -1;
    int selectMonthPos = -1;
    // 时间数据选择适配器
    TimeSelectAdapter mTimeSelectAdapter;
    /**
     * Adapters are built on first use of each picker and reused, so the highlighted item survives
     * between openings.
     */
    TimeSelectAdapter mMonthSelectAdapter;
    // 选择的年份
    String mSelectYear;
    // 选中季度
    String mSelectMonth;

    // 默认显示的tab界面
    private int mTabType = TAB_CURRENT;
    /**
     * Kind of period picked: 0 whole year, 1 quarter, 2 single month; judeTimeType branches on it.
     */
    int mMonthType = 1;
    // 选择是第几个季度
    protected int mQuarter = 0;
    private Context mContext;
    private String userName;
    /**
     * Page name reported to the analytics calls in onResume and onPause.
     */
    private static final String TAG = "SaleGoalDetailActivity";
    // 月参数
    String mMonthParams;

    @OnClick(R.id.title_back_btn)
    public void clickBack(View v) {
        finish();
    }

    /**
     * 添加目标
     * @param view
     */
    @OnClick(R.id.right_btn)
    private void clickSrtting(View view) {
        // Opens AddYearMarketGoalActivity; the button is made invisible in onCreate and by
        // hideSet, so this handler only fires if something shows it again.
        startActivity(new Intent(mContext, AddYearMarketGoalActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_goal);
        // Injection fills the @ViewInject fields and binds the @OnClick handlers, so it must run
        // before initData writes to the text views.
        ViewUtils.inject(this);

        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1 for both positions, which initData treats as "use the
            // current date".
            selectMonthPos = intent.getIntExtra("selectmonthPos", -1);
            selectYearPos = intent.getIntExtra("selectyearPos", -1);
            // Defaults to 1, i.e. TAB_CURRENT.
            mTabType = intent.getIntExtra("tab", 1);
            userName = intent.getStringExtra("name");
        }
        if (!TextUtils.isEmpty(userName)) {
            // The string resource is a format with one placeholder that receives the user name;
            // without a name the layout's title is kept.
            mTitleView.setText(String.format(getResources().getString(R.string.select_goal_tv), userName));
        }

        mSetView.setVisibility(View.INVISIBLE);
        // 初始化数据
        initData();

        // The manager must be set before initFragment and onTabSelected; the initial tab comes
        // from the intent only, without calling judeTimeType or refreshData.
        mFragmentManager = getSupportFragmentManager();
        // 初始化Fragment
        initFragment();
        // 默认显示界面
        onTabSelected(mTabType);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Year entries run from 2013 to three years past the current year, so a year's index is
        // year - 2013; if the current year is 2013 + k it sits at index k in a list of k + 4
        // entries.
        mYearList = new ArrayList<TimeSelect>();
        int nowYear = DateUtil.getYear();
        int beginYear = 2013;
        int range = 3;
        for (int i = beginYear; i <= nowYear + range; i++) {
            TimeSelect timeSelect = new TimeSelect();
            timeSelect.setYearvalue(i + "");
            if (i == nowYear) {
                timeSelect.setShow(i + "年 (今年)");
                // With no year from the intent, the current year becomes the selection and its
                // "(今年)" label goes into the year view.
                if (selectYearPos == -1) {
                    selectYearPos = i - beginYear;
                    mSelectYear = i + "";
                    mYearTextView.setText(timeSelect.getShow());
                }
            } else {
                timeSelect.setShow(i + "年");
            }
            mYearList.add(timeSelect);
            // Matches the intent's position (or the default just set) to its year; if no year in
            // the range matches, mSelectYear is not set here.
            if (selectYearPos + beginYear == i) {
                mSelectYear = i + "";
                mYearTextView.setText(timeSelect.getShow());
            }
        }
        // 将月份集合数据置为空
        mMonthList = new ArrayList<TimeSelect>();
        // 月份查询数据, 必须有一个类别：全年/季度/月份
        TimeSelect timeSelect = new TimeSelect();
        timeSelect.setShow("全年");
        timeSelect.setMonthvalue("1,2,3,4,5,6,7,8,9,10,11,12");
        // Index 0 is the whole year, with all twelve months as its comma-separated month value.
        mMonthList.add(timeSelect);

        // Indices 1 to 4 are the quarters, so a quarter's number equals its list index.
        for (int i = 1; i <= 4; i++) {
            timeSelect = new TimeSelect();
            switch (i) {
                case 1:
                    timeSelect.setShow("第一季度");
                    timeSelect.setMonthvalue("1,2,3");
                    break;
                case 2:
                    timeSelect.setShow("第二季度");
                    timeSelect.setMonthvalue("4,5,6");
                    break;
                case 3:
                    timeSelect.setShow("第三季度");
                    timeSelect.setMonthvalue("7,8,9");
                    break;
                case 4:
                    timeSelect.setShow("第四季度");
                    timeSelect.setMonthvalue("10,11,12");
                    break;

            }
            mMonthList.add(timeSelect);
        }

        // The quarter returned by DateUtil is used directly as the list index, landing on that
        // quarter's entry when no month position came in the intent.
        int quarter = DateUtil.getQuarter(DateUtil.getMonth());
        if (selectMonthPos == -1) {
            selectMonthPos = quarter;
            mQuarter = quarter;
            setSelectMonthByQuarter(quarter);
        }

        TimeSelect timeSelect2 = null;
        // Indices 5 to 16 are the single months, so month = index - 4.
        for (int i = 1; i <= 12; i++) {
            timeSelect2 = new TimeSelect();
            timeSelect2.setShow(i + "月");
            timeSelect2.setMonthvalue(i + "");
            mMonthList.add(timeSelect2);
        }

        if (selectMonthPos != -1) {
            // selectMonthPos is set by now, from the intent or the quarter, so the month parameter
            // and label are taken from its entry.
            mMonthParams = mMonthList.get(selectMonthPos).getMonthvalue();
            mMonthTextView.setText(mMonthList.get(selectMonthPos).getShow());
            if (selectMonthPos == 0) {
                mSelectMonth = "01";
                mMonthType = 0;
            } else if (selectMonthPos >= 1 && selectMonthPos <= 4) {
                mQuarter = selectMonthPos;
                setSelectMonthByQuarter(selectMonthPos);
                mMonthType = 1;
            } else {
                // Example: index 9 gives month 5, padded to "05"; index 15 gives 11, kept as "11".
                int month = selectMonthPos - 4;
                if (selectMonthPos - 4 < 10) {
                    mSelectMonth = "0" + month;
                } else {
                    mSelectMonth = month + "";
                }
                mMonthType = 2;
            }
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        //未来目标-----------------------------------------
        mFutureGoalFragment = (FutureGoalFragment) mFragmentManager.findFragmentByTag("FutureGoalFragment");
        // Each fragment is added under a fixed tag only when the lookup finds none, keeping one
        // instance per tag in the container.
        if (mFutureGoalFragment == null) {
            mFutureGoalFragment = new FutureGoalFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.containerfr, mFutureGoalFragment, "FutureGoalFragment");
            transaction.commit();
        }

        //历史目标-----------------------
        mHistoryGoalFragment = (HistoryGoalFragment) mFragmentManager.findFragmentByTag("HistoryGoalFragment");
        if (mHistoryGoalFragment == null) {
            mHistoryGoalFragment = new HistoryGoalFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.containerfr, mHistoryGoalFragment, "HistoryGoalFragment");
            transaction.commit();
        }


        //当前目标-----------------------
        mCurrentGoalFrament = (CurrentGoalFrament) mFragmentManager.findFragmentByTag("CurrentGoalFrament");
        if (mCurrentGoalFrament == null) {
            mCurrentGoalFrament = new CurrentGoalFrament();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.containerfr, mCurrentGoalFrament, "CurrentGoalFrament");
            transaction.commit();
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Every non-null fragment is hidden so the caller can show just one in the same
        // transaction.
        if (mFutureGoalFragment != null) {
            transaction.hide(mFutureGoalFragment);
        }
        if (mHistoryGoalFragment != null) {
            transaction.hide(mHistoryGoalFragment);
        }
        if(mCurrentGoalFrament!=null){
            transaction.hide(mCurrentGoalFrament);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page and session begun in onResume, and hides any open soft keyboard
        // before the screen leaves the foreground.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        CommonUtils.hideSoftKeybord(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 选择不同列表
     *
     * @param tabType
     */
    public void onTabSelected(int tabType) {
        // Hides all fragments and shows the one for tabType in one transaction; an unknown tab
        // leaves all of them hidden.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        hideFragments(transaction);

        switch (tabType) {
            case TAB_FUTURE:
                // A fragment still missing is created and added under its tag here instead of
                // shown.
                if (mFutureGoalFragment == null) {
                    mFutureGoalFragment = new FutureGoalFragment();
                    transaction.add(R.id.containerfr, mFutureGoalFragment, "FutureGoalFragment");
                } else {
                    transaction.show(mFutureGoalFragment);
                }
                break;
            case TAB_HISTORY:
                if (mHistoryGoalFragment == null) {
                    mHistoryGoalFragment = new HistoryGoalFragment();
                    transaction.add(R.id.containerfr, mHistoryGoalFragment, "HistoryGoalFragment");
                } else {
                    transaction.show(mHistoryGoalFragment);
                }
                break;
            case TAB_CURRENT:
                if (mCurrentGoalFrament == null) {
                    mCurrentGoalFrament = new CurrentGoalFrament();
                    transaction.add(R.id.containerfr, mCurrentGoalFrament, "CurrentGoalFrament");
                } else {
                    transaction.show(mCurrentGoalFrament);
                }
                break;

            default:
                break;
        }
        // commitAllowingStateLoss lets this commit proceed when called after state has been saved,
        // at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 月份选择
     */
    @OnClick(R.id.select_layout_tv)
    public void clickMonthSelect(View view) {
        // Opens the period picker; the content view and popup are rebuilt each time while the
        // adapter and selection persist.
        mMonthSelectImage.setImageResource(R.drawable.arrow_up_icon);
        View contentView = View.inflate(mContext, R.layout.activity_market_goal_popwind, null);
        ListView listView = (ListView) contentView.findViewById(R.id.users_listview);

        if (mMonthSelectAdapter == null) {
            mMonthSelectAdapter = new TimeSelectAdapter(mContext, R.layout.activity_select_time_year_item, mMonthList);
        }
        listView.setAdapter(mMonthSelectAdapter);
        // Highlights the current pick before the list is shown.
        mMonthSelectAdapter.setSelectItem(selectMonthPos);
        mMonthSelectAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position decides the kind of period: 0 whole year, 1 to 4 quarter, 5 and above
                // month; mMonthParams always takes the entry's month value.
                selectMonthPos = position;
                mMonthSelectAdapter.setSelectItem(selectMonthPos);
                mMonthSelectAdapter.notifyDataSetChanged();

                TimeSelect timeSelect = mMonthSelectAdapter.getItem(position);
                // 月参数
                mMonthParams = timeSelect.getMonthvalue();
                if (position == 0) {
                    mSelectMonth = "01";
                    mMonthType = 0;

                } else if (position >= 1 && position <= 4) {
                    // Only a quarter pick updates mQuarter, so a year or month pick leaves the
                    // last quarter in place.
                    mQuarter = position;
                    setSelectMonthByQuarter(position);
                    mMonthType = 1;

                } else {
                    // Same mapping as in initData: position 6 gives "02", position 16 gives "12".
                    int month = position - 4;
                    if (position - 4 < 10) {
                        mSelectMonth = "0" + month;
                    } else {
                        mSelectMonth = month + "";
                    }
                    mMonthType = 2;
                }
                // 根据选择月份类型进行Tab的选择
                judeTimeType(mQuarter, mMonthType);

                mMonthTextView.setText(timeSelect.getShow());
                // judeTimeType has already set mTabType, so refreshData shows that tab and sends
                // it the new year and month values before the popup closes.
                refreshData();
                dimissPopupWindow();

            }
        });
        // Full-width popup, as tall as its list.
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set with outside touch enabled so taps outside the window
        // dismiss it, which needs a background on older platform versions.
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // Drops down below the divider view under the selectors.
        mPopWindow.showAsDropDown(mLineView);

        // popupWindow消失监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the down arrow whether the popup closed by a pick or by an outside tap.
                mMonthSelectImage.setImageResource(R.drawable.arrow_down_icon);
            }
        });
    }

    /**
     * 选择年
     */
    @OnClick(R.id.select_year_layout)
    public void clickYearSelect(View view) {
        mYearSelectImage.setImageResource(R.drawable.arrow_up_icon);
        View contentView = View.inflate(mContext, R.layout.activity_market_goal_popwind, null);
        ListView listView = (ListView) contentView.findViewById(R.id.users_listview);

        if (mTimeSelectAdapter == null) {
            mTimeSelectAdapter = new TimeSelectAdapter(mContext, R.layout.activity_select_time_year_item, mYearList);
        }
        listView.setAdapter(mTimeSelectAdapter);

        mTimeSelectAdapter.setSelectItem(selectYearPos);

        mTimeSelectAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A year pick keeps the current period kind and quarter, re-runs the tab choice
                // for the new year and reloads.
                selectYearPos = position;
                mTimeSelectAdapter.setSelectItem(selectYearPos);

                TimeSelect timeSelect = mTimeSelectAdapter.getItem(position);
                mSelectYear = timeSelect.getYearvalue();

                //根据选择月份类型进行Tab的选择
                judeTimeType(mQuarter, mMonthType);

                // Shows the entry's label, including the "(今年)" suffix for the current year.
                mYearTextView.setText(timeSelect.getShow());
                mTimeSelectAdapter.notifyDataSetChanged();

                // Reloads the tab chosen just above, then closes the popup.
                refreshData();
                dimissPopupWindow();
            }
        });
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mLineView);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mYearSelectImage.setImageResource(R.drawable.arrow_down_icon);

            }
        });
    }

    /**
     * 根据选择月份的类型进行Tab显示对应Tab
     *
     * @param monthType
     */
    final void judeTimeType(int quarter, int monthType) {
        // Sets mTabType by comparing the selected year, and for quarter or month picks also the
        // quarter or month, with today; mSelectYear and, for months, mSelectMonth must hold
        // numeric strings, and an unknown monthType leaves the tab as it was.
        switch (monthType) {
            case 0:
                // 选择某一年
                int year = Integer.parseInt(mSelectYear);
                // A whole-year pick is current, history or future only by year.
                int currentYear = DateUtil.getYear();
                if (year == currentYear) {
                    mTabType = TAB_CURRENT;
                } else if (year < currentYear) {
                    mTabType = TAB_HISTORY;
                } else if (year > currentYear) {
                    mTabType = TAB_FUTURE;
                }

                break;
            case 1:
                // 选择季度
                int year2 = Integer.parseInt(mSelectYear);
                int nowYear = DateUtil.getYear();
                if (year2 == nowYear) {
                    // Within the current year the quarter decides: an earlier quarter shows
                    // history, a later one future.
                    int nowQuarter = DateUtil.getQuarter(DateUtil.getMonth());
                    if (nowQuarter == quarter) {
                        mTabType = TAB_CURRENT;
                    } else if (nowQuarter > quarter) {
                        // 历史
                        mTabType = TAB_HISTORY;
                    } else {
                        // 未来
                        mTabType = TAB_FUTURE;
                    }
                } else if (year2 < nowYear) {
                    // 历史
                    mTabType = TAB_HISTORY;
                } else if (year2 > nowYear) {
                    // 未来
                    mTabType = TAB_FUTURE;
                }
                break;
            case 2:
                // 选择某一个月
                int selectYear = Integer.parseInt(mSelectYear);
                // mSelectMonth is the zero-padded month, such as "05", which parses to 5 for the
                // comparison.
                int selectMonth = Integer.parseInt(mSelectMonth);
                int thisYear = DateUtil.getYear();
                if (selectYear == thisYear) {
                    int nowMonth = DateUtil.getMonth();
                    if (nowMonth == selectMonth) {
                        // 当前月份
                        mTabType = TAB_CURRENT;
                    } else if (selectMonth < nowMonth) {
                        // 历史
                        mTabType = TAB_HISTORY;
                    } else {
                        // 未来
                        mTabType = TAB_FUTURE;
                    }
                } else if (selectYear < thisYear) {
                    // 历史
                    mTabType = TAB_HISTORY;
                } else if (selectYear > thisYear) {
                    // 未来
                    mTabType = TAB_FUTURE;
                }
                break;
        }
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Shows the tab first, then looks the fragment up by tag and asks it for goals of
        // mSelectYear and mMonthParams; if the lookup finds nothing, no request is made.
        onTabSelected(mTabType);

        switch (mTabType) {
        case TAB_FUTURE:
            FutureGoalFragment futureVisitFragment = (FutureGoalFragment) mFragmentManager.findFragmentByTag("FutureGoalFragment");
            if (futureVisitFragment != null) {
                // Builds a first-of-period date such as "2020-04-01" for the second quarter, or
                // "-01-01" for a whole year, since mSelectMonth is "01" then.
                futureVisitFragment.setNdaysBetweenPlayToday(mSelectYear + "-" + mSelectMonth + "-01");
                futureVisitFragment.requestLookGoal(mSelectYear, mMonthParams);
            }
            break;
        case TAB_CURRENT:
            CurrentGoalFrament currentGoalFrament = (CurrentGoalFrament) mFragmentManager.findFragmentByTag("CurrentGoalFrament");
            if (currentGoalFrament != null) {
                currentGoalFrament.requestLookGoal(mSelectYear, mMonthParams);
            }
            break;
        case TAB_HISTORY:
            HistoryGoalFragment historyVisitFragment = (HistoryGoalFragment) mFragmentManager.findFragmentByTag("HistoryGoalFragment");
            if (historyVisitFragment != null) {
                historyVisitFragment.requestLookGoal(mSelectYear, mMonthParams);
            }
            break;
        default:
            break;
        }

    }



    /**
     * Maps quarter 1 to 4 to its first month, zero-padded: 1→"01", 2→"04", 3→"07", 4→"10"; other
     * values leave mSelectMonth unchanged.
     */
    final void setSelectMonthByQuarter(int quarter) {
        switch (quarter) {
        case 1:
            mSelectMonth = "01";
            break;
        case 2:
            mSelectMonth = "04";
            break;
        case 3:
            mSelectMonth = "07";
            break;
        case 4:
            mSelectMonth = "10";
            break;
        }
    }

    /**
     * Dismisses and clears the popup only while it is showing; a popup already closed by an
     * outside tap keeps its reference until the next picker replaces it.
     */
    public void dimissPopupWindow() {
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        }
    }

    /**
     * Returns the comma-separated month value of the current period pick, the same value
     * refreshData passes as the month argument.
     */
    public String getMonthParams() {
        return mMonthParams;
    }

    public String getYearParams() {
        return mSelectYear;
    }

    /**
     * 隐藏设置
     */
    public void hideSet(){
        // Hides the add-goal button, as onCreate does; INVISIBLE keeps its space in the title bar.
        mSetView.setVisibility(View.INVISIBLE);
    }
}
