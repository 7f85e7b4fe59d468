// Stand-in for the Face++ SDK's request parameters: holds the picture or the two face ids that
// HttpRequests reads.
package com.facepp.http;

public class PostParameters {
	byte[] img;
	String faceId1;
	String faceId2;

	public PostParameters setImg(byte[] img) {
		this.img = img;
		return this;
	}

	public PostParameters setFaceId1(String faceId1) {
		this.faceId1 = faceId1;
		return this;
	}

	public PostParameters setFaceId2(String faceId2) {
		this.faceId2 = faceId2;
		return this;
	}
}
