/*
 * Lets the user grade a work log with one to five stars and a written remark, then sends both as a
 * log-mark request. Each star handler fills stars up to the tapped one and stores the score as a
 * string, twenty points per star, and onCreate preselects three stars. The title bar's right icon
 * collects the remark, the cached identity, ids from the launching intent and the score into the
 * request parameters. It hands them to LogDynamicResponseListener, which reads this activity's
 * fields back when the reply arrives.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 日志点评
 */
public class LogDetailMarkActivity extends BaseActivity {

	/**
	 * Set in onCreate before initTitleBar, which builds its send icon from it; the response
	 * listener also reads mContext.
	 */
	LogDetailMarkActivity mActivity;
	Context mContext;
	@ViewInject(R.id.logstar1)
	private ImageView mStar1;
	@ViewInject(R.id.logstar2)
	private ImageView mStar2;

	@ViewInject(R.id.logstar3)
	private ImageView mStar3;

	@ViewInject(R.id.logstar4)
	private ImageView mStar4;

	@ViewInject(R.id.logstar5)
	private ImageView mStar5;

	@ViewInject(R.id.mDegreeText)
	private TextView mDegreeText;

	@ViewInject(R.id.logadd_edittext_id)
	EditText mLogEdittext;

	/**
	 * Score sent as the mark parameter; clickStar3 in onCreate overwrites this initial value, so a
	 * sent score is always 20 to 100.
	 */
	String mDegree = "0";
	/**
	 * Filled only when the send icon is tapped; on success the listener returns it to the caller
	 * as the text extra.
	 */
	String mComment = "";
	private AbTitleBar mAbTitleBar;
	/**
	 * Optional event id from the launching intent; when present the listener broadcasts an edit
	 * notice for it after a successful mark.
	 */
	public String mEventid;
	/**
	 * Progress dialog created lazily by the listener and reused across sends.
	 */
	public Dialog mDialog;

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();

		mAbTitleBar.setTitleText(R.string.logdetail_mark);

		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);

		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));

		// 标题栏上设置图标
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		/** 右边菜单 */
		final ImageView iv = new ImageView(mActivity);
		iv.setImageResource(R.drawable.ab_add);
		mAbTitleBar.addRightView(iv);
		// The launching intent is captured here and read again on each tap, so logid, loguserid
		// and markuserid come from its extras.
		final Intent intent = this.getIntent();

		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mComment = mLogEdittext.getText().toString().trim();
				// An empty or whitespace-only remark stops the request and shows an error toast
				// instead.
				if (TextUtils.isEmpty(mComment)) {
					AbToastUtil.showToast(mContext, R.string.logdetail_referr);
				} else {
					mAbRequestParams.put("content", mComment);

					// 设置默认的 identity
					if (mQkyApplication.mIdentityList == null) {
						// Loaded from the local database only when not yet cached on the
						// application, so later taps reuse it.
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					// ids and listid are each added only when their part of the identity list
					// exists; otherwise the request goes without them.
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("ids",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
					}
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getSocial() != null) {
						mAbRequestParams.put("listid",
								mQkyApplication.mIdentityList.getSocial().getListid());
					}
					mAbRequestParams.put("logid", intent.getExtras().getString
							("logid"));

					mAbRequestParams.put("loguserid",
							intent.getExtras().getString("loguserid"));

					// Sends whatever score the stars last set, 60 unless the user tapped another
					// star.
					mAbRequestParams.put("mark", mDegree);

					mAbRequestParams.put("markuserid",
							intent.getExtras().getString("markuserid"));
					AbLogUtil.i(mActivity, "参数="
							+ mAbRequestParams
							.getParamString());
					// The listener holds this activity, so its callbacks can show progress, report
					// the result and close the screen.
					mQkyApplication.mQkyHttpConfig.qkyLogMark(mAbRequestParams,
							new LogDynamicResponseListener(mActivity, mContext));

				}
			}
		});
	}

	/**
	 * Each star handler fills stars one through n with pf_star_1, leaves the rest as pf_star_2,
	 * and stores n times twenty as the score; one star gives 20, four give 80.
	 */
	@OnClick(R.id.logstar1)
	public void clickStar1(View v) {
		mStar1.setImageResource(R.drawable.pf_star_1);
		mStar2.setImageResource(R.drawable.pf_star_2);
		mStar3.setImageResource(R.drawable.pf_star_2);
		mStar4.setImageResource(R.drawable.pf_star_2);
		mStar5.setImageResource(R.drawable.pf_star_2);
		mDegreeText.setText("(20分)");
		mDegree = "20";
	}

	@OnClick(R.id.logstar2)
	public void clickStar2(View v) {
		mStar1.setImageResource(R.drawable.pf_star_1);
		mStar2.setImageResource(R.drawable.pf_star_1);
		mStar3.setImageResource(R.drawable.pf_star_2);
		mStar4.setImageResource(R.drawable.pf_star_2);
		mStar5.setImageResource(R.drawable.pf_star_2);
		mDegreeText.setText("(40分)");
		mDegree = "40";
	}

	@OnClick(R.id.logstar3)
	public void clickStar3(View v) {
		mStar1.setImageResource(R.drawable.pf_star_1);
		mStar2.setImageResource(R.drawable.pf_star_1);
		mStar3.setImageResource(R.drawable.pf_star_1);
		mStar4.setImageResource(R.drawable.pf_star_2);
		mStar5.setImageResource(R.drawable.pf_star_2);
		mDegreeText.setText("(60分)");
		mDegree = "60";
	}

	@OnClick(R.id.logstar4)
	public void clickStar4(View v) {
		mStar1.setImageResource(R.drawable.pf_star_1);
		mStar2.setImageResource(R.drawable.pf_star_1);
		mStar3.setImageResource(R.drawable.pf_star_1);
		mStar4.setImageResource(R.drawable.pf_star_1);
		mStar5.setImageResource(R.drawable.pf_star_2);
		mDegreeText.setText("(80分)");
		mDegree = "80";
	}

	@OnClick(R.id.logstar5)
	public void clickStar5(View v) {
		mStar1.setImageResource(R.drawable.pf_star_1);
		mStar2.setImageResource(R.drawable.pf_star_1);
		mStar3.setImageResource(R.drawable.pf_star_1);
		mStar4.setImageResource(R.drawable.pf_star_1);
		mStar5.setImageResource(R.drawable.pf_star_1);
		mDegreeText.setText("(100分)");
		mDegree = "100";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_loglookragedetail_add);
		// Injection must run before clickStar3, which writes to the injected star views and label
		// and would fail on null fields.
		ViewUtils.inject(this);
		this.mContext = this;
		this.mActivity = this;
		Intent intent = getIntent();
		if (intent != null) {
			mEventid = intent.getStringExtra("eventid");
		}
		// Preselects three stars, 60 points; the view argument is never read, so passing
		// mAbTitleBar while it is still null works.
		clickStar3(mAbTitleBar);
		initTitleBar();

	}

}
