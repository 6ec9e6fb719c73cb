package com.solviren.android.maps;

import java.io.InputStream;

/**
 * HttpUtils.getStream under a short name.
 */
final class HttpStream
{
  static InputStream open(String url)
  {
    return HttpUtils.getStream(url);
  }
}
