// Small working replacement of the Dropbox client2 SDK's DropboxException (error of the local-folder storage).
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
