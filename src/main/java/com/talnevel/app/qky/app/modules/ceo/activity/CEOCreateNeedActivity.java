/*
 * Collects a need (text, industry, province, label and an optional photo) and publishes it.
 * Choosing a photo runs a chain of activity results: album or camera, then a square crop to 300
 * pixels, then setPicToView writes the JPEG that becomes mUploadFile. On publish without a photo,
 * the form params go straight to qkyAddNeed. With a photo, UploadManager uploads it first and its
 * callbacks post messages to the handler, which on success adds the reply as pics and then
 * submits. mDialog is shared with AddNeedListener, which shows, dismisses and finishes it.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.ceo.CEOLabel;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOLabelAdapter;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CEOCreateNeedActivity extends BaseActivity implements UploadListener {

	private static final String TAG = "CEOCreateNeedActivity";
	/**
	 * Package-visible so AddNeedListener can toast and build intents with it; set in onCreate
	 * before anything reads it.
	 */
	Context mContext;

	/**
	 * These request codes must stay distinct from the photo codes 1024, 1025 and 1026 that share
	 * the same onActivityResult switch.
	 */
	private static final int SELECT_INDUSTRY = 1;
	private static final int SELECT_PALCE = 2;
	private static final int LABEL_SELECT = 3;

	@ViewInject(R.id.iv_add_needs) private ImageView mAddImage;
	private Bitmap mBitmap = null;
	@ViewInject(R.id.activity_add_needs_place_text) private TextView mProvinceText;
	@ViewInject(R.id.activity_add_needs_et_needs) private EditText mEditText;
	@ViewInject(R.id.activity_add_needs_industry_text) private TextView mIndustryText;
	private WhetherSelect mIndustrySelect;
	private File mUploadFile;// 待上传的图片文件
	@ViewInject(R.id.hascy_listview) private NoScrollListView mListView;// 用户已选的标签
	@ViewInject(R.id.activity_add_needs_edittext_label1) private EditText mLabelEditText1;

	/**
	 * Display value, also passed back to the province picker; "全国" maps to an empty
	 * mProvinceParams.
	 */
	private String mProvince = "全国";
	private String mIndustry = "";
	private String mProvinceParams = "";// 提交参数中，省份

	private ArrayList<CEOLabel> mSelectCEOLabelList;// 选中的领域标签

	private CEOLabelAdapter mHasSelectLabelAdapter;

	/**
	 * Filled by initParams from the stored identity; AddNeedListener passes these two as extras
	 * when it opens the demands screen.
	 */
	String mMemberid;// 用户身份
	String mMemberName;// 用户名

	/**
	 * Public because AddNeedListener and the handler both create, show and dismiss this same
	 * dialog.
	 */
	public Dialog mDialog;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 101 is posted by onUploadDone for any response code other than 1.
			case 101: {// 发送失败
				AbToastUtil.showToast(mContext, "发送失败");
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}
			}
				break;

			case 102: {
				// Concatenating with an empty string gives the string form of the upload reply.
				String content = "" + msg.obj;
				AbLogUtil.i(mContext, content);
				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject data = JSON.parseObject(content);
				String code = data.getString("msg");
				// Success is judged by the reply's msg field being "1"; the whole reply JSON is
				// then sent as the pics parameter in the same request params.
				if (code != null && code.equals("1")) {

					mAbRequestParams.put("pics", data.toJSONString());

					mQkyApplication.mQkyHttpConfig.qkyAddNeed(mAbRequestParams, new AddNeedListener(CEOCreateNeedActivity.this, mContext));

				} else {
					AbToastUtil.showToast(mContext, "发送失败");
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
					}
					AbLogUtil.i(mContext, "上传图片失败");

				}
			}
				break;

			// 103 comes from initUpload just before the upload runs, so the dialog appears before
			// the upload result arrives.
			case 103: {
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
					mDialog.show();
				} else {
					if (!mDialog.isShowing()) {
						mDialog.show();
					}
				}
			}
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	protected static final int UPLOAD_IMAGE = 0;

	/**
	 * @Title: initParams
	 * @Description: 初始化参数
	 */
	private void initParams() {

		// 身份列表为空时从数据库读取
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mMemberid = mQkyApplication.mIdentityList.getIdentity().getCeo_memberid();
				mMemberName = mQkyApplication.mIdentityList.getIdentity().getUser_name();
				mAbRequestParams.put("memberid", mMemberid);
			}
		}

	}

	protected File tempFile;

	/**
	 * A fixed name means each new photo overwrites the file left by the previous one.
	 */
	final String getPhotoFileName() {
		return "temp_image_user_head.jpg";
	}

	/**
	 * @Title: setPicToView
	 * @Description: 接收Bitmap，并保存本地
	 */
	private void setPicToView(Intent picdata) {
		// Reads the bitmap the crop activity returned under "data" and writes it as a quality-100
		// JPEG into /myImage/ on external storage. It sets mUploadFile to that file and shows a
		// copy of the bitmap. Any exception clears mUploadFile, so publish then goes on without a
		// photo.
		Bitmap photo = null;
		FileOutputStream fout = null;
		if (picdata != null) {
			try {
				Bundle extras = picdata.getExtras();
				photo = (Bitmap) extras.get("data");
				if (photo == null) {
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if ((photo != null) && !photo.isRecycled()) {
						photo.recycle();
					}
					return;
				}
				File dir = new File(Environment.getExternalStorageDirectory() + "/myImage/");
				dir.mkdirs();// 创建文件夹
				String filename = Environment.getExternalStorageDirectory() + "/myImage/" + getPhotoFileName();
				fout = new FileOutputStream(filename);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
				fout.close();

				mUploadFile = new File(filename);

				AbLogUtil.i(mContext, "照片已保存到：" + filename);

				if (photo != null) {
					// A copy is shown because the finally block recycles the original bitmap.
					mBitmap = photo.copy(photo.getConfig(), true);
				}
				mAddImage.setImageBitmap(mBitmap);

			} catch (Exception e) {
				e.printStackTrace();
				mUploadFile = null;
				AbToastUtil.showToast(mContext, "图片保存失败");
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if ((photo != null) && !photo.isRecycled()) {
					photo.recycle();
				}
			}
		}
	}

	/**
	 * @Title: showDialog
	 * @Description: 展示选择照片的方式
	 */
	@SuppressLint("InflateParams")
	private void showDialog() {

		// Shows a dialog with album, camera and cancel buttons; each button dismisses it before
		// acting.
		View view = getLayoutInflater().inflate(R.layout.setting_dialog, null);
		// 获取dialog实例
		final Dialog dialog = new Dialog(this, R.style.sign_in_dialog);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 设置window属性
		Window window = dialog.getWindow();
		window.setWindowAnimations(2131493079);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;// 设置x坐标
		params.y = getWindowManager().getDefaultDisplay().getHeight();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(params);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Button mAlbumButton = (Button) view.findViewById(R.id.setting_dialog_btn1);
		Button mCameraButton = (Button) view.findViewById(R.id.setting_dialog_btn2);
		Button mCancelButton = (Button) view.findViewById(R.id.setting_dialog_btn3);
		//个人相册
		mAlbumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// The picked image's uri comes back in data for request 1025 and is sent on to
				// cropping.
				startActivityForResult(intent, 1025);
			}
		});

		// 立即拍摄
		mCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image into tempFile, which the 1024 branch reads back
				// by file uri.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(intent, 1024);
			}
		});

		// 取消
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * @Title: startPhotoZoom
	 * @Description: 开始截图
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a square crop of size by size pixels. return-data true makes the cropped bitmap
		// come back in the result extras, which setPicToView reads on request 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1026);
	}

	@OnClick(R.id.btn_back)
	public void clickBack(View v) {
		finish();
	}

	@OnClick(R.id.btn_right)
	public void clickTitleRight(View v) {
		// 发布

		// 需求
		String need = mEditText.getText().toString();
		// 标签
		String label = mLabelEditText1.getText().toString().trim();

		if (TextUtils.isEmpty(need)) {
			AbToastUtil.showToast(mContext, R.string.input_content);
			return;
		}

		mAbRequestParams.put("resource", need);
		mAbRequestParams.put("city", mProvinceParams);
		mAbRequestParams.put("industry", mIndustry);

		if (label != null) {
			mAbRequestParams.put("labels", label);
		}

		// 提交照片
		if (mUploadFile != null && mUploadFile.exists()) {
			UploadManager tUoloadManager = UploadManager.getInstance();
			tUoloadManager.setOnUploadProcessListener(this);

			tUoloadManager.uploadFile(mUploadFile, "img", "http://203.0.113.10:8889/manyresources", null);
		}
		// 不提交照片
		else {
			mQkyApplication.mQkyHttpConfig.qkyAddNeed(mAbRequestParams, new AddNeedListener(CEOCreateNeedActivity.this, mContext));
		}

	}

	@OnClick(R.id.activity_add_needs_industry_layout)
	public void ClickSelectIndustry(View v) {
		Intent intent = new Intent(mContext, CEOSelectIndustryActivity.class);
		intent.putExtra("needall", true);
		startActivityForResult(intent, SELECT_INDUSTRY);
	}

	@OnClick(R.id.activity_add_needs_place_layout)
	public void ClickSelectPlace(View v) {
		Intent intent = new Intent(mContext, BySearchCompanyAddressActivity.class);
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, mProvince);
		startActivityForResult(intent, SELECT_PALCE);
	}

	// 更换图像
	@OnClick(R.id.iv_add_needs)
	public void onAddImageClick(View v) {
		showDialog();
	}

	@Override
	public void initUpload(int sumSize) {
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = sumSize;
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo flow chains requests: 1025 or 1024 leads to a crop, whose result arrives as
		// 1026.
		switch (requestCode) {
		// 照片所需
		case 1025:
			// The album branch checks only for data, not resultCode.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri, 300);
			}
			break;

		case 1024:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = Uri.fromFile(tempFile);
				startPhotoZoom(uri, 300);
			}
			break;

		case 1026:
			// 剪切照片
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					setPicToView(data);
				}
			}

			break;

		case SELECT_INDUSTRY:// 行业

			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					if (data.getExtras() != null) {
						mIndustrySelect = (WhetherSelect) data.getExtras().get(CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
					}
				}

				if (mIndustrySelect != null) {
					if (!TextUtils.isEmpty(mIndustrySelect.getName())) {
						// Choosing "全部" sends no industry filter and clears the shown text,
						// because mIndustryText shows the now-empty mIndustry.
						if ("全部".equals(mIndustrySelect.getName())) {
							mIndustry = "";
						} else {
							mIndustry = mIndustrySelect.getName();
						}
						mIndustryText.setText(mIndustry);
					} else {
						mIndustry = "";
						mIndustryText.setText("");
					}
				}
			}

			break;

		case SELECT_PALCE:// 省份
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {

				// An empty result resets the value to "全国" but leaves the shown text blank.
				mProvince = data.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);

				if (!TextUtils.isEmpty(mProvince)) {
					if ("全国".equals(mProvince)) {
						mProvinceParams = "";
					} else {
						mProvinceParams = mProvince;
					}
					mProvinceText.setText(mProvince);

				} else {
					mProvince = "全国";
					mProvinceText.setText("");
					mProvinceParams = "";
				}

			}

			break;

		case LABEL_SELECT:// 标签

			if (resultCode == Activity.RESULT_OK) {

				ArrayList<CEOLabel> selectList = null;

				if (data != null) {
					if (data.getExtras() != null) {
						selectList = (ArrayList<CEOLabel>) data.getExtras().get("selectlabel");
					}
				}

				// The list is cleared and refilled in place because the adapter holds this same
				// list instance, created in onCreate.
				mSelectCEOLabelList.clear();
				if (selectList != null) {
					mSelectCEOLabelList.addAll(selectList);
				}
				mHasSelectLabelAdapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_add_needs);

		ViewUtils.inject(this);
		mContext = this;
		// The list must exist before the adapter is built from it.
		mSelectCEOLabelList = new ArrayList<CEOLabel>();

		// Runs after mContext is set, since the database read uses it.
		initParams();
		mHasSelectLabelAdapter = new CEOLabelAdapter(mContext, R.layout.item_label, mSelectCEOLabelList);
		mListView.setAdapter(mHasSelectLabelAdapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches from the UploadManager singleton and drops queued messages so no late upload
		// result reaches this activity after it is destroyed.
		UploadManager.getInstance().setOnUploadProcessListener(null);
		handler.removeCallbacksAndMessages(null);
		if (mBitmap != null) {
			if (!mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
		}

		if (mUploadFile != null && mUploadFile.exists()) {
			// Deletes the temporary JPEG written by setPicToView.
			mUploadFile.delete();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		switch (responseCode) {
		case 1:
			msg.what = 102;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;

		default:
			msg.what = 101;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}
}
