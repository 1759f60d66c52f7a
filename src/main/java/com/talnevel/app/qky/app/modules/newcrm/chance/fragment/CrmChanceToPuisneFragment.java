/*
 * Shows a paged, searchable list of the subordinates' sales chances. One shared request-parameter
 * object holds every filter: user and list ids, sort, sale stage, the fixed type "5", the chance
 * name and the page number. Each control changes one entry and then asks for a page again. Each
 * page response goes through GetChanceListListener, which collects pages in mTempCrmChanceList and
 * copies them into mCrmChanceList, the list the adapter shows. A second request loads the stage
 * list that fills the stage picker.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import com.talnevel.app.qky.app.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmMarketChanceActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.CrmChanceAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.CrmChanceStateAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 机会数据Fragment（下属的机会）
 */
public class CrmChanceToPuisneFragment extends BaseFragment implements
		OnHeaderRefreshListener, OnFooterLoadListener {

	/**
	 * Cast from the host in onCreate, so this fragment only works inside CrmMarketChanceActivity;
	 * it is used as the activity whose soft keyboard is hidden.
	 */
	private CrmMarketChanceActivity mActivity;
	@ViewInject(R.id.listview)
	private NoScrollListView mListView;
	/**
	 * Shown by mCrmChanceAdapter; each update clears and refills it in place rather than assigning
	 * a new list, so the list handed to the adapter stays the one that changes.
	 */
	List<CrmChance> mCrmChanceList;
	CrmChanceAdapter mCrmChanceAdapter;

	/**
	 * Lets onResume start the first pull-to-refresh only once, not on every return to the
	 * fragment.
	 */
	private boolean isFirstIn = true;
	@ViewInject(R.id.btn_search)
	private ImageView mSearchImage;

	@ViewInject(R.id.et_query_txt)
	private EditText mQueryText;
	@ViewInject(R.id.iv_clear_query)
	ImageButton mSearchClear;

	private static final String TAG = "CrmChanceToPuisneFragment";

	@ViewInject(R.id.iv_select_1)
	ImageView mWaySelectImage;
	@ViewInject(R.id.tv_select_1)
	TextView mWayText;

	/**
	 * Order matters: position 0 maps to sort "createtime" and position 1 to "salemoney" in
	 * clickSelectWay.
	 */
	private List<String> mWayList;
	WaySelectAdapter mWaySelectAdapter;
	private PopupWindow mPopWindow;
	private @ViewInject(R.id.v_stage_line)
	View mLineView;
	/**
	 * -1 means no row is highlighted until the user picks a sort way; selectStagePos below follows
	 * the same rule.
	 */
	int selectWayPos = -1;

	@ViewInject(R.id.tv_select_left)
	TextView mStageText;

	@ViewInject(R.id.iv_select_left)
	ImageView mStageSelectImage;
	List<ChanceStage> mDicList;
	List<ChanceStage> mServerDicList;
	CrmChanceStateAdapter mCrmChanceStateAdapter;
	int selectStagePos = -1;
	String mSort = "createtime";
	
	MyPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Collects the pages loaded so far; a response appends to it and then copies it whole into
	 * mCrmChanceList.
	 */
	List<CrmChance> mTempCrmChanceList;
	List<CrmChance> mServerCrmChanceList;
	/**
	 * Holds every filter between requests, so a sort, stage or search change keeps the other
	 * filters already set.
	 */
	AbRequestParams mAbRequestParams;
	Context mContext;
	Dialog mDialog;
	/**
	 * The latest typed text; it only reaches the request as "chancename" when the search button is
	 * pressed.
	 */
	String mNameParams = "";
	/**
	 * The page last requested; a failed or empty response steps it back so the next footer load
	 * asks for the same page again.
	 */
	int mCurrentPage = 1;
	public QKYApplication mQkyApplication;
	/**
	 * True after a search button press; it keeps the name filter on sort and stage reloads and
	 * lets an emptied query box reload the unfiltered list.
	 */
	boolean isSearch = false;
	String mSalestage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mActivity = (CrmMarketChanceActivity) getActivity();
		mAbRequestParams = new AbRequestParams();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		// The sort choices do not depend on views, so they are built once per fragment, not per
		// view creation.
		initWayData();
	}

	private void initWayData() {
		mWayList = new ArrayList<String>();
		mWayList.add("创建时间");
		mWayList.add("金额排序");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market_chance_layout,
				container,false);
		ViewUtils.inject(this, view);
		// Replaces the object made in onCreate, so each new view starts with fresh filters; it
		// must run before initParams fills it.
		mAbRequestParams = new AbRequestParams();
		initParams();
		initList();
		/**
		 * 下拉刷新
		 */
		mAbPullToRefreshView = (MyPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mCrmChanceAdapter = new CrmChanceAdapter(mContext, R.layout.list_item_next_chance, mCrmChanceList);
		mListView.setAdapter(mCrmChanceAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen with the tapped chance, which travels as the "chance"
				// extra.
				CrmChance chance =  mCrmChanceAdapter.getItem(position);
				Intent cIntent = new Intent(mContext, CrmChanceDetailActivity.class);
				cIntent.putExtra("chance", chance);
				startActivity(cIntent);
			}
		});
		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs after the edit, so its button state overrides the one beforeTextChanged set
				// from the old text.
				String content = s.toString();
				mNameParams = s.toString();
				if (TextUtils.isEmpty(content)) {
					mSearchClear.setVisibility(View.GONE);
					// Emptying the box after a search drops the name filter: with isSearch now
					// false, requestFirstPage blanks "chancename" and reloads page 1.
					if(isSearch){
						isSearch = false;
						if (mCrmChanceList != null && mCrmChanceList.size() > 0) {
							mCrmChanceList.clear();
						}
						requestFirstPage();
					}
					mCrmChanceAdapter.notifyDataSetChanged();
					setQueryBtnUnEnable();
				} else {
					// 显示删除图标
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Sets the clear icon and search button from the text before the edit;
				// onTextChanged then sets the final state.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					// 显示删除图标
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	private void initList() {
		mCrmChanceList = new ArrayList<CrmChance>();
		mTempCrmChanceList = new ArrayList<CrmChance>();
		mDicList = new ArrayList<ChanceStage>();
	}

	private void initParams() {
		// Loads the identity list from the local database only when the application has none
		// cached, and caches it for later use.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// Without an identity list no filters are set and the stage list is not requested.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial()
						.getListid());
			}
			mAbRequestParams.put("sort", mSort);
			mAbRequestParams.put("salestage", mSalestage);
			mAbRequestParams.put("type", "5");//表示下属
			requestDicList();
		}
	}

	/**
	 * 获取阶段字典列表
	 */
	private void requestDicList() {
		mQkyApplication.mQkyHttpConfig.qkyGetSaleStateList(mAbRequestParams,
				new GetDicListlistener());
	}

	/**
	 * 获取阶段字典列表
	 */
	class GetDicListlistener extends BaseListener {
		@Override
		public void onStart() {
		}

		public GetDicListlistener() {
			super(mContext);
		}

		@Override
		public void onFinish() {
		}
		
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String response) {
			// The server reports code "0" with a message to show, or code "1" with the data in
			// "list"; any other code is ignored.
			JSONObject jsonObject = JSON.parseObject(response);
			if (jsonObject != null) {
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				} else if ("1".equals(jsonObject.getString("code"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null) {
						mServerDicList = JSON.parseArray(jsonArray.toString(),
								ChanceStage.class);
					}
					// If "list" is absent, the stage list parsed by an earlier response is reused
					// here.
					if (mServerDicList != null) {
						mDicList.clear();
						mDicList.addAll(mServerDicList);
						// The added first entry carries only its label; clickSelectStage treats
						// position 0 as "no stage filter".
						ChanceStage chanceStage = new ChanceStage();
						chanceStage.setChancestate("全部阶段");
						mDicList.add(0, chanceStage);
					}
				}
			}
		}
	}

	/**
	 * 获取第一页
	 */
	final void requestFirstPage() {
		// Resets paging so the success handler, which checks for page 1, throws away earlier
		// pages.
		mCurrentPage = 1;
		mTempCrmChanceList.clear();
		// A first-page load issued this way keeps the searched name while a search is active, so
		// sort and stage changes stay filtered; otherwise the name is dropped. onHeaderRefresh
		// keeps whatever name is already set.
		if (!isSearch) {
			mAbRequestParams.put("chancename", "");
		}
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}
	/**
	 * 机会列表监听器.
	 */
	class GetChanceListListener extends BaseListener {
		@Override
		public void onStart() {
			// Reuses one progress dialog for all list requests, creating it on first use and
			// showing it again if hidden.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		public GetChanceListListener(Context context) {
			super(context);
		}

		@Override
		public void onFinish() {
			// Stops both the header and footer spinners whichever gesture started the request.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// Keeps the page at least 1; for example, a failed page-1 request steps it to 0 and
			// this puts it back to 1.
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				// 忽略关闭对话框时的异常
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes the increment from onFooterLoad; for example, a failed load of page 3 leaves
			// the page at 2.
			mCurrentPage -= 1;
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String response) {
			LogUtils.i("devlog", "我下属的机会列表 = " + mAbRequestParams.getParamString());
			// Empties the previous response's list so a reply without "list" adds nothing stale.
			if (mServerCrmChanceList != null) {
				mServerCrmChanceList.clear();
			}
			JSONObject jsonObject = JSON.parseObject(response);
			if (jsonObject != null) {
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
					// A server error also counts as "page not loaded", so the page counter steps
					// back.
					mCurrentPage -= 1;
				} else if ("1".equals(jsonObject.getString("code"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null) {
						mServerCrmChanceList = JSON.parseArray(
								jsonArray.toString(), CrmChance.class);
					}
					// A page-1 result replaces everything; any other page is appended after the
					// rows copied in by onFooterLoad.
					if (mCurrentPage == 1) {
						mTempCrmChanceList.clear();
					}
					if (mServerCrmChanceList != null) {
						if (mServerCrmChanceList.size() > 0) {
							mTempCrmChanceList.addAll(mServerCrmChanceList);
						} else {
							// An empty page means no more data; stepping back makes the next
							// footer load ask for the same page, not skip past it.
							mCurrentPage -= 1;
						}
					} else {
						mCurrentPage -= 1;
					}
					// Refills the adapter's list from the collected pages, e.g. 20 + 20 rows after
					// page 2 loads.
					mCrmChanceList.clear();
					mCrmChanceList.addAll(mTempCrmChanceList);
					mCrmChanceAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// Starts the header refresh once, which shows the spinner and loads the list the first
		// time the fragment is shown.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		}
	}

	/**
	 * 设置查询按钮可按
	 */
	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources()
				.getColor(R.color.crm_text_color));
		mSearchImage.setImageResource(R.drawable.search_normal);
	}

	/**
	 * 设置查询按钮不可按
	 */
	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources()
				.getColor(R.color.clients_view_bg));
		mSearchImage.setImageResource(R.drawable.search_nuse);
	}
	/**
	 * Clearing the box also fires the text watcher, which handles the empty-text case before the
	 * request below.
	 */
	@OnClick(R.id.iv_clear_query)
	public void clickClearSearch(View v) {
		CommonUtils.hideSoftKeybord(mActivity);
		if (mCrmChanceList != null && mCrmChanceList.size() > 0) {
			mCrmChanceList.clear();
		}
		mQueryText.getText().clear();
		mAbRequestParams.put("chancename", "");
		mCrmChanceAdapter.notifyDataSetChanged();
		requestFirstPage();
	}

	/**
	 * Sends the request directly rather than through requestFirstPage, which would blank
	 * "chancename" because isSearch is still false at that point. mTempCrmChanceList is not
	 * cleared here; the success handler does that for page 1.
	 */
	@OnClick(R.id.btn_search)
	private void clickSearch(View v) {
		CommonUtils.hideSoftKeybord(mActivity);
		if (mCrmChanceList != null && mCrmChanceList.size() > 0) {
			mCrmChanceList.clear();
		}
		mCurrentPage = 1;
		mAbRequestParams.put("chancename", mNameParams);
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		isSearch = true;
		mCrmChanceAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}

	/**
	 * Builds a fresh full-screen popup on each tap; the adapter is made once and keeps the last
	 * chosen row highlighted.
	 */
	@OnClick(R.id.rl_select_1)
	public void clickSelectWay(View v) {
		mWaySelectImage.setImageResource(R.drawable.spinner_selected_report);
		View view = View.inflate(mContext, R.layout.spinner_window, null);
		LinearLayout mLayout = (LinearLayout) view
				.findViewById(R.id.ll_pop_select);
		ListView mListView2 = (ListView) view.findViewById(R.id.listview);
		if (mWaySelectAdapter == null) {
			mWaySelectAdapter = new WaySelectAdapter(mContext,
					R.layout.list_view_text_report, mWayList);
		}
		mListView2.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectWayPos);
		mWaySelectAdapter.notifyDataSetChanged();
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long l) {
				selectWayPos = pos;
				mWaySelectAdapter.setSelectItem(selectWayPos);
				String way = mWaySelectAdapter.getItem(pos);
				mWayText.setText(way);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();
				// 执行列表过滤
				if (pos == 0) {
					mSort = "createtime";
				} else if (1 == pos) {
					mSort = "salemoney";
				}
				mAbRequestParams.put("sort", mSort);
				requestFirstPage();
			}
		});

		// MATCH_PARENT lets the transparent rest of the popup take taps; the ll_pop_select
		// listener below closes it.
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_spinner_window_1));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// Drops down below the stage line view so the list opens under the filter bar.
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mWaySelectImage.setImageResource(R.drawable.spinner_normal_report);
			}
		});

		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dimissPopupWindow();
			}
		});
	}

	/**
	 * Both pickers share mPopWindow; setting it to null after dismissal keeps a stale popup from
	 * being dismissed twice.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * Uses the stage list filled by the dictionary request; if that has not arrived, the picker
	 * shows whatever mDicList holds.
	 */
	@OnClick(R.id.rl_select_left)
	public void clickSelectStage(View v) {
		mStageSelectImage.setImageResource(R.drawable.spinner_selected_report);
		View view = View.inflate(mContext, R.layout.spinner_window, null);
		LinearLayout mLayout = (LinearLayout) view
				.findViewById(R.id.ll_pop_select);
		ListView mListView2 = (ListView) view.findViewById(R.id.listview);
		if (mCrmChanceStateAdapter == null) {
			mCrmChanceStateAdapter = new CrmChanceStateAdapter(mContext,
					R.layout.dyz_report_child_list_item, mDicList);
		}
		mListView2.setAdapter(mCrmChanceStateAdapter);
		mCrmChanceStateAdapter.setSelectItem(selectStagePos);
		mCrmChanceStateAdapter.notifyDataSetChanged();

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long l) {
				selectStagePos = pos;
				mCrmChanceStateAdapter.setSelectItem(selectStagePos);
				ChanceStage chanceStage = mCrmChanceStateAdapter.getItem(pos);
				mStageText.setText(chanceStage.getChancestate());
				mCrmChanceStateAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();
				// 执行列表过滤
				if (pos == 0) {
					mSalestage = "";
				} else {
					mSalestage = chanceStage.getChancestate();
				}
				mAbRequestParams.put("salestage", mSalestage);
				requestFirstPage();
			}
		});

		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_spinner_window_1));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mStageSelectImage.setImageResource(R.drawable.spinner_normal_report);
			}
		});

		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dimissPopupWindow();
			}
		});
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Seeds the collecting list with the rows on screen, so the next page is appended to them.
		// For example, with 20 rows shown and page 1 loaded, this asks for page 2.
		mTempCrmChanceList.clear();
		mTempCrmChanceList.addAll(mCrmChanceList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}

	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		// Reloads page 1 with the current filters, including any searched name, since "chancename"
		// is left unchanged here.
		mCurrentPage = 1;
		mTempCrmChanceList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		LogUtils.i("devlog", "我的机会列表 = " + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}
}
