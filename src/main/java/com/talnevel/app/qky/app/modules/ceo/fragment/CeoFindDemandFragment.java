/*
 * Shows a paged list of CEO demands that can be filtered by keyword, industry and area. Every
 * request goes through rquestCeoList, which writes the page, keyword, industry and area into one
 * shared parameter object and passes it to the application's HTTP config with a
 * GetCeoDemandListener. That listener fills the lists and adjusts mCurrentPage. Industry and area
 * choices come back as broadcasts handled by MessageReceiver, which resets to page 1 and requests
 * again. Setup order matters: onCreate sets the context and parameters, then onViewCreated injects
 * views, builds the lists, adds the member id, sends the first request and registers the receiver.
 */
package com.talnevel.app.qky.app.modules.ceo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.ceo.CEODemand;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.ceo.activity.CEODemandDetailActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.ceo.adapter.CeoFindDemandAdapter;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * CEO需求列表
 */
public class CeoFindDemandFragment extends BaseFragment implements OnFooterLoadListener{
	
	/**
	 * Returned as the fragment name.
	 */
	public static final String TAG = "CeoFindDemandFragment";
	//cEO搜索广播接收者
	public static final String MESSAGE_RECEIVED_INTRODUCE = "com.talnevel.app.qky.SELECT_INTRODUCE_DEMAND";
	public static final String MESSAGE_RECEIVED_ADDRESS = "com.talnevel.app.qky.SELECT_ADDRESS_DEMAND";
	
	private QKYApplication mQkyApplication;
	//当前页数
	int mCurrentPage = 1;
	//是否是搜索后的点击事件?
	boolean isClickSearch = false;
	/**
	 * One parameter object is reused for every request; its keys are overwritten in place, so the
	 * memberid set once in initParams stays on every later page.
	 */
	AbRequestParams mAbRequestParams;
	Context mContext;
	/**
	 * The last industry choice, set by MessageReceiver and passed back to the selector so it can
	 * show the current choice.
	 */
	WhetherSelect mWhetherSelect = null;
	MyPullToRefreshView mAbPullToRefreshView;
	/**
	 * selectIndustry and selectAddress start empty and are sent as they are on every request.
	 */
	String mSearchText,selectIndustry = "",selectAddress = "";
	
	/**
	 * The temp list accumulates every page loaded so far, while the server list holds only the
	 * last parsed page.
	 */
	List<CEODemand> mTempCEODemandList,
					mServerCEODemandList;
	private List<CEODemand> mCacheCEODemandList;
	
	/**
	 * This is the adapter's backing list; the listener clears and refills it rather than replacing
	 * it, because the adapter keeps this exact reference.
	 */
	List<CEODemand> mCEODemandList;
	CeoFindDemandAdapter mCeoFindDemandAdapter;
	/**
	 * Created lazily by the listener on the first request and reused for later requests.
	 */
	public Dialog mDialog;
	
    /**
     * message接收者
     */
    private MessageReceiver mMessageReceiver;
	
	
	//选择行业
	@ViewInject(R.id.ceo_demand_select_industry_textview)
	TextView mSelectIndustryText;
	
	//选择行业
	@OnClick(R.id.ceo_demand_select_industry_relativelayout)
	private void clickSelectIndustry(View v){
		// The current selection is passed along so the selector can start from it.
		Intent mIntent = new Intent(mContext, CEOSelectIndustryActivity.class);
		mIntent.putExtra(CEOSelectIndustryActivity.SELECTINDUSTRYLIST, mWhetherSelect);
		mIntent.putExtra("type", "demand");
		startActivity(mIntent);
	}
	
	//选择地区
	@ViewInject(R.id.ceo_demand_select_area_textview)
	TextView mSelectAreaText;
	
