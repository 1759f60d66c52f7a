/*
 * Shows one Apply record passed in the launching Intent under "apply" and lets the user delete it.
 * onCreate inflates the layout, injects the views, sets up the title bar, reads the extra and then
 * calls initView, which writes the record into the injected views. A delete click opens a confirm
 * dialog. Confirming sends a delete request whose DeleteApplyListener manages mDialog as a
 * progress dialog, and on success sets RESULT_OK and finishes this activity. onResume and onPause
 * report page start and end to the analytics SDK.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.apply.Apply;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class ApplyDetailActivity extends BaseActivity {
	
	/**
	 * Set to this in onCreate; DeleteApplyListener reads it to build dialogs and toasts.
	 */
	Context mContext;
	
	private AbTitleBar mAbTitleBar = null;
	@ViewInject(R.id.apply_content)
	private TextView mContentView;
	@ViewInject(R.id.time_layout)
	private LinearLayout mTimeView;
	@ViewInject(R.id.start_time)
	private TextView mStartTimeView;
	@ViewInject(R.id.end_time)
	private TextView mEndTimeView;
	@ViewInject(R.id.approval)
	private TextView mApprovalView;
	@ViewInject(R.id.travel_fee_layout)
	private LinearLayout mTravelFeeView;
	@ViewInject(R.id.travel_fee)
	private TextView mTravelFeeTextView;
	@ViewInject(R.id.email_remind_layout)
	private LinearLayout mEmailRemindLinearLayout;
	@ViewInject(R.id.email_select)
	private ImageView mEmailSelectView;
	@ViewInject(R.id.sms_remind_layout)
	private LinearLayout mMessageRemindLinearLayout;
	@ViewInject(R.id.sms_select)
	private ImageView mMessageSelectView;
	@ViewInject(R.id.apply_delete)
	private TextView mApplyDeleteBtn;
	
	/**
	 * Left public so DeleteApplyListener can create, show and dismiss the progress dialog. It is
	 * null until the first delete request starts and is reused after that.
	 */
	public Dialog mDialog;
	
	/**
	 * Stays null when the Intent has no extras. initView then leaves every view at its layout
	 * default, and the delete request goes out without "applyid".
	 */
	Apply mApply;

	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.apply_detail_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        // Uses mContext, so initTitleBar must run after onCreate assigns it.
        ImageView touxiangImageView = new ImageView(mContext);
	    touxiangImageView.setImageResource(R.drawable.default_touxiang);
	    mAbTitleBar.addRightView(touxiangImageView);
	}
	
	/**
	 * Empty fields mostly leave the view at its layout default. Only the two time labels and the
	 * approver are explicitly blanked.
	 */
	private void initView(){
		if(mApply != null){
			if(!TextUtils.isEmpty(mApply.getApply_content())){
				mContentView.setText(mApply.getApply_content());
			}
			if(!TextUtils.isEmpty(mApply.getStartdate())){
				// Only the start date is checked for emptiness. A null end date or time, or a
				// string shorter than the substring bounds, throws here; the catch then logs the
				// error and blanks both labels.
				try{
					// A date shaped like yyyy-MM-dd loses its first five characters and its
					// remaining dash becomes 月, giving MM月dd. With a time shaped like HH:mm, the
					// label reads MM月dd日 HH点.
					String startMD = mApply.getStartdate().substring(5).replace("-", "月");
					String startTime = mApply.getStarttime().substring(0,2);
					String endMD = mApply.getEnddate().substring(5).replace("-", "月");
					String endTime = mApply.getEndtime().substring(0,2);
					mStartTimeView.setText(startMD + "日 " + startTime + "点");
					mEndTimeView.setText(endMD + "日 " + endTime + "点");
				}catch(Exception ex){
					AbLogUtil.e(mContext, "Parse Time String error");
					mStartTimeView.setText("");
					mEndTimeView.setText("");
				}
			}else{
				mStartTimeView.setText("");
				mEndTimeView.setText("");
			}
			Member approval = mApply.getApprpuser();
			if(approval != null && !TextUtils.isEmpty(approval.getUser_name())){
				mApprovalView.setText(approval.getUser_name());
			}else{
				mApprovalView.setText("");
			}
			if(!TextUtils.isEmpty(mApply.getMoney())){
				mTravelFeeTextView.setText(mApply.getMoney());
			}
			// Type "1" hides the fee row and "2" shows it. Any other non-empty type hides both the
			// fee row and the time row, and an empty type keeps the layout's visibility.
			if(!TextUtils.isEmpty(mApply.getType())){
				if("1".equals(mApply.getType())){
					mTravelFeeView.setVisibility(View.GONE);
				}else if("2".equals(mApply.getType())){
					mTravelFeeView.setVisibility(View.VISIBLE);
				}else{
					mTravelFeeView.setVisibility(View.GONE);
					mTimeView.setVisibility(View.GONE);
				}
			}
			// "1" shows the checked icon and any other non-empty value the unchecked one. The same
			// rule applies to the SMS flag below.
			if(!TextUtils.isEmpty(mApply.getIsemail())){
				if("1".equals(mApply.getIsemail())){
					mEmailSelectView.setImageResource(R.drawable.ic_checkbox_1);
				}else{
					mEmailSelectView.setImageResource(R.drawable.ic_checkbox_0);
				}
			}
			if(!TextUtils.isEmpty(mApply.getIsmessage())){
				if("1".equals(mApply.getIsmessage())){
					mMessageSelectView.setImageResource(R.drawable.ic_checkbox_1);
				}else{
					mMessageSelectView.setImageResource(R.drawable.ic_checkbox_0);
				}
			}
			// States "1" and "2" hide the delete button with INVISIBLE, so it keeps its space. Any
			// other non-empty state shows it, and an empty state keeps the layout default.
			if(!TextUtils.isEmpty(mApply.getState())){
				if("1".equals(mApply.getState())){
					mApplyDeleteBtn.setVisibility(View.INVISIBLE);
				}else if("2".equals(mApply.getState())){
					mApplyDeleteBtn.setVisibility(View.INVISIBLE);
				}else{
					mApplyDeleteBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.apply_detail);
        // Must follow setAbContentView so the @ViewInject ids resolve against the inflated layout.
        ViewUtils.inject(this);
        
        mContext = this;
        
        initTitleBar();
        
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null){
        	// The extra must be an Apply; any other type makes this cast throw.
        	mApply = (Apply)intent.getExtras().get("apply");
        }
        
        // Runs only after mApply is read, because it renders from that field.
        initView();
	}
	
	@OnClick(R.id.apply_delete)
	@SuppressLint("InflateParams")
	public void onDeleteClick(View v){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout inputNameDialog = (LinearLayout) inflater.inflate(R.layout.message_dialog, null);
		TextView titleView = (TextView) inputNameDialog.findViewById(R.id.title_view);
		TextView commitBtn = (TextView) inputNameDialog.findViewById(R.id.commit_btn);
		TextView cancelBtn = (TextView) inputNameDialog.findViewById(R.id.cancel_btn);
		titleView.setText(R.string.dialog_delete_apply);
		final Dialog dialog = new Dialog(mContext, R.style.menudialog);
		dialog.show();
		dialog.getWindow().setContentView(inputNameDialog);
		
		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The identity list is loaded lazily from the local database when the
				// application-wide cache is empty. The list screen's initParams uses the same
				// pattern.
				if(mQkyApplication.mIdentityList == null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
					// Each key is added only when its source exists, so a missing identity or
					// social entry sends the request without it.
					mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				}
				if(mApply != null){
					mAbRequestParams.put("applyid", mApply.getSysid());
				}
				
				// The confirm dialog closes as soon as the request is queued; the outcome is
				// handled by DeleteApplyListener.
				mQkyApplication.mQkyHttpConfig.qkyDeleteApply(mAbRequestParams, new DeleteApplyListener(ApplyDetailActivity.this,mContext));
				dialog.dismiss();
			}
			
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
			
		});
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ApplyDetailActivity");
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ApplyDetailActivity");
        MobclickAgent.onResume(this);
    }
	
}
