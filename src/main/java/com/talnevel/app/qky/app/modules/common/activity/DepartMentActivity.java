/*
 * Shows the company's departments in a searchable, letter-indexed list, lets the user pick
 * several, and returns the picks to the caller. onCreate binds the views, reads the preset
 * selection, starts the department request through initData, and attaches adapters that share the
 * activity's lists. The response handler GetDepart later fills those lists in place. Taps on the
 * list or on the horizontal strip of picks keep each item's select flag in step with mGroups, the
 * search box filters the displayed list, and the submit button returns mGroups.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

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

public class DepartMentActivity extends BaseActivity implements
		OnTopIndicatorListener {
	// 标签 index
	private static final int INDEX_WORKER = 0;
	// 设置初始选中的position
	private int mWorkerPositon = 0;

	@ViewInject(R.id.view_department_topindicator)
	private TopTabWidget mTopIndicator;
	@ViewInject(R.id.sticlistview)
	private ListView mDepartListView;
	@ViewInject(R.id.friendsearchQuery)
	private EditText mTextQuery;
	@ViewInject(R.id.friendsearch_clear)
	ImageButton mClearSearch;

	@ViewInject(R.id.zoros_submit_btn)
	private TextView mOkBtn;

	@ViewInject(R.id.yearactivity_letterbardialog_textview)
	private DepartMentLetterBar mSiderBar;

	/**
	 * mWorkerList is what the list adapter displays, mOringeWorkerList keeps every department so a
	 * search can be undone, and mGroups holds the current picks shown in the strip. The adapters
	 * hold these same instances, so the lists are changed in place after creation, never
	 * reassigned.
	 */
	List<SuperDepartMent> mWorkerList;
	List<SuperDepartMent> mOringeWorkerList;
	ArrayList<SuperDepartMent> mGroups;
	/**
	 * Departments selected on entry, taken from the "departlist" extra; GetDepart marks the
	 * matching entries as selected.
	 */
	ArrayList<SuperDepartMent> mDefauList;

	DepartmentAdapter mWorkerAdapter;

	Context mContext;
	CharacterParser mCharacterParser;

	List<Department> mDepartment;
	String departId;
	String companyId;

	Dialog mDialog;

	@ViewInject(R.id.visible_worker_gro_about_zoros_hlv)
	HorizontalListView mSelectedShowView;
	SelectedAboutDepartAdapter mSelectedAboutSomeAdapter;

	public static String SELECTLIST = "selectlist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_department);
		// Must run right after setContentView, because it fills the @ViewInject fields and hooks
		// up the @OnClick methods that the rest of onCreate relies on.
		ViewUtils.inject(this);

		mContext = this;
		mCharacterParser = CharacterParser.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			departId = intent.getStringExtra("departid");
			if (intent.getExtras() != null) {
				mDefauList = (ArrayList<SuperDepartMent>) intent.getExtras()
						.get("departlist");
			}
		}
		// initData only sends the request; the lists stay empty until GetDepart's onSuccess fills
		// them and notifies both adapters.
		initData();
		mDepartment = new ArrayList<Department>();

		mWorkerAdapter = new DepartmentAdapter(mContext,
				R.layout.item_department, mWorkerList, mSiderBar);
		mDepartListView.setAdapter(mWorkerAdapter);

		mSelectedAboutSomeAdapter = new SelectedAboutDepartAdapter(mContext,
				R.layout.view_selected_contact, mGroups);
		mSelectedShowView.setAdapter(mSelectedAboutSomeAdapter);
		mSelectedShowView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SuperDepartMent mSwipeMember = mSelectedAboutSomeAdapter
						.getItem(position);
				// Removing a pick from the strip must also clear its select flag, or the main list
				// would still show it as picked. The strip hides once nothing is left.
				mGroups.remove(mSwipeMember);
				mSelectedAboutSomeAdapter.notifyDataSetChanged();
				if (mGroups.size() == 0) {
					mSelectedShowView.setVisibility(View.GONE);
				}
				mSwipeMember.setSelect(false);
				mWorkerAdapter.notifyDataSetChanged();

				mSelectedAboutSomeAdapter.notifyDataSetChanged();

			}
		});
		// 设置监听事件
		mDepartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SuperDepartMent mSwipeMember = mWorkerAdapter.getItem(position);
				// Items that cannot be checked ignore taps. Otherwise a tap toggles the item: a
				// selected one is unflagged and removed from mGroups, and an unselected one is
				// flagged and appended, so mGroups keeps the order of picking.
				if (mSwipeMember.isCanCheck()) {
					if (mSwipeMember.isSelect()) {
						mGroups.remove(mSwipeMember);
						int size = mGroups.size();
						mSwipeMember.setSelect(false);
					} else {
						mSwipeMember.setSelect(true);
						mGroups.add(mSwipeMember);
						int size = mGroups.size();
					}

					mWorkerAdapter.notifyDataSetChanged();
					mSelectedShowView.setVisibility(mGroups.size() == 0 ? View.GONE : View.VISIBLE);
					mSelectedAboutSomeAdapter.notifyDataSetChanged();
				}
			}
		});

		// 设置右侧触摸监听
		mSiderBar.setListView(mDepartListView);

		// 根据输入框输入值的改变来过滤搜索
		mTextQuery.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String value = s.toString();

				List<SuperDepartMent> filterList = new ArrayList<SuperDepartMent>();
				
				// The filter always scans mOringeWorkerList, never the displayed list, so widening
				// a query after narrowing it still works. Entries with a null name are skipped,
				// and an empty query restores the full list.
				if (!TextUtils.isEmpty(value)) {
					mClearSearch.setVisibility(View.VISIBLE);
					filterList.clear();
					String name;
					for (SuperDepartMent worker : mOringeWorkerList) {
						name = worker.getDepartment().getName();
						if (name == null) continue;

						// A department matches if the typed text occurs in its name, or in its
						// getSelling pinyin compared case-insensitively; for example, typing "AB"
						// matches a department whose pinyin contains "ab".
						if (name.indexOf(value.toString()) != -1
								|| mCharacterParser.getSelling(name)
										.toLowerCase(Locale.US)
										.indexOf(value.toString().toLowerCase(Locale.US)) != -1) {
								filterList.add(worker);
							}
					
					}
					mWorkerList.clear();
					mWorkerList.addAll(filterList);
				} else {
					mClearSearch.setVisibility(View.INVISIBLE);
					mWorkerList.clear();
					mWorkerList.addAll(mOringeWorkerList);
				}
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
	 * 初始化数据
	 */
	private void initData() {
		mOringeWorkerList = new ArrayList<SuperDepartMent>();
		mWorkerList = new ArrayList<SuperDepartMent>();
		mGroups = new ArrayList<SuperDepartMent>();

		getContactList();

		if (mGroups.size() != 0) {
			mSelectedShowView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取部门列表
	 */
	private void getContactList() {
		// The identity list is cached on the application object and is loaded from the database
		// only when it is missing. The ids and listid parameters are each added only when their
		// source is non-null.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if(mQkyApplication.mIdentityList != null &&
				mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
       
		if(mQkyApplication.mIdentityList != null &&
				mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
		}
		
		// mAbRequestParams is inherited rather than declared here. The response goes to GetDepart,
		// which writes straight into this activity's fields.
		mQkyApplication.mQkyHttpConfig.qkyGetDepartList(mAbRequestParams, new GetDepart(this));
	}

	/**
	 * 按首字母排序，首字母相同时按拼音排序
	 */
	final void getOrder() {
		// GetDepart calls this after setting each department's alphabetname. It orders departments
		// by that initial letter, and by the full pinyin of the name when the initials are equal.
		Collections.sort(mDepartment, new Comparator<Department>() {
			@Override
			public int compare(Department o1, Department o2) {
				if (o1.getAlphabetname().compareTo(o2.getAlphabetname()) == 0) {
					return mCharacterParser.getSelling(o1.getName()).compareTo(
							mCharacterParser.getSelling(o2.getName()));
				} else {
					return o1.getAlphabetname().compareTo(o2.getAlphabetname());
				}
			}
		});
	}
	
	
	
	@OnClick(R.id.zoros_submit_btn)
	public void clickTitleRight(View v) {
		Intent intent = new Intent();
		// Returns every current pick, including preset ones that are still selected. The back
		// button instead finishes without setting a result.
		intent.putExtra("mGroups", mGroups);
		setResult(RESULT_OK, intent);

		finish();
	}


	/**
	 * 点击清空按钮
	 * 
	 * @param v
	 */
	@OnClick(R.id.friendsearch_clear)
	public void clickSearchClear(View v) {
		InputMethodManager inputManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the window is not already in the hidden input state and
		// some view has focus, because hideSoftInputFromWindow needs that view's window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// Clearing the text fires onTextChanged with an empty value, which restores the full list
		// and hides this button.
		mTextQuery.getText().clear();
	}

	/**
	 * 点击返回按钮
	 * 
	 * @param v
	 */
	@OnClick(R.id.zoros_back_btn)
	public void clickTitleBack(View v) {
		CommonUtils.hideSoftKeybord(DepartMentActivity.this);
		finish();
	}

	/**
	 * 顶部标签切换的listener
	 */
	@Override
	public void onIndicatorSelected(int index) {

		switch (index) {
		// 如果选择全部员工
		case INDEX_WORKER:
			// Tab 0 resets the search the same way and scrolls back to mWorkerPositon, which stays
			// 0; other indexes do nothing.
			mTextQuery.getText().clear();
			// 隐藏软键盘
			CommonUtils
					.hideSoftKeybord(DepartMentActivity.this);

			mWorkerList.clear();
			mWorkerList.addAll(mOringeWorkerList);

			mWorkerAdapter.notifyDataSetChanged();
			mDepartListView.setSelection(mWorkerPositon);

			break;

		default:

			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause are reported under the same page name that onResume uses, so the
		// Umeng start and end events pair up.
		MobclickAgent.onPageEnd("DepartMentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DepartMentActivity");
		MobclickAgent.onResume(this);
	}
}
