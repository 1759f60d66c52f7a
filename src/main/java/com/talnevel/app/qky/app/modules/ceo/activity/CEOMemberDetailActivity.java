/*
 * Shows one member's business card (name, company, post, resources, mobile, email and address)
 * with actions to dial, send mail, open the address on a map, post a demand and exchange cards.
 * onCreate reads the member from the intent extras and builds the request parameters in
 * initParams. It then fills the views from any member passed in and requests the full record.
 * GetCEOMemberDetailListener stores the returned member in mCeoMember and calls initViews again.
 * The exchange button sends the same mAbRequestParams through ExchangeCardListener3, and both
 * listeners show and dismiss the progress dialog held in mDialog.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 名片列表人的详细信息
 * 
 */
public class CEOMemberDetailActivity extends BaseActivity {

	private AbTitleBar mAbTitleBar;

	/**
	 * Same object as this activity; the listeners use it for toasts, logs and dialogs.
	 */
	Context mContext;

	/**
	 * Member being shown: first the ceomember extra, later replaced by the server copy.
	 */
	CEOMember mCeoMember;
	
	private static final String TAG = "CEOMemberDetailActivity";

	private BitmapUtils mBitmapUtils;

	/**
	 * Id of the member being viewed, sent as rmemberid; the ceomember extra's sysid overrides the
	 * memberid extra.
	 */
	private String mRMemberId;

	private String mUserName;

	@ViewInject(R.id.textView1)
	private RoundAngleImageView mHeadImage;

	@ViewInject(R.id.head_ceoname)
	private TextView mCompanyNameText;

	@ViewInject(R.id.head_cpmpanyname)
	private TextView mCEONameText;

	@ViewInject(R.id.head_controlResource)
	private TextView mPostView;

	@ViewInject(R.id.head_ability)
	private TextView mProvideText;

	@ViewInject(R.id.head_position)
	private TextView mAddressText;

	@ViewInject(R.id.head_email)
	private TextView mEmailText;

	@ViewInject(R.id.head_buttontext1)
	private TextView mAddtoCrmText;

	@ViewInject(R.id.head_buttontext2)
	TextView mExchangeCardText;

	@ViewInject(R.id.rrl_setphone)
	private TextView mPhoneText;

	@ViewInject(R.id.rrl_setEmail)
	private ImageView mEmailImage;

	@ViewInject(R.id.rrl_setAddress)
	private ImageView mAddressImage;

	@ViewInject(R.id.rrl_setNum)
	private ImageView mPhoneImage;

	/**
	 * Id of the signed-in member from the cached identity; it stays null when no identity is
	 * stored, and then any viewed member counts as someone else.
	 */
	private String mMemberid;

	/**
	 * Progress dialog shared by both request listeners, which create, show and dismiss it
	 * directly.
	 */
	public Dialog mDialog;

