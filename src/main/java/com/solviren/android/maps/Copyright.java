package com.solviren.android.maps;

import org.json.JSONObject;

/**
 * Copyright information that applies to other elements of the route response.
 */
public class Copyright
{
  final ResponseInfo parent;

  /**
   * The text content of a copyright notice associated with an element of the response.
   */
  public String text;

  /**
   * The image URL of a copyright notice associated with an element of the response.
   */
  public String imageUrl;

  /**
   * The alt text for a copyright image.
   */
  public String imageAltText;


  /**
   * Reads the notice from data using the parser of the response owning parent. parent.parent must
   * be a RouteResponse, or the cast throws.
   */
  Copyright (ResponseInfo parent, JSONObject data)
  {
    this.parent = parent;

    text = "";
    imageUrl = "";
    imageAltText = "";

    text = ((RouteResponse)parent.parent).parser.getString ("text",data);
    imageUrl = ((RouteResponse)parent.parent).parser.getString ("imageUrl",data);
    imageAltText = ((RouteResponse)parent.parent).parser.getString ("imageAltText",data);
  }
}
