/*
 * Lets the user pick one member by browsing departments or searching by name, and returns the
 * chosen member to the caller as the "member" extra with RESULT_OK. onCreate builds three shared
 * lists, binds them to two adapters and starts the department request. The GetDepart callback
 * fills those lists in place and prepends a synthetic "全部" entry that holds every member. Clicking
 * a department copies its users into the member list. A search filters the saved full list and
 * switches the selection back to the "全部" entry.
 */
package com.talnevel.app.qky.app.modules.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.DepartmentMember;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.common.adapter.DepartMentMemberAdapter;
import com.talnevel.app.qky.app.modules.common.adapter.DepartMentNameAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 根据部门选择人员Activity
 * 
 */
public class SelectMemberByDepartmentActivity extends BaseActivity {
	/**
	 * Used both as the log tag and as the page name reported to analytics in onPause and onResume.
	 */
	private static final String TAG = "SelectMemberByDepartmentActivity";

	@ViewInject(R.id.search_linearLayout)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.search_query)
	private EditText mQueryText;
	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;
	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;
	@ViewInject(R.id.depart_list)
	private ListView mDepartListView;
	@ViewInject(R.id.member_list)
	private ListView mMemberListView;

	DepartMentNameAdapter mDepartMentNameAdapter;
	DepartMentMemberAdapter mDepartMentMemberAdapter;

	/**
	 * Holds the raw department list from the last successful response; it is replaced on each
	 * success rather than refilled.
	 */
	List<DepartmentMember> mServerDepartmentMemberList;
	/**
	 * Backs the department adapter; after a successful load, index 0 is the synthetic "全部" entry
	 * and the server departments follow in their original order.
	 */
	List<DepartmentMember> mDepartmentMemberList;
	/**
	 * Backs the member adapter and is always refilled in place, so the adapter keeps the same list
	 * instance.
	 */
	List<Member> mMemberList;
	/**
	 * Unfiltered copy of all members, taken from the "全部" entry, which the search filter and the
	 * cleared-search restore read from.
	 */
	List<Member> morMemberList;

	Context mContext;

	/**
	 * Progress dialog shared with GetDepart: it is created on start, then dismissed and set to
	 * null on finish, so the next request creates a fresh one.
	 */
	public Dialog mDialog;

	/**
	 * Static nested callback that reaches the activity's fields through an explicit reference
	 * instead of an implicit outer instance.
	 */
	static class GetDepart extends BaseListener {
		private final SelectMemberByDepartmentActivity activity;

		public GetDepart(SelectMemberByDepartmentActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			try {
				// Reuses an existing dialog when there is one and shows it only if it is hidden;
				// any exception is logged and swallowed.
				if (activity.mDialog == null) {
					activity.mDialog = QkyCommonUtils.createProgressDialog(
							activity.mContext, "加载中...");
					activity.mDialog.show();
				} else {
					if (!activity.mDialog.isShowing()) {
						activity.mDialog.show();
					}
				}

			} catch (Exception e) {
				AbLogUtil.e(TAG, "show dialog error");
			}
		}

		@Override
		public void onFinish() {
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
					activity.mDialog = null;
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "show dialog error");
			}
		}

		@Override
		public void onFailure(int statusCode, String exception, Throwable error) {
			super.onFailure(statusCode, exception, error);
			AbLogUtil.i(activity.mContext, "获取部门信息失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);

		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject jsonObject = JSON.parseObject(arg1);
			// Empties the previous server list before the response is parsed, even if parsing
			// later fails.
			if (activity.mServerDepartmentMemberList != null) {
				activity.mServerDepartmentMemberList.clear();
			}
			if (jsonObject != null) {
				String code = jsonObject.getString("code");
				// The "code" field decides the outcome: "0" shows the server's "msg" as a toast,
				// "1" carries the department data in "list", and any other value is ignored.
				if ("0".equals(code)) {
					AbToastUtil.showToast(activity.mContext,
							jsonObject.getString("msg"));
				} else if ("1".equals(code)) {
					activity.mServerDepartmentMemberList = JSON.parseArray(
							jsonObject.getString("list"),
							DepartmentMember.class);

					// Refills the adapter's list in place so the department adapter sees the new
					// data after notifyDataSetChanged.
					activity.mDepartmentMemberList.clear();
					activity.mDepartmentMemberList
							.addAll(activity.mServerDepartmentMemberList);

					if (activity.mDepartmentMemberList != null
							&& activity.mDepartmentMemberList.size() > 0) {
						int size = activity.mDepartmentMemberList.size();
						// 内部List，取得全部联系人
						List<Member> memberList = new ArrayList<Member>();
						// Builds the "全部" entry by concatenating every department's users. For
						// example, departments A [x, y] and B [z] become [全部: x, y, z; A; B]. A
						// member listed in two departments appears twice.
						DepartmentMember departmentMember = new DepartmentMember();
						departmentMember.setDepartmentname("全部");

						for (int i = 0; i < size; i++) {
							memberList.addAll(activity.mDepartmentMemberList
									.get(i).getUserlist());
						}
						departmentMember.setUserlist(memberList);
						activity.mDepartmentMemberList.add(0,
								departmentMember);

						// 联系人
						activity.mMemberList.clear();
						// Shows the "全部" members by default, which matches the adapter's initial
						// selection of 0.
						activity.mMemberList.addAll(activity.mDepartmentMemberList
								.get(0).getUserlist());
						// 保存原始联系人值，方便进行搜索筛选
						activity.morMemberList.clear();
						activity.morMemberList.addAll(activity.mMemberList);

						activity.mDepartMentMemberAdapter
								.notifyDataSetChanged();
					}

					// Runs even when the list is empty, so stale departments disappear from the
					// view.
					activity.mDepartMentNameAdapter.notifyDataSetChanged();

				}
			}
		}

	}

	/**
	 * Adds userid and listid to the shared request parameters only when the identity data has
	 * them, loading that data from the database if the application has not cached it.
	 */
	private void getDepartList() {		
		
		if (mQkyApplication.mIdentityList==null) {
			mQkyApplication.mIdentityList=DbUtil.getIdentityList(mContext);
		}
		
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		
		mQkyApplication.mQkyHttpConfig.qkyGetDepartmentMemberList(mAbRequestParams,
				new GetDepart(this, mContext));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_member_bydepartment);
		ViewUtils.inject(this);

		setQueryBtnUnEnable();

		mContext = SelectMemberByDepartmentActivity.this;

		// These lists must exist before getDepartList, because the success callback clears and
		// fills them.
		mDepartmentMemberList = new ArrayList<DepartmentMember>();
		morMemberList = new ArrayList<Member>();
		mMemberList = new ArrayList<Member>();

		getDepartList();

		mDepartMentNameAdapter = new DepartMentNameAdapter(mContext,
				R.layout.item_selectdepart_department,
				mDepartmentMemberList);
		// Selects index 0, the position where the "全部" entry is inserted once data arrives.
		mDepartMentNameAdapter.setSelectItem(0);
		mDepartListView.setAdapter(mDepartMentNameAdapter);
		mDepartListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mDepartMentNameAdapter.setSelectItem(position);
				// Invalidates rather than only notifying a change, so every row redraws its
				// selected state.
				mDepartMentNameAdapter.notifyDataSetInvalidated();

				DepartmentMember member = mDepartMentNameAdapter
						.getItem(position);
				mMemberList.clear();
				mMemberList.addAll(member.getUserlist());
				mDepartMentMemberAdapter.notifyDataSetChanged();
			}
		});

		mDepartMentMemberAdapter = new DepartMentMemberAdapter(mContext,
				R.layout.item_selectdepart_member, mMemberList);
		mMemberListView.setAdapter(mDepartMentMemberAdapter);
		mMemberListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Returns the tapped member to the caller and closes, without any confirmation
				// step.
				Member member = mDepartMentMemberAdapter
						.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("member", member);
				SelectMemberByDepartmentActivity.this.setResult(
						Activity.RESULT_OK, intent);
				finish();
			}
		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);

					// 如果选中的是全部联系人,要重新显示所有联系人
					if (mDepartMentNameAdapter.getSelectItem() == 0) {
						mMemberList.clear();
						mMemberList.addAll(morMemberList);
						mDepartMentMemberAdapter.notifyDataSetChanged();
					}
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs before each edit, so the clear button and search state follow the old text
				// until onTextChanged updates them for the new text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 设置查询按钮禁用
	 */
	final void setQueryBtnUnEnable() {
		// Disables the search area and gives it the inactive background and icon;
		// setQueryBtnEnable reverses all three.
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.im_search_bg));
		mSearchImage.setImageResource(R.drawable.bg_input_search);
	}

	/**
	 * 设置查询按钮可用
	 */
	final void setQueryBtnEnable() {
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.im_title_bg));
		mSearchImage.setImageResource(R.drawable.bg_input_search2);
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.back)
	public void clickBack(View view) {
		finish();
	}
	
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View view) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the window isn't already set to keep it hidden and a
		// focused view supplies a window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		// Clearing the text triggers the TextWatcher, which restores the full list when "全部" is
		// selected.
		mQueryText.getText().clear();
	}

	/**
	 * 搜索
	 */
	@OnClick(R.id.search_linearLayout)
	public void clickSearch(View view) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		String key = mQueryText.getText().toString();
		List<Member> tempList = new ArrayList<Member>();
		// An empty query does nothing, so the current department view stays as it is.
		if (!TextUtils.isEmpty(key)) {
			// 将部门设置到全部
			mDepartMentNameAdapter.setSelectItem(0);
			mDepartMentNameAdapter.notifyDataSetInvalidated();

			tempList.clear();
			// Always searches the full list regardless of which department was selected, because
			// the selection is first reset to "全部".
			for (Member member : morMemberList) {
				String name = member.getUser_name();
				// Matches if the raw name contains the key (case-sensitive) or if the getSelling
				// form of the name contains the key, with both sides lowercased using Locale.US so
				// that comparison ignores case.
				if ((name.indexOf(key) != -1)
						|| CharacterParser.getInstance().getSelling(name)
								.toLowerCase(Locale.US)
								.indexOf(key.toLowerCase(Locale.US)) != -1) {
					tempList.add(member);
				}
			}

			mMemberList.clear();
			mMemberList.addAll(tempList);
			mDepartMentMemberAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends analytics page timing in the reverse order of onResume.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(SelectMemberByDepartmentActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(SelectMemberByDepartmentActivity.this);
	}
}
