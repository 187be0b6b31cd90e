// Small working replacement of the Dropbox client2 SDK's DropboxInputStream (obfuscated name c).
package com.dropbox.client2;

import java.io.FilterInputStream;
import java.io.InputStream;

public class c extends FilterInputStream {
    public c(InputStream in) {
        super(in);
    }
}
