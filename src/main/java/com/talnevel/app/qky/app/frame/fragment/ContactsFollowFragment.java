/*
 * Shows the user's followed members as a sorted, searchable list. initData copies stored members
 * from MemberUtils into contactList; if there are none, requestMember fetches them from the server
 * with followed=1. Every load gives each member a header through setUserHearder, sorts with
 * sortByAlphaname, and copies the result into oringeList; contactList is the list the adapter
 * shows, and the search box rebuilds it from oringeList. Call order matters: onAttach registers
 * MessageReceiver, onCreate sets the context, application and request params, and onViewCreated
 * injects views, runs initData and only then builds the adapter. After each non-empty stored load
 * and each parsed server reply, the member count is broadcast.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.app.modules.office.contacts.adapter.ContactsMemberAdapter;
import com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.core.utils.parser.CharacterParser;
import com.talnevel.app.qky.core.utils.PinyinFormatter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 同事
 */
public class ContactsFollowFragment extends BaseFragment {
	private static final String TAG = "ContactsFollowFragment";
	/**
	 * List shown by the adapter. It is always refilled in place with clear and addAll, so the
	 * adapter keeps pointing at this same object.
	 */
	List<Member> contactList;
	@ViewInject(R.id.listview)
	private ListView mlistView;
	@ViewInject(R.id.no_dataLayout)
	LinearLayout mNoDataLayout;
	@ViewInject(R.id.tv_nodata)
	TextView mNoDataTextView;
	// 网络请求
	private AbRequestParams mAbRequestParams;
	/**
	 * Full, sorted, unfiltered member list. Search filters from it, and an empty query copies all
	 * of it back into contactList.
	 */
	List<Member> oringeList;
	// 搜索框
	@ViewInject(R.id.tet_query)
	EditText mTextQuery;
	/**
	 * Read from the application's identity list in initData and passed to requestMember as ids and
	 * listid. Each stays null if its part of the identity is missing.
	 */
	String mSysid, mListid;
	/**
	 * 清楚搜索框
	 */
	@ViewInject(R.id.clearSearch)
	ImageButton mClearSearch;

	Context mContext;

	/**
	 * Built in onViewCreated after initData, so it is still null while initData runs.
	 */
	ContactsMemberAdapter mContactsMemberAdapter;
	// 拼音转换器
	private CharacterParser characterParser;

	// 应用上下文
	private QKYApplication mApplication;
	// 注册广播
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.contactsfragmen.UPDATE_FOLLOW";
	/**
	 * Created in onAttach and unregistered from the activity in onDestroy.
	 */
	private MessageReceiver mMessageReceiver;
	// 通知数据变更
	public static final String MESSAGE_UPDATE_DATA_ACTION = "com.talnevel.app.qky.contactsfragmen.UPDATE_DATE";
	/**
	 * 搜索整个框
	 */
	@ViewInject(R.id.search_view)
	private RelativeLayout mSearchView;
	/**
	 * 返回按钮
	 */
	@ViewInject(R.id.back)
	private ImageView mBackBtn;
	/**
	 * 字母
	 */
	@ViewInject(R.id.listviewdialog)
	private WorkerLetterBar mLetterBar;
	public Dialog mDialog;

