package com.zendenia.admin;

/** A chosen picture as the web page gets it in JSON: id, content uri, file path and base64 JPEG. */
public class ImagePath {

	long id;
	String uri;
	String path;
	String base64;

	public ImagePath(long id, String uri, String path, String base64) {
		this.id = id;
		this.uri = uri;
		this.path = path;
		this.base64 = base64;
	}
}
