/*
 * Lets a user join a company by name, or open CompanyCreateActivity to make a new one. A RESULT_OK
 * from the creation screen closes this screen too. A join tap runs JoinCompanyTask with the stored
 * user id, the stored buildId and the typed name. syncIdentityAndCommunity replaces the local
 * IdentityList and Community rows with the identity and social held by the application object. It
 * then requests that community's user list through JoinCompanyCallback. syncMembers deletes stored
 * contacts, and withAlphabetName gives a member an index letter.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;

import com.talnevel.app.qky.app.db.CommunityInsideDao;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.db.MemberInsideDao;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.core.utils.text.CharacterParser;
import com.talnevel.app.util.PrefsHelper;

import java.util.List;
import java.util.Locale;

//加入企业
public class CompanyJoinActivity extends Activity implements OnClickListener {

	/**
	 * Set in onCreate. The sync methods read mIdentityList and mQkyHttpConfig from it, so they
	 * must run after onCreate.
	 */
	public QKYApplication app;

	private ImageView backImage;

	private TextView createText;
	private EditText nameEdit;
	private Button joinButton;

	private SharedPreferences sharePrefs;
	private SharedPreferences userPrefs;
	Editor userEditor;

	/**
	 * Opened and closed only by syncMembers.
	 */
	MemberInsideDao memberDao = new MemberInsideDao(this);
	private IdentityListInsideDao identityDao;
	private CommunityInsideDao communityDao;

	public AbRequestParams requestHelper;
	AbRequestParams httpHelper = new AbRequestParams();

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.activity_company_join_back_imageview_id);
		createText = (TextView) findViewById(R.id.company_join_create_id);
		nameEdit = (EditText) findViewById(R.id.company_join_name);
		joinButton = (Button) findViewById(R.id.activity_company_join_id);
		backImage.setOnClickListener(this);
		createText.setOnClickListener(this);
		joinButton.setOnClickListener(this);
	}

	String pendingName;

	/**
	 * Fills new parameters on each call. listid and ids come from the caller, and pageNo is always
	 * "1", so only the first page is requested. The callback receives this activity in both
	 * constructor arguments.
	 */
	private void requestCompanyList(String listId, String ids) {
		requestHelper = new AbRequestParams();
		requestHelper.put("listid", listId);
		requestHelper.put("pageNo", "1");
		requestHelper.put("ids", ids);
		app.mQkyHttpConfig.qkyGetUserList(requestHelper, new JoinCompanyCallback(this,
				this));
	}

	final void syncIdentityAndCommunity() {
		// 写入UserPrem个人信息
		identityDao.startWritableDatabase(false);
		// Reads every row and deletes each one by id, so the table is empty before the single
		// insert. The result is exactly one identity row, unless the insert fails.
		List<Identity> identities = identityDao.rawQuery(
				"select distinct * from " + "IdentityList" + ";", null,
				Identity.class);
		if (identities.size() > 0) {
			for (int i = 0; i < identities.size(); i++) {
				identityDao.delete(identities.get(i).getId());
			}
		}
		// A failed insert (-1) is only logged, and the method carries on.
		if (identityDao.insert(app.mIdentityList.getIdentity()) == -1) {
			AbLogUtil.i(CompanyJoinActivity.this, "用户个人信息写入数据库失败");
		}
		// Closed before the community DAO opens, so only one of the two databases is held at a
		// time.
		identityDao.closeDatabase();

		// 写入Community社区信息
		communityDao.startWritableDatabase(false);
		// Same replace-all step as for identities, this time for the community table.
		List<Community> communities = communityDao.rawQuery(
				"select distinct * from " + "Community" + ";", null,
				Community.class);
		if (communities.size() > 0) {
			for (int i = 0; i < communities.size(); i++) {
				communityDao.delete(communities.get(i).getId());
			}
		}
		// A failed community insert is also only logged.
		if (communityDao.insert(app.mIdentityList.getSocial()) == -1) {
			AbLogUtil.i(CompanyJoinActivity.this, "用户社区信息写入数据库失败");
		}
		communityDao.closeDatabase();

		// app.mIdentityList must have a non-null social and identity. The list request is sent even
		// if an insert failed.
		requestCompanyList(app.mIdentityList.getSocial()
				.getListid(), app.mIdentityList.getIdentity().getSysid());
	}

	/**
	 * Fetches every contact through MemberUtils.getAllContact and deletes each one from the member
	 * table by id. Nothing is inserted. An empty list leaves the table as it is, but the database
	 * is still opened and closed.
	 */
	final void syncMembers() {
		memberDao.startWritableDatabase(false);

		List<Member> memberList = MemberUtils.getAllContact(this);
		if (memberList.size() > 0) {

			for (int i = 0; i < memberList.size(); i++) {
				memberDao.delete(memberList.get(i).getId());
			}

		}
		memberDao.closeDatabase();
	}

	/**
	 * Uses the nick if it is non-empty, otherwise user_name. The chosen name must be non-null and
	 * non-empty, or charAt(0) throws. The method mutates the given member and returns that same
	 * object. For example, nick "Zhang" gives "Z", and user_name "8abc" with an empty nick gives
	 * "#".
	 */
	protected Member withAlphabetName(Member member) {
		String name;

		if (!TextUtils.isEmpty(member.getNick())) {
			name = member.getNick();
		} else
			name = member.getUser_name();

		// A name starting with a digit always goes in the "#" bucket.
		if (Character.isDigit(name.charAt(0))) {
			member.setAlphabetname("#");
		} else {
			// Takes the spelling CharacterParser gives for the first character and keeps its first
			// letter in upper case. getSelling must return a non-empty string, or substring(0, 1)
			// throws.
			member.setAlphabetname(CharacterParser.getInstance().getSelling(
					name.substring(0, 1)).substring(0, 1).toUpperCase(
					Locale.US));
			char firstLetter = member.getAlphabetname().toLowerCase(Locale.US)
					.charAt(0);
			// Any first letter outside a–z, such as a symbol or an untranslated character, falls
			// back to "#".
			if (firstLetter < 'a' || firstLetter > 'z') {
				member.setAlphabetname("#");
			}

		}
		return member;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Request code 1 is the creation screen. When creation succeeds, this join screen
				// closes as well.
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_company_join_back_imageview_id:
			finish();
			break;
		case R.id.company_join_create_id:
			startActivityForResult(new Intent(CompanyJoinActivity.this,
					CompanyCreateActivity.class), 1);
			break;
		case R.id.activity_company_join_id:
			// Here the name is trimmed for the check but sent untrimmed. For example, "  Acme "
			// passes and goes to the task with its spaces.
			if (nameEdit.getText() != null && nameEdit.getText().toString() != null&&!nameEdit.getText().toString().trim().equals("")) {
				// The arguments are the user id as a string ("-1" if unset), buildId ("" if unset)
				// and the typed name.
				new JoinCompanyTask(CompanyJoinActivity.this)
						.execute(String.valueOf(sharePrefs.getInt(
								"share_p_id", -1)), userPrefs
								.getString("buildId", ""), nameEdit.getText()
								.toString());
			}else {
				Toast.makeText(CompanyJoinActivity.this, "请输入要加入公司的名字", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_join);

		// The identity and community DAOs exist only after this point, so the sync methods need
		// onCreate to have run.
		identityDao = new IdentityListInsideDao(this);
		communityDao = new CommunityInsideDao(this);
		app = (QKYApplication) getApplication();
		sharePrefs = PrefsHelper.getPrefs(this);
		userPrefs = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		userEditor = userPrefs.edit();
		initViews();
	}

}
