/*
 * Robolectric tests of the company space: posting, refusing and forwarding dynamics, comments and
 * replies, likes, collections, invitations, notices, follows and personal statistics. Each test
 * enters a company office, seeds rows straight into the Backend store or makes them through the
 * screens, drives views through AppDriver, and then checks the store's rows, the latest toast or
 * the text a screen shows. Helpers such as post, colleague and commentAs build the data later
 * tests read back. newTask and writeLog walk the work grid's screens in the order the app needs,
 * so a later step always finds the screen the earlier one opened.
 */
package com.talnevel.app.qky.app.modules.office.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.modules.office.invite.InviteActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicCreateActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.collection.DynamicCollectionActivity;
import com.talnevel.app.qky.app.modules.office.space.comment.DynamicCommentActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.TrendsActivity;
import com.talnevel.app.qky.app.modules.office.space.comment.CommentMainActivity;
import com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.ReplyDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.message.adapter.ReplyEventAdapter;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterViewPagerActivity;
import com.talnevel.app.qky.app.modules.office.personal.fragment.PersonalOfficesFragment;
import com.talnevel.app.qky.app.modules.office.task.activity.CreateTaskActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The company space: dynamics, comments, likes, collections, forwards, messages, invitations, personal pages. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

	/**
	 * The office the tests act as, set anew before each test; helpers read its sysid, user name,
	 * listid and departid to match or seed rows.
	 */
	IdentityList me;

	@Before
	public void office() {
		// Enters a company office through AppDriver; the assertion fails the test at once if none
		// comes back, so no test runs without an identity.
		me = AppDriver.companyOffice();
		assertNotNull(me);
	}

	/**
	 * The same store serves both sides: tests insert rows the screens then load, and read back
	 * rows the screens wrote.
	 */
	static Store store() {
		return Backend.get().store;
	}

	/**
	 * Extras come as key, value pairs; with ("typeid", id) the loop puts one pair at i=0 and stops
	 * at i=2, and an odd trailing key is dropped.
	 */
	static Activity open(Class<? extends Activity> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return AppDriver.start(intent);
	}

	/** A dynamic of mine as the create screen posts it; its id. */
	String post(String content) {
		Activity create = open(DynamicCreateActivity.class);
		AppDriver.type(create, R.id.dynamic_create_content, content);
		AppDriver.click(create, R.id.dynamic_create_send);
		AppDriver.settle(500);
		// A finishing create screen is the sign that the post was accepted; a refused post leaves
		// it open and this fails.
		assertTrue(create.isFinishing());
		List<Map<String, Object>> mine = store().findAll("space_event", "ids", me.getIdentity().getSysid());
		// Takes the last of my dynamics as the one just posted, so this relies on findAll
		// returning rows in insertion order.
		return String.valueOf(mine.get(mine.size() - 1).get("sysid"));
	}

	@Test
	public void createDynamicWithMentionAndRange() {
		Activity create = open(DynamicCreateActivity.class);
		// The content mentions my own name, so the mention's ids should come out as my sysid.
		AppDriver.type(create, R.id.dynamic_create_content, "周会改到三点 @" + me.getIdentity().getUser_name());
		// One click on the range control sets the range the saved row carries as "1".
		AppDriver.click(create, R.id.dynamic_create_range);
		AppDriver.click(create, R.id.dynamic_create_send);
		AppDriver.settle(500);
		assertTrue(create.isFinishing());
		// Found by its exact content, which makes the row the one this screen just wrote.
		Map<String, Object> event = store().find("space_event", "content", "周会改到三点 @" + me.getIdentity().getUser_name());
		assertEquals("1", event.get("range"));
		assertEquals(me.getIdentity().getSysid(), event.get("atids"));
	}

	@Test
	public void emptyDynamicIsRefused() {
		// Counting rows first lets the last assertion prove the refused post wrote nothing.
		int before = store().table("space_event").size();
		Activity create = open(DynamicCreateActivity.class);
		AppDriver.click(create, R.id.dynamic_create_send);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, store().table("space_event").size());
	}

	@Test
	public void inviteByEmailLetsTheAccountJoin() {
		// A registered account with the first invited email; the other address has no account.
		Map<String, Object> user = store().insert("qky_user", Store.record("mobile", "13800009999", "email",
				"wang@example.com", "password", "x", "user_name", "小王"));
		Activity invite = open(InviteActivity.class);
		AppDriver.type(invite, R.id.email_edit1, "wang@example.com");
		AppDriver.click(invite, R.id.img_emailToDelete1);
		AppDriver.type(invite, R.id.email_edit2, "li@example.com");
		AppDriver.click(invite, R.id.btn_sendButton);
		AppDriver.settle(500);
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, store().findAll("space_invite", "listid", me.getSocial().getListid()).size());
		// The registered account becomes a member of my company: its new member row carries my
		// company's listid.
		assertEquals(me.getSocial().getListid(), store().find("qky_member", "userid", String.valueOf(user.get("id"))).get("listid"));
	}

	@Test
	public void inviteRefusesBadOrMemberEmails() {
		Activity invite = open(InviteActivity.class);
		// A malformed address is refused before any send, with no settle needed.
		AppDriver.type(invite, R.id.email_edit1, "not-an-email");
		AppDriver.click(invite, R.id.btn_sendButton);
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		// The returned row is the live stored map, so putting an email on my member row makes that
		// address belong to a member.
		store().find("qky_member", "sysid", me.getIdentity().getSysid()).put("email", "boss@example.com");
		AppDriver.type(invite, R.id.email_edit1, "boss@example.com");
		AppDriver.click(invite, R.id.btn_sendButton);
		AppDriver.settle(500);
		assertEquals("boss@example.com 已是企业成员", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectFromTheCollectionScreenOnce() {
		String eventid = post("季度目标已发");
		// The collection screen collects the typeid it is given and finishes on its own, without
		// any click.
		Activity collect = open(DynamicCollectionActivity.class, "typeid", eventid);
		AppDriver.settle(500);
		assertTrue(collect.isFinishing());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> kept = store().find("space_collect", "typeid", eventid);
		assertEquals("13", kept.get("type"));
		assertEquals(me.getIdentity().getSysid(), kept.get("ids"));
		// Opening it a second time for the same id must not add a row; the toast tells the
		// duplicate apart.
		open(DynamicCollectionActivity.class, "typeid", eventid);
		AppDriver.settle(500);
		assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentAndForwardADynamic() {
		String eventid = post("新版本上线了");
		Activity comment = open(DynamicCommentActivity.class, "eventid", eventid);
		// Sending with an empty box is refused first and the screen stays open.
		AppDriver.click(comment, R.id.dynamic_comment_send);
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		AppDriver.type(comment, R.id.dynamic_comment_edit, "辛苦了");
		AppDriver.click(comment, R.id.dynamic_comment_send);
		AppDriver.settle(500);
		assertTrue(comment.isFinishing());
		assertEquals("辛苦了", store().find("space_comment", "eventid", eventid).get("content"));

		// With eventid and oeventid both set to the post, the create screen forwards it; the new
		// row is found by its oeventid.
		Activity forward = open(DynamicCreateActivity.class, "eventid", eventid, "oeventid", eventid);
		AppDriver.type(forward, R.id.dynamic_create_content, "转给大家看看");
		AppDriver.click(forward, R.id.dynamic_create_send);
		AppDriver.settle(500);
		assertTrue(forward.isFinishing());
		assertEquals("转给大家看看", store().find("space_event", "oeventid", eventid).get("content"));
	}

	@Test
	public void replyToAReceivedComment() {
		String eventid = post("周五团建");
		Map<String, Object> colleague = store().insert("qky_member", Store.record("listid", me.getSocial().getListid(),
				"user_name", "小李", "state", "1", "user_role", "0"));
		// Store rows get an id on insert; the test copies it into sysid because other rows refer
		// to members by sysid.
		colleague.put("sysid", String.valueOf(colleague.get("id")));
		store().insert("space_comment", Store.record("sysid", "c" + colleague.get("id"), "eventid", eventid, "ids",
				colleague.get("sysid"), "content", "我报名", "comefrom", "1"));
		// The received comment is built by hand as the message list hands it to the reply screen:
		// the dynamic, the comment, its author and mine.
		Event received = new Event();
		received.setSysid(eventid);
		received.setEventtype("1");
		received.setContent("周五团建");
		received.setCommentcontent("我报名");
		received.setCommentcomefrom("1");
		Member commenter = new Member();
		commenter.setSysid(String.valueOf(colleague.get("sysid")));
		commenter.setUser_name("小李");
		received.setCommentuser(commenter);
		Member author = new Member();
		author.setSysid(me.getIdentity().getSysid());
		author.setUser_name(me.getIdentity().getUser_name());
		received.setUser(author);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class);
		intent.putExtra("mEvent", received);
		intent.putExtra("type", "0");
		Activity reply = AppDriver.start(intent);
		// The reply screen must show the comment it replies to before anything is typed.
		assertTrue(AppDriver.describe(reply).contains("我报名"));
		AppDriver.type(reply, R.id.et_reply, "回复@小李 :好的");
		AppDriver.click(reply, R.id.ll_send_reply);
		AppDriver.settle(500);
		assertTrue(reply.isFinishing());
		List<Map<String, Object>> comments = store().findAll("space_comment", "eventid", eventid);
		// The newest comment on the dynamic is the reply, written under my identity.
		assertEquals("回复@小李 :好的", comments.get(comments.size() - 1).get("content"));
		assertEquals(me.getIdentity().getSysid(), comments.get(comments.size() - 1).get("ids"));
	}

	/** The statistics count the dynamics, and as 迟到 the late sign-ins only, not an early sign-off. */
	@Test
	public void personalStatisticsCountTheDynamicsAndTheLateSignIns() {
		post("第一条");
		post("第二条");
		// the company's work hours: no screen of the app sets them (the backstage's)
		Map<String, Object> company = store().find("qky_company", "listid", me.getSocial().getListid());
		// Work hours from 00:00 to 23:59 make any sign-in late and any sign-off during the test
		// early.
		company.put("signstart", "00:00");
		company.put("signend", "23:59");
		Activity work = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.CompanyWorkActivity.class));
		AppDriver.settle(1500);
		// The work grid's item 7 opens the screen with the sign-in image; the first click signs
		// in.
		Activity sign = AppDriver.workItem(work, 7);
		sign.findViewById(R.id.signin_imageview).performClick();
		AppDriver.settle(1500);
		// signing off before the end of the day asks first
		sign.findViewById(R.id.signin_imageview).performClick();
		// The second click signs off early, which asks first; confirming the dialog is what
		// records the sign-off.
		ShadowDialog.getLatestDialog().findViewById(R.id.k4m_commitTextView).performClick();
		AppDriver.settle(1500);
		// One sign-in and one sign-off of mine, so the late count of 1 below excludes the early
		// sign-off.
		assertEquals(2, store().findAll("office_sign", "ids", me.getIdentity().getSysid()).size());
		PersonalCenterViewPagerActivity host = (PersonalCenterViewPagerActivity) open(PersonalCenterViewPagerActivity.class);
		// The offices fragment is added by hand into the host's content so its statistics views
		// can be read.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalOfficesFragment()).commit();
		AppDriver.settle(800);
		// Two dynamics posted by this test, shown as the trends count.
		assertEquals("2", ((android.widget.TextView) host.findViewById(R.id.trends_add)).getText().toString());
		assertEquals("1", ((TextView) host.findViewById(R.id.belate_Num)).getText().toString());
	}

	/** 我的收藏 (CollectMainActivity: nothing in the app starts it, so it is opened by intent) lists the collected post alone. */
	@Test
	public void myCollectionsListOnlyTheCollectedPosts() {
		String kept = post("值得收藏的通知");
		post("随手记一条");
		// Collects only the first post; the second stays uncollected so the list count can tell
		// them apart.
		open(DynamicCollectionActivity.class, "typeid", kept);
		AppDriver.settle(500);
		Activity collections = open(com.talnevel.app.qky.app.modules.collect.activity.CollectMainActivity.class);
		AppDriver.settle(1000);
		ListView list = (ListView) collections.findViewById(R.id.collect_listview);
		// One row: the collected post alone, not the other post.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppDriver.row(list, "值得收藏的通知") != null);
	}

	/** In 我的收藏, a tap on a collected task's 收藏 leaves the refreshed list to the collected entries. */
	@Test
	public void myCollectionsStayTheCollectedOnesAfterATaskIsCollectedThere() {
		Activity work = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.CompanyWorkActivity.class));
		AppDriver.settle(1500);
		newTask(work, "核对发票");
		post("随手再记一条");
		// Rows of eventtype "21" are where the new task's dynamic lands; the newest one is
		// collected.
		List<Map<String, Object>> tasks = store().findAll("space_event", "eventtype", "21");
		open(DynamicCollectionActivity.class, "typeid", String.valueOf(tasks.get(tasks.size() - 1).get("sysid")));
		AppDriver.settle(500);
		com.talnevel.app.qky.app.modules.collect.activity.CollectMainActivity collections =
				(com.talnevel.app.qky.app.modules.collect.activity.CollectMainActivity) open(com.talnevel.app.qky.app.modules.collect.activity.CollectMainActivity.class);
		AppDriver.settle(1000);
		ListView list = (ListView) collections.findViewById(R.id.collect_listview);
		// The count before the tap; the refresh afterwards must keep it unchanged.
		int collected = list.getAdapter().getCount();
		View row = AppDriver.row(list, "核对发票");
		// Taps the 收藏 control on the collected task's row.
		row.findViewById(R.id.qky_common_lin_data_operation_edit_layout).performClick();
		AppDriver.settle(500);
		// Stands in for a pull-down refresh, reloading the list from the store.
		collections.onHeaderRefresh(null);
		AppDriver.settle(1000);
		assertEquals(collected, list.getAdapter().getCount());
	}

	/** A dynamic as the list hands it to its detail screen. */
	Event listed(String eventid, String content) {
		Event event = new Event();
		event.setSysid(eventid);
		event.setEventtype("1");
		event.setContent(content);
		event.setDiscussnum("0");
		event.setIszan("0");
		event.setIscolleced("0");
		Member author = new Member();
		author.setSysid(me.getIdentity().getSysid());
		author.setUser_name(me.getIdentity().getUser_name());
		event.setUser(author);
		return event;
	}

	@Test
	public void dynamicDetailCommentLikeCollectAndDelete() throws Exception {
		String eventid = post("下周一开年会");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
		intent.putExtra("event", listed(eventid, "下周一开年会"));
		intent.putExtra("position", 0);
		// The viewer's sysid goes in as "sisid"; the screen uses it together with the event
		// itself.
		intent.putExtra("sisid", me.getIdentity().getSysid());
		Activity detail = AppDriver.start(intent);
		assertTrue(AppDriver.describe(detail).contains("下周一开年会"));

		AppDriver.click(detail, R.id.sendbtn);
		// An empty comment is refused before anything is sent.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		AppDriver.type(detail, R.id.commentcontent, "我来订场地");
		AppDriver.click(detail, R.id.sendbtn);
		AppDriver.settle(800);
		assertEquals("我来订场地", store().find("space_comment", "eventid", eventid).get("content"));
		android.widget.ListView comments = (android.widget.ListView) detail.findViewById(R.id.listview);
		// The comment just sent shows up in the detail's comment list.
		assertEquals(1, comments.getAdapter().getCount());

		AppDriver.click(detail, R.id.bottomzanlayout);
		AppDriver.settle(500);
		assertEquals(1, store().findAll("space_zan", "eventid", eventid).size());
		// After the like the label reads 已赞 and one like row exists.
		assertEquals("已赞", ((android.widget.TextView) detail.findViewById(R.id.zantext)).getText().toString());
		AppDriver.click(detail, R.id.togglecollect);
		AppDriver.settle(500);
		assertEquals(1, store().findAll("space_collect", "typeid", eventid).size());

		// Builds the first comment's row from the adapter and taps its delete control; afterwards
		// the dynamic has no comments.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_item_delete).performClick();
		AppDriver.settle(500);
		assertEquals(0, store().findAll("space_comment", "eventid", eventid).size());

		// The more button is taken from the activity's private btn_bg field by reflection rather
		// than looked up by view id.
		java.lang.reflect.Field more = DynamicDetailActivity.class.getDeclaredField("btn_bg");
		more.setAccessible(true);
		((android.view.View) more.get(detail)).performClick();
		// Deleting goes through the popup's delete entry and then the confirm dialog; only the
		// confirmation removes the row.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.toastconfirm).performClick();
		AppDriver.settle(500);
		// find returns null once the dynamic's row is gone from the store.
		assertEquals(null, store().find("space_event", "sysid", eventid));
	}

	@Test
	public void noticesListAndMarkRead() {
		// An unread notice of mine in my company; the returned live row shows the screen's later
		// write.
		Map<String, Object> notice = store().insert("qky_notice", Store.record("noticeid", "n-space-1", "sysid",
				me.getIdentity().getSysid(), "listid", me.getSocial().getListid(), "title", "小李评论了你的动态", "desc", "我报名",
				"createtime", "2026-12-01 10:00:00", "isread", "0", "notetype", "99"));
		Activity inform = open(InformActivity.class);
		AppDriver.settle(800);
		android.widget.ListView list = (android.widget.ListView) inform.findViewById(R.id.list_view);
		assertEquals(1, list.getAdapter().getCount());
		// Taps the first notice, built from the adapter, as a user would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppDriver.settle(500);
		// The notice's own stored row now reads as read.
		assertEquals("1", notice.get("isread"));
	}

	/** A colleague in my company, as the stand-in keeps one who joined. */
	Map<String, Object> colleague(String name) {
		// Same listid and departid as mine, so the screens treat the member as a colleague in my
		// department.
		Map<String, Object> member = store().insert("qky_member", Store.record("listid", me.getSocial().getListid(),
				"user_name", name, "state", "1", "user_role", "0", "departid", me.getIdentity().getDepartid()));
		member.put("sysid", String.valueOf(member.get("id")));
		return member;
	}

	void commentAs(Map<String, Object> who, String eventid, String content) {
		Map<String, Object> comment = store().insert("space_comment", Store.record("eventid", eventid, "ids", who.get("sysid"),
				"content", content, "comefrom", "1", "createtime", "2026-12-01 09:00:00"));
		comment.put("sysid", String.valueOf(comment.get("id")));
	}

	@Test
	public void messagesShowMentionsAndReplies() {
		Map<String, Object> colleague = colleague("小李");
		// A post that mentions me, which the mentions tab should list.
		String mention = post("@" + me.getIdentity().getUser_name() + " 看一下报表");
		String mine = post("周报已交");
		commentAs(colleague, mine, "收到周报");
		Activity trends = open(TrendsActivity.class);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(trends);
		assertTrue(screen, screen.contains("看一下报表"));
		// Switches the message screen to its replies tab, where the colleague's comment on my post
		// appears.
		AppDriver.click(trends, R.id.frag_trends_main_title_tv_reply);
		AppDriver.settle(800);
		screen = AppDriver.describe(trends);
		assertTrue(screen, screen.contains("收到周报"));
	}

	/** 回复列表和回复详情显示的是评论的时间，不是动态发出的时间 */
	@Test
	public void repliesShowTheCommentTime() {
		Map<String, Object> colleague = colleague("小周");
		String mine = post("月底盘点");
		commentAs(colleague, mine, "我来帮忙");
		String commentTime = DateUtils.formatDate("2026-12-01 09:00:00");
		// The dynamic is posted now; this check makes sure the comment time formats differently
		// from the current time, so a screen showing the post's time would fail.
		assertFalse(commentTime.equals(DateUtils.formatDate(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))));
		Activity trends = open(TrendsActivity.class);
		AppDriver.settle(1000);
		AppDriver.click(trends, R.id.frag_trends_main_title_tv_reply);
		AppDriver.settle(800);
		ViewGroup pager = (ViewGroup) trends.findViewById(R.id.activity_message_receive_community_viewpager);
		ListView replies = null;
		// The pager holds several pages; the one whose list uses ReplyEventAdapter is the replies
		// list.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_list);
			if (list != null && list.getAdapter() instanceof ReplyEventAdapter) {
				replies = list;
			}
		}
		assertNotNull(replies);
		View row = AppDriver.row(replies, "我来帮忙");
		assertEquals(commentTime, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		// The reply button opens the reply detail, which must show the same comment time.
		row.findViewById(R.id.iv_reply_button).performClick();
		Activity reply = AppDriver.next(5000);
		assertTrue(reply instanceof ReplyDetailActivity);
		assertEquals(commentTime, ((TextView) reply.findViewById(R.id.tv_time)).getText().toString());
	}

	@Test
	public void commentsReceivedAndSent() {
		Map<String, Object> colleague = colleague("小王");
		String mine = post("新品发布");
		commentAs(colleague, mine, "恭喜");
		Activity comments = open(CommentMainActivity.class);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(comments);
		assertTrue(screen, screen.contains("恭喜"));
	}

	/** Loading more past the last page of received comments brings no row twice. */
	@Test
	public void receivedCommentsLoadMorePastTheEndRepeatsNoRow() {
		Map<String, Object> colleague = colleague("小周");
		String mine = post("季度计划");
		// Twelve comments: more than the first page holds.
		for (int i = 1; i <= 12; i++) {
			commentAs(colleague, mine, "意见" + i);
		}
		Activity comments = open(CommentMainActivity.class);
		AppDriver.settle(1000);
		// Reaches the received-comments fragment as page 0 of the comment screen's pager adapter.
		com.talnevel.app.qky.app.modules.office.space.comment.fragment.ReceiverCommentFragment received =
				(com.talnevel.app.qky.app.modules.office.space.comment.fragment.ReceiverCommentFragment)
				((com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter)
				((android.support.v4.view.ViewPager) comments.findViewById(R.id.activity_message_receive_community_viewpager))
				.getAdapter()).getItem(0);
		ListView list = (ListView) received.getView().findViewById(R.id.comment_listview);
		// The first page shows 10 of the 12.
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Three load-more calls: the first brings the last 2, the rest go past the end and
			// must add nothing; 10 + 2 + 0 + 0 gives 12.
			received.onFooterLoad(null);
			AppDriver.settle(800);
		}
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void personalCenterFollowsAColleague() {
		Map<String, Object> colleague = colleague("小赵");
		// The colleague's dynamic is inserted straight into the store, then given its id as sysid.
		Map<String, Object> his = store().insert("space_event", Store.record("listid", me.getSocial().getListid(), "ids",
				colleague.get("sysid"), "content", "客户拜访完毕", "eventtype", "1", "feed_type", "post", "range", "0",
				"createtime", "2026-12-01 09:00:00"));
		his.put("sysid", String.valueOf(his.get("id")));
		// the office syncs its colleagues on entering, as the company's contacts
		AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.CompanyWorkActivity.class));
		AppDriver.settle(1500);
		Member member = new Member();
		member.setSysid(String.valueOf(colleague.get("sysid")));
		member.setUser_name("小赵");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class);
		// The personal center gets only the colleague's sysid and name.
		intent.putExtra("user", member);
		// Clears the toasts recorded so far, so only this screen's toasts remain.
		ShadowToast.reset();
		Activity center = AppDriver.start(intent);
		AppDriver.settle(800);
		String screen = AppDriver.describe(center);
		assertTrue(screen, screen.contains("小赵") && screen.contains("客户拜访完毕"));
		// the follow state is asked with both identities: no error, and the button says 关注
		assertFalse(screen.contains("用户信息错误"));
		assertEquals("关注", ((TextView) center.findViewById(R.id.attention_text)).getText().toString());
		AppDriver.click(center, R.id.ll_personal_center_attention);
		AppDriver.settle(500);
		// Following writes one follow row whose reids is the colleague's sysid.
		assertEquals(1, store().findAll("space_follow", "reids", colleague.get("sysid")).size());
	}

	@Test
	public void photoOfADynamicIsShownInTheWorkTab() throws Exception {
		Activity create = open(DynamicCreateActivity.class);
		AppDriver.click(create, R.id.dynamic_create_photo);
		// Hands the picked photo file back to the create screen as the picker's result.
		AppDriver.result(create, new Intent().setData(Uri.fromFile(AppDriver.photo())));
		AppDriver.type(create, R.id.dynamic_create_content, "新工位");
		AppDriver.click(create, R.id.dynamic_create_send);
		AppDriver.settle(500);
		ListView list = (ListView) AppDriver.workTab().findViewById(R.id.event_list_listview);
		// The first row is the newest dynamic; its first grid image is the posted photo.
		GridView photos = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.qky_common_gv_dynamic_img);
		ImageView photo = (ImageView) photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_dynamic_image);
		AppDriver.settle(1000);
		// the 40×30 photo posted (faded in over the loading image), not the failed image
		assertEquals(40, AppDriver.shownWidth(photo));
	}

	@Test
	public void workTabNewMenuNamesWhatItOpensAndLongDynamicsOfferTheFullText() {
		StringBuilder text = new StringBuilder();
		// Appends four characters at a time until past 140: 36 appends give 144 characters, long
		// enough to need 全文.
		while (text.length() <= 140) {
			text.append("季度总结");
		}
		post(text.toString());
		Activity frame = AppDriver.workTab();
		ListView list = (ListView) frame.findViewById(R.id.event_list_listview);
		TextView more = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.qky_common_lin_dynamic_content_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals("全文", more.getText().toString());
		// Opens the work tab's add menu, whose labels are read in order below.
		AppDriver.click(frame, R.id.tv_pop_rightline);
		ListView menu = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.event_list_listview);
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			words.append(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.label)).getText()).append(' ');
		}
		assertEquals("发动态 写日志 发起审批 新建任务 ", words.toString());
		// Position 3 is 新建任务, so the next started screen must be the task creator.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		assertTrue(AppDriver.next(3000) instanceof CreateTaskActivity);
	}

	@Test
	public void newTaskNoticeInTheMessageCentreOpensTheTask() {
		Activity work = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.CompanyWorkActivity.class));
		AppDriver.settle(1500);
		newTask(work, "整理合同");
		Object taskid = store().find("office_task", "duty_title", "整理合同").get("sysid");
		// The work grid's item 6 is the message centre, where the new task's notice is listed.
		Activity notices = AppDriver.workItem(work, 6);
		assertTrue(notices instanceof InformActivity);
		assertTrue(AppDriver.describe(notices), AppDriver.describe(notices).contains("整理合同"));
		ListView list = (ListView) notices.findViewById(R.id.list_view);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Reads the intent the tap started instead of the running screen, to check its target
		// class and its typeid extra.
		Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(taskid, opened.getStringExtra("typeid"));
	}

	@Test
	public void statisticsShowTheShareOfLogsWrittenInTheirPeriod() {
		// The reviewer has to exist before the office syncs its colleagues, or writeLog could not
		// pick it.
		colleague("周主管");
		// the office syncs its colleagues on entering, as the company's contacts
		Activity work = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.CompanyWorkActivity.class));
		AppDriver.settle(1500);
		writeLog(work, "完成周报", "周主管");
		PersonalCenterViewPagerActivity host = (PersonalCenterViewPagerActivity) open(PersonalCenterViewPagerActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalOfficesFragment()).commit();
		AppDriver.settle(800);
		// One log written in its period out of one due gives 100% for both shares.
		assertEquals("100%/100%", ((TextView) host.findViewById(R.id.log_rate)).getText().toString());
	}

	/** A task of mine, made from the work grid's 任务 (新建). */
	static void newTask(Activity work, String title) {
		// The work grid's item 2 opens the task list; top_add opens the create screen, and the
		// title's right button saves.
		Activity tasks = AppDriver.workItem(work, 2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.task_name, title);
		AppDriver.clickTitleRight(create);
	}

	/** Today's log written from the work grid's 日志 (写日志, the newest period), for the reviewer picked. */
	static void writeLog(Activity work, String summary, final String reviewer) {
		// The work grid's item 9 is the log list; the dialog's log entry opens the periods, and
		// position 0 is the newest.
		Activity logs = AppDriver.workItem(work, 9);
		AppDriver.click(logs, R.id.button_right);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_log).performClick();
		Activity dates = AppDriver.next(5000);
		AppDriver.settle(1500);
		ListView periods = (ListView) dates.findViewById(R.id.listView);
		periods.performItemClick(periods.getAdapter().getView(0, null, periods), 0, 0);
		Activity add = AppDriver.next(5000);
		AppDriver.settle(1500);
		AppDriver.type(add, R.id.log_summarys, summary);
		AppDriver.type(add, R.id.log_plans, "拜访客户");
		AppDriver.click(add, R.id.log_select_market_linear);
		// forResult runs the member picker opened by the click and returns its pick to the log
		// screen before saving.
		AppDriver.forResult(add, 5000, new AppDriver.Act() {
			public void on(Activity members) {
				AppDriver.crmPickText(members, R.id.lv_contact, reviewer);
			}
		});
		AppDriver.click(add, R.id.log_save);
		AppDriver.settle(1000);
	}

	/** The kinds of the rows the work tab's feed shows (each row's label: 任务, 日志, 审批, 跟进记录, ...). */
	static String kinds(ListView feed) {
		// Each row's label followed by a space, so the expected strings end with a space too.
		StringBuilder kinds = new StringBuilder();
		for (int i = 0; i < feed.getAdapter().getCount(); i++) {
			kinds.append(((TextView) feed.getAdapter().getView(i, null, feed).findViewById(R.id.qky_common_txt_fiv_three)).getText()).append(' ');
		}
		return kinds.toString();
	}

	/** Picks an entry of the work tab's type filter (0 全部, 3 任务, 4 审批, 5 CRM); the feed it lists. */
	static ListView filter(Activity frame, int position) {
		// Opens the type filter popup, taps the given position, and returns the feed after it
		// reloads.
		AppDriver.click(frame, R.id.rl_login_pop);
		ListView types = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.event_list_listview);
		types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
		AppDriver.settle(1500);
		return (ListView) frame.findViewById(R.id.event_list_listview);
	}

	/** Taps the feed's row showing the text: the detail screen it opens. */
	static Activity detail(Activity frame, String text) {
		// Taps the feed row showing the text; AppDriver.next then waits for the detail screen it
		// opens.
		AppDriver.crmPickText(frame, R.id.event_list_listview, text);
		Activity detail = AppDriver.next(5000);
		AppDriver.settle(1500);
		return detail;
	}

	/**
	 * A task, a day log, an apply and a CRM follow-up record made through the screens each show in the work tab's
	 * 全部动态 as their own kind of row, and a tap opens the task's, the apply's and the log's detail; the 任务, 审批
	 * and CRM filters list only their kind.
	 */
	@Test
	public void workTabFeedShowsTasksLogsAppliesAndCrmRecords() {
		colleague("周主管");
		Activity work = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.CompanyWorkActivity.class));
		AppDriver.settle(1500);
		newTask(work, "整理投标文件");
		writeLog(work, "完成季度总结", "周主管");
		// The work grid's item 4 opens applies; op_other switches to page 2 of the pager, the
		// other kind of apply.
		Activity apply = AppDriver.workItem(work, 4);
		AppDriver.click(apply, R.id.op_other);
		View other = ((com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter)
				((android.support.v4.view.ViewPager) apply.findViewById(R.id.vp_apply)).getAdapter()).getItem(2).getView();
		((TextView) other.findViewById(R.id.apply_reason_edittext)).setText("申请购买投影仪");
		other.findViewById(R.id.approveLayout).performClick();
		// The approver picker opened by approveLayout is answered with 周主管 before submitting.
		AppDriver.forResult(apply, 5000, new AppDriver.Act() {
			public void on(Activity members) {
				AppDriver.crmPickText(members, R.id.lv_contact, "周主管");
			}
		});
		other.findViewById(R.id.submit).performClick();
		AppDriver.settle(1500);
		// A CRM customer made through AppDriver; its map is turned into a Customer for the record
		// screen below.
		Map<String, Object> customer = AppDriver.crmCustomer("远山物流", "意向客户", "教育", "北京");
		// The record's first label, built by hand as the record screen receives it.
		com.talnevel.app.qky.app.model.crm.Dictionary call = new com.talnevel.app.qky.app.model.crm.Dictionary();
		call.setDic_value("1");
		call.setDic_show("电话");
		Activity record = AppDriver.start(new Intent(work,
				com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerAddRecordActivity.class)
				.putExtra("customer", com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(customer),
						com.talnevel.app.qky.app.model.crm.Customer.class))
				.putExtra("customerid", (String) customer.get("sysid")).putExtra("firstlabel", call));
		AppDriver.type(record, R.id.crm_record_content, "电话约了下周拜访");
		AppDriver.crmTitleRight(record);

		Activity frame = AppDriver.workTab();
		ListView feed = (ListView) frame.findViewById(R.id.event_list_listview);
		// Newest first: the follow-up record, then the apply, the log and the task, the reverse of
		// the order they were made.
		assertEquals("跟进记录 审批 日志 任务 ", kinds(feed));
		assertTrue(AppDriver.describe(detail(frame, "整理投标文件")).contains("整理投标文件"));
		assertTrue(AppDriver.describe(detail(frame, "申请购买投影仪")).contains("申请购买投影仪"));
		assertTrue(AppDriver.describe(detail(frame, "完成季度总结")).contains("完成季度总结"));
		// Each filter lists only its own kind: position 3 tasks, 4 applies, 5 CRM records.
		assertEquals("任务 ", kinds(filter(frame, 3)));
		assertEquals("审批 ", kinds(filter(frame, 4)));
		assertEquals("跟进记录 ", kinds(filter(frame, 5)));
	}
}
