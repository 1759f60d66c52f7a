/*
 * Lets a CEO community member edit their profile fields, head image and company logo, then save
 * them to the server. onCreate reads the CEOMember extra and fills the views. Picking an image
 * sets type and opens a bottom dialog. The gallery or camera result goes to the system cropper and
 * is saved as a fixed-name jpg, whose path becomes filePathHead or filePathLogo. On save, chosen
 * images go to UploadManager first; its callbacks post to handler, which builds the image URLs and
 * then sends the save. With no images, the save is sent straight away. The save listener and
 * handler share mDialog.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.qky.core.widget.image.ImageLoader;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：CEO社区完善信息界面
 */
public class CEOModificationInformationActivity extends BaseActivity implements UploadListener {
	
	/**
	 * Set to this activity in onCreate; used as the Context for toasts, loaders, intents and
	 * logging.
	 */
	Context mContext;
	
	/**
	 * Same instance as mContext; used where the listener and handler need the activity itself.
	 */
	CEOModificationInformationActivity mActivity;
	
	//用户头像
	@ViewInject(R.id.iv_head)
	private RoundAngleImageView mHeadImage;
	//用户姓名
	@ViewInject(R.id.et_name)
	private EditText mUserName;
	//用户职位
	@ViewInject(R.id.et_position)
	private EditText mUserPosition;
	//用户手机号
	@ViewInject(R.id.et_phone)
	private EditText mUserPhone;
	//用户邮箱
	@ViewInject(R.id.et_email)
	private EditText mUserEmail;
	//用户微信号
	@ViewInject(R.id.et_weixinhao)
	private EditText mUserWeixin;
	//用户公司名称
	@ViewInject(R.id.et_company)
	private EditText mUserCompany;
	//用户公司地址
	@ViewInject(R.id.et_company_address)
	private EditText mUserAddress;
	//用户所在城市
	@ViewInject(R.id.tv_city)
	private TextView mUserCity;
	//用户公司Logo
	@ViewInject(R.id.iv_company_logo)
	private ImageView mCompanyImage;
	//用户城市
	private String mCityStr;
	//用户姓名
	private String mUserNameStr;
	//用户职位
	private String mUserPositionStr;
	//用户手机号
	private String mUserPhoneStr;
	//用户邮箱
	private String mUserEmailStr;
	//用户微信号
	private String mUserWeixinStr;
	//用户公司名称
	private String mUserCompanyStr;
	//用户公司地址
	private String mUserAddressStr;

	/**
	 * Comes from the "ceoMember" extra; onCreate finishes the activity when it is absent.
	 */
	private CEOMember mCEOMember;
	
	/**
	 * Request code for the city picker; it does not clash with the image codes 1024, 1025 and
	 * 1026.
	 */
	private static final int SELECT_CITY = 0x1;
	
	/**
	 * Set only after a cropped head image is saved. Once set it stays set, so every later save in
	 * this activity uploads the head image again.
	 */
	private String filePathHead;
	
	/**
	 * Same rule as filePathHead, for the company logo.
	 */
	private String filePathLogo;
	
	/**
	 * Rebuilt on each save; it holds the head file first and then the logo file, and the upload
	 * handler relies on that order.
	 */
	protected List<File> tempFileList;
	
	/**
	 * Camera output target, chosen in the picture dialog by type. The 1024 result reads it back
	 * because the camera writes to this file instead of returning data.
	 */
	protected File tempFile = null;
	
	/**
	 * One progress dialog shared by the upload handler and the save listener. Each creates it only
	 * when null and otherwise reuses it.
	 */
	public Dialog mDialog;

	/**
	 * 重试次数
	 */
	public int maxRetry = 5;
	
	/**
	 * Loader for the head image, set up in initBitmap.
	 */
	private BitmapUtils mBitmapUtils = null;
	
	/**
	 * 1 means the head image is being picked and 2 means the company logo. It decides which
	 * onActivityResult branch runs and the crop size, 160 or 300.
	 */
	int type = 1;
	
	/**
	 * Loader for the company logo, capped at 300x300 to match the logo crop size.
	 */
	private ImageLoader mAbImageLoader = null;
	
