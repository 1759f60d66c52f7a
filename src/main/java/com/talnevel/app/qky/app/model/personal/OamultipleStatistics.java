/*
 * Holds personal-center office statistics: lateness, actual versus required work, outings, leave,
 * events, work-log timeliness and averages, and approval turnaround for the user and for the whole
 * company. All values are strings passed through unchanged. Any comparison or ratio must be
 * computed by the caller after parsing.
 */
package com.talnevel.app.qky.app.model.personal;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 个人中心办公统计
 */
public class OamultipleStatistics extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String lateNum;
	/**
	 * actualWork and shouldWork are stored separately and no attendance ratio is computed here.
	 * Dividing by a parsed shouldWork needs a guard for null, empty or zero.
	 */
	private String actualWork;
	private String shouldWork;
	/**
	 * Counts and durations come in pairs, workOutNum with workOutTime and leaveNum with leaveTime.
	 * Each field is set independently and the pairs are never cross-checked.
	 */
	private String workOutNum;
	private String workOutTime;
	private String leaveNum;
	private String leaveTime;
	private String eventNum;
	private String workLogTimelyRate;
	private String workLogAverage;
	private String approvalAverageCostTime;
	/**
	 * Per-user and company-wide averages are kept side by side so they can be compared. This class
	 * fixes no unit for either.
	 */
	private String approvalAverageCostTimeForCompany;

	public String getLateNum() {
		return lateNum;
	}

	public void setLateNum(String lateNum) {
		this.lateNum = lateNum;
	}

	public String getActualWork() {
		return actualWork;
	}

	public void setActualWork(String actualWork) {
		this.actualWork = actualWork;
	}

	public String getShouldWork() {
		return shouldWork;
	}

	public void setShouldWork(String shouldWork) {
		this.shouldWork = shouldWork;
	}

	public String getWorkOutNum() {
		return workOutNum;
	}

	public void setWorkOutNum(String workOutNum) {
		this.workOutNum = workOutNum;
	}

	public String getWorkOutTime() {
		return workOutTime;
	}

	public void setWorkOutTime(String workOutTime) {
		this.workOutTime = workOutTime;
	}

	public String getLeaveNum() {
		return leaveNum;
	}

	public void setLeaveNum(String leaveNum) {
		this.leaveNum = leaveNum;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getEventNum() {
		return eventNum;
	}

	public void setEventNum(String eventNum) {
		this.eventNum = eventNum;
	}

	public String getWorkLogTimelyRate() {
		return workLogTimelyRate;
	}

	public void setWorkLogTimelyRate(String workLogTimelyRate) {
		this.workLogTimelyRate = workLogTimelyRate;
	}

	public String getWorkLogAverage() {
		return workLogAverage;
	}

	public void setWorkLogAverage(String workLogAverage) {
		this.workLogAverage = workLogAverage;
	}

	public String getApprovalAverageCostTime() {
		return approvalAverageCostTime;
	}

	public void setApprovalAverageCostTime(String approvalAverageCostTime) {
		this.approvalAverageCostTime = approvalAverageCostTime;
	}

	public String getApprovalAverageCostTimeForCompany() {
		return approvalAverageCostTimeForCompany;
	}

	public void setApprovalAverageCostTimeForCompany(String approvalAverageCostTimeForCompany) {
		this.approvalAverageCostTimeForCompany = approvalAverageCostTimeForCompany;
	}
}
