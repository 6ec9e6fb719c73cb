/*
 * Wraps a route JSON reply and builds ResponseInfo from its "info" object. The parser field is set
 * before either constructor body runs, so ResponseInfo can use it.
 */
package com.solviren.android.maps;

import org.json.JSONObject;

public class RouteResponse
{
  public ResponseInfo info;

  public JSONObject json;

  JsonHelper parser = new JsonHelper ();


  public RouteResponse ()
  {
    info = new ResponseInfo (this);
  }


  public RouteResponse (JSONObject json)
  {
    this.json = json;

    info = new ResponseInfo (this,parser.getObject ("info",json));
  }


  JsonHelper getParser ()
  {
    return parser;
  }
}
