/*
 * Shows the contacts linked to one sales chance, passed in as the "chance" extra, as a
 * pull-to-refresh list loaded page by page. onCreate builds the fixed request parameters and the
 * adapter over mContactList. Each onResume starts a header refresh that resets to page 1, and
 * footer loads ask for the next page. Both send the shared mAbRequestParams with a
 * GetContactListListener, which fills the lists back in; mTempContactList gathers the pages and is
 * copied into mContactList for display. The add icon opens a dialog for relating existing contacts
 * or creating a new one, and tapping a row opens that contact's detail.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmAddContactActivity;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmContactDetailActivity;
import com.talnevel.app.qky.app.modules.crm.contact.adapter.CrmContactAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmChanceContactListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

    private AbTitleBar mAbTitleBar; 
	@ViewInject(R.id.crm_customer_list_listview)
	private ListView mListView;
	/**
	 * Kept package-visible so the listener can use it for toasts and logs.
	 */
	Context mContext;
	CrmChance mChance;
	/*** 下拉刷新 上拉加载更多 控件*/
	AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Rows of the most recent reply, replaced by the listener on each successful parse.
	 */
	List<CrmContact> mServerContactList;
	/**
	 * Declared as ArrayList because it is passed whole as a Serializable intent extra to the
	 * relate screen. It is also the list the adapter renders.
	 */
	ArrayList<CrmContact> mContactList;
	/**
	 * Running total of all loaded pages, copied into mContactList after each successful reply.
	 */
	List<CrmContact> mTempContactList;
	CrmContactAdapter mContactAdapter;
	/** 当前页 */
	int mCurrentPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_crm_contact_list);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		// Without a chance there is no chanceid to query, so the screen closes before any view or
		// parameter is set up.
		if (intent != null && intent.getExtras() != null) {
			mChance = (CrmChance) intent.getExtras().get("chance");
		}
		if (mChance == null) {
			finish();
			return;
		}
		initTitleBar();
		mContactList = new ArrayList<CrmContact>();
		mTempContactList = new ArrayList<CrmContact>();
		initParams();
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular_orange));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular_orange));
		// The adapter holds mContactList itself, so the listener only has to refill that list and
		// call notifyDataSetChanged.
		mContactAdapter = new CrmContactAdapter(mContext, R.layout.crm_contact_item, mContactList);
		mListView.setAdapter(mContactAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's contact is handed to the detail screen as the "contact" extra.
				CrmContact item = mContactAdapter.getItem(position);
				Intent intent = new Intent(mContext, CrmContactDetailActivity.class);
				intent.putExtra("contact", item);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Fills the parameters that stay the same for every page request; pageNum is added per
	 * request. If the application has no identity list yet, it is loaded once from the local
	 * database. listuserid and listid are each left out when their part of that list is missing.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("chanceid", mChance.getSysid());
	}
	
	private void initTitleBar() {
		// 初始化头部
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_chance_related_contact);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.qky_global_text_color_white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView rightImg = new ImageView(mContext);
		rightImg.setImageResource(R.drawable.ico_add);
		mAbTitleBar.addRightView(rightImg);
		rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(mChance);
			}
		});
	}
	
	/**
	 * Opens a dialog with two ways to add a contact to the given chance, plus cancel; does nothing
	 * when chance is null. Each choice dismisses the dialog before starting its screen.
	 */
	@SuppressLint("InflateParams")
	private void showDialog(CrmChance chance) {
		if (chance != null) {
			View view = getLayoutInflater().inflate(R.layout.crm_chance_dialog_add_contact, null);
			final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation); 
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
			// The window is offset to x 0 and y equal to the full display height, at full width
			// and content height, with the action-sheet style and animation.
			lp.x = 0;
			lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(lp);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			
			TextView addRelationContact = (TextView) view.findViewById(R.id.add_relation_contact);
			TextView addContact = (TextView) view.findViewById(R.id.add_contact);
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			
			addRelationContact.setText(2131165919);
			addContact.setText(R.string.crm_contact_add);
			
			addRelationContact.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(mContext, CrmReleteContactActivity.class);
					intent.putExtra("chance", mChance);
					// Sends the contacts currently shown, so the relate screen receives the list
					// as it stands.
					intent.putExtra("reletecontactlist", mContactList);
					intent.putExtra("ishaschance", true);
					startActivity(intent);
				}
			});
			addContact.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(mContext, CrmAddContactActivity.class);
					intent.putExtra("chance", mChance);
					intent.putExtra("ishaschance", true);
					startActivity(intent);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Seeds the running list with what is on screen so the next page is appended to it. The
		// counter then moves forward, for example from 2 to 3, before it is sent as the pageNum
		// string.
		mTempContactList.clear();
		mTempContactList.addAll(mContactList);
		mCurrentPage = mCurrentPage + 1;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetContactListByChance(mAbRequestParams, new CrmChanceContactListActivity$GetContactListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh always restarts at page 1. Clearing mTempContactList here, and again in the
		// listener, keeps old rows from surviving the refresh.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mTempContactList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetContactListByChance(mAbRequestParams, new CrmChanceContactListActivity$GetContactListListener(this, mContext));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session and page tracking, paired with the calls in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmChanceContactListActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmChanceContactListActivity");
		// Starts a header refresh on every resume, including each return from the detail, add and
		// relate screens this one opens.
		mAbPullToRefreshView.headerRefreshing();
	}
	
}
