// Stand-in for the Face++ SDK's error: what HttpRequests throws when it can't read a request.
package com.facepp.error;

public class FaceppParseException extends Exception {

	public FaceppParseException(String message) {
		super(message);
	}
}
