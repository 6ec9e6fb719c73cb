/*
 * Marker interface with no members; implementers gain only Serializable through it.
 */
package com.zalvino.flight.domain.prop;

import java.io.Serializable;

public interface BaseProp$BaseData extends Serializable
{
}
