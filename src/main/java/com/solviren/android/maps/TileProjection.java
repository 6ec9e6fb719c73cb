package com.solviren.android.maps;

/**
 * The projection of a tile source (TileSource.getProjection()).
 */
public interface TileProjection extends ProjectionProvider
{
}
