package com.telrirex.gorb.entities.search;

/**
 * Answer of the search: the envelope and the dishes and chefs found.
 */
public class SearchResponse {

	private String status;
	private String message;
	private SearchBody body;

	public String getMessage() {
		return message;
	}

	public SearchBody getBody() {
		return body;
	}
}
