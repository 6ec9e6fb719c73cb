package com.solviren.android.maps;

import java.io.InputStream;

/**
 * HttpUtils.getStream under its short name.
 */
final class p
{
  static InputStream a(String url)
  {
    return HttpUtils.getStream(url);
  }
}
