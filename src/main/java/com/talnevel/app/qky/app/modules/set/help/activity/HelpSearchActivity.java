/*
 * Searches help articles by keyword and lists the matches; tapping a match opens its detail page
 * with the article's sysid. The query field drives the controls: the clear icon and the search
 * button are active only while there is text, and emptying the field also clears the list. The
 * search button sends the text as searchname. The request's onStart shows a progress dialog and
 * onFinish dismisses it. onSuccess refills mHelpList and notifies the adapter.
 */
package com.talnevel.app.qky.app.modules.set.help.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.help.Help;
import com.talnevel.app.qky.app.modules.set.help.adapter.HelpAdapter;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HelpSearchActivity extends BaseActivity {
	private static final String TAG = "HelpSearchActivity";

	Context mContext;

	/**
	 * Created in onCreate and handed to the adapter. After that it is only cleared and refilled,
	 * never reassigned.
	 */
	List<Help> mHelpList;

	HelpAdapter mHelpAdapter;

	/** 服务端获取的帮助中心列表 */
	List<Help> mServerHelpList;

	/**
	 * Shared by the request's onStart and onFinish. It is set back to null after dismissal, so the
	 * next search builds a new dialog.
	 */
	public Dialog mDialog;

	@ViewInject(R.id.set_help_listview)
	private ListView mListView;

	@ViewInject(R.id.help_result_num)
	private TextView mSearchResultNumText;

	@ViewInject(R.id.help_search_clear)
	ImageButton mSearchClear;

	@ViewInject(R.id.help_query)
	EditText mQueryText;

	@ViewInject(R.id.click_help_query)
	private TextView mQueryBtn;

	/**
	 * 单击，搜索按钮被单击
	 * 
	 */
	@OnClick(R.id.click_help_query)
	public void clickSearchView(View view) {
		final String query = mQueryText.getText().toString();
		// An empty query sends nothing and leaves the current results unchanged.
		if (!TextUtils.isEmpty(query)) {
			CommonUtils.hideSoftKeybord(this);
			mAbRequestParams.put("searchname", query);
			mQkyApplication.mQkyHttpConfig.qkyGetHelpList(mAbRequestParams,
					new BaseListener(mContext) {

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							super.onFailure(statusCode, content, error);
							AbLogUtil.i(mContext, "statusCode = " + statusCode);
						}

						@Override
						public void onFinish() {
							try {
								/**
								 * dialog关闭
								 */
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}
							} catch (Exception e) {
								AbLogUtil.e(TAG, "dialog dismiss error");
							}

						}

						@Override
						public void onStart() {

							/**
							 * 加载数据dialog
							 */
							if (mDialog == null) {
								mDialog = QkyCommonUtils.createProgressDialog(
										mContext,
										getResources().getString(
												R.string.loading_contacts));
								mDialog.show();
							} else if (!mDialog.isShowing()) {
								mDialog.show();
							}

						}

						@Override
						public void onSuccess(int statusCode, String content) {
							LogUtils.i(TAG, "requestParams = "
									+ mAbRequestParams.getParamString());
							// The previous server results are cleared before parsing. If the
							// response has code "1" but no list, this emptied list is then copied
							// into mHelpList, which clears the display.
							if (mServerHelpList != null) {
								mServerHelpList.clear();
							}

							JSONObject object = JSON.parseObject(content);
							if (object != null) {
								// Code "0" only logs and keeps the old results; any code other
								// than "0" or "1" is ignored. For example, code "1" with a
								// three-item list replaces the display with those three items.
								if ("0".equals(object.getString("code"))) {
									AbLogUtil.i(mContext, "code = 0");
								} else if ("1".equals(object.getString("code"))) {
									JSONArray jsonArray = object
											.getJSONArray("list");
									if (jsonArray != null) {
										mServerHelpList = JSON.parseArray(
												jsonArray.toString(),
												Help.class);
									}
									// A missing or empty "list" clears the previous results.
									if (mServerHelpList != null) {
										mHelpList.clear();
										mHelpList.addAll(mServerHelpList);
										mHelpAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					});
		}
	}

	@OnClick(R.id.help_search_clear)
	public void clickClearSearch(View view) {
		CommonUtils.hideSoftKeybord(this);
		// Clearing the text also fires onTextChanged with empty text, which hides this button,
		// disables search and empties the results list.
		mQueryText.getText().clear();
	}

	/**
	 * 单击，标题的返回被单击
	 * 
	 */
	@OnClick(R.id.top_title_back)
	public void clickTitleback(View view) {
		CommonUtils.hideSoftKeybord(this);

		finish();
	}

	/**
	 * Keeps the button's enabled state and its background image in step; setQueryBtnEnable is its
	 * counterpart.
	 */
	final void setQueryBtnUnEnable() {
		mQueryBtn.setEnabled(false);
		mQueryBtn.setBackgroundResource(R.drawable.query_btn_bg_off);
	}

	final void setQueryBtnEnable() {
		mQueryBtn.setEnabled(true);
		mQueryBtn.setBackgroundResource(R.drawable.query_btn_bg_on);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_search);

		ViewUtils.inject(this);
		mContext = HelpSearchActivity.this;
		// The field starts empty, so search starts disabled.
		setQueryBtnUnEnable();

		// 延迟300ms弹出软键盘
		final Timer timer = new Timer();
		// The TimerTask runs on the timer's background thread after 300 ms. It cancels the timer
		// when done so the timer's thread ends.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mQueryText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mQueryText, 2);
				inputManager.toggleSoftInput(2, 1);
				timer.cancel();
			}
		}, 300);

		mHelpList = new ArrayList<Help>();
		mServerHelpList = new ArrayList<Help>();
		mHelpAdapter = new HelpAdapter(mContext, R.layout.item_help, mHelpList);
		mListView.setAdapter(mHelpAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is mapped to its adapter item. Its sysid is passed as
				// "helpid", which is the extra HelpDetailActivity reads.
				Help login_identity = mHelpAdapter.getItem(position);

				Intent intent = new Intent(mContext, HelpDetailActivity.class);
				intent.putExtra("helpid", login_identity.getSysid());
				startActivity(intent);
			}

		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// beforeTextChanged sees the text before the edit, so the state set here is
				// replaced right after by onTextChanged, which sees the new text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.INVISIBLE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.INVISIBLE);
					setQueryBtnUnEnable();
					// The results are cleared and the adapter invalidated only when there is
					// something to remove, so repeated empty edits do nothing further.
					if (mHelpList != null && mHelpList.size() > 0) {
						mHelpList.clear();
						mHelpAdapter.notifyDataSetInvalidated();
					}
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpSearchActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("HelpSearchActivity");
	}
}
