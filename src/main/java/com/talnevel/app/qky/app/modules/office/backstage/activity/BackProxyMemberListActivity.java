/*
 * Shows in a grid the members who hold the permission named by the "enroleid" extra, and lets the
 * user add or remove them. onCreate fills mAbRequestParams with the user, list and permission ids
 * and calls initParams. GetPermissionsUserListListener then fills mProxyMemberList and calls
 * refreshList, which rebuilds mMemberList, the grid adapter's data. Adding goes through
 * MemberActivity and onActivityResult, and removing goes through the adapter's image callback.
 * Both send a request whose UpdatePermissionsUserListener calls initParams again on success, so
 * the grid is reloaded from the server.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.conversation.ChatMember;
import com.talnevel.app.qky.app.modules.office.backstage.adapter.PermissionMemberAdapter;
import com.talnevel.app.qky.app.modules.office.backstage.adapter.PermissionMemberAdapter.OnGridViewImageListener;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 拥有某项权限的人员："enroleid"为权限编号。加号添加人员，减号切换删除状态后点角标移除。
 */
public class BackProxyMemberListActivity extends BaseActivity implements View.OnClickListener, OnGridViewImageListener {
	/**
	 * Request code for picking a member in MemberActivity, checked again in onActivityResult.
	 */
	private static final int ADD_MEMBER = 1;

	private ImageView mBack;
	private TextView mTitle;
	private GridView mGridView;
	/** 网格中显示的成员 **/
	private List<ChatMember> mMemberList;
	PermissionMemberAdapter mPermissionMemberAdapter;
	/** 拥有该权限的成员 **/
	List<Member> mProxyMemberList;
	/**
	 * Progress dialog that the request listeners create and show; the list, add and remove
	 * requests all share it.
	 */
	Dialog mDialog;
	Context mContext;
	/** 无数据 **/
	@ViewInject(R.id.nodata)
	TextView mNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_disable_users);
		mContext = this;
		ViewUtils.inject(this);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(R.string.back_proxy_member_title);
		mGridView = (GridView) findViewById(R.id.disable_users_gridview);

		mMemberList = new ArrayList<ChatMember>();
		mProxyMemberList = new ArrayList<Member>();
		mPermissionMemberAdapter = new PermissionMemberAdapter(mContext, R.layout.permissions_member_grid_item, mMemberList);
		mGridView.setAdapter(mPermissionMemberAdapter);
		mPermissionMemberAdapter.setmGridViewImageListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatMember chatMember = mPermissionMemberAdapter.getItem(position);
				// The add tile opens the member picker. The minus tile toggles delete mode, and
				// notifyDataSetInvalidated makes every cell redraw in the new mode.
				if (chatMember.isAdd()) {
					startActivityForResult(new Intent(mContext, MemberActivity.class), ADD_MEMBER);
				} else if (chatMember.isDelete()) {
					mPermissionMemberAdapter.setDeleteState(!mPermissionMemberAdapter.isDeleteState());
					mPermissionMemberAdapter.notifyDataSetInvalidated();
				}
			}
		});

		// The identity list is read from the database only when the application does not already
		// hold one. Without it, the user and list ids are not sent.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		Intent intent = getIntent();
		if (intent != null) {
			mAbRequestParams.put("enroleid", intent.getStringExtra("enroleid"));
		}
		// The parameters must be in place before this first request, because initParams sends
		// mAbRequestParams as it stands.
		initParams();
	}

	/**
	 * 请求拥有该权限的成员，添加或移除成功后也重新请求
	 */
	final void initParams() {
		mQkyApplication.mQkyHttpConfig.qkyGetPermissionsUserlist(mAbRequestParams, new GetPermissionsUserListListener(this, mContext));
	}

	/**
	 * 每个成员一格，之后是加号，有成员时再加减号
	 */
	public void refreshList() {
		// Worked example: two members give four cells, the members at 0 and 1, the add tile at 2
		// and the minus tile at 3. No members give only the add tile, so there is nothing to
		// remove.
		mMemberList.clear();
		for (int i = 0; i < mProxyMemberList.size(); i++) {
			ChatMember chatMember = new ChatMember();
			chatMember.setUser(mProxyMemberList.get(i));
			chatMember.setAdd(false);
			chatMember.setDelete(false);
			mMemberList.add(chatMember);
		}
		ChatMember add = new ChatMember();
		add.setAdd(true);
		add.setDelete(false);
		mMemberList.add(add);
		if (mProxyMemberList.size() > 0) {
			ChatMember sub = new ChatMember();
			sub.setAdd(false);
			sub.setDelete(true);
			mMemberList.add(sub);
		}
		mPermissionMemberAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including a cancelled pick, is passed to the base class.
		if (requestCode == ADD_MEMBER && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			Member member = (Member) data.getExtras().get("member");
			if (member != null) {
				// curuserid goes into the shared mAbRequestParams, which still carries the
				// listuserid, listid and enroleid set in onCreate.
				mAbRequestParams.put("curuserid", member.getSysid());
				mQkyApplication.mQkyHttpConfig.qkyAddPermissionsUserlist(mAbRequestParams, new UpdatePermissionsUserListener(this, mContext));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void onGridViewImageClick(View view, int position) {
		// The badge click arrives with a grid position, and the member in that cell supplies the
		// curuserid to remove.
		ChatMember chatMember = mPermissionMemberAdapter.getItem(position);
		mAbRequestParams.put("curuserid", chatMember.getUser().getSysid());
		mQkyApplication.mQkyHttpConfig.qkyDeletePermissionsUserlist(mAbRequestParams, new UpdatePermissionsUserListener(this, mContext));
	}
}
