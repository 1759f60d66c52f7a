/*
 * Hosts ContactsFragment as the whole screen, inside a FrameLayout built in code rather than from
 * a layout file.
 */
package com.talnevel.app.qky.app.modules.office.contacts.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.talnevel.app.qky.app.frame.fragment.ContactsFragment;

/**
 * 通讯录：单独显示全部联系人（ContactsFragment 在此时显示返回按钮）
 */
public class ContactsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// The container needs an id for the fragment transaction, and android.R.id.custom is used
		// as that id.
		content.setId(android.R.id.custom);
		setContentView(content);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ContactsFragment()).commit();
		}
	}
}
