/*
 * Fetches a URL with one GET request and returns the response body as text, decoded as UTF-8.
 */
package my.catholic.church.rc;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for DoGet.
 */
public class WebserviceThread {

    public static String doGetHttpUrlConnectionActionHelper(String url) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            // readLine drops line breaks, so a body of several lines comes back joined into one
            // line with no separators.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, is only
            // printed. The caller then gets whatever was read so far, often the empty string.
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return sb.toString();
    }
}
