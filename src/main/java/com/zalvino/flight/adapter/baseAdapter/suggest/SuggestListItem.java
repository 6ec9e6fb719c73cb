/*
 * Pairs a display text with a value of any type as one serializable suggestion row, plus an extra
 * string. Two items are equal when both describe and targetField match, with a null matching only
 * a null. The extra string plays no part in equality. hashCode mixes the same two fields.
 */
package com.zalvino.flight.adapter.baseAdapter.suggest;

import java.io.Serializable;

public class SuggestListItem<T> implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String describe = null;
    public String extra;
    public T targetField = null;

    public SuggestListItem()
    {

    }

    public SuggestListItem(String describe, T targetField)
    {
        this.describe = describe;
        this.targetField = targetField;
    }

    public boolean equals(Object object)
    {
        boolean result = true;
        if (this != object)
        {
            if ((object != null) && (getClass() == object.getClass()))
            {
                SuggestListItem item = (SuggestListItem)object;
                if (this.describe != null)
                {
                    if (!this.describe.equals(item.describe))
                        return false;
                }
                else if (item.describe != null)
                    return false;
                if (this.targetField != null ? !this.targetField.equals(item.targetField) : item.targetField != null)
                    result = false;
            }
            else
                result = false;
        }
        return result;
    }

    public int hashCode()
    {
        // Null fields count as 0. For example, a null describe with a targetField hashing to 7
        // gives 0 * 31 + 7 = 7.
        return (this.describe != null ? this.describe.hashCode() : 0) * 31
                + (this.targetField != null ? this.targetField.hashCode() : 0);
    }
}
