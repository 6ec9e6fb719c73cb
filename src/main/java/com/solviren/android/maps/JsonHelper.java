/*
 * Reads values from org.json objects and arrays without throwing: each getter catches any
 * Exception or Error and returns a fallback, and also returns it when the container is null. The
 * fallbacks are null for objects, an empty JSONArray for arrays, -1 for numbers, an empty string
 * for strings and false for booleans. A stored -1 or "" therefore cannot be told apart from a
 * missing key.
 */
package com.solviren.android.maps;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonHelper {

  public static final String TAG = JsonHelper.class.getName();
  private boolean logErrors=false;

  public JsonHelper() {
  }
      
  public JSONObject getObject(String key, JSONObject jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getJSONObject(key);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return null;
  }  

  /**
   * A missing key and a value that is not an array both give a new empty array, so callers can
   * iterate without a null check.
   */
  public JSONArray getArray(String key, JSONObject jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getJSONArray(key);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return new JSONArray(); // return empty record if error
  }

  /**
   * The empty array is returned only when jsonIn is null; otherwise the result of optJSONArray is
   * returned, which is null when the index is out of range or the element is not an array.
   */
  public JSONArray getArrayAt(int idx, JSONArray jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.optJSONArray(idx);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return new JSONArray(); // return empty record if error
  }

  /**
   * Example: {"n": 5} gives 5, while a missing "n" gives -1.
   */
  public int getInt(String key, JSONObject jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getInt(key);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return -1;
  }

  public String getString(String key, JSONObject jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getString(key);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return "";
  }

  /**
   * Returns a boxed Double; the fallback is -1.0, never null.
   */
  public Double getDouble(String key, JSONObject jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getDouble(key);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return -1.0;
  }
  
  public boolean getBoolean(String key, JSONObject jsonIn)
  {
    if (jsonIn != null) {
      try {
        return jsonIn.getBoolean(key);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    
    return false;
  }
  
  /**
   * An index past the end of the array gives "".
   */
  public String getStringAt(int idx, JSONArray jsonIn) {
    if (jsonIn != null) {
      try {
        return jsonIn.getString(idx);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return "";
  }
  
  public int getIntAt(int idx, JSONArray jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getInt(idx);
      } catch (Exception|Error err) {
      }
    }
    return -1;
  }

  public double getDoubleAt(int idx, JSONArray jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getDouble(idx);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return -1;
  }

  /**
   * An index out of range, an element that is not an object, or a null array all give null.
   */
  public JSONObject getObjectAt(int idx, JSONArray jsonIn) {

    if (jsonIn != null) {
      try {
        return jsonIn.getJSONObject(idx);
      }
      catch (Exception e) {
        if(logErrors) {
        }
      } catch (Error err) {
        if(logErrors) {
        }
      }
    }
    return null;
  }

}
