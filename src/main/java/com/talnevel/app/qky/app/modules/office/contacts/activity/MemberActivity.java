/*
 * Shows the members of the current identity's list so the user can pick one, and returns the
 * picked Member to the caller with RESULT_OK. Members come from the server (the default, when the
 * "backset" extra is true), from the application-wide member map, or from local storage through
 * MemberUtils. Two lists are kept: contactList, which the adapter displays, and oringeList, a full
 * sorted copy. Typing in the search box rebuilds contactList from oringeList. contactList is
 * changed in place after the adapter is built, because the adapter holds that list object.
 */
package com.talnevel.app.qky.app.modules.office.contacts.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.app.modules.office.contacts.adapter.ContactsMemberAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 通讯录选择成员页面
 */
public class MemberActivity extends BaseActivity {
	
	/**
	 * List shown by the adapter; after onCreate it is only cleared and refilled, never replaced,
	 * so the adapter keeps seeing it.
	 */
	List<Member> contactList;
	/**
	 * Full sorted member list that search filtering reads from and the empty query restores.
	 */
	List<Member> oringeList;
	Context mContext;
	ContactsMemberAdapter mContactsMemberAdapter;
	@ViewInject(R.id.lv_contact)
	private ListView mlistView;// 联系人列表
	@ViewInject(R.id.sideBar)
	private WorkerLetterBar mLetterBar;// 侧边导航条
	/**
	 * Set from the "backset" intent extra in onCreate; when true, initData always asks the server,
	 * even if members are cached.
	 */
	private boolean isBackset = true;//默认要回填状数据
	MemberActivity mActivity;
	// 搜索布局
	@ViewInject(R.id.tv_search_layout)
	private RelativeLayout mSearchView;
	@ViewInject(R.id.et_key)
	EditText mTextQuery;
	@ViewInject(R.id.clear_search)
	ImageButton mClearSearch;
	/** 汉字转换成拼音的类 */
	CharacterParser characterParser;
	/**
	 * 按name字母排序
	 */
	final void getContactList (){
		// Both lists are emptied first, so repeated server responses replace the list rather than
		// append to it.
		contactList.clear();
		oringeList.clear();
		Map<String, Member> mMap = QKYApplication.getInstance().getmMemberMap();
		Iterator iterator = mMap.entrySet().iterator();
	while(iterator.hasNext ())	{
		Entry entry = (Entry) iterator.next ();
		
		// The application's map can also hold an "item_groups" entry, which is not a member and is
		// left out of the list.
		if(! entry.getKey ().equals ("item_groups")){//排除通讯录选择群组申联排序的Key
			contactList.add ((Member) entry.getValue ());
			
		}
	}
		
			// Orders members by alphabet name with String.compareTo, so every member needs a
			// non-null alphabet name.
			Collections.sort (contactList, new Comparator<Member>() {
				@Override
				public int compare(Member lhs, Member rhs) {
					String a = lhs.getAlphabetname();
					String b = rhs.getAlphabetname();
					return a.compareTo(b);
				}

			});
		// oringeList is filled only after sorting, so the search filter and its reset keep the
		// sorted order.
		oringeList.addAll (contactList);
		
			
			// On the initData path this runs before onCreate creates the adapter, so the null
			// check is needed.
			if (mContactsMemberAdapter != null)
				mContactsMemberAdapter.notifyDataSetChanged ();
	}
	