	/**
	 * 初始化数据
	 */
	private void initData() {
		contactList = new ArrayList<Member>();
		oringeList = new ArrayList<Member>();
		// The identity list is cached on the application, so the database is read only while that
		// cache is null.
		if (mApplication.mIdentityList == null)
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		if (mApplication.mIdentityList != null) {
			if (mApplication.mIdentityList.getIdentity() != null) {
				mSysid = mApplication.mIdentityList.getIdentity().getSysid();
			}
			if (mApplication.mIdentityList.getSocial() != null) {
				mListid = mApplication.mIdentityList.getSocial().getListid();
			}
		}

		// The stored list may be null, in which case contactList stays empty.
		List<Member> stored = MemberUtils.getContactByLevel(mContext);
		if (stored != null)
			contactList.addAll(stored);
		// With nothing stored, the no-data text is shown and the server is asked; its reply fills
		// the lists later, asynchronously.
		if (contactList == null || contactList.size() == 0) {
			mNoDataLayout.setVisibility(View.VISIBLE);
			mNoDataTextView.setText(R.string.no_contacts);
			requestMember(mListid, mSysid);
		} else {
			mNoDataLayout.setVisibility(View.GONE);
			int length = contactList.size();
			for (int i = 0; i < length; i++) {
				MemberUtils.setUserHearder(contactList.get(i));
			}
			MemberUtils.sortByAlphaname(contactList);
			// The snapshot is taken after sorting, so search results keep the alphabetical order.
			oringeList.clear();
			oringeList.addAll(contactList);
			// 广播关注人数
			Intent intent = new Intent("com.talnevel.app.qky.CONTACTS_ATTENTION");
			// The count sent is the number of stored members.
			intent.putExtra("count", length);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * 获取通信录信息
	 * 
	 * @param listid
	 * @param ids
	 */
	final void requestMember(String listid, String ids) {
		// One params object is reused across calls. Every call sends page 1 and followed=1, so
		// only the first page is requested.
		mAbRequestParams.put("listid", listid);
		mAbRequestParams.put("pageNo", "1");
		mAbRequestParams.put("ids", ids);
		mAbRequestParams.put("followed", "1");
		// 获取好友列表
		mApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String jsonString) {
						JSONObject jsonobj = JSON.parseObject(jsonString);
						// If the reply has no "list" array, nothing changes: the old lists and
						// no-data state stay.
						JSONArray jsonarray = jsonobj.getJSONArray("list");
						if (jsonarray != null) {
							List<Member> list = null;
							// fastjson解析json
							list = JSON.parseArray(jsonarray.toString(),
									Member.class);
							if (list != null) {
								// The reply replaces the whole shown list, even when a search
								// query is typed.
								contactList.clear();
								for (Member m : list) {
									contactList.add(MemberUtils
											.setUserHearder(m));
								}
								MemberUtils.sortByAlphaname(contactList);
								if (contactList.size() == 0) {
									mNoDataLayout.setVisibility(View.VISIBLE);
									mNoDataTextView
											.setText(R.string.no_contacts);
								} else {
									mNoDataLayout.setVisibility(View.GONE);
								}
								// The reply can in principle arrive before onViewCreated has built
								// the adapter, so notifying is skipped while it is null.
								if (mContactsMemberAdapter != null) {
									mContactsMemberAdapter
											.notifyDataSetChanged();
								}
								oringeList.clear();
								oringeList.addAll(contactList);

								// 广播关注人数
								Intent intent = new Intent(
										"com.talnevel.app.qky.CONTACTS_ATTENTION");
								intent.putExtra("count", contactList.size());
								mContext.sendBroadcast(intent);

							}
						}
					}

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// A failure is only logged; the lists and no-data message stay as they
						// were.
						AbLogUtil.i(mContext, "statusCode = " + statusCode);
						AbLogUtil.i(mContext, "获取成员信息失败");
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 注册广播
		registerMessageReceiver();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		// The cast gives access to the shared identity cache and to the HTTP config used by
		// requestMember.
		mApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.contacts_list_follow_fragment, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onAttach, using the same activity.
		getActivity().unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 页面流程统计
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 页面流程统计
		MobclickAgent.onPageStart(TAG);
	}

	// 布局
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// xUtils注入
		ViewUtils.inject(this, view);

		characterParser = CharacterParser.getInstance();
		// 初始化数据
		initData();

		// The adapter is given contactList itself, so later in-place changes plus
		// notifyDataSetChanged refresh the rows.
		mContactsMemberAdapter = new ContactsMemberAdapter(mContext,
				com.talnevel.app.qky.R.layout.contacts_member_list_item_new,
				contactList, mLetterBar);
		mContactsMemberAdapter.setIsshowCall(true);
		// 给listView加adapter
		mlistView.setAdapter(mContactsMemberAdapter);
		mlistView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Member user = mContactsMemberAdapter
								.getItem(position);
						Intent intent = new Intent(mContext,
								PersonalCenterActivity.class);
						// Position maps to the current, possibly filtered, list, and the tapped
						// Member is passed to PersonalCenterActivity as the "user" extra.
						intent.putExtra("user", user);
						mContext.startActivity(intent);
					}
				});

		mLetterBar.setListView(mlistView);

		mTextQuery.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke and scans all of oringeList each time.
				String key = s.toString();
				List<Member> tempMember = new ArrayList<Member>();
				if (!TextUtils.isEmpty(key)) {
					mClearSearch.setVisibility(View.VISIBLE);
					tempMember.clear();
					String inputText = s.toString();
					String inputTextLow = inputText.toLowerCase(Locale.US);

					for (Member member : oringeList) {
						String userName = member.getUser_name();
						String mobile = member.getMobile();
						String departRole = member.getDepart_rolename();
						String department = member.getDepartname();
						String telphone = member.getTelphone();
						// Java string concatenation writes a null field as "null". With name "Li"
						// and a null mobile, the text starts "Linull".
						String compareStr = userName + mobile + departRole
								+ department + telphone;

						try {
							// 先直接查找，再将中文转化为拼音并转换为小写后查找
							if (compareStr.indexOf(inputText) != -1
									|| PinyinFormatter
											.formatToPinYin(compareStr)
											.toLowerCase(Locale.US)
											.indexOf(inputTextLow) != -1) {
								tempMember.add(member);
							}
						} catch (BadHanyuPinyinOutputFormatCombination e) {
							e.printStackTrace();
						}
					}
					contactList.clear();
					contactList.addAll(tempMember);
				} else {
					// An empty query hides the clear button and restores the full list.
					mClearSearch.setVisibility(View.INVISIBLE);
					contactList.clear();
					contactList.addAll(oringeList);
				}
				mContactsMemberAdapter.notifyDataSetChanged();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 滑动收起键盘
		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				// The keyboard is hidden on each scroll-state change unless the window's soft
				// input mode is STATE_HIDDEN. A focused view is needed to supply the window token.
				if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (getActivity().getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(getActivity()
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

		// 清除搜索内容
		mClearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (getActivity().getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(getActivity()
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Clearing the text fires onTextChanged with an empty key, which restores the full
				// list.
				mTextQuery.getText().clear();
			}
		});

	}

	/**
	 * 注册广播
	 */
	public void registerMessageReceiver() {
		// The receiver holds a direct reference to this fragment.
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction(MESSAGE_UPDATE_DATA_ACTION);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * A static nested class that reaches the fragment only through the reference passed to its
	 * constructor.
	 */
	public static class MessageReceiver extends BroadcastReceiver {
		private ContactsFollowFragment contactsFragment;

		public MessageReceiver(ContactsFollowFragment contactsFragment) {
			this.contactsFragment = contactsFragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ContactsFollowFragment.MESSAGE_RECEIVED_ACTION.equals(intent
					.getAction())) {
				// The RECEIVED action reloads from the store, and falls back to the server when
				// the store is empty.
				List<Member> contactsFinal = MemberUtils
						.getContactByLevel(contactsFragment.mContext);
				if (contactsFinal == null || contactsFinal.size() == 0) {
					contactsFragment.requestMember(contactsFragment.mListid,
							contactsFragment.mSysid);
				} else {
					int length = contactsFinal.size();
					for (int i = 0; i < length; i++) {
						MemberUtils.setUserHearder(contactsFinal.get(i));
					}
					MemberUtils.sortByAlphaname(contactsFinal);
					contactsFragment.contactList.clear();
					contactsFragment.contactList.addAll(contactsFinal);

					if (contactsFragment.contactList.size() == 0) {
						contactsFragment.mNoDataLayout.setVisibility(View.VISIBLE);
						contactsFragment.mNoDataTextView
								.setText(R.string.no_contacts);
					} else {
						contactsFragment.mNoDataLayout.setVisibility(View.GONE);
					}

					// The snapshot is refreshed, so a later search filters the reloaded members.
					contactsFragment.oringeList.clear();
					contactsFragment.oringeList.addAll(contactsFragment.contactList);
					contactsFragment.mContactsMemberAdapter.notifyDataSetChanged();

					// 广播关注人数
					Intent count = new Intent("com.talnevel.app.qky.CONTACTS_ATTENTION");
					count.putExtra("count", contactsFragment.contactList.size());
					contactsFragment.mContext.sendBroadcast(count);

				}
			} else if (ContactsFollowFragment.MESSAGE_UPDATE_DATA_ACTION
					.equals(intent.getAction())) {
				// The UPDATE_DATA action always asks the server, whatever is stored.
				contactsFragment.requestMember(contactsFragment.mListid,
						contactsFragment.mSysid);
			}
		}
	}

}
