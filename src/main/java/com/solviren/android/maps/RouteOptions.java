/*
 * Copies route-calculation options from a JSON object using the parser reached through
 * parent.response. With a null object, the three id lists stay empty, filterZoneFactor stays -1
 * and every other field keeps its Java default (false, 0 or null). Each id array is read only when
 * the parser returns it non-null, so a missing array leaves its list empty rather than null.
 */
package com.solviren.android.maps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The options that were used when calculating the route.
 */
public class RouteOptions
{
  /**
   * Its response must be set when json is non-null, since every read goes through
   * parent.response.parser.
   */
  final RouteRequest parent;

  public boolean avoidTimedConditions;

  public String locale;

  public int maneuverPenalty;

  /**
   * Filled in array order from "mustAvoidLinkIds"; never null, empty when json or the array is
   * missing.
   */
  public List<Integer> mustAvoidLinkIds;

  /**
   * Filled from "tryAvoidLinkIds" the same way; never null.
   */
  public List<Integer> tryAvoidLinkIds;

  public boolean countryBoundaryDisplay;

  public boolean destinationManeuverDisplay;

  public int generalize;

  public boolean enhancedNarrative;

  /**
   * -1 when json is null; otherwise replaced by the parser's value for "filterZoneFactor".
   */
  public int filterZoneFactor;

  public String narrativeType;

  public String projection;

  /**
   * The route planning time type.
   */
  public int timeType;

  public int maxWalkingDistance;

  public String routeType;

  public int transferPenalty;

  public boolean stateBoundaryDisplay;

  public int walkingSpeed;

  public int maxLinkId;

  public String unit;

  public int routeNumber;

  /**
   * Filled from "avoidTripIds" the same way; never null.
   */
  public List<Integer> avoidTripIds;

  public boolean manmaps;

  public boolean sideOfStreetDisplay;

  public int cyclingRoadFactor;

  public int urbanAvoidFactor;

  public String shapeFormat;

  public RouteOptions (RouteRequest parent, JSONObject json)
  {
    this.parent = parent;

    mustAvoidLinkIds = new ArrayList<Integer> ();
    // Set before the json check so that a null json leaves -1 rather than 0.
    filterZoneFactor = -1;
    tryAvoidLinkIds = new ArrayList<Integer> ();
    avoidTripIds = new ArrayList<Integer> ();

    if (json != null)
    {
      // The one local jsonArray is reused for all three arrays; each use is null-checked before
      // the loop.
      JSONArray jsonArray = parent.response.parser.getArray ("mustAvoidLinkIds",json);

      if (jsonArray != null)
      {
        for (int i = 0 ; i < jsonArray.length() ; i++)
        {
          mustAvoidLinkIds.add (parent.response.parser.getIntAt (i,jsonArray));
        }
      }

      countryBoundaryDisplay = parent.response.parser.getBoolean ("countryBoundaryDisplay",json);
      generalize = parent.response.parser.getInt ("generalize",json);
      narrativeType = parent.response.parser.getString ("narrativeType",json);
      projection = parent.response.parser.getString ("projection",json);
      locale = parent.response.parser.getString ("locale",json);
      avoidTimedConditions = parent.response.parser.getBoolean ("avoidTimedConditions",json);
      destinationManeuverDisplay = parent.response.parser.getBoolean ("destinationManeuverDisplay",json);
      enhancedNarrative = parent.response.parser.getBoolean ("enhancedNarrative",json);
      filterZoneFactor = parent.response.parser.getInt ("filterZoneFactor",json);
      timeType = parent.response.parser.getInt ("timeType",json);
      maxWalkingDistance = parent.response.parser.getInt ("maxWalkingDistance",json);
      routeType = parent.response.parser.getString ("routeType",json);
      transferPenalty = parent.response.parser.getInt ("transferPenalty",json);
      stateBoundaryDisplay = parent.response.parser.getBoolean ("stateBoundaryDisplay",json);
      walkingSpeed = parent.response.parser.getInt ("walkingSpeed",json);
      maxLinkId = parent.response.parser.getInt ("maxLinkId",json);

      // Reassigned here so that a missing "tryAvoidLinkIds" cannot reuse the previous array.
      jsonArray = parent.response.parser.getArray ("tryAvoidLinkIds",json);
      if (jsonArray != null)
      {
        for (int i = 0 ; i < jsonArray.length() ; i++)
        {
          tryAvoidLinkIds.add (parent.response.parser.getIntAt (i,jsonArray));
        }
      }

      unit = parent.response.parser.getString ("unit",json);
      routeNumber = parent.response.parser.getInt ("routeNumber",json);
      maneuverPenalty = parent.response.parser.getInt ("maneuverPenalty",json);

      jsonArray = parent.response.parser.getArray ("avoidTripIds",json);
      if (jsonArray != null)
      {
        for (int i = 0 ; i < jsonArray.length() ; i++)
        {
          avoidTripIds.add (parent.response.parser.getIntAt (i,jsonArray));
        }
      }

      manmaps = parent.response.parser.getBoolean ("manmaps",json);
      sideOfStreetDisplay = parent.response.parser.getBoolean ("sideOfStreetDisplay",json);
      cyclingRoadFactor = parent.response.parser.getInt ("cyclingRoadFactor",json);
      urbanAvoidFactor = parent.response.parser.getInt ("urbanAvoidFactor",json);
      shapeFormat = parent.response.parser.getString ("shapeFormat",json);
    }
  }
}