	/**
	 * initViews replaces the intent value with the member's own flag whenever a member is present.
	 */
	private int friendFlag = 0;// 0为可交换,1为交换中,2为好友

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_ceo_memberdetail);
		ViewUtils.inject(this);
		mContext = this;

		Intent intent = this.getIntent();

		if (intent != null) {
			friendFlag = intent.getIntExtra("friendflag", 0);

			mRMemberId = intent.getStringExtra("memberid");

			mUserName = intent.getStringExtra("username");

			if (intent.getExtras() != null) {
				mCeoMember = (CEOMember) intent.getExtras().get("ceomember");
			}

		}

		// 如果mCeoMember不为空
		if (mCeoMember != null) {
			// A passed member overrides both the memberid and username extras.
			mRMemberId = mCeoMember.getSysid();

			mUserName = mCeoMember.getName();
		}

		// 初始化图片加载模块mBitmapUtils
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory()
						+ "/QiKeYun/ImageCache");
		// Images load through a disk cache under external storage and decode as RGB_565 (2 bytes
		// per pixel) at most 160x160, so one avatar needs at most 160*160*2 = 51200 bytes.
		mBitmapUtils.configDefaultLoadingImage(R.drawable.list_bg);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.quser_icon2);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils
				.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
		// 初始化

		initParams();

		// Needs mMemberid from initParams to tell the viewer's own card from others; without a
		// member extra it changes nothing until the server reply arrives.
		initViews();

		initTitleBar();

		// 联系人详细信息
		mQkyApplication.mQkyHttpConfig.qkyGetCEOMemberDetail(mAbRequestParams,
				new GetCEOMemberDetailListener(this, mContext));

	}

	/**
	 * @title 发需求
	 */
	@OnClick(R.id.layout_addneeds)
	private void clickPutNeeds(View view) {
		// Opens the demand form for the viewed member, passing its id under sysid and the display
		// name.
		Intent intent = new Intent(mContext, CEOSomeonePutDemandsActivity.class);
		intent.putExtra("sysid", mRMemberId);
		Log.d("demo", mRMemberId);
		intent.putExtra("username", mUserName);
		this.startActivity(intent);

	}

	/**
	 * @title 初始化参数
	 */
	private void initParams() {

		// The identity list is cached on the application and read from the local database only
		// when the cache is empty.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext );
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("memberid",
					mQkyApplication.mIdentityList.getIdentity()
							.getCeo_memberid());

			mMemberid = mQkyApplication.mIdentityList.getIdentity()
					.getCeo_memberid();

		}

		// The viewed member's id, added after the signed-in memberid; clickExchange_card later
		// sends this same params object.
		mAbRequestParams.put("rmemberid", mRMemberId);
	}

	/**
	 * @title 初始化标题
	 */
	private void initTitleBar() {

		mAbTitleBar = this.getTitleBar();

		String title = "个人主页";

		// 查看他人的状态，显示不同的文字
		if (!TextUtils.isEmpty(mUserName)) {
			// tip43 is a format string that takes the name; with an empty name the fixed heading
			// stays.
			title = String.format(getResources().getString(R.string.tip43),
					mUserName);
		}

		mAbTitleBar.setTitleText(title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bar_bg);
		mAbTitleBar.setTitleTextColor(getResources()
				.getColor(R.color.white_bg));
		mAbTitleBar.setLogo(R.drawable.back_w);

		ImageView moreView = new ImageView(mContext);

		moreView.setImageResource(R.drawable.person_more_w_btn);
		mAbTitleBar.addRightView(moreView);
	}

	/**
	 * @title 初始化控件
	 */
	final void initViews() {

		// Does nothing without a member, so it fills the screen once from the extra, if any, and
		// again from the server copy, each run setting every field.
		if (mCeoMember != null) {

			friendFlag = mCeoMember.getFriendflag();

			// A card counts as someone else's only when the viewed id is known and differs from
			// the signed-in id.
			if (mRMemberId != null && !mRMemberId.equals(mMemberid)) {

				// 如果不是本人
				mExchangeCardText.setVisibility(View.VISIBLE);

				// Flag 0 leaves the button clickable; 1 shows it pending, and any other value
				// reads as already friends, both disabled.
				if (friendFlag == 0) {

					mExchangeCardText.setText("交换名片");
					mExchangeCardText.setEnabled(true);

				} else if (friendFlag == 1) {
					mExchangeCardText.setText("交换中");

					mExchangeCardText.setEnabled(false);
				} else {

					mExchangeCardText.setText("已经是好友");
					mExchangeCardText.setEnabled(false);

				}

				if (!TextUtils.isEmpty(mCeoMember.getMobile())) {

					// Only friends (flag 2) see the full number and the dial icon; other viewers
					// get QkyCommonUtils.formatMobile output and no icon.
					if (friendFlag == 2) {
						mPhoneText.setText(mCeoMember.getMobile());

						mPhoneImage.setVisibility(View.VISIBLE);
					} else {
						mPhoneText.setText(QkyCommonUtils
								.formatMobile(mCeoMember.getMobile()));

						mPhoneImage.setVisibility(View.GONE);
					}

				} else {

					mPhoneText.setText("");
					mPhoneImage.setVisibility(View.GONE);
				}

			} else {

				// 是本人

				mExchangeCardText.setVisibility(View.GONE);

				// Own card: full number shown, dial icon hidden.
				if (!TextUtils.isEmpty(mCeoMember.getMobile())) {
					mPhoneText.setText(mCeoMember.getMobile());

					mPhoneImage.setVisibility(View.GONE);
				} else {

					mPhoneText.setText("");
					mPhoneImage.setVisibility(View.GONE);
				}
			}

			// An empty URL shows the same icon used when a load fails.
			if (!TextUtils.isEmpty(mCeoMember.getHead_url())) {
				mBitmapUtils.display(this.mHeadImage, mCeoMember.getHead_url(),
						new CustomBitmapLoadCallBack());
			} else {

				mHeadImage.setImageResource(R.drawable.quser_icon2);
			}

			if (mCeoMember.getCompanyname() != null) {
				mCompanyNameText.setText(mCeoMember.getCompanyname());
			} else {
				mCompanyNameText.setText("");
			}

			if (mCeoMember.getName() != null) {
				mCEONameText.setText(mCeoMember.getName());
			} else {
				mCEONameText.setText("");
			}

			if (mCeoMember.getPost() != null) {
				mPostView.setText(mCeoMember.getPost());
			} else {
				mPostView.setText("");
			}

			// Example: "A，B;C" becomes "A    B    C", each full- or half-width comma or semicolon
			// turned into four spaces.
			if (mCeoMember.getResources() != null) {
				// 中英文逗号、分号替换为空格分隔
				mProvideText
						.setText(mCeoMember.getResources()
								.replaceAll("，", "    ").replaceAll(",", "    ")
								.replaceAll(";", "    ").replaceAll("；", "    "));

			} else {
				mProvideText.setText("");
			}

			// The mail and map icons carry the click handlers below, and they are hidden when the
			// value is empty.
			if (!TextUtils.isEmpty(mCeoMember.getEmail())) {
				mEmailText.setText(mCeoMember.getEmail());

				mEmailImage.setVisibility(View.VISIBLE);
			} else {

				mEmailText.setText("");
				mEmailImage.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mCeoMember.getAddress())) {
				mAddressText.setText(mCeoMember.getAddress());

				mAddressImage.setVisibility(View.VISIBLE);
			} else {

				mAddressText.setText("");
				mAddressImage.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * @title 点击地址
	 */
	@OnClick(R.id.rrl_setAddress)
	public void clickAddress(View view) {

		Intent intent = new Intent(mContext, CompanyMapActivity.class);

		// The map screen opens only for a non-empty address, passed under mAddress.
		if (!TextUtils.isEmpty(mCeoMember.getAddress())) {

			intent.putExtra("mAddress", mCeoMember.getAddress());
			this.startActivity(intent);
		}

	}

	/**
	 * @title 发送邮件
	 */
	@OnClick(R.id.rrl_setEmail)
	public void clickEmail(View view) {

		// ACTION_SENDTO with a mailto URI targets mail apps; with none installed startActivity
		// throws ActivityNotFoundException, caught to show a setup hint.
		if (TextUtils.isEmpty(mCeoMember.getEmail())) {

			AbToastUtil.showToast(mContext, "联系人邮箱为空");

		} else {

			try {

				Intent email = new Intent(android.content.Intent.ACTION_SENDTO);
				email.setData(Uri.parse("mailto:" + mCeoMember.getEmail()));

				mContext.startActivity(email);
			} catch (android.content.ActivityNotFoundException ex) {

				AbToastUtil.showToast(mContext, "请正确配置您的邮箱");
			}

		}

	}

	/**
	 * @title 交换名片
	 */
	@OnClick(R.id.head_buttontext2)
	public void clickExchange_card(View view) {

		// Sends the same params as the detail request (signed-in memberid and rmemberid); the
		// listener updates the button on success.
		mQkyApplication.mQkyHttpConfig.qkyExchangeCard(mAbRequestParams,
				new ExchangeCardListener3(this, mContext));

	}

	/**
	 * @title 点击电话
	 */
	@OnClick(R.id.rrl_setNum)
	public void clickPhone(View view) {

		String tel = mCeoMember.getMobile();

		 // ACTION_DIAL only opens the dialer with the number filled in and does not place the
		 // call.
		 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));  
               
        // 启动  
        mContext.startActivity(intent);  
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Umeng page tracking: these calls pair with onPageStart and onResume in onResume under
		// the same TAG.
		MobclickAgent.onPageEnd(TAG);// 友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG);//友盟
		MobclickAgent.onResume(this);
	}
}
