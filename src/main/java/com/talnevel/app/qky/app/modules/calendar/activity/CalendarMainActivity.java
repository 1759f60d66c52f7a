/*
 * Shows a month calendar and a week calendar that are kept on the same selected day, with two
 * lists below that both show one remark list for that day. A tap or date change in either calendar
 * stores the day in selectDate, redraws the other calendar, and goes through updateCalendar, which
 * sets mSelectCalendar and requests that day's entries. CalendarListListener replaces the shared
 * list's contents and refreshes both adapters. Scroll callbacks keep the title bar at the top and
 * show a sticky weekday header once the month calendar has mostly scrolled away. onCreate's call
 * order matters, because later steps use views and fields set by earlier ones.
 */
package com.talnevel.app.qky.app.modules.calendar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.modules.calendar.adapter.CalendarAdapter;
import com.talnevel.app.qky.app.modules.calendar.adapter.RemarkAdapter;
import com.talnevel.app.qky.app.modules.office.monitor.popwindow.KCalendar;
import com.talnevel.app.qky.core.scrollview.ObservableScrollView;
import com.talnevel.app.qky.core.scrollview.ScrollState;
import com.talnevel.app.qky.core.scrollview.ScrollViewCallbacks;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.QCalendar;
import com.talnevel.app.qky.core.widget.view.QCalendarClickListener;
import com.talnevel.app.qky.core.widget.view.QCalendarDateChangedListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener and scroll callback; initViewID and intView register it
 * on the views.
 */
public class CalendarMainActivity extends BaseActivity implements View.OnClickListener, ScrollViewCallbacks {

    private static final String TAG = "CalendarMainActivity";

    private ImageView               mBackImageView;                // 返回图标
    private LinearLayout            mTitleNameLayout;              // 返回下拉日历按钮
    private LinearLayout            mNextLayout;                   // 下个页面按钮
    private LinearLayout            mTitleLayout;                  // 标题
    private LinearLayout            mStickLayout;
    TextView                        mTitleText;                    // 日期的标题
    KCalendar                       mCalendar;                     // 当月日历控件
    QCalendar                       mWeekCalendar;                 // 周历控件
    ObservableScrollView            scrollView;

    private LinearLayout            mRemarkContainer;
    private LinearLayout            mCalendarContiner;
    private TextView                mSeeRemarkView;
    private TextView                mSeeCalendarView;
    private NoScrollListView        mCalendarListView;
    private NoScrollListView        mRemarkListView;
    private CalendarAdapter         mCalendarAdapter;
    private RemarkAdapter           mRemarkAdapter;

    private List<CalendarRemark>    mCalendarList;

    private Calendar                mSelectCalendar;               // 选中的日期

    protected Context               mContext;

    /**
     * Background and text colours of the weekday header row that intView builds.
     */
    public static final int         COLOR_BG_WEEK_TITLE              = Color.parseColor("#ffffffff");
    public static final int         COLOR_TX_WEEK_TITLE              = Color.parseColor("#ffcc3333");

    /**
     * Labels in column order, starting with Sunday; intView makes one equally weighted header cell
     * per entry.
     */
    private String                  weekday[]           = { "周日", "周一", "周二", "周三", "周四", "周五",
            "周六"                                           };

    private int                     weekInMonth;
    /**
     * Pixel offset that getScrollyPos derives from the selected day's week-of-month row.
     */
    private int                     mScrolly;

    /**
     * Set in onCreate to 330dp in pixels; onScrollChanged subtracts 85dp from it to get the scroll
     * offset at which the sticky header appears.
     */
    private int                     monthCalendarHeight;

    /**
     * Selected day as year-month-day text split by '-'; it stays null until the first selection,
     * and until then both refresh methods do nothing.
     */
    String                          selectDate;

    /**
     * Its top minus 85dp is the smallest translation the sticky header is given in
     * onScrollChanged.
     */
    private View                    stopView;

    /**
     * Latest scroll offset, written on every onScrollChanged call.
     */
    private int                     mRealScrollY                     = 0;

    private float                   titleBarHeight;

    /**
     * Left-pads with zeros for width 2 or 4 and otherwise returns the plain number; for example
     * month 3 gives "03", and a four-digit year falls through unchanged.
     */
    private static String addZero(int num, int bit) {
        if (bit == 2) {
            if (num < 10) {
                return "0" + num;
            }
        } else if (bit == 4) {
            if (num < 10) {
                return "000" + num;
            } else if (num < 100 && num > 10) {
                return "00" + num;
            } else if (num < 1000 && num > 100) {
                return "0" + num;
            }
        }
        return "" + num;
    }

