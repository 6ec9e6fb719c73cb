package com.solviren.android.maps;

/**
 * The projection of a tile source (cc.e()).
 */
public interface TileProjection extends ProjectionProvider
{
}
