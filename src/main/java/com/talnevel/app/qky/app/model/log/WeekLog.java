/*
 * A selectable weekly log entry: title, summary and mark status strings plus a selection flag
 * changed through setSelect.
 */
package com.talnevel.app.qky.app.model.log;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 周报（可选择的）
 */
public class WeekLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String logtitle;
	private String summarys;
	private String markstatus;
	private boolean isSelect = false;// 默认false，false为未选中，true为选中

	public String getLogtitle() {
		return logtitle;
	}

	public String getMarkstatus() {
		return markstatus;
	}

	public String getSummarys() {
		return summarys;
	}

	/**
	 * Bean introspection reads the isSelect/setSelect pair as a property named select, not
	 * isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setLogtitle(String logtitle) {
		this.logtitle = logtitle;
	}

	public void setMarkstatus(String markstatus) {
		this.markstatus = markstatus;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSummarys(String summarys) {
		this.summarys = summarys;
	}
}
