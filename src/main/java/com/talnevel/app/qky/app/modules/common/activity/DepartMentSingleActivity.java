/*
 * Shows a searchable, letter-indexed list of departments fetched from the server and returns the
 * one the user taps. onCreate reads the caller's "departid" and "departlist" extras, creates the
 * lists in initData and binds them to adapters. GetDepart then fills those lists: it gives each
 * department a pinyin initial, sorts them, moves the parent_id "0" department to the top and marks
 * preselected entries. mOringeWorkerList keeps the full set, while mWorkerList is the displayed
 * subset that the search watcher and onIndicatorSelected rebuild from it.
 */
package com.talnevel.app.qky.app.modules.common.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.view.TopTabWidget;
import com.talnevel.app.qky.app.frame.view.TopTabWidget.OnTopIndicatorListener;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.department.Department;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.adapter.DepartmentAdapter;
import com.talnevel.app.qky.app.modules.common.adapter.SelectedAboutDepartAdapter;
import com.talnevel.app.qky.app.modules.common.view.DepartMentLetterBar;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.talnevel.app.qky.core.widget.view.HorizontalListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** 
 * 类说明： 部门选择界面
 */
public class DepartMentSingleActivity extends BaseActivity implements
		OnTopIndicatorListener {

	Context mContext;

	@ViewInject(R.id.depart_list)
	private ListView mDepartListView;

	@ViewInject(R.id.sider_bar)
	private DepartMentLetterBar mSiderBar;

	@ViewInject(R.id.top_menu)
	private TopTabWidget mTopIndicator;

	/**
	 * The only tab index onIndicatorSelected handles; it is also the start value of
	 * mWorkerPositon.
	 */
	private static final int INDEX_WORKER = 0;

	// 右键确定
	@ViewInject(R.id.title_end_tv)
	private TextView mOkText;

	@ViewInject(R.id.title_end_tv)
	private TextView mOkBtn;

	@ViewInject(R.id.text_query)
	private EditText mTextQuery;

	@ViewInject(R.id.clear_search)
	ImageButton mClearSearch;

	/**
	 * Rows shown by mWorkerAdapter, which is built with this instance; the code only clears and
	 * refills it in place and never reassigns it.
	 */
	List<SuperDepartMent> mWorkerList;

	/**
	 * Full unfiltered department list, the source for search results and for resets.
	 */
	List<SuperDepartMent> mOringeWorkerList;

	private int mWorkerPositon = INDEX_WORKER;

	DepartmentAdapter mWorkerAdapter;

	@ViewInject(R.id.selected_show_lv)
	private HorizontalListView mSelectedShowView;

	public static String SELECTLIST = "selectlist";

	/**
	 * Departments marked selected; shown in the horizontal strip and returned by clickTitleRight.
	 */
	ArrayList<SuperDepartMent> mGroups;

	SelectedAboutDepartAdapter mSelectedAboutSomeAdapter;

	CharacterParser mCharacterParser;

	List<Department> mDepartment;

	/**
	 * departid of the department whose parent_id is "0", used to preselect that row when departId
	 * is "0".
	 */
	String companyId;

	Dialog mDialog;

	String departId;

	/**
	 * Entries from the "departlist" extra; a department with the same departid and isDepartment()
	 * set starts selected.
	 */
	ArrayList<SuperDepartMent> mDefauList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addr_list);
		// 初始化除了网络之外的工作
		ViewUtils.inject(this);
		mContext = DepartMentSingleActivity.this;
		// 中文转换拼音首字符
		mCharacterParser = CharacterParser.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			departId = intent.getStringExtra("departid");
			if (intent.getExtras() != null) {
				// Unchecked cast; if the extra is absent this stays null and preselection matching
				// is skipped.
				mDefauList = (ArrayList<SuperDepartMent>) intent.getExtras()
						.get("departlist");
			}
		}
		mOkText.setVisibility(View.INVISIBLE);
		// Must run before the adapters below are built, because they are created with mWorkerList
		// and mGroups.
		initData();
		// 全部部门
		mDepartment = new ArrayList<Department>();
		// 初始化列表
		mWorkerAdapter = new DepartmentAdapter(mContext,
				R.layout.item_address_list, mWorkerList, mSiderBar);
		// 设置列表适配器
		mDepartListView.setAdapter(mWorkerAdapter);
		mSelectedAboutSomeAdapter = new SelectedAboutDepartAdapter(mContext,
				R.layout.some_people_detail_item, mGroups);
		mSelectedShowView.setAdapter(mSelectedAboutSomeAdapter);
		// 部门单击事件
		mDepartListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter is backed by the possibly filtered mWorkerList, so a position maps
				// to the filtered row, not to mOringeWorkerList.
				SuperDepartMent item = mWorkerAdapter.getItem(position);
				Intent intent = new Intent();
				// Passing the item as an extra requires SuperDepartMent to be Serializable or
				// Parcelable.
				intent.putExtra("member", item);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// 右侧字母
		mSiderBar.setListView(mDepartListView);
		mTextQuery.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke and recomputes the whole result from the unfiltered
				// list.
				String filterStr = s.toString();
				List<SuperDepartMent> filterDateList = new ArrayList<SuperDepartMent>();
				if (!TextUtils.isEmpty(filterStr)) {
					mClearSearch.setVisibility(View.VISIBLE);
					filterDateList.clear();
					// 查询中所有部门
					for (SuperDepartMent org : mOringeWorkerList) {
						// 按部门名称 或 部门名称的拼音匹配
						String name = org.getDepartment().getName();
						if (name == null) continue;
						// A raw-name match is case-sensitive; the pinyin match lowercases both
						// sides, so the query "AB" matches a name whose getSelling result contains
						// "ab".
						if (name.indexOf(filterStr) != -1
								|| mCharacterParser.getSelling(name)
										.toLowerCase(Locale.US)
										.indexOf(filterStr.toLowerCase(Locale.US)) != -1) {
							filterDateList.add(org);
						}
					}
					// 设置查询数据
					mWorkerList.clear();
					mWorkerList.addAll(filterDateList);

				} else {
					// An empty query restores the full list and hides the clear button.
					mClearSearch.setVisibility(View.INVISIBLE);
					// 全部部门
					mWorkerList.clear();
					mWorkerList.addAll(mOringeWorkerList);
				}
				// 刷新数据
				mWorkerAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 清空搜索按钮点击事件
	 * 
	 * @param v
	 *            按钮view
	 */
	@OnClick(R.id.clear_search)
	public void clickSearchClear(View v) {
		InputMethodManager mInputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the window's soft input mode is not state-hidden and a view
		// has focus, since the window token comes from the focused view.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				mInputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Clearing the text fires onTextChanged with an empty string, which restores the full
		// list.
		mTextQuery.getText().clear();
	}

	@OnClick(R.id.title_back_iv)
	public void clickTitleBack(View v) {
		CommonUtils.hideSoftKeybord(DepartMentSingleActivity.this);
		finish();
	}

	@OnClick(R.id.title_end_tv)
	public void clickTitleRight(View v) {
		Intent intent = new Intent();
		intent.putExtra("mGroups", mGroups);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initData() {
		mOringeWorkerList = new ArrayList<SuperDepartMent>();
		mWorkerList = new ArrayList<SuperDepartMent>();
		mGroups = new ArrayList<SuperDepartMent>();
		getContactList();

		// Checked right after the request is issued; mGroups grows only inside
		// GetDepart.onSuccess, so the strip shows here only if that callback has already run.
		if (mGroups.size() != 0) {
			mSelectedShowView.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 部门数据请求
	 */
	private void getContactList() {
		// Loads the identity list from the local database once and caches it on the application
		// object for later calls.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(DepartMentSingleActivity.this);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// Each parameter is added only when its part of the identity list exists;
			// mAbRequestParams comes from BaseActivity.
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDepartList(mAbRequestParams,
				new GetDepart());
	}

	class GetDepart extends AbStringHttpResponseListener {

		@Override
		public void onStart() {
			// Reuses a single progress dialog across requests and shows it only if it is not
			// already visible.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"\u52a0\u8f7d\u4e2d...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject resultObject = JSON.parseObject(content);
			if (resultObject != null) {
				String code = resultObject.getString("code");
				// Code "0" shows the server message and leaves the lists as they are; code "1"
				// rebuilds them.
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							resultObject.getString("msg"));
				} else if ("1".equals(code)) {
					// A null parse result is replaced by an empty list, so the loops below run
					// zero times.
					mDepartment = JSONObject.parseArray(
							resultObject.getString("list"), Department.class);
					if (mDepartment == null) {
						mDepartment = new ArrayList<Department>();
					}
					for (int i = 0; i < mDepartment.size(); i++) {
						Department depart = mDepartment.get(i);
						// 汉字转换成拼音
						if (depart.getName() != null
								&& depart.getName().length() > 0) {
							String pinyin = mCharacterParser.getSelling(depart
									.getName());
							// The section letter is the uppercased first pinyin character; a null
							// or empty name gets "#".
							String sortString = pinyin.substring(0, 1)
									.toUpperCase(Locale.US);
							depart.setAlphabetname(sortString);

						} else {
							// 名称为空时归为#
							depart.setAlphabetname("#");
						}
					}

					// Sorting happens before the company row is moved, so that row ends up first
					// whatever its letter.
					getOrder();

					for (int j = 0; j < mDepartment.size(); j++) {
						// Only the first department with parent_id "0" is moved. If it sits at
						// index 5 after sorting, it is removed there and reinserted at index 0,
						// shifting indexes 0 to 4 down by one. It also gets a fixed name and the
						// letter "#".
						if ("0".equals(mDepartment.get(j).getParent_id())) {
							Department depart = mDepartment.get(j);
							companyId = mDepartment.get(j).getDepartid();
							mDepartment.remove(j);
							depart.setName("\u5168\u516c\u53f8");
							depart.setAlphabetname("#");
							mDepartment.add(0, depart);
							break;
						}
					}

					for (int i = 0; i < mDepartment.size(); i++) {
						SuperDepartMent mWorker = new SuperDepartMent();
						mWorker.setDepartment(mDepartment.get(i));
						mWorker.setDepartment(true);
						// The inner loop stops at the first matching default entry, so a
						// department is added to mGroups at most once by this step.
						if (mDefauList != null) {
							for (int k = 0; k < mDefauList.size(); k++) {
								if (mDefauList.get(k).getDepartment()
										.getDepartid()
										.equals(mWorker.getDepartment().getDepartid())
										&& mDefauList.get(k).isDepartment()) {
									mWorker.setSelect(true);
									mGroups.add(mWorker);
									k--;
									break;
								}
							}
						}
						mWorkerList.add(mWorker);
					}
				}
				// Runs for every parsed response, after mWorkerList is built, so it snapshots the
				// displayed rows as the full list.
				mOringeWorkerList.addAll(mWorkerList);
				// 部门id为0时默认选中全公司
				for (int i = 0; i < mOringeWorkerList.size(); i++) {
					// When the caller passed departid "0", the company row is marked selected and
					// added to mGroups.
					if ("0".equals(departId)
							&& companyId != null
							&& companyId.equals(mOringeWorkerList.get(i)
									.getDepartment().getDepartid())) {
						mOringeWorkerList.get(i).setSelect(true);
						mGroups.add(mOringeWorkerList.get(i));
						break;
					}
				}
				// 刷新列表
				mWorkerAdapter.notifyDataSetChanged();
				mSelectedAboutSomeAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {

		}

		@Override
		public void onFinish() {
			// Dismiss errors are swallowed so that onFinish never throws.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 按首字母及拼音排序
	 * 
	 */

	final void getOrder() {
		// 排序
		Collections.sort(mDepartment, new Comparator<Department>() {
			@Override
			public int compare(Department a, Department b) {
				// Orders by section letter first, then by full pinyin. "#" (0x23) sorts before "A"
				// (0x41), so unnamed departments come ahead of lettered ones.
				if (a.getAlphabetname().compareTo(b.getAlphabetname()) == 0) {
					return mCharacterParser.getSelling(a.getName()).compareTo(
							mCharacterParser.getSelling(b.getName()));
				} else {
					return a.getAlphabetname().compareTo(b.getAlphabetname());
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the page-start call in onResume for analytics page tracking.
		MobclickAgent.onPageEnd("DepartMentSingleActivity");
		// 友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DepartMentSingleActivity");
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onIndicatorSelected(int index) {
		switch (index) {
		case INDEX_WORKER:
			// 清空查询框
			mTextQuery.getText().clear();
			// 收缩键盘
			CommonUtils.hideSoftKeybord(DepartMentSingleActivity.this);
			// 显示全部部门
			mWorkerList.clear();
			mWorkerList.addAll(mOringeWorkerList);
			mWorkerAdapter.notifyDataSetChanged();
			// 设置列表索引为记录位
			mDepartListView.setSelection(mWorkerPositon);
			break;
		}
	}

}
