package com.solviren.android.maps;

import org.json.JSONObject;

class RouteSummary
{
  final RouteResult parent;

  /**
   * Total time taken to travel the route.
   */
  public int time;

  /**
   * Total distance traveled for the entire route.
   */
  public double distance;

  /**
   * The total time taken to traverse a route, as formatted text.
   */
  public String formattedTime;


  /**
   * Reads time, distance and formatted time using the parser of the given route result, which must
   * not be null.
   */
  public RouteSummary (RouteResult parent, JSONObject json)
  {
    this.parent = parent;

    time = parent.parser.getInt ("time",json);
    distance = parent.parser.getDouble ("distance",json);
    formattedTime = parent.parser.getString ("formattedTime",json);
  }
}
