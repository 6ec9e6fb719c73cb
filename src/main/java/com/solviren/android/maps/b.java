package com.solviren.android.maps;

/**
 * A box given by two corners, as the zoom-to-fit of bc takes it.
 */
public class b
{
  public m a;
  public m b;
}
