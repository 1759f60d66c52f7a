/*
 * Screen that forwards an approval, or the approval behind a space event, to another member with
 * optional advice text. onCreate reads the item from the intent and fills the shared request
 * params with the current identity and the item's ids. It then requests the user's own
 * information, so that GetMyInformationListener can pre-select the leader as recipient. Picking a
 * member through MemberActivity replaces that choice. The title-bar button adds the advice, the
 * reminder flags and the recipient id to the same params and sends them, and
 * CreateApprovalListener handles the reply. Fields without private access are read or written
 * directly by those two listeners.
 */
package com.talnevel.app.qky.app.modules.office.approval.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 *  转交
 */
public class ApprovalFowardActivity  extends BaseActivity {
	
	@ViewInject(R.id.et_advise)
	private EditText mAdviseEditText;//意见
	@ViewInject(R.id.ll_form_email_remind)
	private LinearLayout mEmailRemindLinearLayout; //邮件
	@ViewInject(R.id.iv_form_email_select)
	private ImageView mEmailSelectView;//邮件
	@ViewInject(R.id.ll_form_message_remind)
	private LinearLayout mMessageRemindLinearLayout; //消息
	@ViewInject(R.id.iv_form_message_select )
	private ImageView mMessageSelectView; //消息
	/**
	 * Set from the "approval" extra; if both this and mEvent are null, onCreate closes the screen.
	 */
	private Approval mApproval;//审批
	@ViewInject(R.id.item_header)
	RoundAngleImageView mHeaderImage;//头像
	@ViewInject(R.id.item_name)
	TextView mNameText;//姓名
	@ViewInject(R.id.item_department)
	TextView mDepartNameText;//部门名
	/**
	 * Built in initBitmap and used both here and by GetMyInformationListener to load avatars.
	 */
	BitmapUtils mBitmapUtils;
	private String content;
	Context mContext;
	/**
	 * Chosen recipient, set by the leader reply or by the MemberActivity result, whichever arrives
	 * last; CreateApprovalListener puts it in the broadcast.
	 */
	Member mSelectMember;
	/**
	 * Recipient id sent as "apprpvaluser"; submitting is refused while it is empty.
	 */
	String apprpvaluserID;
	private static final int ABOUT_SOMEONE = 0;
	/**
	 * Sent as "isemail" and "ismessage"; email starts on (1), message starts off (0), and each row
	 * click toggles its flag between 0 and 1.
	 */
	private int mEmailRemind = 1;
	private int mMessageRemind = 0;
	/**
	 * Advice captured at submit time and reused by CreateApprovalListener for the broadcast
	 * record.
	 */
	String mAdvidseContent;
	Event mEvent;
	/**
	 * From the "eventid" extra; CreateApprovalListener replaces it with the event's sysid when
	 * mEvent is set, and broadcasts only if it is non-empty.
	 */
	String mEventId;
	
	/**
	 * Current user's id and name from the stored identity, used as the acting user in the
	 * broadcast record.
	 */
	String mSysid;
	String mUserName;
	private void initBitmap(){
		 // Avatars are cached on disk under external storage, decoded as RGB_565 and capped at
		 // 160x160, with the placeholders set below.
		 mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory()+"/ExampleApp/ImageCache");
		 mBitmapUtils.configDefaultLoadingImage(R.drawable.default_header_bg);
		 mBitmapUtils.configDefaultLoadFailedImage(R.drawable.default_header);
		 mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		 mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	
	
