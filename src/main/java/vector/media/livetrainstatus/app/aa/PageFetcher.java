package vector.media.livetrainstatus.app.aa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PageFetcher {
    private HttpURLConnection httpConnection = null;
    private HttpsURLConnection httpsConnection = null;

    /**
     * Returns the response body, "Done" when reading fails, or the error text when no https
     * connection can be opened (the cast requires an https URL).
     */
    public String fetchPage(String url, String referer) {
        String answer = "Done";
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(url).openConnection();
        } catch (Exception e) {
            answer = e.toString();
            // connection is still null when the URL or the cast failed
            if (connection != null) connection.disconnect();
            return answer;
        }
        try {
            // An empty referer sends no Referer header.
            if (!referer.equals("")) connection.setRequestProperty("Referer", referer);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.116 Safari/537.36");
            BufferedReader webpageReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder page = new StringBuilder();
            String line;
            // readLine drops line terminators, so the lines are joined with no newlines between
            // them.
            while ((line = webpageReader.readLine()) != null) {
                page.append(line);
            }
            webpageReader.close();
            String content = page.toString();
            connection.disconnect();
            return content;
        } catch (Throwable e) {
            connection.disconnect();
        }

        return answer;
    }

    public void close() {
        try {
            httpConnection.disconnect();
        } catch (Exception e) {

        }
    }
}
