/*
 * Lets the user pick which of a customer's contacts are linked to a sales opportunity, then
 * submits that choice to the server. The opportunity and any contacts already linked arrive in the
 * launching intent. Each resume starts a header refresh, which loads page one of the customer's
 * contacts through GetContactListListener. That listener merges fresh results into the shown list
 * and reconciles them with mGroups, the selected set, which item clicks toggle. The title-bar
 * confirm button sends the selected ids as one comma-joined string, and RelateContactListener
 * closes the screen when the server answers with code "1".
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.modules.crm.chance.adapter.CrmchanceContactAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 
 * crm 商机关联联系人
 *
 */
public class CrmReleteContactActivity extends BaseActivity implements OnFooterLoadListener,OnHeaderRefreshListener{

	
	/**下拉刷新 上拉加载工具布局*/
	AbPullToRefreshView mAbPullToRefreshView = null;
	
	Context mContext;
	private @ViewInject(R.id.listview) ListView mListView;
	private AbTitleBar mAbTitleBar;
	
	/**存放服务器端返回的联系人列表*/
	List<CrmContact> mServerContactList;
	
	/**存放服务器端返回的联系人列表 包含之前被选中的联系人*/
	List<CrmContact> mTempContactList;
	
	/**当前所需要展示的联系人列表*/
	List<CrmContact> mContactList;
	
	CrmchanceContactAdapter mContactAdapter;
	
	public Dialog mDialog;
	
	/**记录当前商机消息*/
	CrmChance mChance;
	
	/**
	 * 1-based page index sent as pageNum. Load-more raises it before a request; failures or empty
	 * pages lower it again, so a later load-more retries the same page.
	 */
	int mCurrentPage = 1;
	
	/**
	 * The chance extra is required, and without it the activity finishes at once. The preselected
	 * list is optional; a failing read is swallowed, so it stays null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_chance_relete_contact_activity);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null){
			mChance = (CrmChance)intent.getExtras().get("chance");
			try {
				mRelateContactList = (ArrayList<CrmContact>)intent.getExtras().get(RELEATE_CONTACT_LIST);
			} catch (Exception e) {
			}
		}
		
		if(mChance == null){
			finish();
			return;
		}
		
		initTitleBar();
		mContactList = new ArrayList<CrmContact>();
		mTempContactList = new ArrayList<CrmContact>();
		// Created before any network call, because both the click handler and the response merge
		// read and write it.
		mGroups = new ArrayList<CrmContact>();
		
		initParams();
		
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// Both gestures are off, so loading runs only through the headerRefreshing() call in
		// onResume, which still ends in onHeaderRefresh.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		mContactAdapter = new CrmchanceContactAdapter(mContext, R.layout.crm_chance_detail_contact_item, mContactList);
		mListView.setAdapter(mContactAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmContact contact = mContactAdapter.getItem(position);
				// Toggles the selection flag and keeps mGroups in step: selected items are in it,
				// deselected ones are removed from it.
				if(contact.isSelect()){
					mGroups.remove(contact);
					contact.setSelect(false);
				}else{
					contact.setSelect(true);
					mGroups.add(contact);
				}
				mContactAdapter.notifyDataSetChanged();
			}
		});
		
	}

	private void initParams(){
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// These identity and customer fields stay in the shared mAbRequestParams. They go out with
		// every later contacts request and with the relate request, with pageNum and chanceid
		// added on top.
		mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		mAbRequestParams.put("customerid", mChance.getCustomerid());
		
	}

	private void initTitleBar(){
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.releate_people);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.black));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		
		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.crm_sure);
		mAbTitleBar.addRightView(rightImageView);
		
		rightImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//提交数据给服务器关联联系人
				mAbRequestParams.put("chanceid", mChance.getSysid());
				StringBuffer sbBuffer = new StringBuffer("");
				
				if(mGroups != null && mGroups.size() > 0){
					for(int index = 0; index < mGroups.size(); index++){
						sbBuffer.append(mGroups.get(index).getSysid()).append(",");
					}
					// Drops the trailing comma, so selected ids x and y give "x,y". An empty
					// selection sends an empty contactids value instead.
					sbBuffer.deleteCharAt(sbBuffer.length() - 1);
					mAbRequestParams.put("contactids", sbBuffer.toString());
				}else{
					mAbRequestParams.put("contactids", "");
				}
				mQkyApplication.mQkyHttpConfig.qkyreleteContactByChance(mAbRequestParams, new RelateContactListener(mContext));
			}
		});
	}
	
	
	/**
	 * 获取联系人列表
	 */
	class GetContactListListener extends BaseListener{

