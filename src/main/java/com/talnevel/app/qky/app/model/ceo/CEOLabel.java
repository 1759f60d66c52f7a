/*
 * Selectable field label: the label text plus a select flag, which stays false until setSelect
 * changes it.
 */
package com.talnevel.app.qky.app.model.ceo;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * CEO社区领域标签（select：是否选中）
 */
public class CEOLabel extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String label;
	private boolean select;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
