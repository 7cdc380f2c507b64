// Stand-in for the Dropbox Sync SDK's DbxException: the error every file-system call may throw,
// with Unauthorized for an account that is no longer linked.
package com.dropbox.sync.android;

public class DbxException extends Exception {

	public DbxException(String message) {
		super(message);
	}

	public DbxException(String message, Throwable cause) {
		super(message, cause);
	}

	public static class Unauthorized extends DbxException {

		public Unauthorized(String message) {
			super(message);
		}
	}
}
