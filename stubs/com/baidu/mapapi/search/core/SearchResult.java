// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.core.SearchResult): base of search results.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
