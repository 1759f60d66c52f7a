/*
 * Hosts the task screen: two list fragments (unfinished and finished tasks) in one container, a
 * top tab widget that picks which one is shown, a search box, and a title popup that picks one of
 * three list types. Every action reaches the fragments by looking them up in the FragmentManager
 * by the tags "TaskUnfinishFragment" and "TaskFinishFragment", so those strings must match
 * everywhere. Type changes and clearing the search go to both fragments, while a search goes only
 * to the fragment at mIndex. onCreate must set mFragmentManager before initFragment, and onResume
 * re-applies the current tab each time the screen returns.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.view.TopTabWidget;
import com.talnevel.app.qky.app.frame.view.TopTabWidget.OnTopIndicatorListener;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.office.task.fragment.TaskFinishFragment;
import com.talnevel.app.qky.app.modules.office.task.fragment.TaskUnfinishFragment;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * ClassName: MainTaskActivity
 * 
 * @Description: 任务
 * 
 */
public class MainTaskActivity extends BaseActivity implements
		OnTopIndicatorListener {
	private static final String TAG = "MainTaskActivity";
	// 列表参数
	/**
	 * 我负责的
	 */
	public static final String TASK_RESPONSE = "1";
	/**
	 * 我分配的
	 */
	public static final String TASK_DISTRIBUTION = "2";
	/**
	 * 我参与的 *
	 */
	public static final String TASK_ATTENDER = "3";

	// 列表参数END

	// 列表标记
	public static final String TASK_LIST_LABEL = "list";// 任务列表
	// 超期任务
	public static final String TASK_OVERTIME_LIST_LABEL = "outofdatelist";
	// 共同负责人任务
	public static final String TASK_LIST_DUTYPATENER = "dutypartner";
	// 列表标记END

	public static final String TASK_Response_UNFINISH_COUNT_LABEL = "myresponsible";
	public static final String TASK_DISTRIBUTION_UNFINISH_COUNT_LABEL = "mydistribution";
	public static final String TASK_ATTEND_UNFINISH_COUNT_LABEL = "myparticipate";

	/**
	 * Tab indexes passed by the tab widget to onIndicatorSelected and kept in mIndex: 0 is the
	 * unfinished list and 1 is the finished list.
	 */
	private static final int TASK_UNFINISH = 0;
	private static final int TASK_FINISH = 1;

	protected boolean isAddTask = false;
	/** 切换TAB */
	@ViewInject(R.id.tasks_tab_indicator)
	private TopTabWidget mTopIndicator;

	@ViewInject(R.id.quick_add_panel)
	private LinearLayout mLinear;
	/* 搜索框 */
	@ViewInject(R.id.query_edit_text)
	private EditText mQueryText;
	@ViewInject(R.id.search_clean)
	ImageButton mSearchClear;
	@ViewInject(R.id.search_linearlayout)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.search_img)
	private ImageView mSearchImage;

	@ViewInject(R.id.layout_img)
	RelativeLayout mImage;

	@ViewInject(R.id.top_layout_titile)
	private LinearLayout mTitleLayout;

	@ViewInject(R.id.img_add_customer)
	ImageView mCustomTitleImage;

	private Context mContext;

	private TaskUnfinishFragment mTaskUnfinishFragment;
	private TaskFinishFragment mTaskFinishFragment;

	FragmentManager mFragmentManager;

	@ViewInject(R.id.top_title)
	TextView mTitleTextView;

	/**
	 * Request code for CreateTaskActivity; onActivityResult handles only this code and passes any
	 * other code to the superclass.
	 */
	protected static final int CREATE_TASK = 0;

	/**
	 * Titles of the three list types in popup order; position p in this list becomes type
	 * parameter p + 1 sent to the fragments.
	 */
	private List<String> mTitleList;

	/**
	 * Popup row to highlight; it is kept here because clickTitle builds a new adapter on every
	 * click.
	 */
	int mTypeSeclectItem = 0;
	private PopupWindow mPopWindow;

	TitlePopwindowAdapter mTitlePopwindowAdapter;
	/**
	 * Index of the visible tab; it chooses which fragment clickSearch targets, and onResume
	 * re-applies it.
	 */
	private int mIndex = 0;

	private MainTaskActivity mActivity;

	// 初始化Fragment
	private void initFragment() {
		// 先移除重建时恢复的旧页面，免得与新加的重叠
		for (String tag : new String[] { "TaskUnfinishFragment", "TaskFinishFragment" }) {
			// A fragment found under one of these tags means the activity was rebuilt from saved
			// state.
			android.support.v4.app.Fragment old = mFragmentManager.findFragmentByTag(tag);
			if (old != null) {
				mFragmentManager.beginTransaction().remove(old).commit();
			}
		}
		// Both fragments go into the same container in separate transactions, so both are visible
		// until onResume calls onIndicatorSelected, which hides one of them.
		mTaskUnfinishFragment = new TaskUnfinishFragment();
		mFragmentManager
				.beginTransaction()
				.add(R.id.task_tab_content, mTaskUnfinishFragment,
						"TaskUnfinishFragment").commit();

		mTaskFinishFragment = new TaskFinishFragment();
		mFragmentManager
				.beginTransaction()
				.add(R.id.task_tab_content, mTaskFinishFragment,
						"TaskFinishFragment").commit();
	}

	private void initList() {
		mTitleList = new ArrayList<String>();
		mTitleList.add(getResources().getString(R.string.task_tab_title1));
		mTitleList.add(getResources().getString(R.string.task_tab_title2));
		mTitleList.add(getResources().getString(R.string.task_tab_title3));
	}

	// 清空搜索内容
	final void clearSearch() {
		// Resets the key on both fragments whatever tab is showing, so the other tab does not keep
		// a filtered list; a fragment not found by its tag is skipped.
		FragmentManager fragmentManager = mFragmentManager;
		TaskUnfinishFragment taskUnfinishFragment = (TaskUnfinishFragment) fragmentManager
				.findFragmentByTag("TaskUnfinishFragment");
		if (taskUnfinishFragment != null) {
			taskUnfinishFragment.setmSearchKey("");
			taskUnfinishFragment.clearSearch();
		}

		TaskFinishFragment taskFinishFragment = (TaskFinishFragment) fragmentManager
				.findFragmentByTag("TaskFinishFragment");
		if (taskFinishFragment != null) {
			taskFinishFragment.setmSearchKey("");
			taskFinishFragment.clearSearch();
		}
	}

	@OnClick(R.id.top_add)
	public void clickAdd(View view) {
		// The result comes back through onActivityResult under CREATE_TASK.
		startActivityForResult(
				new Intent(mActivity, CreateTaskActivity.class), CREATE_TASK);
		isAddTask = true;
	}

	@OnClick(R.id.top_back)
	public void clickBack(View view) {
		this.finish();
	}

	// 清空搜索内容
	@OnClick(R.id.search_clean)
	public void clickClearSearch(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the window is not already set to hidden and some view has
		// focus, because the window token is taken from that view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// When the field had text, clearing it also fires onTextChanged with empty text, and that
		// path calls clearSearch as well.
		mQueryText.getText().clear();
		clearSearch();
	}

	// 搜索任务
	@OnClick(R.id.search_linearlayout)
	public void clickSearch(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		String searchKey = mQueryText.getText().toString();
		// Empty input does nothing. Otherwise the key goes only to the fragment of the current
		// tab; for example, mIndex 1 sends it to the finished list.
		if (!TextUtils.isEmpty(searchKey)) {
			FragmentManager fragmentManager = mFragmentManager;
			switch (mIndex) {
			case TASK_UNFINISH:
				TaskUnfinishFragment taskUnfinishFragment = (TaskUnfinishFragment) fragmentManager
						.findFragmentByTag("TaskUnfinishFragment");
				if (taskUnfinishFragment != null) {
					taskUnfinishFragment.setmSearchKey(searchKey);
					taskUnfinishFragment.searchTask();
				}

				break;
			case TASK_FINISH:
				TaskFinishFragment taskFinishFragment = (TaskFinishFragment) fragmentManager
						.findFragmentByTag("TaskFinishFragment");
				if (taskFinishFragment != null) {
					taskFinishFragment.setmSearchKey(searchKey);
					taskFinishFragment.searchTask();
				}
				break;
			}
		}
	}

	@OnClick(R.id.layout_add_customer)
	public void clickTitle(View v) {
		// The arrow points up while the popup is open, and the dismiss listener below sets it
		// back.
		mCustomTitleImage.setImageResource(R.drawable.share_icon_up_arrow);
		View contentView = View.inflate(mContext,
				R.layout.title_lable_pop_view, null);
		final ListView listView = (ListView) contentView
				.findViewById(R.id.customer_popwindow_listview);

		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.title_lable_pop_item, mTitleList);

		listView.setAdapter(mTitlePopwindowAdapter);

		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position,
					long id) {
				// Picking a type first clears any search on both lists. It then sends position + 1
				// as the type, so the second row gives type 2, and reloads each list.
				clearSearch();
				FragmentManager fragmentManager = mFragmentManager;
				TaskUnfinishFragment taskUnfinishFragment = (TaskUnfinishFragment) fragmentManager
						.findFragmentByTag("TaskUnfinishFragment");
				if (taskUnfinishFragment != null) {
					taskUnfinishFragment
							.setmTypeParams(position + 1);
					taskUnfinishFragment.refreshList();
				}

				TaskFinishFragment taskFinishFragment = (TaskFinishFragment) fragmentManager
						.findFragmentByTag("TaskFinishFragment");
				if (taskFinishFragment != null) {
					taskFinishFragment.setmTypeParams(position + 1);
					taskFinishFragment.refreshList();
				}

				mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter
						.getItem(position));
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				mTypeSeclectItem = position;
				dimissPopupWindow();
			}
		});
		AbViewUtil.measureView(contentView);
		// The popup width is the measured content width plus 35dp. offsetWidth centres the popup
		// under the title bar: a 300px title and a 200px popup give an offset of 50px. The -12dp y
		// offset lifts the popup over the title's lower edge.
		int mPopWindow_width = contentView.getMeasuredWidth()
				+ DensityUtil.dip2px(mContext, 35.0f);
		mPopWindow = new PopupWindow(contentView, mPopWindow_width,
				LayoutParams.WRAP_CONTENT);
		int offsetWidth = (mTitleLayout.getMeasuredWidth() - mPopWindow_width) / 2;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.pop_back_ground));
		// Focusable and outside-touchable let a tap outside or the back key dismiss the popup, and
		// dismissal runs the arrow reset.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mTitleLayout, offsetWidth,
				-DensityUtil.dip2px(mContext, 12.0f));

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCustomTitleImage.setImageResource(R.drawable.title_arrow);
			}
		});
	}

	protected void dimissPopupWindow() {
		// The field is cleared after dismissal; clickTitle creates a new popup on each click
		// anyway.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/** 可搜索 */
	final void setQueryBtnEnable() {
		// The text watcher calls this and setQueryBtnUnEnable to match the search button to
		// whether the field holds text.
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.search_layout_text_normal));
		mSearchImage.setImageResource(R.drawable.phone_search_btn_icon_normal);
	}

	/** 不可搜索 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.common_view_bg));
		mSearchImage.setImageResource(R.drawable.phone_search_btn_icon_disable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CREATE_TASK:
			// After a task is created, the screen switches to the second list type (title index 1,
			// sent as type 2) and clears the search. It sets that type on both fragments but does
			// not reload them here; mIndex 0 makes the following onResume show the unfinished tab.
			if (resultCode == RESULT_OK) {
				mIndex = 0;
				mTitleTextView.setText(mTitleList.get(1));
				mTypeSeclectItem = 1;
				// Also writes type "2" into the request parameters held by the base class.
				mAbRequestParams.put("type", "2");
				clearSearch();
				FragmentManager fragmentManager = mFragmentManager;
				TaskUnfinishFragment taskUnfinishFragment = (TaskUnfinishFragment) fragmentManager
						.findFragmentByTag("TaskUnfinishFragment");
				if (taskUnfinishFragment != null) {
					taskUnfinishFragment.setmTypeParams(2);
				}
				TaskFinishFragment taskFinishFragment = (TaskFinishFragment) fragmentManager
						.findFragmentByTag("TaskFinishFragment");
				if (taskFinishFragment != null) {
					taskFinishFragment.setmTypeParams(2);
				}

			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasks_index);
		ViewUtils.inject(this);
		mActivity = this;
		AbLogUtil.i(mActivity, "onCreate");
		mContext = this;
		// The guide overlay mImage stays shown until its first tap, which stores isFirstTask as
		// false in the "share" preferences so later launches skip it.
		final SharedPreferences mSharedPreferences = getSharedPreferences(
				"share", Context.MODE_PRIVATE);
		boolean isFirst = mSharedPreferences.getBoolean("isFirstTask", true);
		final SharedPreferences.Editor editor = mSharedPreferences.edit();
		if (isFirst) {
			mImage.setVisibility(View.VISIBLE);
			mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mImage.setVisibility(View.GONE);
					editor.putBoolean("isFirstTask", false);
					editor.commit();
				}
			});
		}
		mTopIndicator.setOnTopIndicatorListener(this);
		initList();

		// initFragment uses mFragmentManager, so this must be set first.
		mFragmentManager = getSupportFragmentManager();
		initFragment();

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count,
					int after) {
				// beforeTextChanged gets the text as it was before the edit, and onTextChanged
				// below sets the state for the new text. Only onTextChanged also clears the search
				// when the field becomes empty.
				if (TextUtils
						.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);

					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void onTextChanged(CharSequence s,
					int start, int before,
					int count) {
				if (TextUtils
						.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);

					setQueryBtnUnEnable();
					clearSearch();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onIndicatorSelected(int index) {
		this.mIndex = index;
		// Hides every existing fragment, then shows or adds the one for this index in the same
		// transaction. An index other than 0 or 1 leaves both hidden.
		FragmentTransaction transaction = mFragmentManager
				.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case TASK_UNFINISH:
			if (mTaskUnfinishFragment == null) {
				mTaskUnfinishFragment = new TaskUnfinishFragment();
				transaction
						.add(R.id.task_tab_content, mTaskUnfinishFragment,
								"TaskUnfinishFragment");
				break;
			}
			transaction.show(mTaskUnfinishFragment);
			break;
		case TASK_FINISH:
			if (this.mTaskFinishFragment == null) {
				this.mTaskFinishFragment = new TaskFinishFragment();
				transaction.add(R.id.task_tab_content,
						this.mTaskUnfinishFragment, "TaskFinishFragment");
				break;
			}
			transaction.show(this.mTaskFinishFragment);
			break;
		default:
			break;
		}
		// Allowing state loss lets this commit run even after the activity has saved its state.
		transaction.commitAllowingStateLoss();
	}

	/*** 隐藏所有Fragment */
	private void hideFragments(
			android.support.v4.app.FragmentTransaction mFragmentTransaction) {
		// The null checks let this run before either fragment exists.
		if (mTaskUnfinishFragment != null)
			mFragmentTransaction.hide(mTaskUnfinishFragment);
		if (mTaskFinishFragment != null)
			mFragmentTransaction.hide(mTaskFinishFragment);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AbLogUtil.i(mActivity, "onPause");
		// Umeng page tracking; onPause ends the page that onResume starts under the same name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainTaskActivity"); // 统计页面
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the saved tab on every return, which hides whichever extra fragment
		// initFragment left visible. It then moves the tab widget to the same index.
		onIndicatorSelected(mIndex);
		mTopIndicator.setTabsDisplay(mContext, mIndex);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainTaskActivity"); // 统计页面
		MobclickAgent.onEvent(mActivity, "MainTaskActivity"); // 开启

	};

	@Override
	protected void onStop() {
		super.onStop();
	}
}
