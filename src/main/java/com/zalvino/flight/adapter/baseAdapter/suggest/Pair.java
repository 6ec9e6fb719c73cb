/*
 * Holds two public, mutable values as one serializable object. Equality and the hash are both
 * built from first and second, so equal pairs hash alike.
 */
package com.zalvino.flight.adapter.baseAdapter.suggest;

import java.io.Serializable;

public class Pair<F, S>
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public F first;
  public S second;

  public Pair(F first, S second)
  {
    this.first = first;
    this.second = second;
  }

  public boolean equals(Object object)
  {
    boolean result = true;
    if (object != this)
    {
      if (!(object instanceof Pair))
      {
        result = false;
      }
      else
      {
        Pair other;
        try
        {
          other = (Pair)object;
        }
        catch (ClassCastException e)
        {
          return false;
        }
        if (!this.first.equals(other.first) || !this.second.equals(other.second))
          result = false;
      }
    }
    return result;
  }

  public int hashCode()
  {
    // With a first hash of 1 and a second hash of 2, this gives 31 * (527 + 1) + 2 = 16370.
    return 31 * (527 + this.first.hashCode()) + this.second.hashCode();
  }

  public static <A, B> Pair<A, B> create(A first, B second)
  {
    return new Pair(first, second);
  }
}
