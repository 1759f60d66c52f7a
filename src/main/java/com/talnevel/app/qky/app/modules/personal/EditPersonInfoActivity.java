/*
 * Edits one profile field, chosen by the "requestCode" extra. That code indexes TITLES and TYPES
 * and picks the matching getter and setter. onCreate fills the text box with the current value, or
 * shows the sex radio buttons for code 2. onSave sends the value with the field's type to
 * qkyUpdateUser. On code "1", UpdateListener writes the value into the application's identity (or
 * the passed one), saves it through IdentityListInsideDao, and finishes with result 200.
 */
package com.talnevel.app.qky.app.modules.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改个人资料的一项：requestCode 为 1昵称，2性别，6电话，7QQ，8个人标签，9个人简介；
 * 保存成功后更新本地身份并以 200 返回 PersonInfoActivity
 */
public class EditPersonInfoActivity extends BaseActivity {

	/** 各项的标题 */
	private static final int[] TITLES = { 0, R.string.edit_personinfo_nick, R.string.edit_personinfo_sex, 0, 0, 0,
			R.string.edit_personinfo_tel, R.string.edit_personinfo_qq, R.string.edit_personinfo_label,
			R.string.edit_personinfo_abstract };

	/** 各项提交给服务器的修改类型（updateUser 的 type） */
	private static final String[] TYPES = { null, "2", "3", null, null, null, "6", "7", "8", "10" };

	@ViewInject(R.id.edit_personinfo_value)
	EditText mValueEdit;
	@ViewInject(R.id.edit_personinfo_sex)
	RadioGroup mSexGroup;
	@ViewInject(R.id.edit_personinfo_female)
	RadioButton mFemaleButton;
	@ViewInject(R.id.edit_personinfo_male)
	RadioButton mMaleButton;

	Identity mIdentity;
	int mRequestCode;
	String mValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_edit_personinfo);
		ViewUtils.inject(this);
		// The intent must carry the identity under PersonInfoActivity.SER_KEY, because every
		// getter call below uses it.
		mIdentity = (Identity) getIntent().getSerializableExtra(PersonInfoActivity.SER_KEY);
		// Defaults to 1, the nickname, when the extra is missing. The code indexes TITLES and
		// TYPES, so it must lie between 0 and 9.
		mRequestCode = getIntent().getIntExtra("requestCode", 1);
		getTitleBar().setTitleText(TITLES[mRequestCode]);
		getTitleBar().setLogo(R.drawable.abs__ic_ab_back_holo_dark);
		// Sex "1" checks the female button, and any other value, null included, checks the male
		// button.
		if (mRequestCode == 2) {
			mValueEdit.setVisibility(View.GONE);
			mSexGroup.setVisibility(View.VISIBLE);
			(("1".equals(mIdentity.getSex())) ? mFemaleButton : mMaleButton).setChecked(true);
		} else {
			mValueEdit.setText(value());
		}
	}

	/** 该项现在的值 */
	private String value() {
		switch (mRequestCode) {
		case 1:
			return mIdentity.getUser_name();
		case 6:
			return mIdentity.getTelphone();
		case 7:
			return mIdentity.getUserqq();
		case 8:
			return mIdentity.getLabels();
		default:
			// Code 9, and any other code not listed, reads the remark.
			return mIdentity.getRemark();
		}
	}

	@OnClick(R.id.edit_personinfo_save)
	public void onSave(View view) {
		// Sex is sent as "1" for female and "0" for male. Other fields send the trimmed text, so "
		// abc " becomes "abc".
		mValue = mRequestCode == 2 ? (mFemaleButton.isChecked() ? "1" : "0") : mValueEdit.getText().toString().trim();
		// Only the nickname must be non-empty. Other fields may be saved empty.
		if (mRequestCode == 1 && mValue.length() == 0) {
			AbToastUtil.showToast(this, "昵称不能为空");
			return;
		}
		// These three keys are put on the inherited mAbRequestParams before the update request is
		// made.
		mAbRequestParams.put("ids", mIdentity.getSysid());
		mAbRequestParams.put("type", TYPES[mRequestCode]);
		mAbRequestParams.put("typeinfo", mValue);
		mQkyApplication.mQkyHttpConfig.qkyUpdateUser(mAbRequestParams, new UpdateListener());
	}

	class UpdateListener extends BaseListener {

		UpdateListener() {
			super(EditPersonInfoActivity.this);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			if (!"1".equals(json.getString("code"))) {
				AbToastUtil.showToast(EditPersonInfoActivity.this, json.getString("msg"));
				return;
			}
			// The application's cached identity is updated in preference to the passed copy, so
			// screens reading that cache see the new value. The passed copy is used only when no
			// cached identity exists.
			Identity identity = mQkyApplication.mIdentityList != null ? mQkyApplication.mIdentityList.getIdentity() : null;
			if (identity == null) {
				identity = mIdentity;
			}
			switch (mRequestCode) {
			case 1:
				identity.setUser_name(mValue);
				break;
			case 2:
				identity.setSex(mValue);
				break;
			case 6:
				identity.setTelphone(mValue);
				break;
			case 7:
				identity.setUserqq(mValue);
				break;
			case 8:
				identity.setLabels(mValue);
				break;
			default:
				identity.setRemark(mValue);
				break;
			}
			// The database is opened, updated and closed within this callback.
			IdentityListInsideDao dao = new IdentityListInsideDao(EditPersonInfoActivity.this);
			dao.startWritableDatabase(false);
			dao.update(identity);
			dao.closeDatabase();
			// Result 200 tells the calling screen that the field was saved.
			setResult(200);
			finish();
		}
	}
}
