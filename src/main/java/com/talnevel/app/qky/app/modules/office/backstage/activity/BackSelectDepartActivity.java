/*
 * Lets the user pick a department by walking down the department tree one level at a time.
 * loadDepartments sends the parent id in mAbRequestParams, and GetBackDepartmentListByIdListener
 * passes the returned children to showDepartments. clickOk reads the adapter's selected position
 * and returns that department as the "depart" extra with RESULT_OK.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.department.BackDepartment;
import com.talnevel.app.qky.app.modules.office.backstage.adapter.BackDepartmentAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台选择部门：从顶级部门开始逐级列出，有下级的部门点击进入下级。勾选一个部门后确定，
 * 以"depart"返回。"departid"是正在编辑的部门，不能选作自己的上级。
 */
public class BackSelectDepartActivity extends BaseActivity {

	@ViewInject(R.id.select_depart_list)
	private ListView mListView;

	BackDepartmentAdapter mBackDepartmentAdapter;
	/** 列表显示的部门，适配器持有此实例，只清空再填充 */
	List<BackDepartment> mDepartmentList;
	Dialog mDialog;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_select_depart);
		ViewUtils.inject(this);
		mContext = this;
		mDepartmentList = new ArrayList<BackDepartment>();
		mBackDepartmentAdapter = new BackDepartmentAdapter(mContext, R.layout.back_department_item, mDepartmentList);
		mBackDepartmentAdapter.setAppear(true);
		Intent intent = getIntent();
		if (intent != null) {
			// The department under edit is handed to the adapter before the first list is shown.
			mBackDepartmentAdapter.setmDepartid(intent.getStringExtra("departid"));
		}
		mListView.setAdapter(mBackDepartmentAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BackDepartment depart = mBackDepartmentAdapter.getItem(position);
				// 有下级部门时进入下级
				if ("1".equals(depart.getHasson())) {
					loadDepartments(depart.getSysid());
				}
			}
		});

		// The user and list ids are added only when an identity list is available, first from the
		// application and otherwise from the database.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		loadDepartments("0");
	}

	/**
	 * 取某部门的下级部门，"0"为顶级
	 */
	final void loadDepartments(String parentId) {
		// departid is overwritten in the shared parameters on every call, so each request carries
		// only the latest parent id.
		mAbRequestParams.put("departid", parentId);
		mQkyApplication.mQkyHttpConfig.qkyGetBackDepartmentlistById(mAbRequestParams,
				new GetBackDepartmentListByIdListener(this, mContext));
	}

	/**
	 * 换一级列表时清掉勾选
	 */
	final void showDepartments(List<BackDepartment> departs) {
		mDepartmentList.clear();
		if (departs != null) {
			mDepartmentList.addAll(departs);
		}
		// Resetting to -1 means a department chosen on one level cannot be returned after moving
		// to another level.
		mBackDepartmentAdapter.setSelectItem(-1);
		mBackDepartmentAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.select_depart_back)
	public void clickBack(View view) {
		finish();
	}

	@OnClick(R.id.select_depart_ok)
	public void clickOk(View view) {
		int select = mBackDepartmentAdapter.getSelectItem();
		// Example: right after a level loads, the index is -1, so pressing OK shows the toast and
		// keeps the screen open. An index of 3 in a list of 3 is refused the same way.
		if (select < 0 || select >= mDepartmentList.size()) {
			AbToastUtil.showToast(mContext, "请选择部门");
			return;
		}
		Intent data = new Intent();
		// The department is put in as an extra, so BackDepartment must be Serializable or
		// Parcelable for putExtra to accept it.
		data.putExtra("depart", mBackDepartmentAdapter.getItem(select));
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
