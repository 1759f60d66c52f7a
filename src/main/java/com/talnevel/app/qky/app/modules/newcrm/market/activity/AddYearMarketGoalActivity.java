/*
 * Screen for entering a yearly sales goal and its four quarterly amounts, then sending them to the
 * server. On start it adds the fixed identity parameters and asks the server for the current
 * year's goal through GetGetMarketGoalListener, which writes any values it finds back into the
 * edit fields; picking another year repeats that query. Each button handler reads the fields as
 * strings with getStrData and then parses them with getIntData. It then sums the quarters into the
 * year, spreads the year over the open quarters, or saves when the year and the quarters agree.
 * One AbRequestParams object is reused for every request, so keys put by one call stay in later
 * ones.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import com.talnevel.app.qky.app.R;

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
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.market.Forecast;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddYearMarketGoalActivity extends BaseActivity{
	@ViewInject(R.id.market_edit_year_money_text)
	private TextView mMoneyYearIconText;
	@ViewInject(R.id.market_edit_year_money_edit)
	EditText mMoneyYearEdit;
	@ViewInject(R.id.market_edit_first_quqrter_text)
	private TextView mFirstQuqrterText;
	@ViewInject(R.id.market_edit_first_quqrter_edit)
	EditText mFirstQuqrterEdit;
	@ViewInject(R.id.market_edit_second_quqrter_text)
	private TextView mSecondQuqrterText;
	@ViewInject(R.id.market_edit_second_quqrter_edit)
	EditText mSecondQuqrterEdit;
	@ViewInject(R.id.market_edit_thirdly_quqrter_text)
	private TextView mThirdlyQuqrterText;
	@ViewInject(R.id.market_edit_thirdly_quqrter_edit)
	EditText mThirdlyQuqrterEdit;
	@ViewInject(R.id.market_edit_fourthly_quqrter_text)
	private TextView mFourthlyQuqrterText;
	@ViewInject(R.id.market_edit_fourthly_quqrter_edit)
	EditText mFourthlyQuqrterEdit;
	@ViewInject(R.id.market_edit_time_text)
	private TextView mTimeText;
	/**
	 * Shared by every request: initParams puts listuserid and listid once, judgeEdit puts type and
	 * forecastyear, and saveYearMarketGoal puts the goal keys, so each later request also carries
	 * the keys already put.
	 */
	private AbRequestParams mAbRequestParams;
	Context mContext;
	/**
	 * Progress dialog that GetSaveYearMarketGoalListener creates on first use and reuses while a
	 * save runs.
	 */
	Dialog mDialog;
	/**
	 * Request code for MarketSelectYearActivity, matched again in onActivityResult.
	 */
	public static final  int SELETE_YEAR = 1;
	/**年份*/
	private int year;
	/**
	 * Sent as forecastid on save; it stays "0" until a fetched or returned goal supplies a sysid,
	 * and GetGetMarketGoalListener sets it back to "0" when a fetched goal has none.
	 */
	String mForecastid="0";
	/**
	 * Last goal record parsed from a server reply; both listeners write it.
	 */
	Forecast mForecast;
	/**年目标字符*/
	private String mYearGoalStr;
	/**第一季度目标字符*/
	private String mFirstQuarterGoalStr="0";
	/**第二季度目标字符*/
	private String mSecondQuarterGoalStr="0";
	/**第三季度目标字符*/
	private String mThirdlyQuarterGoalStr="0";
	/**第四季度目标字符*/
	private String mFourthlyQuarterGoalStr="0";
	/**年份日期*/
	String mTimeYear;
	/**年目标金额*/
	private long yearMoney;
	/**第一季度金额*/
	private long firstMoney;
	/**第二季度金额*/
	private long secondMoney;
	/**第三季度金额*/
	private long thirdlyMoney;
	/**第四季度金额*/
	private long fourthlyMoney;
	/**均分数*/
	private int averageNum;
	/**第一季度锁图片*/
	@ViewInject(R.id.market_edit_first_quqrter_lock)
	private ImageView mFirstLock;
	/**第一季度锁*/
	private boolean isFirstLock = true;
	/**第二季度锁图片*/
	@ViewInject(R.id.market_edit_second_quqrter_lock)
	private ImageView mSecondLock;
	/**第二季度锁*/
	private boolean isSecondLock = true;
	/**第三季度锁图片*/
	@ViewInject(R.id.market_edit_thirdly_quqrter_lock)
	private ImageView mThirdlyLock;
	/**第三季度锁*/
	private boolean isThirdlyLock = true;
	/**第四季度锁图片*/
	@ViewInject(R.id.market_edit_fourthly_quqrter_lock)
	private ImageView mFourthlyLock;
	/**第四季度锁*/
	private boolean isFourthlyLock = true;
	
	
	@OnClick(R.id.title_back)
	private void clickBack(View v){
		finish();
	}
	/**保存*/
	@OnClick(R.id.market_edit_save)
	private void clickSave(View v){
		// Strings first, then numbers: getIntData parses the strings that getStrData has just
		// read, and an empty field counts as 0.
		getStrData();
		getIntData();
		long quarterMoney = firstMoney+secondMoney+thirdlyMoney+fourthlyMoney;
		// Example: a year of 1000 with four quarters of 250 is saved; quarters of 250, 250, 250
		// and 200 sum to 950, so the mismatch dialog opens instead and nothing is sent.
		if(yearMoney==quarterMoney){
			saveYearMarketGoal();
		}else{
			showMenberDialog();
		}

	}
	/**快捷分配*/
	@OnClick(R.id.market_edit_shortcut_diatribute)
	private void clickShortcutDiatribute(View v){
		CommonUtils.hideSoftKeybord(this);
		// averageNum counts the open quarters (lock flag true) that will share the amount, and it
		// must start from 0 on each click because it is a field.
		averageNum=0;
		getStrData();
		getIntData();
		if(isFirstLock){
			averageNum++;
		}else{
			// Each fixed quarter's amount is taken off yearMoney first, so only the rest is
			// spread. Example: a year of 10 with the second quarter fixed at 4 leaves 6 for three
			// open quarters, which get 2, 2 and 2. yearMoney is overwritten here, and the next
			// handler reads it again from the field.
			yearMoney=yearMoney-firstMoney;
		}
		if(isSecondLock){
			averageNum++;
		}else{
			yearMoney=yearMoney-secondMoney;
		}
		if(isThirdlyLock){
			averageNum++;
		}else{
			yearMoney=yearMoney-thirdlyMoney;
		}
		if(isFourthlyLock){
			averageNum++;
		}else{
			yearMoney=yearMoney-fourthlyMoney;
		}

		// Reached only when every quarter is fixed, so none of the checks below passes and no
		// field changes.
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
			
			// Each open quarter gets the remaining amount divided by the remaining open count, and
			// both values then shrink, so integer remainders fall to the later quarters and the
			// open quarters add up exactly. Example with a year of 10 and all quarters open:
			// 10/4=2, 8/3=2, 6/2=3, 3/1=3.
			if(isFirstLock){
				long first = yearMoney/averageNum;
				mFirstQuqrterEdit.setText(first+"");
				yearMoney=yearMoney-first;
				averageNum--;
			}
			if(isSecondLock){
				long second = yearMoney/averageNum;
				mSecondQuqrterEdit.setText(second+"");
				yearMoney=yearMoney-second;
				averageNum--;
			}
			if(isThirdlyLock){
				long thirdly = yearMoney/averageNum;
				mThirdlyQuqrterEdit.setText(thirdly+"");
				yearMoney=yearMoney-thirdly;
				averageNum--;
			}
			if(isFourthlyLock){
				long fourthly = yearMoney/averageNum;
				mFourthlyQuqrterEdit.setText(fourthly+"");
				yearMoney=yearMoney-fourthly;
				averageNum--;
			}
		}
	}
	/**加*/
	@OnClick(R.id.market_edit_quqrter_add_icon)
	private void clickQuqrterAdd(View v){
		getStrData();
		getIntData();
		// The year becomes the sum of the four quarters, with empty ones counting as 0, and is
		// written back into the year field.
		yearMoney = firstMoney+secondMoney+thirdlyMoney+fourthlyMoney;
		mMoneyYearEdit.setText(yearMoney+"");
	}
	/**选择年份*/
	@OnClick(R.id.market_edit_select_year)
	private void clickSelectYear(View v){
		String year = mTimeText.getText().toString().trim();
		Intent intent =new Intent(mContext, MarketSelectYearActivity.class);
		// A year that does not parse is only logged, and the picker then opens without a "year"
		// extra; a parsed year is also kept in the year field.
		if(!TextUtils.isEmpty(year)){
			try{
				this.year = Integer.parseInt(year);
				intent.putExtra("year", this.year);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		startActivityForResult(intent, SELETE_YEAR);
	}
	
	/**
	 * A lock flag of true means the quarter's field is editable and takes part in the shortcut
	 * spread. A click flips it: the field is disabled with the closed icon and dimmed colours, or
	 * enabled again with the open icon and default colours. The three handlers below do the same
	 * for the other quarters.
	 */
	@OnClick(R.id.market_edit_first_quqrter_lock)
	private void clickFirstLock(View v){
		if(isFirstLock){
			isFirstLock=false;
			mFirstQuqrterEdit.setEnabled(false);
			mFirstLock.setImageResource(R.drawable.lock_close_bg);
			mFirstQuqrterText.setTextColor(getResources().getColor(R.color.voice_text_color_d));
			mFirstQuqrterEdit.setTextColor(getResources().getColor(R.color.voice_text_color_d));
		}else{
			isFirstLock=true;
			mFirstQuqrterEdit.setEnabled(true);
			mFirstLock.setImageResource(R.drawable.lock_opren_bg);
			mFirstQuqrterText.setTextColor(getResources().getColor(R.color.text_default_color));
			mFirstQuqrterEdit.setTextColor(getResources().getColor(R.color.text_default_color));
		}
	}
	@OnClick(R.id.market_edit_second_quqrter_lock)
	private void clickSecondLock(View v){
		if(isSecondLock){
			isSecondLock=false;
			mSecondQuqrterEdit.setEnabled(false);
			mSecondLock.setImageResource(R.drawable.lock_close_bg);
			mSecondQuqrterText.setTextColor(getResources().getColor(R.color.voice_text_color_d));
			mSecondQuqrterEdit.setTextColor(getResources().getColor(R.color.voice_text_color_d));
		}else{
			isSecondLock=true;
			mSecondQuqrterEdit.setEnabled(true);
			mSecondLock.setImageResource(R.drawable.lock_opren_bg);
			mSecondQuqrterText.setTextColor(getResources().getColor(R.color.text_default_color));
			mSecondQuqrterEdit.setTextColor(getResources().getColor(R.color.text_default_color));
		}
	}
	@OnClick(R.id.market_edit_thirdly_quqrter_lock)
	private void clickThirdlyLock(View v){
		if(isThirdlyLock){
			isThirdlyLock=false;
			mThirdlyQuqrterEdit.setEnabled(false);
			mThirdlyLock.setImageResource(R.drawable.lock_close_bg);
			mThirdlyQuqrterText.setTextColor(getResources().getColor(R.color.voice_text_color_d));
			mThirdlyQuqrterEdit.setTextColor(getResources().getColor(R.color.voice_text_color_d));
		}else{
			isThirdlyLock=true;
			mThirdlyQuqrterEdit.setEnabled(true);
			mThirdlyLock.setImageResource(R.drawable.lock_opren_bg);
			mThirdlyQuqrterText.setTextColor(getResources().getColor(R.color.text_default_color));
			mThirdlyQuqrterEdit.setTextColor(getResources().getColor(R.color.text_default_color));
		}
	}
	@OnClick(R.id.market_edit_fourthly_quqrter_lock)
	private void clickfourthly(View v){
		if(isFourthlyLock){
			isFourthlyLock=false;
			mFourthlyQuqrterEdit.setEnabled(false);
			mFourthlyLock.setImageResource(R.drawable.lock_close_bg);
			mFourthlyQuqrterText.setTextColor(getResources().getColor(R.color.voice_text_color_d));
			mFourthlyQuqrterEdit.setTextColor(getResources().getColor(R.color.voice_text_color_d));
		}else{
			isFourthlyLock=true;
			mFourthlyQuqrterEdit.setEnabled(true);
			mFourthlyLock.setImageResource(R.drawable.lock_opren_bg);
			mFourthlyQuqrterText.setTextColor(getResources().getColor(R.color.text_default_color));
			mFourthlyQuqrterEdit.setTextColor(getResources().getColor(R.color.text_default_color));
		}
	}
	/**帮助*/
	@OnClick(R.id.market_edit_help)
	private void clickMarketHelp(View v){
		showMarketHelpDialog();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_add_year_goal);
		mContext=this;
		// Injection has to come after setContentView so the annotated views and click handlers can
		// be bound, and before the setup below that uses those views.
		ViewUtils.inject(this);
		QkyCommonUtils.setTextChangeMoneyLinster(mMoneyYearEdit, mMoneyYearIconText, mContext);
		QkyCommonUtils.setTextChangeMoneyLinster(mFirstQuqrterEdit, mFirstQuqrterText, mContext);
		QkyCommonUtils.setTextChangeMoneyLinster(mSecondQuqrterEdit, mSecondQuqrterText, mContext);
		QkyCommonUtils.setTextChangeMoneyLinster(mThirdlyQuqrterEdit, mThirdlyQuqrterText, mContext);
		QkyCommonUtils.setTextChangeMoneyLinster(mFourthlyQuqrterEdit, mFourthlyQuqrterText, mContext);
		mAbRequestParams =  new AbRequestParams();
		mQkyApplication = (QKYApplication)mContext.getApplicationContext();	
		// initParams runs before initTime because initTime sends the first goal query, which then
		// already carries the identity keys.
		initParams();
		initTime();
	}
	/**固定参数*/
	private void initParams(){
		// The identity list is loaded from the local database only when the application has none
		// cached, and each key is put only if its part is present.
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null){
			if(mQkyApplication.mIdentityList.getIdentity()!=null){
				mAbRequestParams.put("listuserid",mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList.getSocial()!=null){
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
	}
	/**设置年份日期*/
	private void initTime() {
		// Starts at the current year and at once asks for that year's goal.
		int year = DateUtil.getYear();
		mTimeText.setText(year+"");
		mTimeYear=year+"";
		judgeEdit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, requestCode, data);
		switch (requestCode) {
		case SELETE_YEAR:
			if(resultCode==RESULT_OK){
				if(data!=null){
					// The picker returns the chosen year as the string extra "time"; it replaces
					// mTimeYear and the shown year, and then that year's goal is fetched.
					mTimeYear = data.getStringExtra("time");
					mTimeText.setText(mTimeYear);
					judgeEdit();
				}
			}
			break;
		default:
			break;
		}
	}

	/**保存目标*/
	final void saveYearMarketGoal(){
		// getStrData runs again here, so an empty field is sent as an empty string even if
		// getIntData earlier set its string to "0".
		getStrData();
		// The year is read from the label, so the save targets the year on screen;
		// GetSaveYearMarketGoalListener later passes mTimeYear on to the next screen.
		mTimeYear = mTimeText.getText().toString();
		mAbRequestParams.put("forecastid", mForecastid);
		mAbRequestParams.put("forecastyear", mTimeYear);
		mAbRequestParams.put("year", mYearGoalStr);
		mAbRequestParams.put("onequarter", mFirstQuarterGoalStr);
		mAbRequestParams.put("twoquarter", mSecondQuarterGoalStr);
		mAbRequestParams.put("threequarter", mThirdlyQuarterGoalStr);
		mAbRequestParams.put("fourquarter", mFourthlyQuarterGoalStr);
		mAbRequestParams.put("comefrom","1");
		Log.i("添加年销售目标", mAbRequestParams.getParamString());
		// The reply arrives in GetSaveYearMarketGoalListener, which handles code "1", code "2" and
		// every other code separately.
		mQkyApplication.mQkyHttpConfig.qkySaveYearMarketGoal(mAbRequestParams, new GetSaveYearMarketGoalListener(this, mContext));
	}

	/**判断是不是已经创建了目标*/
	private void judgeEdit(){
		// Type "2" together with the year forms the goal query, and its reply fills the fields
		// through GetGetMarketGoalListener.
		mAbRequestParams.put("type", "2");
		mAbRequestParams.put("forecastyear", mTimeYear);
		mQkyApplication.mQkyHttpConfig.qkyGetMarketGoal(mAbRequestParams, new GetGetMarketGoalListener(this, mContext));

	}
	private void getStrData(){
		// Commas are stripped so the text parses as a long; for example "1,200,000" becomes
		// "1200000".
		mYearGoalStr = mMoneyYearEdit.getText().toString().trim().replaceAll(",", "");
		mFirstQuarterGoalStr = mFirstQuqrterEdit.getText().toString().trim().replaceAll(",", "");
		mSecondQuarterGoalStr = mSecondQuqrterEdit.getText().toString().trim().replaceAll(",", "");
		mThirdlyQuarterGoalStr = mThirdlyQuqrterEdit.getText().toString().trim().replaceAll(",", "");
		mFourthlyQuarterGoalStr = mFourthlyQuqrterEdit.getText().toString().trim().replaceAll(",", "");
	}
	private void getIntData(){
		// A field that is not numeric throws and stops parsing at that point, so that amount and
		// the later ones keep their previous values.
		try{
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
				secondMoney = Long.parseLong(mSecondQuarterGoalStr);
			}
			if(!TextUtils.isEmpty(mThirdlyQuarterGoalStr)){
				thirdlyMoney = Long.parseLong(mThirdlyQuarterGoalStr);
			}else{
				mThirdlyQuarterGoalStr="0";
				thirdlyMoney = Long.parseLong(mThirdlyQuarterGoalStr);
			}
			if(!TextUtils.isEmpty(mFourthlyQuarterGoalStr)){
				fourthlyMoney = Long.parseLong(mFourthlyQuarterGoalStr);
			}else{
				mFourthlyQuarterGoalStr="0";
				fourthlyMoney = Long.parseLong(mFourthlyQuarterGoalStr);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Shown by GetSaveYearMarketGoalListener on a code "2" reply, after it has stored the returned
	 * sysid in mForecastid. The first button runs saveYearMarketGoal again with that id and
	 * closes; the second button only closes.
	 */
	final void showDialog(){
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_select_dialog, null);
		TextView content_msg = (TextView)view.findViewById(R.id.public_alertTitle);
		TextView cannelBtn = (TextView) view.findViewById(R.id.public_cnnSelectBtn);
		TextView okBtn = (TextView)view.findViewById(R.id.public_okSelectBtn);
		content_msg.setText(R.string.market_edit_year_goal_info);
		cannelBtn.setText(2131165364);
		okBtn.setText(R.string.cancle);
		final Dialog dialog = new Dialog(mContext,R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);
		cannelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveYearMarketGoal();
				dialog.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**帮助弹出框*/
	private void showMarketHelpDialog(){
		// The help dialog closes when its bottom part is tapped or when the user touches outside
		// it.
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.market_help_dialog_layout, null);
		LinearLayout bottom=(LinearLayout) view.findViewById(R.id.market_popwindow_help_include);
		final Dialog dialog = new Dialog(mContext,R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);
		bottom.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Shown when the year differs from the sum of the quarters; both buttons only close the
	 * dialog, so nothing is saved until the amounts change.
	 */
	private void showMenberDialog(){
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_select_dialog, null);
		TextView title = (TextView)view.findViewById(R.id.public_Title);
		ImageView image = (ImageView)view.findViewById(R.id.public_notice_image);
		TextView content_msg = (TextView)view.findViewById(R.id.public_alertTitle);
		TextView cannelBtn = (TextView) view.findViewById(R.id.public_cnnSelectBtn);
		TextView okBtn = (TextView)view.findViewById(R.id.public_okSelectBtn);
		title.setVisibility(View.VISIBLE);
		image.setVisibility(View.VISIBLE);
		title.setText(R.string.market_edit_statue_goalmoney_title);
		content_msg.setText(R.string.market_edit_statue_goalmoney);
		cannelBtn.setText(R.string.market_edit_statue_resetgoalmoney);
		okBtn.setText(R.string.cancle);
		final Dialog dialog = new Dialog(mContext,R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);
		cannelBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
