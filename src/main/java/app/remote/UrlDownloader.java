/*
 * Downloads the whole response body of a URL into a byte array, returning null on any failure.
 */
package app.remote;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlDownloader {
    public static byte[] download(String url) {
        HttpURLConnection httpcon = null;
        try {
            httpcon = (HttpURLConnection) new URL(url).openConnection();
            httpcon.addRequestProperty("User-Agent", "Mozilla/5.0");
            httpcon.connect();
            InputStream iStream = httpcon.getInputStream();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int length = -1;
            // Reads in 1024-byte chunks until the stream reports end of data.
            while ((length = iStream.read(buffer, 0, buffer.length)) != -1) {
                bytestream.write(buffer, 0, length);
            }
            bytestream.flush();
            return bytestream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection and its stream are released whether the read ended or failed.
            if (httpcon != null) httpcon.disconnect();
        }
    }
}
