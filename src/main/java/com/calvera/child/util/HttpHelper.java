/*
 * Sends HTTP GET and multipart POST requests through one shared, statically built Apache
 * HttpClient and keeps the body of the last successful response on the calling instance. The
 * static initializer builds the client and a cookie store attached to a shared context. Each
 * request runs in a child context of that shared context, so cookies a server sets are sent again
 * on later requests and can be read back with getSessionCookie. doGet and doPost each try up to
 * three times and return true only on a 200 status; the body is then read with getResponseBytes on
 * the same instance.
 */
package com.calvera.child.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;

public final class HttpHelper
{
  /**
   * Holds the cookie store under the "http.cookie-store" attribute; per-request child contexts
   * fall back to it, which is how cookies survive between calls.
   */
  public static BasicHttpContext httpContext;
  public static CookieStore cookieStore;
  /**
   * Set only by the static initializer; if that initializer fails this stays null, each execute
   * call then throws inside the retry loop, and the request returns false.
   */
  private static HttpClient httpClient;
  private static final HttpVersion protocolVersion = HttpVersion.HTTP_1_1;
  /**
   * Per instance, so the bytes belong to whichever instance made the call; overwritten on each
   * success and left unchanged when a request fails.
   */
  private byte[] responseBytes;

  /**
   * Returns the value of the first stored cookie whatever its name, or null when no cookie has
   * been stored yet.
   */
  public static String getSessionCookie()
  {
    String cookieString = null;
    if (cookieStore != null)
    {
      List<Cookie> cookies = cookieStore.getCookies();
      if ((cookies != null) && (cookies.size() != 0))
        cookieString = cookies.get(0).getValue();
    }
    return cookieString;
  }

  public final byte[] getResponseBytes()
  {
    // Never returns null, so callers can parse the result directly even before any successful
    // request.
    if (responseBytes == null)
      return "".getBytes();
    return responseBytes;
  }

  @SneakyThrows
  public final boolean doGet(String url, Map<String, String> params, String charSet)
  {
    // Only values are URL-encoded, keys are appended raw, and the trailing '&' is deleted; for
    // example url "u" with {a="x y"} and UTF-8 gives "u?a=x+y".
    StringBuilder path = new StringBuilder();
    if ((params != null) && (params.size() != 0))
    {
      path.append(url).append('?');
      Iterator iterator = params.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<String, String> entry = (Map.Entry)iterator.next();
        path.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), charSet)).append('&');
      }
      path.deleteCharAt(path.length() - 1);
    }
    else {
      path.append(url);
    }
    HttpGet httpGet = new HttpGet(path.toString());
    // A non-200 response and a thrown exception both count as one failed attempt; after the third
    // the method returns false.
    for (int i = 0; i < 3; i++)
      try
      {
        // The new context takes httpContext as parent, so per-request attributes stay local while
        // the shared cookie store is still found.
        HttpResponse response = httpClient.execute(httpGet, new BasicHttpContext(httpContext));
        if (response.getStatusLine().getStatusCode() == 200)
        {
          InputStream inStream = response.getEntity().getContent();
          responseBytes = readStream(inStream);	
          httpContext.getAttribute("");
          return true;
        }
        if (response.getEntity() != null)
          response.getEntity().consumeContent();
        Log.i("HTTPREQUEST", "request_failed_retry " + i + "responseCode:" + response.getStatusLine().getStatusCode());
      }
      catch (Exception e)
      {
        Log.i("HTTPREQUEST", "request_failed_retry i" + e.toString());
      }
    return false;
  }

  @SneakyThrows
  public final boolean doPost(String url, Map<String, String> params)
  {
    HttpResponse response;
    // Each non-empty value becomes a UTF-8 text part; values StringUtils.isEmpty treats as empty
    // are left out of the form.
    MultipartEntity entity = new MultipartEntity();
    if (params != null)
      for (Map.Entry entry : params.entrySet())
      {
        Logger.log("HttpRequest", new StringBuilder(String.valueOf((String)entry.getKey())).append("====").append((String)entry.getValue()).append("=====").toString());
        if ((StringUtils.isEmpty((String)entry.getValue())))
          continue;
        entity.addPart((String)entry.getKey(), new StringBody((String)entry.getValue(), Charset.forName("utf-8")));
      }
    Logger.log("HttpRequest", new StringBuilder("path==========>").append(url).toString());
    HttpPost httpPost = new HttpPost(url);
    httpPost.setEntity(entity);
    for (int i = 0; i < 3; i++)
      try
      {
    	  response = httpClient.execute(httpPost, new BasicHttpContext(httpContext));
          if (response.getStatusLine().getStatusCode() == 200)
          {
            InputStream inStream = response.getEntity().getContent();
            responseBytes = readStream(inStream);
            return true;
          }
          if (response.getEntity() != null)
            response.getEntity().consumeContent();
          Log.i("HTTPREQUEST", "request_failed_retry i");
      }
      catch (Exception e)
      {
        Log.i("HTTPREQUEST", "request_failed_retry i" + e.toString());
      }
    return false;
  }

  /**
   * Configures HTTP/1.1, UTF-8 content, Expect: 100-continue, a fixed User-Agent and 20-second
   * limits for waiting on a pooled connection, connecting and reading. Ports 80 and 443 are
   * registered, and the thread-safe connection manager lets the single static client serve calls
   * from several threads. Any exception is only printed.
   */
  static
  {
    try
    {
      httpContext = new BasicHttpContext();
      cookieStore = new BasicCookieStore();
      httpContext.setAttribute("http.cookie-store", cookieStore);
      HttpParams params = new BasicHttpParams();
      HttpProtocolParams.setVersion(params, protocolVersion);
      HttpProtocolParams.setContentCharset(params, "utf-8");
      HttpProtocolParams.setUseExpectContinue(params, true);
      HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
      ConnManagerParams.setTimeout(params, 20000L);
      HttpConnectionParams.setConnectionTimeout(params, 20000);
      HttpConnectionParams.setSoTimeout(params, 20000);
      SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
      httpClient = new DefaultHttpClient(cm, params);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies the stream in 10 KB chunks until read returns -1, then closes it; the stream is not
   * closed if a read throws.
   */
  private static byte[] readStream(InputStream inputStream) throws IOException
  {
    ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
    byte[] buffer = new byte[10240];
    int len;
    while ((len = inputStream.read(buffer)) != -1)
      outSteam.write(buffer, 0, len);
    inputStream.close();
    return outSteam.toByteArray();
  }
}
