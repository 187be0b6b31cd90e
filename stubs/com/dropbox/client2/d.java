// Small working replacement of the Dropbox client2 SDK's DropboxAPI.Entry (obfuscated name d): one file or folder.
package com.dropbox.client2;

import java.util.List;

public class d {
    /** Size in bytes. */
    public long a;
    /** Icon name: "folder" or "page_white_picture"/"page_white". */
    public String c;
    /** True for a folder. */
    public boolean d;
    /** Path from the root, "/" for the root itself, no trailing "/". */
    public String g;
    /** True when a thumbnail can be made (an image file). */
    public boolean l;
    /** The folder's children when listed, else null. */
    public List<d> n;

    /** File name: the last part of the path. */
    public String a() {
        int i = g.lastIndexOf('/');
        return i < 0 ? g : g.substring(i + 1);
    }

    /** Parent path with a trailing "/" ("" for the root). */
    public String b() {
        if ("/".equals(g)) {
            return "";
        }
        return g.substring(0, g.lastIndexOf('/') + 1);
    }
}
