/*
 * Shows a profile screen for the signed-in user, or for someone else when a Member arrives under
 * the "user" extra, and lets the signed-in user change their avatar and superior. onCreate loads
 * the cached identity and the extra, then builds the title bar, image loader and views. onResume
 * re-fetches profile data through GetMyInformationListener. An avatar change runs pick or capture,
 * crop, local save, file upload and then an update-user call, with the upload callbacks routed
 * through a Handler. Choosing a superior runs MemberActivity, a confirm dialog and request(). The
 * response listeners in this package read and write this activity's package-visible fields
 * directly.
 */
package com.talnevel.app.qky.app.modules.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnTouch;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements UploadListener{

    /**
     * Log tag, also used by GetMyInformationListener and sent as the analytics event name in
     * onResume.
     */
    public static final String TAG = "PersonInfoActivity";

    /**
     * Set to this in onCreate and used wherever an Activity is needed: toasts, the image loader,
     * intents and file paths.
     */
    PersonInfoActivity mActivity;
    private AbTitleBar mAbTitleBar = null;
    /**
     * Also set to this in onCreate, and read by the response listeners for dialogs, toasts and
     * logging.
     */
    public Context mContext;
    /**
     * Bundle key under which onEdit passes mIdentity to EditPersonInfoActivity.
     */
    public static final String SER_KEY = "com.talnevel.app.qky.app.userInfo";
    private QKYApplication mApplication;
    /**
     * Signed-in user's identity, taken from the application's cached identity list in onCreate and
     * reloaded when a child activity returns 200. isMe, request() and the avatar flow dereference
     * it.
     */
    Identity mIdentity;
    /**
     * Profile being viewed, from the "user" intent extra; null means the signed-in user's own
     * profile.
     */
    private Member mUser;
    /**
     * Package-visible so UpdateUserHeadHttpResponseListener can redisplay the new avatar in it.
     */
    @ViewInject(R.id.imageView_user_head)
    RoundAngleImageView imageView_user_head;
    /**
     * Created in initImageLoader, which onCreate runs before initComponent, so it exists when
     * initViews first displays the avatar.
     */
    AbImageLoader mAbImageLoader = null;

    @ViewInject(R.id.txtView_user_nick)
    private TextView txtView_user_nick;

    @ViewInject(R.id.txtView_user_sex)
    private TextView txtView_user_sex;

    @ViewInject(R.id.txtView_user_phone)
    private TextView txtView_user_phone;

    @ViewInject(R.id.txtView_user_tel)
    private TextView txtView_user_tel;

    @ViewInject(R.id.txtView_user_email)
    private TextView txtView_user_email;

    @ViewInject(R.id.txtView_user_position)
    private TextView txtView_user_position;

    /**
     * Package-visible because GetMyInformationListener and UpdateUserInfoHttpResponseListener both
     * write the superior's name here.
     */
    @ViewInject(R.id.txtView_user_superior)
    TextView txtView_user_superior;

    @ViewInject(R.id.txtView_user_qq)
    private TextView txtView_user_qq;

    @ViewInject(R.id.txtView_user_abstract)
    private TextView txtView_user_abstract;

    @ViewInject(R.id.txtView_user_label)
    private TextView txtView_user_label;

    @ViewInject(R.id.image_user_label)
    private ImageView image_user_label;

    @ViewInject(R.id.image_user_nick)
    private ImageView image_user_nick;

    @ViewInject(R.id.image_user_qq)
    private ImageView image_user_qq;

    @ViewInject(R.id.image_user_superior)
    private ImageView image_user_superior;

    @ViewInject(R.id.image_user_abstart)
    private ImageView image_user_abstart;

    @ViewInject(R.id.image_user_sex)
    private ImageView image_user_sex;
    @ViewInject(R.id.image_user_superior)
    private ImageView mUserSuperiorImage;

    @ViewInject(R.id.image_user_tel)
    private ImageView image_user_tel;
    @ViewInject(R.id.linear_user_superior)
    private LinearLayout mUserSuperiorLinear;

    /**
     * Progress dialog shared with the response listeners; it is created on first need, reused
     * afterwards, and dismissed on finish or failure.
     */
    public Dialog mDialog;

    /**
     * Retry budget for UploadUserHeadHttpResponseListener: each retried failure lowers it by one,
     * and a success resets it to 5.
     */
    public int maxRetry = 5;

    /**
     * Fetched in initComponent; onTouch needs it to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Sysid of the member picked as superior, sent as typeinfo by request(); it stays null until a
     * pick returns.
     */
    public String markuserid;

    /**
     * Path of the saved cropped avatar, which is the file handed to the uploader.
     */
    private String filePath;

    /**
     * Handler message codes: UPLOAD_FILE_DONE and UPLOAD_FILE_FAIL are posted from onUploadDone,
     * UPLOAD_INIT_PROCESS from initUpload.
     */
    protected static final int UPLOAD_FILE_DONE = 2;     //上传文件完成

    protected static final int TO_UPLOAD_FILE = 1;       //上传文件
    private static final int UPLOAD_FILE_FAIL = 0;    //文件上传失败
    private static final int UPLOAD_INIT_PROCESS = 4;   //初始化进度条
    private static final int UPLOAD_IN_PROCESS = 5;    //正在上传文件
    /**
     * Request code for the superior picker in MemberActivity, matched in onActivityResult.
     */
    private static final int PERSONINFOR_MEMBER = 6;


    /**
     * Target file for camera capture. The gallery branch sets it too, but only the camera result
     * (1024) reads it back.
     */
    protected File tempFile;
    /**
     * Display URL of a newly uploaded avatar. UpdateUserHeadHttpResponseListener copies it into
     * mIdentity when it is non-empty.
     */
    String mImageurl = "";

    /**
     * Member picked as superior. It is kept from the picker result through the confirm dialog to
     * UpdateUserInfoHttpResponseListener, which stores it as leader.
     */
    Member tmpMem = null;

    /**
     * The name is fixed, so every capture and every crop overwrites the same file in the image
     * download directory.
     */
    final String getPhotoFileName() {
        return "temp_image_user_head.jpg";
    }

    /**
     * Handler() binds to the Looper of the thread that builds the activity, so upload progress and
     * results posted by initUpload and onUploadDone touch the UI on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_FILE_DONE:

                    AbLogUtil.i(PersonInfoActivity.this.mContext, "" + msg.obj);
                    AbLogUtil.i(PersonInfoActivity.this.mContext,msg.obj.toString());

                    // The upload reply is expected as JSON with "msg" equal to "1" and an "items"
                    // array; only the first item's file path is used.
                    JSONObject object = JSON
                            .parseObject(msg.obj.toString());

                    String item = object.getString("msg");
                    if (item != null && item.equals("1")) {
                        JSONArray items = object.getJSONArray( "items");

                        List<ImageUpload> imageuploadList = JSON.parseArray(
                                items.toString(), ImageUpload.class);
                        // A reply whose msg is not "1", an empty list or a null first entry each
                        // end the flow with a failure toast and a closed dialog. Only the success
                        // path leaves the dialog open for the update call.
                        if (imageuploadList != null && imageuploadList.size() > 0) {
                            ImageUpload imageupload = imageuploadList.get(0);
                            if (imageupload == null) {
                                AbToastUtil.showToast(PersonInfoActivity.this.mActivity, "头像上传失败,请稍候再试.");
                                // Any exception from dismiss is ignored, so the failure path still
                                // reaches the return.
                                try {
                                    if (PersonInfoActivity.this.mDialog != null) {
                                        PersonInfoActivity.this.mDialog.dismiss();
                                    }
                                } catch (Exception e) {

                                }

                                return;
                            }

                            // Builds a 160 by 160 display URL for the uploaded path; the raw path,
                            // not this URL, is what goes out as typeinfo.
                            mImageurl = "http://image-host.example/imageView/mode/0/w/160/h/160?path=" + imageupload.getFilepath();
                            // These keys go on the activity's shared params object, which
                            // initParams and request() also fill.
                            mAbRequestParams.put("ids", mIdentity.getSysid());

                            // Loads the application-wide identity cache from the database on first
                            // use; the same lazy-load guard recurs throughout this package.
                            if (PersonInfoActivity.this.mQkyApplication.mIdentityList == null) {

                                PersonInfoActivity.this.mQkyApplication.mIdentityList = DbUtil
                                        .getIdentityList(PersonInfoActivity.this.mContext);

                            }

                            if (PersonInfoActivity.this.mQkyApplication.mIdentityList != null && PersonInfoActivity.this.mQkyApplication.mIdentityList.getSocial() != null) {
                                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
                            }

                            // Type "1" with a file path is the update sent for an avatar;
                            // request() sends type "9" with the picked member's sysid.
                            mAbRequestParams.put("type", "1");
                            mAbRequestParams.put("typeinfo", imageupload.getFilepath());

                            // UpdateUserHeadHttpResponseListener applies mImageurl to the identity
                            // and closes the dialog when this call finishes.
                            mQkyApplication.mQkyHttpConfig.qkyUpdateUser(mAbRequestParams, new UpdateUserHeadHttpResponseListener(PersonInfoActivity.this, mContext));

                        } else {
                            AbToastUtil.showToast(PersonInfoActivity.this.mActivity, "头像上传失败,请稍候再试.");
                            try {
                                if (PersonInfoActivity.this.mDialog != null) {
                                    PersonInfoActivity.this.mDialog.dismiss();
                                }
                            } catch (Exception e) {

                            }
                        }

                    } else {
                        AbToastUtil.showToast(PersonInfoActivity.this.mActivity, "头像上传失败,请稍候再试.");

                        try {
                            if (PersonInfoActivity.this.mDialog != null) {
                                PersonInfoActivity.this.mDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                case UPLOAD_FILE_FAIL:  //提交失败
                    try {
                        if (PersonInfoActivity.this.mDialog != null) {
                            PersonInfoActivity.this.mDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }

                    AbToastUtil.showToast(PersonInfoActivity.this.mContext, "上传图片失败");
                    break;
                case UPLOAD_INIT_PROCESS:
                    // Creates the progress dialog once and reshows it on later uploads rather than
                    // stacking new ones.
                    if (mDialog == null) {
                        mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
                        mDialog.show();
                    } else {
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                    }

                    break;
                case UPLOAD_IN_PROCESS:
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * 初始化控件
     */
    private void initComponent() {
        // The input method manager has to exist before onTouch can hide the keyboard; initViews
        // then fills the fields.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initImageLoader() {
        mAbImageLoader = new AbImageLoader(mActivity);
        // Avatar bitmaps are limited to 150 pixels on each side. The same loading drawable stands
        // in for the loading, error and empty states.
        mAbImageLoader.setMaxWidth(150);
        mAbImageLoader.setMaxHeight(150);

        mAbImageLoader.setLoadingImage(R.drawable.image_loading);
        mAbImageLoader.setErrorImage(R.drawable.image_loading);
        mAbImageLoader.setEmptyImage(R.drawable.image_loading);
    }

    /**
     * 初始化参数
     */
    private void initParams() {

        // Runs on every onResume, so returning from the editor or the pickers re-fetches the
        // profile.
        if (mQkyApplication.mIdentityList == null) {

            mQkyApplication.mIdentityList = DbUtil
                    .getIdentityList(mContext);

        }
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {

            // ids starts as the signed-in user's sysid and is replaced below by mUser's when
            // someone else's profile is shown.
            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());

        }


        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {

            String atleader = mQkyApplication.mIdentityList.getSocial().getSetleader();
            // A setleader of "0" disables the superior row and hides its arrow, "1" enables both,
            // and other values leave the layout's state as it is.
            if ("0".equals(atleader)) {

                mUserSuperiorLinear.setEnabled(false);
                mUserSuperiorImage.setVisibility(View.GONE);

            } else if ("1".equals(atleader)) {

                mUserSuperiorLinear.setEnabled(true);
                mUserSuperiorImage.setVisibility(View.VISIBLE);
            }

        }

        if (mUser != null) {
            mAbRequestParams.put("ids", mUser.getSysid());
        }

        // The reply only updates the superior field, through GetMyInformationListener.
        mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams, new GetMyInformationListener(PersonInfoActivity.this, mContext));
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.title_personal_setting);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        // The back-arrow selector is set as the title bar logo.
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // A QR-code icon is added on the right; no click handler is attached to it in this method.
        ImageView rightimageview = new ImageView(mActivity);
        rightimageview.setImageResource(R.drawable.erweima);

        mAbTitleBar.addRightView(rightimageview);

    }

    /**
     * 初始化View
     */
    private void initViews() {

        // For the own profile every field comes from mIdentity. For another user the fields come
        // from mUser and the edit arrows are hidden, while the superior text is left to the server
        // reply.
        if (isMe(mUser)) {

            if (mIdentity != null) {

                mAbImageLoader.display(imageView_user_head, mIdentity.getUserhead_160());

                txtView_user_nick.setText(mIdentity.getUser_name());

                // "0" shows the male label and any other value the female one; a null sex leaves
                // the earlier text in place.
                if (mIdentity.getSex() != null) {

                    if (mIdentity.getSex().equals("0")) {
                        txtView_user_sex.setText("男");
                    } else {
                        txtView_user_sex.setText("女");
                    }

                }

                if (mIdentity.getEmail() != null) {

                    // Only a string that AbStrUtil.isEmail accepts is shown; anything else blanks
                    // the field.
                    if (AbStrUtil.isEmail(mIdentity.getEmail())) {
                        txtView_user_email.setText(mIdentity.getEmail());
                    } else {
                        txtView_user_email.setText("");
                    }

                } else {

                    txtView_user_email.setText("");
                }

                if (mIdentity.getMobile() != null) {
                    txtView_user_phone.setText(mIdentity.getMobile());
                } else {

                    txtView_user_phone.setText("");
                }

                // For tel, QQ, labels and remark, null and empty both blank the field, so a redraw
                // after an edit never keeps stale text.
                if (mIdentity.getTelphone() != null) {

                    if (!mIdentity.getTelphone().equals("")) {
                        txtView_user_tel.setText(mIdentity.getTelphone());
                    } else {
                        txtView_user_tel.setText("");
                    }

                } else {

                    txtView_user_tel.setText("");
                }

                if (mIdentity.getUserqq() != null) {

                    if (!mIdentity.getUserqq().equals("")) {
                        txtView_user_qq.setText(mIdentity.getUserqq());
                    } else {
                        txtView_user_qq.setText("");
                    }

                } else {

                    txtView_user_qq.setText("");
                }

                if (mIdentity.getLabels() != null) {

                    if (!mIdentity.getLabels().equals("")) {
                        txtView_user_label.setText(mIdentity.getLabels());
                    } else {
                        txtView_user_label.setText("");
                    }

                } else {

                    txtView_user_label.setText("");
                }

                if (mIdentity.getRemark() != null) {

                    if (!mIdentity.getRemark().equals("")) {
                        txtView_user_abstract.setText(mIdentity.getRemark());
                    } else {
                        txtView_user_abstract.setText("");
                    }

                } else {

                    txtView_user_abstract.setText("");
                }

                if (mIdentity.getDepart_rolename() != null) {
                    txtView_user_position.setText(mIdentity.getDepart_rolename());
                } else {
                    txtView_user_position.setText("");
                }

                if (mIdentity.getLeader() != null) {

                    // The leader's name is set as is here; the "none" fallback for a nameless
                    // leader comes later from GetMyInformationListener.
                    txtView_user_superior.setText(mIdentity.getLeader().getUser_name());

                } else {

                    txtView_user_superior.setText(this.getResources().getString(R.string.none));
                }

            }


        } else {

            if (mUser != null) {

                // Same field mapping as the own-profile branch, but reading from the Member passed
                // in the intent.
                mAbImageLoader.display(imageView_user_head, mUser.getUserhead_160());

                txtView_user_nick.setText(mUser.getUser_name());

                if (mUser.getSex() != null) {

                    if (mUser.getSex().equals("0")) {
                        txtView_user_sex.setText("男");
                    } else {

                        txtView_user_sex.setText("女");
                    }

                }

                if (mUser.getEmail() != null) {

                    if (AbStrUtil.isEmail(mUser.getEmail())) {
                        txtView_user_email.setText(mUser.getEmail());
                    } else {
                        txtView_user_email.setText("");
                    }

                } else {

                    txtView_user_email.setText("");
                }

                if (mUser.getMobile() != null) {
                    txtView_user_phone.setText(mUser.getMobile());
                } else {

                    txtView_user_phone.setText("");
                }

                if (mUser.getTelphone() != null) {

                    if (!mUser.getTelphone().equals("")) {
                        txtView_user_tel.setText(mUser.getTelphone());
                    } else {
                        txtView_user_tel.setText("");
                    }

                } else {

                    txtView_user_tel.setText("");
                }

                if (mUser.getUserqq() != null) {

                    if (!mUser.getUserqq().equals("")) {
                        txtView_user_qq.setText(mUser.getUserqq());
                    } else {
                        txtView_user_qq.setText("");
                    }

                } else {

                    txtView_user_qq.setText("");
                }

                if (mUser.getLabels() != null) {

                    if (!mUser.getLabels().equals("")) {
                        txtView_user_label.setText(mUser.getLabels());
                    } else {
                        txtView_user_label.setText("");
                    }

                } else {

                    txtView_user_label.setText("");
                }

                if (mUser.getRemark() != null) {

                    if (!mUser.getRemark().equals("")) {
                        txtView_user_abstract.setText(mUser.getRemark());
                    } else {
                        txtView_user_abstract.setText("");
                    }

                } else {

                    txtView_user_abstract.setText("");
                }

                if (mUser.getDepart_rolename() != null) {
                    txtView_user_position.setText(mUser.getDepart_rolename());
                } else {
                    txtView_user_position.setText("");
                }

                // Hides the edit arrows, since onEdit opens no editor rows for another user's
                // profile.
                image_user_superior.setVisibility(View.GONE);

                image_user_nick.setVisibility(View.GONE);
                image_user_abstart.setVisibility(View.GONE);
                image_user_label.setVisibility(View.GONE);

                image_user_qq.setVisibility(View.GONE);
                image_user_sex.setVisibility(View.GONE);
                image_user_tel.setVisibility(View.GONE);

            }
        }
    }

    /**
     * A null user counts as the signed-in user, because no "user" extra means the own profile.
     * Otherwise the sysids are compared, which needs mIdentity to be loaded.
     */
    private boolean isMe(Member user) {

        return user == null || (user != null && user.getSysid().equals(mIdentity.getSysid()));
    }

    /**
     * Sends the superior change for the member picked in onActivityResult; it is called from the
     * confirm button of showDialogInformation. markuserid is left out of the params when no pick
     * has set it.
     */
    final void request() {

        // Appending "" makes the sysid a String; a null sysid would become the text "null".
        mAbRequestParams.put("ids", mIdentity.getSysid() + "");

        if (mQkyApplication.mIdentityList == null) {

            mQkyApplication.mIdentityList = DbUtil
                    .getIdentityList(mContext);

        }

        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }

        // Type "9" pairs with the picked member's sysid in typeinfo.
        mAbRequestParams.put("type", "9");

        if (markuserid != null) {

            mAbRequestParams.put("typeinfo", markuserid);
        }
        mQkyApplication.mQkyHttpConfig.qkyUpdateUser(mAbRequestParams, new UpdateUserInfoHttpResponseListener(this, mContext));
    }


    /**
     * Takes the cropped bitmap returned inline under "data" (startPhotoZoom asks for return-data),
     * saves it at quality 100 to the fixed avatar file, and uploads that file.
     */
    private void setPicToView(Intent picdata) {

        Bundle extras = picdata.getExtras();

        // A crop result without extras is ignored, and no upload starts.
        if (extras != null) {

            Bitmap photo = extras.getParcelable("data");

            BitmapSaver.saveBmpToSd(AbFileUtil.getImageDownloadDir(mActivity) + "/" + getPhotoFileName(), photo, 100);

            filePath = AbFileUtil.getImageDownloadDir(mActivity) + "/" + getPhotoFileName();
            UploadManager manager = UploadManager.getInstance();
            // The listener is set before the upload starts, so initUpload and onUploadDone report
            // back to this activity.
            manager.setOnUploadProcessListener(this);

            manager.uploadFile(filePath, "img", "http://203.0.113.10:8889/manyresources", null);

        }

    }

    // 头像选择
    @SuppressLint("InflateParams")
    private void showDialog() {

        // Bottom dialog with take, pick and cancel buttons; each button dismisses the dialog
        // before it acts.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_avatar, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        // A y offset of the screen height, with full width and wrapped height, pins the dialog to
        // the bottom edge.
        attributes.y = getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attributes);
        // Touching outside the dialog closes it, just as cancel does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final Button btn_take_photo = (Button) inflate.findViewById(R.id.btn_take_photo);
        final Button btn_pick_photo = (Button) inflate.findViewById(R.id.btn_pick_photo);
        final Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The target file is set here too, although the gallery result is read from the
                // returned intent.
                tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity), getPhotoFileName());

                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The gallery result comes back as 1025 and goes on to cropping.
                startActivityForResult(intent, 1025);
            }
        });
        btn_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity), getPhotoFileName());

                // 指定拍照存储位置
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes straight to tempFile, so the 1024 result reads the image from
                // that file and not from the returned intent.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(imageCaptureIntent, 1024);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * 选择member获取上级
     */
    @SuppressLint("InflateParams")
    private void showDialogInformation() {

        // Asks the user to confirm the picked member as superior. The title is formatted with
        // tmpMem's name, so tmpMem must be set before this runs.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_personinfo, null);
        TextView the_up = (TextView) layout.findViewById(R.id.the_up);
        TextView prompt = (TextView) layout.findViewById(R.id.prompt);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);

        the_up.setText(String.format(getResources().getString(R.string.the_up), tmpMem.getUser_name()));
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.show();
        dialog.getWindow().setContentView(layout);

        prompt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent first and the dialog closed after;
                // UpdateUserInfoHttpResponseListener then shows its own progress dialog.
                request();
                dialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Starts the platform crop activity for a square crop of size by size pixels, with the bitmap
     * returned inline; the result arrives as 1026. Both callers pass 160.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        // Returning the data inline is what lets setPicToView read the bitmap from the "data"
        // extra.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1026);
    }

    @Override
    public void initUpload(int code) {
        // Posted to the handler so the progress dialog is shown on the handler's thread. The code
        // travels in arg1 but nothing reads it.
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = code;
        handler.sendMessage(msg);

    }

    @Override
    public void onUploadProcess(int code) {

    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        // Only responseCode 1 counts as success; any other code goes to the failure branch. For
        // example, 1 with a JSON body becomes UPLOAD_FILE_DONE, and 0 becomes UPLOAD_FILE_FAIL.
        switch (responseCode) {
            case 1:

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
    protected void onActivityResult(int requestCode, int resultCode, Intent picdata) {
        // A result code of 200 from any child activity reloads mIdentity from the cached list and
        // redraws, separately from the request-code switch below.
        super.onActivityResult(requestCode, resultCode, picdata);
        //个人设置成功
        if(resultCode == 200){
            if (mQkyApplication.mIdentityList == null) {

                mQkyApplication.mIdentityList = DbUtil
                        .getIdentityList(mContext);

            }

            if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {

                mIdentity = mQkyApplication.mIdentityList.getIdentity();

            }
            initViews();
        }

        switch (requestCode) {
            case PERSONINFOR_MEMBER:
                // The picker must return RESULT_OK with a "member" extra. The pick is stored in
                // tmpMem and markuserid before the confirm dialog opens.
                if (resultCode == RESULT_OK) {
                    if (picdata != null) {
                        Bundle extras = picdata.getExtras();
                        if (extras != null) {
                            tmpMem = (Member) extras.get("member");
                            if (tmpMem != null) {
                                markuserid = tmpMem.getSysid();
                                showDialogInformation();
                            }
                        }
                    }
                }
                break;

            case 1024:

                // A cancelled capture starts no crop; otherwise the captured file is cropped to
                // 160 pixels.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(tempFile), 160);
                }
                break;
            case 1025:
                // Goes ahead whenever an intent comes back, whatever the resultCode.
                if (picdata != null) {
                    startPhotoZoom(picdata.getData(), 160);
                }

                break;

            case 1026:
                // The cropped data triggers saving and uploading.
                if (picdata != null) {
                    setPicToView(picdata);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are injected before anything uses them, mIdentity and mUser
        // are loaded before initViews reads them, and the image loader exists before initComponent
        // displays the avatar.
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_personinfo);
        ViewUtils.inject(this);
        mActivity = this;
        mContext = this;

        mApplication = (QKYApplication) mActivity.getApplication();
        // Fills the application-wide identity cache from the database if it is still empty.
        if (mApplication.mIdentityList == null) {

            mApplication.mIdentityList = DbUtil
                    .getIdentityList(mContext);

        }
        if (mApplication.mIdentityList != null) {

            mIdentity = mApplication.mIdentityList.getIdentity();

        }

        Intent intent = this.getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {

                // A missing "user" extra leaves mUser null, which isMe treats as the own profile.
                mUser = (Member) bundle.get("user");
            }
        }

        initTitleBar();
        initImageLoader();
        initComponent();
    }

    /**
     * Click handler for the profile rows. On the own profile the rows open EditPersonInfoActivity
     * with mIdentity, plus a requestCode extra equal to the request code used. On another user's
     * profile the email, phone and tel rows open mail or dial apps, and the editable rows do
     * nothing.
     */
    public void onEdit(View v) {

        Intent intent = new Intent(mActivity, EditPersonInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SER_KEY, mIdentity);
        intent.putExtras(bundle);
        switch (v.getId()) {

            // The avatar row opens the take/pick dialog, and only on the own profile.
            case R.id.linear_user_head:

    			/* 用户点击了上传图片 */
                if (isMe(mUser)) {
                    showDialog();
                }
                break;
            case R.id.linear_user_nick:
                if (isMe(mUser)) {
                    // 昵称
                    intent.putExtra("requestCode", 1);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.linear_user_sex:
                if (isMe(mUser)) {
                    // 性别
                    intent.putExtra("requestCode", 2);
                    startActivityForResult(intent, 2);
                }
                break;

            case R.id.linear_user_email:
                // Another user's email opens a mailto compose intent. An empty address, or no app
                // able to handle it, shows a toast instead.
                if (!isMe(mUser)) {

                    String email = mUser.getEmail();
                    if (TextUtils.isEmpty(email)) {
                        AbToastUtil.showToast(mContext, R.string.noemail);
                        return;
                    }

                    try {
                        Intent it = new Intent(Intent.ACTION_SENDTO);
                        it.setData(Uri.parse("mailto:" + email));
                        mContext.startActivity(it); // 打开系统邮件应用发送
                    } catch (ActivityNotFoundException e) {
                        AbToastUtil.showToast(mContext, R.string.noemailserver);
                    }

                }
                break;

            case R.id.linear_user_phone:

                // Fills in another user's mobile number in the dialer. ACTION_DIAL does not place
                // the call, so no call permission is involved.
                if (!isMe(mUser)) {

                    String tel = "";

                    if (mUser != null) {

                        if (!TextUtils.isEmpty(mUser.getMobile())) {

                            tel = mUser.getMobile();

                        }
                    }
                    if (TextUtils.isEmpty(tel)) {
                        AbToastUtil.showToast(mContext, R.string.notelephone);
                        return;
                    }
                    Intent phonecall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    mContext.startActivity(phonecall);

                }
                break;

            case R.id.linear_user_tel:

                // On another user's profile the landline is dialled; on the own profile this row
                // opens the editor with code 6.
                if (!isMe(mUser)) {
                    String telphone = "";

                    if (mUser != null) {

                        if (!TextUtils.isEmpty(mUser.getTelphone())) {

                            telphone = mUser.getTelphone();

                        }
                    }

                    if (TextUtils.isEmpty(telphone)) {
                        AbToastUtil.showToast(mContext, R.string.notelephone);
                        return;
                    }
                    Intent phonecall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                    mContext.startActivity(phonecall);
                } else {

                    intent.putExtra("requestCode", 6);
                    startActivityForResult(intent, 6);
                }

                break;

            case R.id.linear_user_qq:

                if (isMe(mUser)) {

                    // qq
                    intent.putExtra("requestCode", 7);
                    startActivityForResult(intent, 7);
                }
                break;

            case R.id.linear_user_label:

                if (isMe(mUser)) {
                    intent.putExtra("requestCode", 8);
                    startActivityForResult(intent, 8);
                }
                break;

            case R.id.linear_user_abstract:

                if (isMe(mUser)) {

                    intent.putExtra("requestCode", 9);
                    startActivityForResult(intent, 9);

                }
                break;

            case R.id.linear_user_superior:

                // Opens the member picker; its result returns as PERSONINFOR_MEMBER and leads to
                // the confirm dialog.
                if (isMe(mUser)) {

                    Intent memberIntent = new Intent(this.mContext, MemberActivity.class);
                    startActivityForResult(memberIntent, PERSONINFOR_MEMBER);
                }


                break;


            default:
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Analytics pause and page end pair with the start calls in onResume.
        MobclickAgent.onPause( this);
        MobclickAgent.onPageEnd("PersonInfoActivity");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the profile each time the screen returns, including after the editor and the
        // pickers close.
        initParams();

        MobclickAgent.onResume( this);
        MobclickAgent.onPageStart("PersonInfoActivity");
        MobclickAgent.onEvent(mActivity, TAG);

    }

    /**
     * Hides the soft keyboard when the content area is touched, unless the window is already set
     * to keep it hidden. Returning false lets the touch go on to other handlers.
     */
    @OnTouch(value = {R.id.fl_content_view})
    public boolean onTouch(View view, MotionEvent event) {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
