/*
 * Runs a company search screen that shows saved search terms while idle and a paged,
 * pull-to-refresh result list once a keyword is searched. Past terms live in SharedPreferences as
 * one comma-joined string, newest first and capped at MAX_SEARCH_HISTORY_NUM, and
 * LoadSearchHistory rebuilds the visible history list from that string. A search, started from the
 * button or a history row, puts "kword" into the inherited request params and starts a header
 * refresh. onHeaderRefresh and onFooterLoad then send the request for page 1 or the next page.
 * SearchCompanyListener merges each parsed page into mTempCompanyList and copies it into
 * mCompanyList, which backs the result adapter. It winds mCurrentPage back when a page fails or
 * brings nothing.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.global.AbAppConfig;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.modules.company.adapter.CompanySearchAdapter;
import com.talnevel.app.qky.app.modules.company.adapter.SearchHistoryAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CompanySearchActivity extends BaseActivity implements OnFooterLoadListener, OnHeaderRefreshListener {
	/**
	 * Used both as the analytics page name and as a log tag.
	 */
	private static final String TAG = "CompanySearchActivity";
	// 公司搜索历史记录列表
	private List<String> mSearchHistoryList;
	// 公司搜索历史记录适配器
	SearchHistoryAdapter mSearchHistoryAdapter;
	// 需要显示的公司列表
	List<Company> mCompanyList;
	// 从服务端加载的公司列表
	List<Company> mServerCompanyList;
	// 搜索出来的公司列表
	List<Company> mTempCompanyList;
	// 公司列表适配器
	CompanySearchAdapter mCompanySearchAdapter;

	/**
	 * Set to the activity itself in onCreate, before any adapter or dialog uses it.
	 */
	Context mContext;
	// 本地搜索历史记录最大数量
	private static int MAX_SEARCH_HISTORY_NUM = 10;
	// 搜索历史记录本地缓存
	private static final String COMPANY_SEARCH_HISTORY = "company_search_history";
	/** 搜索的历史记录 **/
	String mSearchHistory;

	SharedPreferences mSharedPreferences;

	// 标记当前页数
	int mCurrentPage = 1;

	/**
	 * Injected fields stay null until ViewUtils.inject runs in onCreate.
	 */
	@ViewInject(R.id.company_search_query_btn)
	private TextView mQueryBtn;

	@ViewInject(R.id.search_histroy_listview)
	private ListView mSearchHistroyListView;

	@ViewInject(R.id.company_list)
	private ListView mListView;

	@ViewInject(R.id.search_query)
	EditText mQueryText;

	@ViewInject(R.id.search_img_delete)
	ImageButton mSearchClear;

	/** 刷新加载视图 **/
	AbPullToRefreshView mAbPullToRefreshView = null;

	@ViewInject(R.id.company_search_list_layout)
	LinearLayout mSearchListLayout;

	/**
	 * Splits mSearchHistory on commas and skips empty pieces and repeats, keeping their order. It
	 * stops at MAX_SEARCH_HISTORY_NUM entries, so "b,,a,b" gives [b, a]. An empty history just
	 * empties the list. Every path notifies the adapter.
	 */
	final void LoadSearchHistory() {
		if (!TextUtils.isEmpty(mSearchHistory)) {
			String listStrings[] = mSearchHistory.split(",");
			// Despite its name, isEmpty is set when the piece is already in the list.
			boolean isEmpty = false;
			mSearchHistoryList.clear();
			for (int i = 0; i < listStrings.length; i++) {
				isEmpty = false;
				if (TextUtils.isEmpty(listStrings[i])) {
					continue;
				} else {
					for (int j = 0; j < mSearchHistoryList.size(); j++) {
						if (listStrings[i].equals(mSearchHistoryList.get(j))) {
							isEmpty = true;
							break;
						}
					}
					if (!isEmpty) {
						mSearchHistoryList.add(listStrings[i]);
						// Once the list holds the maximum, the remaining pieces are ignored and
						// the method returns after notifying.
						if (mSearchHistoryList.size() < MAX_SEARCH_HISTORY_NUM) {

						} else {
							mSearchHistoryAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}

			mSearchHistoryAdapter.notifyDataSetChanged();
		} else {
			mSearchHistoryList.clear();
			mSearchHistoryAdapter.notifyDataSetChanged();
		}
	}

	final void setQueryBtnEnable() {
		mQueryBtn.setEnabled(true);
		mQueryBtn.setBackgroundResource(R.drawable.button_red);
	}

	final void setQueryBtnUnEnable() {
		mQueryBtn.setEnabled(false);
		mQueryBtn.setBackgroundResource(R.drawable.button_grayish);
	}

	/**
	 * Asks for confirmation first. OK stores an empty history and reloads, which empties the list.
	 */
	@OnClick(R.id.company_search_clear_history)
	@SuppressLint("InflateParams")
	public void clickClearHistory(View v) {
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle, null);
		TextView textTitle = (TextView) layout.findViewById(R.id.dialog_title);
		TextView textOk = (TextView) layout.findViewById(R.id.dialog_ok);
		TextView textCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
		textTitle.setText(R.string.delete_search_history_notify);

		Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		textOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				mSearchHistory = "";
				editor.putString(COMPANY_SEARCH_HISTORY, mSearchHistory);
				// The in-memory field is cleared before reloading, because LoadSearchHistory reads
				// the field, not preferences.
				editor.commit();
				LoadSearchHistory();
				dialog.dismiss();
			}

		});
		textCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 清除搜索框内容
	@OnClick(R.id.search_img_delete)
	public void clickClearSearch(View v) {
		// Returns to the history view and hides the result list.
		CommonUtils.hideSoftKeybord(this);
		mQueryText.getText().clear();
		mSearchListLayout.setVisibility(View.VISIBLE);
		mAbPullToRefreshView.setVisibility(View.GONE);
	}

	// 启动搜索
	@OnClick(R.id.company_search_query_btn)
	public void clickSearchView(View v) {
		String searchString = mQueryText.getText().toString();
		// An empty query does nothing. The text watcher also keeps the button disabled then.
		if (TextUtils.isEmpty(searchString)) {

		} else {
			CommonUtils.hideSoftKeybord(this);
			mSearchListLayout.setVisibility(View.GONE);
			mAbPullToRefreshView.setVisibility(View.VISIBLE);
			// The keyword is stored before the refresh starts, so the request built in
			// onHeaderRefresh carries it.
			mAbRequestParams.put("kword", searchString);
			mAbPullToRefreshView.headerRefreshing();

			SharedPreferences.Editor editor = mSharedPreferences.edit();
			// Keeps the non-empty pieces, drops an earlier copy of this term, puts the term first,
			// and keeps the first MAX_SEARCH_HISTORY_NUM. History "a,b,c" plus a search for "b"
			// becomes "b,a,c". With ten stored terms, a new one pushes out the last.
			if (!TextUtils.isEmpty(mSearchHistory)) {
				String listStrings[] = mSearchHistory.split(",");
				List<String> strings = new ArrayList<String>();
				for (int i = 0; i < listStrings.length; i++) {
					if (TextUtils.isEmpty(listStrings[i])) {
						continue;
					} else {
						strings.add(listStrings[i]);
					}
				}
				for (int i = 0; i < strings.size(); i++) {
					if (searchString.equals(strings.get(i))) {
						strings.remove(i);
						break;
					}
				}
				strings.add(0, searchString);

				int size = Math.min(MAX_SEARCH_HISTORY_NUM, strings.size());
				StringBuffer sBuffer = new StringBuffer("");
				for (int i = 0; i < size; i++) {
					sBuffer.append(strings.get(i)).append(",");
				}
				// strings always holds at least the new term, so a trailing comma is there to
				// remove.
				sBuffer.deleteCharAt(sBuffer.length() - 1);
				mSearchHistory = sBuffer.toString();
				editor.putString(COMPANY_SEARCH_HISTORY, mSearchHistory);
			} else {
				// With no history, the single term becomes the whole string.
				mSearchHistory = mQueryText.getText().toString();
				editor.putString(COMPANY_SEARCH_HISTORY, mSearchHistory);
			}

			editor.commit();

			LoadSearchHistory();
		}
	}

	// 返回
	@OnClick(2131230885)
	public void clickTitleback(View v) {
		CommonUtils.hideSoftKeybord(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before injection finds views. Preferences and the adapter must
		// exist before LoadSearchHistory, which reads the one and notifies the other.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_search);
		ViewUtils.inject(this);
		mContext = this;
		// The query button stays disabled until the text watcher sees input.
		setQueryBtnUnEnable();
		mSharedPreferences = getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
		mSearchHistory = mSharedPreferences.getString(COMPANY_SEARCH_HISTORY, "");

		mSearchHistoryList = new ArrayList<String>();
		mSearchHistoryAdapter = new SearchHistoryAdapter(mContext, R.layout.item_search_history, mSearchHistoryList);
		mSearchHistroyListView.setAdapter(mSearchHistoryAdapter);
		LoadSearchHistory();

		// 延迟弹出软键盘
		Timer timer = new Timer();
		// Shows the keyboard for the query box 300 ms after creation. The task runs on the timer's
		// thread and cancels the timer after its single run.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mQueryText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mQueryText, InputMethodManager.SHOW_FORCED);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				timer.cancel();
			}
		}, 300);

		// Looked up by id rather than injected. The click handlers rely on it being set here.
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.search_pull_refresh_view);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// mTempCompanyList collects the pages loaded so far, and mCompanyList is the copy the
		// adapter displays.
		mCompanyList = new ArrayList<Company>();
		mTempCompanyList = new ArrayList<Company>();
		mCompanySearchAdapter = new CompanySearchAdapter(mContext, R.layout.item_company, mCompanyList);
		mListView.setAdapter(mCompanySearchAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap at position 0 opens nothing. Other rows pass their Company to the detail
				// screen under the extra "company".
				if (position == 0) {

				} else {
					Company company = mCompanySearchAdapter.getItem(position);
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", company);
					startActivity(intent);
				}
			}
		});

		mSearchHistroyListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in the history list's scroll state hides the keyboard.
				CommonUtils.hideSoftKeybord(CompanySearchActivity.this);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		mSearchHistroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Searching from a history row does not reorder the saved history.
				String text = mSearchHistoryAdapter.getItem(position);
				mQueryText.setText(text);
				CommonUtils.hideSoftKeybord(CompanySearchActivity.this);
				mSearchListLayout.setVisibility(View.GONE);
				mAbPullToRefreshView.setVisibility(View.VISIBLE);
				mAbRequestParams.put("kword", text);
				mAbPullToRefreshView.headerRefreshing();
			}

		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon and the query button follow whether the box holds text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.INVISIBLE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// This sees the text before the edit. onTextChanged runs afterwards in the same
				// edit, so its state is the one that remains.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.INVISIBLE);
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

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the shown results into the buffer so the next page is appended. Pages hold 20
		// companies.
		mCurrentPage++;
		mTempCompanyList.clear();
		mTempCompanyList.addAll(mCompanyList);
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", "20");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams, new SearchCompanyListener(this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh starts again from page 1 with an empty buffer.
		mCurrentPage = 1;
		mTempCompanyList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", "20");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams, new SearchCompanyListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page and session that onResume started.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Gets its state through an explicit reference to the activity.
	 */
	class SearchCompanyListener extends AbStringHttpResponseListener {

		final CompanySearchActivity outer;

		SearchCompanyListener(CompanySearchActivity activity) {
			this.outer = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(outer.mContext, "获取推荐公司列表失败");
			AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);
			// Undoes the page step. After a header refresh this leaves 0, and onFinish puts it
			// back to 1.
			outer.mCurrentPage--;
		}

		@Override
		public void onFinish() {
			// Both indicators are stopped because the listener is shared by refresh and footer
			// loads.
			outer.mAbPullToRefreshView.onHeaderRefreshFinish();
			outer.mAbPullToRefreshView.onFooterLoadFinish();
			
			if(outer.mCurrentPage <= 0) {
				outer.mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(TAG, "requestParams = " + outer.mAbRequestParams.getParamString());
			// Clears the previous page's parse result before this response is read.
			if (outer.mServerCompanyList != null) {
				outer.mServerCompanyList.clear();
			}

			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				if ("0".equals(object.getString("code"))) {
					AbLogUtil.i(outer.mContext, "code = 0");
					// A response with code "0" adds nothing and rolls the page back. Codes other
					// than "0" and "1" leave the list untouched.
					outer.mCurrentPage--;
				} else if ("1".equals(object.getString("code"))) {
					JSONArray jsonArray = object.getJSONArray("list");
					// 当前搜索得到的公司总数
					if(object.getString("recordnums") != null) {
						// The total reported by the server reaches the adapter as a string.
						outer.mCompanySearchAdapter.setSearchNum(object.getString("recordnums"));
					}
					
					if (jsonArray != null) {
						outer.mServerCompanyList = JSON.parseArray(jsonArray.toString(), Company.class);
					}
					// Page 1 replaces earlier results instead of adding to them.
					if (outer.mCurrentPage == 1) {
						outer.mTempCompanyList.clear();
					}
					if (outer.mServerCompanyList != null) {
						if (outer.mServerCompanyList.size() > 0) {
							outer.mTempCompanyList.addAll(outer.mServerCompanyList);
						} else {
							// A page with no rows rolls the counter back. If page 3 comes back
							// empty, the counter returns to 2 and the next footer load asks for 3
							// again.
							outer.mCurrentPage--;
						}
					} else {
						outer.mCurrentPage--;
					}

					// The display list is refilled from the buffer and the adapter redraws.
					outer.mCompanyList.clear();
					outer.mCompanyList.addAll(outer.mTempCompanyList);
					outer.mCompanySearchAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
