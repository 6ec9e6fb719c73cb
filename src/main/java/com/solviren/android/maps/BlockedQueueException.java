/*
 * Thrown by BlockableQueue once blocked; unchecked, being an IllegalStateException.
 */
package com.solviren.android.maps;

class BlockedQueueException extends IllegalStateException
{
  public BlockedQueueException ()
  {
    super ();
  }


  public BlockedQueueException (String message)
  {
    super (message);
  }
}
