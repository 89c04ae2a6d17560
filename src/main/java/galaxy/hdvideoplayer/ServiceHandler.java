/*
 * Makes one blocking HTTP call; any method other than 1 sends a POST without a body, and a non-200
 * status gives null.
 */
package galaxy.hdvideoplayer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class ServiceHandler {

	/* method 1 is GET; returns the response body, or null when the call fails */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setRequestMethod(method == 1 ? "GET" : "POST");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The \A delimiter makes next() return the whole UTF-8 stream; an empty body has no
			// token, so "" is returned.
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8")
					.useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return null;
		}
	}
}
