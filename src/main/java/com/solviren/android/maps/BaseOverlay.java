package com.solviren.android.maps;

/**
 * The overlay base (Overlay) under a second name.
 */
public abstract class BaseOverlay extends Overlay
{
}