    /**
     * Builds the padded year-month-day text that updateCalendar parses with "yyyy-MM-dd" and
     * refreshWeekCalendar cuts by fixed positions; month 3 and day 5 become "03" and "05".
     */
    final String formartDate(int showyear, int showmonth, int showday) {
        return new StringBuilder().append(addZero(showyear, 4)).append("-").append(addZero(showmonth, 2))
                .append("-").append(addZero(showday, 2)).toString();
    }

    private void getScrollyPos() {
        weekInMonth = mSelectCalendar.get(Calendar.WEEK_OF_MONTH);
        // Each week row above the second adds 50dp to a 30dp base; week 4 gives (4-2)*50+30 =
        // 130dp, and week 1 gives -20dp before the conversion to pixels.
        mScrolly = DensityUtil.dip2px(mContext, (weekInMonth - 2) * 50 + 30);
    }

    /**
     * Needs mCalendar and mTitleText from initViewID. It also looks up mWeekCalendar itself, so
     * refreshWeekCalendar can only run after this method.
     */
    private void initCalendarLinsener() {
        mCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            public void onCalendarClick(int showyear, int showmonth, String date) {
                // Takes the month between the first and last '-' of the clicked date, so the
                // clicked cell can be compared with the month on display.
                int clickmonth = Integer.parseInt(date
                        .substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
                // A cell from the previous month turns the page instead of selecting it; -11
                // covers showing month 1 while clicking a December cell (1-12). The next branch is
                // the mirror case, such as clicking a January cell while month 12 is shown.
                if (mCalendar.getCalendarMonth() - clickmonth == 1
                        || mCalendar.getCalendarMonth() - clickmonth == -11) {
                    mCalendar.lastMonth();
                } else if (clickmonth - mCalendar.getCalendarMonth() == 1
                        || clickmonth - mCalendar.getCalendarMonth() == -11) {
                    mCalendar.nextMonth();
                } else {
                    // A day in the shown month becomes the selection: reload its entries, move the
                    // week calendar to it, then redraw the single highlight.
                    selectDate = date;
                    updateCalendar(selectDate);
                    refreshWeekCalendar();
                    mCalendar.removeAllBgColor();
                    mCalendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
                }
            }
        });

        mCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                // The title gets year and month without padding, so month 3 shows as "-3".
                mTitleText.setText(year + "-" + month);
            }

            public void onCalendarDateChanged(int showyear, int showmonth, int showday) {
                mCalendar.removeAllBgColor();
                // Day changes arrive as numbers, so they are formatted into the padded text that
                // the other methods parse.
                selectDate = formartDate(showyear, showmonth, showday);
                updateCalendar(selectDate);
                refreshWeekCalendar();
                mCalendar.setCalendarDayBgColor(selectDate, R.drawable.calendar_date_focused);
            }

        });
        mTitleText.setText(new StringBuilder().append(mCalendar.getCalendarYear()).append("-")
                .append(mCalendar.getCalendarMonth()).toString());
        // Whatever the user selects in the week calendar, the month calendar then jumps to that
        // month and highlights the same day, so both stay in step.
        mWeekCalendar = (QCalendar) findViewById(R.id.week_calendar);
        mWeekCalendar.setOnCalendarClickListener(new QCalendarClickListener() {

            @Override
            public void onCalendarClick(int showyear, int showmonth, String date) {
                selectDate = date;
                updateCalendar(selectDate);
                refreshMonthCalendar();
                mWeekCalendar.removeAllBgColor();
                mWeekCalendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
            }
        });

        mWeekCalendar.setOnCalendarDateChangedListener(new QCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                mTitleText.setText(year + "-" + month);
            }

            @Override
            public void onCalendarDateChanged(int showyear, int showmonth, int showday) {
                mWeekCalendar.removeAllBgColor();
                selectDate = formartDate(showyear, showmonth, showday);
                updateCalendar(selectDate);
                refreshMonthCalendar();
                mWeekCalendar.setCalendarDayBgColor(selectDate, R.drawable.calendar_date_focused);
            }
        });
    }

    private void initList() {
        // Fills the shared list with ten placeholder entries; both adapters are built on this same
        // list object in onCreate, and the first successful load replaces them.
        mCalendarList = new ArrayList<CalendarRemark>();
        for (int i = 0; i < 10; i++) {
            CalendarRemark remark = new CalendarRemark();
            remark.setCreatetime("全天");
            mCalendarList.add(remark);
        }
    }

    /**
     * Finds the views and attaches this activity as their click listener; it must run before
     * initCalendarLinsener and intView, which use these fields.
     */
    private void initViewID() {
        stopView = findViewById(R.id.message_list_foot_v);
        mStickLayout = (LinearLayout) findViewById(R.id.title_stick_layout);
        mTitleLayout = (LinearLayout) findViewById(R.id.title_container);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        mTitleText = (TextView) findViewById(R.id.calendar_title);
        mTitleNameLayout = (LinearLayout) findViewById(R.id.show_calendar_title_bt_ll);
        mTitleNameLayout.setOnClickListener(this);
        mBackImageView = (ImageView) findViewById(R.id.calendar_back_img);
        mBackImageView.setOnClickListener(this);
        mNextLayout = (LinearLayout) findViewById(R.id.new_calender_bt_ll);
        mNextLayout.setOnClickListener(this);
        mCalendar = (KCalendar) findViewById(R.id.calendar);

        mRemarkContainer = (LinearLayout) findViewById(R.id.remark_container);
        mCalendarContiner = (LinearLayout) findViewById(R.id.calendar_container);

        mCalendarListView = (NoScrollListView) findViewById(R.id.calendar_list);
        mRemarkListView = (NoScrollListView) findViewById(R.id.remark_list);

        mSeeRemarkView = (TextView) findViewById(R.id.see_remark_textview);
        mSeeRemarkView.setOnClickListener(this);

        mSeeCalendarView = (TextView) findViewById(R.id.calendar_see);
        mSeeCalendarView.setOnClickListener(this);
    }

    final void refreshMonthCalendar() {
        int showyear = 0;
        int showmonth = 0;
        // Year and month are cut at the first and last '-', so this works whether or not the month
        // is zero-padded.
        if (selectDate != null) {
            showyear = Integer.parseInt(selectDate.substring(0, selectDate.indexOf("-")));
            showmonth = Integer.parseInt(selectDate.substring(selectDate.indexOf("-") + 1,
                    selectDate.lastIndexOf("-")));
            mCalendar.removeAllBgColor();
            mCalendar.showCalendar(showyear, showmonth);
            mCalendar.setCalendarDayBgColor(selectDate, R.drawable.calendar_date_focused);
        }

    }

    final void refreshWeekCalendar() {
        int showyear = 0;
        int showmonth = 0;
        int showday = 0;
        if (selectDate != null) {
            showyear = Integer.parseInt(selectDate.substring(0, selectDate.indexOf("-")));
            showmonth = Integer.parseInt(selectDate.substring(selectDate.indexOf("-") + 1,
                    selectDate.lastIndexOf("-")));
            // Reads the day from characters 8-9, so selectDate must be a zero-padded yyyy-MM-dd
            // string, as formartDate produces.
            showday = Integer.parseInt(selectDate.substring(8, 10));
            mWeekCalendar.removeAllBgColor();
            mWeekCalendar.showCalendar(showyear, showmonth, showday);
            mWeekCalendar.setCalendarDayBgColor(selectDate, R.drawable.calendar_date_focused);
        }
    }

    @SuppressLint("SimpleDateFormat")
    final void updateCalendar(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            mSelectCalendar.setTime(sdf.parse(time));
        } catch (ParseException e) {
            // If parsing fails, mSelectCalendar keeps its previous day, and the scroll offset and
            // request below still use that day.
            e.printStackTrace();
        }
        getScrollyPos();
        loadCalendarList();
    }

    /**
     * 取选中那天（还没选过时为今天）的日程，答复替换列表里的行
     */
    @SuppressLint("SimpleDateFormat")
    final void loadCalendarList() {
        // When putIdentity returns false, no request is made and the lists keep their current
        // rows.
        if (!putIdentity()) {
            return;
        }
        // mAbRequestParams is a field of the base activity, so each call overwrites the "date" key
        // on the same object.
        mAbRequestParams.put("date", new SimpleDateFormat("yyyy-MM-dd").format(mSelectCalendar.getTime()));
        mQkyApplication.mQkyHttpConfig.qkyGetCalendarListByData(mAbRequestParams, new CalendarListListener(this));
    }

    /**
     * Needs mStickLayout and scrollView from initViewID. It puts a weekday row at the top of the
     * sticky layout and wires up the scroll callbacks.
     */
    public void intView() {
        LinearLayout weekTitle = new LinearLayout(mContext);
        weekTitle.setBackgroundColor(COLOR_BG_WEEK_TITLE);
        weekTitle.setOrientation(LinearLayout.HORIZONTAL);
        // Zero height with weight 0.5 lets the parent's remaining space decide the row's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f);

        titleBarHeight = getResources().getDimension(R.dimen.title_bar_height);
        // Margins are in pixels: 20 on top, and 1.2 times the title bar height below, which keeps
        // the row clear of the title bar.
        layoutParams.setMargins(0, 20, 0, (int) (titleBarHeight * 1.2));
        weekTitle.setLayoutParams(layoutParams);

        mStickLayout.addView(weekTitle, 0);
        //添加星期标题
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setText(weekday[i]);
            tv.setTextColor(COLOR_TX_WEEK_TITLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tv.setLayoutParams(params);
            weekTitle.addView(tv);
        }

        scrollView.setScrollViewCallbacks(this);

        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // After every layout pass, the current scroll offset is run through onScrollChanged again,
        // so the sticky header and title positions match the new layout, including before any
        // scroll has happened.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(scrollView.getScrollY(), false, false);
            }
        });
        // Both calls start the page at the top.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 新建日程
            case R.id.new_calender_bt_ll: {
                // onResume reloads the list, so entries created there appear when the user comes
                // back.
                startActivity(new Intent(mContext, CalendarCreateActivity.class));
            }
                break;
            case R.id.see_remark_textview: {
                Intent intent = new Intent(mContext, CalendarRemarkListActivity.class);
                startActivity(intent);
            }
                break;
            // 返回跳转前一Activity
            case R.id.calendar_back_img: {
                finish();
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_main_activity_mvp);
        mContext = this;
        // Starts as the current day; getScrollyPos and the first loadCalendarList read it before
        // the user selects anything.
        mSelectCalendar = Calendar.getInstance();
        getScrollyPos();
        monthCalendarHeight = DensityUtil.dip2px(mContext, 330);
        initViewID();
        initCalendarLinsener();
        intView();
        // initList must run before the adapters are built, because both adapters receive the same
        // mCalendarList that CalendarListListener later clears and refills.
        initList();
        mCalendarAdapter = new CalendarAdapter(mContext, R.layout.calendar_list_mvp_item,
                mCalendarList);
        mCalendarListView.setAdapter(mCalendarAdapter);
        mRemarkAdapter = new RemarkAdapter(mContext, R.layout.calendar_remark_layout_mvp,
                mCalendarList);
        mRemarkListView.setAdapter(mRemarkAdapter);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // 打开时和从新建日程回来时都取一次
        loadCalendarList();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mRealScrollY = scrollY;
        if (scrollY >= monthCalendarHeight - DensityUtil.dip2px(mContext, 85)) {
            mStickLayout.setVisibility(View.VISIBLE);
            // The header follows scrollY so it stays at the top of the visible area, but it never
            // sits higher than stopView's top minus 85dp.
            mStickLayout.setTranslationY(Math.max(stopView.getTop()
                    - DensityUtil.dip2px(mContext, 85), scrollY));
        } else {
            mStickLayout.setVisibility(View.GONE);
        }
        // Moving the title by the scroll offset keeps it fixed on screen; negative offsets are
        // clamped to 0.
        mTitleLayout.setTranslationY(Math.max(0, scrollY));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * 选中那天的日程：code "1" 时以 list 替换 mCalendarList 的内容（两个列表共用它）
     */
    static class CalendarListListener extends BaseListener {

        /**
         * Holds the activity so the response can reach its list and both adapters.
         */
        final CalendarMainActivity activity;

        CalendarListListener(CalendarMainActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            // A body that does not parse to an object gives null here, and the response is then
            // ignored.
            JSONObject json = JSON.parseObject(content);
            if (json != null && "1".equals(json.getString("code"))) {
                JSONArray list = json.getJSONArray("list");
                // When code is "1", the list is emptied even if there is no "list" array, so the
                // day then shows no rows.
                activity.mCalendarList.clear();
                if (list != null) {
                    activity.mCalendarList.addAll(JSON.parseArray(list.toString(), CalendarRemark.class));
                }
                activity.mCalendarAdapter.notifyDataSetChanged();
                activity.mRemarkAdapter.notifyDataSetChanged();
            } else if (json != null) {
                AbToastUtil.showToast(activity, json.getString("msg"));
            }
        }
    }
}
