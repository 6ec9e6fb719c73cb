package com.solviren.android.maps;

import org.json.JSONObject;

/**
 * A maneuver message.
 */
public class Maneuver
{
  final RouteLeg parent;

  /**
   * The message.
   */
  public String text;

  /**
   * Additional information about the message.
   */
  public String extraText;

  /**
   * Information about which direction the maneuver moves the traveller.
   */
  public int direction;

  public int type;

  public String url;


  /**
   * Every field is read through the parser of the owning route response, reached by walking up
   * parent, route, request and response, so parent must not be null.
   */
  public Maneuver (RouteLeg parent, JSONObject json)
  {
    this.parent = parent;

    text = parent.route.request.response.parser.getString ("text",json);
    extraText = parent.route.request.response.parser.getString ("extraText",json);
    direction = parent.route.request.response.parser.getInt ("direction",json);
    type = parent.route.request.response.parser.getInt ("type",json);
    url = parent.route.request.response.parser.getString ("url",json);
  }
}
