/*
 * Composes a new post or forwards an existing one. onCreate reads the eventid and oeventid extras,
 * and a non-null oeventid selects forward mode, which hides the range toggle and the photo button.
 * Picked photos are read through the content resolver and kept in memory as Base64 strings.
 * clickSend builds the request parameters from the logged-in identity, then calls either the
 * forward endpoint or the create endpoint. CreateDynamicListener handles the reply and, on code
 * "1", returns RESULT_OK to the caller with isSuccess and isforward.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：文字（内容里的"@姓名"提到同事）、图片、可见范围（全公司或本部门）。带 eventid、oeventid
 * 打开时是转发该动态。发布成功后带 isSuccess 返回。
 */
public class DynamicCreateActivity extends BaseActivity {

	/**
	 * Request code that ties onActivityResult back to the picker launched in clickPhoto.
	 */
	static final int PICK_PHOTO = 1;

	Context mContext;

	@ViewInject(R.id.dynamic_create_content)
	EditText mContent;

	@ViewInject(R.id.dynamic_create_range)
	TextView mRange;

	@ViewInject(R.id.dynamic_create_photos)
	TextView mPhotos;

	/** "0" 全公司可见，"1" 本部门可见 */
	String mRangeValue = "0";

	String mEventId;

	String mOEventId;

	/** 选中的图片（Base64） */
	List<String> mPhotoList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_dynamic_create);
		ViewUtils.inject(this);
		mContext = this;
		mEventId = getIntent().getStringExtra("eventid");
		mOEventId = getIntent().getStringExtra("oeventid");
		// Forward mode depends on oeventid alone; eventid is only sent along with it.
		getTitleBar().setTitleText(mOEventId != null ? R.string.dynamic_forward_title : R.string.dynamic_create_title);
		if (mOEventId != null) {
			mRange.setVisibility(View.GONE);
			findViewById(R.id.dynamic_create_photo).setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.dynamic_create_range)
	public void clickRange(View v) {
		// Each tap toggles between "0" and "1", so two taps bring the range back to the
		// company-wide default.
		mRangeValue = "0".equals(mRangeValue) ? "1" : "0";
		mRange.setText("0".equals(mRangeValue) ? R.string.dynamic_range_company : R.string.dynamic_range_depart);
	}

	@OnClick(R.id.dynamic_create_photo)
	public void clickPhoto(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without a URI is ignored, and the photo list stays
		// unchanged.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					byte[] buffer = new byte[8192];
					int n;
					// Copies the whole stream in 8 KB chunks. The input is closed in finally even
					// if a read throws.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				// NO_WRAP keeps each encoded photo on one line, with no line breaks inside the
				// string.
				mPhotoList.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
				mPhotos.setText(getString(R.string.dynamic_photo_count, mPhotoList.size()));
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "图片读取失败");
			}
		}
	}

	@OnClick(R.id.dynamic_create_send)
	public void clickSend(View v) {
		String content = mContent.getText().toString().trim();
		// Sending is refused only when there is no text, no photo and it is not a forward. A
		// forward may be sent with empty content.
		if (content.length() == 0 && mOEventId == null && mPhotoList.isEmpty()) {
			AbToastUtil.showToast(mContext, "请输入内容");
			return;
		}
		// The identity is loaded from the database only if the application has not already cached
		// it.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList == null) {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
			return;
		}
		mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		mAbRequestParams.put("content", content);
		mAbRequestParams.put("comefrom", "1");
		if (mOEventId != null) {
			mAbRequestParams.put("eventid", mEventId);
			mAbRequestParams.put("oeventid", mOEventId);
			mQkyApplication.mQkyHttpConfig.qkyForwardDynamic(mAbRequestParams, new CreateDynamicListener(this));
		} else {
			mAbRequestParams.put("range", mRangeValue);
			StringBuilder pics = new StringBuilder();
			for (String photo : mPhotoList) {
				// Photos are joined with commas. For example, two photos A and B give "A,B", and
				// no photos give an empty string.
				pics.append(pics.length() > 0 ? "," : "").append(photo);
			}
			mAbRequestParams.put("pics", pics.toString());
			mQkyApplication.mQkyHttpConfig.qkyCreateDynamic(mAbRequestParams, new CreateDynamicListener(this));
		}
	}
}

/** 发布、转发的结果：成功带 isSuccess（转发还带 isforward）返回 */
class CreateDynamicListener extends BaseListener {

	final DynamicCreateActivity activity;

	CreateDynamicListener(DynamicCreateActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject result = JSON.parseObject(content);
		if (result == null || !"1".equals(result.getString("code"))) {
			AbToastUtil.showToast(activity, result == null ? "发布失败" : result.getString("msg"));
			return;
		}
		AbToastUtil.showToast(activity, "发布成功");
		Intent data = new Intent();
		data.putExtra("isSuccess", true);
		data.putExtra("isforward", activity.mOEventId != null);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
