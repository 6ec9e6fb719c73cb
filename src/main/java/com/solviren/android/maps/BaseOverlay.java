package com.solviren.android.maps;

/**
 * The overlay base (at) under its long name.
 */
public abstract class BaseOverlay extends at
{
}
