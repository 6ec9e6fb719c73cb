/*
 * Adds five road-feature flags to the base route summary: seasonal closure, unpaved, highway,
 * ferry and toll road. They are read with the RouteResult's parser from the same JSON object, and
 * parent2 keeps a second reference to that RouteResult.
 */
package com.solviren.android.maps;

import org.json.JSONObject;

class ExtendedRouteSummary extends RouteSummary
{
  final RouteResult parent2;

  public boolean hasSeasonalClosure;

  public boolean hasUnpaved;

  public boolean hasHighway;

  public boolean hasFerry;

  public boolean hasTollRoad;


  public ExtendedRouteSummary (RouteResult parent, JSONObject json)
  {
    super (parent,json);
    parent2 = parent;

    hasSeasonalClosure = parent.parser.getBoolean ("hasSeasonalClosure",json);
    hasUnpaved = parent.parser.getBoolean ("hasUnpaved",json);
    hasHighway = parent.parser.getBoolean ("hasHighway",json);
    hasFerry = parent.parser.getBoolean ("hasFerry",json);
    hasTollRoad = parent.parser.getBoolean ("hasTollRoad",json);
  }
}
