/*
 * Streams the HTTP response body into the file in 8 KB chunks. Any exception, whether from
 * connecting, reading or writing, is caught and printed, then the partial file is deleted and
 * false is returned.
 */
package my.catholic.church.rc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file. Returns whether the whole file came; a failed download leaves no
 * file behind.
 */
public class FileDownloader {

    public static boolean downloadFile(String fileUrl, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            // try-with-resources closes both streams, and finally disconnects, all before true is
            // returned.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }
}
