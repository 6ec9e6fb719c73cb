package com.solviren.android.maps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The route of a reply: its summary and its legs.
 */
public class RouteResult
{
  final RouteRequest request;

  final JsonHelper parser;

  final ExtendedRouteSummary summary;

  public final List<RouteLeg> legs = new ArrayList<RouteLeg> ();


  RouteResult (RouteRequest request, JSONObject json)
  {
    this.request = request;
    parser = request.response.parser;
    summary = new ExtendedRouteSummary (this,json);

    JSONArray array = parser.getArray ("legs",json);
    for (int i = 0 ; i < array.length () ; i++)
    {
      legs.add (new RouteLeg (this,parser.getObjectAt (i,array)));
    }
  }


  /**
   * The route's length in metres; the summary gives it in miles when the unit is "m", else in km.
   */
  public int getDistance ()
  {
    double metresPerUnit = "m".equals (request.options.unit) ? 1609.344 : 1000.0;
    return (int) Math.round (summary.distance * metresPerUnit);
  }
}
