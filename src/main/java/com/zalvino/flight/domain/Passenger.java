/*
 * Adds list position and edit state to BasePassenger, plus a matching check between passengers.
 * Two passengers match on display name first. If this passenger has a card type, they must also
 * match on card number and birthday; without a card type, birthday alone decides.
 */
package com.zalvino.flight.domain;

import android.text.TextUtils;

import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;

public class Passenger extends BasePassenger {


	public int positionInList; // 列表中的具体位置，用于删除，编辑时使用
	public boolean isEdit; // 该乘机人是否为编辑状态,true:编辑,添加状态,false:正常编辑

	public boolean equals(Object obj, boolean compareCert) {
		if (obj instanceof BasePassenger) {
			if (getUserName().equals(((BasePassenger) obj).getUserName())) {
				if (!TextUtils.isEmpty(this.cardType)) {
					// An empty card number on this passenger never matches here; control falls
					// through to the identity check at the end.
					if (!TextUtils.isEmpty(this.cardNum) && this.cardNum.equals(((BasePassenger) obj).cardNum)) {
						if (!TextUtils.isEmpty(this.birthday) && !TextUtils.isEmpty(((BasePassenger) obj).birthday)) {
							// Both birthdays are parsed to calendars and compared by day; only a
							// compareDay result of 0 counts as a match.
							return CalendarUtils.compareDay(DateUtils.toCalendar(this.birthday), DateUtils.toCalendar((((BasePassenger) obj).birthday))) == 0;
						}
						// Card numbers already match here, so the result is true only when both
						// birthdays are empty; one empty and one set gives false.
						return TextUtils.isEmpty(this.birthday) && TextUtils.isEmpty(((BasePassenger) obj).birthday);
					}
				} else {
					if ((TextUtils.isEmpty(this.birthday) && TextUtils.isEmpty(((BasePassenger) obj).birthday))) {
						return true;
					} else if (!TextUtils.isEmpty(this.birthday) && this.birthday.equals(((BasePassenger) obj).birthday)) {
						return true;
					}
				}
			}
		}
		// Every case not decided above falls back to super.equals, which BasePassenger does not
		// override, so only the same instance matches.
		return super.equals(obj);
	}

	public boolean isCheck() {
		// True when any card type is set.
		return !TextUtils.isEmpty(this.cardType);
	}
}
