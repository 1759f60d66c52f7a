/*
 * Lets the user write a comment on the event whose id arrives in the "eventid" extra and posts it.
 * clickSend checks the text and the identity, fills the shared request params and sends them, and
 * CommentSendListener handles the reply. A code "1" reply returns RESULT_OK and closes the screen;
 * any other reply shows a toast and keeps the screen open.
 */
package com.talnevel.app.qky.app.modules.office.space.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 写评论：评论 eventid 这条动态，成功后返回（详情页据此刷新评论、加评论数）。
 */
public class DynamicCommentActivity extends BaseActivity {

	Context mContext;

	@ViewInject(R.id.dynamic_comment_edit)
	EditText mContent;

	String mEventId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_dynamic_comment);
		ViewUtils.inject(this);
		mContext = this;
		mEventId = getIntent().getStringExtra("eventid");
		getTitleBar().setTitleText(R.string.dynamic_comment_title);
	}

	@OnClick(R.id.dynamic_comment_send)
	public void clickSend(View v) {
		// Trimming means text made only of spaces counts as empty and is not sent.
		String content = mContent.getText().toString().trim();
		if (content.length() == 0) {
			AbToastUtil.showToast(mContext, "请输入评论内容");
			return;
		}
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// The database load can also return null, so the list is checked again here. Below,
		// getIdentity() and getSocial() are used without checks and must both be non-null.
		if (mQkyApplication.mIdentityList == null) {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
			return;
		}
		mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		mAbRequestParams.put("eventid", mEventId);
		mAbRequestParams.put("content", content);
		mQkyApplication.mQkyHttpConfig.qkyCommentDynamic(mAbRequestParams, new CommentSendListener(this));
	}
}

/** 评论的结果：成功即返回 */
class CommentSendListener extends BaseListener {

	final DynamicCommentActivity activity;

	CommentSendListener(DynamicCommentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject result = JSON.parseObject(content);
		// A null parse result shows a fixed failure message, since there is no msg to read.
		if (result != null && "1".equals(result.getString("code"))) {
			AbToastUtil.showToast(activity, "评论成功");
			// The result is set before finish() so the calling screen receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AbToastUtil.showToast(activity, result == null ? "评论失败" : result.getString("msg"));
		}
	}
}
