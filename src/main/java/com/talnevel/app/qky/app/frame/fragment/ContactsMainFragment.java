/*
 * Hosts two stacked pages, all contacts and followed contacts, and switches between them with two
 * tab buttons. initFragment adds both pages once. onTabSelected hides both and shows one, adding a
 * page only if its field is null, and restyles the tabs. A receiver, active from onAttach to
 * onDestroy, turns count broadcasts from the pages into tab labels such as the label text followed
 * by "(25)".
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ContactsMainFragment extends BaseFragment {
	/**
	 * Carries an int "count" extra for the all-contacts tab label.
	 */
	public static final String            MESSAGE_RECEIVED_ACTION           = "com.talnevel.app.qky.CONTACTS_ALL";
	/**
	 * Carries an int "count" extra for the followed tab label.
	 */
	public final static String            MESSAGE_ATTENTION_RECEIVED_ACTION = "com.talnevel.app.qky.CONTACTS_ATTENTION";
	public static final String            TAG                               = ContactsMainFragment.class.getSimpleName();
	/**
	 * Tab indices passed to onTabSelected.
	 */
	public static final int               CONTACTS_ALL                      = 0;
	public static final int               CONTACTS_ATTENTION                = 1;
	@ViewInject(R.id.contacts_all_text)
	TextView                              mContactsAllText;
	@ViewInject(R.id.contacts_attention_text)
	TextView                              mContactsAttentionText;
	private FragmentManager               mFragmentManager;
	private MainFrameActivity             mActivity;
	private ContactsFragment              mContactsFragment;
	private ContactsFollowFragment ContactsFollowFragment;
	Context                               mContext;

	@ViewInject(R.id.contacts_all_linear)
	private LinearLayout                  mContactsAllLinear;
	@ViewInject(R.id.contacts_attention_linear)
	private LinearLayout                  mContactsAttentionLinear;
	private MessageReceiver               mMessageReceiver;

	@OnClick(R.id.contacts_all_linear)
	private void clickMyCustomer(View v) {
		onTabSelected(CONTACTS_ALL);
	}

	@OnClick(R.id.contacts_attention_linear)
	private void clickMySubordinate(View v) {
		onTabSelected(CONTACTS_ATTENTION);

	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.member_frag_main_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		if (getActivity() instanceof MainFrameActivity) {
			mActivity = (MainFrameActivity) getActivity();
			// The loading view is hidden only when the host is MainFrameActivity.
			mActivity.hideLoadingView();
		}
		// This is the manager this fragment belongs to, not getChildFragmentManager, so the pages
		// are added beside this fragment.
		mFragmentManager = getFragmentManager();
		initFragment();
		// Both pages exist after initFragment, so this call only hides the followed page and
		// styles the tabs.
		onTabSelected(CONTACTS_ALL);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 注册消息接收器
		registerMessageReceiver();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销消息接收器
		getActivity().unregisterReceiver(mMessageReceiver);

	}

	private void initFragment() {
		// 先移除重建时恢复的旧页面，免得与新加的重叠
		for (String tag : new String[] { "ContactsFragment", "ContactsFollowFragment" }) {
			android.support.v4.app.Fragment old = mFragmentManager.findFragmentByTag(tag);
			if (old != null) {
				mFragmentManager.beginTransaction().remove(old).commit();
			}
		}

		// Adding the page at once makes ContactsFragment load and broadcast its count right away,
		// after this fragment's receiver was registered in onAttach.
		mContactsFragment = new ContactsFragment();
		mFragmentManager.beginTransaction().add(R.id.contact_main_content_id, mContactsFragment, "ContactsFragment")
		                .commit();
		ContactsFollowFragment = new ContactsFollowFragment();
		mFragmentManager.beginTransaction()
		                .add(R.id.contact_main_content_id, ContactsFollowFragment, "ContactsFollowFragment").commit();
	}

	public void onTabSelected(int position) {
		// All pages are hidden and the chosen one shown in one transaction, so after commit no
		// more than one is visible.
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		hideFragments(mFragmentTransaction);
		switch (position) {
			case CONTACTS_ALL:
				if (mContactsFragment == null) {
					mContactsFragment = new ContactsFragment();
					mFragmentTransaction.add(R.id.contact_main_content_id, mContactsFragment, "ContactsFragment");
				} else {
					mFragmentTransaction.show(mContactsFragment);
				}
				// Both tabs are restyled on each switch: the chosen tab turns blue with the
				// selected background, and the other turns black with the normal one.
				mContactsAllText.setTextColor(getResources().getColor(R.color.blue));
				mContactsAllLinear.setBackgroundResource(R.drawable.tab_left_select);
				mContactsAttentionText.setTextColor(getResources().getColor(R.color.common_color_black));
				mContactsAttentionLinear.setBackgroundResource(R.drawable.tab_right_normal);
				break;
			case CONTACTS_ATTENTION:
				if (ContactsFollowFragment == null) {
					ContactsFollowFragment = new ContactsFollowFragment();
					mFragmentTransaction.add(R.id.contact_main_content_id, ContactsFollowFragment,
					                "ContactsFollowFragment");
				} else {
					mFragmentTransaction.show(ContactsFollowFragment);
				}
				mContactsAllText.setTextColor(getResources().getColor(R.color.common_color_black));
				mContactsAllLinear.setBackgroundResource(R.drawable.tab_left_normal);
				mContactsAttentionText.setTextColor(getResources().getColor(R.color.blue));
				mContactsAttentionLinear.setBackgroundResource(R.drawable.tab_right_select);
				break;

		}
		// commitAllowingStateLoss lets a switch made after state is saved go through instead of
		// throwing, but that switch may be lost on restore.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction(MESSAGE_ATTENTION_RECEIVED_ACTION);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				// A missing extra shows as "(0)".
				int count = intent.getIntExtra("count", 0);
				mContactsAllText
				                .setText(mContext.getResources().getString(R.string.contact_all_contact) + "(" + count
				                                + ")");
			} else if (MESSAGE_ATTENTION_RECEIVED_ACTION.equals(intent.getAction())) {
				int count = intent.getIntExtra("count", 0);
				mContactsAttentionText.setText(mContext.getResources().getString(R.string.group_all_follow) + "("
				                + count + ")");

			}

		}
	}

	/**
	 * Both fields are checked for null, so this is safe to call before either page exists.
	 */
	private void hideFragments(FragmentTransaction mFragmentTransaction) {

		if (mContactsFragment != null) {
			mFragmentTransaction.hide(mContactsFragment);
		}
		if (ContactsFollowFragment != null) {
			mFragmentTransaction.hide(ContactsFollowFragment);
		}

	}

}
