// Small working replacement of the free-placement engine: thrown when an image file does not decode.
package com.nordetix.jigsaw.exception;

public class UnSupportImageException extends Exception {

	public UnSupportImageException(String path) {
		super("Unsupported image: " + path);
	}
}
