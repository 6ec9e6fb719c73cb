/*
 * Fetches map tiles over one reused HTTP/1.1 socket, on its own Looper thread. run prepares a
 * Looper, installs a WorkerHandler and loops until shutdown quits it, and notifyWork posts msgLoad
 * to that handler. sendRequest opens or reuses the socket through connect and writes a GET,
 * flushOutput pushes it out, and readResponse parses the reply from the same socket buffers. The
 * socket, both buffers, the request writer and the response parser are created together in connect
 * and cleared together in disconnect.
 */
package com.solviren.android.maps;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpException;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.io.ChunkedInputStream;
import org.apache.http.impl.io.ContentLengthInputStream;
import org.apache.http.impl.io.HttpRequestWriter;
import org.apache.http.impl.io.HttpResponseParser;
import org.apache.http.impl.io.SocketInputBuffer;
import org.apache.http.impl.io.SocketOutputBuffer;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicLineFormatter;
import org.apache.http.message.BasicLineParser;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

class HttpTileWorker extends TileWorker
{
  final TileLoader parent;

  Handler handler;

  Looper looper;

  /**
   * Socket read timeout in milliseconds, applied to each new socket.
   */
  final int readTimeout = 5000;

  /**
   * Message codes for the handler; shutdown removes all three before quitting the looper.
   */
  final int msgLoad = 1;

  final int msgCancel = 2;

  final int msgTimeout = 3;

  /**
   * Delay in milliseconds before msgTimeout is posted after a new socket opens.
   */
  final int idleTimeout = 30000;

  private SocketInputBuffer inputBuffer;
  private SocketOutputBuffer outputBuffer;

  private Socket socket;
  private String host = "";
  private int port;

  /**
   * Starts at 5000 ms; readResponse replaces it with the server's Keep-Alive timeout, capped at
   * 5000 ms.
   */
  int keepAliveTimeout = 5000;

  private HttpParams params = new BasicHttpParams ();

  HttpRequestWriter requestWriter = null;
  HttpResponseParser responseParser = null;

  /**
   * Blocked in shutdown so that any later use throws, while run can still clear it after the loop
   * ends.
   */
  BlockableQueue<MapTile> queue = new BlockableQueue<MapTile> (new LinkedList<MapTile> ());

  /**
   * Reused for every response body; readResponse resets it first.
   */
  private ByteArrayOutputStream buffer = new ByteArrayOutputStream ();


  public HttpTileWorker (TileLoader parent)
  {
    super (parent);
    this.parent = parent;

    params = new BasicHttpParams ();
    HttpProtocolParams.setVersion (params,HttpVersion.HTTP_1_1);
    HttpProtocolParams.setUserAgent (params,"mqandroid/1.1");
  }


  private void connect (String host, int port) throws IOException
  {
    // URI.getPort() returns -1 when the URL has no port, so the HTTP default of 80 is used.
    if (port == -1)
    {
      port = 80;
    }

    // Any change of host or port drops the old connection, so the socket == null test below builds
    // a new one.
    if (!host.equals (this.host) || port != this.port)
    {
      disconnect ();
    }

    // Create socket.
    if (socket == null)
    {
      this.host = host;
      this.port = port;

      socket = new Socket (host,port);

      if (handler != null)
      {
        handler.sendEmptyMessageDelayed (msgTimeout,idleTimeout);
      }

      socket.setSoLinger (false,0);
      socket.setSoTimeout (readTimeout);

      // Both buffers wrap the same socket with 1500-byte buffers; readResponse later reads bodies
      // straight from inputBuffer.
      inputBuffer = new SocketInputBuffer (socket,1500,params);
      outputBuffer = new SocketOutputBuffer (socket,1500,params);

      requestWriter = new HttpRequestWriter (outputBuffer,new BasicLineFormatter (),params);

      responseParser = new HttpResponseParser (inputBuffer,new BasicLineParser (),new DefaultHttpResponseFactory (),params);
    }
  }


  final void sendRequest (MapTile tile) throws IOException, HttpException, URISyntaxException
  {
    URI uri = new URI (tile.getUrl ());

    connect (uri.getHost (),uri.getPort ());

    BasicHttpRequest request = new BasicHttpRequest ("GET",uri.getRawQuery () != null ? uri.getPath ()+"?"+uri.getRawQuery () : uri.getPath ());

    String host = uri.getHost ();
    // The port goes into Host only when the URL names one, so the example gives "h:8080", and a
    // URL without a port gives just "h".
    request.addHeader ("Host",uri.getPort () > 0 ? host+":"+uri.getPort () : host);
    request.addHeader ("Connection","keep-alive");

    // Writes into outputBuffer only; the request may sit there until flushOutput is called.
    requestWriter.write (request);
  }


