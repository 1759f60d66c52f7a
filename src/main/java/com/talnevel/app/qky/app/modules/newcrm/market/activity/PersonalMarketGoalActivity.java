/*
 * Lets a user enter one year's sales goal and its four quarterly amounts, then saves them to the
 * server. onCreate binds the views and reads year, name, subid and an optional forecast from the
 * intent. It then fills the fields and builds the shared request parameters from the cached
 * identity. Each button first calls getStrData and then getIntData to turn the field text into
 * numbers, and uses them to spread the year over the open quarters, set the year to the quarter
 * sum, or save. Saving goes ahead only when the quarters add up to the year, and
 * GetSaveYearMarketGoalListener2 handles the reply through mDialog, mForecast, mForecastid and
 * showDialog.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.market.Forecast;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人销售预测设置
 */
public class PersonalMarketGoalActivity extends BaseActivity {
    
    public static final int SELETE_YEAR = 1;
    
    Context mContext;
    @ViewInject(R.id.ams_title_name) private TextView mTitleName;
    
    @ViewInject(R.id.amc_money_year) private TextView mMoneyYearText;
    @ViewInject(R.id.amc_money_year_icon) private TextView mMoneyYearIconText;
    @ViewInject(R.id.amc_money_year_edit) private EditText mMoneyYearEdit;
    
    @ViewInject(R.id.amc_first_quarter) private TextView mFirstQuqrterText;
    @ViewInject(R.id.amc_first_quarter_edit) private EditText mFirstQuqrterEdit;
    @ViewInject(R.id.amc_first_quarter_lock) private ImageView mFirstLock;
    
    @ViewInject(R.id.amc_second_quarter) private TextView mSecondQuqrterText;
    @ViewInject(R.id.amc_second_quarter_edit) private EditText mSecondQuqrterEdit;
    @ViewInject(R.id.amc_second_quarter_lock) private ImageView mSecondLock;
    
    @ViewInject(R.id.amc_thirdly_quarter) private TextView mThirdlyQuqrterText;
    @ViewInject(R.id.amc_thirdly_quarter_edit) private EditText mThirdlyQuqrterEdit;
    @ViewInject(R.id.amc_thirdly_quarter_lock) private ImageView mThirdlyLock;
    
    @ViewInject(R.id.amc_fourthly_quarter) private TextView mFourthlyQuqrterText;
    @ViewInject(R.id.amc_fourthly_quarter_edit) private EditText mFourthlyQuqrterEdit;
    @ViewInject(R.id.amc_fourthly_quarter_lock) private ImageView mFourthlyLock;
    
    private AbRequestParams mAbRequestParams;    
    /**
     * Package-visible so GetSaveYearMarketGoalListener2 can create, show and dismiss it; it is
     * created once and reused for later saves.
     */
    Dialog mDialog;
    
    private String mTimeYear;
    private String mUserName;
    private String mSubId;
    private String mSysid;
    /**
     * Parsed amounts, filled by getIntData. clickShortcutDiatribute also uses yearMoney as its
     * running remainder, so after that method it no longer holds the year goal.
     */
    private long yearMoney;
    private long firstMoney;
    private long secondMoney;
    private long thirdlyMoney;
    private long fourthlyMoney;
    /**
     * Sent as forecastid. It stays "0" unless a passed-in forecast or a code "2" save reply
     * supplies an id.
     */
    String mForecastid="0";
    
    /**
     * A true flag means the quarter's field is enabled and gets a share in
     * clickShortcutDiatribute. A false flag disables the field, and its amount is taken off the
     * year before sharing.
     */
    private boolean isFirstLock=true;
    private boolean isSecondLock=true;
    private boolean isThirdlyLock=true;
    private boolean isFourthlyLock=true;
    
    /**
     * Number of open quarters still waiting for a share during a distribution.
     */
    private int averageNum;
    
    private String mYearGoalStr;//年度目标值
    
