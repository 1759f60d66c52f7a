/*
 * Shows the member list with search as you type and an alphabet bar, and keeps it in step with
 * follow-toggle and refresh broadcasts. Members come from the application's member map when it has
 * entries. Otherwise they come from the local database, and when that is empty too, from a network
 * request whose reply refills the map. oringeList holds the full sorted set that searches read
 * from, and contactList holds what the adapter shows. After each load the member count is
 * broadcast so ContactsMainFragment can label its tab. The receiver lives from onAttach to
 * onDestroy, so it also handles broadcasts while the page is hidden behind the other tab.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.app.modules.office.contacts.activity.ContactsActivity;
import com.talnevel.app.qky.app.modules.office.contacts.adapter.ContactsMemberAdapter;
import com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.core.utils.PinyinFormatter;
import com.talnevel.app.qky.core.utils.parser.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class ContactsFragment extends BaseFragment {
	public static final int                                EVENT_DETAIL                = 0;
	/**
	 * Toggles the follow flag of the member whose sysid is in the "contactid" extra.
	 */
	public final static String                             MESSAGE_RECEIVED_ACTION     = "com.talnevel.app.qky.contactsfragmen.UPDATE_FOLLOW";
	/**
	 * Asks for the member list to be fetched again from the server.
	 */
	public final static String                             MESSAGE_UPDATE_DATA_ACTION  = "com.talnevel.app.qky.contactsfragmen.UPDATE_DATE";
	@ViewInject(R.id.contact_listview)
	private ListView                                       mlistView;

	Context                                                mContext;
	QKYApplication                                         mApplication;
	ContactsMemberAdapter                                  mContactsMemberAdapter;
	private MessageReceiver                                mMessageReceiver;

	private CharacterParser                                characterParser;
	@ViewInject(R.id.query_layout_haiyu)
	private RelativeLayout                                 mSearchView;
	@ViewInject(R.id.logined_userinfo_left_back_id)
	private ImageView                                      mBackBtn;

	@OnClick(R.id.logined_userinfo_left_back_id)
	private void clickBack(View view) {
		getActivity().finish();
	}

	@ViewInject(R.id.contacts_letter_bar)
	private WorkerLetterBar                                mLetterBar;

	@ViewInject(R.id.query_text_haiyu)
	EditText                                               mTextQuery;
	/**
	 * What the adapter shows: the search result, or all of oringeList when the query is empty.
	 * After the adapter is built, this list is only cleared and refilled, never reassigned.
	 */
	List<Member>                                           contactList;
	/**
	 * Full sorted member set that every search filters from; only initData and getContactList fill
	 * it.
	 */
	List<Member>                                           oringeList;

	@ViewInject(R.id.clear_btn)
	ImageButton                                            mClearSearch;
	/**
	 * One params object serves every member request; requestMember puts the same three keys on it
	 * each time.
	 */
	private AbRequestParams                                mAbRequestParams;
	private static final String                            TAG                         = ContactsFragment.class.getSimpleName();
	/**
	 * Taken from the application's identity list in initData and sent as "listid"; it stays null
	 * if that list or its social part is missing.
	 */
	String                                                 mListid;
	/**
	 * Taken from the identity part in initData and sent as "ids"; it stays null if that part is
	 * missing.
	 */
	String                                                 mSysid;

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contact_frag_main_view, container, false);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onAttach, so the receiver stays active for the fragment's
		// whole life.
		super.onDestroy();
		// 注销消息接收器
		getActivity().unregisterReceiver(mMessageReceiver);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 注册消息接收器
		registerMessageReceiver();

	}

	@Override
	public void onPause() {

		super.onPause();
		// Page end and page start are reported under the same TAG, so each visible span is paired.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context and application are captured once here; the loading code and the network
		// callback use these fields.
		mContext = getActivity();
		mApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Every ViewInject field is null until this call, so it must come before any view is
		// touched.
		ViewUtils.inject(this, view);
		// The back button is made visible only when the host activity is ContactsActivity.
		if (mContext instanceof ContactsActivity) {
			mBackBtn.setVisibility(View.VISIBLE);
		}
		characterParser = CharacterParser.getInstance();
		// initData must run before the adapter is built, because it creates contactList and may
		// already fill it. When it falls back to the network, the list starts empty and
		// getContactList fills it when the reply arrives.
		initData();
		mContactsMemberAdapter = new ContactsMemberAdapter(mContext, R.layout.contact_item_layout, contactList,
		                mLetterBar);
		mContactsMemberAdapter.setIsshowCall(true);
		mlistView.setAdapter(mContactsMemberAdapter);
		mlistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Member mem = mContactsMemberAdapter.getItem(position);
				Intent intent = new Intent(mContext, PersonalCenterActivity.class);
				// The whole Member goes in the "user" extra, so Member must be a type that
				// putExtra accepts, Serializable or Parcelable.
				intent.putExtra("user", mem);
				mContext.startActivity(intent);

			}
		});
		mLetterBar.setListView(mlistView);
		mTextQuery.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// 这里的s也就是text就是搜索框里输入的字符串
				String filterStr = s.toString();
				List<Member> user = new ArrayList<Member>();
				// 为空，重新加载数据
				if (!TextUtils.isEmpty(filterStr)) {
					mClearSearch.setVisibility(View.VISIBLE);
					user.clear(); // 在遍历前，先清空满足搜索条件的item

					// front is matched against the raw text as typed, and back, the lower-cased
					// query, against the lower-cased pinyin form; for the query "Li", front is
					// "Li" and back is "li".
					String front = s.toString();
					String back = front.toLowerCase(Locale.US);

					for (Member member : oringeList) {
						String name = member.getUser_name();
						String mobile = member.getMobile();
						String position_name = member.getDepart_rolename();
						String department_name = member.getDepartname();
						String telphone = member.getTelphone();
						// Joining the fields lets one query hit any of them. A query can also span
						// a boundary: name "Wang" followed by mobile "138" gives "Wang138", so
						// "g13" matches. A null field joins as the text "null".
						name = name + mobile + position_name + department_name + telphone;

						try {
							// The raw test is case-sensitive and the pinyin test is not. A member
							// is added at most once, because the OR skips the pinyin test when the
							// raw test already matched.
							if (name.indexOf(front) != -1 || PinyinFormatter.formatToPinYin(name).toLowerCase(Locale.US)
							                .indexOf(back) != -1) {
								user.add(member);
							}
						} catch (BadHanyuPinyinOutputFormatCombination e) {
							e.printStackTrace();
						}

					}
					// The result keeps oringeList's sorted order because it is built by walking
					// that list.
					contactList.clear();
					contactList.addAll(user);

				} else {
					mClearSearch.setVisibility(View.INVISIBLE);
					// An empty query brings back the full set and hides the clear button.
					contactList.clear();
					contactList.addAll(oringeList);
				}
				mContactsMemberAdapter.notifyDataSetChanged();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mlistView.setOnScrollListener(new OnScrollListener() {
			/**
			 * 滚动时输入法消失
			 */
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) mContext
				                .getSystemService(Context.INPUT_METHOD_SERVICE);
				// The focused view supplies the window token, so nothing happens when no view has
				// focus. The keyboard is hidden on each scroll-state change unless the window's
				// soft input mode equals the hidden-state value.
				if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				                && getActivity().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					                InputMethodManager.HIDE_NOT_ALWAYS);

			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		mClearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mContext
				                .getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				                && getActivity().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					                InputMethodManager.HIDE_NOT_ALWAYS);
				// Clearing the text fires onTextChanged with an empty string, which restores the
				// full list and hides this button.
				mTextQuery.getText().clear();
			}
		});

	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction(MESSAGE_UPDATE_DATA_ACTION);
		// Both actions share one receiver, registered on the host activity, and onReceive tells
		// them apart by action. onAttach calls this after super.onAttach, so getActivity is
		// already set.
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is toggled rather than set. "1" becomes "0", and any other value, null
			// included, becomes "1", so a sender must broadcast exactly once per change.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String contactid = intent.getStringExtra("contactid");
				Member member = getMemberByID(contactid);
				if (member != null) {
					if ("1".equals(member.getIsfollow())) {
						member.setIsfollow("0");
					} else {
						member.setIsfollow("1");
					}
					mContactsMemberAdapter.notifyDataSetChanged();
				}
			} else if (MESSAGE_UPDATE_DATA_ACTION.equals(intent.getAction())) {

				// Refetches with the ids read in initData; the reply flows through onSuccess into
				// getContactList.
				requestMember(mListid, mSysid);
			}

		}
	}

	/**
	 * Scans the adapter's current items and returns the first whose sysid equals id, or null. A
	 * null id never matches, and each item's sysid must be non-null because equals is called on
	 * it.
	 */
	Member getMemberByID(String id) {
		int count = mContactsMemberAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Member mem = mContactsMemberAdapter.getItem(i);
			if (mem != null && mem.getSysid().equals(id)) {
				return mem;
			}
		}
		return null;
	}

	/**
	 * Picks the source in order: the application member map if it is non-empty, else the local
	 * database, else the network.
	 */
	private void initData() {
		contactList = new ArrayList<Member>();
		oringeList = new ArrayList<Member>();

		// The identity list is cached on the application and read from the database only while
		// that cache is null.
		if (mApplication.mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		}

		if (mApplication.mIdentityList != null) {
			if (mApplication.mIdentityList.getIdentity() != null)
				mSysid = mApplication.mIdentityList.getIdentity().getSysid();
			if (mApplication.mIdentityList.getSocial() != null)
				mListid = mApplication.mIdentityList.getSocial().getListid();
		}

		if (!(mApplication.getmMemberMap() == null || mApplication.getmMemberMap().isEmpty())) {// 有数据
			getContactList();
		} else {
			// contactList is reassigned here, which is fine only because the adapter is not built
			// yet.
			contactList = MemberUtils.getAllContact(mContext);
			if (contactList == null)
				contactList = new ArrayList<Member>();
			if (contactList == null || contactList.size() == 0) {// 数据库为空。1网络获取。2，更新广播
				// With an empty database the list stays empty now and is filled when the network
				// reply reaches getContactList.
				requestMember(mListid, mSysid);
			} else {// 数据库不为空，显示联系人及更新广播
				int count = contactList.size();
				for (int i = 0; i < count; i++) {
					// setUserHearder is applied to each member before sorting, the same as
					// onSuccess does for network members.
					MemberUtils.setUserHearder(contactList.get(i));
				}
				MemberUtils.sortByAlphaname(contactList);
				oringeList.addAll(contactList);
				// Sends the database count to the tab host; 25 members label the tab with "(25)".
				Intent intent = new Intent(ContactsMainFragment.MESSAGE_RECEIVED_ACTION);
				intent.putExtra("count", count);
				mContext.sendBroadcast(intent);

			}

		}

	}

	/**
	 * Rebuilds both lists from the application member map, sorts them and broadcasts the count.
	 * initData calls it before the adapter exists, which is why the notify is guarded, and
	 * onSuccess calls it afterwards.
	 */
	void getContactList() {
		contactList.clear();
		oringeList.clear();
		Map<String, Member> map = QKYApplication.getInstance().getmMemberMap();
		for (Entry<String, Member> entry : map.entrySet()) {
			String sys = entry.getKey();
			Member val = entry.getValue();
			// Map keys are sysids; the "item_groups" key is skipped so it never shows as a
			// contact.
			if (!sys.equals("item_groups")) {
				contactList.add(val);
			}
		}
		MemberUtils.sortByAlphaname(contactList);
		if (mContactsMemberAdapter != null)
			mContactsMemberAdapter.notifyDataSetChanged();
		// oringeList is copied from the sorted contactList, so both start in the same order.
		oringeList.addAll(contactList);
		Intent intent = new Intent(ContactsMainFragment.MESSAGE_RECEIVED_ACTION);
		// The count excludes the skipped "item_groups" entry.
		intent.putExtra("count", contactList.size());
		mContext.sendBroadcast(intent);

	}

	void requestMember(String listid, String useid) {
		mAbRequestParams.put("listid", listid);
		// Only page 1 is requested.
		mAbRequestParams.put("pageNo", "1");
		mAbRequestParams.put("ids", useid);
		// The call returns at once; the result arrives later in
		// GetCommunityListHttpResponseListener.
		mApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams, new GetCommunityListHttpResponseListener());
	}

	class GetCommunityListHttpResponseListener extends AbStringHttpResponseListener {
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// A failure is only logged; the map and both lists keep their previous contents.
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbLogUtil.i(mContext, "获取成员信息失败");
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			// The reply must be a JSON object. If it has no "list" array, the map and both lists
			// are left untouched.
			JSONObject object = JSON.parseObject(content);
			JSONArray array = object.getJSONArray("list");

			if (array != null) {

				String value = array.toString();
				// The array is turned back into a string so fastjson can bind each element to
				// Member.
				List<Member> memberList = JSON.parseArray(value, Member.class);
				// When the shared map exists it is cleared rather than replaced, so every holder
				// of it sees the new set.
				if (!(mApplication.getmMemberMap() == null)) {
					mApplication.getmMemberMap().clear();
				} else {
					mApplication.setmMemberMap(new HashMap<String, Member>());
				}
				for (Member member : memberList) {
					// Keyed by sysid, so if the reply has a duplicate sysid, the last member wins.
					mApplication.getmMemberMap().put(member.getSysid(), MemberUtils.setUserHearder(member));
				}
				getContactList();
			}

		}

		public GetCommunityListHttpResponseListener() {
			super();

		}

	}

}