	/**
	 * Must run before the adapter is created in onCreate, because contactList may be reassigned
	 * here.
	 */
	private void initData() {
		contactList = new ArrayList<Member>();
		oringeList = new ArrayList<Member>();
		// Loads the identity list from the database when the application has not cached it; its
		// social listid and identity sysid are the server request parameters.
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList (mContext);
		}
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList (MemberActivity.this);
		}
		if (isBackset) {
			requestMember(mQkyApplication.mIdentityList.getSocial().getListid(), mQkyApplication.mIdentityList.getIdentity().getSysid());
		}else {
			// A non-empty application member map is reused without a network call.
			if(mQkyApplication.getmMemberMap ()!=null&&mQkyApplication.getmMemberMap ().isEmpty ()==false){
				getContactList();
				}
			else{
				// Falls back to locally stored members; a null result becomes an empty list so the
				// size check below works.
				contactList = MemberUtils.getAllContact (mContext);
				if (contactList == null) {
					contactList = new ArrayList<Member>();
				}
				// 本地没有成员数据时从服务器获取
				if (contactList == null || contactList.size() == 0) {
					// With nothing stored locally, the server response later fills contactList in
					// place through getContactList.
					requestMember(mQkyApplication.mIdentityList.getSocial().getListid(),
							mQkyApplication.mIdentityList.getIdentity().getSysid());
				} else {
					for (int i = 0; i < contactList.size(); i++) {
						// Each member goes through MemberUtils.setUserHearder before sorting, as
						// members from the server do in onSuccess.
						MemberUtils.setUserHearder(contactList.get(i));
					}
					Collections.sort( contactList, new Comparator<Member>() {
						@Override
						public int compare(Member lhs, Member rhs) {
							String a = lhs.getAlphabetname();
							String b = rhs.getAlphabetname ();
							return a.compareTo(b);
						}

					});
					
					oringeList.addAll (contactList);
				}
			}
			
				
			}
			
	}

	private AbTitleBar mAbTitleBar;

	/**
	 * 初始化顶部标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		
		mAbTitleBar.setTitleText(R.string.group_org_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView addImage = new ImageView(mContext);
		addImage.setImageResource(R.drawable.button_search);

		mAbTitleBar.addRightView(addImage);

	}

	/**
	 * Uses the shared request parameters from the base activity and asks only for the first page
	 * of users.
	 */
	private void requestMember(String listid, String socialid) {
		mAbRequestParams.put("listid", listid);
		mAbRequestParams.put("pageNo", "1");
		mAbRequestParams.put("ids", socialid);
		mQkyApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams, new GetCommunityListHttpResponseListener());
	}
	
	class GetCommunityListHttpResponseListener extends AbStringHttpResponseListener {
		// 获取数据成功会调用这里
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object = JSON.parseObject(content);
			// A response without a "list" array leaves the map and both lists unchanged.
			JSONArray itemArray = object.getJSONArray("list");
			if (itemArray != null) {
				List<Member> list = JSON.parseArray(itemArray.toString(), Member.class);
				// The map lives on the application, so replacing its contents here changes what
				// any later screen reads from it.
				if(mQkyApplication.getmMemberMap ()==null){
					mQkyApplication.setmMemberMap (new HashMap<String ,Member>());
				}else{
				mQkyApplication.getmMemberMap ().clear ();
				}
				for (Member member : list) {
					// Keyed by sysid, so when two members share a sysid, the later one replaces
					// the earlier one.
					mQkyApplication.getmMemberMap ().put (member.getSysid (),MemberUtils.setUserHearder (member));
				}
				// Rebuilds and re-sorts both lists from the refreshed map and refreshes the
				// adapter if it exists.
				getContactList();
			
			} 
		}

		// 开始执行前
		@Override
		public void onStart() {
		}

		// 失败，调用
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// A failure is only logged; the list keeps whatever it showed before.
			AbLogUtil.i(mContext, "statusCode = " +statusCode);
			AbLogUtil.i(mContext, "获取成员信息失败");
		}

		// 完成后调用，失败，成功
		@Override
		public void onFinish() {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setAbContentView (R.layout.community_contacts_activity);
		ViewUtils.inject (this);
		mActivity = this;
		mContext = this;
		 characterParser = CharacterParser.getInstance();
		Intent intent = getIntent ();
		if (intent!=null) {
			isBackset = intent.getBooleanExtra ("backset", true);
		}
		initData();
		initTitleBar();
		// The adapter receives contactList itself, so later in-place changes from search and
		// server loads show up after notifyDataSetChanged.
		mContactsMemberAdapter = new ContactsMemberAdapter (this, R.layout.community_contact_single_item, contactList, mLetterBar);
		mlistView.setAdapter (mContactsMemberAdapter);
		mlistView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position indexes the adapter's current list, so after filtering it picks the
				// filtered member.
				intent.putExtra ("member", mContactsMemberAdapter.getItem (position));
				setResult (Activity.RESULT_OK,intent);
				finish();
			}
		});
		
		mLetterBar.setListView (mlistView);
		/**
		 * 根据输入框输入值的改变来过滤搜索
		 */
		mTextQuery.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			/**
			 * 当搜索内容改变时触发该方法
			 */
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String str = s.toString();
				List<Member> list = new ArrayList<Member>();
				// A member matches when its user name contains the text as typed, or its pinyin
				// spelling contains it ignoring case. For example, "AB" matches a name whose
				// spelling contains "ab".
				if (!TextUtils.isEmpty(str)) {// 不为空，匹配搜索
					mClearSearch.setVisibility (View.VISIBLE);
					list.clear();
					for (Member member : oringeList) {
						String username = member.getUser_name();
						if (username.indexOf(str.toString()) != -1
								|| characterParser.getSelling(username).toLowerCase(Locale.US).indexOf(str.toString().toLowerCase(Locale.US)) != -1) {
							list.add(member);
						}
					}
					// 通知adapter更新数据
					contactList.clear();
					// contactList is refilled rather than reassigned, so the adapter sees the
					// filtered result.
					contactList.addAll(list);
				} else {
					// An empty query hides the clear button and restores the full sorted list.
					mClearSearch.setVisibility (View.INVISIBLE);
					contactList.clear();
					contactList.addAll(oringeList);
				}
				// 通知adapter更新数据
				mContactsMemberAdapter.notifyDataSetChanged();
			}
		});
		mClearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard unless the window's soft input state is already hidden.
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏键盘
				if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (mActivity.getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// Clearing the text fires onTextChanged with an empty string, which restores the
				// full list.
				mTextQuery.getText().clear();
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page name matches the one started in onResume, so each visit is recorded
		// as one page session.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MemberActivity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MemberActivity");
	}

}
