/*
 * Sends an HTTPS GET request to a base URL with query parameters appended, and returns the status
 * code together with the body text. execute builds the URL through buildUrl from the params map
 * and logs it at verbose level under the FirebaseCrashlytics tag. It then copies every entry of
 * the headers map onto the connection as a request property and reads the whole body as UTF-8.
 * Headers must be put into the map before execute is called, or they are not sent.
 */
package http;

import android.util.Log;

import crashlytics.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import unnamed.ConcatTwo;
import unnamed.StringConcat;

public class HttpRequest {
  public final Map<String, String> headers;
  public final Map<String, String> params;
  public final String url;

  /**
   * The params map is stored by reference, so changes made to it before execute change the URL.
   * headers starts empty.
   */
  public HttpRequest(String url2, Map<String, String> map) {
    this.url = url2;
    this.params = map;
    this.headers = new HashMap();
  }

  public HttpResponse execute() throws IOException {
    HttpsURLConnection httpsURLConnection = null;
    InputStream inputStream = null;
    int responseCode;
    String str = null;
    try {
      String buildUrl = buildUrl(this.url, this.params);
      String message = "GET Request URL: " + buildUrl;
      if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
        Log.v("FirebaseCrashlytics", message, null);
      }
      httpsURLConnection = (HttpsURLConnection) new URL(buildUrl).openConnection();
      // Each timeout is 10000 ms, so a stalled connect or read fails after 10 seconds.
      httpsURLConnection.setReadTimeout(10000);
      httpsURLConnection.setConnectTimeout(10000);
      httpsURLConnection.setRequestMethod("GET");
      for (Map.Entry<String, String> entry : this.headers.entrySet()) {
        httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
      }
      httpsURLConnection.connect();
      responseCode = httpsURLConnection.getResponseCode();
      // HttpsURLConnection throws IOException here for status codes of 400 and above, so execute
      // throws instead of returning those codes.
      inputStream = httpsURLConnection.getInputStream();
      if (inputStream != null) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // Reads in 8192-char chunks until read returns -1, and appends only the count actually
        // read.
        char[] cArr = new char[8192];
        StringBuilder sb = new StringBuilder();
        while (true) {
          int read = bufferedReader.read(cArr);
          if (read == -1) {
            break;
          }
          sb.append(cArr, 0, read);
        }
        str = sb.toString();
      }
    } catch (Throwable th) {
      if (inputStream != null) {
        inputStream.close();
      }
      if (httpsURLConnection != null) {
        httpsURLConnection.disconnect();
      }
      throw th;
    }
    if (inputStream != null) {
      inputStream.close();
    }
    httpsURLConnection.disconnect();
    return new HttpResponse(responseCode, str);
  }

  /**
   * Joins the entries as key=value pairs separated by &, in map iteration order, with no encoding.
   * A null value becomes empty, so {a=1, b=null} gives "a=1&b=". An empty map returns str
   * unchanged.
   */
  public final String buildUrl(String str, Map<String, String> map) {
    StringBuilder sb = new StringBuilder();
    Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
    if (!it.hasNext()) {
      return str;
    }
    Map.Entry<String, String> next = it.next();
    StringBuilder sb2 = new StringBuilder();
    sb2.append(next.getKey());
    sb2.append("=");
    sb2.append(next.getValue() != null ? next.getValue() : "");
    sb.append(sb2.toString());
    while (it.hasNext()) {
      Map.Entry<String, String> next2 = it.next();
      StringBuilder sb3 = new StringBuilder();
      sb3.append("&");
      sb3.append(next2.getKey());
      sb3.append("=");
      sb3.append(next2.getValue() != null ? next2.getValue() : "");
      sb.append(sb3.toString());
    }
    String sb4 = sb.toString();
    if (sb4.isEmpty()) {
      return str;
    }
    // A base URL that already holds a ? gets an & before the new pairs, unless it already ends
    // with &. Otherwise the pairs follow a new ?.
    if (str.contains("?")) {
      if (!str.endsWith("&")) {
        sb4 = ConcatTwo.concat("&", sb4);
      }
      return ConcatTwo.concat(str, sb4);
    }
    return StringConcat.concat(str, "?", sb4);
  }
}
