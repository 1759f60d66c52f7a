/*
 * Holds one reported location entry: customer name, location text, time, content and a small
 * picture reference, all strings returned exactly as set.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 上报的位置
 */
public class LookupReportLocationList extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String customername;
	/**
	 * Here the location is free text, unlike Locations, which holds numeric lat and lng. No
	 * conversion links the two.
	 */
	private String location;
	private String createtime;
	private String content;
	private String smallpic;

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCustomername() {
		return customername;
	}

	public String getLocation() {
		return location;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}
}
