// Stand-in for the Baidu map SDK: SearchResult, the base of search answers with their error code, written for this project from its callers.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
