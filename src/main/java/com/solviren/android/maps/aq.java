package com.solviren.android.maps;

import android.content.Context;
import android.content.IntentFilter;

final class aq
{
  private static final String a = aq.class.getSimpleName();
  /**
   * Static, so shared by every instance; assumed connected until a broadcast reports otherwise.
   */
  static boolean e = true;
  Context b;
  private boolean c;
  private ar d;

  aq(Context context)
  {
    this.b = context;
    this.d = new ar(this);
  }

  public static boolean a()
  {
    return e;
  }

  public void b()
  {
    // c stops a second registration and is set only if registerReceiver succeeds.
    if (!this.c)
    {
      try
      {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.b.registerReceiver(this.d, filter);
        this.c = true;
      }
      catch (Exception ex)
      {
      }
    }
  }

  public void c()
  {
    if (this.c)
    {
      try
      {
        this.b.unregisterReceiver(this.d);
      }
      catch (Exception ex)
      {
      }
      // Cleared even when unregistering throws.
      this.c = false;
    }
  }
}
