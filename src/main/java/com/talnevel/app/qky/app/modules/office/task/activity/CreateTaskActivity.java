/*
 * Collects a new task's title, description, responsible member, attenders, deadline, urgency level
 * and up to five pictures, then submits it to the server. The title-bar button validates the form
 * and fills mAbRequestParams. With no pictures it posts the task at once; otherwise a background
 * thread writes a rescaled JPEG copy of each picture and posts message 100 to handler, which
 * starts the upload. UploadManager reports back through the UploadListener callbacks, which post
 * messages to handler. On a successful upload, handler adds the upload reply as the "pictures"
 * parameter and posts the task. CreateTaskHttpResponseListener and handler share the mDialog
 * progress dialog, and the listener closes the screen when the server answers with code "1".
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.modules.common.activity.SelectAboutSomeOneActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.photo.multiselect.activity.AlbumActivity;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.qky.core.utils.image.ImageUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with UploadManager as the listener, so initUpload and onUploadDone below turn
 * upload events into handler messages.
 */
public class CreateTaskActivity extends BaseActivity implements UploadListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on the same values to
	 * tell the returning screens apart.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int MODIFY_ATTENDER = 2;// 修改参与人
	private static final int MODIFY_END_TIME = 3;// 修改截至时间
	private static final int MODIFY_RESPONSER = 4;
	private static final int OBTAIN_PICTYRES = 5;// 获取图片
	/**
	 * Set to this in onCreate; the static response listener reaches the activity through it for
	 * setResult and toasts.
	 */
	CreateTaskActivity mActivity;
	@ViewInject(R.id.task_name)
	EditText mTaskName;// 任务名称
	private RoundAngleImageView mImage;
	@ViewInject(R.id.ll_task_des)
	private LinearLayout mDescriptionLinearLayout;// 任务描述
	@ViewInject(R.id.rl_task_ben)
	private RelativeLayout mResponserRelaLayout;// 任务负责人布局
	@ViewInject(R.id.task_response_avatar_iv)
	private RoundAngleImageView mResponserAvatar;// 任务负责人头像
	@ViewInject(R.id.task_response_name_tv)
	private TextView mResponserName;// 任务负责人昵称
	@ViewInject(R.id.rl_task_attender)
	private RelativeLayout mAttenderRelativeLayout;
	@ViewInject(R.id.task_description_et)
	EditText mTaskDescription;
	@ViewInject(R.id.ll_task_endtime)
	private LinearLayout mEndtimeRelaLayout;// 截止时间布局
	@ViewInject(R.id.task_endtime_tv)
	private TextView mEndtimeTextView;// 截至时间
	@ViewInject(R.id.task_level_rl)
	private RelativeLayout mTaskLevelRelativeLayout;
	@ViewInject(R.id.task_general)
	private Button mTaskGeneralLevel;// 一般紧急
	@ViewInject(R.id.task_importance)
	private Button mTaskImportanceLevel;// 重要紧急
	@ViewInject(R.id.task_emergen)
	private Button mTaskEmergentLevel;// 紧急
	private TextView mPicturesNum;// 图片数量
	@ViewInject(R.id.task_avatar_attender)
	private RoundAngleImageView mAttenderAvatar1;
	@ViewInject(R.id.task_avatar_two)
	private RoundAngleImageView mAttenderAvatar2;
	@ViewInject(R.id.task_avatar_three)
	private RoundAngleImageView mAttenderAvatar3;
	@ViewInject(R.id.task_avatar_four)
	private RoundAngleImageView mAttenderAvatar4;
	@ViewInject(R.id.task_avatar_five)
	private RoundAngleImageView mAttenderAvatar5;
	@ViewInject(R.id.task_name_attender)
	private TextView mAttenderName1;
	@ViewInject(R.id.task_name_two)
	private TextView mAttenderName2;
	@ViewInject(R.id.task_name_three)
	private TextView mAttenderName3;
	@ViewInject(R.id.task_name_four)
	private TextView mAttenderName4;
	@ViewInject(R.id.task_name_five)
	private TextView mAttenderName5;
	@ViewInject(R.id.task_layout_attender)
	private LinearLayout mAttenderLayout1;
	@ViewInject(R.id.task_layout_two)
	private LinearLayout mAttenderLayout2;
	@ViewInject(R.id.task_layout_three)
	private LinearLayout mAttenderLayout3;
	@ViewInject(R.id.task_layout_four)
	private LinearLayout mAttenderLayout4;
	@ViewInject(R.id.task_layout_five)
	private LinearLayout mAttenderLayout5;
	@ViewInject(R.id.rl_task_attender)
	private RelativeLayout mAttenderRelaLayout;

	/**
	 * These four lists hold one entry per attender slot, five in all. Index i in each list refers
	 * to the same slot, so the init methods must add the views in matching order.
	 */
	private List<RoundAngleImageView> mAttenderHeaderList;
	private List<TextView> mAttenderNameList;
	private List<Member> mAttenderMemberList;
	private List<LinearLayout> mAttenderLayoutList;
	/**
	 * Selection returned by SelectAboutSomeOneActivity, sent back to it on the next open under the
	 * same extra key.
	 */
	private ArrayList<SuperMember> mAttenderList;

	private AbTitleBar mAbTitleBar = null;
	private AbImageLoader mAbImageLoader = null;
	/**
	 * Sysid of the responsible member. onCreate defaults it to the current user and
	 * MODIFY_RESPONSER replaces it. Left empty, it blocks submission.
	 */
	String mResponsibility_ids = "";
	String mDuty_title = "";
	String mDutydesc = "";
	/**
	 * Comma-separated attender sysids built in onActivityResult, for example "a,b,c" for three
	 * members. It stays empty when nobody is chosen.
	 */
	String mDuty_partner = "";
	/**
	 * Holds one of the LEVEL_* values and starts at the general level, "1". The three level
	 * buttons overwrite it.
	 */
	String mLevel = "1";
	String mComfrom = "1";
	/**
	 * Static, so it is shared by every instance; initTime resets it on each onCreate and the time
	 * picker result replaces it.
	 */
	static String mEndtime = "";
	protected File tempFile;
	private static final String LEVEL_GENERAL = "1";
	private static final String LEVEL_IMPORTANT = "2";
	private static final String LEVEL_EMERGENT = "3";

	/**
	 * Source files for the pictures, rebuilt from mPicturesList on each submit and read by
	 * runnable on its worker thread.
	 */
	List<File> mChooseFiles;
	Context mContext;
	public Dialog mDialog;
	QKYApplication mApplication;
	public NotificationManager nm;
	public Notification n;
	/**
	 * Rescaled copies written by runnable and handed to UploadManager; they are deleted after an
	 * upload failure and in onDestroy.
	 */
	List<File> mUploadFiles;
	/**
	 * Pictures picked so far. A camera shot appends one item, while an album result replaces the
	 * whole list.
	 */
	ArrayList<ImageItem> mPicturesList;

	String mTime;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				UploadManager upload = UploadManager.getInstance();
				upload.setOnUploadProcessListener(CreateTaskActivity.this);// 设置监听器监听上传状态
				Map<String, String> params = null;
				upload.uploadFiles(mUploadFiles, "img", "http://203.0.113.10:8889/manyresources", params);
				break;
			case 101:
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
					AbLogUtil.e("CreateTastActivity", "dismiss error");
				}

				// Deletes the temporary copies so a failed attempt leaves none behind; clearing
				// the list makes the next submit start from an empty set.
				if (mUploadFiles != null) {
					for (int i = 0; i < mUploadFiles.size(); i++) {
						if (mUploadFiles.get(i) != null && mUploadFiles.get(i).exists()) {
							mUploadFiles.get(i).delete();
						}
					}
					mUploadFiles.clear();
				}
				AbLogUtil.i(mContext, "图片上传失败");
				AbToastUtil.showToast(mContext, "发送失败");
				break;
			case 102:
				// msg.obj carries the upload reply as a JSON string. Concatenating it with ""
				// avoids calling toString on it for this line.
				String result = msg.obj + "";
				AbLogUtil.i(mContext, result);
				AbLogUtil.i(mContext, msg.obj.toString());
				String msg0 = JSON.parseObject(result).getString("msg");
				// A "msg" field equal to "1" marks a successful upload. The whole reply is then
				// sent as the "pictures" parameter, alongside the fields the submit click already
				// put in mAbRequestParams.
				if (msg0 != null && msg0.equals("1")) {
					mAbRequestParams.put("pictures", result);
					mApplication.mQkyHttpConfig.qkyCreateTask(mAbRequestParams, new CreateTaskHttpResponseListener(CreateTaskActivity.this, mContext));
				} else {
					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						AbLogUtil.e(mContext, "dismiss error");
					}

				}
				break;
			// Posted by initUpload. It reuses the existing dialog when there is one and only calls
			// show if the dialog is hidden.
			case 103:
				try {
					if (mDialog == null) {
						mDialog = QkyCommonUtils.createProgressDialog(mContext, "提交中...");
						mDialog.show();
					} else {
						if (!mDialog.isShowing()) {
							mDialog.show();
						}
					}
				} catch (Exception e) {
					AbLogUtil.e("CreateTaskActivity", "show error");
				}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs on a worker thread started by the submit click. For each chosen file it reads the
	 * rotation, decodes a scaled bitmap, rotates it if needed and writes it at JPEG quality 100.
	 * Any exception posts 101 and stops the loop; finishing every file posts 100 so the handler
	 * starts the upload.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			// Clears the previous attempt's entries so they are not uploaded again.
			mUploadFiles.clear();
			new File(Environment.getExternalStorageDirectory() + "/myImage/").mkdirs();
			Bitmap bitMap = null;
			FileOutputStream out0 = null;
			for (int i = 0; i < mChooseFiles.size(); i++) {
				try {
					File file = mChooseFiles.get(i);
					int degree = ImageUtils.readPictureDegree(file.getPath());
					// Names depend only on the index, so each submit overwrites the copies left by
					// the previous one.
					String picturePath = Environment.getExternalStorageDirectory() + "/myImage/attachment" + i + ".jpg";

					out0 = new FileOutputStream(picturePath);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					if (file != null && file.exists()) {
						// A bounds-only decode fills outWidth and outHeight without allocating
						// pixels, which lets the sample size be chosen before the real decode.
						opts.inJustDecodeBounds = true;// 设置解析图片的尺寸宽高
						bitMap = BitmapFactory.decodeFile(file.getPath(), opts);
						// Only images at least 450 pixels wide are subsampled. For a 1800x1200
						// picture, simpleSize is 1800/450 = 4 and outHeight is 1200*450/1800 =
						// 300, so the decode runs at one quarter size. Integer division means a
						// 1000-wide image gets a sample size of 2.
						if (opts.outWidth >= 450) {
							int simpleSize = opts.outWidth / 450;
							int outHeight = opts.outHeight * 450 / opts.outWidth;
							opts.inSampleSize = simpleSize;
							opts.outWidth = 450;
							opts.outHeight = outHeight;
						}

						opts.inJustDecodeBounds = false;
						bitMap = BitmapFactory.decodeFile(file.getPath(), opts);
						// degree comes from readPictureDegree on the source file; the bitmap is
						// rotated by it so the uploaded copy is stored already turned.
						if (degree != 0) {
							bitMap = ImageUtils.rotaingImageView(degree, bitMap);
						}

						bitMap.compress(Bitmap.CompressFormat.JPEG, 100, out0);
					}
					out0.flush();
					out0.close();

					// The file is added only after its stream is flushed and closed, so the
					// uploader gets a complete JPEG.
					File f = new File(picturePath);
					mUploadFiles.add(f);
				} catch (Exception e2) {
					e2.printStackTrace();
					handler.sendEmptyMessage(101);
					return;
				} finally {
					if (out0 != null) {
						try {
							out0.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bitMap != null && !bitMap.isRecycled()) {
						bitMap.recycle();
					}
				}
			}
			Message msg = new Message();
			msg.what = 100;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Tapping the picture row opens the bottom sheet with the album, camera and cancel choices.
	 */
	@OnClick(R.id.task_reload)
	private void clickObtainPictures(View v) {
		showDialog();
	}

	/**
	 * Uses the current time in milliseconds, so each camera shot gets its own file under myImage.
	 */
	private String getPhotoFileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/**
	 * ViewUtils.inject must run before any injected view is used. The lists must exist before the
	 * init methods fill them. The title bar and time are set up before the responsible member
	 * defaults to the logged-in identity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_task_create);
		ViewUtils.inject(this);
		mActivity = this;
		mContext = this;
		mChooseFiles = new ArrayList<File>();
		mUploadFiles = new ArrayList<File>();
		mPicturesList = new ArrayList<ImageItem>();
		mImage = (RoundAngleImageView) findViewById(R.id.task_img);
		mPicturesNum = (TextView) findViewById(R.id.task_after);
		mAttenderMemberList = new ArrayList<Member>();
		mAttenderNameList = new ArrayList<TextView>();
		mAttenderHeaderList = new ArrayList<RoundAngleImageView>();
		mAttenderLayoutList = new ArrayList<LinearLayout>();
		mApplication = (QKYApplication) mActivity.getApplication();
		initAttenderHeaderList();
		initAttenderLayoutList();
		initAttenderNameList();
		AbLogUtil.i(mActivity, "onCreate");
		initTitleBar();
		initTime();
		mAbImageLoader = new AbImageLoader(this);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		mAbImageLoader.setErrorImage(R.drawable.image_load_error);
		mAbImageLoader.setEmptyImage(R.drawable.pictures_no);
		// Decodes the static placeholder bitmap; onDestroy recycles it.
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.task_img);
		// Adds this screen to the shared ActivityStack list used by the multi-select photo
		// package.
		ActivityStack.activities.add(this);
		// When the identity is already loaded, the logged-in user becomes the default responsible
		// member, with their name and avatar shown.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mResponsibility_ids = mQkyApplication.mIdentityList.getIdentity().getSysid();
				mResponserName.setVisibility(View.VISIBLE);
				mResponserName.setText(mQkyApplication.mIdentityList.getIdentity().getUser_name());
				mAbImageLoader.display(mResponserAvatar, mQkyApplication.mIdentityList.getIdentity().getUserhead_160());
			}
		}
	}

	public void initAttenderHeaderList() {
		mAttenderHeaderList.add(mAttenderAvatar1);
		mAttenderHeaderList.add(mAttenderAvatar2);
		mAttenderHeaderList.add(mAttenderAvatar3);
		mAttenderHeaderList.add(mAttenderAvatar4);
		mAttenderHeaderList.add(mAttenderAvatar5);
	}

	public void initAttenderLayoutList() {
		mAttenderLayoutList.add(mAttenderLayout1);
		mAttenderLayoutList.add(mAttenderLayout2);
		mAttenderLayoutList.add(mAttenderLayout3);
		mAttenderLayoutList.add(mAttenderLayout4);
		mAttenderLayoutList.add(mAttenderLayout5);
	}

	public void initAttenderNameList() {
		mAttenderNameList.add(mAttenderName1);
		mAttenderNameList.add(mAttenderName2);
		mAttenderNameList.add(mAttenderName3);
		mAttenderNameList.add(mAttenderName4);
		mAttenderNameList.add(mAttenderName5);
	}

	@SuppressLint("SimpleDateFormat")
	private void initTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		String tmpEndDate = sdf.format(date);
		mEndtime = tmpEndDate + " 23:59:59";
		mEndtimeTextView.setText(DateUtils.newFormatDate(mEndtime));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CreateTaskActivity"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CreateTaskActivity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AbLogUtil.i(mActivity, "onDestroy");

		if (SelectionHolder.selectedImages != null && SelectionHolder.selectedImages.size() > 0) {
			SelectionHolder.selectedImages.clear();
		}
		if (bimap != null && !bimap.isRecycled()) {
			bimap.recycle();
		}
		if (mUploadFiles != null) {
			for (int i = 0; i < mUploadFiles.size(); i++) {
				if (mUploadFiles.get(i) != null && mUploadFiles.get(i).exists()) {
					mUploadFiles.get(i).delete();
				}
			}
			mUploadFiles.clear();
		}
	}

	@Override
	public void initUpload(int size) {
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = size;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		switch (responseCode) {
		case 1:
			Message msg = Message.obtain();
			msg.what = 102;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;

		default:
			Message msg0 = Message.obtain();
			msg0.what = 101;
			msg0.arg1 = responseCode;
			msg0.obj = message;
			handler.sendMessage(msg0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		AbLogUtil.i(this, "onActivityResult = ");
		Member tmpMember = null;
		Bitmap bitMap = null;
		FileOutputStream out = null;
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// The limit of five is checked against the list before the new shot is added. The bitmap
		// taken from the "data" extra is saved as a JPEG under myImage, and its path is appended
		// to mPicturesList.
		case TAKE_PICTURE:
			if (mPicturesList.size() >= 5) {
				AbToastUtil.showToast(mContext, "最多上传5张图片");
				break;
			}
			if (intent != null) {
				try {
					bitMap = (Bitmap) intent.getExtras().get("data");

					new File(Environment.getExternalStorageDirectory() + "/myImage/").mkdirs();
					String path = Environment.getExternalStorageDirectory() + "/myImage/" + getPhotoFileName();
					out = new FileOutputStream(path);
					bitMap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();

					ImageItem image = new ImageItem();
					image.setImagePath(path);
					mPicturesList.add(image);
					if (mPicturesList.size() > 0) {
						mPicturesNum.setText(mPicturesList.size() + "");
					} else {
						mPicturesNum.setText("");
						mImage.setImageDrawable(getResources().getDrawable(R.drawable.pictures_no));
					}
					AbLogUtil.i(mContext, "照片已保存到：" + path);
				} catch (Exception e2) {
					e2.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bitMap != null && !bitMap.isRecycled()) {
						bitMap.recycle();
					}
				}
			}
			break;
		// First copies the returned selection into mAttenderMemberList, then resets all five
		// slots, then rebuilds both mDuty_partner and the visible slots from that list.
		case MODIFY_ATTENDER:
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					if (intent.getExtras() != null) {
						try {
							mAttenderList = (ArrayList<SuperMember>) intent.getExtras().get(SelectAboutSomeOneActivity.SELECTLIST);
						} catch (Exception e) {
						}

						if (mAttenderList != null) {
							mAttenderMemberList.clear();
							for (SuperMember superMember : mAttenderList) {
								mAttenderMemberList.add(superMember.getMember());
							}
						}
					}
				}
				// Starting from an empty string and hidden slots ensures that attenders removed in
				// the picker disappear from both the request and the screen.
				mDuty_partner = "";
				for (int i = 0; i < mAttenderLayoutList.size(); i++) {
					mAttenderNameList.get(i).setText("");
					mAttenderHeaderList.get(i).setImageResource(R.drawable.avatar_male);
					mAttenderLayoutList.get(i).setVisibility(View.GONE);
				}

				if (mAttenderMemberList != null) {
					for (int i = 0; i < mAttenderMemberList.size(); i++) {
						Member member = mAttenderMemberList.get(i);
						// Puts a comma after every id except the last; for members a, b and c this
						// yields "a,b,c".
						if (i != mAttenderMemberList.size() - 1) {
							mDuty_partner = mDuty_partner + member.getSysid() + ",";
						} else {
							mDuty_partner = mDuty_partner + member.getSysid();
						}

						// Only five slots exist. A sixth or later member still goes into
						// mDuty_partner but gets no avatar or name on screen.
						if (i < 5) {
							mAttenderLayoutList.get(i).setVisibility(View.VISIBLE);
							if (member.getUser_name() != null) {
								mAttenderNameList.get(i).setVisibility(View.VISIBLE);
								mAttenderNameList.get(i).setText(member.getUser_name());
							}
							if (member.getUserhead_160() != null) {
								mAbImageLoader.display(mAttenderHeaderList.get(i), member.getUserhead_160());
							}
						}
					}
					AbLogUtil.i(mActivity, "mDuty_partner = " + mDuty_partner);
				}
			}
			break;
		// The picker returns the chosen deadline in the "time" extra; it replaces mEndtime and is
		// shown through DateUtils.newFormatDate.
		case MODIFY_END_TIME:
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					mEndtime = intent.getStringExtra("time");
					mEndtimeTextView.setText(DateUtils.newFormatDate(mEndtime));
				}
			}
			break;
		// The responsible member changes only when MemberActivity returns a "member" extra;
		// otherwise the previous choice stays.
		case MODIFY_RESPONSER:
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					if (intent.getExtras() != null) {
						tmpMember = (Member) intent.getExtras().get("member");
						AbLogUtil.i(this, "tmpMember = " + tmpMember);
					}
				}
				if (tmpMember != null) {
					mResponsibility_ids = tmpMember.getSysid();
					if (tmpMember.getUser_name() != null) {
						mResponserName.setVisibility(View.VISIBLE);
						mResponserName.setText(tmpMember.getUser_name());
					}
					if (tmpMember.getUserhead_160() != null) {
						mAbImageLoader.display(mResponserAvatar, tmpMember.getUserhead_160());
					}
				}
			}
			break;
		// The album result replaces the whole picture list. A non-empty list shows its size
		// through the member_number string; an empty one clears the count and shows the
		// no-pictures image.
		case OBTAIN_PICTYRES:
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null && intent.getExtras() != null) {
					try {
						mPicturesList = (ArrayList<ImageItem>) intent.getExtras().get(AlbumActivity.defaultFolderName);
						int picturesSize = mPicturesList.size();
						if (picturesSize > 0) {
							String Size = String.format(getResources().getString(R.string.member_number), picturesSize + "");
							mPicturesNum.setText(Size);
						} else {
							mPicturesNum.setText("");
							mImage.setImageDrawable(getResources().getDrawable(R.drawable.pictures_no));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the current selection under SELECTLIST, the same key the picker's result is read from
	 * in onActivityResult.
	 */
	@OnClick(R.id.rl_task_attender)
	public void onAttenderClick(View v) {
		Intent intent = new Intent(CreateTaskActivity.this, SelectAboutSomeOneActivity.class);
		intent.putExtra(SelectAboutSomeOneActivity.SELECTLIST, mAttenderList);
		startActivityForResult(intent, MODIFY_ATTENDER);
	}

	@OnClick(R.id.ll_task_endtime)
	public void onEndTimeClick(View v) {
		Intent intent = new Intent(mActivity, DateAndTimePickerActivity.class);
		startActivityForResult(intent, MODIFY_END_TIME);
	}

	/**
	 * Each of the three level handlers colours its own button dark with white text, resets the
	 * other two to the light style and stores the matching LEVEL_* value in mLevel.
	 */
	@OnClick(R.id.task_importance)
	public void onLevelImportanceClick(View v) {
		mTaskImportanceLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_dark));
		mTaskImportanceLevel.setTextColor(getResources().getColor(R.color.white));
		mTaskGeneralLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_light));
		mTaskGeneralLevel.setTextColor(getResources().getColor(R.color.text_task_leve));
		mTaskEmergentLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_light));
		mTaskEmergentLevel.setTextColor(getResources().getColor(R.color.text_task_leve));
		mLevel = LEVEL_IMPORTANT;
	}

	@OnClick(R.id.task_general)
	public void onLevelGeneralClick(View v) {
		mTaskImportanceLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_light));
		mTaskImportanceLevel.setTextColor(getResources().getColor(R.color.text_task_leve));
		mTaskGeneralLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_dark));
		mTaskGeneralLevel.setTextColor(getResources().getColor(R.color.white));
		mTaskEmergentLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_light));
		mTaskEmergentLevel.setTextColor(getResources().getColor(R.color.text_task_leve));
		mLevel = LEVEL_GENERAL;
	}

	@OnClick(R.id.task_emergen)
	public void onLevelEmergentClick(View v) {
		mTaskEmergentLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_dark));
		mTaskEmergentLevel.setTextColor(getResources().getColor(R.color.white));
		mTaskImportanceLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_light));
		mTaskImportanceLevel.setTextColor(getResources().getColor(R.color.text_task_leve));
		mTaskGeneralLevel.setBackgroundColor(getResources().getColor(R.color.bg_task_leve_light));
		mTaskGeneralLevel.setTextColor(getResources().getColor(R.color.text_task_leve));
		mLevel = LEVEL_EMERGENT;
	}

	/**
	 * Opens MemberActivity; the chosen member comes back through the MODIFY_RESPONSER case.
	 */
	@OnClick(R.id.rl_task_ben)
	public void onResponserClick(View v) {
		Intent intent = new Intent(mActivity, MemberActivity.class);
		startActivityForResult(intent, MODIFY_RESPONSER);
	}

	/**
	 * Builds the title bar; the image added on the right is the submit button.
	 */
	private void initTitleBar() {
		AbLogUtil.i(this, "initTitleBar");
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.create_task_info);
		mAbTitleBar.setTitleBarBackground(R.drawable.head_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.title_bar_text));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView view = new ImageView(mActivity);
		view.setImageResource(R.drawable.btn_head_right);
		mAbTitleBar.addRightView(view);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the fields in order: title, then responsible member, then end time. The
				// first empty one shows its toast and nothing is sent.
				mDutydesc = mTaskDescription.getText().toString().trim();
				mDuty_title = mTaskName.getText().toString().trim();
				if (TextUtils.isEmpty(mDuty_title)) {
					AbToastUtil.showToast(mActivity, "任务标题不能为空");
				} else if (TextUtils.isEmpty(mResponsibility_ids)) {
					AbToastUtil.showToast(mActivity, "责任人不能为空");
				} else if (TextUtils.isEmpty(mEndtime)) {
					AbToastUtil.showToast(mActivity, "截至时间不能为空");
				} else {
					AbLogUtil.i(mActivity, "onclick endtime = " + mEndtime);
					// A negative offset lets the submit proceed; any other value shows the toast
					// saying the end time cannot be earlier than now.
					long offect = DateUtils.getOffectCurrentMillis(mEndtime);
					if (offect < 0) {

						mAbRequestParams.put("endtime", mEndtime);

						try {
							if (mDialog == null) {
								mDialog = QkyCommonUtils.createProgressDialog(mContext, "提交中...");
								mDialog.show();
							} else {
								if (!mDialog.isShowing()) {
									mDialog.show();
								}
							}
						} catch (Exception e) {
							AbLogUtil.e("CreateTaskActivity", "show error");
						}

						// Reloads the identity from the local database when it is not in memory,
						// so ids, listid and departid can still be filled.
						if (mQkyApplication.mIdentityList == null) {
							mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
						}

						if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
						}
						if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
						}
						if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("departid", mQkyApplication.mIdentityList.getIdentity().getDepartid());
						}
						mAbRequestParams.put("level", mLevel);
						mAbRequestParams.put("responsibility_ids", mResponsibility_ids);
						mAbRequestParams.put("dutydesc", mDutydesc);
						mAbRequestParams.put("duty_title", mDuty_title);
						mAbRequestParams.put("duty_partner", mDuty_partner);
						mAbRequestParams.put("comfrom", mComfrom);
						mAbRequestParams.put("vdeparts", "0");
						// Rebuilds the file list from the current picture paths, so pictures
						// removed since the last attempt are left out.
						mChooseFiles.clear();
						for (int i = 0; i < mPicturesList.size(); i++) {
							File tmpFile = new File(mPicturesList.get(i).getImagePath());
							mChooseFiles.add(tmpFile);
						}
						// With pictures, the task is posted only after runnable, message 100, the
						// upload and message 102 have run. Without pictures, it is posted at once.
						if (mChooseFiles.size() > 0) {
							new Thread(runnable).start();
						} else {
							mApplication.mQkyHttpConfig.qkyCreateTask(mAbRequestParams, new CreateTaskHttpResponseListener(CreateTaskActivity.this, mContext));
						}

						AbLogUtil.i(mActivity, "参数=" + mAbRequestParams.getParamString());
					} else {
						AbToastUtil.showToast(mActivity, "截至时间不能小于当前时间");
					}
				}
			}
		});
	}

	public static Bitmap bimap;

	// 弹出Dialog
	@SuppressLint("InflateParams")
	private void showDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_sgin, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.camera);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置窗口宽高
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button button0 = (Button) view.findViewById(R.id.imageSelectedBtn);
		Button button1 = (Button) view.findViewById(R.id.carmerSelectedBtn);
		Button button2 = (Button) view.findViewById(R.id.cancelBtn);
		// 弹出图库
		button0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(CreateTaskActivity.this, AlbumActivity.class);
				// Sends the current list to the album, which returns the full new selection under
				// its default folder key.
				intent.putExtra("picturelist", mPicturesList);
				startActivityForResult(intent, OBTAIN_PICTYRES);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// 弹出照相
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photo();
				dialog.dismiss();
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 照相
	public void photo() {
		// Starts the camera without an output file, so the TAKE_PICTURE branch reads the picture
		// from the "data" extra.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * Static nested listener holding an explicit reference to the activity. It shares mDialog with
	 * the handler, so either side may create, show or dismiss it.
	 */
	static class CreateTaskHttpResponseListener extends BaseListener {

		final CreateTaskActivity taskActivity;

		public CreateTaskHttpResponseListener(CreateTaskActivity taskActivity, Context context) {
			super(context);
			this.taskActivity = taskActivity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
		}

		@Override
		public void onFinish() {
			try {
				if (taskActivity.mDialog != null) {
					taskActivity.mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e("CreateTastActivity", "dismiss error");
			}
		}

		@Override
		public void onStart() {
			try {
				if (taskActivity.mDialog == null) {
					taskActivity.mDialog = QkyCommonUtils.createProgressDialog(taskActivity.mContext, "提交中...");
					taskActivity.mDialog.show();
				} else {
					if (!taskActivity.mDialog.isShowing()) {
						taskActivity.mDialog.show();
					}
				}
			} catch (Exception e) {
				AbLogUtil.e("CreateTaskActivity", "show error");
			}
		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject object = JSON.parseObject(arg1);
			String code = object.getString("code");
			if ("1".equals(code)) {
				taskActivity.mActivity.setResult(Activity.RESULT_OK);
				Intent intent = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
				taskActivity.sendBroadcast(intent);
				taskActivity.finish();
			} else {
				AbToastUtil.showToast(taskActivity.mActivity, object.getString("msg"));
			}
			AbLogUtil.i(taskActivity.mActivity, object.toString());
			AbLogUtil.i(taskActivity.mActivity, object.toJSONString());
		}

	}

}
