/*
 * One saved search row: the table's _id and the searched text, as SearchHistoryStore.query fills
 * them.
 */
package com.talnevel.app.db;

/**
 * 一条搜索历史
 */
public class SearchHistoryItem {
	private int id;
	private String content;// 搜索内容

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}
}
