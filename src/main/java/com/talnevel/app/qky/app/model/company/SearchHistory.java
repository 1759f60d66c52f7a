/*
 * Pairs a search time with a keyword as two plain strings, filled by the two-argument constructor
 * or the setters; the no-argument constructor leaves both null.
 */
package com.talnevel.app.qky.app.model.company;

/**
 * @ClassName 搜索历史
 */
public class SearchHistory {
	
	private String searchTime;
	private String keyWorld;
	public SearchHistory()
	{
	}
	public SearchHistory(String searchTime, String keyWorld)
	{
		this.searchTime = searchTime;
		this.keyWorld = keyWorld;
	}
	public String getKeyWorld()
	{
		return keyWorld;
	}
	public String getSearchTime()
	{
		return searchTime;
	}
	public void setKeyWorld(String keyWorld)
	{
		this.keyWorld = keyWorld;
	}
	public void setSearchTime(String searchTime)
	{
		this.searchTime = searchTime;
	}
	

}
