package br.com.sytezo.mobile.analytics.util;

import br.com.sytezo.mobile.analytics.logger.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Class to make connections to send data to the analytics servers.
 *
 */
public class ConnectionUtil {

	/**
	 * Sends a Json object to the given url.
	 * @param url address that receives the object
	 * @param jsonObject object to be sent
	 * @return true if the server answered with HTTP 200, false otherwise
	 */
	public static boolean sendJsonObject(String url, JSONObject jsonObject) {
		// The connection is left out of the try so that the second block can read the response and
		// disconnect it.
		HttpURLConnection connection;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Writes Json document to the output
			connection.addRequestProperty("Content-Type", "application/json");
			connection.addRequestProperty("User-Agent", "Android");
			connection.setDoOutput(true);

			OutputStream connectionOutputStream = connection.getOutputStream();
			// The body is encoded in the same charset that is used to decode the response.
			ByteArrayInputStream requestBais = new ByteArrayInputStream(jsonObject.toString().getBytes(Constants.getCharset()));
			byte[] buffer = new byte[Constants.NETWORK_CONNECTION_BUFFER_SIZE];
			try {
				int read;
				while ((read = requestBais.read(buffer)) != -1) {
					connectionOutputStream.write(buffer, 0, read);
				}
			} finally {
				// The output stream is closed even when a write fails, and the request is sent
				// before getResponseCode is called.
				connectionOutputStream.close();
			}

			if(connection == null){
				return false;
			}
		} catch (IOException e) {
			// An IOException here covers a malformed URL, a failed connect and a failed write, and
			// every such case returns false.
			Log.e(e.getMessage(), e);
			return false;
		}
		
		try {
			// Reads the output
			int responseStatus = connection.getResponseCode();
			// Only HTTP 200 counts as success; any other code, including other 2xx codes, returns
			// false.
			if (responseStatus != HttpURLConnection.HTTP_OK) {
				Log.e(String.format(Locale.getDefault(), "send statistics returned %1$d", responseStatus));
				return false;
			} else {
				ByteArrayOutputStream responseBaos = new ByteArrayOutputStream();

				InputStream connectionInputStream = connection.getInputStream();
				byte[] buffer = new byte[Constants.NETWORK_CONNECTION_BUFFER_SIZE];
				try {
					int read;
					while ((read = connectionInputStream.read(buffer)) != -1) {
						responseBaos.write(buffer, 0, read);
					}

					// The response is read to the end and decoded, but the result is discarded.
					new String(responseBaos.toByteArray(), Constants.getCharset());
				} finally {
					connectionInputStream.close();
				}
			}
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
			return false;
		} finally {
			// disconnect runs on every path after the request, including the non-200 return.
			connection.disconnect();
		}
		return true;
	}
}
