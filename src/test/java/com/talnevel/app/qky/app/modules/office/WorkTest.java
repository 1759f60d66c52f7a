/*
 * Drives the office features of the app through its real screens under Robolectric and checks the
 * results both on screen and in the records of the in-process Backend store. Each test opens a
 * screen through AppDriver, acts on it, and then reads or edits store rows directly: tasks,
 * applies, approvals, notices, sign-ins, logs, calendar entries, tracks and uploads. The helpers
 * store(), me() and colleague() give every test the same view of that store and of the logged-in
 * member. Some tests hold the store's monitor with synchronized (store()) so that work needing the
 * store waits until the screen has been changed. The nested Photos provider supplies album rows
 * for the photo-picking tests.
 */
package com.talnevel.app.qky.app.modules.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.alibaba.fastjson.JSON;
import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.modules.calendar.activity.CalendarCreateActivity;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.model.back.Social;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.calendar.activity.CalendarMainActivity;
import com.talnevel.app.qky.app.modules.calendar.activity.CalendarRemarkListActivity;
import com.talnevel.app.qky.app.modules.common.activity.DepartMentActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyListActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyMainActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.office.ApplyOfficeGooutActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.office.approval.activity.ApprovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.approval.activity.ApprovalUndoListActivity;
import com.talnevel.app.qky.app.modules.office.backstage.activity.BackCompanyEditActivity;
import com.talnevel.app.qky.app.modules.office.backstage.activity.BackstageSettingsActivity;
import com.talnevel.app.qky.app.modules.office.bulletin.activity.BulletinActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogAddActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDateSelectActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.MainLogActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.ManagerMonitorActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.MonitorStatisticsActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.TrackSelectActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventTaskDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;
import com.talnevel.app.qky.app.modules.office.sign.activity.SignInMainActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.CreateTaskActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.MainTaskActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.core.widget.datapick.DatePicker;
import com.talnevel.app.qky.core.widget.datapick.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The office work jobs (tasks, applies, approvals, sign-in, logs, calendar, bulletins) through the real screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

	/**
	 * Every test reads and edits records through this one store. Tests then assert on the same
	 * maps the app changed, so a put by the app shows up in a map the test fetched earlier.
	 */
	static Store store() {
		return Backend.get().store;
	}

	/** The logged-in identity, as the stand-in keeps it. */
	static Map<String, Object> me() {
		// The sysid comes from the application's current identity, so me() only makes sense after
		// a test has logged in by opening a screen through AppDriver. After AppDriver.workLogin
		// switches the user, it returns the new member.
		String sysid = QKYApplication.getInstance().mIdentityList.getIdentity().getSysid();
		// find returns null when no row matches. The callers then dereference the result, so a
		// missing member fails at the caller rather than here.
		return store().find("qky_member", "sysid", sysid);
	}

	/** Another member of my company, as the backstage adds one. */
	static Map<String, Object> colleague(String name) {
		Map<String, Object> me = me();
		// Holding the store's monitor keeps the insert and the following sysid write together, so
		// anything else locking the store never sees the member without its sysid.
		synchronized (store()) {
			// The new member copies listid and departid from me(), which places it in my company
			// and department. userid "0", user_role "0" and state "1" are the fixed values the
			// tests give every colleague.
			Map<String, Object> member = store().insert("qky_member", Store.record("userid", "0", "listid",
					me.get("listid"), "user_name", name, "departid", me.get("departid"), "user_role", "0", "state", "1"));
			// The store assigns the numeric id on insert, and the sysid is set to that id as a
			// string. Lookups and leader links such as leaderid compare sysid strings, so this
			// keeps them consistent; an id of 7 becomes sysid "7".
			member.put("sysid", String.valueOf(member.get("id")));
			return member;
		}
	}

	@Test
	public void createTaskShowsInTheList() {
		// In these tests, work item index 2 opens tasks, 4 applies, 5 approvals, 6 notices, 7
		// sign-in, 8 bulletins and 9 logs, as the instanceof assertions check.
		Activity tasks = AppDriver.workItem(2);
		assertTrue(tasks instanceof MainTaskActivity);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		assertTrue(create instanceof CreateTaskActivity);
		AppDriver.type(create, R.id.task_name, "季度报表");
		AppDriver.type(create, R.id.task_description_et, "整理三月数据");
		AppDriver.clickTitleRight(create);
		// Exactly one stored task must carry this title. A second row would mean the save ran
		// twice.
		List<Map<String, Object>> stored = store().findAll("office_task", "duty_title", "季度报表");
		assertEquals(1, stored.size());
		// A newly created task is stored with isfinish "1". The finish test later expects "2" once
		// the task is done.
		assertEquals("1", stored.get(0).get("isfinish"));
		// Hands the create screen's result back to the task list before the list is refreshed.
		AppDriver.returnResult(tasks, create);
		// 回到列表后点空列表处刷新（列表切到“我分配的”）
		AppDriver.click(tasks, R.id.taskisnull_linear);
		AppDriver.settle(1500);
		// describe(tasks) is passed as the failure message, so a failing run prints what the
		// screen showed.
		assertTrue(AppDriver.describe(tasks), AppDriver.describe(tasks).contains("季度报表"));
		ListView list = (ListView) tasks.findViewById(R.id.list);
		// Clicks row 0 with a freshly built row view. This relies on the only task in the list
		// being the one just created.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity detail = AppDriver.next(5000);
		assertTrue(detail instanceof TaskDetailActivity);
		AppDriver.settle(1000);
		assertEquals("整理三月数据", ((TextView) detail.findViewById(R.id.task_detail_desc)).getText().toString());
		assertEquals("进行中", ((TextView) detail.findViewById(R.id.task_detail_state)).getText().toString());
	}

	/** 任务详情：改名称、改描述（各自的页面带回），申请延期（选时间、写原因） */
	@Test
	public void taskDetailRenamesDescribesAndPostponesTheTask() {
		final Activity detail = AppDriver.newTaskDetail("月度报表");
		// The test keeps this live record. Later assertions read duty_title, overtimedesc and
		// endtime from the same map after the screens have changed it.
		Map<String, Object> task = store().find("office_task", "duty_title", "月度报表");
		// The original end time is captured before the postpone, to be compared with the new one.
		String endtime = String.valueOf(task.get("endtime"));
		AppDriver.click(detail, R.id.task_detail_title);
		// forResult runs the callback on the screen started by the previous click and then returns
		// to detail. The rename is confirmed on its own screen and carried back as a result.
		AppDriver.forResult(detail, 5000, new AppDriver.Act() {
			public void on(Activity name) {
				AppDriver.type(name, R.id.task_detail_name_alter_et, "年度报表");
				AppDriver.click(name, R.id.task_detail_name_alter_ok);
			}
		});
		AppDriver.click(detail, R.id.task_detail_desc);
		AppDriver.forResult(detail, 5000, new AppDriver.Act() {
			public void on(Activity desc) {
				AppDriver.type(desc, R.id.task_edittext, "汇总全年数据");
				AppDriver.click(desc, R.id.top_ok);
			}
		});
		AppDriver.settle(1000);
		assertEquals("年度报表", task.get("duty_title"));
		assertEquals("年度报表", ((TextView) detail.findViewById(R.id.task_detail_title)).getText().toString());
		assertEquals("汇总全年数据", ((TextView) detail.findViewById(R.id.task_detail_desc)).getText().toString());

		AppDriver.click(detail, R.id.task_detail_endtime);
		// The postpone screen gets a longer wait (8000) than the others. It opens a date picker of
		// its own inside the callback.
		AppDriver.forResult(detail, 8000, new AppDriver.Act() {
			public void on(Activity overtime) {
				AppDriver.click(overtime, R.id.task_detail_overtime_time_tv);
				AppDriver.forResult(overtime, 5000, new AppDriver.Act() {
					public void on(Activity picker) {
						Calendar later = Calendar.getInstance();
						// Three days ahead, so the new end time is later than the old one.
						later.add(Calendar.DAY_OF_MONTH, 3);
						((DatePicker) picker.findViewById(R.id.datepicker)).setCalendar(later);
						AppDriver.click(picker, R.id.submit);
					}
				});
				AppDriver.type(overtime, R.id.task_detail_overtime_time_et, "等客户数据");
				AppDriver.click(overtime, R.id.task_detail_overtime_ok_tv);
			}
		});
		assertEquals("等客户数据", task.get("overtimedesc"));
		// Compares the end times as strings. This is a time order only while both values use the
		// same fixed-width date format.
		assertTrue(String.valueOf(task.get("endtime")).compareTo(endtime) > 0);
		assertEquals("等客户数据", ((TextView) detail.findViewById(R.id.task_detail_overtime_reason)).getText().toString());
	}

	/** 任务详情：发反馈后列在下方，完成任务后显示已完成 */
	@Test
	public void taskDetailListsFeedbackAndFinishesTheTask() {
		Activity detail = AppDriver.newTaskDetail("培训材料");
		AppDriver.type(detail, R.id.task_detail_feedback_et, "已完成一半");
		AppDriver.click(detail, R.id.task_detail_feedback_send);
		AppDriver.settle(1500);
		// crmRows joins the text of the feedback list rows. The sent text must appear among them
		// after the settle.
		assertTrue(AppDriver.crmRows(detail, R.id.task_detail_feedback_list).contains("已完成一半"));
		AppDriver.click(detail, R.id.task_detail_finish);
		AppDriver.settle(1500);
		// The task is looked up again by title rather than through a kept map. This confirms the
		// stored row itself moved to isfinish "2".
		assertEquals("2", store().find("office_task", "duty_title", "培训材料").get("isfinish"));
		assertEquals("已完成", ((TextView) detail.findViewById(R.id.task_detail_state)).getText().toString());
	}

	@Test
	public void taskWithoutTitleIsNotSent() {
		Activity tasks = AppDriver.workItem(2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		// Saves with the title left empty. The toast must name the missing title and nothing may
		// be stored.
		AppDriver.clickTitleRight(create);
		assertEquals("任务标题不能为空", ShadowToast.getTextOfLatestToast());
		// Every task of my company is checked, not just one title. A row saved with an empty title
		// would fail this too.
		assertTrue(store().findAll("office_task", "listid", me().get("listid")).isEmpty());
	}

	/** 服务端给的任务没有进度时，任务列表照样列出它，不崩 */
	@Test
	public void taskWithoutProgressStillShowsInTheList() {
		Activity tasks = AppDriver.workItem(2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.task_name, "盘点库存");
		AppDriver.clickTitleRight(create);
		// Removing progress under the store's lock takes the field away before the list loads.
		// This reproduces a task returned without progress.
		synchronized (store()) {
			store().find("office_task", "duty_title", "盘点库存").remove("progress");
		}
		AppDriver.returnResult(tasks, create);
		AppDriver.click(tasks, R.id.taskisnull_linear);
		AppDriver.settle(1500);
		assertTrue(AppDriver.describe(tasks), AppDriver.describe(tasks).contains("盘点库存"));
	}

	@Test
	public void applyWaitsForTheLeaderAndShowsInMyList() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> leader = colleague("主管甲");
		// My leaderid points at the new colleague. The apply form is expected to fill that
		// colleague in as the approver.
		me().put("leaderid", leader.get("sysid"));
		Activity apply = AppDriver.workItem(work, 4);
		assertTrue(apply instanceof ApplyMainActivity);
		// op_other switches the pager to the third page (adapter index 2), the other-apply form
		// used below.
		AppDriver.click(apply, R.id.op_other);
		ViewPager pager = (ViewPager) apply.findViewById(R.id.vp_apply);
		// The form view comes straight from the pager adapter's fragment, so fields can be set
		// without swiping.
		View other = ((ApplyViewPagerAdapter) pager.getAdapter()).getItem(2).getView();
		((TextView) other.findViewById(R.id.apply_reason_edittext)).setText("申请购买打印机");
		other.findViewById(R.id.submit).performClick();
		AppDriver.settle(1500);
		Map<String, Object> stored = store().find("office_apply", "apply_content", "申请购买打印机");
		// The approver is stored under the field name apprpvaluser. State "0" marks the apply as
		// waiting for approval.
		assertEquals(leader.get("sysid"), stored.get("apprpvaluser"));
		assertEquals("0", stored.get("state"));
		Activity list = AppDriver.next(5000);
		assertTrue(list instanceof ApplyListActivity);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(list), AppDriver.describe(list).contains("申请购买打印机"));
		// 待审批的申请，申请人可以删除
		ListView applies = (ListView) list.findViewById(R.id.list_view);
		applies.performItemClick(applies.getAdapter().getView(0, null, applies), 0, 0);
		Activity detail = AppDriver.next(5000);
		assertTrue(detail instanceof ApplyArrpovalDetailActivity);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(detail), AppDriver.describe(detail).contains("待审批"));
		AppDriver.click(detail, R.id.approval_detail_delete);
		// The delete asks for confirmation, and the latest dialog's ok button is clicked to go
		// ahead.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_ok).performClick();
		AppDriver.settle(1000);
		// find returns null once the apply row has been removed from the store.
		assertEquals(null, store().find("office_apply", "apply_content", "申请购买打印机"));
	}

	/** 上级还没查回来，用户已选了审批人：请假和其他申请都留着选的人，申请交给选的人 */
	@Test
	public void approverPickedBeforeTheLeaderLookupIsKept() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> leader = colleague("主管子");
		Map<String, Object> chosen = colleague("同事丑");
		me().put("leaderid", leader.get("sysid"));
		// A Member built by hand, carrying only the chosen colleague's sysid and name, is what the
		// picker result delivers.
		com.talnevel.app.qky.app.model.contacts.Member member = new com.talnevel.app.qky.app.model.contacts.Member();
		member.setSysid((String) chosen.get("sysid"));
		member.setUser_name("同事丑");
		View leave;
		View other;
		// 查上级的回答压着不发，直到审批人选好
		synchronized (store()) {
			Activity apply = AppDriver.workItem(work, 4);
			AppDriver.click(apply, R.id.op_apply);
			ApplyViewPagerAdapter pages = (ApplyViewPagerAdapter) ((ViewPager) apply.findViewById(R.id.vp_apply)).getAdapter();
			leave = pages.getItem(1).getView();
			other = pages.getItem(2).getView();
			// Page 1 is the leave form and page 2 the other-apply form. Each has its own approver
			// row, and each gets the same picked member as the result.
			leave.findViewById(R.id.approvelLinearLayout).performClick();
			AppDriver.result(apply, new Intent().putExtra("member", member));
			other.findViewById(R.id.approveLayout).performClick();
			AppDriver.result(apply, new Intent().putExtra("member", member));
		}
		// After the lock is released, the delayed leader lookup completes. Both forms must still
		// show the member picked earlier.
		AppDriver.settle(1500);
		assertEquals("同事丑", ((TextView) leave.findViewById(R.id.approvelNameTextView)).getText().toString());
		assertEquals("同事丑", ((TextView) other.findViewById(R.id.approveName)).getText().toString());
		((TextView) other.findViewById(R.id.apply_reason_edittext)).setText("申请一台显示器");
		other.findViewById(R.id.submit).performClick();
		AppDriver.settle(1500);
		// The saved apply goes to the picked colleague, not to the leader from my leaderid.
		assertEquals(chosen.get("sysid"), store().find("office_apply", "apply_content", "申请一台显示器").get("apprpvaluser"));
	}

	/** 请假提交后、回答到之前离开页面：申请照样存下，回答到了也不崩 */
	@Test
	public void leaveSentThenTheScreenLeftIsSavedWithoutACrash() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> leader = colleague("主管寅");
		me().put("leaderid", leader.get("sysid"));
		// The controller is built directly so the test can later pause, stop and destroy the apply
		// screen itself.
		ActivityController<ApplyMainActivity> controller = Robolectric.buildActivity(ApplyMainActivity.class,
				new Intent(work, ApplyMainActivity.class)).setup();
		final Activity apply = controller.get();
		AppDriver.settle(1500);
		AppDriver.click(apply, R.id.op_apply);
		View leave = ((ApplyViewPagerAdapter) ((ViewPager) apply.findViewById(R.id.vp_apply)).getAdapter()).getItem(1).getView();
		((TextView) leave.findViewById(R.id.applyReasonEditText)).setText("回家探亲");
		final Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// One pass for each end of the leave. Hour 9 opens the start picker and hour 18 the end
		// picker, both on tomorrow's date.
		for (final int hour : new int[] { 9, 18 }) {
			leave.findViewById(hour == 9 ? R.id.startTimeBack : R.id.endTimeBack).performClick();
			AppDriver.forResult(apply, 5000, new AppDriver.Act() {
				public void on(Activity picker) {
					// The shared Calendar is changed inside the callback. The start and end passes
					// therefore differ only in the hour.
					tomorrow.set(Calendar.HOUR_OF_DAY, hour);
					tomorrow.set(Calendar.MINUTE, 0);
					((DatePicker) picker.findViewById(R.id.datepicker)).setCalendar(tomorrow);
					((TimePicker) picker.findViewById(R.id.timepicker)).setCalendar(tomorrow);
					AppDriver.click(picker, R.id.submit);
				}
			});
		}
		// 提交的回答压着不发，用户先离开了页面
		synchronized (store()) {
			// The submit happens while the store is locked. The screen is then torn down before
			// the reply can be handled.
			leave.findViewById(R.id.applySubmitBtn).performClick();
			AppDriver.settle(200);
			// Taking the activity through pause, stop and destroy inside the lock means the reply
			// arrives for a destroyed screen.
			controller.pause().stop().destroy();
		}
		AppDriver.settle(1500);
		// After the lock is released, the leave is still stored with the leader as approver.
		assertEquals(leader.get("sysid"), store().find("office_apply", "apply_content", "回家探亲").get("apprpvaluser"));
	}

	@Test
	public void leaderApprovesAndTheApplyIsPassed() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> staff = colleague("员工乙");
		// An apply from a colleague addressed to me as approver. It is inserted directly, so my
		// approval list has exactly one row.
		Map<String, Object> applied = store().insert("office_apply", Store.record("listid", me().get("listid"), "ids",
				staff.get("sysid"), "type", "99", "apply_content", "申请年假三天", "apprpvaluser", me().get("sysid"),
				"state", "0", "createtime", "2026-01-05 09:00:00"));
		// The approval lookup below matches office_approval.applyid against this sysid, copied
		// from the generated id.
		applied.put("sysid", String.valueOf(applied.get("id")));
		Activity approvals = AppDriver.workItem(work, 5);
		assertTrue(approvals instanceof ApprovalUndoListActivity);
		ListView list = (ListView) approvals.findViewById(R.id.lv_approval);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.approval_undo_item_desc)).getText().toString().contains("申请年假三天"));
		// Agree is clicked on a row view built here, and the dialog that opens takes the approval
		// comment.
		row.findViewById(R.id.approval_item_agree).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.desc)).setText("同意休假");
		dialog.findViewById(R.id.dialog_positivebutton).performClick();
		AppDriver.settle(1500);
		// applied is the live stored map, so state "1" shows the app changed the apply itself.
		assertEquals("1", applied.get("state"));
		assertEquals("同意休假", store().find("office_approval", "applyid", applied.get("sysid")).get("approval_content"));
		// 旧列表上再点拒绝：已审批的申请，审批被拒
		row.findViewById(R.id.approval_item_refuse).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		AppDriver.settle(1500);
		assertEquals("该申请已审批", ShadowToast.getTextOfLatestToast());
		assertEquals("1", applied.get("state"));
	}

	@Test
	public void noticesAreListedAndMarkedRead() {
		Activity work = AppDriver.companyWork();
		// The notice is stored for me with isread "0", so opening it should turn it read.
		Map<String, Object> notice = store().insert("qky_notice", Store.record("sysid", me().get("sysid"), "listid",
				me().get("listid"), "title", "日志提醒", "desc", "请补写昨天的日报", "createtime", "2026-01-06 09:00:00",
				"isread", "0", "notetype", "log"));
		// noticeid mirrors the generated id in the same way sysid does for other tables.
		notice.put("noticeid", String.valueOf(notice.get("id")));
		Activity notices = AppDriver.workItem(work, 6);
		assertTrue(notices instanceof InformActivity);
		ListView list = (ListView) notices.findViewById(R.id.list_view);
		assertTrue(AppDriver.describe(notices), AppDriver.describe(notices).contains("请补写昨天的日报"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppDriver.settle(1000);
		// String.valueOf accepts isread whether it is written back as a string or as a number.
		assertEquals("1", String.valueOf(notice.get("isread")));
	}

	@Test
	public void signInThenTheDayShowsIt() {
		Activity sign = AppDriver.workItem(7);
		assertTrue(sign instanceof SignInMainActivity);
		AppDriver.settle(2000);
		sign.findViewById(R.id.signin_imageview).performClick();
		AppDriver.settle(2000);
		// Exactly one sign record for me must exist after one tap, with qd "1".
		List<Map<String, Object>> signs = store().findAll("office_sign", "ids", me().get("sysid"));
		assertEquals(1, signs.size());
		assertEquals("1", signs.get(0).get("qd"));
		assertTrue(AppDriver.describe(sign), AppDriver.describe(sign).contains("上班"));
		// 标题右侧：按月的签到，今天带着星期几
		AppDriver.click(sign, R.id.right);
		Activity more = AppDriver.next(5000);
		AppDriver.settle(1500);
		ListView days = (ListView) more.findViewById(R.id.lv_sign_more);
		View today = days.getAdapter().getView(0, null, days);
		// The character for today's weekday. DAY_OF_WEEK is 1 for Sunday, so Sunday gives index 0
		// ("日") and Wednesday, value 4, gives index 3 ("三"). The second substring keeps one
		// character.
		String week = "日一二三四五六".substring(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1).substring(0, 1);
		assertEquals(week, ((TextView) today.findViewById(R.id.sign_title_date)).getText().toString());
	}

	@Test
	public void bulletinsOfMyCompanyAreListed() {
		Activity work = AppDriver.companyWork();
		// The bulletin is tied to my company's listid. Only then can it appear in my company's
		// bulletin list.
		Map<String, Object> bulletin = store().insert("office_bulletin", Store.record("listid", me().get("listid"), "title",
				"五一放假通知", "content", "五月一日至三日放假", "ids", me().get("sysid"), "createtime", "2026-04-28 10:00:00"));
		bulletin.put("sysid", String.valueOf(bulletin.get("id")));
		Activity bulletins = AppDriver.workItem(work, 8);
		assertTrue(bulletins instanceof BulletinActivity);
		assertTrue(AppDriver.describe(bulletins), AppDriver.describe(bulletins).contains("五一放假通知"));
	}

	@Test
	public void dailyLogGoesToTheLeaderAndIsListed() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> leader = colleague("主管丙");
		me().put("leaderid", leader.get("sysid"));
		Activity logs = AppDriver.workItem(work, 9);
		assertTrue(logs instanceof MainLogActivity);
		AppDriver.click(logs, R.id.button_right);
		// The log button opens a dialog, and dialog_log in it starts the daily-log flow.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_log).performClick();
		Activity dates = AppDriver.next(5000);
		assertTrue(dates instanceof LogDateSelectActivity);
		AppDriver.settle(1500);
		ListView periods = (ListView) dates.findViewById(R.id.listView);
		// Seven periods can be written before any log exists.
		assertEquals(7, periods.getAdapter().getCount());
		periods.performItemClick(periods.getAdapter().getView(0, null, periods), 0, 0);
		Activity add = AppDriver.next(5000);
		assertTrue(add instanceof LogAddActivity);
		AppDriver.settle(1500);
		AppDriver.type(add, R.id.log_summarys, "完成季度报表");
		AppDriver.click(add, R.id.log_save);
		// Saving with only a summary is refused, with a toast asking for the plan. The plan is
		// filled in next.
		assertEquals("请填写工作计划", ShadowToast.getTextOfLatestToast());
		AppDriver.type(add, R.id.log_plans, "准备下周例会");
		AppDriver.click(add, R.id.log_save);
		AppDriver.settle(1000);
		Map<String, Object> stored = store().find("office_log", "summarys", "完成季度报表");
		// The log goes to my leader as reviewer (markuserid). fillup "0" marks it as written on
		// time rather than filled in later.
		assertEquals(leader.get("sysid"), stored.get("markuserid"));
		assertEquals("0", stored.get("fillup"));
		// 今天的日报已写，可写的时段少了今天
		Activity again = AppDriver.start(dates.getIntent());
		AppDriver.settle(1500);
		assertEquals(6, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
		// 日志列表：还没点评的日志也标出点评人
		Activity list = AppDriver.start(logs.getIntent());
		// The expected row text is the log title, my name, the reviewer label and the leader's
		// name, separated by spaces.
		assertTrue(AppDriver.crmShows(list, R.id.list_log, stored.get("logtitle") + " " + me().get("user_name") + " 点评人 主管丙 "));
	}

	@Test
	public void monitorCountsTodaysSigns() {
		Activity work = AppDriver.companyWork();
		// The colleague makes two members in the company, so one sign-in gives the 50% split
		// asserted below.
		colleague("外勤丁");
		Activity sign = AppDriver.workItem(work, 7);
		sign.findViewById(R.id.signin_imageview).performClick();
		AppDriver.settle(1500);
		Activity stats = AppDriver.start(new Intent(work, MonitorStatisticsActivity.class));
		AppDriver.settle(1500);
		// This click opens the summary table, which should have one row for the day.
		AppDriver.click(stats, R.id.gahter_execl_layout);
		ListView table = (ListView) stats.findViewById(R.id.fragment_monitor_gather_table_listview);
		assertEquals(1, table.getAdapter().getCount());
		View row = table.getAdapter().getView(0, null, table);
		// 两人中一人今天签到：蓝点 50%，灰点 50%
		assertEquals("50%", ((TextView) row.findViewById(R.id.monitor_item_bluerate)).getText().toString());
		assertEquals("50%", ((TextView) row.findViewById(R.id.monitor_item_grayrate)).getText().toString());
		// 地图监控：蓝点（签到）一人，灰点一人
		Activity map = AppDriver.start(new Intent(work, ManagerMonitorActivity.class));
		AppDriver.settle(1500);
		assertEquals("1", ((TextView) map.findViewById(R.id.monitor_blue_textview)).getText().toString());
		assertEquals("1", ((TextView) map.findViewById(R.id.monitor_gray_textview)).getText().toString());
		// No member is counted red here: one signed (blue) and one not signed (gray).
		assertEquals("0", ((TextView) map.findViewById(R.id.monitor_red_textview)).getText().toString());
	}

	/** 首页的监控：点成员看他的轨迹，选日子的日历在标题下弹出 */
	@Test
	public void monitorOpensAMembersTrack() {
		Activity frame = AppDriver.office(0);
		AppDriver.click(frame, R.id.first_page_monitor_linear);
		Activity monitor = AppDriver.next(5000);
		AppDriver.settle(1500);
		// Clicking the first member in the gallery opens that member's track screen.
		AppDriver.clickRow((AdapterView<?>) monitor.findViewById(R.id.gallery), 0);
		Activity track = AppDriver.next(5000);
		assertTrue(String.valueOf(track), track instanceof TrackSelectActivity);
		AppDriver.click(track, R.id.llSelectTime);
		// The date picker opens as a popup window, so the check uses the latest popup on the
		// application shadow.
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void backstageSettingsShowTheCompanyAndItsTerm() {
		Activity work = AppDriver.companyWork();
		Activity settings = AppDriver.start(new Intent(work, BackstageSettingsActivity.class));
		AppDriver.settle(1500);
		Map<String, Object> company = store().find("qky_company", "listid", me().get("listid"));
		// The company name on screen must match the company row that shares my listid.
		assertEquals(company.get("name"), ((TextView) settings.findViewById(R.id.id_company_name)).getText().toString());
		assertTrue(AppDriver.describe(settings), AppDriver.describe(settings).contains("服务期 "));
	}

	/** 公司资料：邀请验证、管理员审批、开放考勤载入时都开着，各改成关再保存，存下的正是界面显示的"关" */
	@Test
	public void companyEditSavesTheSwitchesAsShown() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> company = store().find("qky_company", "listid", me().get("listid"));
		// All three switches are turned on in the store before the settings screen loads them.
		company.put("askpermission", "1");
		company.put("useraudit", "1");
		company.put("setleader", "1");
		Activity settings = AppDriver.start(new Intent(work, BackstageSettingsActivity.class));
		AppDriver.settle(1500);
		AppDriver.click(settings, R.id.id_back_company_view);
		// The Social extra passed to the next screen is reused to open the edit screen directly
		// with the same company data.
		Social social = (Social) AppDriver.next(5000).getIntent().getExtras().get("social");
		Activity edit = AppDriver.start(new Intent(work, BackCompanyEditActivity.class).putExtra("social", social));
		AppDriver.click(edit, R.id.activity_company_edit_message_invitation_linear);
		// The invitation switch changes through a dialog option, while the other two toggle on a
		// plain click.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_content_select_movetopublic).performClick();
		AppDriver.click(edit, R.id.activity_company_edit_message_useaudit_linear);
		AppDriver.click(edit, R.id.activity_company_edit_message_allow_linear);
		String off = edit.getString(R.string.company_close_audit);
		// The off text is read from the app's own string resource, so the check holds whatever
		// that text is.
		assertEquals(off, ((TextView) edit.findViewById(R.id.activity_company_edit_message_useaudit_edit)).getText().toString());
		assertEquals(off, ((TextView) edit.findViewById(R.id.activity_company_edit_message_allow_edit)).getText().toString());
		AppDriver.click(edit, R.id.activity_company_edit_message_save_text);
		AppDriver.settle(1500);
		// Each switch must be stored as "0", matching the off state the screen showed.
		assertEquals("0", company.get("askpermission"));
		assertEquals("0", company.get("useraudit"));
		assertEquals("0", company.get("setleader"));
	}

	/** 日程：今天新建的两条回到日历后列在今天，别的一天没有；查看备忘打开，能搜索 */
	@Test
	public void calendarListsTheEntriesOfThePickedDay() {
		Activity work = AppDriver.companyWork();
		ActivityController<CalendarMainActivity> controller = Robolectric.buildActivity(CalendarMainActivity.class,
				new Intent(work, CalendarMainActivity.class)).setup();
		Activity calendar = controller.get();
		// Two entries are created one after the other. Each create screen must finish after
		// saving.
		for (String title : new String[] { "客户拜访", "部门例会" }) {
			AppDriver.click(calendar, R.id.new_calender_bt_ll);
			Activity create = AppDriver.next(5000);
			assertTrue(create instanceof CalendarCreateActivity);
			AppDriver.type(create, R.id.et_crm_create_project_theme, title);
			AppDriver.type(create, R.id.et_calendar_area, "一号楼");
			AppDriver.click(create, R.id.tv_commen_title_save);
			AppDriver.settle(1000);
			assertTrue(create.isFinishing());
		}
		Map<String, Object> stored = store().find("office_calendar", "duty_title", "客户拜访");
		assertEquals("一号楼", stored.get("address"));
		// The entry belongs to me: its ids field holds my sysid.
		assertEquals(me().get("sysid"), stored.get("ids"));
		// 新建日程的页面关上，回到日历
		controller.pause().resume();
		AppDriver.settle(1500);
		ListView entries = (ListView) calendar.findViewById(R.id.calendar_list);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			// Each row's remark text is collected with a trailing space. Two entries give exactly
			// "客户拜访 部门例会 ", in that order.
			titles.append(((TextView) entries.getAdapter().getView(i, null, entries).findViewById(R.id.remark_content)).getText()).append(' ');
		}
		assertEquals("客户拜访 部门例会 ", titles.toString());
		// 月历上点这个月的另一天
		String other = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		ViewGroup month = (ViewGroup) calendar.findViewById(R.id.calendar);
		for (int row = 0; row < month.getChildCount(); row++) {
			for (int col = 0; col < ((ViewGroup) month.getChildAt(row)).getChildCount(); col++) {
				TextView cell = (TextView) ((ViewGroup) month.getChildAt(row)).getChildAt(col);
				// A month grid can show the same number for more than one day. Only the cell with
				// black text is clicked, which is the one the test expects for this month.
				if (cell.getText().toString().equals(other) && cell.getCurrentTextColor() == Color.BLACK) {
					cell.performClick();
				}
			}
		}
		AppDriver.settle(1500);
		// The other day has no entries, so the list empties.
		assertEquals(0, entries.getAdapter().getCount());
		// 查看备忘
		AppDriver.click(calendar, R.id.see_remark_textview);
		Activity memos = AppDriver.next(5000);
		assertTrue(memos instanceof CalendarRemarkListActivity);
		// 第一页到了再搜：刷新中的下拉不接新的搜索
		ListView memoList = (ListView) memos.findViewById(R.id.mPullListView);
		// Polls up to 50 times, 100 ms apart, until the first page of memos has loaded. The search
		// is typed only after that.
		for (int wait = 0; wait < 50 && memoList.getAdapter().getCount() == 0; wait++) {
			AppDriver.settle(100);
		}
		AppDriver.type(memos, R.id.search_text, "没有这个备忘");
		AppDriver.click(memos, R.id.mSearchLinearLayout);
		// Polls until the list empties after the search, or 50 tries have passed.
		for (int wait = 0; wait < 50 && memoList.getAdapter().getCount() > 0; wait++) {
			AppDriver.settle(100);
		}
		assertEquals("没有数据", ((TextView) memos.findViewById(R.id.mNoDataTextView)).getText().toString());
	}

	/** 日程：从相册选一张照片再保存，照片上传，存下的日程带着它 */
	@Test
	public void calendarKeepsTheAttachedPhoto() {
		Activity work = AppDriver.companyWork();
		Activity calendar = Robolectric.buildActivity(CalendarMainActivity.class,
				new Intent(work, CalendarMainActivity.class)).setup().get();
		AppDriver.click(calendar, R.id.new_calender_bt_ll);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.et_crm_create_project_theme, "带照片的日程");
		AppDriver.click(create, R.id.iv_calendar_add);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_icon_select_album).performClick();
		// The first result is the picked album image, the second the cropped bitmap returned in
		// the data extra.
		AppDriver.result(create, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = new Intent();
		crop.putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		AppDriver.result(create, crop);
		AppDriver.click(create, R.id.tv_commen_title_save);
		// Polls until the create screen finishes, which happens after the upload and save.
		for (int wait = 0; wait < 50 && !create.isFinishing(); wait++) {
			AppDriver.settle(100);
		}
		Map<String, Object> stored = store().find("office_calendar", "duty_title", "带照片的日程");
		assertNotNull(stored.get("pictures"));
		// pictures holds JSON shaped as {"items":[{"filepath":...}]}. The first item's filepath
		// must match a stored upload.
		String path = JSON.parseObject(String.valueOf(stored.get("pictures"))).getJSONArray("items").getJSONObject(0).getString("filepath");
		assertNotNull(store().find("qky_upload", "filepath", path));
	}

	/** 任务动态的详情（只有没人建的 EventAdapter 打开它，按意图打开，带着工作页动态里的这条任务）：参与人列在格子里，任务详情和任务状态都打开这个任务 */
	@Test
	public void taskDynamicOpensTheTaskFromBothTaps() {
		Activity work = AppDriver.companyWork();
		colleague("库管丁");
		Activity tasks = AppDriver.workItem(work, 2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.task_name, "盘点库存");
		AppDriver.click(create, R.id.rl_task_attender);
		// The members picker returns the chosen colleague as a participant of the new task.
		AppDriver.forResult(create, 5000, new AppDriver.Act() {
			public void on(Activity members) {
				AppDriver.crmPickText(members, R.id.worker_listview, "库管丁");
				AppDriver.click(members, R.id.ok);
			}
		});
		AppDriver.clickTitleRight(create);
		ListView feed = (ListView) AppDriver.workTab().findViewById(R.id.event_list_listview);
		Activity dynamic = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), EventTaskDetailActivity.class)
				.putExtra("event", (Event) feed.getAdapter().getItem(0)));
		assertTrue(AppDriver.crmRows(dynamic, R.id.dynamic_detail_task_attender_gridview).contains("库管丁"));
		// Both taps, on the detail area and on the state image, must open the same task's detail.
		for (int tap : new int[] { R.id.dynamic_detail_task_detail_layout, R.id.dynamic_detail_task_state_image }) {
			AppDriver.click(dynamic, tap);
			Activity detail = AppDriver.next(5000);
			assertTrue(detail instanceof TaskDetailActivity);
			AppDriver.settle(1000);
			assertEquals("盘点库存", ((TextView) detail.findViewById(R.id.task_detail_title)).getText().toString());
		}
	}

	/** 月报的快捷生成：列出这个月写过的周报，选一篇，它的总结填进月报 */
	@Test
	public void monthLogShortcutOffersTheWeekLogsOfItsMonth() {
		Activity work = AppDriver.companyWork();
		// A leader is set so the week logs can be saved.
		me().put("leaderid", colleague("主管庚").get("sysid"));
		Activity logs = AppDriver.workItem(work, 9);
		// 上个月的最后一周和它前一周（都还能写；本周、上周的行写作“本周”、“上周”）
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar end = Calendar.getInstance();
		end.set(Calendar.DAY_OF_MONTH, 1);
		end.add(Calendar.DAY_OF_MONTH, -1);
		Calendar monday = (Calendar) end.clone();
		// (DAY_OF_WEEK + 5) % 7 counts the days back to Monday. Monday (2) gives 0, Wednesday (4)
		// gives 2, Sunday (1) gives 6, so monday is the Monday of last month's last week.
		monday.add(Calendar.DAY_OF_MONTH, -((end.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		Calendar thisMonday = Calendar.getInstance();
		thisMonday.add(Calendar.DAY_OF_MONTH, -((thisMonday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		// The whole weeks between this Monday and that one. Both Calendars carry the current time
		// of day, and rounding absorbs an hour gained or lost to a clock change.
		long back = Math.round((thisMonday.getTimeInMillis() - monday.getTimeInMillis()) / (7 * 86400000.0));
		for (String summary : new String[] { "完成招聘", "整理档案" }) {
			// The row label depends on how many weeks back: 0 is "本周", 1 is "上周", and older weeks
			// show their Monday's date followed by "起周报".
			Activity week = AppDriver.workLogForm(logs, R.id.dialog_log_week, back == 0 ? "本周" : back == 1 ? "上周"
					: day.format(monday.getTime()) + "起周报");
			AppDriver.type(week, R.id.log_summarys, summary);
			AppDriver.type(week, R.id.log_plans, "下周继续");
			AppDriver.click(week, R.id.log_save);
			AppDriver.settle(1000);
			// Each pass moves one week further back, keeping back and monday in step for the next
			// label.
			monday.add(Calendar.DAY_OF_MONTH, -7);
			back++;
		}
		final Activity month = AppDriver.workLogForm(logs, R.id.dialog_log_month, "上月");
		AppDriver.click(month, R.id.log_shortcut_key);
		AppDriver.forResult(month, 5000, new AppDriver.Act() {
			public void on(Activity weeks) {
				AppDriver.settle(1500);
				// Both week logs of last month are offered, and the one with the wanted summary is
				// picked.
				assertEquals(2, ((ListView) weeks.findViewById(R.id.mListView)).getAdapter().getCount());
				AppDriver.crmPickText(weeks, R.id.mListView, "整理档案");
				AppDriver.click(weeks, R.id.okBtn);
			}
		});
		// trim drops whatever whitespace the form adds around the filled-in summary.
		assertEquals("整理档案", ((TextView) month.findViewById(R.id.log_summarys)).getText().toString().trim());
	}

	/** 日志列表：向我汇报的人没写的日报列给我，点一下提醒他；我自己没写的，点一下去写 */
	@Test
	public void unwrittenDayLogsAreListedToRemindAndToWrite() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> staff = colleague("员工辛");
		// The colleague reports to me, so their missing daily logs appear in my log list.
		staff.put("leaderid", me().get("sysid"));
		Activity logs = AppDriver.workItem(work, 9);
		// Yesterday's date minus 24 hours, formatted yyyy-MM-dd and followed by "日报". This is how
		// the unwritten row's title starts.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)) + "日报";
		AppDriver.crmPickText(logs, R.id.list_log, yesterday + " 员工辛 ");
		assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
		// The reminder is stored as a notice for the colleague, and its desc names the missed
		// period.
		assertTrue(String.valueOf(store().find("qky_notice", "sysid", staff.get("sysid")).get("desc")).contains(yesterday));
		AppDriver.crmPickText(logs, R.id.list_log, yesterday + " " + me().get("user_name") + " ");
		// My own unwritten row opens the log form instead of sending a reminder.
		assertTrue(AppDriver.next(5000) instanceof LogAddActivity);
		// 还没写的时段没有日志可打开：被提醒的人在消息中心看得到这条提醒，点了不打开日志
		Activity notices = AppDriver.workItem(AppDriver.workLogin(staff), 6);
		AppDriver.crmPickText(notices, R.id.list_view, yesterday);
		// getNextStartedActivity returning null shows that tapping the reminder started no screen.
		assertEquals(null, org.robolectric.Shadows.shadowOf(notices).getNextStartedActivity());
	}

	/** 提醒补写一篇草稿：通知带着这篇草稿，被提醒的人从消息中心打开的就是它 */
	@Test
	public void remindAboutADraftOpensTheDraft() {
		AppDriver.companyWork();
		Map<String, Object> owner = me();
		Map<String, Object> staff = colleague("员工壬");
		staff.put("leaderid", owner.get("sysid"));
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)) + "日报";
		// The colleague logs in and opens the daily-log form for yesterday.
		Activity form = AppDriver.workLogForm(AppDriver.workItem(AppDriver.workLogin(staff), 9), R.id.dialog_log, "昨天");
		AppDriver.type(form, R.id.log_summarys, "走访两家客户");
		AppDriver.click(form, R.id.return_layout);
		// Leaving the form and confirming keeps the text as a draft, stored with markstatus "-1".
		AppDriver.crmDialogClick(R.id.dialog_ok);
		Map<String, Object> draft = store().find("office_log", "summarys", "走访两家客户");
		assertEquals("-1", draft.get("markstatus"));
		// 上级的日志列表里有这篇草稿，点一下提醒
		AppDriver.crmPickText(AppDriver.workItem(AppDriver.workLogin(owner), 9), R.id.list_log, yesterday + " 员工壬 ");
		// The notice's typeid carries the draft's sysid. This is how the notice later opens that
		// exact log.
		assertEquals(draft.get("sysid"), store().find("qky_notice", "sysid", staff.get("sysid")).get("typeid"));
		Activity notices = AppDriver.workItem(AppDriver.workLogin(staff), 6);
		AppDriver.crmPickText(notices, R.id.list_view, "员工壬");
		Activity detail = AppDriver.next(5000);
		assertTrue(detail instanceof LogDetailActivity);
		// Position 0 in crmShows targets the detail screen's own content rather than a list id.
		assertTrue(AppDriver.crmShows(detail, 0, "走访两家客户"));
	}

	/** 外勤上报两处位置，轨迹记录里的查看上报位置列出两处 */
	@Test
	public void reportedPlacesAreListed() {
		final Activity sign = AppDriver.workItem(7);
		// The field-work mode must be on before the report button (right) opens the report screen.
		AppDriver.click(sign, R.id.signin_external);
		AppDriver.settle(1000);
		for (final String visit : new String[] { "拜访客户甲", "拜访客户乙" }) {
			AppDriver.click(sign, R.id.right);
			AppDriver.forResult(sign, 5000, new AppDriver.Act() {
				public void on(Activity report) {
					AppDriver.type(report, R.id.report_edit, visit);
					AppDriver.click(report, R.id.title_bar_function_text);
					AppDriver.settle(1000);
				}
			});
		}
		// Each report adds one track row for me, so two reports give two rows.
		assertEquals(2, store().findAll("office_track", "ids", me().get("sysid")).size());
		AppDriver.click(sign, R.id.r_sign_tracerecord);
		Activity track = AppDriver.next(5000);
		AppDriver.click(track, R.id.tv_lookup_location);
		Activity places = AppDriver.next(5000);
		AppDriver.settle(1500);
		assertEquals(2, ((ListView) places.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** 外勤上报前点位置重新定位：上报的是新定到的位置，不是进来时带着的旧位置 */
	@Test
	public void reportSendsTheNewFixAfterRelocating() {
		final Activity sign = AppDriver.workItem(7);
		AppDriver.click(sign, R.id.signin_external);
		AppDriver.settle(1000);
		AppDriver.click(sign, R.id.right);
		AppDriver.forResult(sign, 5000, new AppDriver.Act() {
			public void on(Activity report) {
				// 人走到了上海：定位给出新的位置
				String lat = System.getProperty("baidu.location.lat");
				String lng = System.getProperty("baidu.location.lng");
				System.setProperty("baidu.location.lat", "31.23");
				System.setProperty("baidu.location.lng", "121.47");
				try {
					AppDriver.click(report, R.id.place_text);
					AppDriver.settle(500);
				} finally {
					// In the finally block each property is put back, or cleared if it was unset
					// before, so later tests see the original location.
					if (lat == null) {
						System.clearProperty("baidu.location.lat");
					} else {
						System.setProperty("baidu.location.lat", lat);
					}
					if (lng == null) {
						System.clearProperty("baidu.location.lng");
					} else {
						System.setProperty("baidu.location.lng", lng);
					}
				}
				AppDriver.type(report, R.id.report_edit, "拜访浦东客户");
				AppDriver.click(report, R.id.title_bar_function_text);
				AppDriver.settle(1000);
			}
		});
		Map<String, Object> track = store().find("office_track", "context", "拜访浦东客户");
		// The stored lat and lon must be the new coordinates, not the position the screen opened
		// with.
		assertEquals("31.23", String.valueOf(track.get("lat")));
		assertEquals("121.47", String.valueOf(track.get("lon")));
	}

	/** 外勤上报时拍两张照片：两张都上传，前一张没被后一张盖掉 */
	@Test
	public void reportUploadsBothCameraPhotos() {
		final Activity sign = AppDriver.workItem(7);
		AppDriver.click(sign, R.id.signin_external);
		AppDriver.settle(1000);
		AppDriver.click(sign, R.id.right);
		AppDriver.forResult(sign, 5000, new AppDriver.Act() {
			public void on(Activity report) {
				// Two bitmaps of different sizes, 40 and 80 px square, so their uploaded bytes
				// must differ.
				for (int size : new int[] { 40, 80 }) {
					AppDriver.click(report, R.id.relate_camera);
					Intent photo = new Intent();
					photo.putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
					AppDriver.result(report, photo);
				}
				AppDriver.type(report, R.id.report_edit, "展台两张照片");
				AppDriver.click(report, R.id.title_bar_function_text);
				// Polls until the track row appears, for up to 50 × 100 ms.
				for (int wait = 0; wait < 50 && store().find("office_track", "context", "展台两张照片") == null; wait++) {
					AppDriver.settle(100);
				}
			}
		});
		Map<String, Object> track = store().find("office_track", "context", "展台两张照片");
		com.alibaba.fastjson.JSONArray items = JSON.parseObject(String.valueOf(track.get("urljson"))).getJSONArray("items");
		assertEquals(2, items.size());
		byte[] first = (byte[]) store().find("qky_upload", "filepath", items.getJSONObject(0).getString("filepath")).get("bytes");
		byte[] second = (byte[]) store().find("qky_upload", "filepath", items.getJSONObject(1).getString("filepath")).get("bytes");
		// Equal bytes would mean the second photo replaced the first in both uploads.
		assertFalse(java.util.Arrays.equals(first, second));
	}

	/** 请假的起止时间（明天 9 点到 18 点）显示在审批人的审批列表和审批详情上 */
	@Test
	public void leaveTimesShowToTheApprover() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> leader = colleague("主管癸");
		me().put("leaderid", leader.get("sysid"));
		final Activity apply = AppDriver.workItem(work, 4);
		AppDriver.click(apply, R.id.op_apply);
		ViewPager pager = (ViewPager) apply.findViewById(R.id.vp_apply);
		View leave = ((ApplyViewPagerAdapter) pager.getAdapter()).getItem(1).getView();
		((TextView) leave.findViewById(R.id.applyReasonEditText)).setText("回老家办事");
		final Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		for (final int hour : new int[] { 9, 18 }) {
			leave.findViewById(hour == 9 ? R.id.startTimeBack : R.id.endTimeBack).performClick();
			AppDriver.forResult(apply, 5000, new AppDriver.Act() {
				public void on(Activity picker) {
					tomorrow.set(Calendar.HOUR_OF_DAY, hour);
					tomorrow.set(Calendar.MINUTE, 0);
					((DatePicker) picker.findViewById(R.id.datepicker)).setCalendar(tomorrow);
					((TimePicker) picker.findViewById(R.id.timepicker)).setCalendar(tomorrow);
					AppDriver.click(picker, R.id.submit);
				}
			});
		}
		leave.findViewById(R.id.applySubmitBtn).performClick();
		AppDriver.settle(1500);
		// State "0" confirms the leave waits for approval before the leader logs in.
		assertEquals("0", store().find("office_apply", "apply_content", "回老家办事").get("state"));
		Activity approvals = AppDriver.workItem(AppDriver.workLogin(leader), 5);
		ListView list = (ListView) approvals.findViewById(R.id.lv_approval);
		// Builds the expected range, for example "03月07日 09点 >> 03月07日 18点" for 7 March. The row
		// text and the detail text must end with it.
		String date = new SimpleDateFormat("MM月dd").format(tomorrow.getTime());
		String time = date + "日 09点 >> " + date + "日 18点";
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.approval_undo_item_task_time)).getText().toString().endsWith(time));
		// The detail screen is opened directly with the first Approval item of the list.
		Activity detail = AppDriver.start(new Intent(approvals, ApprovalDetailActivity.class).putExtra("approval",
				(Approval) list.getAdapter().getItem(0)));
		assertTrue(((TextView) detail.findViewById(R.id.approval_detail_apply_time)).getText().toString().endsWith(time));
	}

	/** 签到 → 更多 → 足迹：附近的地点是园区里离定位点最近的楼宇 */
	@Test
	public void footprintListsTheParkBuildingsNearTheFix() {
		Activity sign = AppDriver.workItem(7);
		AppDriver.click(sign, R.id.right);
		Activity more = AppDriver.next(5000);
		AppDriver.click(more, R.id.ll_sign_more_path);
		Activity footprint = AppDriver.next(5000);
		AppDriver.settle(2000);
		// 定位点是北京东长安街（位置的默认设置），最近的楼宇是国贸大厦
		String places = AppDriver.crmRows(footprint, R.id.lv_location_list);
		// Each row's text is joined. The first two rows must be the nearest building's "附近" entry
		// and then the building itself.
		assertTrue(places, places.startsWith("国贸大厦附近 北京市朝阳区建国门外大街2号 \n国贸大厦 北京市朝阳区建国门外大街2号 "));
	}

	/** 外出申请只有能用的保存，没用的提交不显示 */
	@Test
	public void goOutFormShowsOnlyItsSave() {
		AppDriver.companyOffice();
		Activity frame = AppDriver.workTab();
		AppDriver.click(frame, R.id.tv_pop_rightline);
		ListView menu = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.event_list_listview);
		// Menu item 2 opens a dialog, and its button starts the go-out form.
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_sina).performClick();
		Activity goout = AppDriver.next(5000);
		assertTrue(goout instanceof ApplyOfficeGooutActivity);
		String screen = AppDriver.describe(goout);
		assertTrue(screen, screen.contains("保存"));
		assertFalse(screen, screen.contains("提交"));
	}

	/** 新建任务时从相册选两张照片：两张都上传，任务里存着两张 */
	@Test
	public void taskKeepsBothAlbumPhotos() throws Exception {
		// 手机相册（系统的媒体库）里的两张照片
		Photos.paths.clear();
		// Two photo files are registered as the album's contents. paths is static, so it is
		// cleared first to drop entries left by another test.
		Photos.paths.add(AppDriver.photo().getAbsolutePath());
		Photos.paths.add(AppDriver.photo().getAbsolutePath());
		Robolectric.buildContentProvider(Photos.class).create("media");
		Activity tasks = AppDriver.workItem(2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.task_name, "布置展台");
		AppDriver.click(create, R.id.task_reload);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageSelectedBtn).performClick();
		AppDriver.forResult(create, 5000, new AppDriver.Act() {
			public void on(Activity album) {
				GridView grid = (GridView) album.findViewById(R.id.album_grid);
				for (int i = 0; i < 2; i++) {
					// Toggling each of the first two grid cells selects both photos.
					grid.getAdapter().getView(i, null, grid).findViewById(R.id.toggle_button).performClick();
				}
				AppDriver.click(album, R.id.album_confirm);
			}
		});
		AppDriver.clickTitleRight(create);
		for (int wait = 0; wait < 50 && store().find("office_task", "duty_title", "布置展台") == null; wait++) {
			AppDriver.settle(100);
		}
		Map<String, Object> task = store().find("office_task", "duty_title", "布置展台");
		// The task's pictures JSON must list both selected photos under items.
		assertEquals(2, JSON.parseObject(String.valueOf(task.get("pictures"))).getJSONArray("items").size());
	}

	/** 选中的两张照片里头一张的文件预览时已不在手机上：预览里第二张照样显示 */
	@Test
	public void albumPreviewShowsThePhotoLeftWhenTheFirstIsGone() throws Exception {
		Photos.paths.clear();
		Photos.paths.add(AppDriver.photo().getAbsolutePath());
		Photos.paths.add(AppDriver.photo().getAbsolutePath());
		Robolectric.buildContentProvider(Photos.class).create("media");
		Activity tasks = AppDriver.workItem(2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		AppDriver.click(create, R.id.task_reload);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageSelectedBtn).performClick();
		AppDriver.forResult(create, 5000, new AppDriver.Act() {
			public void on(Activity album) {
				GridView grid = (GridView) album.findViewById(R.id.album_grid);
				for (int i = 0; i < 2; i++) {
					grid.getAdapter().getView(i, null, grid).findViewById(R.id.toggle_button).performClick();
				}
				// 相册读一次就留着，头一张是哪个文件就挪开哪个，看完再放回
				java.io.File first = new java.io.File(((com.talnevel.app.qky.app.model.multimedia.ImageItem) grid.getAdapter()
						.getItem(0)).getImagePath());
				java.io.File away = new java.io.File(first.getPath() + ".away");
				assertTrue(first.renameTo(away));
				try {
					AppDriver.click(album, R.id.album_count);
					Activity gallery = AppDriver.next(5000);
					// The preview pager shows only the photo whose file still exists.
					assertEquals(1, ((ViewPager) gallery.findViewById(R.id.gallery_pager)).getAdapter().getCount());
					gallery.finish();
				} finally {
					away.renameTo(first);
				}
				AppDriver.click(album, R.id.album_confirm);
			}
		});
	}

	/** 新建任务的截止时间选明天零点显示“明天 00:00”，选后天零点则不是“明天” */
	@Test
	public void taskEndTimeAtMidnightIsTomorrowOnlyForTomorrow() {
		Activity tasks = AppDriver.workItem(2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		// Set to today at 00:00. Each loop pass moves it one more day forward, to tomorrow and
		// then the day after.
		final Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		for (int day = 1; day <= 2; day++) {
			midnight.add(Calendar.DAY_OF_MONTH, 1);
			AppDriver.click(create, R.id.ll_task_endtime);
			AppDriver.forResult(create, 5000, new AppDriver.Act() {
				public void on(Activity picker) {
					((DatePicker) picker.findViewById(R.id.datepicker)).setCalendar(midnight);
					((TimePicker) picker.findViewById(R.id.timepicker)).setCalendar(midnight);
					AppDriver.click(picker, R.id.submit);
				}
			});
			String shown = ((TextView) create.findViewById(R.id.task_endtime_tv)).getText().toString();
			// The label must equal "明天 00:00" on the first pass and must not on the second. The
			// shown text is used as the failure message.
			assertEquals(shown, day == 1, shown.equals("明天 00:00"));
		}
	}

	/** 手机的媒体库：相机文件夹里的照片 */
	public static class Photos extends ContentProvider {
		/**
		 * Shared by every Photos instance and every test. Each test that uses it clears it first.
		 */
		static final List<String> paths = new java.util.ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Rows are returned only for a path ending in /media; other URIs get an empty cursor.
			// Each row has four values (id i+1, the path, "1", "相机"), so the projection must have
			// four columns in that order, or MatrixCursor rejects the row.
			for (int i = 0; uri.getPath().endsWith("/media") && i < paths.size(); i++) {
				cursor.addRow(new Object[] { String.valueOf(i + 1), paths.get(i), "1", "相机" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining methods do nothing: the app only queries this provider.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void departmentPickerShowsThePickedDepartment() {
		Activity office = AppDriver.office(1);
		Activity depart = AppDriver.start(new Intent(office, DepartMentActivity.class));
		AppDriver.settle(1500);
		ListView list = (ListView) depart.findViewById(R.id.sticlistview);
		assertTrue(AppDriver.describe(depart), list.getAdapter().getCount() > 0);
		// Picking the first department adds it to the strip, which becomes visible with exactly
		// one item.
		AppDriver.crmPick(depart, R.id.sticlistview, 0);
		AdapterView<?> strip = (AdapterView<?>) depart.findViewById(R.id.visible_worker_gro_about_zoros_hlv);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(1, strip.getAdapter().getCount());
	}
}