	//获取我的主管
	private void initMarkUser() {
		// Sends mAbRequestParams as filled by initParams, so it must run after it.
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams,new GetMyInformationListener(this,mContext));
	}
	
	private void initParams() {
		// Reads the identity from the local database only when none is cached; it may still be
		// null, hence each check below.
		if (mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList=DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			mSysid= mQkyApplication.mIdentityList.getIdentity().getSysid();
			mUserName=mQkyApplication.mIdentityList.getIdentity().getUser_name();
		}
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("departid", mQkyApplication.mIdentityList.getIdentity().getDepartid());
		}
		if (mApproval!=null){
			mAbRequestParams.put("applyid", mApproval.getSysid());
			mAbRequestParams.put("createtime", mApproval.getCreatetime());
		}
		// Runs after the approval block, so when both items exist the event's typeid and
		// createtime overwrite applyid and createtime.
		if(mEvent!=null){
			mAbRequestParams.put("applyid", mEvent.getTypeid());
			mAbRequestParams.put("createtime", mEvent.getCreatetime());
		}
	}
	
	@OnClick(R.id.ll_form_email_remind)
	public void OnEmailRemindClick(View view){
		// Flips 0 to 1 and back, swapping the icon; any other value is left as is.
		switch (mEmailRemind) {
		case 0:
			mEmailRemind = 1;
			mEmailSelectView.setImageResource(R.drawable.icon_printer_selected);
			break;
		case 1:
			mEmailRemind = 0;
			mEmailSelectView.setImageResource(R.drawable.icon_printer_unselected);
			break;

		default:
			break;
		}
	}
	
	@OnClick(R.id.ll_form_message_remind)
	public void OnMessageRemindClick(View view){
		switch (mMessageRemind) {
		case 0:
			mMessageRemind = 1;
			mMessageSelectView.setImageResource(R.drawable.icon_printer_selected);
			break;
		case 1:
			mMessageRemind = 0;
			mMessageSelectView.setImageResource(R.drawable.icon_printer_unselected);
			break;

		default:
			break;
		}
	}
	
	@OnClick(R.id.ll_search_head_back)
	public void clickBack(View view){
		finish();
	}
	
	@OnClick(R.id.ll_title_right)
	public void clickTitleRight(View view){
		
		// These go into the params map filled by initParams, so the request also carries the
		// identity and item ids; they are put before the recipient check and overwritten on a
		// later tap.
		mAdvidseContent=mAdviseEditText.getText().toString();
		mAbRequestParams.put("approval_content",mAdvidseContent);
		mAbRequestParams.put("approval_result", "1");
		mAbRequestParams.put("isemail", mEmailRemind+"");
		mAbRequestParams.put("ismessage", mMessageRemind+"");
		mAbRequestParams.put("comfrom", "1");
		// With no recipient id nothing is sent, and a toast asks the user to choose someone.
		if(TextUtils.isEmpty(apprpvaluserID)){
			AbToastUtil.showToast(mContext, "请选择要转交的人员");
		}else{
			mAbRequestParams.put("apprpvaluser",apprpvaluserID);
			mQkyApplication.mQkyHttpConfig.qkyCreateApproval(mAbRequestParams,new CreateApprovalListener(this,mContext));
		}
	}
	
	@OnClick(R.id.tv_forward_number)
	public void clickSelectOne(View view){
		Intent mIntent = new Intent(mContext,MemberActivity.class);
		startActivityForResult(mIntent, ABOUT_SOMEONE);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
         //选择别人
		case ABOUT_SOMEONE:
			if(resultCode==Activity.RESULT_OK){
				if(data != null) {
					if (data.getExtras()!=null){
						// If extras are missing, the previous selection stays in place.
						mSelectMember = (Member) data.getExtras().get("member");
					}
					if (mSelectMember != null) {
						// Replaces any leader pre-selected by GetMyInformationListener.
						apprpvaluserID=mSelectMember.getSysid();
						// Empty fields fall back to the default avatar and to blank text, so
						// values from an earlier choice are cleared.
						if (!TextUtils.isEmpty(mSelectMember.getUserhead_160())){
							mBitmapUtils.display(mHeaderImage, mSelectMember.getUserhead_160(),new CustomBitmapLoadCallBack());
						}else{
							mHeaderImage.setImageResource(R.drawable.header_default_image);
						}
						if (!TextUtils.isEmpty(mSelectMember.getUser_name())){
							mNameText.setText(mSelectMember.getUser_name());
						}else{
							mNameText.setText("");
						}
						if (!TextUtils.isEmpty(mSelectMember.getDepartname())){
							mDepartNameText.setText(mSelectMember.getDepartname());
						}else{
							mDepartNameText.setText("");
						}
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_advise);
		ViewUtils.inject(this);
		mContext=this;
		if(getIntent()!=null){
			// Either extra may be absent; both missing closes the screen below.
			mApproval = (Approval)getIntent().getExtras().get("approval");
			mEvent = (Event)getIntent().getExtras().get("event");
			content=getIntent().getStringExtra("content");
			mEventId=getIntent().getStringExtra("eventid");
		}
		
		if(mApproval==null&&mEvent==null){
			finish();
		}else{
			if(content!=null){
				mAdviseEditText.setText(content);
				// Puts the cursor at the end of the prefilled advice.
				mAdviseEditText.setSelection(mAdviseEditText.getText().length());
			}
			// initParams must run before initMarkUser, which sends the params it fills.
			initParams();
			initMarkUser();
			initBitmap();
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ApprovalFowardActivity");
		MobclickAgent.onPause(this);
	}



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApprovalFowardActivity");
		MobclickAgent.onResume(this);
	}
}
