/*
 * Marker interface for response payload types; it adds nothing beyond Serializable.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public interface BaseResult$BaseData extends Serializable
{
}
