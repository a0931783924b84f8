package com.telrirex.gorb.entities.filter;

/**
 * Answer of the filters call: the envelope and the filters on offer.
 */
public class Filter {

	private String status;
	private String message;
	private FilterBody body;

	public String getMessage() {
		return message;
	}

	public FilterBody getBody() {
		return body;
	}
}
