/*
 * Shows the contacts of one customer, whose id comes from the host activity's intent, as a
 * pull-to-refresh list that loads page by page from the server. Pulling the header reloads page 1,
 * and pulling the footer asks for the next page. Each request goes through the application's HTTP
 * config, and the nested listener writes the parsed result back into the fragment's lists, page
 * counter and empty-data panel. The request parameters are built once in onCreate. Only pageNum
 * changes between calls, and the list reloads every time the fragment resumes.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmImportContactActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewAddContactActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewContactDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.adapter.CrmCustomerDetailContactAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *类说明 :  客户详情联系人列表
 */
public class CrmCustomerDetailContactFragment extends BaseFragment implements OnFooterLoadListener,OnHeaderRefreshListener{

	public static final String TAG = "CrmCustomerDetailContactFragment";
	Context mContext;
	private ListView mListView;
	private QKYApplication mQkyApplication;
	AbPullToRefreshView mAbPullToRefreshView = null;
	public AbRequestParams mAbRequestParams;
	/**
	 * Backing list of the adapter; after each successful response it is emptied and refilled from
	 * mTempContactList, so the adapter keeps the same list object.
	 */
	List<CrmContact> mContactList;
	/**
	 * Staging list: empty before a page-1 request, a copy of the shown contacts before a next-page
	 * request, then extended with the server page.
	 */
	List<CrmContact> mTempContactList;
	/**
	 * Contacts parsed from the most recent response; stays null until a response carries a
	 * contactList array.
	 */
	List<CrmContact> mServerContactList;
	CrmCustomerDetailContactAdapter mContactAdapter;
	/**
	 * Page last requested. It is stepped back when a request fails or returns nothing, so the next
	 * footer pull asks for the same page again.
	 */
	int mCurrentPage = 1;//当前页数
	
	private CrmNewCustomerDetailActivity mActivity;
	@ViewInject(R.id.all_null_data_linear)
	LinearLayout mNullDataLinear;
	@ViewInject(R.id.txt_null_data)
	TextView mNullDataView;
	/**
	 * Tapping the empty-data panel hides it and starts a page-1 reload; it only reacts while the
	 * panel is enabled, which onFailure sets and an empty success clears.
	 */
	@OnClick(R.id.all_null_data_linear)
	private void clickNoDate(View view){
		mNullDataLinear.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}
	/************************查询参数****************************/
	private String mCustomerid;//客户id 
	/**
	 * Starts from the intent's isxiashu extra but is overwritten in onActivityCreated when the
	 * host activity already holds the customer.
	 */
	boolean mIsXiashu = false;//是否是下属  false不是下属  true 是下属
	
