/*
 * Carries a list of OfficeBuildModel entries with an int selectCnt, an int code and a message, all
 * through plain getters and setters.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.OfficeBuildModel;

import java.util.List;

public class ResponseOfficeBuildListModel {

	private int	code;
	private String msg;
	private List<OfficeBuildModel> officeBuildList;
    /**
     * Stored apart from officeBuildList and set by its own setter, so nothing here ties it to the
     * size of the list.
     */
    private	int	selectCnt;
    public int getSelectCnt() {
		return selectCnt;
	}
	public void setSelectCnt(int selectCnt) {
		this.selectCnt = selectCnt;
	}
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<OfficeBuildModel> getOfficeBuildList() {
		return officeBuildList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOfficeBuildList(List<OfficeBuildModel> officeBuildList) {
		this.officeBuildList = officeBuildList;
	}
	
	
	
}
