/*
 * Screen for inviting colleagues by email, with up to five address fields and an editable message.
 * The first field is always used; rows 2 to 5 are shown by the add icon and cleared and hidden by
 * their delete icons. Row visibility is the only record of which rows are in use, and both
 * validation and the address list read it. On send, the visible addresses are checked, joined with
 * commas and posted with the message and the user's identity fields through the application's HTTP
 * config. A progress dialog covers the request, and a response code of "1" closes the screen.
 */
package com.talnevel.app.qky.app.modules.office.invite;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 邀请员工
 */
public class InviteActivity extends BaseActivity {

	/**
	 * Tag for the log lines written by the request callbacks.
	 */
	public static final String TAG = "InviteActivity";

	Context mContext;

	/**
	 * Visibility of layouts 2 to 5 is the state that clickAdd changes and clickSendInvite reads;
	 * rows that are not VISIBLE are skipped in both validation and the address list.
	 */
	@ViewInject(R.id.email_edit_layout2)
	private LinearLayout mEmailInputLayout2;

	@ViewInject(R.id.email_edit_layout3)
	private LinearLayout mEmailInputLayout3;

	@ViewInject(R.id.email_edit_layout4)
	private LinearLayout mEmailInputLayout4;

	@ViewInject(R.id.email_edit_layout5)
	private LinearLayout mEmailInputLayout5;

	@ViewInject(R.id.email_content)
	private EditText mEmailContent;

	@ViewInject(R.id.email_edit1)
	private EditText mEmailEdit1;

	@ViewInject(R.id.email_edit2)
	private EditText mEmailEdit2;

	@ViewInject(R.id.email_edit3)
	private EditText mEmailEdit3;

	@ViewInject(R.id.email_edit4)
	private EditText mEmailEdit4;

	@ViewInject(R.id.email_edit5)
	private EditText mEmailEdit5;

	@ViewInject(R.id.img_emailToDelete1)
	private ImageView mEmailImage1;

	@ViewInject(R.id.img_emailToDelete2)
	private ImageView mEmailImage2;

	@ViewInject(R.id.img_emailToDelete3)
	private ImageView mEmailImage3;

	@ViewInject(R.id.img_emailToDelete4)
	private ImageView mEmailImage4;

	@ViewInject(R.id.img_emailToDelete5)
	private ImageView mEmailImage5;

	/**
	 * Created on first use in onStart and set to null after a successful dismiss, so a later send
	 * builds a fresh dialog.
	 */
	public Dialog mDialog;

	private AbTitleBar mAbTitleBar;

