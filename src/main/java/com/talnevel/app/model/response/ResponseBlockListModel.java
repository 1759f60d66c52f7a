/*
 * Holds a list of BlockListModel entries and an int code, read and written through plain getter
 * and setter pairs that contain no logic.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.BlockListModel;

import java.util.List;

public class ResponseBlockListModel {

	private List<BlockListModel> blockList;
	private int	code;
	public List<BlockListModel> getBlockList() {
		return blockList;
	}
	public int getCode() {
		return code;
	}
	public void setBlockList(List<BlockListModel> blockList) {
		this.blockList = blockList;
	}
	public void setCode(int code) {
		this.code = code;
	}
}
