/*
 * Collects the filter conditions for a statistics view: a date range, a sort type, a customer and
 * a member, and returns them to the caller as Intent extras. Each picker row starts a sub-activity
 * with startActivityForResult under its own request code, and onActivityResult stores the chosen
 * value in a field and refreshes that row. The quick-range buttons set a range ending today and
 * highlight themselves. A date picked by hand highlights the matching button when the span equals
 * one of the presets. onCreate restores earlier values from the launching Intent, and clickSave
 * returns them under the same extra keys, so the caller can pass back what it received.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StatisticsScreenConditionActivity extends BaseActivity {
	private Context mContext;
	
	@ViewInject(R.id.statistics_condition_starttime_linear) private LinearLayout mStartTimeLinear;
	@ViewInject(R.id.statistics_condition_starttime_icon) ImageView mStartTimeIcon;
	@ViewInject(R.id.statistics_condition_starttime_text) TextView mStarttimeText;
	@ViewInject(R.id.statistics_condition_endtime_linear) private LinearLayout mEndTimeLinear;
	@ViewInject(R.id.statistics_condition_endtime_icon) ImageView mEndTimeIcon;
	@ViewInject(R.id.statistics_condition_endtime_text) TextView mEndtimeText;
	@ViewInject(R.id.statistics_condition_time_thirty_linear) private LinearLayout mTimeThirtyLinear;
	@ViewInject(R.id.statistics_condition_time_thirty_text) private TextView mTimeThirtyText;
	@ViewInject(R.id.statistics_condition_time_ninety_linear) private LinearLayout mTimeNinetyLinear;
	@ViewInject(R.id.statistics_condition_time_ninety_text) private TextView mTimeNinetyText;
	@ViewInject(R.id.statistics_condition_hundred_eithty_linear) private LinearLayout mHundredEithtyLinear;
	@ViewInject(R.id.statistics_condition_hundred_eithty_text) private TextView mHundredEithtyText;
	@ViewInject(R.id.statistics_condition_sort_text) private TextView mSortText;
	
	@ViewInject(R.id.statistics_condition_customer) private TextView mCustomerText;
	@ViewInject(R.id.statistics_condition_about_someone) private TextView mMarketText;
	
	/**
	 * Request codes that tell onActivityResult which sub-activity is answering; they must stay
	 * distinct from each other.
	 */
	private final static int START_TIME = 0;
	private final static int END_TIME = 1;
	private final static int SORT = 2;
	private final static int CUSTOMER = 3;
	private final static int ABOUT_SOMEONE = 4;
	
	/**
	 * Date strings: either rebuilt from the picker as year-month-day in onActivityResult, or taken
	 * from DateUtil.nDaysAftertoday.
	 */
	private String mStartTime;
	private String mEndTime;
	/**
	 * An id that is empty or "0" means no filter; setCustomerName and setSaleMemberName hide the
	 * matching label in that case.
	 */
	private String mCustomerid;
	private String mSearchlistuserid;
	private String mCustomerName;
	private String mSearchlistuserName;
	
	/**
	 * Sort type: "1" shows the money label and "2" the time label. It defaults to "1" unless the
	 * launching Intent supplies a non-empty "type".
	 */
	private String mSort = "1";
	
	@OnClick(R.id.top_view_back)
	private void clickBack(View view){
		finish();
	}
	
	@OnClick(R.id.statistics_condition_save)
	private void clickSave(View view){
		// Fields that were never set are put as null extras. The keys match the ones onCreate
		// reads, so the caller can send these values back in unchanged.
		Intent intent = new Intent();
		intent.putExtra("starttime", mStartTime);
		intent.putExtra("endtime", mEndTime);
		intent.putExtra("customerid", mCustomerid);
		intent.putExtra("searchlistuserid", mSearchlistuserid);
		intent.putExtra("customername", mCustomerName);
		intent.putExtra("searchlistusername", mSearchlistuserName);
		intent.putExtra("type", mSort);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@OnClick(R.id.statistics_condition_starttime_linear)
	private void clickStartTime(View view){
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		// Passes the current start date as the picker's default; the result comes back under
		// START_TIME.
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}
	
	@OnClick(R.id.statistics_condition_endtime_linear)
	private void clickEndTime(View view){
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		intent.putExtra("defaulttime", mEndTime);
		startActivityForResult(intent, END_TIME);
	}
	
	@OnClick(R.id.statistics_condition_time_thirty_linear)
	private void clickThirty(View view){
		// Hides the date rows while their text changes; initTimeToVisit shows them again after a
		// delay. Offsets -29 and 0 cover 30 days including today, e.g. today plus the 29 days
		// before it.
		initTimeToGone();
		mStarttimeText.setText(DateUtil.nDaysAftertoday(-29)+"");
		mEndtimeText.setText(DateUtil.nDaysAftertoday(0)+"");
		mStartTime = DateUtil.nDaysAftertoday(-29)+"";
		mEndTime = DateUtil.nDaysAftertoday(0)+"";
		mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
		mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
		mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
		mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
		mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
		mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
		
		// Must run after the hide above, or the date rows would stay hidden.
		initTimeToVisit();
	}
	
	@OnClick(R.id.statistics_condition_time_ninety_linear)
	private void clickNinety(View view){
		initTimeToGone();
		// Offsets -89 and 0 cover 90 days including today.
		mStarttimeText.setText(DateUtil.nDaysAftertoday(-89)+"");
		mEndtimeText.setText(DateUtil.nDaysAftertoday(0)+"");
		mStartTime = DateUtil.nDaysAftertoday(-89)+"";
		mEndTime = DateUtil.nDaysAftertoday(0)+"";
		mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
		mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
		mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
		mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
		mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
		mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
		
		initTimeToVisit();
	}
	
	@OnClick(R.id.statistics_condition_hundred_eithty_linear)
	private void clickHundredEithty(View view){
		initTimeToGone();
		// Offsets -179 and 0 cover 180 days including today.
		mStarttimeText.setText(DateUtil.nDaysAftertoday(-179)+"");
		mEndtimeText.setText(DateUtil.nDaysAftertoday(0)+"");
		mStartTime = DateUtil.nDaysAftertoday(-179)+"";
		mEndTime = DateUtil.nDaysAftertoday(0)+"";
		mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
		mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
		mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
		mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
		mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
		mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
		
		initTimeToVisit();
	}
	
	@OnClick(R.id.statistics_condition_sort_relative)
	private void clickSort(View view){
		Intent intent = new Intent(mContext, StatisticsSortActivity.class);
		// Sends the current sort so the sort screen can mark it; the choice comes back as the
		// "sorttype" extra.
		intent.putExtra("type", mSort);
		startActivityForResult(intent, SORT);
	}
	
	@OnClick(R.id.statistics_condition_customer_relative)
	private void clickClient(View view){
		Intent intent = new Intent(mContext, StatisticsCustomerActivity.class);
		// No extras are sent; the result is read from its "customerid" and "customername" extras.
		startActivityForResult(intent, CUSTOMER);
	}
	
	@OnClick(R.id.statistics_condition_about_someone_relative)
	private void clickMarket(View view){
		Intent intent = new Intent(mContext, MemberActivity.class);
		// The result is read as a Member object stored under the "member" extra.
		startActivityForResult(intent, ABOUT_SOMEONE);
	}
	
	@OnClick(R.id.statistics_condition_customer)
	public void clickClearCustomer(View view){
		mCustomerText.setVisibility(View.GONE);
		mCustomerName = "";
		mCustomerid="0";
	}
	
	@OnClick(R.id.statistics_condition_about_someone)
	public void clickClearSale(View view){
		mMarketText.setVisibility(View.GONE);
		mSearchlistuserName = "";
		mSearchlistuserid = "0";
	}
	
	/**
	 * Paired with initTimeToVisit, which makes these four views visible again.
	 */
	private void initTimeToGone(){
		mStartTimeIcon.setVisibility(View.GONE);
		mStarttimeText.setVisibility(View.GONE);
		mEndTimeIcon.setVisibility(View.GONE);
		mEndtimeText.setVisibility(View.GONE);
	}
	
	private void initTimeToVisit(){
		// The Handler is created inside click handlers, so it posts to the main thread; after 500
		// ms the date rows reappear. The colour, background and icon changes below happen at once,
		// while the rows are still hidden.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mStartTimeIcon.setVisibility(View.VISIBLE);
				mStarttimeText.setVisibility(View.VISIBLE);
				mEndTimeIcon.setVisibility(View.VISIBLE);
				mEndtimeText.setVisibility(View.VISIBLE);
			}
		}, 500);
		
		mStarttimeText.setTextColor(getResources().getColor(R.color.statistics_content_white));
		mEndtimeText.setTextColor(getResources().getColor(R.color.statistics_content_white));
		
		mStartTimeLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomol);
		mEndTimeLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomol);
		
		mStartTimeIcon.setImageResource(R.drawable.title_down_arrow);
		mEndTimeIcon.setImageResource(R.drawable.title_down_arrow);
	}
	
	/**
	 * When the caller passed no dates, defaults to the last 30 days, today included. The defaults
	 * are also written into the fields so that clickSave returns them.
	 */
	private void initTimeView(){
		if (!TextUtils.isEmpty(mStartTime)) {
			mStarttimeText.setText(mStartTime);
		}else {
			mStarttimeText.setText(DateUtil.nDaysAftertoday(-29)+"");
			mStartTime = DateUtil.nDaysAftertoday(-29)+"";
		}
		
		if (!TextUtils.isEmpty(mEndTime)) {
			mEndtimeText.setText(mEndTime);
		}else {
			mEndtimeText.setText(DateUtil.nDaysAftertoday(0)+"");
			mEndTime = DateUtil.nDaysAftertoday(0)+"";
		}
	}
	
	private void setCustomerName(){
		// An empty or "0" id hides the label whatever the name is. Otherwise the label shows the
		// name, or empty text when the name is null.
		if(TextUtils.isEmpty(mCustomerid) || "0".equals(mCustomerid)){
			mCustomerText.setVisibility(View.GONE);
			return;
		}
		mCustomerText.setVisibility(View.VISIBLE);
		if (null != mCustomerName) {
			mCustomerText.setText(mCustomerName);
		}else {
			mCustomerText.setText("");
		}
	}
	
	private void setSaleMemberName(){
		// Same rule as setCustomerName, applied to the member id and name.
		if(TextUtils.isEmpty(mSearchlistuserid) || "0".equals(mSearchlistuserid)){
			mMarketText.setVisibility(View.GONE);
			return;
		}
		mMarketText.setVisibility(View.VISIBLE);
		if (null != mSearchlistuserName) {
			mMarketText.setText(mSearchlistuserName);
		}else {
			mMarketText.setText("");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Scratch values shared by the two date cases.
		String year;
		String month;
		String day;
		 int nDays;
		switch (requestCode) {
		case START_TIME:
			
			if (RESULT_OK == resultCode) {
				if (null != data) {
					// Takes characters 0-4, 5-7 and 8-10, so "time" must have at least ten
					// characters laid out as year, separator, month, separator, day. Whatever the
					// separators are, the result is rejoined with hyphens, and any time part after
					// the tenth character is dropped.
					String time = data.getStringExtra("time");
					year = time.substring(0, 4);
					month = time.substring(5, 7);
					day = time.substring(8, 10);
					mStartTime = year+"-"+month+"-"+day;
					mStarttimeText.setText(mStartTime);
					mStarttimeText.setTextColor(getResources().getColor(R.color.statistics_content));
					mStartTimeLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomol);
					mStartTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_down_arrow));
					 // Compares the new start date with the current end date. 29, 89 and 179 are
					 // the offsets the quick buttons use, so a picked range that equals a preset
					 // highlights that button. Any other count clears all three buttons.
					 nDays = DateUtil.nDaysBetweenTwoDate(mStartTime, mEndTime);
					 if (29==nDays) {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
					}else if (89==nDays){
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
					}else if (179==nDays) {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
					}else {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
					}
				}
			}
			break;
		case END_TIME:
			
			if (RESULT_OK == resultCode) {
				if (null != data) {
					// Same parsing as the start date; it needs ten characters in year-month-day
					// layout.
					String time = data.getStringExtra("time");
					year = time.substring(0, 4);
					month = time.substring(5, 7);
					day = time.substring(8, 10);
					mEndTime = year+"-"+month+"-"+day;
					mEndtimeText.setText(mEndTime);
					mEndtimeText.setTextColor(getResources().getColor(R.color.statistics_content));
					mEndTimeLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomol);
					mEndTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_down_arrow));
					// Uses the new end date with the current start date; the button highlighting
					// follows the same rules as the START_TIME case.
					nDays = DateUtil.nDaysBetweenTwoDate(mStartTime, mEndTime);
					 if (29==nDays) {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
					 }else if (89==nDays) {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
					}else if (179==nDays) {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_select);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_white));
					}else {
						mTimeThirtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeThirtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mTimeNinetyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mTimeNinetyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
						mHundredEithtyLinear.setBackgroundResource(R.drawable.statistics_time_bg_nomal);
						mHundredEithtyText.setTextColor(getResources().getColor(R.color.statistics_content_main_color));
					}
				}
			}
			break;
		case SORT:
			
			if (RESULT_OK == resultCode) {
				if (null != data) {
					// The new value is stored even if it is neither "1" nor "2"; in that case the
					// label keeps its previous text.
					mSort = data.getStringExtra("sorttype");
					if ("1".equals(mSort)) {
						mSortText.setText(R.string.statistics_tab_tag_money);
					}else if ("2".equals(mSort)) {
						mSortText.setText(R.string.statistics_tab_tag_time);
					}
					
				}
			}
			break;
		case CUSTOMER:
			
			if (RESULT_OK == resultCode) {
				if (null != data) {
					// Either value may be null; setCustomerName then decides whether the label is
					// shown.
					mCustomerid = data.getStringExtra("customerid");
					mCustomerName = data.getStringExtra("customername");
					setCustomerName();
				}
			}
			break;
		case ABOUT_SOMEONE:
			// Unlike the other cases, resultCode is not checked here. Any returned Intent with
			// extras is accepted.
			if (null != data && null != data.getExtras()) {
				Member member = (Member) data.getExtras().get("member");
				mSearchlistuserid = member.getSysid();
				mSearchlistuserName = member.getUser_name();
				setSaleMemberName();
			}
			break;
		default:
			// Request codes not handled here go to BaseActivity.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_screen_condition_activity);
		// Must follow setContentView so that the @ViewInject fields and @OnClick handlers are
		// bound. Every later step uses these views.
		ViewUtils.inject(this);
		mContext = this;
		
		Intent intent = getIntent();
		// Restores the conditions the caller last saved; absent extras leave the fields null and
		// the sort at money.
		if (null != intent) {
			// An empty or missing "type" keeps the default "1" and the label from the layout.
			if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
				mSort = intent.getStringExtra("type");
				if ("1".equals(mSort)) {
					mSortText.setText(R.string.statistics_tab_tag_money);
				}else if ("2".equals(mSort)) {
					mSortText.setText(R.string.statistics_tab_tag_time);
				}
			}
			mStartTime = intent.getStringExtra("starttime");
			mEndTime = intent.getStringExtra("endtime");
			mCustomerName = intent.getStringExtra("customername");
			mSearchlistuserName = intent.getStringExtra("searchlistusername");
			mCustomerid = intent.getStringExtra("customerid");
			mSearchlistuserid = intent.getStringExtra("searchlistuserid");
			// Shows or hides the customer and member labels based on the restored ids.
			setCustomerName();
			setSaleMemberName();
		}
		// Runs even when there is no Intent, so the date fields always end up non-empty.
		initTimeView();
	}
}
