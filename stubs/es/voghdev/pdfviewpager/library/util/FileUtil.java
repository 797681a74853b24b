/*
 * Stand-in for the PDF pager library's FileUtil (es.voghdev.pdfviewpager.library.util): the file
 * name a downloaded URL is stored under.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of the URL, without query or fragment. */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
