/*
 * Replaces the stored contacts with a new list off the UI thread. The old rows are cleared before
 * the new ones are inserted, and then the DAO's database is closed.
 */
package com.talnevel.app;

import com.ab.util.AbLogUtil;

import java.util.List;

class InsertContactsRunnable implements Runnable {

	final MemberSyncListener listener;
	private final List contacts;

	InsertContactsRunnable(MemberSyncListener listener, List contacts) {
		this.listener = listener;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		listener.activity.clearContacts();
		long[] insertResult = listener.activity.memberDao.insertList(contacts);
		for (int i = 0; i < insertResult.length; i++) {
			// insertList returns one row id per contact, with -1 marking a failed insert. Failures
			// are only logged, by index.
			if (insertResult[i] == -1) {
				AbLogUtil.i("ContactMainFragment", "insert contact + " + i + " fail");
			}
		}
		listener.activity.memberDao.closeDatabase();
	}
}