	//选择地区
	@OnClick(R.id.ceo_demand_select_area_relativelayout)
	private void clickSelectArea(View v){
		//已选地区列表传至接下来的搜索城市列表
		Intent mIntent = new Intent(mContext, BySearchCompanyAddressActivity.class);
		mIntent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, selectAddress);
		mIntent.putExtra("type", "demand");
		startActivity(mIntent);
	}
	
	//搜索
	@OnClick(R.id.ceo_demand_search_relativelayout)
	private void clickSearch(View v){
		// Only non-empty trimmed text starts a search. It resets to page 1 and sets isClickSearch,
		// so clearing the box later reloads the list without a keyword.
		CommonUtils.hideSoftKeybord(getActivity());
		mSearchText = mSearchEditText.getText().toString().trim();
		if(!TextUtils.isEmpty(mSearchText)){
			isClickSearch = true;
			mCurrentPage = 1;		
			rquestCeoList();
		}
	}
	
	//搜索关键字
	@ViewInject(R.id.ceo_demand_search_keyword_edittext)
	private EditText mSearchEditText;
	
	//清除搜索框
	@ViewInject(R.id.ceo_demand_search_clear_imageview)
	ImageView mSearchClearImage;
	
	//清除搜索框
	@OnClick(R.id.ceo_demand_search_clear_imageview)
	private void clickSearchClear(View v){
		CommonUtils.hideSoftKeybord(getActivity());
		 // Clearing fires the TextWatcher with empty text, which hides this icon and reloads page
		 // 1 if a search had been run.
		 mSearchEditText.getText().clear();
	}
	
	//搜索
	@ViewInject(R.id.ceo_demand_search_relativelayout)
	private LinearLayout mSearchLinearLayout;
	
	//搜索
	@ViewInject(R.id.ceo_demand_search_imageview)
	private ImageView mSearchImage;
	
	//需求列表
	@ViewInject(R.id.ceo_demand_search_edittext_listview)
	private NoScrollListView mListView;
	
	//CEO供应 资格及条目
	@ViewInject(R.id.ceo_demand_eligibility_textview)
	TextView mCeoSupplierEligibilityText;
	
	public CeoFindDemandFragment() {
		super();
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// mContext is set here and is used by every later step, including the receiver
		// unregistration in onDestroy.
		mContext = getActivity();
		mQkyApplication = (QKYApplication)mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ceo_find_demand, container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.ceo_demand_pull_refresh_view);
		//设置监听器.
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		//设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		// Pull-down refresh is off; only footer loading for the next page is used.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registration made in onViewCreated.
        mContext.unregisterReceiver(mMessageReceiver);
	}
	
	@Override
	public void onFooterLoad(MyPullToRefreshView mMyPullToRefreshView) {
		// The page is advanced before the request; the listener moves it back if the request fails
		// or returns no list.
		mCurrentPage++;
		
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mAbRequestParams.put("searchname", mSearchText);
		
		rquestCeoList();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking; it pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd("CeoFindDemandFragment"); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CeoFindDemandFragment");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the @ViewInject fields and @OnClick handlers; it must run before any of those
		// views are touched.
		ViewUtils.inject(this, view);
		
		// The lists must exist before the first response arrives, because the listener writes into
		// them.
		initList();
		
		initParams();
		
		rquestCeoList();
		
		//注册广播
        registerMessageReceiver();
    
        // The adapter wraps mCEODemandList by reference, so the listener's refill of that list
        // shows up after notifyDataSetChanged.
        mCeoFindDemandAdapter=new CeoFindDemandAdapter(mContext, R.layout.item_ceo_demand_item, mCEODemandList);
        mListView.setAdapter(mCeoFindDemandAdapter);
		mListView.setFocusable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CEODemand mCEODemand = mCeoFindDemandAdapter.getItem(position);
				Intent mIntent = new Intent(mContext, CEODemandDetailActivity.class);
				mIntent.putExtra("demand", mCEODemand);
				startActivity(mIntent);
			}
		});
		
		// beforeTextChanged sets the button and clear icon from the old text, then onTextChanged
		// sets them from the new text, so the new text decides the final state.
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//搜索
				if(TextUtils.isEmpty(s.toString())){
					 mSearchClearImage.setVisibility(View.GONE);
					 // An empty box clears the keyword, so later footer loads send no search term.
					 mSearchText = "";
					 setQueryBtnUnEnable();
					 // The list reloads only when the rows on screen are search results; clearing
					 // text that was never searched sends no request.
					 if(isClickSearch){
						 //重新获取数据
						 mCurrentPage = 1;
						 rquestCeoList();
						 isClickSearch = false;
					 }
				}else {
					 mSearchClearImage.setVisibility(View.VISIBLE);
					 setQueryBtnEnable();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				//搜索
				if(TextUtils.isEmpty(s.toString())){
					 mSearchClearImage.setVisibility(View.GONE);
					 setQueryBtnUnEnable();
				}else {
					 mSearchClearImage.setVisibility(View.VISIBLE);
					 setQueryBtnEnable();
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	} 
	
	/**
	 * Creates the four lists used by the listener and adapter.
	 */
	private void initList() {
		mCEODemandList = new ArrayList<CEODemand>();
		
		mTempCEODemandList = new ArrayList<CEODemand>();
		
		mServerCEODemandList = new ArrayList<CEODemand>();
		
		mCacheCEODemandList = new ArrayList<CEODemand>();
	}
	
	/**
	 * The identity list is loaded from the database once and cached on the application; memberid
	 * is added only when an identity exists.
	 */
	private void initParams() {
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("memberid",mQkyApplication.mIdentityList.getIdentity().getCeo_memberid());
		}
	}
	
    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        // If this runs again on the same fragment, for example when the view is recreated, the
        // earlier receiver is removed first so only one receiver handles each broadcast.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Priority affects only the order in which receivers get ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_INTRODUCE);
        filter.addAction(MESSAGE_RECEIVED_ADDRESS);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }
	
	/**
	 * Sends the current state, for example after a footer load from page 2 with keyword "abc" it
	 * sends pageNum "3" and searchname "abc", plus the current industry and area.
	 */
	final void rquestCeoList(){
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mAbRequestParams.put("searchname", mSearchText);
		mAbRequestParams.put("industry", selectIndustry);
		mAbRequestParams.put("area", selectAddress);
		
		mQkyApplication.mQkyHttpConfig.qkyGetCeoDemandList(mAbRequestParams, new GetCeoDemandListener(CeoFindDemandFragment.this,mContext));
	}
	
	/**
	 * Enabled look: the theme background and the normal search icon.
	 */
	final void setQueryBtnEnable() {
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.c_theme));
		mSearchImage.setImageResource(R.drawable.ic_search);
	}
	
	/**
	 * Disabled look: a greyed background and a grey icon, and the search area stops taking clicks.
	 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.c_button_select_enable));
		mSearchImage.setImageResource(R.drawable.ic_search_gray);
	}
}
