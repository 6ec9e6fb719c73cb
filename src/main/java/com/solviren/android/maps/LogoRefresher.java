/*
 * Runs as a background thread that downloads a fixed set of logo images from baseUrl into the app
 * cache directory. run() walks fileNames in order, and refresh() fetches each file only when its
 * cached copy is older than the cutoff fixed in the constructor. Each download goes to a .tmp file
 * first and is renamed over the cached copy once the copy loop ends.
 */
package com.solviren.android.maps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

// Refreshes the cached logo images when the cached copy is older than two weeks.
class LogoRefresher
  extends Thread
{
  private long staleBefore;
  private final String[] fileNames;
  final MapView mapView;
  private final String baseUrl;
  private final String TAG = LogoRefresher.class.getName();

  public LogoRefresher(MapView mapView)
  {
    this.mapView = mapView;
    this.baseUrl = "http://content.mqcdn.com/mobile/android/";
    this.fileNames = new String[] { "logo_hdpi.png", "logo_mdpi.png", 
      "navteqlogo_hdpi.png", "navteqlogo_mdpi.png", "osmlogo_hdpi.png", 
      "osmlogo_mdpi.png" };
    Calendar calendar = Calendar.getInstance();
    // Field 5 is Calendar.DAY_OF_MONTH, so the cutoff is the construction time minus 14 days; it
    // is not recomputed if the thread starts later.
    calendar.add(5, -14);
    this.staleBefore = calendar.getTimeInMillis();
  }

  private void refresh(String fileName)
  {
    InputStream in = null;
    File file = new File(this.mapView.getContext().getCacheDir().getAbsoluteFile() + File.separator + fileName);
    if (isStale(file))
    {
      FileOutputStream out = null;
      File temp = new File(file.getPath() + ".tmp");
      try
      {
        in = HttpStream.open(this.baseUrl + fileName);
        out = new FileOutputStream(temp);
        byte[] buffer = new byte[1024];
        while (true)
        {
          int read = in.read(buffer);
          // read returns -1 at end of stream; a zero-length read also ends the copy here.
          if (read <= 0)
            break;
          out.write(buffer, 0, read);
        }
        out.close();
        temp.renameTo(file);
      }
      catch (Exception ex)
      {
        // a failed download is ignored
        temp.delete();
      }
      finally
      {
        if (out != null)
        {
          try
          {
            out.close();
          }
          catch (Exception ex)
          {
          }
        }
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (Exception ex)
          {
          }
        }
      }
    }
  }

  /**
   * lastModified() returns 0 for a missing file, so an absent logo always counts as stale and gets
   * downloaded.
   */
  private boolean isStale(File file)
  {
    long modified = file.lastModified();
    return modified < this.staleBefore;
  }

  @Override
  public void run()
  {
    try
    {
      String[] fileNames = this.fileNames;
      for (String fileName : fileNames)
        refresh(fileName);
    }
    catch (Exception ex)
    {
    }
  }
}
