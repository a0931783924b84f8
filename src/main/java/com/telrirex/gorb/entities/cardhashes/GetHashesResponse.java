package com.telrirex.gorb.entities.cardhashes;

/**
 * Answer of the hashes call: the envelope and the gateway hashes of the signed-in user.
 */
public class GetHashesResponse {

	private String status;
	private String message;
	private GetCardHashes body;

	public String getMessage() {
		return message;
	}

	public GetCardHashes getBody() {
		return body;
	}
}
