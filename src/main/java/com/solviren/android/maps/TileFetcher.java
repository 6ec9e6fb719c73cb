package com.solviren.android.maps;

/**
 * Fetches tiles in the background: requests collect until dispatchPending hands them out.
 */
interface TileFetcher
{
  void shutdown ();

  void clearPending ();

  void request (MapTile tile);

  void dispatchPending ();

  void cancelAll ();
}
