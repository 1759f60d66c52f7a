/*
 * Describes one employee on the boss monitor map: identity fields, avatar, department and role, a
 * point color, a gray rate and a trajectory record. Setters and getters pass values through
 * unchanged. The position itself lives in the nested TrajectoryList, not in fields of this class.
 */
package com.talnevel.app.qky.app.model.monitor;

import com.talnevel.app.qky.app.model.sign.TrajectoryList;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 老板监控：一位员工的最新位置（红：外勤在外，蓝：内勤已签到，灰：未签到）
 */
public class EmployeeLocation extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * sysid and userid are separate identifiers with separate accessors, and neither is derived
	 * from the other.
	 */
	private String sysid;
	private String userid;// 用户id
	private String userhead_160;// 头像
	private String user_name;
	private String departmentname;
	private String depart_rolename;
	/**
	 * The color is plain text, and nothing in this class maps it to the red, blue or gray states.
	 * Any such mapping happens where the value is set or read.
	 */
	private String pointColor;
	private String grayrate;
	/**
	 * Null until set. Once set, its lat and lon are read from that object as strings.
	 */
	private TrajectoryList trajectory;

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getDepart_rolename() {
		return depart_rolename;
	}

	public void setDepart_rolename(String depart_rolename) {
		this.depart_rolename = depart_rolename;
	}

	public String getPointColor() {
		return pointColor;
	}

	public void setPointColor(String pointColor) {
		this.pointColor = pointColor;
	}

	public TrajectoryList getTrajectory() {
		return trajectory;
	}

	public void setTrajectory(TrajectoryList trajectory) {
		this.trajectory = trajectory;
	}

	public String getGrayrate() {
		return grayrate;
	}

	public void setGrayrate(String grayrate) {
		this.grayrate = grayrate;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserhead_160() {
		return userhead_160;
	}

	public void setUserhead_160(String userhead_160) {
		this.userhead_160 = userhead_160;
	}
}
