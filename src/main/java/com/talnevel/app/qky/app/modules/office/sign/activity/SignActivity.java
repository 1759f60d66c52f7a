/*
 * Today's sign-in home screen: shows today's date and weekday in GMT+8, lists today's sign-ins
 * from the server, and routes the sign button. Two requests share mAbRequestParams.
 * initTimeSystem, called from onCreate, fetches "endlong" into mEndtime through GetSigninTime.
 * initParams, called on every onResume, fetches the sign-in list into list through GetSignin. The
 * sign button opens FootPrintActivity directly when the list is empty. Otherwise it shows a
 * confirm dialog, and only while the current time is before mEndtime.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.sign.SignList;
import com.talnevel.app.qky.app.model.sign.SigninData;
import com.talnevel.app.qky.app.modules.office.sign.adapter.SignTodayAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 今日签到主页面.
 */
public class SignActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Log tag used by both response listeners when they log the request parameters.
     */
    public static final String TAG = "SignActivity";
    
    /**
     * Set to this activity in onCreate; used for inflation, intents and by the listeners for
     * toasts.
     */
    Context mContext;
    
    /**今日签到时间信息**/
    SigninData mSigninData;
    
    /**
     * Static, so it is shared by every instance. StringData first stores the weekday number here
     * and then overwrites it with the Chinese day character.
     */
    private static String mWay;
    private AbTitleBar mAbTitleBar;
    @ViewInject(R.id.data)
    private TextView data;// 日期
    @ViewInject(R.id.week)
    private TextView week;// 星期

    @ViewInject(R.id.listview)
    private ListView mListView;
    /**
     * The list held by SignTodayAdapter. GetSignin clears and refills it, and its size decides
     * what the sign button does.
     */
    List<SignList> list;
    SignTodayAdapter mSignTodayAdapter;

    /**获取系统签到可用时间阶段**/
    long mEndtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sign_activity);
        ViewUtils.inject(this);
        mContext = this;
        initTitleBar();
        initTime();

        // The list and adapter are created before onResume runs initParams, whose response fills
        // them.
        list = new ArrayList<SignList>();
        mSignTodayAdapter = new SignTodayAdapter(mContext, list);
        mListView.setAdapter(mSignTodayAdapter);
        mListView.setOnItemClickListener(this);
        
        //获取系统时间
        initTimeSystem();
    }

    /*
     * 获取日历的年，月，日，星期几
     */
    @SuppressLint("SimpleDateFormat")
    private void initTime() {
        // Year, month and day with Chinese unit characters and a trailing space, in the fixed
        // GMT+8 zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 ");
        // The zone is fixed to GMT+8 rather than the device default, so the date matches the
        // weekday that StringData computes.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String date = format.format(new Date(System.currentTimeMillis()));
        data.setText(date);
        week.setText(StringData());
    }

    /**
     * @return 日历的星期
     */
    public static String StringData() {
        Calendar c = Calendar.getInstance();
        // The weekday is computed in the fixed GMT+8 zone, the same zone as the date above.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is compared as a string.
        // Example: Wednesday gives "4", which maps to "三" and returns "星期三"; Sunday gives "1",
        // which maps to "天".
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return "星期" + mWay;
    }
    
    /**
     * 初始化参数
     */
    private void initParams()
    {
        // This identity lookup repeats the one in initTimeSystem. Both requests write "ids" and
        // "listid" into the same mAbRequestParams object before sending.
        if(null == mQkyApplication.mIdentityList)
        {
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if(null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getIdentity())
        {
            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        if(null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getSocial())
        {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        // Because this runs from onResume, the list is fetched again each time the screen comes
        // back into view, for example after returning from FootPrintActivity.
        mQkyApplication.mQkyHttpConfig.qkyGetSigninToday(mAbRequestParams, new GetSignin(this));
    }

    private void dialog() {
        LinearLayout mLayout;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The dialog layout is inflated with no parent and set as the dialog window's content
        // after show().
        mLayout = (LinearLayout) inflater.inflate(R.layout.my_dialog, null);

        TextView mTitle = (TextView) mLayout.findViewById(R.id.title_dialog);
        final TextView mCommit = (TextView) mLayout.findViewById(R.id.commit);
        TextView mCancel = (TextView) mLayout.findViewById(R.id.cancel);
        mTitle.setText(R.string.sign_dialog_title);
        final Dialog dialog = new Dialog(mContext, R.style.my_dialog);
        dialog.show();
        dialog.getWindow().setContentView(mLayout);

        mCommit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the footprint screen and then closes the dialog; cancelling
                // only closes it.
                Intent footprint = new Intent(mContext, FootPrintActivity.class);
                startActivity(footprint);
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    
    /*
     * 获取系统签到可用时间阶段
     */
    private void initTimeSystem()
    {
        if(null == mQkyApplication.mIdentityList)
        {
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if(null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getIdentity())
        {
            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        if(null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getSocial())
        {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        mQkyApplication.mQkyHttpConfig.qkyGetSignTime(mAbRequestParams, new GetSigninTime(this));
    }

    /**
     * 初始化标题栏，自定义头部栏
     */
    private void initTitleBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.sign_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        // The right title-bar button opens SignMoreActivity.
        ImageView mSetView = new ImageView(mContext);
        mSetView.setImageResource(R.drawable.button_selector_more);
        mAbTitleBar.addRightView(mSetView);
        mSetView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent more = new Intent(mContext, SignMoreActivity.class);
                startActivity(more);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**友盟统计**/
        MobclickAgent.onPageEnd("SignActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**友盟统计**/
        MobclickAgent.onPageStart("SignActivity"); // 统计页面
        MobclickAgent.onResume(this);
        
        // The request is issued here rather than in onCreate, so each resume reloads today's
        // sign-ins.
        initParams();
    }

    // 点击签到
    @OnClick(R.id.signbutton)
    private void setSign(View v) {
        // With no sign-ins yet today, the footprint screen opens directly, with no deadline check.
        if (list.size() == 0) {
            Intent footprint = new Intent(mContext, FootPrintActivity.class);
            startActivity(footprint);
        } else {
        	//签到不能超过系统规定的时间
        	 Date curDate =new Date(System.currentTimeMillis());//获取当前时间 
        	 // Both values are epoch milliseconds. mEndtime stays 0 until GetSigninTime stores
        	 // "endlong", and while it is 0 this test is false, so no dialog appears.
        	 if(curDate.getTime() < mEndtime)
        	 {
                 dialog();
        	 }
        }
    }

    // 底部按钮签到足迹
    @OnClick(R.id.signtext)
    public void startFootprint(View v) {
        Intent footprint = new Intent(mContext, FootPrintActivity.class);
        startActivity(footprint);
    }

    /**
     * Row taps are received but nothing happens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    static class GetSignin extends AbStringHttpResponseListener{
        
        final SignActivity act;
        GetSignin(SignActivity activity) {
            this.act = activity;
        }

        @Override
        public void onStart() {}

        @Override
        public void onSuccess(int statusCode, String content) {
        	// Logs the shared parameters as they are when the response arrives; they may have been
        	// changed by the other request.
        	LogUtils.i(SignActivity.TAG, "requestParams = "+act.mAbRequestParams.getParamString());
            //解析json
            JSONObject jsonResponse = JSON.parseObject(content);
            if(null != jsonResponse)
            {
                String code = jsonResponse.getString("code");
                if("0".equals(code))
                {
                    AbToastUtil.showToast(act.mContext, jsonResponse.getString("msg"));
                }
                else if("1".equals(code))
                {
                	// "signindata" is parsed into SigninData, and its list replaces the contents
                	// of act.list.
                	act.mSigninData = JSON.parseObject(jsonResponse.getString("signindata"), SigninData.class);
                    List<SignList> list = act.mSigninData.getList();
    	            act.list.clear();
    				act.list.addAll(list);
                }
                // Runs for any parsed response, including code "0" where the list was left
                // unchanged.
                act.mSignTodayAdapter.notifyDataSetChanged();
            }
        }
        
        @Override
        public void onFailure(int statusCode, String content,
                Throwable error) {
        }

        @Override
        public void onFinish() {
        }

    }

    /*
     * 获取系统签到时间
     */
    static class GetSigninTime extends AbStringHttpResponseListener{
        
        final SignActivity act;
        GetSigninTime(SignActivity activity) {
            this.act = activity;
        }

        @Override
        public void onStart() {}

        @Override
        public void onSuccess(int statusCode, String content) {
        	LogUtils.i(SignActivity.TAG, "GetSigninTime = "+act.mAbRequestParams.getParamString());
            //解析json
            JSONObject jsonResponse = JSON.parseObject(content);
            if(null != jsonResponse)
            {
            	// getLongValue yields 0 when "endlong" is absent, which leaves the sign button's
            	// deadline test false.
            	act.mEndtime = jsonResponse.getLongValue("endlong");
            }
        }
        
        @Override
        public void onFailure(int statusCode, String content,
                Throwable error) {
        }

        @Override
        public void onFinish() {
        }

    }

}
