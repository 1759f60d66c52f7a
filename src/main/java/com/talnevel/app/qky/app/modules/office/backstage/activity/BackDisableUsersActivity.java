/*
 * Shows disabled members in a grid and lets an admin restore them. onCreate creates the lists and
 * the adapter, then initParams requests the disabled list. GetDisableUserListListener fills
 * mAddMemberList and calls refreshList when it finishes, which rebuilds the grid cells. Tapping
 * the minus cell toggles the adapter's delete mode. The adapter's image callback reports a
 * position to onGridViewImageClick, which asks the server to restore that member. On success
 * GetUserDelectLister calls initParams again, which reloads the list.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁用人员
 */
public class BackDisableUsersActivity extends BaseActivity implements View.OnClickListener,OnGridViewImageListener{
	private ImageView mBack;
	private TextView mTitle;
	private GridView mGridView;
	/**网格中显示的成员**/
	private List<ChatMember> mMemberList;
	/**
	 * Built on mMemberList. refreshList edits that same list in place and then notifies the
	 * adapter.
	 */
	PermissionMemberAdapter mPermissionMemberAdapter;
	/**禁用的成员列表**/
	List<Member> mAddMemberList;
	/**服务端返回的成员**/
	List<Member> mAddMemberServerList;
	/**
	 * Progress dialog shared by both listeners. Each creates it on start if it is null and
	 * dismisses it in onFinish.
	 */
	Dialog mDialog;
	Context mContext;
	/**无数据**/
	@ViewInject(R.id.nodata)
	TextView mNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_disable_users);
		mContext = this;
		// Fills mNodata through its @ViewInject annotation. It must run after setContentView so
		// the view exists.
		ViewUtils.inject(this);
		initViewId();
		mTitle.setText(getResources().getString(R.string.contact_information_disable_user));
		mMemberList = new ArrayList<ChatMember>();
		mAddMemberList = new ArrayList<Member>();
		mAddMemberServerList = new ArrayList<Member>();
		// Sends the list request. The grid is filled later, when the listener calls refreshList.
		initParams();
		mPermissionMemberAdapter = new PermissionMemberAdapter(mContext, R.layout.permissions_member_grid_item, mMemberList);
		mGridView.setAdapter(mPermissionMemberAdapter);
		mPermissionMemberAdapter.setmGridViewImageListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatMember chatMember = mPermissionMemberAdapter.getItem(position);
				// Only the minus cell (add false, delete true) toggles delete mode. Member cells,
				// where both flags are false, do nothing here.
				if (!chatMember.isAdd() && chatMember.isDelete()) {
					mPermissionMemberAdapter.setDeleteState(!mPermissionMemberAdapter.isDeleteState());
					// Invalidating makes the grid rebuild every cell for the new mode.
					mPermissionMemberAdapter.notifyDataSetInvalidated();
				}
			}
		});
	}

	/**
	 * 在部门成员结尾添加减号
	 */
	private void addItemSub() {
		ChatMember member = new ChatMember();
		member.setAdd(false);
		member.setDelete(true);
		mMemberList.add(member);
	}

	/**
	 * 在部门成员结尾添加加号
	 */
	private void addItemAdd() {
		ChatMember member = new ChatMember();
		member.setAdd(true);
		member.setDelete(false);
		mMemberList.add(member);
	}

	/**
	 * Puts listuserid and listid into the inherited request parameters and requests the disabled
	 * users. GetUserDelectLister also calls it after a successful restore to reload the list.
	 */
	final void initParams() {
		// If the application has no cached identity list, it is loaded from the local database and
		// kept on the application.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null ) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}

		mQkyApplication.mQkyHttpConfig.qkyGetDisableUserlist(mAbRequestParams, new GetDisableUserListListener(this, mContext));
	}



	private void initViewId() {
		mBack = (ImageView) this.findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mTitle = (TextView) this.findViewById(R.id.title);

		mGridView = (GridView) this.findViewById(R.id.disable_users_gridview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}


	public void refreshList(){
		parseGroupMember();
		if (mAddMemberList != null && mAddMemberList.size() > 0) {
			// The minus cell is added only when at least one member is shown. For example, 3
			// disabled members give 4 cells, and none give 0 cells.
			addItemSub();
		}
		mPermissionMemberAdapter.notifyDataSetChanged();
	}


	/**
	 * Replaces the grid cells with one plain cell per disabled member and returns the new count.
	 * refreshList does not use that count.
	 */
	private int parseGroupMember() {
		mMemberList.clear();
		if (mAddMemberList != null && mAddMemberList.size() > 0) {
			for (int i = 0; i < mAddMemberList.size(); i++) {
				ChatMember chatMember = new ChatMember();
				chatMember.setUser(mAddMemberList.get(i));
				chatMember.setAdd(false);
				chatMember.setDelete(false);
				mMemberList.add(chatMember);
			}
		}
		return mMemberList.size();
	}

	@Override
	public void onGridViewImageClick(View view, int position) {
		ChatMember chatMember = mPermissionMemberAdapter.getItem(position);
		// The request reuses the parameters already set by initParams and adds the tapped member's
		// id and the restore type.
		mAbRequestParams.put("curuserid", chatMember.getUser().getSysid());
		mAbRequestParams.put("type", "2");
		//type 2 解禁
		mQkyApplication.mQkyHttpConfig.qkyGetRenewUser(mAbRequestParams, new GetUserDelectLister(this, mContext));
	}
}
