package com.solviren.android.maps;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route asked of the route server: send() posts the request and reads the reply into the
 * response, the options the server used and the route.
 */
public class RouteRequest
{
  private final String url;

  private final Map<String,String> params;

  public RouteResponse response;

  public RouteOptions options;

  public RouteResult route;


  public RouteRequest (String url, Map<String,String> params)
  {
    this.url = url;
    this.params = params;
  }


  /**
   * Returns false when no reply, or no JSON, came back.
   */
  public boolean send ()
  {
    String text = HttpUtils.postForString (url,params);
    if (text == null)
    {
      return false;
    }
    JSONObject json;
    try
    {
      json = new JSONObject (text);
    }
    catch (JSONException e)
    {
      return false;
    }
    response = new RouteResponse (json);
    JSONObject routeJson = response.parser.getObject ("route",json);
    options = new RouteOptions (this,response.parser.getObject ("options",routeJson));
    route = new RouteResult (this,routeJson);
    return true;
  }
}