    /**
     * These start as "0", but getStrData replaces them with the field text on every read.
     */
    private String mFirstQuarterGoalStr="0";
    private String mSecondQuarterGoalStr="0";
    private String mThirdlyQuarterGoalStr="0";
    private String mFourthlyQuarterGoalStr="0";
    
    /**
     * The goal passed in through the intent, or the one from a code "2" save reply.
     */
    Forecast mForecast;
    
    @OnClick(R.id.ams_back) 
    private void clickBack(View v){
        finish();
    }
    @OnClick(R.id.amc_save) 
    private void clickSave(View v){
        // The strings must be read before getIntData parses them; every numeric use in this class
        // is preceded by this same pair of calls.
        getStrData();
        getIntData();
        long quarterAddMoney=firstMoney+secondMoney+thirdlyMoney+fourthlyMoney;
        // Example: a year of 100 with quarters 25, 25, 30 and 20 sums to 100 and is saved;
        // quarters 25, 25, 30 and 10 sum to 90, so only the warning dialog opens.
        if(yearMoney==quarterAddMoney){
            saveYearMarketGoal();
        }else{
            showMenberDialog();
        }
        
    }
    
    /**
     * 季度之和与年度目标不一致时的提示对话框
     */
    private void showMenberDialog() {

        // Reuses the delete-item dialog layout, making its title and arrow views visible for this
        // message.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_item, null);
        TextView difference = (TextView) view.findViewById(R.id.ddi_title);
        ImageView arrow = (ImageView) view.findViewById(R.id.ddi_arrow);
        TextView deleteText = (TextView) view.findViewById(R.id.ddi_delete);
        TextView confirmText = (TextView) view.findViewById(R.id.ddi_confirm);
        TextView cancelText = (TextView) view.findViewById(R.id.ddi_cancel);// 取消
        
       difference.setVisibility(View.VISIBLE);
       arrow.setVisibility(View.VISIBLE);
       difference.setText(R.string.personal_evaluate_difference);
       deleteText.setText(R.string.personal_evaluate_off);
       confirmText.setText(R.string.personal_evaluate_off_canel);
       cancelText.setText(R.string.market_goal_cancel);

        // 自定义dialog
        final Dialog dialog = new Dialog(mContext, R.style.dialog_transparent);
        // true点击屏幕以外关闭对话框,false点击屏幕以外不关闭对话框
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        dialog.getWindow().setContentView(view);
        // Both buttons only close the dialog, so nothing is saved until the amounts match.
        confirmText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
      

        // 取消
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    
    /**
     * Splits the year amount across the open quarters and writes each share into its field; closed
     * quarters and the year field are left unchanged.
     */
    @OnClick(R.id.amc_shortcut_distribute) 
    private void clickShortcutDiatribute(View v){ 
        // The count is reset on every click because the field keeps its value between clicks.
        averageNum=0;
        getStrData();
        getIntData();
        // First pass: count the open quarters and subtract each closed quarter's amount, leaving
        // in yearMoney what the open quarters must share. Example: a year of 100 with Q1 closed at
        // 40 leaves 60 for three open quarters, so each gets 20. If the closed amounts exceed the
        // year, the remainder and the shares come out negative.
        if(isFirstLock){
            averageNum++;
        }else{
            yearMoney-=firstMoney;
        }
        if(isSecondLock){
            averageNum++;
        }else{
            yearMoney-=secondMoney;
        }
        if(isThirdlyLock){
            averageNum++;
        }else{
            yearMoney-=thirdlyMoney;
        }
        if(isFourthlyLock){
            averageNum++;
        }else{
            yearMoney-=fourthlyMoney;
        }
        // The zero guard keeps the division below from dividing by zero. Each setText here sits
        // behind a flag that is false whenever averageNum is 0, so this branch changes no field.
        if(averageNum==0){
            if(isFirstLock){
                mFirstQuqrterEdit.setText("0");
            }
            if(isSecondLock){
                mSecondQuqrterEdit.setText("0");
            }
            if(isThirdlyLock){
                mThirdlyQuqrterEdit.setText("0");
            }
            if(isFourthlyLock){
                mFourthlyQuqrterEdit.setText("0");
            }
        }else{
            // Each open quarter takes the remainder divided by the quarters still left, and then
            // both are reduced. Integer-division leftovers therefore move to later quarters, and
            // the shares always add up to the amount. Example: 10 over four open quarters gives
            // 10/4=2, then 8/3=2, 6/2=3 and 3/1=3, totalling 10.
            if(isFirstLock){
                long moneyOne=yearMoney/averageNum;
                mFirstQuqrterEdit.setText(moneyOne+"");
                yearMoney-=moneyOne;
                averageNum--;
            }
            if(isSecondLock){
                long moneyTwo=yearMoney/averageNum;
                mSecondQuqrterEdit.setText(moneyTwo+"");
                yearMoney-=moneyTwo;
                averageNum--;
            }
            if(isThirdlyLock){
                long moneyThree=yearMoney/averageNum;
                mThirdlyQuqrterEdit.setText(moneyThree+"");
                yearMoney-=moneyThree;
                averageNum--;
            }
            if(isFourthlyLock){
                // By this point averageNum is 1 whenever this quarter is open, so it takes
                // everything still left.
                long moneyFour=yearMoney/averageNum;
                mFourthlyQuqrterEdit.setText(moneyFour+"");
                yearMoney-=moneyFour;
                averageNum--;
            }
           
        }
      
    }
    @OnClick(R.id.amc_help) 
    private void clickMarketHelp(View v){
        showMarketHelpDialog();
    }
    /**
     * Sets the year to the sum of all four quarters, whether open or closed.
     */
    @OnClick(R.id.amc_quqrter_count) 
    private void clickQuqrterAdd(View v){
        getStrData();
        getIntData();
        // Example: quarters 25, 25, 30 and 20 put 100 in the year field; empty quarter fields
        // count as 0.
        long quarterAddMoney=firstMoney+secondMoney+thirdlyMoney+fourthlyMoney;
         yearMoney=quarterAddMoney;
         mMoneyYearEdit.setText(yearMoney+"");
    }
    
    @OnClick(R.id.amc_first_quarter_lock) 
    private void clickFirstLock(View v){
        // Closing a quarter disables its field and greys its label and text; opening it reverses
        // this. A closed quarter keeps its value, which is still summed by save and by the
        // quarter-sum button.
        if(isFirstLock){
            isFirstLock=false;
            mFirstQuqrterEdit.setEnabled(false);
            mFirstLock.setImageResource(R.drawable.qky_setting_close_pressed);
            mFirstQuqrterText.setTextColor(getResources().getColor(R.color.market_text_forbid));
            mFirstQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_forbid));
            
        }else{
            isFirstLock=true;
            mFirstQuqrterEdit.setEnabled(true);
            mFirstLock.setImageResource(R.drawable.qky_setting_open_pressed);
            mFirstQuqrterText.setTextColor(getResources().getColor(R.color.market_text_time));
            mFirstQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_time));
        }
    }
    @OnClick(R.id.amc_second_quarter_lock)
    private void clickSecondLock(View v){
        // The same toggle as clickFirstLock, applied to the second quarter.
        if(isSecondLock){
            isSecondLock=false;
            mSecondQuqrterEdit.setEnabled(false);
            mSecondLock.setImageResource(R.drawable.qky_setting_close_pressed);
            mSecondQuqrterText.setTextColor(getResources().getColor(R.color.market_text_forbid));
            mSecondQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_forbid));
            
        }else{
            isSecondLock=true;
            mSecondQuqrterEdit.setEnabled(true);
            mSecondLock.setImageResource(R.drawable.qky_setting_open_pressed);
            mSecondQuqrterText.setTextColor(getResources().getColor(R.color.market_text_time));
            mSecondQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_time));
        }
    }
    @OnClick(R.id.amc_thirdly_quarter_lock)
    private void clickThirdlyLock(View v){
        // The same toggle as clickFirstLock, applied to the third quarter.
        if(isThirdlyLock){
            isThirdlyLock=false;
            mThirdlyQuqrterEdit.setEnabled(false);
            mThirdlyLock.setImageResource(R.drawable.qky_setting_close_pressed);
            mThirdlyQuqrterText.setTextColor(getResources().getColor(R.color.market_text_forbid));
            mThirdlyQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_forbid));
            
        }else{
            isThirdlyLock=true;
            mThirdlyQuqrterEdit.setEnabled(true);
            mThirdlyLock.setImageResource(R.drawable.qky_setting_open_pressed);
            mThirdlyQuqrterText.setTextColor(getResources().getColor(R.color.market_text_time));
            mThirdlyQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_time));
        }
    }
    @OnClick(R.id.amc_fourthly_quarter_lock)
    private void clickfourthly(View v){
        // The same toggle as clickFirstLock, applied to the fourth quarter.
        if(isFourthlyLock){
            isFourthlyLock=false;
            mFourthlyQuqrterEdit.setEnabled(false);
            mFourthlyLock.setImageResource(R.drawable.qky_setting_close_pressed);
            mFourthlyQuqrterText.setTextColor(getResources().getColor(R.color.market_text_forbid));
            mFourthlyQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_forbid));
            
        }else{
            isFourthlyLock=true;
            mFourthlyQuqrterEdit.setEnabled(true);
            mFourthlyLock.setImageResource(R.drawable.qky_setting_open_pressed);
            mFourthlyQuqrterText.setTextColor(getResources().getColor(R.color.market_text_time));
            mFourthlyQuqrterEdit.setTextColor(getResources().getColor(R.color.market_text_time));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject looks up the annotated views, and
        // injection must happen before the listeners below are attached, because the view fields
        // are null until then.
        setContentView(R.layout.activity_create_market_goal);
        mContext = this;
        
        ViewUtils.inject(this);
        
        // Links each amount field to the text view beside it through QkyCommonUtils' money
        // listener.
        QkyCommonUtils.setTextChangeMoneyLinster(mMoneyYearEdit, mMoneyYearIconText, mContext);
        QkyCommonUtils.setTextChangeMoneyLinster(mFirstQuqrterEdit, mFirstQuqrterText, mContext);
        QkyCommonUtils.setTextChangeMoneyLinster(mSecondQuqrterEdit, mSecondQuqrterText, mContext);
        QkyCommonUtils.setTextChangeMoneyLinster(mThirdlyQuqrterEdit, mThirdlyQuqrterText, mContext);
        QkyCommonUtils.setTextChangeMoneyLinster(mFourthlyQuqrterEdit, mFourthlyQuqrterText, mContext);
        
        mAbRequestParams = new AbRequestParams();
        mQkyApplication = (QKYApplication)mContext.getApplicationContext();
        
        Intent intent = getIntent();
        if(intent!=null){
         mTimeYear = intent.getStringExtra("time");
         mUserName = intent.getStringExtra("name");
         mSubId = intent.getStringExtra("subid");
         // The forecast is read from the extras before initData runs, because initData fills the
         // fields from it.
         if(intent.getExtras()!=null){
             mForecast = (Forecast) intent.getExtras().get("forecast");
         }
        }
        
        // initData needs the intent values read above, and initParams needs the mAbRequestParams
        // created above.
        initData();
        initParams();
    }
    /**
     * 读取输入框文本并去掉千分位逗号
     */
    private void getStrData(){
        // Example: " 1,200,000 " becomes "1200000", so amounts typed with thousands separators can
        // be parsed as longs.
        mYearGoalStr=mMoneyYearEdit.getText().toString().trim().replaceAll(",", "");
        mFirstQuarterGoalStr=mFirstQuqrterEdit.getText().toString().trim().replaceAll(",", "");
        mSecondQuarterGoalStr=mSecondQuqrterEdit.getText().toString().trim().replaceAll(",", "");
        mThirdlyQuarterGoalStr=mThirdlyQuqrterEdit.getText().toString().trim().replaceAll(",", "");
        mFourthlyQuarterGoalStr=mFourthlyQuqrterEdit.getText().toString().trim().replaceAll(",", "");
    }
    /**
     * Parses the strings read by getStrData into the long fields; an empty string becomes "0" and
     * the amount 0.
     */
    private void getIntData(){
        try {
            if(!TextUtils.isEmpty(mYearGoalStr)){
                yearMoney = Long.parseLong(mYearGoalStr);
            }else{
                mYearGoalStr="0";
                yearMoney = Long.parseLong(mYearGoalStr);
            }
            if(!TextUtils.isEmpty(mFirstQuarterGoalStr)){
                firstMoney = Long.parseLong(mFirstQuarterGoalStr);
            }else{
                mFirstQuarterGoalStr="0";
                firstMoney = Long.parseLong(mFirstQuarterGoalStr);
            }
            if(!TextUtils.isEmpty(mSecondQuarterGoalStr)){
                secondMoney = Long.parseLong(mSecondQuarterGoalStr);
            }else{
                mSecondQuarterGoalStr="0";
                secondMoney= Long.parseLong(mSecondQuarterGoalStr);
            }
            if(!TextUtils.isEmpty(mThirdlyQuarterGoalStr)){
                thirdlyMoney= Long.parseLong(mThirdlyQuarterGoalStr);
            }else{
                mThirdlyQuarterGoalStr="0";
                thirdlyMoney= Long.parseLong(mThirdlyQuarterGoalStr);
            }
            if(!TextUtils.isEmpty(mFourthlyQuarterGoalStr)){
                fourthlyMoney= Long.parseLong(mFourthlyQuarterGoalStr);
            }else{
                mFourthlyQuarterGoalStr="0";
                fourthlyMoney= Long.parseLong(mFourthlyQuarterGoalStr);
            }
        } catch (Exception e) {
            // On a non-numeric entry, or one beyond the long range, the trace is printed and
            // parsing stops at that field, so it and the fields after it keep their earlier
            // values.
            e.printStackTrace();
        }
    
    }
    
    
    private void initData() {
        mTitleName.setText(mUserName+ getResources().getString(R.string.market_goal_sales_forecasts));
        mMoneyYearText.setText(mTimeYear + getResources().getString(R.string.market_goal_foecast_year));
        
        
        // Without a forecast the fields are left as they are and mForecastid stays "0".
        if(mForecast!=null){
            if(!TextUtils.isEmpty(mForecast.getSysid())){
                mForecastid=mForecast.getSysid();
            }else{
                mForecastid="0";
            }
            if(!TextUtils.isEmpty(mForecast.getYear())){
                mMoneyYearEdit.setText(mForecast.getYear());
                // Moves the cursor to the end of the loaded text.
                mMoneyYearEdit.setSelection(mMoneyYearEdit.getText().length());
            }else{
                mMoneyYearEdit.setText("");
            }
            if(!TextUtils.isEmpty(mForecast.getOnequarter())){
                mFirstQuqrterEdit.setText(mForecast.getOnequarter());
            }else{
                mFirstQuqrterEdit.setText("");
            }
            if(!TextUtils.isEmpty(mForecast.getTwoquarter())){
                mSecondQuqrterEdit.setText(mForecast.getTwoquarter());
            }else{
                mSecondQuqrterEdit.setText("");
            }
            if(!TextUtils.isEmpty(mForecast.getThreequarter())){
                mThirdlyQuqrterEdit.setText(mForecast.getThreequarter());
            }else{
                mThirdlyQuqrterEdit.setText("");
            }
            if(!TextUtils.isEmpty(mForecast.getFourquarter())){
                mFourthlyQuqrterEdit.setText(mForecast.getFourquarter());
            }else{
                mFourthlyQuqrterEdit.setText("");
            }
        }
    }
    /**
     * 初始化参数
     */
    private void initParams() {
        // The identity list is cached on the application: it is loaded from the database once and
        // reused afterwards.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                // If there is no identity, listuserid is not added and mSysid stays null.
                mAbRequestParams.put("listuserid",  mQkyApplication.mIdentityList.getIdentity().getSysid());
                mSysid=mQkyApplication.mIdentityList.getIdentity().getSysid();
            }
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
    }
    
    /**
     * 保存年度目标
     */
    final void saveYearMarketGoal() {
        // Re-reads the fields, so the strings sent are the comma-stripped text. The "0" that
        // getIntData puts in for an empty field is overwritten here, so an empty field is sent as
        // an empty string.
        getStrData();
        // The same params object is reused for every save; put replaces each earlier value, so a
        // repeated save sends the current values.
        mAbRequestParams.put("forecastid", mForecastid);
        mAbRequestParams.put("forecastyear", mTimeYear);
        mAbRequestParams.put("year", mYearGoalStr);
        mAbRequestParams.put("onequarter", mFirstQuarterGoalStr);
        mAbRequestParams.put("twoquarter", mSecondQuarterGoalStr);
        mAbRequestParams.put("threequarter", mThirdlyQuarterGoalStr);
        mAbRequestParams.put("fourquarter", mFourthlyQuarterGoalStr);
        mAbRequestParams.put("comefrom","1");
        // When the target user is the signed-in user, the goal is saved as their own. Otherwise it
        // is saved for the user in mSubId, whose id is also sent as ids.
        if(mSysid.equals(mSubId)){//个人设置指标
            mQkyApplication.mQkyHttpConfig.qkySaveMineMarketGoal(mAbRequestParams, new GetSaveYearMarketGoalListener2(this,mContext));
        }else{//个人设置团队设置某个人的团队指标
            mAbRequestParams.put("ids", mSubId);
            mQkyApplication.mQkyHttpConfig.qkySavePersonalMarketGoal(mAbRequestParams, new GetSaveYearMarketGoalListener2(this,mContext));
        }
        
        Log.i("个人销售目标", mAbRequestParams.getParamString());
    }
    
    /**
     * The listener calls this on a code "2" reply; confirming resends the save with the
     * mForecastid just taken from that reply.
     */
    final void showDialog(){
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_item, null);
        TextView deleteText = (TextView) view.findViewById(R.id.ddi_delete);
        TextView confirmText = (TextView) view.findViewById(R.id.ddi_confirm);// 确定
        TextView cancelText = (TextView) view.findViewById(R.id.ddi_cancel);// 取消

        deleteText.setText(R.string.market_goal);
        confirmText.setText(R.string.market_goal_sure);
        cancelText.setText(R.string.market_goal_cancel);
        
        // 自定义dialog
        final Dialog dialog = new Dialog(mContext, R.style.dialog_transparent);
        // true点击屏幕以外关闭对话框,false点击屏幕以外不关闭对话框
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        dialog.getWindow().setContentView(view);
        // 确定
        confirmText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveYearMarketGoal();
                dialog.dismiss();
            }
        });

        // 取消
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    
    /**
     * A help dialog that closes when its content layout is tapped or when the user touches outside
     * it.
     */
    private void showMarketHelpDialog(){
        
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_market_helper1, null);
        LinearLayout llayout = (LinearLayout) view.findViewById(R.id.dmh_dialog_llayout);
     // 自定义dialog
        final Dialog dialog = new Dialog(mContext, R.style.dialog_transparent);
        // true点击屏幕以外关闭对话框,false点击屏幕以外不关闭对话框
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        dialog.getWindow().setContentView(view);
        llayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
