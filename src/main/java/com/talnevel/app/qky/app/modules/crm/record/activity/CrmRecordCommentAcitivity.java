/*
 * Screen where the user writes a comment on a CRM record and sends it to the server. onCreate
 * reads the record id from the intent. initParams then fills the inherited request params with the
 * user id, record id and source, and a one-shot timer opens the keyboard. The title bar's send
 * button adds the trimmed text as "content" and starts the request. The nested listener shows and
 * dismisses a progress dialog and closes the screen with RESULT_OK when the reply's code is "1".
 */
package com.talnevel.app.qky.app.modules.crm.record.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class CrmRecordCommentAcitivity extends BaseActivity {

    CrmRecordCommentAcitivity mActivity;
    Context mContext;
    /**
     * Created lazily by the response listener's onStart and reused by later sends, so only one
     * progress dialog exists per screen.
     */
    public Dialog mDialog;
    @ViewInject(R.id.edittext)
    EditText mCommentEdittext;
    @ViewInject(R.id.expression_layout)
    private LinearLayout mExpressionLayout;
    private AbTitleBar mAbTitleBar;
    /**
     * Overwritten by the "recordid" intent extra when an intent exists; getStringExtra gives null
     * if that extra is absent.
     */
    private String mRecordid = "";
    String mComment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.col_comment_layout);
        ViewUtils.inject(this);
        mExpressionLayout.setVisibility(View.GONE);
        mContext = this;
        mActivity = this;

        if(getIntent() != null) {
            mRecordid = getIntent().getStringExtra("recordid");
        }

        // Must run after mContext is assigned above, because initParams passes it to DbUtil when
        // the identity list has not been loaded yet.
        initParams();
        initTitleBar();

        // Opens the soft keyboard on the comment field 300 ms after creation. The task runs on the
        // timer's own thread, and it cancels the timer so it fires only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mCommentEdittext
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCommentEdittext, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);
    }
    public void editClick(View view) {

    }
    private void initTitleBar() {
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.crm_record_item_comment);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_return);
        //设置右侧发送按钮
        ImageView rightButton = new ImageView(mActivity);
        rightButton.setImageResource(R.drawable.message_send_btn_selector);

        mAbTitleBar.addRightView(rightButton);
        //添加事件
        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideSoftKeybord(mActivity);
                mActivity.finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideSoftKeybord(mActivity);
                // Trimming means whitespace-only input counts as empty and shows the toast instead
                // of sending a request.
                mComment = mCommentEdittext.getText().toString().trim();

                if (!TextUtils.isEmpty(mComment)) {
                    // Only "content" is added here, at send time; the other parameters were set
                    // once in initParams and are reused by every send.
                    mAbRequestParams.put("content", mComment);
                    AbLogUtil.i(mActivity, "参数=" + mAbRequestParams.getParamString());
                    mQkyApplication.mQkyHttpConfig.qkyCreateComment(mAbRequestParams,
                            new CommentRecordResponseListener(CrmRecordCommentAcitivity.this,mContext));
                } else {
                    Toast.makeText(mContext,"请填写评论",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the analytics service
        // can time each visit to this screen.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CrmRecordCommentAcitivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CrmRecordCommentAcitivity");
    }

    private void initParams() {

        // The identity list is cached on the application object and read from the database only
        // when it is missing. If it is still null or has no identity, "listuserid" is left out of
        // the request.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
        }
        mAbRequestParams.put("recordid", mRecordid);
        mAbRequestParams.put("comefrom", "1");
    }

    /**
     * Static nested class, so it reaches the activity only through the explicit reference passed
     * to the constructor. It touches the dialog, params and result through that reference.
     */
    static class CommentRecordResponseListener extends BaseListener {
        final CrmRecordCommentAcitivity activity;

        public CommentRecordResponseListener(CrmRecordCommentAcitivity crmRecordCommentAcitivity, Context mContext) {
            super(mContext);
            activity = crmRecordCommentAcitivity;
        }

        @Override
        public void onStart() {
            // On the first send this creates and shows the dialog; on later sends it shows the
            // existing dialog again if it was dismissed.
            if (activity.mDialog == null) {
                activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
                activity.mDialog.show();
            } else if (!activity.mDialog.isShowing()) {
                activity.mDialog.show();
            }
        }

        @Override
        public void onFinish() {
            // Any exception thrown by dismiss is caught and ignored, so onFinish never propagates
            // it.
            try {
                if (activity.mDialog != null) {
                    activity.mDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int statusCode, String content,
                              Throwable error) {
            // Runs the base listener's failure handling first, then logs the status code.
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(activity.mActivity, "获取失败");
            AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            AbLogUtil.i(activity.mActivity, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());
            // The reply counts as accepted only when its "code" field is the string "1". In that
            // case the caller receives RESULT_OK and this screen closes; otherwise the server's
            // "msg" text is shown as a toast and the user can edit and resend.
            JSONObject jsonObject = JSON.parseObject(content);
            if ("1".equals(jsonObject.getString("code"))) {
                AbLogUtil.i(activity.mActivity,"提交评论成功");
                activity.setResult(RESULT_OK);
                activity.finish();
            } else {
                AbToastUtil.showToast(activity.mActivity, jsonObject.getString("msg"));
            }
        }
    }
}
