/*
 * Edits a company record: its logo, full and short name, whether invitations need verification,
 * whether admin audit and open attendance are on, and the time after which items move to the
 * public pool. onCreate takes a Social from the launching intent and initData copies its values
 * into the views and into the string flags that clickSave later sends. Saving either posts the
 * edit request at once or first uploads the cropped logo through UploadManager; the upload
 * callbacks post messages to handler, which then adds the upload response and posts the same
 * request. Picking a logo runs showDialog, then camera (1024) or gallery (1025), then crop (1026),
 * then setPicToView, which sets filePath. GetEditCompanyMessageListener and handler share mDialog
 * and finish the screen with the saved record as the result.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.back.Social;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCustomerGradeActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 编辑企业信息
 */
public class BackCompanyEditActivity extends BaseActivity implements
		OnClickListener, UploadListener {
	private ImageView mBack;
	private TextView mSaveText;
	private BitmapUtils mBitmapUtils = null;
	private LinearLayout mCompanyLogoLinear;
	private RoundAngleImageView mCompanyLogo;
	private TextView mCompanyNameText;
	private EditText mCompanyNameEdit;
	private TextView mCompanyNameShortText;
	private EditText mCompanyNameShortEdit;
	private LinearLayout mInvitationLinear;
	private TextView mInvitationText;
	TextView mInvitationEdit;
	private LinearLayout mUseAuditLinear;
	private TextView mUseAuditText;
	private TextView mUseAuditEdit;
	private ImageView mUserAuditImage;
	private LinearLayout mAllowLinear;
	private TextView mAllowText;
	private TextView mAllowEdit;
	private ImageView mAllowImage;
	private LinearLayout mMoveLinear;
	private TextView mMoveText;
	private TextView mMoveEdit;
	/**
	 * Set to this activity in onCreate; the static listener reads it through its activity
	 * reference.
	 */
	Context mContext;
	/**
	 * One progress dialog shared by the upload step and the save request: created on first need,
	 * shown again if hidden, and dismissed on failure or finish.
	 */
	Dialog mDialog;
	/**
	 * Camera output file, set just before the picker or camera starts; request 1024 crops from it.
	 */
	protected File tempFile;
	/**
	 * Mutable copy of the cropped bitmap that stays on the logo view after the original is
	 * recycled in setPicToView.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Set only after the cropped JPEG is written; when non-empty, clickSave uploads the image
	 * before saving.
	 */
	private String filePath;
	/**
	 * The only upload response code onUploadDone treats as success; any other code becomes
	 * UPLOAD_FILE_FAIL.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完成
	private static final int UPLOAD_FILE_FAIL = 0; // 上传文件失败
	/** 初始化进度条 */
	private static final int UPLOAD_INIT_PROCESS = 4;
	/** 刷新进度条 */
	private static final int UPLOAD_IN_PROCESS = 5;
	/**
	 * Record from the launching intent, replaced by the server's copy after a successful save and
	 * returned to the caller.
	 */
	Social mSocial;
	/**
	 * Sent as askpermission; initData overwrites it with the record's value when that value is
	 * non-empty.
	 */
	String mInvitationStr = "1"; // 1：需要验证。0：不需要验证
	private String mUseAuditStr = "1"; // 使用管理员审核功能
	/**
	 * Kept in step with mUseAuditStr so that one tap on the row knows which way to toggle.
	 */
	private boolean isOpenAudit = false;
	String mAllowStr = "0";// 开放考勤，0：公开（默认）。1：管理员允许分组成员(员工)可开启考勤
	/**
	 * Kept in step with mAllowStr in the same way as isOpenAudit.
	 */
	private boolean isOpenAllow = false;
	/**
	 * Request code for the time picker, distinct from the photo codes 1024 to 1026 used in
	 * onActivityResult.
	 */
	private static final int MOVE_TO_PUBLIC = 6; // 选择移入公海时间
	/**
	 * Stays null unless initData or the picker sets it, and is then still put as return2highsea.
	 */
	private String mMoveStr;// 移入公海时间

	/**
	 * Created while the activity is constructed, so it runs messages on that thread's looper;
	 * upload callbacks post here so dialog and toast work happens there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_FILE_DONE:
				// Raw upload response, kept so it can be sent verbatim as urljson.
				String outString = msg.obj + "";
				AbLogUtil.i(mContext, outString);
				AbLogUtil.i(mContext, msg.obj.toString());
				// Success needs msg "1" and an items array whose first entry parses; e.g.
				// {"msg":"1","items":[{...}]} goes on to save, while msg "0" or a missing msg ends
				// with a toast.
				JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
				String string = jsonObject.getString("msg");

				if (string != null && string.equals("1")) {
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					List<ImageUpload> list = JSON.parseArray(
							jsonArray.toString(), ImageUpload.class);
					if (list != null && list.size() > 0) {
						// A first entry that parsed to null counts as a failed upload.
						if (list.get(0) == null) {
							AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
							try {
								if (mDialog != null) {
									mDialog.dismiss();
								}
							} catch (Exception e) {
							}
							return;
						}
						// 图片上传成功后提交公司信息
						mAbRequestParams.put("urljson", outString);
						// mAbRequestParams already holds everything clickSave put, so only urljson
						// is added before the same edit call the no-image path makes.
						mQkyApplication.mQkyHttpConfig
								.qkyEditCompanyMessage(
										mAbRequestParams,
										new GetEditCompanyMessageListener(
												BackCompanyEditActivity.this,
												mContext));
					} else {
						AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
						}
						return;
					}
				} else {
					AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
				break;
			// The dialog is dismissed before the toast so that a failed upload does not leave the
			// spinner showing.
			case UPLOAD_FILE_FAIL: {
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			}
			case UPLOAD_INIT_PROCESS: {
				// The dialog is created once and reused; the save listener's onStart finds it here
				// and shows it again if hidden.
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext,
							"发送中...");
					mDialog.show();
				} else if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
				break;
			// Progress updates are ignored, and onUploadProcess never sends one.
			case UPLOAD_IN_PROCESS:
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Fills the shared mAbRequestParams from the views and flag strings, then submits the request
	 * directly or after an image upload.
	 */
	private void clickSave() {
		// 群组简称
		String listnameStr = mCompanyNameShortEdit.getText().toString();
		// 公司全称
		String spaceCompany = mCompanyNameEdit.getText().toString();

		// Loads the cached identity from the database when it is missing; if it is still null,
		// listuserid and listid are left out of the request.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid()); // 当前用户SysId
			}
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		// Flag strings carry whatever initData or the row toggles last set; e.g. a record with
		// useraudit "1" toggled once sends useraudit "0".
		mAbRequestParams.put("listname", listnameStr);
		mAbRequestParams.put("askpermission", mInvitationStr); // 邀请是否验证
		mAbRequestParams.put("useraudit", mUseAuditStr); // 使用管理员审批
		mAbRequestParams.put("space_company", spaceCompany);
		mAbRequestParams.put("return2highsea", mMoveStr); // 移入公海时间
		mAbRequestParams.put("setleader", mAllowStr); // 开放考勤
		Log.i("devuser", "编辑公司信息 = " + mAbRequestParams.getParamString());
		// Only a logo cropped in this session sets filePath, so without a new logo the request
		// goes out at once and urljson is not added.
		if (!TextUtils.isEmpty(filePath)) {
			UploadManager manager = UploadManager.getInstance();
			// Registers this activity so that initUpload and onUploadDone reach handler.
			manager.setOnUploadProcessListener(this);
			manager.uploadFile(filePath, "img",
					"http://203.0.113.10:8889/manyresources", null);
		} else {
			mQkyApplication.mQkyHttpConfig.qkyEditCompanyMessage(
					mAbRequestParams, new GetEditCompanyMessageListener(
							BackCompanyEditActivity.this, mContext));
		}
	}

	/**
	 * Static listener that holds an explicit activity reference and reads and writes its mContext,
	 * mDialog, mAllowStr and mSocial.
	 */
	public static class GetEditCompanyMessageListener extends BaseListener {
		private final BackCompanyEditActivity activity;

		public GetEditCompanyMessageListener(BackCompanyEditActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
			// A failure only shows a toast; the screen stays open so the user can save again.
			AbToastUtil.showToast(activity.mContext, "保存失败");
		}

		@Override
		public void onFinish() {
			// Dismisses the shared progress dialog and ignores any exception that dismiss throws.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// If the upload step already created the dialog, that dialog is reused and keeps the
			// "发送中..." text instead of "保存中...".
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "保存中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			String code = jsonObject.getString("code");
			// Only code "1" counts as saved; any other code shows the server's msg and keeps the
			// screen open.
			if ("1".equals(code)) {
				AbToastUtil.showToast(activity.mContext, "保存成功");

				// Mirrors the saved attendance flag into the cached identity so other screens see
				// it without reloading. It is skipped when mIdentityList or its social is null.
				if (activity.mQkyApplication.mIdentityList != null
						&& activity.mQkyApplication.mIdentityList.getSocial() != null) {
					if ("1".equals(activity.mAllowStr)) {
						activity.mQkyApplication.mIdentityList.getSocial()
								.setSetleader("1");
					} else if ("0".equals(activity.mAllowStr)) {
						activity.mQkyApplication.mIdentityList.getSocial()
								.setSetleader("0");
					}
				}

				// The server's social replaces mSocial; if it is missing or null, the result
				// intent carries no social extra.
				activity.mSocial = JSON.parseObject(
						jsonObject.getString("social"), Social.class);

				// 发广播刷新
				Intent intent = new Intent(
						"com.talnevel.app.qky.BACK_COMPANY_MESSAGE_LIST");
				// One intent serves as both the broadcast and the result; the social extra is
				// added after sending, so the broadcast does not carry it.
				activity.sendBroadcast(intent);

				if (activity.mSocial != null) {
					// 返回到选择界面
					intent.putExtra("social", activity.mSocial);
				}
				// RESULT_OK is set whether or not a social came back.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}
	}

	/**
	 * 照片文件名
	 * 
	 * @return
	 */
	final String getPhotoFileName() {
		// Fixed name, so every capture and crop overwrites the same file.
		return "back_company_image_head.jpg";
	}

	/**
	 * 初始化图片
	 */
	private void initBitmap() {
		// Disk-cached loader under external storage; RGB_565 uses 2 bytes per pixel instead of 4,
		// and the 160 by 160 cap matches the crop size.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(
				mContext,
				Environment.getExternalStorageDirectory()
						+ "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(R.drawable.bg_img_defaut);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_not_net);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils
				.configDefaultBitmapMaxSize(new BitmapSize(
						160, 160));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 图片
		String userFace = mSocial.getIcon();
		// Uses mBitmapUtils, so initBitmap must run before initData, as onCreate does.
		if (!TextUtils.isEmpty(userFace)) {
			mBitmapUtils.display(mCompanyLogo, userFace,
					new CustomBitmapLoadCallBack());
		} else {
			mCompanyLogo.setBackgroundResource(R.drawable.image_defaut_company);
		}
		// 公司全称
		String spaceCompany = mSocial.getSpace_company();
		if (!TextUtils.isEmpty(spaceCompany)) {
			mCompanyNameEdit.setText(spaceCompany);
			// Moves the cursor to the end of the loaded name.
			mCompanyNameEdit.setSelection(mCompanyNameEdit.getText().length());
			mCompanyNameText.setVisibility(View.VISIBLE);
		} else {
			// An empty full name puts a placeholder string in as real text, and clickSave sends it
			// as space_company unless the user edits it.
			mCompanyNameEdit.setText(getResources().getString(R.string.companyfullname));
		}
		// 公司简称
		String listname = mSocial.getListname();
		if (!TextUtils.isEmpty(listname)) {
			mCompanyNameShortEdit.setText(listname);
			mCompanyNameShortText.setVisibility(View.VISIBLE);
		} else {
			mCompanyNameShortEdit.setText("");
		}
		// 邀请是否验证
		String askpermission = mSocial.getAskpermission();
		// A non-empty value other than "1" or "0" is stored as the flag but leaves the label
		// unchanged.
		if (!TextUtils.isEmpty(askpermission)) {
			mInvitationStr = askpermission;
			if ("1".equals(askpermission)) {
				mInvitationEdit.setText(getResources().getString(R.string.back_need_suth));
			} else if ("0".equals(askpermission)) {
				mInvitationEdit.setText(getResources().getString(R.string.invita_suth));
			}
		} else {
			mInvitationEdit.setText("");
		}
		// 使用管理员审批
		String useraudit = mSocial.getUseraudit();
		if (!TextUtils.isEmpty(useraudit)) {
			mUseAuditStr = useraudit;
			// Sets the label, the icon and isOpenAudit together so that the first tap flips from
			// the loaded state.
			if ("1".equals(useraudit)) {
				mUseAuditEdit.setText(getResources().getString(R.string.company_manage_audit));
				mUserAuditImage.setImageResource(R.drawable.open);
				isOpenAudit = true;
			} else if ("0".equals(useraudit)) {
				mUseAuditEdit.setText(getResources().getString(R.string.company_close_audit));
				mUserAuditImage.setImageResource(R.drawable.close);
				isOpenAudit = false;
			}
		} else {
			mUseAuditEdit.setText("");
		}
		// 开放考勤，0：公开（默认）。1：管理员允许分组成员(员工)可开启考勤
		String setleader = mSocial.getSetleader();
		if (!TextUtils.isEmpty(setleader)) {
			// Uses the same on and off strings as the audit row; e.g. "1" shows the open icon and
			// isOpenAllow true.
			mAllowStr = setleader;
			if ("1".equals(setleader)) {
				mAllowEdit.setText(getResources().getString(R.string.company_manage_audit));
				mAllowImage.setImageResource(R.drawable.open);
				isOpenAllow = true;
			} else if ("0".equals(setleader)) {
				mAllowEdit.setText(getResources().getString(R.string.company_close_audit));
				mAllowImage.setImageResource(R.drawable.close);
				isOpenAllow = false;
			}
		} else {
			mAllowEdit.setText("");
		}
		// 超出时间未处理自动移入公海
		String return2highsea = mSocial.getReturn2highsea();
		if (!TextUtils.isEmpty(return2highsea)) {
			// The stored time is shown as is and later passed to the picker as its current
			// selection.
			mMoveStr = return2highsea;
			mMoveEdit.setText(return2highsea);
		} else {
			mMoveEdit.setText("");
		}
	}

	/**
	 * 初始化控件id
	 */
	private void initViewId() {
		// Must run after setContentView; each clickable row routes to onClick.
		mBack = (ImageView) findViewById(R.id.activity_company_edit_message_back);
		mBack.setOnClickListener(this);

		mSaveText = (TextView) findViewById(R.id.activity_company_edit_message_save_text);
		mSaveText.setOnClickListener(this);

		mCompanyLogoLinear = (LinearLayout) findViewById(R.id.activity_company_edit_message_logo_linear);
		mCompanyLogoLinear.setOnClickListener(this);
		mCompanyLogo = (RoundAngleImageView) findViewById(R.id.activity_company_edit_message_logo);
		mCompanyNameText = (TextView) findViewById(R.id.activity_company_edit_message_name_text);
		mCompanyNameEdit = (EditText) findViewById(R.id.activity_company_edit_message_name);
		mCompanyNameShortText = (TextView) findViewById(R.id.activity_company_edit_message_nameshort_text);
		mCompanyNameShortEdit = (EditText) findViewById(R.id.activity_company_edit_message_nameshort);
		mInvitationLinear = (LinearLayout) findViewById(R.id.activity_company_edit_message_invitation_linear);
		mInvitationLinear.setOnClickListener(this);
		mInvitationText = (TextView) findViewById(R.id.activity_company_edit_message_invitation_text);
		mInvitationEdit = (TextView) findViewById(R.id.activity_company_edit_message_invitation_edit);
		mUseAuditLinear = (LinearLayout) findViewById(R.id.activity_company_edit_message_useaudit_linear);
		mUseAuditLinear.setOnClickListener(this);
		mUseAuditText = (TextView) findViewById(R.id.activity_company_edit_message_useaudit_text);
		mUseAuditEdit = (TextView) findViewById(R.id.activity_company_edit_message_useaudit_edit);
		mUserAuditImage = (ImageView) findViewById(R.id.activity_company_edit_message_useaudit_open);
		mAllowLinear = (LinearLayout) findViewById(R.id.activity_company_edit_message_allow_linear);
		mAllowLinear.setOnClickListener(this);
		mAllowText = (TextView) findViewById(R.id.activity_company_edit_message_allow_text);
		mAllowEdit = (TextView) findViewById(R.id.activity_company_edit_message_allow_edit);
		mAllowImage = (ImageView) findViewById(R.id.activity_company_edit_message_allow_open);

		mMoveLinear = (LinearLayout) findViewById(R.id.activity_company_edit_message_move_linear);
		mMoveLinear.setOnClickListener(this);
		mMoveText = (TextView) findViewById(R.id.activity_company_edit_message_move_text);
		mMoveEdit = (TextView) findViewById(R.id.activity_company_edit_message_move_edit);
	}

	/**
	 * 将进行剪裁后的图片显示到UI界面上
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// Crop results come back as a bitmap in the "data" extra because startPhotoZoom asks for
		// return-data.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap bm = (Bitmap) bundle.getParcelable("data");
			mCompanyLogo.setImageBitmap(bm);
			String imageAbsolutePath = AbFileUtil.getImageDownloadDir(mContext)
					+ "/" + getPhotoFileName();
			// A copy goes to the image download dir; the JPEG written below under /myImage/ is the
			// file that is uploaded.
			BitmapSaver.saveBmpToSd(imageAbsolutePath, bm, 100);

			if (bundle != null) {
				FileOutputStream b = null;
				Bitmap bitmap = null;
				try {
					bitmap = (Bitmap) bundle.getParcelable("data");
					// With no bitmap, filePath keeps its earlier value.
					if (bitmap == null) {
						return;
					}
					new File(Environment.getExternalStorageDirectory() + "/myImage/")
							.mkdirs();// 创建文件夹
					String fileName = Environment.getExternalStorageDirectory()
							+ "/myImage/" + getPhotoFileName();
					b = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
					b.flush();
					b.close();
					// filePath is set only after the write and close succeed, so a failed write
					// leaves it unchanged.
					filePath = fileName; // 获取图片路径
					AbLogUtil.i(mContext, "照片已保存到：" + fileName);
					if (bitmap != null) {
						// 复制一张出来.
						mBitmap = bitmap.copy(bitmap.getConfig(), true);
					}
					// The view switches to the mutable copy so that the original can be recycled
					// in finally.
					mCompanyLogo.setImageBitmap(mBitmap);
				} catch (Exception e) {
					e.printStackTrace();
					// 图片仍显示在控件上，不回收
					bitmap = null;
					return;
				} finally {
					if (b != null) {
						try {
							b.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Recycles the original only on the success path, since the catch block sets
					// bitmap to null.
					if (bitmap != null) {
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
				}
			}
		}
	}

	/**
	 * 弹出拍照、选择照片、取消框
	 */
	@SuppressLint("InflateParams")
	private void showDialog() {
		// Bottom-anchored choice sheet: y set to the screen height pushes it to the bottom, and it
		// spans the full width.
		View view = getLayoutInflater().inflate(
				R.layout.share_popupwindonw_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.ioioDialog);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ioioMenuAnimationStyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button buttonFriendsCircle = (Button) view
				.findViewById(R.id.btn_share_weixin_friendscircle);
		Button buttonrWeixinFriends = (Button) view
				.findViewById(R.id.btn_share_weixin_friends);
		Button buttonCancel = (Button) view.findViewById(R.id.btn_share_cancel);

		// This button picks an existing image (request 1025).
		buttonFriendsCircle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// tempFile is set on both paths, though only the camera path reads it.
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1025);
			}
		});

		// This button opens the camera (request 1024), which writes the photo to tempFile.
		buttonrWeixinFriends.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				startActivityForResult(intent, 1024);
			}
		});

		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 弹出是否需要验证的弹框
	 */
	private void showInvitationDialog() {
		// Two-option dialog; each option sets the shown text and mInvitationStr together and then
		// closes.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.dialog_delete_text, null);
		TextView headtitleText = (TextView) view
				.findViewById(R.id.dialog_delete_head_title);
		TextView contentText1 = (TextView) view
				.findViewById(R.id.dialog_delete_content_select_delete);
		TextView contentText2 = (TextView) view
				.findViewById(R.id.dialog_delete_content_select_movetopublic);
		headtitleText.setText(R.string.need_suth_group);
		contentText1.setText(R.string.back_need_suth);
		contentText2.setText(R.string.invita_suth);

		final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Window window = dialog.getWindow();
		// The content is set after show on the dialog's window.
		window.setContentView(view);

		contentText1.setOnClickListener(new View.OnClickListener() { // 需要验证
					@Override
					public void onClick(View v) {
						mInvitationEdit.setText(R.string.back_need_suth);
						mInvitationStr = "1";
						dialog.dismiss();
					}
				});
		contentText2.setOnClickListener(new View.OnClickListener() { // 不需要验证
					@Override
					public void onClick(View v) {
						mInvitationEdit.setText(R.string.invita_suth);
						mInvitationStr = "0";
						dialog.dismiss();
					}
				});
	}

	/**
	 * 返回后刷新界面.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Traces the logo flow: 1024 camera result crops tempFile, 1025 gallery result crops the
		// returned URI, 1026 crop result goes to setPicToView.
		switch (requestCode) {
		case 1024:
			// Only the camera case checks resultCode; the gallery and crop cases check only for a
			// null intent.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			startPhotoZoom(Uri.fromFile(tempFile), 160);
			break;
		case 1025:
			if (data == null) {
				return;
			}
			startPhotoZoom(data.getData(), 160);
			break;
		case 1026:
			if (data == null) {
				return;
			} else {
				setPicToView(data);
			}
			break;
		case MOVE_TO_PUBLIC: {
			// 选择移入公海时间
			if (resultCode == Activity.RESULT_OK && data != null) {
				// A null "selectstr" leaves the previous time and text unchanged.
				mMoveStr = data.getStringExtra("selectstr");
				if (mMoveStr != null) {
					mMoveEdit.setText(mMoveStr);
				}
			}
			break;
		}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Square crop (aspect 1:1, output size by size, 160 here) with the bitmap returned in the
		// result extras under request code 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1026);
	}

	@Override
	public void onClick(View v) {
		// Routes row clicks; the two toggle rows flip a boolean, label, icon and flag string
		// together.
		switch (v.getId()) {
		case R.id.activity_company_edit_message_back: // 返回
			finish();
			break;
		case R.id.activity_company_edit_message_save_text: // 保存
			clickSave();
			break;
		case R.id.activity_company_edit_message_logo_linear: // 图片选择
			showDialog();
			break;
		case R.id.activity_company_edit_message_invitation_linear: // 邀请是否需要验证
			showInvitationDialog();
			break;
		case R.id.activity_company_edit_message_useaudit_linear: // 是否可以使用管理员审批功能
			// Example: loaded useraudit "1" gives isOpenAudit true, so a tap sets "0" with the
			// close icon and a second tap restores "1".
			if (isOpenAudit) {
				isOpenAudit = false;
				mUseAuditEdit.setText(R.string.company_close_audit);
				mUserAuditImage.setImageResource(R.drawable.close);
				mUseAuditStr = "0";
			} else {
				isOpenAudit = true;
				mUseAuditEdit.setText(R.string.company_manage_audit);
				mUserAuditImage.setImageResource(R.drawable.open);
				mUseAuditStr = "1";
			}
			break;
		case R.id.activity_company_edit_message_allow_linear: // 开放考勤
			if (isOpenAllow) {
				isOpenAllow = false;
				mAllowEdit.setText(R.string.company_close_audit);
				mAllowImage.setImageResource(R.drawable.close);
				mAllowStr = "0";
			} else {
				isOpenAllow = true;
				mAllowEdit.setText(R.string.company_manage_audit);
				mAllowImage.setImageResource(R.drawable.open);
				mAllowStr = "1";
			}
			break;
		case R.id.activity_company_edit_message_move_linear: // 超出时间移入公海
			// Passes the current time text as "select" and a source marker; the chosen value
			// returns under MOVE_TO_PUBLIC.
			Intent mMoveIntent = new Intent(mContext,CrmCustomerGradeActivity.class);
			mMoveIntent.putExtra("comefrom", "backselecttime");
			String mMoveTimeStr = mMoveEdit.getText().toString().trim();
			mMoveIntent.putExtra("select", mMoveTimeStr);
			startActivityForResult(mMoveIntent, MOVE_TO_PUBLIC);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views exist only after setContentView, the loader before initData, and
		// the text watchers before initData sets text.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_edit_message);
		mContext = BackCompanyEditActivity.this;
		initViewId(); // 初始化控件id
		initBitmap();
		// 设置文字改变监听器
		QkyCommonUtils.setTextChangeLinster(mCompanyNameShortEdit,
				mCompanyNameShortText);
		QkyCommonUtils.setTextChangeLinster(mCompanyNameEdit, mCompanyNameText);
		// 获取前一页传过来的数据
		Intent intent = getIntent();
		// Without extras the screen closes at once, because initData needs mSocial.
		if (intent != null && intent.getExtras() != null) {
			mSocial = (Social) intent.getExtras().get("social");
			initData(); // 初始化数据
		} else {
			this.finish();
		}
	}

	// 上传图片监听器
	@Override
	public void onUploadDone(int responseCode, String message) {
		// Maps the upload result to a handler message; e.g. code 1 gives UPLOAD_FILE_DONE with the
		// response body, and any other code gives UPLOAD_FILE_FAIL.
		Message msg = Message.obtain();
		switch (responseCode) {
		case TO_UPLOAD_FILE:
			msg.what = UPLOAD_FILE_DONE;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		default:
			msg.what = UPLOAD_FILE_FAIL;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
		// Posts the message that shows the progress dialog; the file size in arg1 is not read by
		// handler.
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

}
