/*
 * Lets the user pick people and departments from the contact list and returns the picks to the
 * calling screen. Members come from a member map shared on the application object, which is filled
 * from the server, a local contact store or the cache. getContactList sorts the members and wraps
 * each one twice, once as a person entry and once as a department entry, and preselects any
 * entries passed in through SELECTLIST. One ListView and one adapter show whichever tab is active:
 * mWorkerList is the displayed list, refilled from mOringeWorkerList or mOringeDepartmentList on a
 * tab switch and filtered by the search box. Taps toggle entries in mGroups, which the OK button
 * counts and then returns as the result.
 */
package com.talnevel.app.qky.app.modules.common.activity;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.view.TopTabWidget;
import com.talnevel.app.qky.app.frame.view.TopTabWidget.OnTopIndicatorListener;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.modules.common.adapter.WorkerAdapter;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.core.utils.parser.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;

public class SelectAboutSomeOneActivity extends BaseActivity implements OnTopIndicatorListener {
	
	/**
	 * Tab indexes reported by onIndicatorSelected and stored in mIndex. Since mIndex starts at 0,
	 * the person list shows first.
	 */
	private static final int INDEX_WORKER = 0;
	private static final int INDEX_DEPARTMENT = 1;

	CharacterParser mCharacterParser;
	@ViewInject(R.id.cancel_search)
	ImageButton mClearSearch;
	@ViewInject(R.id.text_edit)
	private EditText mTextQuery;
	@ViewInject(R.id.top_indicator)
	private TopTabWidget mTopIndicator;
	@ViewInject(R.id.worker_listview)
	private ListView mWorkerListView;
	@ViewInject(R.id.depatment_listview)
	private ListView mDepatmentListView;
	
	/**
	 * Full, unfiltered person entries that search and tab switches copy into mWorkerList. The
	 * entries are shared by reference, so a selection made in a filtered view also marks the entry
	 * here.
	 */
	List<SuperMember> mOringeWorkerList;
	/**
	 * The list the adapter shows. After the adapter is built on this instance, only its contents
	 * are replaced.
	 */
	List<SuperMember> mWorkerList;
	WorkerAdapter mWorkerAdapter;
	@ViewInject(R.id.sidebar)
	private WorkerLetterBar mSiderBar;
	
	/**
	 * Entries to preselect, read from the SELECTLIST extra, or null if the extra is absent or
	 * cannot be cast. getContactList removes each entry it matches.
	 */
	private ArrayList<SuperMember> mDefauList;
	/**
	 * First visible row of each tab, saved when the user leaves the tab and restored on return.
	 */
	private int mDepartmentpositon = 0;
	private int mWorkerPositon = 0;
	private List<Member> mMemberList;
	
	List<SuperMember> mOringeDepartmentList;
	private List<SuperMember> mDepartmentList;
	
	Context mContext;
	private boolean isOnlySelectPerson = false;
	private boolean isBackset = true;
	private boolean isCanSelectDefault = true;
	
