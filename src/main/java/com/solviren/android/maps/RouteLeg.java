/*
 * Walks the leg's maneuvers array through the route's parser, adding a Maneuver and its start
 * point per entry, so maneuvers.get(i) starts at points.get(i).
 */
package com.solviren.android.maps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One leg of a route: its maneuvers and the point where each starts.
 */
public class RouteLeg
{
  final RouteResult route;

  public final List<Maneuver> maneuvers = new ArrayList<Maneuver> ();

  public final List<GeoPoint> points = new ArrayList<GeoPoint> ();


  RouteLeg (RouteResult route, JSONObject json)
  {
    this.route = route;

    JSONArray array = route.parser.getArray ("maneuvers",json);
    for (int i = 0 ; i < array.length () ; i++)
    {
      JSONObject maneuver = route.parser.getObjectAt (i,array);
      maneuvers.add (new Maneuver (this,maneuver));
      JSONObject start = route.parser.getObject ("startPoint",maneuver);
      // The start point is built from the lat and lng values of the maneuver's startPoint object.
      points.add (new GeoPoint (route.parser.getDouble ("lat",start),route.parser.getDouble ("lng",start)));
    }
  }
}
