package com.solviren.android.maps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Information regarding the current response.
 */
public class ResponseInfo
{
  final RouteResponse parent;

  /**
   * The legal copyright for the route image.
   */
  public Copyright copyright;

  /**
   * The status code for the response.
   */
  public int statusCode;

  /**
   * Additional information about the status code.
   */
  public List<String> messages;


  public ResponseInfo (RouteResponse parent)
  {
    this.parent = parent;

    statusCode = -1;

    messages = new ArrayList<String> ();
  }


  ResponseInfo (RouteResponse parent, JSONObject json)
  {
    this.parent = parent;

    statusCode = -1;

    messages = new ArrayList<String> ();

    copyright = new Copyright (this,parent.parser.getObject ("copyright",json));
    statusCode = parent.parser.getInt ("statuscode",json);
    // Messages keep the order of the json array, and duplicates are kept.
    JSONArray array = parent.parser.getArray ("messages",json);

    for (int i = 0 ; i < array.length() ; i++)
    {
      messages.add (parent.parser.getStringAt (i,array));
    }
  }
}
