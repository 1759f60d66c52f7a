/*
 * Shows the sign-in records of one day, taken from the SigninData passed in the "list" extra,
 * which supplies the date header, the weekday label and the list rows. onCreate sets up the title
 * bar first and then reads the extra. When no SigninData arrived, the screen closes. Otherwise the
 * date is reformatted, the weekday code is mapped to a character, and a copy of the record list is
 * bound to a SigninDetailAdapter.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.sign.SignList;
import com.talnevel.app.qky.app.model.sign.SigninData;
import com.talnevel.app.qky.app.modules.office.sign.adapter.SigninDetailAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到详情
 */

public class SignDayAcyivity extends BaseActivity {
    private AbTitleBar mAbTitleBar;
    private Context mContext;
    @ViewInject(R.id.sign_detail_data)
    private TextView mSignDetailData;
    @ViewInject(R.id.sign_detail_week)
    private TextView mSignDetailWeek;
    @ViewInject(R.id.lv_sign_detail)
    private ListView mListView;
    private SigninDetailAdapter mSigninDetailAdapter;
    /**
     * mGetSignList holds the list carried by the extra. Its items are copied into mSignList, so
     * the adapter works on its own list rather than the one inside mSigninData.
     */
    private List<SignList> mSignList, mGetSignList;
    private SigninData mSigninData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_sign_detail);
        ViewUtils.inject(this);
        mContext = this;

        initTitleBar();
        Intent intent = this.getIntent();
        mSignList = new ArrayList<SignList>();
        mGetSignList = new ArrayList<SignList>();
        // Without extras, mSigninData stays null and the check below closes the activity before
        // any view is filled.
        if (intent != null && intent.getExtras() != null) {
            mSigninData = (SigninData) intent.getExtras().get("list");
            mGetSignList = mSigninData.getList();
            mSignList.addAll(mGetSignList);
        }

        if (mSigninData == null) {
            finish();
        } else {
            // 显示日期
            String strDateTime = mSigninData.getDate();
            // Expects at least ten characters, with the year at 0–3, the month at 5–6 and the day
            // at 8–9. A value shaped like yyyy-MM-dd becomes yyyy年MM月dd日, and the separators at
            // positions 4 and 7 are dropped.
            strDateTime = strDateTime.substring(0, 4) + "年"
                    + strDateTime.substring(5, 7) + "月"
                    + strDateTime.substring(8, 10) + "日";
            mSignDetailData.setText(strDateTime);

            // Codes "1" to "7" map to Monday through Sunday. Any other value, including null,
            // leaves the weekday view with whatever text the layout gave it.
            if ("1".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("一");
            } else if ("2".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("二");
            } else if ("3".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("三");
            } else if ("4".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("四");
            } else if ("5".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("五");
            } else if ("6".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("六");
            } else if ("7".equals(mSigninData.getDayofweek())) {
                mSignDetailWeek.setText("日");
            }

            mSigninDetailAdapter = new SigninDetailAdapter(mContext, mSignList);
            mListView.setAdapter(mSigninDetailAdapter);
            mSigninDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化actionbar
     */
    private void initTitleBar() {
        // The title bar gets a back-arrow logo and a right-hand icon, but no click handler is
        // attached here.
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.activity_sign_detail_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.titlebar_status_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));

        mAbTitleBar.setLogo(R.drawable.back_arrow_icon);

        ImageView moreIcon = new ImageView(mContext);
        moreIcon.setImageResource(R.drawable.bottom_more_bg);
        mAbTitleBar.addRightView(moreIcon);
    }

}