		public GetContactListListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish() {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// Clamps after a failure or an empty first page has decremented the page. For example,
			// page 1 failing drops it to 0, and it is reset here to 1.
			if(mCurrentPage <= 0){
				mCurrentPage = 1;
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			mCurrentPage -= 1;
			AbLogUtil.i(mContext, "获取联系人列表失败");
			AbLogUtil.i(mContext, "statusCode = " +statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if(mServerContactList != null){
				mServerContactList.clear();
			}
			
			JSONObject jsonObject = JSON.parseObject(content);

			if(jsonObject != null){
				// Code "0" shows the server's message and undoes the page advance.
				if("0".equals(jsonObject.getString("code"))){
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
					mCurrentPage -= 1;
				}else if("1".equals(jsonObject.getString("code"))){
					JSONArray jsonArray = jsonObject.getJSONArray("contactList");
					if(jsonArray != null){
						mServerContactList = JSON.parseArray(jsonArray.toString(), CrmContact.class);
					}
					// A first page replaces the accumulated list, and later pages append to it.
					if(mCurrentPage == 1){
						mTempContactList.clear();
					}
					if(mServerContactList != null){
						if(mServerContactList.size() > 0){
							mTempContactList.addAll(mServerContactList);
						}else{
							mCurrentPage -= 1;
						}
					}else{
						mCurrentPage -= 1;
					}
					// Rebuilds the visible list from mTempContactList, marking the contacts that
					// are already chosen.
					mContactList.clear();
					for(int j = 0; j < mTempContactList.size(); j++){
						for(int g = 0; g < mGroups.size(); g++){
							// Swaps the stored selection for the freshly parsed object with the
							// same sysid. The instance in mGroups is then the one the adapter
							// shows, so the click toggle flags and removes that same object.
							if(mGroups.get(g).getSysid().equals(mTempContactList.get(j).getSysid())){
								mTempContactList.get(j).setSelect(true);
								mGroups.set(g, mTempContactList.get(j));
								break;
							}
						}
						if(mRelateContactList != null){
							for(int i = 0; i < mRelateContactList.size(); i++){
								// A contact linked before opening is selected once and then
								// removed from mRelateContactList, so a later refresh does not add
								// it to mGroups a second time.
								if(mRelateContactList.get(i).getSysid().equals(mTempContactList.get(j).getSysid())){
									mTempContactList.get(j).setSelect(true);
									mGroups.add(mTempContactList.get(j));
									mRelateContactList.remove(i);
									break;
								}
							}					
						}
					}
					mContactList.addAll(mTempContactList);
					mContactAdapter.notifyDataSetChanged();

				}
			}
			

		}
		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mCurrentPage++;
		// pageNum is written into the shared params before each request.
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetContactList(mAbRequestParams, new GetContactListListener(mContext));
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		// Cleared here as well as when the page-one response arrives.
		mTempContactList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetContactList(mAbRequestParams, new GetContactListListener(mContext));
	}
	
	/**
	 * 关联联系人
	 *
	 */
	class RelateContactListener extends BaseListener{

		public RelateContactListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// Reuses one progress dialog across submissions, creating it lazily on the first one.
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			}else if(!mDialog.isShowing()){
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			try{
				if(mDialog != null){
					mDialog.dismiss();
				}
			}catch(Exception e){
				
			}
			
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i("CrmReleteContactActivity", "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			// Only code "1" closes the screen. Other codes show the server's message and leave the
			// selection open for another try.
			if("1".equals(jsonObject.getString("code"))){
				finish();
			}else{
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}
		}
		
	}
	
	public static final String RELEATE_CONTACT_LIST = "reletecontactlist";
	ArrayList<CrmContact> mRelateContactList;
	
	/**存储被选中的联系人*/
	ArrayList<CrmContact> mGroups;
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmReleteContactActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmReleteContactActivity");
		// Reloads page one on every resume, including the first one after onCreate.
		mAbPullToRefreshView.headerRefreshing();
	}
	
}
