/*
 * Work hub for a company: a grid of feature entries, plus syncing of the signed-in user's
 * identity, community and contacts into local database tables. onCreate loads preferences and
 * DAOs, starts LoginTask2 with stored ids, and then builds the grid, whose menu set depends on
 * "isShowOpe". saveIdentityAndSocial replaces the stored identity and community rows with those
 * held on the application object, then requests the member list, whose responses go to
 * MemberSyncListener. identityDao, communityDao and app are set in onCreate, so the sync methods
 * must not run before it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.db.CommunityInsideDao;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.db.MemberInsideDao;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.back.Social;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.core.utils.text.CharacterParser;

import java.util.List;
import java.util.Locale;

public class CompanyWorkActivity extends Activity implements View.OnClickListener{
	public AbRequestParams requestParams;
	public QKYApplication app;
	SharedPreferences userPrefs;
	private ImageView backButton;
	private TextView titleText;
	private GridView workGrid;
	private IconTextAdapter workAdapter;
	Social social;
	private IdentityListInsideDao identityDao;
	private CommunityInsideDao communityDao;
	String userId;
	/**
	 * Each name array must stay index-aligned with its icon array. The "WithSettings" pair has
	 * eleven entries, against ten in the base pair, because it appends the settings entry.
	 */
	private String[] menuNames = new String[]{"工作","CRM","任务","通讯录","申请","审批","消息中心","签到","公告","日报"};
	private Integer[] menuIcons = new Integer[]{R.drawable.work_work_icon,R.drawable.work_crm_icon,R.drawable.work_task_icon,
			R.drawable.work_txl_icon,R.drawable.work_shenqing_icon,R.drawable.work_shenpi_icon,
			R.drawable.work_hx_icon,R.drawable.work_qiandao_icon,R.drawable.work_gongao_icon,R.drawable.work_rebao_icon
	};
	private String[] menuNamesWithSettings = new String[]{"工作","CRM","任务","通讯录","申请","审批","消息中心","签到","公告","日报","公司设置"};
	private Integer[] menuIconsWithSettings = new Integer[]{R.drawable.work_work_icon,R.drawable.work_crm_icon,R.drawable.work_task_icon,
			R.drawable.work_txl_icon,R.drawable.work_shenqing_icon,R.drawable.work_shenpi_icon,
			R.drawable.work_hx_icon,R.drawable.work_qiandao_icon,R.drawable.work_gongao_icon,R.drawable.work_rebao_icon,R.drawable.work_setting_icon
	};
	
	/**
	 * Built during construction, before onCreate runs, with the activity as its context.
	 */
	MemberInsideDao memberDao = new MemberInsideDao(this);
	AbRequestParams params = new AbRequestParams();
	
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText(userPrefs.getString("corpName", ""));
		workGrid = (GridView)findViewById(R.id.work_grid);
		// Only the exact string "0" hides the settings entry. A missing value reads as "" and gets
		// the eleven-entry menu.
		if("0".equals(userPrefs.getString("isShowOpe", ""))){
			workAdapter = new IconTextAdapter(this, menuNames, menuIcons);
		}else{
			workAdapter = new IconTextAdapter(this, menuNamesWithSettings, menuIconsWithSettings);
		}
		workGrid.setAdapter(workAdapter);
		workGrid.setOnItemClickListener(new CompanyWorkItemClickListener(this));
	}
	
	private void requestUserList(String listId, String nodeIds) {
		// Always asks for page 1. saveIdentityAndSocial passes the community's listid as listId
		// and the identity's sysid as nodeIds.
		requestParams = new AbRequestParams();
		requestParams.put("listid", listId);
		requestParams.put("pageNo", "1");
		requestParams.put("ids", nodeIds);
		app.mQkyHttpConfig.qkyGetUserList(requestParams,new MemberSyncListener(this,this));
	}
	
	private void loadUserInfo(){
		// Passes the stored "qiUserid" and "qiCorpid", or empty strings when they are missing.
		new LoginTask2(this).execute(userPrefs.getString("qiUserid", ""), 
				userPrefs.getString("qiCorpid", ""));
	}
	
	final void saveIdentityAndSocial() {
		/**
		 * 如果身份在数据库已经存在，就更新
		 */
		identityDao.startWritableDatabase(false);
		// Every existing identity row is deleted by id before the insert, so the table ends up
		// holding only the current identity.
		List<Identity> identities = identityDao.rawQuery("select distinct * from IdentityList;", null, Identity.class);
		if (identities.size() > 0) {
			for (int j = 0; j < identities.size(); j++) {
				identityDao.delete(identities.get(j).getId());
			}
		}
		// An insert result of -1 is only logged. The method still goes on to write the community
		// and request members.
		if (identityDao.insert(app.mIdentityList.getIdentity()) == -1) {
			AbLogUtil.i(this, "用户个人信息写入数据库失败");
		}
		identityDao.closeDatabase();

		communityDao.startWritableDatabase(false);
		// Same delete-then-insert pattern as for identities, applied to the Community table.
		List<Community> socials = communityDao.rawQuery("select distinct * from Community;", null, Community.class);

		if (socials.size() > 0) {
			for (int i = 0; i < socials.size(); i++) {
				communityDao.delete(socials.get(i).getId());
			}
		}
		if (communityDao.insert(app.mIdentityList.getSocial()) == -1) {
			AbLogUtil.i(this, "用户社区信息写入数据库失败");
		}

		communityDao.closeDatabase();
		
		// The request uses the in-memory objects, not the rows just written, so it runs even if
		// either insert failed.
		requestUserList(app.mIdentityList.getSocial().getListid(),
				app.mIdentityList.getIdentity().getSysid());
	}
	
	final void clearContacts() {
		// Deletes every contact returned by MemberUtils.getAllContact by id, within one writable
		// session that is closed at the end.
		memberDao.startReadableDatabase();
		memberDao.startWritableDatabase(false);
		List<Member> members = MemberUtils.getAllContact(this);
		if (members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				memberDao.delete(members.get(i).getId());
			}
		}
		memberDao.closeDatabase();
	}
	
	/**
	 * Computes the index letter used to group contacts. It takes nick, or user_name when nick is
	 * null or empty. A leading digit gives "#"; otherwise it uses the upper-cased first letter of
	 * CharacterParser's spelling of the first character. For example, "3Com" gives "#".
	 */
	protected Member resolveAlphabetName(Member user) {
		String name = user.getNick();
 		if (name == null || TextUtils.isEmpty(name)) {
			name = user.getUser_name();
		}
		if (Character.isDigit(name.charAt(0))) {
			user.setAlphabetname("#");
		} else {
			user.setAlphabetname(CharacterParser.getInstance()
					.getSelling(name.substring(0, 1)).substring(0, 1)
					.toUpperCase(Locale.US));
			char header = user.getAlphabetname().toLowerCase(Locale.US)
					.charAt(0);
			// 97 and 122 are the char codes of 'a' and 'z'. After lower-casing, anything outside a
			// to z, such as a symbol, is reset to "#".
			if (header < 97 || header > 122) {
				user.setAlphabetname("#");
			}
		}
		return user;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_work);
		userPrefs  = getSharedPreferences("userInfo", MODE_PRIVATE);
		identityDao = new IdentityListInsideDao(this);
		communityDao = new CommunityInsideDao(this);
		app = (QKYApplication)this.getApplication();
		// The login task is started before initViews builds the grid.
		loadUserInfo();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		}
	}
}