	/**
	 * Both URLs are set only by the upload handler and keep their values from any earlier upload
	 * in this activity. Each save puts whatever they hold as head_url and logo, null included.
	 */
	String mHeadImageUrl;
	String mCompanyLogoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceo_modification_information);

		// Injection must run before any @ViewInject field is touched; initInformation below
		// dereferences them.
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		tempFileList = new ArrayList<File>();
		// Must come before initInformation, which displays images through both loaders.
		initBitmap();
		Intent mIntent = getIntent();
		if (mIntent != null && mIntent.getExtras() != null) {
			mCEOMember = (CEOMember) mIntent.getExtras().get("ceoMember");
		}
		// Without a member there is nothing to edit, so the screen closes at once.
		if (mCEOMember != null) {
			initInformation();
		} else {
			finish();
		}
	}

	/**
	 * 初始化头像和公司Logo的图片加载器
	 */
	private void initBitmap() {
		// Head images are cached under CloudOffice/ImageCache on external storage, decoded as
		// RGB_565 and capped at 160x160, the same size as the head crop.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,Environment.getExternalStorageDirectory() + "/CloudOffice/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(R.drawable.empty_head);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.empty_head);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
																															
		mAbImageLoader = new ImageLoader(mContext);
		mAbImageLoader.setMaxWidth(300);
		mAbImageLoader.setMaxHeight(300);
		mAbImageLoader.setLoadingImage(R.drawable.image_loadfailed_empty);
		mAbImageLoader.setErrorImage(R.drawable.image_loadfailed_empty);
		mAbImageLoader.setEmptyImage(R.drawable.image_loadfailed_empty);
	}

	/**
	 * 用传入的成员信息填充界面
	 */
	private void initInformation() {
		// Each null member field falls back to a placeholder image or empty text, so the views
		// never show stale content.
		if (mCEOMember.getHead_url() != null) {
			mBitmapUtils.display(mHeadImage, mCEOMember.getHead_url(),new CustomBitmapLoadCallBack());
		} else {
			mHeadImage.setImageResource(R.drawable.qky_mine_head);
		}
		if (mCEOMember.getLogo() != null) {
			mAbImageLoader.display(mCompanyImage, mCEOMember.getLogo());
		} else {
			mCompanyImage.setImageResource(R.drawable.image_loadfailed_empty);
		}
		if (mCEOMember.getName() != null) {
			mUserName.setText(mCEOMember.getName());
			// Puts the cursor after the prefilled name.
			mUserName.setSelection(mUserName.getText().length());
		} else {
			mUserName.setText("");
		}
		if (mCEOMember.getPost() != null) {
			mUserPosition.setText(mCEOMember.getPost());
		} else {
			mUserPosition.setText("");
		}
		if (mCEOMember.getMobile() != null) {
			mUserPhone.setText(mCEOMember.getMobile());
		} else {
			mUserPhone.setText("");
		}
		if (mCEOMember.getEmail() != null) {
			mUserEmail.setText(mCEOMember.getEmail());
		} else {
			mUserEmail.setText("");
		}
		if (mCEOMember.getWxhao() != null) {
			mUserWeixin.setText(mCEOMember.getWxhao());
		} else {
			mUserWeixin.setText("");
		}
		if (mCEOMember.getCompanyname() != null) {
			mUserCompany.setText(mCEOMember.getCompanyname());
		} else {
			mUserCompany.setText("");
		}
		if (mCEOMember.getAddress() != null) {
			mUserAddress.setText(mCEOMember.getAddress());
		} else {
			mUserAddress.setText("");
		}
		if (mCEOMember.getCity() != null) {
			mUserCity.setText(mCEOMember.getCity());
			// mCityStr is seeded only when the member has a city; otherwise it stays null and is
			// sent as city unless the picker sets it.
			mCityStr = mCEOMember.getCity();
		} else {
			mUserCity.setText("");
		}
	}
	
	@OnClick(R.id.ll_select_city)
	private void clickSelectCity(View v) {
		Intent mIntent = new Intent(mContext,BySearchCompanyAddressActivity.class);
		// The current city is passed so the picker can start from it; the choice comes back as
		// SELECT_CITY in onActivityResult.
		if(!TextUtils.isEmpty(mCityStr)){
			mIntent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, mCityStr);
		}
		mIntent.putExtra("type", "ceoModificationInformation");
		startActivityForResult(mIntent,SELECT_CITY);
	}
	
	@OnClick(R.id.ll_save_editinformation)
	private void clickSaveInformation(View v) {
		// Fields are trimmed, so a field holding only spaces counts as empty in the checks below.
		mUserNameStr = mUserName.getText().toString().trim();
		mUserPositionStr = mUserPosition.getText().toString().trim();
		mUserPhoneStr = mUserPhone.getText().toString().trim();
		mUserEmailStr = mUserEmail.getText().toString().trim();
		mUserWeixinStr = mUserWeixin.getText().toString().trim();
		mUserCompanyStr = mUserCompany.getText().toString().trim();
		mUserAddressStr = mUserAddress.getText().toString().trim();
		
		// memberid is added only when the application holds an identity.
		if (null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getIdentity()) {
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList.getIdentity()
				.getCeo_memberid());
		}
		// These four values are sent unchecked and may be empty or null.
		mAbRequestParams.put("wxnickname", mUserWeixinStr);
		mAbRequestParams.put("address", mUserAddressStr);
		mAbRequestParams.put("name", mUserNameStr);
		mAbRequestParams.put("city", mCityStr);

		// Required fields are checked in the order company, position, phone, email. The first
		// empty one shows a toast and stops the save, but values already put stay in
		// mAbRequestParams.
		if (!TextUtils.isEmpty(mUserCompanyStr)) {
			mAbRequestParams.put("companyname", mUserCompanyStr);
		} else {
			Toast.makeText(mContext, "请填写公司名称", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.isEmpty(mUserPositionStr)) {
			mAbRequestParams.put("post", mUserPositionStr);
		} else {
			Toast.makeText(mContext, "请填写职位", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.isEmpty(mUserPhoneStr)) {
			mAbRequestParams.put("mobile", mUserPhoneStr);
		} else {
			Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.isEmpty(mUserEmailStr)) {
			mAbRequestParams.put("email", mUserEmailStr);
		} else {
			Toast.makeText(mContext, "请填写邮箱", Toast.LENGTH_SHORT).show();
			return;
		}

		// 每次保存只上传当前选中的图片
		tempFileList.clear();
		// The head is added before the logo so that a two-item upload reply maps index 0 to the
		// head and index 1 to the logo.
		if (filePathHead != null) {
			File tempFile=new File(filePathHead);
			tempFileList.add(tempFile);
		}
		if (filePathLogo != null) {
			File tempFile=new File(filePathLogo);
			tempFileList.add(tempFile);
		}
		
		// The list is never null here; the size check picks between uploading first and saving
		// directly.
		if(tempFileList != null && tempFileList.size()>0){
			UploadManager uploadManager = UploadManager.getInstance();
	    	uploadManager.setOnUploadProcessListener(this);
	    	// Files are sent under the field name "img". The outcome arrives through onUploadDone,
	    	// and the handler then sends the save request.
	    	uploadManager.uploadFiles(tempFileList, "img", "http://203.0.113.10:8889/manyresources", null);
		}else{
		    // With no new images, the save goes out immediately.
		    mQkyApplication.mQkyHttpConfig.qkyAddSupplier(mAbRequestParams,
					new CEOSupplierInformationListener(CEOModificationInformationActivity.this,mContext));
		}
	}

	@OnClick(R.id.ll_select_head)
	private void clickSelectHead(View v) {
		// The type must be set before the dialog so that its buttons and onActivityResult target
		// the head.
		type = 1;
		showDialog();
	}
	
	@OnClick(R.id.ll_select_company_logo)
	private void clickSelectCompanyLogo(View v) {
		// Same as the head selector, for the company logo with the larger 300 crop.
		type = 2;
		showDialog();
	}
	
	@OnClick(R.id.ll_back)
	private void clickBack(View v) {
		finish();
	}

	/**
	 * Save-request callbacks. It keeps the activity so it can drive the shared mDialog, send the
	 * broadcast and finish.
	 */
	private class CEOSupplierInformationListener extends BaseListener {

		final CEOModificationInformationActivity activity;

		public CEOSupplierInformationListener(
				CEOModificationInformationActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(activity.mContext, "保存失败");
		}

		@Override
		public void onStart() {
			// The dialog may already exist and be showing from the upload step; it is shown only
			// if it is not already visible.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
			} else {
				if (!activity.mDialog.isShowing()) {
					activity.mDialog.show();
				}
			}

		}

		@Override
		public void onFinish() {
			// Any exception while dismissing is swallowed so the callback always completes.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(activity.mActivity, "CEO社区修改信息 = "
					+ activity.mAbRequestParams.getParamString());
			// Success here is field "code" equal to "1", unlike the upload reply, which uses
			// "msg". On success it toasts, sends the CEO_MINE_DEMAND broadcast and closes;
			// otherwise it shows the server's msg text.
			JSONObject mJSONObject = JSON.parseObject(content);
			String mRetcode = mJSONObject.getString("code");
			if ("1".equals(mRetcode)) {
				AbToastUtil.showToast(activity.mContext, "保存成功");
				Intent mIntent = new Intent("com.talnevel.app.qky.CEO_MINE_DEMAND");
				activity.sendBroadcast(mIntent);
				activity.finish();
			} else {
				AbToastUtil
						.showToast(activity.mContext,
								mJSONObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, mJSONObject.toString());
		}
	}

	/**
	 * Fixed names mean each new pick or photo overwrites the previous temp file of the same kind.
	 */
	final String getPhotoFileNameToHead() {
		return "temp_image_user_head.jpg";
	}
	
	final String getPhotoFileNameToLogo() {
		return "temp_image_user_logo.jpg";
	}
	
	/**
	 * Reads the cropped bitmap from the "data" extra, present because startPhotoZoom asks for
	 * return-data. It saves the bitmap at quality 100 and records the path for the next save. A
	 * null bundle changes nothing.
	 */
	private void setPicToViewHEAD(Intent picdata) { 
        Bundle bundle = picdata.getExtras();  
        if (bundle != null) {  
            Bitmap photo = bundle.getParcelable("data");  
            mHeadImage.setImageBitmap(photo);  
            BitmapSaver.saveBmpToSd(AbFileUtil.getImageDownloadDir(mActivity) + "/" +getPhotoFileNameToHead(), photo, 100);
            filePathHead = AbFileUtil.getImageDownloadDir(mActivity) + "/" +getPhotoFileNameToHead();
        } 
    }  
	
	/**
	 * Logo counterpart of setPicToViewHEAD, writing temp_image_user_logo.jpg and setting
	 * filePathLogo.
	 */
	private void setPicToViewLOGO(Intent picdata) { 
        Bundle bundle = picdata.getExtras();  
        if (bundle != null) {  
            Bitmap photo = bundle.getParcelable("data"); 
            mCompanyImage.setImageBitmap(photo);  
            BitmapSaver.saveBmpToSd(AbFileUtil.getImageDownloadDir(mActivity) + "/" +getPhotoFileNameToLogo(), photo, 100);
            filePathLogo = AbFileUtil.getImageDownloadDir(mActivity) + "/" +getPhotoFileNameToLogo();
        } 
    }  
	
	/**
	 * 显示选择头像提示框
	 */
	@SuppressWarnings("deprecation")
	private void showDialog() {
		// Builds a full-width dialog; setting y to the screen height with the bottom animation
		// places it at the bottom edge.
		View view = this.getLayoutInflater().inflate(
				R.layout.dialog_select_picture, null);
		final Dialog dialog = new Dialog(this, R.style.dialog2);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.bottomDialogAnimstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Button pictrueBtn = (Button) view.findViewById(R.id.pictrue_btn);
		Button photoBtn = (Button) view.findViewById(R.id.photo_btn);
		Button cancleBtn = (Button) view.findViewById(R.id.cancle_btn);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button closes the dialog first, so cancel does nothing more.
				dialog.dismiss();
				if (v.getId() == R.id.pictrue_btn) {
					if (type == 1) {
						// tempFile is set for the gallery path too, though only the camera result
						// reads it.
						tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity),getPhotoFileNameToHead());
					} else if (type == 2) {
						tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity),getPhotoFileNameToLogo());
					}
					// Request 1025; the picked image's Uri comes back as data.getData().
					Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
					intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					// 1025：从图库选择
					startActivityForResult(intentFromGallery,1025);
				} else if (v.getId() == R.id.photo_btn) {
					if (type == 1) {
						tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity),getPhotoFileNameToHead());
					} else if (type == 2) {
						tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity),getPhotoFileNameToLogo());
					}
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The photo is written to tempFile, and the 1024 result crops
					// Uri.fromFile(tempFile).
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
					// 1024：拍照
					startActivityForResult(intentFromCapture,1024);
				}

			}
		};
		pictrueBtn.setOnClickListener(listener);
		photoBtn.setOnClickListener(listener);
		cancleBtn.setOnClickListener(listener);
	}
	
	/**
	 * 选择图片后，获取图片的路径
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		// type picks the target. Head crops are 160 square and end in setPicToViewHEAD; logo crops
		// are 300 square and end in setPicToViewLOGO.
		if(type == 1){
			switch(requestCode){//根据resquestCode（请求码）的不同进行相应操作
		        case 1024: 
		            // The camera result is checked by resultCode because the photo is in tempFile.
		            // The gallery and crop results are checked by data != null instead.
		            if (resultCode == RESULT_OK) {//如果点击拍照 那么就走下面
		            	startPhotoZoom(Uri.fromFile(tempFile),160);
		            }
					break; 
		        case 1025:
		            if (data != null) {//如果点击图库 那么就走下面
		            	startPhotoZoom(data.getData(),160);//获取图片路径
		            }
		            break; 
		        case 1026: 
		            if (data != null) { 
		                setPicToViewHEAD(data); 
		            } 
		            break;
			}
			
		}else if(type == 2){
			switch(requestCode){//根据resquestCode（请求码）的不同进行相应操作
				case 1024: 
					if (resultCode == RESULT_OK) {//如果点击拍照 那么就走下面
						startPhotoZoom(Uri.fromFile(tempFile),300);
					}
					break; 
				case 1025:
					if (data != null) {//如果点击图库 那么就走下面
						startPhotoZoom(data.getData(),300);//获取图片路径
					}
					break; 
				case 1026: 
					if (data != null) { 
						setPicToViewLOGO(data); 
					} 
					break;
			}
		}
		// The city result is handled whatever the type, because SELECT_CITY is outside the image
		// codes.
		switch (requestCode) {
		case SELECT_CITY:
			if (resultCode == RESULT_OK) {
				if(data != null && data.getExtras() != null){
					mCityStr = data.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
					mUserCity.setText(mCityStr);
				}
			}
			break;
		}
    } 
	
	/**
	 * 裁剪图片方法实现
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri,int imageSize) { 
	    // Sends the image to the CROP action with a 1:1 aspect and a square output. For example,
	    // imageSize 160 gives a 160x160 result, returned inline under "data" with request code
	    // 1026.
	    Intent intent = new Intent("com.android.camera.action.CROP"); 
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true"); 
	    // aspectX aspectY 是宽高的比例 
	    intent.putExtra("aspectX", 1); 
	    intent.putExtra("aspectY", 1); 
	    // outputX outputY 是裁剪图片宽高 
	    intent.putExtra("outputX", imageSize); 
	    intent.putExtra("outputY", imageSize); 
	    intent.putExtra("return-data", true); 
	    // 1026：裁剪结果
	    startActivityForResult(intent, 1026); 
	}  
	
	/**
	 * 描述：初始化上传的进度条
	 * 
	 * @param requestCode
	 */
	@Override
	public void initUpload(int requestCode) {
		// Message 103 makes the handler create or show the progress dialog.
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = requestCode;
		handler.sendMessage(msg);
	}
	
	/**
	 * 描述：文件上传的进度接口 
	 */
	@Override
	public void onUploadProcess(int uploadSize) {}
	
	/**
	 * 描述：上传文件完成后的回调方法
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		// Response code 1 posts message 102 with the reply body for parsing; any other code posts
		// 101, the failure toast. Both go through handler so that dialog and UI work happen on the
		// thread that created it.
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
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The handler is created as a field initializer, so it runs on the thread that built the
		// activity.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Upload failed: close the progress dialog and tell the user.
				case 101:
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
					}
					AbToastUtil.showToast(mContext, "上传图片失败");
				break;
				case 102:
					AbLogUtil.i(mContext, msg.obj + "");
					AbLogUtil.i(mContext, msg.obj.toString());
					// The upload reply counts as successful only when its "msg" field is "1". Its
					// "items" array is parsed into ImageUpload entries.
					JSONObject mExitReceiveJSON = JSON.parseObject(msg.obj.toString());
					String mRetcode = mExitReceiveJSON.getString("msg");
					if (mRetcode != null && mRetcode.equals("1")) {
						List<ImageUpload> supReceiveRecList = JSON.parseArray(
								mExitReceiveJSON.getJSONArray("items").toString(), ImageUpload.class);
						if (supReceiveRecList != null && supReceiveRecList.size() > 0) {
							ImageUpload imageInfo = supReceiveRecList.get(0);
							// A null first entry aborts the save and closes the dialog.
							if (imageInfo == null) {
								AbToastUtil.showToast(mActivity, "上传失败,请稍候再试.");
								try {
									if (mDialog != null) {
										mDialog.dismiss();
									}
								} catch (Exception e) {
								}
								return;
							}

							// One item is the head if a head path is set, otherwise the logo. For
							// example, with only a logo picked, filePathHead is null and the item
							// becomes mCompanyLogoUrl. Any count other than one or two leaves both
							// URLs unchanged.
							if (supReceiveRecList.size() == 1) {
								ImageUpload imageInfoUpload = supReceiveRecList.get(0);
								// With one uploaded item, the image chosen for upload decides
								// whether it becomes the head URL or the logo URL.
								if (filePathHead != null) {
									// Head URLs go through the imageView path with a 160x160 size;
									// logo URLs use the plain file path.
									mHeadImageUrl = "http://image.photo-host.example/imageView/mode/0/w/160/h/160?path=" + imageInfoUpload.getFilepath();
								} else if (filePathLogo != null) {
									mCompanyLogoUrl = "http://image.photo-host.example/" + imageInfoUpload.getFilepath();
								}
							} else if (supReceiveRecList.size() == 2) {
								// With two items, index 0 is the head and index 1 is the logo,
								// matching the order of tempFileList in clickSaveInformation.
								ImageUpload imageInfoUpload = supReceiveRecList.get(0);
								mHeadImageUrl = "http://image.photo-host.example/imageView/mode/0/w/160/h/160?path=" + imageInfoUpload.getFilepath();
								ImageUpload logoImage = supReceiveRecList.get(1);
								mCompanyLogoUrl = "http://image.photo-host.example/" + logoImage.getFilepath();
							}
							// Both keys are always put, even when one URL is null or from an
							// earlier upload.
							mAbRequestParams.put("head_url", mHeadImageUrl);
							mAbRequestParams.put("logo", mCompanyLogoUrl);
							// The save's onStart finds mDialog already showing and leaves it up.
							mQkyApplication.mQkyHttpConfig.qkyAddSupplier(mAbRequestParams,
								new CEOSupplierInformationListener(CEOModificationInformationActivity.this,mContext));
						} else {
							AbToastUtil.showToast(mActivity, "上传失败,请稍候再试.");
							try {
								if (mDialog != null) {
									mDialog.dismiss();
								}
							} catch (Exception e) {
							}
							return;
						}
					} else {
						AbToastUtil.showToast(mActivity, "上传失败,请稍候再试.");
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
						}
					}
				break;
				case 103:

				// Creates the shared dialog once and re-shows it later if it is hidden.
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
					mDialog.show();
				} else {
					if (!mDialog.isShowing()) {
						mDialog.show();
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
