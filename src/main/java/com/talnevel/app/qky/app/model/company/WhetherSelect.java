/*
 * Option with a display name and a select flag that starts false; it has the same shape as
 * CEOLabel, but the text is in name instead of label.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 可选项（名称及是否选中），如行业选择
 */
public class WhetherSelect extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String name;
	private boolean select;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
