/*
 * Collects a follow-up record for a market activity and submits it. The user types text, must pick
 * a label, can @-mention people, can attach one photo from the camera or gallery, and can add the
 * current location. The title-bar refresh icon submits the record. With no photo it posts the
 * record at once. With a photo it first uploads the file through UploadManager, whose callbacks
 * post Messages to the handler, and the handler then posts the record with the upload response as
 * urljson. The inherited mAbRequestParams is shared by every path: location fields and record
 * fields pile up in it before the final qkyAddOrEditRecord call, and AddRecordHttpResponseListener
 * ends the screen on success.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import com.talnevel.app.qky.app.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.SelectAboutSomeOneActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.qky.core.utils.image.ImageUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 添加跟进
 * */
public class CrmAddMarketRecordActivity extends BaseActivity implements UploadListener {
	protected static final int UPLOAD_IMAGE = 0;
	/**
	 * Request codes for the label and @ pickers; the camera and gallery use the literal codes 1024
	 * and 1025 instead, so those numbers must not collide with these.
	 */
	private static final int RECORD_LABEL = 1; //标签
	private static final int RECORD_ABOUT_SOMEONE = 2; //@某人
	@ViewInject(R.id.et_sendmessage)EditText mEditText;  //跟进内容
	@ViewInject(R.id.about_someone)private TextView mAboutSomeOneView; //@某人
	@ViewInject(R.id.record_label)private TextView mRecordLabelView; //跟进标签
	/**
	 * Null until the @ picker first returns; it is sent back to that picker so the current choice
	 * can be shown again.
	 */
	private ArrayList<SuperMember> mAboutSomeList; //@的人员列表
	@ViewInject(R.id.iv_userhead)private ImageView mAddImage; //上传图片
	
	protected String mlatitude;  //纬度
	protected String mlongitude; //经度
	protected String mlocation; //位置
	/**
	 * Defaults to "0", and no submit path shown here puts it into the request.
	 */
	protected String mRelationid = "0"; //关联项目id
	protected String mContent; //评论的内容
	protected File tempFile;
	
	private AbTitleBar mAbTitleBar;
	CrmMarket mMarket;
	Context mContext;
	String mMarketId;
	private Dictionary mFirstLabel;
	/**
	 * Holds the dictionary value (not the display text) of the chosen label; an empty string
	 * blocks submission.
	 */
	String mRecordLabel; //一级标签
	/**
	 * Counts the re-uploads UploadImageListener may still try after a status-900 failure; it is
	 * reset to 5 on any upload success.
	 */
	int maxRetry = 5;
	/**
	 * Progress dialog created in AddRecordHttpResponseListener.onStart and dismissed in its
	 * onFinish.
	 */
	public Dialog mDialog; 
	/**
	 * Created when an upload starts (message 103); every failure path and
	 * AddRecordHttpResponseListener.onFinish cancel the notification with id 1.
	 */
	NotificationManager mNotificationManager;
	Notification mNotification;
	
