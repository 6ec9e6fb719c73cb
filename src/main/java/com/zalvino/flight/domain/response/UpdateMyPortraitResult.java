/*
 * Portrait update response wrapper carrying the new portrait value.
 */
package com.zalvino.flight.domain.response;

/**修改头像*/
public class UpdateMyPortraitResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public UpdateMyPortraitResult$UpdateMyPortraitData data;

}
