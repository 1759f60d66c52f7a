/*
 * Carries a list of BrowseModel entries together with a separate count, an int code and a message,
 * each read and written through plain accessors.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.BrowseModel;

import java.util.List;

public class ResponseBrowseModel {
	private List<BrowseModel> appBrowseList;
    /**
     * Set separately from the list, so nothing here keeps it equal to the size of appBrowseList.
     */
    private int browseNum;
    private int code;
    private String msg;
	
	public List<BrowseModel> getAppBrowseList() {
		return appBrowseList;
	}
	public int getBrowseNum() {
		return browseNum;
	}
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setAppBrowseList(List<BrowseModel> appBrowseList) {
		this.appBrowseList = appBrowseList;
	}
	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
    
}
