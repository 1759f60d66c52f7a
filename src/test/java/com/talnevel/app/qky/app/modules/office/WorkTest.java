package com.talnevel.app.qky.app.modules.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.modules.calendar.activity.CalendarCreateActivity;
import com.talnevel.app.qky.app.modules.calendar.activity.CalendarMainActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyListActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyMainActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.office.approval.activity.ApprovalUndoListActivity;
import com.talnevel.app.qky.app.modules.office.backstage.activity.BackstageSettingsActivity;
import com.talnevel.app.qky.app.modules.office.bulletin.activity.BulletinActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogAddActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDateSelectActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.MainLogActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.ManagerMonitorActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.MonitorStatisticsActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.TrackSelectActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;
import com.talnevel.app.qky.app.modules.office.sign.activity.SignInMainActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.CreateTaskActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.MainTaskActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.core.widget.datapick.DatePicker;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The office work jobs (tasks, applies, approvals, sign-in, bulletins) through the real screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

	static Store store() {
		return Backend.get().store;
	}

	/** The logged-in identity, as the stand-in keeps it. */
	static Map<String, Object> me() {
		String sysid = QKYApplication.getInstance().mIdentityList.getIdentity().getSysid();
		return store().find("qky_member", "sysid", sysid);
	}

	/** Another member of my company, as the backstage adds one. */
	static Map<String, Object> colleague(String name) {
		Map<String, Object> me = me();
		synchronized (store()) {
			Map<String, Object> member = store().insert("qky_member", Store.record("userid", "0", "listid",
					me.get("listid"), "user_name", name, "departid", me.get("departid"), "user_role", "0", "state", "1"));
			member.put("sysid", String.valueOf(member.get("id")));
			return member;
		}
	}

	@Test
	public void createTaskShowsInTheList() {
		Activity tasks = AppDriver.workItem(2);
		assertTrue(tasks instanceof MainTaskActivity);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		assertTrue(create instanceof CreateTaskActivity);
		AppDriver.type(create, R.id.task_name, "季度报表");
		AppDriver.type(create, R.id.task_description_et, "整理三月数据");
		AppDriver.clickTitleRight(create);
		List<Map<String, Object>> stored = store().findAll("office_task", "duty_title", "季度报表");
		assertEquals(1, stored.size());
		assertEquals("1", stored.get(0).get("isfinish"));
		AppDriver.returnResult(tasks, create);
		// 回到列表后点空列表处刷新（列表切到“我分配的”）
		AppDriver.click(tasks, R.id.taskisnull_linear);
		AppDriver.settle(1500);
		assertTrue(AppDriver.describe(tasks), AppDriver.describe(tasks).contains("季度报表"));
		ListView list = (ListView) tasks.findViewById(R.id.list);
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
		Map<String, Object> task = store().find("office_task", "duty_title", "月度报表");
		String endtime = String.valueOf(task.get("endtime"));
		AppDriver.click(detail, R.id.task_detail_title);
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
		AppDriver.forResult(detail, 8000, new AppDriver.Act() {
			public void on(Activity overtime) {
				AppDriver.click(overtime, R.id.task_detail_overtime_time_tv);
				AppDriver.forResult(overtime, 5000, new AppDriver.Act() {
					public void on(Activity picker) {
						Calendar later = Calendar.getInstance();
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
		assertTrue(AppDriver.crmRows(detail, R.id.task_detail_feedback_list).contains("已完成一半"));
		AppDriver.click(detail, R.id.task_detail_finish);
		AppDriver.settle(1500);
		assertEquals("2", store().find("office_task", "duty_title", "培训材料").get("isfinish"));
		assertEquals("已完成", ((TextView) detail.findViewById(R.id.task_detail_state)).getText().toString());
	}

	@Test
	public void taskWithoutTitleIsNotSent() {
		Activity tasks = AppDriver.workItem(2);
		AppDriver.click(tasks, R.id.top_add);
		Activity create = AppDriver.next(5000);
		AppDriver.clickTitleRight(create);
		assertEquals("任务标题不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(store().findAll("office_task", "listid", me().get("listid")).isEmpty());
	}

	@Test
	public void applyWaitsForTheLeaderAndShowsInMyList() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> leader = colleague("主管甲");
		me().put("leaderid", leader.get("sysid"));
		Activity apply = AppDriver.workItem(work, 4);
		assertTrue(apply instanceof ApplyMainActivity);
		AppDriver.click(apply, R.id.op_other);
		ViewPager pager = (ViewPager) apply.findViewById(R.id.vp_apply);
		View other = ((ApplyViewPagerAdapter) pager.getAdapter()).getItem(2).getView();
		((TextView) other.findViewById(R.id.apply_reason_edittext)).setText("申请购买打印机");
		other.findViewById(R.id.submit).performClick();
		AppDriver.settle(1500);
		Map<String, Object> stored = store().find("office_apply", "apply_content", "申请购买打印机");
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
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_ok).performClick();
		AppDriver.settle(1000);
		assertEquals(null, store().find("office_apply", "apply_content", "申请购买打印机"));
	}

	@Test
	public void leaderApprovesAndTheApplyIsPassed() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> staff = colleague("员工乙");
		Map<String, Object> applied = store().insert("office_apply", Store.record("listid", me().get("listid"), "ids",
				staff.get("sysid"), "type", "99", "apply_content", "申请年假三天", "apprpvaluser", me().get("sysid"),
				"state", "0", "createtime", "2026-01-05 09:00:00"));
		applied.put("sysid", String.valueOf(applied.get("id")));
		Activity approvals = AppDriver.workItem(work, 5);
		assertTrue(approvals instanceof ApprovalUndoListActivity);
		ListView list = (ListView) approvals.findViewById(R.id.lv_approval);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.approval_undo_item_desc)).getText().toString().contains("申请年假三天"));
		row.findViewById(R.id.approval_item_agree).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.desc)).setText("同意休假");
		dialog.findViewById(R.id.dialog_positivebutton).performClick();
		AppDriver.settle(1500);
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
		Map<String, Object> notice = store().insert("qky_notice", Store.record("sysid", me().get("sysid"), "listid",
				me().get("listid"), "title", "日志提醒", "desc", "请补写昨天的日报", "createtime", "2026-01-06 09:00:00",
				"isread", "0", "notetype", "log"));
		notice.put("noticeid", String.valueOf(notice.get("id")));
		Activity notices = AppDriver.workItem(work, 6);
		assertTrue(notices instanceof InformActivity);
		ListView list = (ListView) notices.findViewById(R.id.list_view);
		assertTrue(AppDriver.describe(notices), AppDriver.describe(notices).contains("请补写昨天的日报"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppDriver.settle(1000);
		assertEquals("1", String.valueOf(notice.get("isread")));
	}

	@Test
	public void signInThenTheDayShowsIt() {
		Activity sign = AppDriver.workItem(7);
		assertTrue(sign instanceof SignInMainActivity);
		AppDriver.settle(2000);
		sign.findViewById(R.id.signin_imageview).performClick();
		AppDriver.settle(2000);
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
		String week = "日一二三四五六".substring(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1).substring(0, 1);
		assertEquals(week, ((TextView) today.findViewById(R.id.sign_title_date)).getText().toString());
	}

	@Test
	public void bulletinsOfMyCompanyAreListed() {
		Activity work = AppDriver.companyWork();
		Map<String, Object> b = store().insert("office_bulletin", Store.record("listid", me().get("listid"), "title",
				"五一放假通知", "content", "五月一日至三日放假", "ids", me().get("sysid"), "createtime", "2026-04-28 10:00:00"));
		b.put("sysid", String.valueOf(b.get("id")));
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
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_log).performClick();
		Activity dates = AppDriver.next(5000);
		assertTrue(dates instanceof LogDateSelectActivity);
		AppDriver.settle(1500);
		ListView periods = (ListView) dates.findViewById(R.id.listView);
		assertEquals(7, periods.getAdapter().getCount());
		periods.performItemClick(periods.getAdapter().getView(0, null, periods), 0, 0);
		Activity add = AppDriver.next(5000);
		assertTrue(add instanceof LogAddActivity);
		AppDriver.settle(1500);
		AppDriver.type(add, R.id.log_summarys, "完成季度报表");
		AppDriver.click(add, R.id.log_save);
		assertEquals("请填写工作计划", ShadowToast.getTextOfLatestToast());
		AppDriver.type(add, R.id.log_plans, "准备下周例会");
		AppDriver.click(add, R.id.log_save);
		AppDriver.settle(1000);
		Map<String, Object> stored = store().find("office_log", "summarys", "完成季度报表");
		assertEquals(leader.get("sysid"), stored.get("markuserid"));
		assertEquals("0", stored.get("fillup"));
		// 今天的日报已写，可写的时段少了今天
		Activity again = AppDriver.start(dates.getIntent());
		AppDriver.settle(1500);
		assertEquals(6, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void monitorCountsTodaysSigns() {
		Activity work = AppDriver.companyWork();
		colleague("外勤丁");
		Activity sign = AppDriver.workItem(work, 7);
		sign.findViewById(R.id.signin_imageview).performClick();
		AppDriver.settle(1500);
		Activity stats = AppDriver.start(new Intent(work, MonitorStatisticsActivity.class));
		AppDriver.settle(1500);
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
		assertEquals("0", ((TextView) map.findViewById(R.id.monitor_red_textview)).getText().toString());
	}

	/** 首页的监控：点成员看他的轨迹，选日子的日历在标题下弹出 */
	@Test
	public void monitorOpensAMembersTrack() {
		Activity frame = AppDriver.office(0);
		AppDriver.click(frame, R.id.first_page_monitor_linear);
		Activity monitor = AppDriver.next(5000);
		AppDriver.settle(1500);
		AppDriver.clickRow((AdapterView<?>) monitor.findViewById(R.id.gallery), 0);
		Activity track = AppDriver.next(5000);
		assertTrue(String.valueOf(track), track instanceof TrackSelectActivity);
		AppDriver.click(track, R.id.llSelectTime);
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void backstageSettingsShowTheCompanyAndItsTerm() {
		Activity work = AppDriver.companyWork();
		Activity settings = AppDriver.start(new Intent(work, BackstageSettingsActivity.class));
		AppDriver.settle(1500);
		Map<String, Object> company = store().find("qky_company", "listid", me().get("listid"));
		assertEquals(company.get("name"), ((TextView) settings.findViewById(R.id.id_company_name)).getText().toString());
		assertTrue(AppDriver.describe(settings), AppDriver.describe(settings).contains("服务期 "));
	}

	@Test
	public void calendarEntryIsSaved() {
		Activity work = AppDriver.companyWork();
		Activity calendar = AppDriver.start(new Intent(work, CalendarMainActivity.class));
		AppDriver.click(calendar, R.id.new_calender_bt_ll);
		Activity create = AppDriver.next(5000);
		assertTrue(create instanceof CalendarCreateActivity);
		AppDriver.type(create, R.id.et_crm_create_project_theme, "客户拜访");
		AppDriver.type(create, R.id.et_calendar_area, "一号楼");
		AppDriver.click(create, R.id.tv_commen_title_save);
		AppDriver.settle(1000);
		Map<String, Object> stored = store().find("office_calendar", "duty_title", "客户拜访");
		assertEquals("一号楼", stored.get("address"));
		assertEquals(me().get("sysid"), stored.get("ids"));
		assertTrue(create.isFinishing());
	}
}