	//=========================添加联系人回调常量=====================//
	private static final int ADD_CONTACT = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//在oncreate中主要实例化一些数据
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		if (getActivity() instanceof CrmNewCustomerDetailActivity) {
			mActivity = (CrmNewCustomerDetailActivity) getActivity();
		}
		this.mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mContactList = new ArrayList<CrmContact>();
		mTempContactList = new ArrayList<CrmContact>();
		// Extras are read before initParams, because the customerids parameter is taken from
		// mCustomerid.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			mCustomerid = intent.getStringExtra("customerid");
			mIsXiashu = intent.getBooleanExtra("isxiashu",false);
		}
		initParams();//初始化请求参数
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//在onCreateView中主要初始化界面，添加一些监听事件
		View view = inflater.inflate(R.layout.activity_newcrm_customer_contact, container,false);
		mListView = (ListView) view.findViewById(R.id.lv_contact);
		
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		//在onActivityCreated中做一些数据的初始化
		super.onActivityCreated(savedInstanceState);
		
		
		mContactAdapter = new CrmCustomerDetailContactAdapter(mContext, R.layout.item_customer_contact, mContactList);
		// A customertype of "1" on the host's customer marks a subordinate's customer; the adapter
		// is told, and item taps are ignored while this flag is true.
		if (mActivity!=null && mActivity.getmCustomer()!=null) {//是下属不能点击联系人
			mIsXiashu = "1".equals(mActivity.getmCustomer().getCustomertype());
		}
		mContactAdapter.setXiashu(mIsXiashu);
		mListView.setAdapter(mContactAdapter);
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int idx,
					long id) {
				if (!mIsXiashu) {
					CrmContact contact = mContactAdapter.getItem(idx);
					Intent intent = new Intent(mContext,CrmNewContactDetailActivity.class);
					intent.putExtra("contactid", contact.getSysid());
					startActivity(intent);
				}
			}
		});
		
	}
	
	@Override
	public void onResume() {
		//在onResume中实现与用户交互，更新ui
		super.onResume();
		// Each resume, including the return from the import or new-contact screens, runs a header
		// refresh and so reloads page 1.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart("CrmCustomerDetailContactFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(getFragmentName(), " onPause()");
		MobclickAgent.onPageEnd("CrmCustomerDetailContactFragment");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		//在onViewCreated中可以用ViewUtils注入view控件
		super.onViewCreated(view, savedInstanceState);
		// Binds the annotated views and the @OnClick handlers; mNullDataLinear stays unset until
		// this runs after onCreateView.
		ViewUtils.inject(this, view);
		
	}
	
	/**
	 * 初始化请求参数
	 */
	private void initParams(){
		// The identity list is loaded from the local database only once and then cached on the
		// application object for later screens.
		if (mQkyApplication.mIdentityList==null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList!=null) {
			if (mQkyApplication.mIdentityList.getIdentity()!=null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial()!=null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mAbRequestParams.put("sort", "updatetime");
		mAbRequestParams.put("desc", "1");
		// pageNum is not set here; onHeaderRefresh and onFooterLoad put it before every request.
		mAbRequestParams.put("customerids", mCustomerid);

	}
	/**
	 * 导入联系人
	 */
	@OnClick(R.id.td_lv_import)
	public void clickImportContact(View view){
		Intent intent = new Intent(mContext, CrmImportContactActivity.class);
		intent.putExtra("customerid", mCustomerid);
		if (mActivity!=null && mActivity.getmCustomer()!=null) {
			intent.putExtra("customername", mActivity.getmCustomer().getCustomername());
		}
		startActivity(intent);
	}
	
	/**
	 * 新建联系人
	 */
	@OnClick(R.id.td_lv_add)
	public void clickNewContact(View view){
		Intent intent = new Intent(mContext, CrmNewAddContactActivity.class);
		intent.putExtra("customerid", mCustomerid);
		if (mActivity!=null && mActivity.getmCustomer()!=null) {
			intent.putExtra("customername", mActivity.getmCustomer().getCustomername());
		}
		// Request code ADD_CONTACT matches the case in onActivityResult.
		startActivityForResult(intent, ADD_CONTACT);
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets to page 1 and clears the staging list, so the response replaces the whole list
		// instead of appending to it.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", ""+mCurrentPage);
		mTempContactList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetContactListByCustomer(mAbRequestParams, new GetContactListListener(this,mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mTempContactList.clear();
		// Copies the visible contacts so the next page is appended after them; for example, with
		// page 2 shown, mCurrentPage becomes 3 and the page-3 results are added behind the current
		// rows.
		mTempContactList.addAll(mContactList);
		mCurrentPage ++;
		mAbRequestParams.put("pageNum", ""+mCurrentPage);
		mQkyApplication.mQkyHttpConfig.qkyGetContactListByCustomer(mAbRequestParams, new GetContactListListener(this,mContext));
	}
	
	
	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ADD_CONTACT:
			
			break;

		default:
			break;
		}
		
	}

	
	
	/**
	 * Static nested class that reaches the fragment only through owner, and updates its views and
	 * lists from the HTTP callbacks.
	 */
	static class GetContactListListener extends BaseListener{

		final CrmCustomerDetailContactFragment owner;

	    GetContactListListener(CrmCustomerDetailContactFragment owner,Context context) {
	    	super(context);
	        this.owner = owner;
	    }
	    
	    @Override
		public void onStart() {
			    }

		@Override
		public void onFinish() {
			//结束刷新和加载
			owner.mAbPullToRefreshView.onHeaderRefreshFinish();
			// Both indicators are stopped, since the same listener serves header and footer
			// requests.
			owner.mAbPullToRefreshView.onFooterLoadFinish();
			// If a failure or empty result has pushed the page below 1, it is put back to 1, so
			// pageNum never goes to 0.
			if (owner.mCurrentPage<=0) {
				owner.mCurrentPage = 1;
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Empties the previous page's result; if the new response has no contactList array,
			// this list stays empty and the page counter is stepped back.
			if (owner.mServerContactList!=null) {
				owner.mServerContactList.clear();
			}
			JSONObject result = JSON.parseObject(content);
			if (result != null) {
				// Code "0" is a server-side rejection: its msg is shown as a toast and the page
				// advance is undone, leaving the list as it was.
				if ("0".equals(result.getString("code"))) {
					AbToastUtil.showToast(owner.mContext, result.getString("msg"));
					owner.mCurrentPage--;
				}else if ("1".equals(result.getString("code"))) {
					JSONArray contactArray = result.getJSONArray("contactList");
					if (contactArray!=null) {
						
						owner.mServerContactList = JSON.parseArray(contactArray.toString(), CrmContact.class);
					}
				// On page 1 the staging list is cleared again, so the reloaded page fully replaces
				// the old rows.
				if (owner.mCurrentPage == 1) {
					owner.mTempContactList.clear();
				}
				if (owner.mServerContactList!=null) {
					if (owner.mServerContactList.size()>0) {
						owner.mTempContactList.addAll(owner.mServerContactList);
					}else {
						//list 为空
						owner.mCurrentPage--;
					}
				}else {
					owner.mCurrentPage--;
				}
					// Clear then addAll keeps mContactList the same object that the adapter was
					// built with.
					owner.mContactList.clear();
					owner.mContactList.addAll(owner.mTempContactList);
					owner.mContactAdapter.notifyDataSetChanged();
					
					if (owner.mContactList.size()>0) {
						owner.mNullDataLinear.setVisibility(View.GONE);
					}else {
						owner.mNullDataLinear.setVisibility(View.VISIBLE);
						// Disabled so that tapping an empty result does not refetch; only the
						// failure panel is tappable.
						owner.mNullDataLinear.setEnabled(false);
						owner.mNullDataView.setText(2131166375);
					}
				}

			}
		
		}
		
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			if (owner.mContactList.size()>0) {
				owner.mNullDataLinear.setVisibility(View.GONE);
			}else {
				owner.mNullDataLinear.setVisibility(View.VISIBLE);
				// Enabled so that clickNoDate can retry the load.
				owner.mNullDataLinear.setEnabled(true);
				owner.mNullDataView.setText(R.string.contact_getcontactlst_fail_title);
			}
			// Undoes the page advance of this request; for a page-1 failure this yields 0, which
			// onFinish raises back to 1.
			owner.mCurrentPage --;
			AbLogUtil.i(owner.mContext, "获取客户列表失败");
			AbLogUtil.i(owner.mContext, "statusCode = "+statusCode);
		
		}
	}
	
}