	/**
	 * Copies of the field texts, taken when send is pressed.
	 */
	private String mEmail1;
	private String mEmail2;
	private String mEmail3;
	private String mEmail4;
	private String mEmail5;
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.invite_activity);
		// Must follow setAbContentView: before it the @ViewInject fields are null and the @OnClick
		// methods are not bound.
		ViewUtils.inject(this); // 注入view和事件

		mContext = this;

		// The identity list is cached on the application object and read from the database only
		// when not yet loaded; if it stays null, the message field keeps its layout text.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// The user's name fills the format argument of the invite_content string.
			String content = String.format(getResources().getString(
					R.string.invite_content), mQkyApplication.mIdentityList
					.getIdentity().getUser_name());
			mEmailContent.setText(content);
		}

		initTitleBar();

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.invite_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		// Only an icon is added here; no click listener is attached to it.
		ImageView rightView = new ImageView(mContext);
		rightView.setImageResource(R.drawable.more_icon);
		mAbTitleBar.addRightView(rightView);

	}

	/**
	 * clickAdd:添加输入行. 
	 */
	@OnClick(R.id.img_emailToDelete1)
	public void clickAdd(View v) {
		// Shows the first hidden row in order 2, 3, 4, 5. For example, with rows 2 and 4 shown and
		// 3 deleted, the next click shows row 3. When all four are shown, a toast says at most
		// five can be invited.
		if (mEmailInputLayout2.getVisibility() != View.VISIBLE) {
			mEmailInputLayout2.setVisibility(View.VISIBLE);
		} else if (mEmailInputLayout3.getVisibility() != View.VISIBLE) {
			mEmailInputLayout3.setVisibility(View.VISIBLE);
		} else if (mEmailInputLayout4.getVisibility() != View.VISIBLE) {
			mEmailInputLayout4.setVisibility(View.VISIBLE);
		} else if (mEmailInputLayout5.getVisibility() != View.VISIBLE) {
			mEmailInputLayout5.setVisibility(View.VISIBLE);
		} else {
			AbToastUtil.showToast(mContext, "一次最多邀请五个同事");
		}
	}

	/**
	 * clickDelete2:删除输入行. 
	 */
	@OnClick(R.id.img_emailToDelete2)
	public void clickDelete2(View v) {
		// Clearing before hiding means a row starts empty when it is shown again.
		mEmailEdit2.getText().clear();
		mEmailInputLayout2.setVisibility(View.GONE);
	}

	/**
	 * clickDelete3:删除输入行. 
	 */
	@OnClick(R.id.img_emailToDelete3)
	public void clickDelete3(View v) {
		mEmailEdit3.getText().clear();
		mEmailInputLayout3.setVisibility(View.GONE);
	}

	/**
	 * clickDelete4:删除输入行. 
	 */
	@OnClick(R.id.img_emailToDelete4)
	public void clickDelete4(View v) {
		mEmailEdit4.getText().clear();
		mEmailInputLayout4.setVisibility(View.GONE);
	}

	/**
	 * clickDelete5:删除输入行. 
	 */
	@OnClick(R.id.img_emailToDelete5)
	public void clickDelete5(View v) {
		mEmailEdit5.getText().clear();
		mEmailInputLayout5.setVisibility(View.GONE);
	}

	/**
	 * clickSendInvite:发送邀请. 
	 */
	@OnClick(R.id.btn_sendButton)
	public void clickSendInvite(View v) {
		// All five fields are read whatever their visibility; visibility decides below which ones
		// count.
		mEmail1 = mEmailEdit1.getText().toString();
		mEmail2 = mEmailEdit2.getText().toString();
		mEmail3 = mEmailEdit3.getText().toString();
		mEmail4 = mEmailEdit4.getText().toString();
		mEmail5 = mEmailEdit5.getText().toString();
		// Field 1 must always be a valid email; each other field is checked only when its row is
		// visible. For example, a visible but empty row 2 fails the check, shows the toast and
		// sends nothing.
		if (!(AbStrUtil.isEmail(mEmail1)
				&& (mEmailInputLayout2.getVisibility() != View.VISIBLE ? true
						: AbStrUtil.isEmail(mEmail2))
				&& (mEmailInputLayout3.getVisibility() != View.VISIBLE ? true
						: AbStrUtil.isEmail(mEmail3))
				&& (mEmailInputLayout4.getVisibility() != View.VISIBLE ? true
						: AbStrUtil.isEmail(mEmail4)) && (mEmailInputLayout5
				.getVisibility() != View.VISIBLE ? true : AbStrUtil
				.isEmail(mEmail5)))) {
			AbToastUtil.showToast(mContext, "请输入正确的邮箱地址");
			return;
		}
		mContent = mEmailContent.getText().toString();

		// Retries the database load in case the cache was not filled in onCreate.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList == null) {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
		} else {
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getSocial() != null) {
					// Each identity parameter is added only when its source object exists, so the
					// request can go out without listid, or without uid and uname.
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList
							.getSocial().getListid());
				}
				if (mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("uid", mQkyApplication.mIdentityList
							.getIdentity().getUserid());
					mAbRequestParams.put("uname", mQkyApplication.mIdentityList
							.getIdentity().getUser_name());
				}
			}
			mAbRequestParams.put("content", mContent);
			StringBuffer buff = new StringBuffer();
			buff.append(mEmail1);
			if (mEmailInputLayout2.getVisibility() == View.VISIBLE) {
				buff.append(",").append(mEmail2);
			}
			if (mEmailInputLayout3.getVisibility() == View.VISIBLE) {
				buff.append(",").append(mEmail3);
			}
			if (mEmailInputLayout4.getVisibility() == View.VISIBLE) {
				buff.append(",").append(mEmail4);
			}
			if (mEmailInputLayout5.getVisibility() == View.VISIBLE) {
				buff.append(",").append(mEmail5);
			}
			mAbRequestParams.put("e", buff.toString());
			mQkyApplication.mQkyHttpConfig.qkyInviteWorker(mAbRequestParams,
					new BaseListener(mContext) {

						// Reuses an existing dialog and shows it only if it is not already
						// showing.
						@Override
						public void onStart() {
							// 显示进度框
							if (mDialog == null) {
								mDialog = QkyCommonUtils
										.createProgressDialog(
												mContext,
												"发送中...");
								mDialog.show();
							} else if (!mDialog.isShowing()) {
								mDialog.show();
							}
						}

						@Override
						public void onFinish() {
							// Exceptions from dismiss are logged, not thrown; in that case mDialog
							// keeps its reference, because the null assignment is skipped.
							if (mDialog != null) {
								try {
									mDialog.dismiss();
									mDialog = null;
								} catch (Exception e) {
									AbLogUtil.e(TAG,
											"dismiss dialog error");
								}
							}
						}

						// Runs the base class failure handling first, then logs the HTTP status.
						public void onFailure(int statusCode, String content,
								Throwable error) {
							super.onFailure(statusCode, content,
									error);
							LogUtils.i(TAG, "statusCode = "
									+ statusCode);
						}

						@Override
						public void onSuccess(int arg0, String arg1) {
							// Expects a JSON body with a string code: "1" shows success and closes
							// the screen, and any other code shows the server's msg text.
							JSONObject obj = JSON.parseObject(arg1);

							if ("1".equals(obj.getString("code"))) {
								// 发送成功
								AbToastUtil.showToast(mContext,
										"邀请成功");
								finish();
							} else {
								AbToastUtil.showToast(mContext, obj.getString("msg"));
							}

							// finish() does not return, so the response is logged on both paths.
							LogUtils.i(TAG, obj.toString());
						}
					});
		}
	}

}
