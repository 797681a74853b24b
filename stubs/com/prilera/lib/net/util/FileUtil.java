// Stand-in for the base library's file name helper (com.prilera.lib.net.util.FileUtil), written from its callers.
package com.prilera.lib.net.util;

public class FileUtil {

    /** The last path segment of a URL, without query or fragment: "http://h/a/b.pdf?x=1" gives "b.pdf". */
    public static String extractFileNameFromURL(String url) {
        String s = url;
        int cut = s.indexOf('?');
        if (cut >= 0) s = s.substring(0, cut);
        cut = s.indexOf('#');
        if (cut >= 0) s = s.substring(0, cut);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** The file's name without its suffix: "/a/b.c.png" gives "b.c". */
    public static String getFileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's suffix without the dot: "/a/b.c.png" gives "png"; "" if it has none. */
    public static String getSuffix(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }
}
