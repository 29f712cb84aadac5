/*
 * Converts a text to speech through a remote service and plays it. On a background thread the text
 * is form-encoded and POSTed to the server's /vaas/rest path, and the audio location is read out
 * of the reply body and rebuilt on the configured server address. That address is kept in the url
 * field, which onPostExecute hands to the shared MediaPlayerSingleton on the UI thread. Any
 * network, HTTP or parsing failure ends in a null result, and cancellation is checked between
 * buffer writes.
 */
package br.com.sytezo.mobile.core.audio;

import android.content.Context;
import android.os.AsyncTask;

import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

public class TtsAsyncTask extends AsyncTask<Void, Void, String> {

  private static final String TAG = TtsAsyncTask.class.getSimpleName();

  private String serverAddress;
  private String text;
  /**
   * Set only by a successful getAudio; onPostExecute reads this field rather than its result
   * argument, and both hold the same string.
   */
  private String url;
  private Context context;

  public TtsAsyncTask(Context context, String serverAddress, String text) {
    this.serverAddress = serverAddress;
    this.text = text;
    this.context = context;
  }

  @Override
  protected String doInBackground(Void... params) {
    // The language is fixed to Brazilian Portuguese and only reaches the Content-Language header.
    return getAudio("pt-BR", text);
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);

    MediaPlayerSingleton mp = MediaPlayerSingleton.getInstance();

    try {
      // AsyncTask runs this on the UI thread and skips it after cancel(), so playback starts only
      // for a task that ran to completion.
      mp.play(context, url);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private String getAudio(String lang, String text) {

    String host = serverAddress;
    String targetURL = host + "/vaas/rest";
    String par = "method=textToSpeechSync&ftoken=YOUR_FTOKEN&text=";

    URL url;
    HttpURLConnection connection;
    try {
      url = new URL(targetURL);
      connection = (HttpURLConnection) url.openConnection();
    } catch (IOException e) {
      Log.e(TAG, e.getMessage(), e);
      return null;
    }

    ByteArrayInputStream bais;
    byte[] buffer;
    ByteArrayOutputStream baos;
    InputStream is;
    OutputStream os;

    int responseCode;

    try {
      // Configura a conexão
      connection.setRequestMethod("POST");

      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      connection.setRequestProperty("Content-Language", lang);
      connection.setRequestProperty("User-Agent",
          "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.11 (KHTML, like Gecko) Chrome/17.0.963.56 Safari/535.11");
      connection.setUseCaches(false);
      connection.setDoInput(true);
      connection.setDoOutput(true);

      // codificacao url
      String encodedText = URLEncoder.encode(text, Constants.getCharset().name());

      // Envia o texto pro servidor de TTS
      os = connection.getOutputStream();
      try {
        // The body is written in buffer-sized chunks so a cancel request is noticed between
        // writes; the literal marker is placed in front of the encoded text.
        bais = new ByteArrayInputStream((par + "\\pausa{500}" + encodedText).getBytes(Constants.getCharset()));

        buffer = new byte[Constants.NETWORK_CONNECTION_BUFFER_SIZE];
        int read = 0;

        while ((read = bais.read(buffer)) != -1) {
          os.write(buffer, 0, read);

          if (isCancelled()) {
            return null;
          }
        }
      } finally {
        // Closing the output ends the request body; getResponseCode then waits for the server's
        // reply.
        os.close();
      }

      // Recebe e guarda a resposta do servidor de TTS
      responseCode = connection.getResponseCode();

      if (isCancelled()) {
        return null;
      }

      if (responseCode != HttpURLConnection.HTTP_OK) {
        Log.e(TAG, String.format(Locale.getDefault(), "tts call returned %1$d", responseCode));
        return null;
      }

      baos = new ByteArrayOutputStream();

      is = connection.getInputStream();
      try {
        while (true) {
          int read = is.read(buffer);
          if (read == -1) {
            break;
          }

          if (isCancelled()) {
            return null;
          }

          baos.write(buffer, 0, read);
        }
      } finally {
        is.close();
      }
    } catch (IOException e) {
      Log.e(TAG, e.getMessage(), e);
      return null;
    } finally {
      // Runs on every exit from the block above, including the early returns on cancel, so the
      // connection is released either way.
      connection.disconnect();
    }

    String response = new String(baos.toByteArray(), Constants.getCharset());

    Log.d(TAG, "RESPONSE = " + response);

    // The audio location is whatever follows the literal "result=ok&return=" in the body; a
    // response without that marker, such as an error message, fails like any other failed call.
    String[] parts = response.split("result=ok&return=");
    if (parts.length < 2) {
      return null;
    }
    // For "result=ok&return=abc" the split gives "" and "abc"; if the marker appeared a second
    // time, only the text between the first two would be kept.
    String audioUrl = parts[1];

    URL returnedUrl;
    try {
      returnedUrl = new URL(URLDecoder.decode(audioUrl, "UTF-8"));
      URL hostAudioUrl = new URL(host + returnedUrl.getPath());
      this.url = hostAudioUrl.toString();
      return hostAudioUrl.toString();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

}