  /**
   * Reads one response; returns its body on status 200, otherwise drains it and returns null.
   */
  byte[] readResponse (HttpResponseParser parser) throws IOException, HttpException
  {
    HttpMessage message = parser.parse ();
    HttpResponse response = (HttpResponse)message;

    BasicHttpEntity entity = new BasicHttpEntity ();

    Header header1 = message.getFirstHeader ("Content-Encoding");
    if (header1 != null)
    {
      entity.setContentEncoding (header1);
    }

    Header header2 = message.getFirstHeader ("Content-Type");
    if (header2 != null)
    {
      entity.setContentType (header2);
    }

    Header header3 = message.getFirstHeader ("Content-Length");
    if (header3 != null)
    {
      long len = Long.parseLong (header3.getValue ());
      entity.setContentLength (len);
      // The body stream reads exactly len bytes from the socket buffer, leaving the connection
      // positioned at the next response.
      entity.setContent (new ContentLengthInputStream (inputBuffer,len));
    }

    Header header4 = message.getFirstHeader ("Transfer-Encoding");
    if (header4 != null)
    {
      String value = header4.getValue ();

      // A chunked transfer encoding replaces any Content-Length stream set above.
      if (value.indexOf ("chunked") >= 0)
      {
        entity.setChunked (true);
        entity.setContent (new ChunkedInputStream (inputBuffer));
      }
    }

    BasicHeaderElementIterator hit = new BasicHeaderElementIterator (response.headerIterator ("Keep-Alive"));
    while (hit.hasNext ())
    {
      HeaderElement elem = hit.nextElement ();
      String param = elem.getName ();
      String value = elem.getValue ();
      if (value != null && param.equalsIgnoreCase ("timeout"))
      {
        try
        {
          // Keep-Alive timeout is given in seconds: "timeout=15" gives 15000, which is then capped
          // to 5000; "timeout=3" stays 3000. A non-numeric value leaves the old setting.
          keepAliveTimeout = Integer.parseInt (value)*1000;
          keepAliveTimeout = keepAliveTimeout > 5000 ? 5000 : keepAliveTimeout;
        }
        catch (NumberFormatException e)
        {}
      }
    }

    response.setEntity (entity);

    buffer.reset ();

    if (response.getStatusLine ().getStatusCode () == 200)
    {
      entity.writeTo (buffer);
      buffer.flush ();
      buffer.close ();

      return buffer.toByteArray ();
    }
    else
    {
      // The body of a non-200 reply is still read out so the next response on this connection
      // starts at the right place.
      entity.writeTo (buffer);
      return null;
    }
  }


  final void flushOutput () throws IOException
  {
    if (outputBuffer != null)
    {
      outputBuffer.flush ();
    }
  }


  @Override
  public void run ()
  {
    try
    {
      Looper.prepare ();
      looper = Looper.myLooper ();

      handler = new WorkerHandler (this);

      // Work queued before the handler existed got no message from notifyWork, so one is posted
      // here.
      if (requests.size () > 0)
      {
        handler.sendEmptyMessage (msgLoad);
      }

      // Blocks until shutdown calls looper.quit(); the queue is then cleared and the socket closed
      // on this thread.
      Looper.loop ();
    }
    catch (Exception e)
    {}

    queue.clear ();

    disconnect ();
  }


  public void disconnect ()
  {
    if (socket != null)
    {
      try
      {
        socket.close ();
      }
      catch (IOException e)
      {}
    }

    // Everything is nulled even if close failed, so the next connect always builds a fresh socket.
    socket = null;

    inputBuffer = null;
    outputBuffer = null;
    requestWriter = null;
    responseParser = null;
  }


  @Override
  public void shutdown ()
  {
    stopped = true;

    requests.block ();
    requests.clear ();

    // Blocks the tile queue so that later use throws, while run still clears it after the loop
    // ends.
    queue.block ();

    if (handler != null)
    {
      handler.removeMessages (msgLoad);
      handler.removeMessages (msgCancel);
      handler.removeMessages (msgTimeout);
      // With handler null, notifyWork does nothing from now on.
      handler = null;
    }

    if (looper != null)
    {
      looper.quit ();
    }
  }


  @Override
  public void notifyWork ()
  {
    if (handler != null)
    {
      handler.sendEmptyMessage (msgLoad);
    }
  }
}