	/**
	 * Currently selected entries, both person and department ones, in the order they were
	 * selected. The OK button returns this list as SELECTLIST.
	 */
	ArrayList<SuperMember> mGroups;
	public static String SELECTLIST = "selectlist";
	@ViewInject(R.id.ok)
	TextView mOkBtn;
	/**
	 * Active tab, either INDEX_WORKER or INDEX_DEPARTMENT. It decides which original list the
	 * search filters.
	 */
	int mIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectaboutsomeone);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (null != intent) {
			isBackset = intent.getBooleanExtra("backset", true);
			isCanSelectDefault = intent.getBooleanExtra("isSelectDefault", true);
			isOnlySelectPerson = intent.getBooleanExtra("isonlyperson", false);
			// If the cast fails, the exception is dropped and mDefauList stays null, so nothing is
			// preselected.
			if (null != intent.getExtras()) {
				try {
					mDefauList = (ArrayList<SuperMember>) intent.getExtras().get(SELECTLIST);
				} catch (Exception e) {
				}
			}
		}
		// The tab bar is shown only when "isonlyperson" is false.
		if (isOnlySelectPerson) {
			mTopIndicator.setVisibility(View.GONE);
		}
		mCharacterParser = CharacterParser.getInstance();
		// initData must run before the adapter is created, because the adapter is handed
		// mWorkerList, which initData allocates. When members come from the cache or the local
		// store, the list is already filled here; after a server request, the listener fills it
		// later.
		initData();
		mWorkerAdapter = new WorkerAdapter(mContext, R.layout.item_layout_workerlistview, mWorkerList,
				mSiderBar);
		mWorkerListView.setAdapter(mWorkerAdapter);
		
		mWorkerListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SuperMember superMember = mWorkerAdapter.getItem(position);
				// Entries preselected while isSelectDefault was false have canCheck cleared, so
				// taps on them are ignored and they stay in mGroups.
				if (superMember.isCanCheck()) {
					if (superMember.isSelect()) {
						// 取消选择，从人员数组中删除
						mGroups.remove(superMember);
						// The label shows the count: zero selections give the ok string alone, 3
						// give ok(3) and 120 give ok(99+).
						if (mGroups.size() == 0) {
							mOkBtn.setText(getResources().getString(R.string.ok));
						}else if (mGroups.size() > 99) {
							mOkBtn.setText(getResources().getString(R.string.ok) + "(99+)");
						}else {
							mOkBtn.setText(getResources().getString(R.string.ok) + "(" + mGroups.size() + ")");
						}
						superMember.setSelect(false);
					} else {
						// 选择
						superMember.setSelect(true);
						// 添加到人员数组
						mGroups.add(superMember);
						if (mGroups.size() == 0) {
							mOkBtn.setText(getResources().getString(R.string.ok));
						}else if (mGroups.size() > 99) {
							mOkBtn.setText(getResources().getString(R.string.ok) + "(99+)");
						}else {
							mOkBtn.setText(getResources().getString(R.string.ok) + "(" + mGroups.size() + ")");
						}
					}
					mWorkerAdapter.notifyDataSetChanged();
				}
			}
		});
		mSiderBar.setListView(mWorkerListView);
		
		mTopIndicator.setOnTopIndicatorListener(this);
		
		mTextQuery.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String query = s.toString();
				List<SuperMember> mList = new ArrayList<SuperMember>();
				// An empty query, including the one produced by clearing the box, restores the
				// whole list of the active tab.
				if (TextUtils.isEmpty(query)) {
					// 没有输入搜索条件
					mClearSearch.setVisibility(View.INVISIBLE);
					mWorkerList.clear();
					switch (mIndex) {
					case INDEX_WORKER:
						// 人员列表
						mWorkerList.addAll(mOringeWorkerList);
						break;
					case INDEX_DEPARTMENT:
						// 部门列表
						mWorkerList.addAll(mOringeDepartmentList);
						break;
					default:
						break;
					}
				} else {
					// query有搜索条件
					mClearSearch.setVisibility(View.VISIBLE);
					mList.clear();
					switch (mIndex) {
					case INDEX_WORKER:
						// 人员列表
						for (SuperMember workerModel : mOringeWorkerList) {
							String name = workerModel.getMember().getUser_name();
							// A name matches if it contains the query exactly as typed, or if the
							// getSelling form of the name contains it regardless of case. For
							// example, if getSelling returns "zhangsan", the query "ZHANG" matches
							// through the second test.
							if (name.indexOf(query) != -1
									|| mCharacterParser.getSelling(name).toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US)) != -1) {
								mList.add(workerModel);
							}
						}
						mWorkerList.clear();
						mWorkerList.addAll(mList);
						break;
					case INDEX_DEPARTMENT:
						// 部门列表
						for (SuperMember workerModel : mOringeDepartmentList) {
							String name = workerModel.getMember().getUser_name();
							if (name.indexOf(query) != -1
									|| mCharacterParser.getSelling(name).toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US)) != -1) {
								mList.add(workerModel);
							}
						}
						mWorkerList.clear();
						mWorkerList.addAll(mList);
						break;
					default:
						break;
					}
				}
				mWorkerAdapter.notifyDataSetChanged();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	private void initData() {
		mMemberList = new ArrayList<Member>();
		mOringeWorkerList = new ArrayList<SuperMember>();
		mWorkerList = new ArrayList<SuperMember>();
		
		mOringeDepartmentList = new ArrayList<SuperMember>();
		mDepartmentList = new ArrayList<SuperMember>();
		mGroups = new ArrayList<SuperMember>();
		// The identity list is loaded from the database only when the application object does not
		// hold it yet. Its list id and sysid become the request parameters.
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// With backset true, which is the default, members are fetched from the server. Otherwise
		// the cached map is used, then the local contact store, and the server only when both are
		// empty.
		if (isBackset) {
			// 强制刷新
			requestMember(mQkyApplication.mIdentityList.getSocial().getListid(), mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		} else {
			if (null != mQkyApplication.getmMemberMap() && !mQkyApplication.getmMemberMap().isEmpty()) {
				getContactList();
				if (mGroups.size() == 0) {
					mOkBtn.setText(getResources().getString(R.string.ok));
				}else if (mGroups.size() > 99) {
					mOkBtn.setText(getResources().getString(R.string.ok) + "(99+)");
				}else {
					mOkBtn.setText(getResources().getString(R.string.ok) + "(" + mGroups.size() + ")");
				}
			} else {
				List<Member> members = MemberUtils.getAllContact(mContext);
				if (null != members && members.size() != 0) {
					if (null != mQkyApplication.getmMemberMap()) {
						mQkyApplication.getmMemberMap().clear();
					}else {
						mQkyApplication.setmMemberMap(new HashMap<String, Member>());
					}
					for (Member member : members) {
						// The map is keyed by sysid, so a later member with the same sysid
						// replaces the earlier one.
						mQkyApplication.getmMemberMap().put(member.getSysid(), MemberUtils.setUserHearder(member)); 
					}
					getContactList();
					if (mGroups.size() == 0) {
						mOkBtn.setText(getResources().getString(R.string.ok));
					}else if (mGroups.size() > 99) {
						mOkBtn.setText(getResources().getString(R.string.ok) + "(99+)");
					}else {
						mOkBtn.setText(getResources().getString(R.string.ok) + "(" + mGroups.size() + ")");
					}
				} else {
					requestMember(mQkyApplication.mIdentityList.getSocial().getListid(),
							mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
			}
		}
	}
	
	/**
	 * Rebuilds both tab lists from the application's member map, so the map must be filled first.
	 * Preselected entries found here are appended to whatever mGroups already holds.
	 */
	final void getContactList() {
		mMemberList.clear();
		mOringeWorkerList.clear();
		mDepartmentList.clear();
		mOringeDepartmentList.clear();
		Iterator<Entry<String, Member>> itg = QKYApplication.getInstance().getmMemberMap().entrySet().iterator();
		while (itg.hasNext()) {
			Entry<String, Member> entrye = itg.next();
			// Members under the item_groups key are left out of both tabs.
			if (!entrye.getKey().equals("item_groups")) {
				mMemberList.add(entrye.getValue());
			}
		}
		// Members are sorted by getAlphabetname, and ties are broken by comparing the getSelling
		// forms of their user names.
		Collections.sort(mMemberList, new Comparator<Member>() {
			@Override
			public int compare(Member lhs, Member rhs) {
				if (lhs.getAlphabetname().compareTo(rhs.getAlphabetname()) == 0) {
					return mCharacterParser.getSelling(lhs.getUser_name()).compareTo(
							mCharacterParser.getSelling(rhs.getUser_name()));
				} else {
					return lhs.getAlphabetname().compareTo(rhs.getAlphabetname());
				}
			}
		});
		for (int i = 0; i < mMemberList.size(); i++) {
			SuperMember superMember = new SuperMember();
			superMember.setMember(mMemberList.get(i));
			superMember.setSelect(false);
			superMember.setDepartment(false);
			if (null != mDefauList) {
				for (int j = 0; j < mDefauList.size(); j++) {
					// A preselection matches only when the sysid is equal and the department flag
					// is the same, so a person entry and a department entry with one sysid are
					// preselected independently. The matched entry is removed from mDefauList, so
					// each preselection marks at most one item and is not used again on a later
					// call.
					if (mDefauList.get(j).getMember().getSysid().equals(superMember.getMember().getSysid()) && !mDefauList.get(j).isDepartment()) {
						superMember.setSelect(true);
						if (!isCanSelectDefault) {
							superMember.setCanCheck(false);
						}
						mGroups.add(superMember);
						mDefauList.remove(j);
						j--;
						break;
					}
				}
			}
			mWorkerList.add(superMember);
		}
		
		// The second pass wraps the same members again as department entries. These are separate
		// objects, so selecting one does not select its person counterpart.
		for (int i = 0; i < mMemberList.size(); i++) {
			SuperMember superMember = new SuperMember();
			superMember.setMember(mMemberList.get(i));
			superMember.setSelect(false);
			superMember.setDepartment(true);
			if (null != mDefauList) {
				for (int j = 0; j < mDefauList.size(); j++) {
					if (mDefauList.get(j).getMember().getSysid().equals(superMember.getMember().getSysid()) && mDefauList.get(j).isDepartment()) {
						superMember.setSelect(true);
						if (!isCanSelectDefault) {
							superMember.setCanCheck(false);
						}
						mGroups.add(superMember);
						mDefauList.remove(j);
						j--;
						break;
					}
				}
			}
			mDepartmentList.add(superMember);
			
		}
		// The originals are copied after both passes, and searches and tab switches read only
		// these copies.
		mOringeWorkerList.addAll(mWorkerList);
		mOringeDepartmentList.addAll(mDepartmentList);
		// The adapter is still null during the first call from onCreate, which creates it
		// afterwards over the filled list.
		if (null != mWorkerAdapter)
			mWorkerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Requests only page 1 of the member list for the given list id, with the user's sysid as ids.
	 * The values are put into the inherited mAbRequestParams, replacing any earlier values under
	 * the same keys.
	 */
	private void requestMember(String listId, String userId) {
		mAbRequestParams.put("listid", listId);
		mAbRequestParams.put("pageNo", "1");
		mAbRequestParams.put("ids", userId);
		mQkyApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams, new GetCommunityListHttpResponseListener(this));
	}
	
	/**
	 * Holds an explicit reference to the activity. On success it replaces the application's member
	 * map with the server list and rebuilds the tabs through getContactList; a failure is only
	 * logged and leaves the lists as they were.
	 */
	static class GetCommunityListHttpResponseListener extends AbStringHttpResponseListener {
		SelectAboutSomeOneActivity activity;

		GetCommunityListHttpResponseListener(SelectAboutSomeOneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
			AbLogUtil.i(activity.mContext, "获取成员信息失败");
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject object = JSON.parseObject(content);
			JSONArray jArray = object.getJSONArray("list");

			// A reply without a list array changes nothing.
			if (null != jArray) {
				List<Member> members = JSON.parseArray(jArray.toString(), Member.class);
				if (null != activity.mQkyApplication.getmMemberMap()) {
					activity.mQkyApplication.getmMemberMap().clear();
				}else {
					activity.mQkyApplication.setmMemberMap(new HashMap<String, Member>());
				}
				for (Member member : members) {
					activity.mQkyApplication.getmMemberMap().put(member.getSysid(), MemberUtils.setUserHearder(member)); 
				}
				// The adapter exists by now when the reply arrives after onCreate, so
				// getContactList also refreshes the view.
				activity.getContactList();
				if (activity.mGroups.size() == 0) {
					activity.mOkBtn.setText(activity.getResources().getString(R.string.ok));
				}else if (activity.mGroups.size() > 99) {
					activity.mOkBtn.setText(activity.getResources().getString(R.string.ok) + "(99+)");
				}else {
					activity.mOkBtn.setText(activity.getResources().getString(R.string.ok) + "(" + activity.mGroups.size() + ")");
				}
			}
		}
	}
	
	@OnClick(R.id.cancel_search)
	public void clickSearchClear(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		mTextQuery.getText().clear();
	}
	
	@OnClick(R.id.rel_back)
	public void clickTitleBack(View view) {
		CommonUtils.hideSoftKeybord(this);
		finish();
	}
	
	@SuppressWarnings("unchecked")
	@OnClick(R.id.ok)
	public void clickTitleRight(View view) {
		Intent data = new Intent();
		data.putExtra(SELECTLIST, mGroups);
		this.setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onIndicatorSelected(int index) {
		// mIndex is set before the query is cleared, so if the watcher fires it refills the list
		// for the new tab and not the old one.
		this.mIndex = index;
		switch (index) {
		case INDEX_WORKER:
			// 人员列表
			mDepartmentpositon = mWorkerListView.getFirstVisiblePosition();
			mTextQuery.getText().clear();
			CommonUtils.hideSoftKeybord(this);
			mWorkerList.clear();
			mWorkerList.addAll(mOringeWorkerList);
			mWorkerAdapter.notifyDataSetChanged();
			mWorkerListView.setSelection(mWorkerPositon);
			break;
		case INDEX_DEPARTMENT:
			// 部门列表
			mWorkerPositon = mWorkerListView.getFirstVisiblePosition();
			mTextQuery.getText().clear();
			CommonUtils.hideSoftKeybord(this);
			mWorkerList.clear();
			mWorkerList.addAll(mOringeDepartmentList);
			mWorkerAdapter.notifyDataSetChanged();
			mWorkerListView.setSelection(mDepartmentpositon);
			break;

		default:
			break;
		}
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name, so the
        // analytics library can time how long the screen is visible.
        MobclickAgent.onPageEnd("SelectAboutSomeOneActivity"); 
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectAboutSomeOneActivity"); 
        MobclickAgent.onResume(this);
    }
	
}
