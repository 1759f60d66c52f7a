/*
 * Lets the user edit one department's name and parent department, then sends the change to the
 * server. onCreate reads the department passed under the "depart" extra and closes at once if none
 * came, so the later methods can rely on mDepart being set. Tapping the parent row opens a
 * selection screen for a result, and onActivityResult replaces the parent's name and id with the
 * chosen department's. Saving fills the inherited request parameters and passes the reply to
 * GetSaveDepartmentbybackListener, which shows and hides mDialog and closes this screen on
 * success.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.department.BackDepartment;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

public class BackDepartmentEditActivlty extends BaseActivity implements View.OnClickListener{
	/**编辑部门名称edittext**/
	private EditText mDepartmentNameEdit;
	/**从属部门linear**/
	private LinearLayout mBelongDepartLinear;
	/**从属部门selsecet**/
	private TextView mBelongDepartText;
	/**从属部门选择**/
	private TextView mBelongDepartEdit;
	/**保存**/
	private TextView mSave;
	/**返回键**/
	private ImageView mBack;
	/**当前编辑的部门**/
	private BackDepartment mDepart;
	/**编辑部门名字text**/
	private TextView mDepartmentNameText;


	/**选择页面返回的部门**/
	private BackDepartment mDepartBack;
	/**
	 * Progress dialog that GetSaveDepartmentbybackListener creates the first time a request starts
	 * and reuses after that. It is package-private so the listener can reach it.
	 */
	Dialog mDialog;
	Context mContext;

	/**进入选择组织页面**/
	private static final int SELECT_DEPART = 0X00000001;

	/**
	 * Id of the department being edited, sent to the selection screen under "departid".
	 */
	private String mDepartId;
	/**保存上一级部门id**/
	private String mBelongDepartId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_department_edit_layout);
		mContext = this;
		initViewId();
		Intent intent = getIntent();
		if (intent != null && intent.getExtras()!=null) {
			mDepart = (BackDepartment) intent.getExtras().get("depart");
		}
		// With no department there is nothing to edit, so the screen finishes instead of showing
		// empty fields.
		if (mDepart != null) {
			// Starts from the current parent, so a save without opening the selector keeps the
			// existing parent id.
			mBelongDepartId = mDepart.getParent_id();
			mDepartId = mDepart.getSysid();
			initData();
			// Links the edit box to the name label through QkyCommonUtils. It runs after initData,
			// so the initial text is already in place.
			QkyCommonUtils.setTextChangeLinster(mDepartmentNameEdit, mDepartmentNameText);
		}else {
			finish();
		}
	}


	private void initData() {
		mDepartmentNameEdit.setText(mDepart.getDepartment_name());
		mDepartmentNameText.setVisibility(View.VISIBLE);
		// Puts the cursor after the last character, for example at position 3 for a
		// three-character name, so typing adds to the end.
		mDepartmentNameEdit.setSelection(mDepartmentNameEdit.getText().length());
		mBelongDepartEdit.setText(mDepart.getParent_department_name());



	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case SELECT_DEPART:
			// If the selector is cancelled, the parent name and id stay as they were.
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras()!=null) {
					mDepartBack = (BackDepartment) data.getExtras().get("depart");
					if (mDepartBack != null) {
						mBelongDepartEdit.setText(mDepartBack.getDepartment_name());
						// Only this id is sent on save. The name above is for display.
						mBelongDepartId = mDepartBack.getSysid();
					}
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}


	/**
	 * 初始化当前页面控件
	 */
	private void initViewId() {
		mBack = (ImageView) this.findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mSave = (TextView) this.findViewById(R.id.save);
		mSave.setOnClickListener(this);

		mDepartmentNameText = (TextView) this.findViewById(R.id.department_edit_department_name_text);
		mDepartmentNameEdit = (EditText) this.findViewById(R.id.department_edit_department_name_edit);
		mBelongDepartLinear = (LinearLayout) this.findViewById(R.id.department_edit_belongdepart);
		mBelongDepartLinear.setOnClickListener(this);
		mBelongDepartText = (TextView) this.findViewById(R.id.department_edit_belongdepart_text);
		mBelongDepartEdit = (TextView) this.findViewById(R.id.department_edit_belongdepart_edit);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.save:
			saveDepartment();
			break;
		case R.id.department_edit_belongdepart:
			Intent intent = new Intent(mContext,BackSelectDepartActivity.class);
			// Passes this department's own id to the selector.
			intent.putExtra("departid", mDepartId);
			startActivityForResult(intent, SELECT_DEPART);
			break;
		default:
			break;
		}
	}

	private void saveDepartment() {
		String departmentName = mDepartmentNameEdit.getText().toString();
		// If the application has no cached identity list, it is loaded from the local database and
		// cached on the application.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null ) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		// The name is sent exactly as typed. No trimming or empty check happens here.
		mAbRequestParams.put("departmentname", departmentName);
		// The parent id comes either from onCreate or from the last accepted selection.
		mAbRequestParams.put("parentid", mBelongDepartId);
		mAbRequestParams.put("comefrom", "1");
		mAbRequestParams.put("departid", mDepart.getSysid());
		Log.i("devlog", "后台编辑部门 = " + mAbRequestParams.getParamString());
		// The request runs asynchronously. Its outcome, including finishing this screen, is
		// handled in the listener.
		mQkyApplication.mQkyHttpConfig.qkySaveDepartmentByBack(
				mAbRequestParams, new GetSaveDepartmentbybackListener(this ,mContext));
	}
}
