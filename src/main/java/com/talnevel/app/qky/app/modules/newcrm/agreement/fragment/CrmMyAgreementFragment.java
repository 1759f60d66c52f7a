/*
 * Shows the signed-in user's agreements as a paged pull-to-refresh list, with a keyword search
 * shown in a second list and two popup pickers for sort order and status. Both lists' adapters
 * wrap the same mAgreementList. The paged listener fills that list page by page through
 * mTempAgreementList. A search overwrites it after clickSearch has saved the paged rows into
 * mOrinAgreementList, and clearing the query copies them back. Two parameter sets are kept in
 * step, mAbRequestParams for paging and mSearchAgreemenParams for search, so a sort or status pick
 * applies to whichever mode is active. Every onResume starts a header refresh, which reloads from
 * page 1.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.fragment;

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
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementCreateActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.adapter.CrmAgreementAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmMyAgreementFragment extends BaseFragment implements 
	OnFooterLoadListener, OnHeaderRefreshListener{
	
	private static final String TAG = "CrmMyAgreementFragment";
	
	private CrmAgreementMainActivity mActivity;
	public QKYApplication mQkyApplication;
	Context mContext;
	public AbRequestParams mAbRequestParams;
	/**
	 * mServerAgreementList holds only the latest response and is replaced by the listeners.
	 * mTempAgreementList accumulates the loaded pages, and mAgreementList is what both adapters
	 * display. mOrinAgreementList keeps the paged rows while search results occupy mAgreementList.
	 */
	List<CrmAgreement> mServerAgreementList,mAgreementList,mOrinAgreementList,mTempAgreementList;
	AbPullToRefreshView mAbPullToRefreshView;
	@ViewInject(R.id.general_list_line)
	private ListView mListView;
	private List<String> mCustomerStateList,mCustomerLevelList;
	@ViewInject(R.id.title_top_line)
	private View mLineView;
	WaySelectAdapter mSelectAdapter;
	CrmAgreementAdapter mCrmAgreementAdapter;
	/**
	 * A value of -1 leaves no row highlighted in the sort popup until the user picks one;
	 * selectStagePos does the same for the status popup.
	 */
	int selectWayPos = -1;
	int selectStagePos = -1;
	@ViewInject(R.id.info_no_data)
	TextView mNullDataView;
	/**
	 * One-based page number sent as pageNum. The listener lowers it again when a page comes back
	 * empty or fails, so the next footer load asks for the same page.
	 */
	int mCurrentPage = 1;
	
	@ViewInject(R.id.search_view)
	private EditText mQueryText;//搜索输入框
	@ViewInject(R.id.queryimg)
	private ImageView mSearchImage;//搜索按钮
	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;//删除按钮
	@ViewInject(R.id.client_sort_type_text)
	TextView mAgreementSortText;//排序类型控件
	@ViewInject(R.id.client_state_type_text)
	TextView mAgreementStateText;//状态类型控件
	@ViewInject(R.id.client_sort_drop_image)
	ImageView mAgreementSortImage;//向下图标控件
	@ViewInject(R.id.client_state_drop_image)
	ImageView mAgreementStateImage;//向下图标控件
	AbRequestParams mSearchAgreemenParams;
	@ViewInject(R.id.search_data_listview)
	ListView mSearchListView;//搜索展示
	CrmAgreementAdapter mSearchAgreementAdapter;
	private PopupWindow mPopWindow;
	
	/**
	 * True from the first clickSearch until the query is cleared. It decides whether a snapshot is
	 * taken and which request the sort and status pickers resend.
	 */
	boolean isSearch = false;//当前是否在搜索
	/**
	 * Latest query text, updated on every keystroke but sent as theme only when the search button
	 * is pressed.
	 */
	String mNameParams = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The cast assumes the host is CrmAgreementMainActivity; any other host throws
		// ClassCastException here.
		mActivity = (CrmAgreementMainActivity) getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.agreement_fragment, container, false);
		// Injection must run before the annotated views below are used, since it is what sets
		// them; it also wires the @OnClick methods.
		ViewUtils.inject(this, view); 
		// Created before initParams, which writes the shared keys into both parameter sets.
		mSearchAgreemenParams = new AbRequestParams();
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		// initList must run first because both adapters below are built on the list it creates.
		initList();
		initParams();
		
		mCrmAgreementAdapter = new CrmAgreementAdapter(mContext, R.layout.agreement_fragment_list_item, mAgreementList);
		mListView.setAdapter(mCrmAgreementAdapter);
		
		// Built on the same list as the paged adapter, so whichever list is visible shows the
		// current contents of mAgreementList.
		mSearchAgreementAdapter = new CrmAgreementAdapter(mContext, R.layout.agreement_fragment_list_item, mAgreementList);
		mSearchListView.setAdapter(mSearchAgreementAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int index, long lon) {
				CrmAgreement agreement = mCrmAgreementAdapter.getItem(index);
				// 显示详情
				Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
				intent.putExtra("agreement", agreement);
				mContext.startActivity(intent);
				
			}
			
		});
		
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int index, long lon) {
				CrmAgreement agreement = mSearchAgreementAdapter.getItem(index);
				// 显示详情
				Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
				intent.putExtra("agreement", agreement);
				mContext.startActivity(intent);
				
			}
			
		});
		
		mQueryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				mNameParams = s.toString();
				// Emptying the query returns to the paged list. When a search was showing, the
				// snapshot taken in clickSearch is copied back, so the paged rows reappear without
				// a reload.
				if(TextUtils.isEmpty(content)){
					mSearchClear.setVisibility(View.GONE);
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
					if(isSearch){
						mAgreementList.clear();
						mAgreementList.addAll(mOrinAgreementList);
						isSearch = false;
					}
					mCrmAgreementAdapter.notifyDataSetChanged();
					mSearchAgreementAdapter.notifyDataSetChanged();
					setQueryBtnUnEnable();
				}else{
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// This runs before the edit, so it sees the old text; onTextChanged then sets the
				// clear and search buttons from the new text.
				String content = s.toString();
				if(TextUtils.isEmpty(content)){
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				}else{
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
	
	private void initList(){
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAgreementList = new ArrayList<CrmAgreement>();
		mOrinAgreementList = new ArrayList<CrmAgreement>();
		
		mCustomerStateList = new ArrayList<String>();
		mCustomerStateList.add("创建时间");
		mCustomerStateList.add("金额排序");
		
		mCustomerLevelList = new ArrayList<String>();
		mCustomerLevelList.add("全部");
		mCustomerLevelList.add("拟定中");
		mCustomerLevelList.add("执行中");
		mCustomerLevelList.add("已结束");
	}
	
	private void initParams(){
		// The identity is cached on the application object and read from the database only when
		// nothing is cached yet. If that also yields null, no user or list ids are sent.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				mSearchAgreemenParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			
			if(mQkyApplication.mIdentityList.getSocial() != null){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				mSearchAgreemenParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		// Defaults shared by both parameter sets: desc 1 with sort createtime, which matches the
		// first sort option, plus type 1.
		mAbRequestParams.put("desc", "1");
		mSearchAgreemenParams.put("desc", "1");
		mAbRequestParams.put("sort", "createtime");//按createtime排序
		mSearchAgreemenParams.put("sort", "createtime");//按createtime排序
		mAbRequestParams.put("type", "1");
		mSearchAgreemenParams.put("type", "1");
	}
	@OnClick({R.id.common_back})
	private void clickBack(View v){
		getActivity().finish();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@OnClick(R.id.info_no_data)
	private void clickNoDate(View viw){
		// The empty view is enabled only by the failure path in GetAgreementListListener, so a tap
		// here retries the load. After an empty successful load it is disabled and cannot be
		// tapped.
		mNullDataView.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}
	
	final void setQueryBtnEnable(){
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(R.color.qus_orgin_bg));
		mSearchImage.setImageResource(R.drawable.main_contact_searching_bg);
	}

	final void setQueryBtnUnEnable(){
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(R.color.divider));
		mSearchImage.setImageResource(R.drawable.icon_search_bg);
	}
	
	//清楚搜索关键词
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View view){
		CommonUtils.hideSoftKeybord(mActivity);
		// Clearing the text also fires onTextChanged with empty content, which performs the same
		// restore and resets isSearch. The isSearch check below therefore skips a second copy.
		mQueryText.getText().clear();
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);
		if(isSearch){
			mAgreementList.clear();
			mAgreementList.addAll(mOrinAgreementList);
			isSearch = false;
		}
		mCrmAgreementAdapter.notifyDataSetChanged();
		mSearchAgreementAdapter.notifyDataSetChanged();
	}
	
	//点击确认查询搜索信息
	@OnClick(R.id.queryimg)
	private void clickSearch(View v){
		CommonUtils.hideSoftKeybord(mActivity);
		// The paged rows are snapshotted only on entering search mode. On a repeat search,
		// mAgreementList already holds search results, which must not overwrite the snapshot.
		if(!isSearch){
			mOrinAgreementList.clear();
			mOrinAgreementList.addAll(mAgreementList);
		}
		isSearch = true;
		// A search asks for up to 50 rows in one request; these parameters never carry a pageNum.
		mSearchAgreemenParams.put("pageSize", "50");
		mSearchAgreemenParams.put("theme", mNameParams);
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		mSearchAgreementAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mSearchAgreemenParams, 
				new GetSearchAgreementListListener(CrmMyAgreementFragment.this, mContext));
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh restarts at page 1 and empties the accumulator, so the response replaces the
		// list rather than extending it.
		mCurrentPage = 1;
		mTempAgreementList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, 
				new GetAgreementListListener(CrmMyAgreementFragment.this, mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The accumulator is reseeded from the displayed rows so the next page is appended to
		// them. For example, with pages 1 and 2 shown, mCurrentPage becomes 3 and that response is
		// added after those rows.
		mTempAgreementList.clear();
		mTempAgreementList.addAll(mAgreementList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, 
				new GetAgreementListListener(CrmMyAgreementFragment.this, mContext));
	}
	
	@OnClick(R.id.common_overflow)
	private void clickTitleRight(View view){
		startActivity(new Intent(mContext, CrmAgreementCreateActivity.class));
	}
	
	@OnClick(R.id.client_sort_type_view)
	public void clickSelectSort(View view){
		// The arrow turns up while the popup is open, and the dismiss listener below turns it back
		// down.
		mAgreementSortImage.setImageResource(R.drawable.arrow_drop_up);
		View popView = View.inflate(mContext, R.layout.data_list_sel, null);
		LinearLayout parentView = (LinearLayout) popView.findViewById(R.id.type_parent_line);
		ListView lvOrder = (ListView) popView.findViewById(R.id.general_list_line);
		// A new adapter is made on each opening and stored in mSelectAdapter, which the status
		// popup also reassigns. The saved position restores the highlight.
		mSelectAdapter = new WaySelectAdapter(mContext, R.layout.data_list_sel_item, mCustomerStateList);
		lvOrder.setAdapter(mSelectAdapter);
		mSelectAdapter.setSelectItem(selectWayPos);
		mSelectAdapter.notifyDataSetChanged();
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				selectWayPos = position;
				mSelectAdapter.setSelectItem(selectWayPos);
				String result = mSelectAdapter.getItem(position);
				mAgreementSortText.setText(result);
				mSelectAdapter.notifyDataSetInvalidated();
				//关闭popwindow
				dimissPopupWindow();
				// Position 0 sorts by createtime and position 1 by totalmoney. The choice is
				// written to both parameter sets, so switching modes keeps it.
				if(position == 0){
					mAbRequestParams.put("sort", "createtime");//按createtime排序
					mSearchAgreemenParams.put("sort", "createtime");//按createtime排序
				}else if(position == 1){
					mAbRequestParams.put("sort", "totalmoney");//按totalmoney排序
					mSearchAgreemenParams.put("sort", "totalmoney");//按totalmoney排序
				}
				// In search mode the search is resent with the new sort. Otherwise a header
				// refresh reloads from page 1 through onHeaderRefresh.
				if(isSearch){
					mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mSearchAgreemenParams, 
							new GetSearchAgreementListListener(CrmMyAgreementFragment.this, mContext));
				}else{
					mAbPullToRefreshView.headerRefreshing();
				}
			}
		});
		// Full-size popup anchored below the title line; being focusable and outside-touchable
		// lets a back press or an outside touch dismiss it.
		mPopWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.half_tran_dark_gray));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

			@Override
			public void onDismiss() {
				mAgreementSortImage.setImageResource(R.drawable.arrow_drop_down);
			}
			
		});
		// The popup's outer layout fills the window, so a tap off the list closes it.
		parentView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//关闭popwindow
				dimissPopupWindow();
			}
		});
	}
	
	@OnClick(R.id.client_state_type_view)
	public void clickSelectState(View view){
		mAgreementStateImage.setImageResource(R.drawable.arrow_drop_up);
		View popView = View.inflate(mContext, R.layout.data_list_sel, null);
		ListView lvOrder = (ListView) popView.findViewById(R.id.general_list_line);
		LinearLayout parentView = (LinearLayout) popView.findViewById(R.id.type_parent_line);
		mSelectAdapter = new WaySelectAdapter(mContext, R.layout.data_list_sel_item, mCustomerLevelList);
		lvOrder.setAdapter(mSelectAdapter);
		mSelectAdapter.setSelectItem(selectStagePos);
		mSelectAdapter.notifyDataSetChanged();
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				selectStagePos = position;
				mSelectAdapter.setSelectItem(selectStagePos);
				String result = mSelectAdapter.getItem(position);
				mAgreementStateText.setText(result);
				mSelectAdapter.notifyDataSetInvalidated();
				//关闭popwindow
				dimissPopupWindow();
				// The first entry means all statuses and sends an empty agreementStatuss. Any
				// other entry sends its own label text; for example, position 2 sends 执行中.
				if(position == 0){
					mAbRequestParams.put("agreementStatuss", "");
					mSearchAgreemenParams.put("agreementStatuss", "");
				}else{
					mAbRequestParams.put("agreementStatuss", result);
					mSearchAgreemenParams.put("agreementStatuss", result);
				}
				if(isSearch){
					mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mSearchAgreemenParams, 
							new GetSearchAgreementListListener(CrmMyAgreementFragment.this, mContext));
				}else{
					mAbPullToRefreshView.headerRefreshing();
				}
			}
		});
		mPopWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.half_tran_dark_gray));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

			@Override
			public void onDismiss() {
				mAgreementStateImage.setImageResource(R.drawable.arrow_drop_down);
			}
			
		});
		
		parentView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//关闭popwindow
				dimissPopupWindow();
			}
		});
	}
	
	/**
	 * 关闭mPopWindow
	 */
	public void dimissPopupWindow() {
		// Only a window that is still showing is dismissed and cleared. A window already closed by
		// touch keeps its reference until the next popup replaces it.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	
	
	@Override
	public String getFragmentName() {
		return null;
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// Reloads page 1 every time the fragment resumes, including its first display and each
		// return from the create or detail screens.
		mAbPullToRefreshView.headerRefreshing();
	}

}