	@ViewInject(R.id.clue_place)TextView mPlaceView; //位置view
	
	
	
	
	/**
	 * Preview copy of the chosen image; the decoded original is recycled right after copying, and
	 * this copy is recycled in onDestroy.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Request parameters that UploadImageListener resends on each retry.
	 */
	AbRequestParams mImageParams;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.my_publish);
		ViewUtils.inject(this);
		mContext = CrmAddMarketRecordActivity.this;
		mImageParams = new AbRequestParams();
		initTitleBar();
		Intent intent = getIntent();
		if(null != intent){
			// getExtras() is null when the caller put no extras, so the casts are guarded;
			// getStringExtra simply yields null in that case.
			if (intent.getExtras() != null) {
				mFirstLabel = (Dictionary) intent.getExtras().get("firstlabel");
				mMarket =  (CrmMarket) intent.getExtras().get("market");
			}
			
			mMarketId = intent.getStringExtra("marketid");
		}
		
		// A passed-in label is taken as already chosen, so the user can submit without opening the
		// label picker.
		if(mFirstLabel != null){ //存在一级label
			mRecordLabel = mFirstLabel.getDic_value();
			mRecordLabelView.setText(mFirstLabel.getDic_show());
		}else{
			mRecordLabel = "";
			mRecordLabelView.setHint("请点击选择标签");
		}
		
	}
 
	/**
	 * Sets up the title bar and adds the icon that validates and submits the record.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.publish_content);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView logoutImage = new ImageView(mContext);
		logoutImage.setImageResource(R.drawable.biz_plugin_weather_refresh);
		mAbTitleBar.addRightView(logoutImage);
		logoutImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: label first, then content, each stopping with its own
				// toast, so no request is sent unless both are non-empty.
				if(TextUtils.isEmpty(mRecordLabel)){
					AbToastUtil.showToast(mContext, R.string.publish_label_empty);
					return;
				}
				
				String content = mEditText.getText().toString();
				if(TextUtils.isEmpty(content)){
					AbToastUtil.showToast(mContext, R.string.publish_content_empty);
					return;
				}
				// mUploadFile is set only by onActivityResult after a photo is saved, so its
				// presence selects the two-step upload-then-post path.
				if (mUploadFile != null && mUploadFile.exists()) { //有图片
					
					UploadManager upload = UploadManager.getInstance();
					upload.setOnUploadProcessListener(CrmAddMarketRecordActivity.this);
					upload.uploadFile(mUploadFile, "img", "http://203.0.113.10:8889/manyresources", null);
				}else{
					// The same parameter set is built in the handler's 102 case and in
					// UploadImageListener.onSuccess; a field added to one should be added to all
					// three.
					mAbRequestParams.put("recordid", "0");
					// The identity list is loaded from the database only when the application has
					// not cached it yet; when it is still null afterwards, listuserid and listid
					// are simply left out.
					if(null == mQkyApplication.mIdentityList){
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					
					if(null != mQkyApplication.mIdentityList){
						if(null != mQkyApplication.mIdentityList.getIdentity()){
							mAbRequestParams.put("listuserid",mQkyApplication.mIdentityList.getIdentity().getSysid());
						}
						
						if(null != mQkyApplication.mIdentityList.getSocial()){
							mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
						}
					}
					mAbRequestParams.put("crmtext", content);
					mAbRequestParams.put("activetype", mRecordLabel);
					mAbRequestParams.put("activityid", mMarketId);
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams, new AddRecordHttpResponseListener(CrmAddMarketRecordActivity.this));	
				}
			}

		});
	}
	
 
	/**
	 * 显示选择对话框
	 */
	@SuppressLint("InflateParams")
	private void showDialog() {
		// Builds a bottom sheet offering camera, gallery or cancel.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.my_upload_userhead_pop, null);
	    final  Dialog dialog = new Dialog(this,R.style.Theme_InstallDialog);
		dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.InstallDialogTheme);   //修改动画
		WindowManager.LayoutParams wl = window.getAttributes();  
	    //根据x，y坐标设置窗口需要显示的位置  
        wl.x = 0;  //x小于0左移，大于0右移  
        // An offset as large as the screen height pushes the window as far down as the system
        // allows, so the sheet sits at the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();  //y小于0上移，大于0下移  
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);  
        dialog.setCanceledOnTouchOutside(true);  //设置点击Dialog外部任意区域关闭Dialog  
		dialog.show();
		Button camera = (Button)layout.findViewById(R.id.camera);
		Button selectImage = (Button)layout.findViewById(R.id.local);
		Button cancel = (Button)layout.findViewById(R.id.cancel);
		selectImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// A new target file is picked each time, but the result handlers build their own
				// path under /myImage/ and do not read tempFile.
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());
				
				// The gallery result comes back to onActivityResult under code 1025, with the
				// picked image as a content URI in data.
				Intent intent = new Intent("android.intent.action.PICK", null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1025);
			}
		});
		
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());
				// No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail Bitmap in
				// the "data" extra, which case 1024 reads.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1024);
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 点击上传
	 */
	@OnClick(R.id.iv_userhead)
	public void onAddImageClick(View v){
		showDialog();
		
	}
	
	/**
	 * 点击选择@
	 */
	@OnClick(R.id.about_someone_rl)
	public void clickAboutSomeOne(View v){
		Intent intent = new Intent(CrmAddMarketRecordActivity.this,SelectAboutSomeOneActivity.class);
		intent.putExtra(SelectAboutSomeOneActivity.SELECTLIST, (ArrayList)mAboutSomeList);
		startActivityForResult(intent,RECORD_ABOUT_SOMEONE);
		
	}
	
	/**
	 * 点击选择标签
	 */
	@OnClick(R.id.label_rl)
	public void clickLabel(View v){
		// The visible label text is passed so the picker can mark the current choice, and
		// requestCode 6 is an extra read by that picker, apart from RECORD_LABEL.
		Intent intent = new Intent(this,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 6);
		intent.putExtra("currentdic", mRecordLabelView.getText().toString()); //当前一级字典
		startActivityForResult(intent,RECORD_LABEL);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		 switch (requestCode) {
			case 1024 : //拍照
					// photo and fos are declared outside the try so the finally block can close
					// the stream and recycle the bitmap even after a failure.
					Bitmap photo = null;
			        FileOutputStream fos = null;
			        String fileName = "";
					try {
						if(null != data){
							photo = (Bitmap) data.getExtras().get("data"); //将调用摄像头返回的数据转换成Bitmap图片格式
							if(null != photo){
							     // The photo goes to a fixed path under external storage;
							     // getPhotoFileName always returns the same name, so each capture
							     // overwrites the last.
							     File dirFile = new File(Environment.getExternalStorageDirectory() + "/myImage/");
							     dirFile.mkdirs();// 创建文件夹
							     fileName = Environment.getExternalStorageDirectory() + "/myImage/" + getPhotoFileName();//照片命名
							     fos = new FileOutputStream(fileName);
							     photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							     fos.flush();
							     fos.close();// 关闭流
							     mUploadFile = new File(fileName);
							     AbLogUtil.i(mContext, "照片已保存到：" + fileName);
								 
								
								if(null != photo){
									// The preview gets a mutable copy because the finally block
									// recycles photo, and a view must not display a recycled
									// bitmap.
									mBitmap = photo.copy(photo.getConfig(), true);
								}
								
								mAddImage.setImageBitmap(mBitmap);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						if(null != fos){
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						if(null != photo){
							if(!photo.isRecycled()){
								//回收
								photo.recycle();
							}
						}
					}
			break;
			case 1025 : //从相册选择
					FileOutputStream fosrc = null;
					Bitmap bitmap = null;
	                try {
						if(null != data){
							//图片解析成Bitmap对象
			    			ContentResolver resolver = getContentResolver();
							// The content URI is turned into a file path by querying the
							// MediaStore DATA column of the first row.
							Uri uri = data.getData();
							String[] proj = { MediaStore.Images.Media.DATA };
			
							Cursor cursor = resolver.query(uri, proj, null, null,
									null);
							String fileSrc;
							try {
								cursor.moveToFirst();
								fileSrc = cursor.getString(cursor
										.getColumnIndex(proj[0]));
							} finally {
								cursor.close();
							}
			                
			                File file = new File(fileSrc);  
			                AbLogUtil.i("CrmAddAgreementActivity", "file size = " + file.length());  

				             
							 //照片的命名
							 
							 fileName = Environment.getExternalStorageDirectory() + "/myImage/" + getPhotoFileName();
							 // The EXIF rotation is read from the source file so the saved JPEG
							 // can be turned upright.
							 int degree = ImageUtils.readPictureDegree(fileSrc);
							 new File(fileName).getParentFile().mkdirs();
							 fosrc = new FileOutputStream(fileName);
							 
							 try {
								 BitmapFactory.Options options = new BitmapFactory.Options();
						     

						         if(file != null && file.exists()){
						         // 数字越大读出的图片占用的heap越小 不然总是溢出  
						          options.inJustDecodeBounds = true;
						          bitmap = BitmapFactory.decodeFile(file.getPath(), options);
						             // Only inSampleSize changes the real decode; the
						             // outWidth/outHeight writes are replaced by the second
						             // decode. Example: 1200x900 gives inSampleSize 1200/450 = 2,
						             // so about 600x450 is decoded. Images narrower than 450 load
						             // at full size.
						             if (options.outWidth >= 450) {  
						                 int toHeight = 450 * options.outHeight / options.outWidth;
						                 options.inSampleSize = options.outWidth/450;  
						                 options.outWidth = 450;  
						                 options.outHeight = toHeight;
						             } 
						             options.inJustDecodeBounds = false;  
		                        
				                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
				                
				                
				                // The rotated bitmap replaces the decoded one; rotaingImageView is
				                // expected to return a non-null bitmap that compress can use.
				                if(degree != 0){
				                	bitmap = ImageUtils.rotaingImageView(degree, bitmap);
				                }
						        
				                // The image is compressed again at quality 100 into the /myImage/
				                // file, and that file, not the gallery original, is uploaded.
				                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosrc);
						        }
				                fosrc.flush();
			                    fosrc.close();// 关闭流
			                    mUploadFile = new File(fileName);
			                    
			                    // As in the camera case, the preview gets a copy because the
			                    // finally block below recycles bitmap.
			                    if(null != bitmap){
									mBitmap = bitmap.copy(bitmap.getConfig(), true);
								}
	
								if(null != mBitmap){
									mAddImage.setImageBitmap(mBitmap);
								}
				             
							} catch (Exception e) {
								// Decode or write failures show a toast, but leave any earlier
								// mUploadFile and preview untouched.
								e.printStackTrace();
								AbToastUtil.showToast(mContext, "获取图片失败");
							}finally{
								if(null != fosrc){
									try {
										fosrc.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								
								if(null != bitmap){
									if(!bitmap.isRecycled()){
										//回收并且置为null
										bitmap.recycle();
										bitmap = null;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						if(null != fosrc){
							try {
								fosrc.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						if(null != bitmap){
							if(!bitmap.isRecycled()){
								//回收并且置为null
								bitmap.recycle();
								bitmap = null;
							}
						}
					}
			break;
			case RECORD_ABOUT_SOMEONE : //@某人
				if (resultCode == RESULT_OK) { //成功后返回人员列表
					if (data != null && data.getExtras() != null) {
						try {
							// A failed cast is swallowed, leaving the earlier list in place.
							mAboutSomeList = (ArrayList<SuperMember>) data.getExtras().get(SelectAboutSomeOneActivity.SELECTLIST);
						} catch (Exception e) {
						}
					}
					
					if (mAboutSomeList != null) {
						// Example: picking A and B while the text already holds "@A " gives the
						// label "A,B" and adds only "@B ", so no one is inserted twice.
						StringBuffer strToShow = new StringBuffer(""); //显示的名称
						StringBuffer strToAt = new StringBuffer(""); //插入文本区的名称
						for (int i = 0; i < mAboutSomeList.size(); i++) {
							strToShow.append(mAboutSomeList.get(i).getMember().getUser_name());
							// A name counts as present only with the leading @ and a trailing
							// space, the same form that is appended below.
							if (!mEditText.getText().toString().contains("@" + mAboutSomeList.get(i).getMember().getUser_name() + " ")) {
								strToAt.append("@");
								strToAt.append(mAboutSomeList.get(i).getMember().getUser_name()).append(" ");
							}
							if (i != mAboutSomeList.size() - 1) {
								strToShow.append(",");
							}
						}

						if (!TextUtils.isEmpty(strToShow.toString())) {
							mAboutSomeOneView.setText(strToShow.toString());
						}else{
							// An empty returned list resets the label to its hint text.
							mAboutSomeOneView.setText(getResources().getString(R.string.record_about_some_one_label_hint));
						}
						
						if(!TextUtils.isEmpty(strToAt.toString())){
							mEditText.setText(mEditText.getText().toString() + strToAt.toString());
							// The caret moves to the end so typing continues after the inserted
							// mentions.
							mEditText.setSelection(mEditText.getText().length());
						}
						
					}else{
						mAboutSomeOneView.setText(getResources().getString(R.string.record_about_some_one_label_hint));
					}

				}
			break;
			case RECORD_LABEL : //标签
				if (resultCode == RESULT_OK) { //成功后返回选中的标签
					Dictionary dictionary = null;
					if (data != null && data.getExtras() != null) {
						dictionary = (Dictionary) data.getExtras().get("dic");
					}
					
					// A result with no "dic" extra keeps the previous label.
					if (dictionary != null) {
						mRecordLabel = dictionary.getDic_value();
						mRecordLabelView.setText(dictionary.getDic_show());
					}
					

				}
			break;

			default :
			break;
		}
    }

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			 
			switch (msg.what) {
			case 102: //上传成功
                
				
				// msg.obj is the upload response string, concatenated with "" so that a null obj
				// becomes the text "null" instead of throwing.
				String suc = msg.obj + "";
				AbLogUtil.i(mContext, suc);
                AbLogUtil.i(mContext, msg.obj.toString());
                JSONObject object = JSON.parseObject(suc);
                String res = object.getString("msg");
                // Only "msg" equal to "1" counts as a stored upload; the whole response object is
                // then passed on as urljson.
                if (res != null && res.equals("1")) {
                	mAbRequestParams.put("recordid", "0");
                	mAbRequestParams.put("urljson",object.toJSONString());
                	if(null == mQkyApplication.mIdentityList){
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
                	
                	if(null != mQkyApplication.mIdentityList){
                		if(null != mQkyApplication.mIdentityList.getIdentity()){
							mAbRequestParams.put("listuserid",mQkyApplication.mIdentityList.getIdentity().getSysid());
						}
						
						if(null != mQkyApplication.mIdentityList.getSocial()){
							mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
						}
                	}
                	
					// The text is trimmed here, while the no-photo path sends it exactly as typed.
					mAbRequestParams.put("crmtext", mEditText.getText().toString().trim());
					mAbRequestParams.put("activetype", mRecordLabel);
					mAbRequestParams.put("activityid", mMarketId);
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams, new AddRecordHttpResponseListener(CrmAddMarketRecordActivity.this));
				} else {
					// A rejected upload cancels the progress notification only if one was created
					// in case 103.
					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
					 if(null != mNotificationManager){
						if(null != mNotification){
							mNotificationManager.cancel(1);
						}
					}
				}
            break;
			
			case 101: //上传失败
				if(null != mNotificationManager){
					if(null != mNotification){
						mNotificationManager.cancel(1);
					}
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				  
				break;

			case 103: //开始上传
				// Posts a status-bar notification with id 1, which every cancel call targets;
				// tapping it opens the market detail screen for mMarket.
				mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE); 
				mNotification = new Notification();
		        // 在Statusbar 显示的提示文字，创建Notification时需要赋值。设置时需要使用到 tickerText 变量。
		        mNotification.tickerText = "发送中...";
		 		//设置通知时间
		        mNotification.when = System.currentTimeMillis();
		        // notification 的图标、摘要和 PendingIntent 都可以在 setLatestEventInfo() 里面设定
		        mNotification.icon = R.drawable.mall_rig_icd;
		        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		        // setLatestEventInfo() 方法设置出通知的具体事件信息。 
		 		Intent intent = new Intent(mContext, CrmMarketDetailActivity.class);
		 		intent.putExtra("market", mMarket);
		 		PendingIntent contentIntent  = PendingIntent.getActivity(mContext, 0,intent, 0);
		 
		 		mNotification.setLatestEventInfo(mContext, "", "发送中...", contentIntent);
		 		mNotificationManager.notify(1, mNotification);
			break;

			default :
			break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * Always returns the same name, so the saved photo path is the same for every capture.
	 */
	final String getPhotoFileName() {
	        return "temp_image" + "_000.jpg";  
	} 

	
	File mUploadFile;
	@Override
	public void onUploadProcess(int uploadSize) {
		
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = fileSize;
		handler.sendMessage(msg); 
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
		protected void onDestroy() {
			super.onDestroy();
			if(null != mBitmap){
				if(!mBitmap.isRecycled()){
					//回收
					mBitmap.recycle();
				}
			}
			if(null != mLocationClient){
				mLocationClient.stop();
			}
		}
	 
	 /**
	  * Replaced on each location request; onDestroy stops whichever one is current.
	  */
	 LocationClient mLocationClient;
		
	 /**
		 * 获取地理位置
		 */
		@OnClick(R.id.clue_get_place)
		public void onGetPlaceClick(View v){
			if (!QkyCommonUtils.isNetWorkConnected(mContext)) {
				AbToastUtil.showToast(mContext,R.string.network_disabled);
			} else {
				if(null != mLocationClient){
					mLocationClient.stop();
				}
				mLocationClient = new LocationClient(getApplicationContext());
				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationMode.Hight_Accuracy);
				// bd09ll selects the SDK's latitude/longitude coordinate system, so the stored
				// numbers are in that system.
				option.setCoorType("bd09ll");

				option.setIsNeedAddress(true); //获取地址描述信息

				option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
				option.setOpenGps(true); //打开gps
				
				mLocationClient.setLocOption(option);
			
				// The listener is one-shot: each exit stops the client, so a new fix needs another
				// tap.
				mLocationClient.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation arg0) {
						try {
							if(arg0 == null){
								mPlaceView.setText("获取失败，请点击再次获取");
								
								mLocationClient.stop();
								return;
							}
							
							mlocation = arg0.getAddrStr() ;
							// The SDK can return the address as the literal text "null", which is
							// treated like an empty address.
							if(TextUtils.isEmpty(mlocation) || mlocation.equals("null")){
								mPlaceView.setText("获取失败，请点击再次获取");
							}else{
								mPlaceView.setText(mlocation);
							}
					
							mlongitude = arg0.getLongitude() + "";  
							mlatitude = arg0.getLatitude() + "";
							
							// Coordinates are still stored when the address is missing, and they
							// ride along in every later submit from this screen.
							mAbRequestParams.put("latitude", mlatitude);
							mAbRequestParams.put("longitude", mlongitude);
							mAbRequestParams.put("location", mlocation);
							
							mLocationClient.stop();
						} catch (Exception e) {
							// Any failure while handling the fix shows a toast and stops the
							// client.
							if(null != mLocationClient){
								AbToastUtil.showToast(mContext, "获取地理位置失败");
								mLocationClient.stop();
							}
							
						}
					}
				});
				
				mLocationClient.start();
			}
		}
		
		//友盟统计
		@Override
		protected void onResume() {
			super.onResume();

			MobclickAgent.onPageStart("CrmAddMarketRecordActivity"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
		}

		@Override
		protected void onPause() {
			super.onPause();
			// onPageEnd goes before onPause, in the order this analytics library expects.
			MobclickAgent.onPageEnd("CrmAddMarketRecordActivity"); // 保证 onPageEnd 在onPause 之前调用
			MobclickAgent.onPause(this);
		}
		
	 /**
	  * A second upload callback that calls qkyUploadUserHead with mImageParams. Its success branch
	  * builds the same record request as the handler's 102 case, and its failure branch retries on
	  * status 900.
	  */
	 static class UploadImageListener extends BaseListener{
			final CrmAddMarketRecordActivity mActivity;
			public UploadImageListener(CrmAddMarketRecordActivity activity,Context context) {
				super(context);
				mActivity = activity;
			}
			
			@Override
			public void onStart() {
				// Posts notification id 1 and cancels it again within the same call.
				final CrmAddMarketRecordActivity activity = mActivity;
				
				activity.mNotificationManager = (NotificationManager) activity.mContext.getSystemService(Context.NOTIFICATION_SERVICE); 
				activity.mNotification = new Notification();
		        // 在Statusbar 显示的提示文字，创建Notification时需要赋值。设置时需要使用到 tickerText 变量。
		        activity.mNotification.tickerText = "发送中...";
		 		//设置通知时间
		        activity.mNotification.when = System.currentTimeMillis();
		        // notification 的图标、摘要和 PendingIntent 都可以在 setLatestEventInfo() 里面设定
		        activity.mNotification.icon = R.drawable.mall_rig_icd;
		        activity.mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		        // setLatestEventInfo() 方法设置出通知的具体事件信息。 
		 		Intent intent = new Intent(activity.mContext, CrmMarketDetailActivity.class);
		 		intent.putExtra("market", activity.mMarket);
		 		PendingIntent contentIntent  = PendingIntent.getActivity(activity.mContext, 0,intent, 0);
		 
		 		activity.mNotification.setLatestEventInfo(activity.mContext, "", "发送中...", contentIntent);
		 		activity.mNotificationManager.notify(1, activity.mNotification);
		 		 if(null != activity.mNotificationManager){
					if(null != activity.mNotification){
						activity.mNotificationManager.cancel(1);
					}
				}
			}
			
			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				final CrmAddMarketRecordActivity activity = mActivity;
				
				// Success clears the retry budget for any later upload.
				activity.maxRetry = 5;
		        
				JSONObject object = JSON.parseObject(content);
	            String res = object.getString("msg");
	            if (res != null && res.equals("1")) {
	            	activity.mAbRequestParams.put("recordid", "0");
	            	activity.mAbRequestParams.put("urljson",object.toJSONString());
	            	
	            	if(null == activity.mQkyApplication.mIdentityList){
	            		activity.mQkyApplication.mIdentityList = DbUtil.getIdentityList(activity.mContext);
					}
	            	
	            	if(null != activity.mQkyApplication.mIdentityList){
	            		if(null != activity.mQkyApplication.mIdentityList.getIdentity()){
	            			activity.mAbRequestParams.put("listuserid",activity.mQkyApplication.mIdentityList.getIdentity().getSysid());	
						}
						
						if(null != activity.mQkyApplication.mIdentityList.getSocial()){
							activity.mAbRequestParams.put("listid",activity.mQkyApplication.mIdentityList.getSocial().getListid());
						}
	            	}
	            	
	            	activity.mAbRequestParams.put("crmtext", activity.mEditText.getText().toString().trim());
	            	activity.mAbRequestParams.put("activetype", activity.mRecordLabel);
	            	activity.mAbRequestParams.put("activityid", activity.mMarketId);
	            	activity.mAbRequestParams.put("comefrom", "1");
	            	activity.mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(activity.mAbRequestParams, new AddRecordHttpResponseListener(activity));
	            
	            }else{
	            	if(null != activity.mNotificationManager){
						if(null != activity.mNotification){
							activity.mNotificationManager.cancel(1);
						}
					}
	            	
	            	LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
	            	AbToastUtil.showToast(activity.mContext, "发送失败");
	            	
	            }
				
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				final CrmAddMarketRecordActivity activity = mActivity;
				super.onFailure(statusCode, content, error);
				AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
				// Only status 900 is retried, each time with a new listener, so starting from 5
				// there are at most five extra attempts; other statuses cancel the notification
				// and stop.
				if(statusCode == 900){
					if(activity.maxRetry > 0){
						activity.maxRetry--;
						activity.mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(activity.mImageParams, new UploadImageListener(activity,activity.mContext));
					}else{
						if(null != activity.mNotificationManager){
							if(null != activity.mNotification){
								activity.mNotificationManager.cancel(1);
							}
						}
						AbLogUtil.i(activity.mContext, "上传图片失败");
					}
				}else{
					if(null != activity.mNotificationManager){
						if(null != activity.mNotification){
							activity.mNotificationManager.cancel(1);
						}
					}
					AbLogUtil.i(activity.mContext, "上传图片失败");
				}
			}
		}
	 
	 /**
	  * Handles the final record request. The static class keeps a direct reference to the activity
	  * instead of an implicit outer one.
	  */
	 static class AddRecordHttpResponseListener extends AbStringHttpResponseListener{
			final CrmAddMarketRecordActivity mActivity;
			
			AddRecordHttpResponseListener(CrmAddMarketRecordActivity activity) {
				mActivity = activity;
			}
			
			@Override
			public void onStart() {
				// The dialog is stored on the activity so onFinish can dismiss it.
				mActivity.mDialog = QkyCommonUtils.createProgressDialog(mActivity.mContext, "发送中...");
				mActivity.mDialog.show();
			}
			
			@Override
			public void onFinish() {
				// Dismissal is wrapped in a try, so an exception from dismiss (for example once
				// the activity window is gone) is swallowed; the upload notification is cleared
				// whatever the outcome.
				final CrmAddMarketRecordActivity activity = mActivity;
				try {
					if(null != activity.mDialog){
						activity.mDialog.dismiss();
					}
				} catch (Exception e) {
				}
				
				
				if(null != activity.mNotificationManager){
					if(null != activity.mNotification){
						activity.mNotificationManager.cancel(1);
					}
				}
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
				final CrmAddMarketRecordActivity activity = mActivity;
				
				// Code "0" shows the server's message. Code "1" sends the record-received
				// broadcast and closes the screen. Any other code does nothing visible.
				JSONObject jsonObject = JSONObject.parseObject(content);
				if(null != jsonObject){
					if("0".equals(jsonObject.getString("code"))){ //发布失败
						AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
						
					}else if("1".equals(jsonObject.getString("code"))){ //发布成功
						AbLogUtil.i(activity.mContext, "添加跟进成功");
						
						Intent intent = new Intent("com.talnevel.app.qky.MARKET_RECORD_RECEIVED_ACTION");
						activity.sendBroadcast(intent);
						activity.finish();
					}
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Network or server failures only log and toast; the typed text and photo stay, so
				// the user can submit again.
				final CrmAddMarketRecordActivity activity = mActivity;
				
				AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
				AbToastUtil.showToast(activity.mContext, "发送失败");
			}
		}
}
