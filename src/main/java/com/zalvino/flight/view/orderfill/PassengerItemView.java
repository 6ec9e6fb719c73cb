/*
 * Binds one Passenger to a form row. setData copies its fields into the edit boxes, and text
 * watchers then write every later edit back into that same object, so the caller's Passenger holds
 * the form's data. The card type is stored on the Passenger as well: showCardType derives the
 * label and the visible name boxes from it, and nextCardType cycles it through the offered list.
 * Listeners are attached only in setData, so no tap or edit reaches a Passenger before one is
 * bound.
 */
package com.zalvino.flight.view.orderfill;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.Cert;
import com.zalvino.flight.domain.Passenger;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

import java.util.ArrayList;

/**
 * One passenger row of the order fill form. What is typed goes straight into the bound Passenger:
 * the name for an ID card, the two pinyin names for other cards, and the card number. Tapping the
 * card type moves to the next type the booking offers.
 */
public class PassengerItemView extends LinearLayout {

	@InjectView(viewId = R.id.passenger_item_tv_icon)
	private TextView titleText;
	@InjectView(viewId = R.id.passenger_item_tv_card)
	private TextView cardTypeText;
	@InjectView(viewId = R.id.passenger_item_ed_full_name)
	private EditText fullNameEdit;
	@InjectView(viewId = R.id.passenger_item_ed_first_name)
	private EditText firstNameEdit;
	@InjectView(viewId = R.id.passenger_item_ed_second_name)
	private EditText secondNameEdit;
	@InjectView(viewId = R.id.passenger_item_ed_card)
	private EditText cardNumEdit;
	@InjectView(viewId = R.id.passenger_item_if_delete)
	public View deleteView;

	/**
	 * The bound object itself, not a copy; edits and card type changes go straight into it.
	 */
	private Passenger passenger;
	/**
	 * Offered card types in display order. When this is null or empty, tapping the card type does
	 * nothing.
	 */
	private ArrayList<Cert> cardTypes;

	public PassengerItemView(Context context) {
		super(context);
		init();
	}

	public PassengerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Inflating with this view as root attaches the row layout as children before the injector
		// looks up the annotated views by id.
		inflate(getContext(), R.layout.item_order_fill_passenger, this);
		ViewInjector.inject(this);
	}

	/**
	 * A passenger without a card type gets the first type offered (身份证 when none is offered).
	 */
	public void setData(ArrayList<Cert> cardTypes, int index, String depDate, Passenger passenger,
			View.OnClickListener onDelete, LinearLayout container) {
		this.passenger = passenger;
		this.cardTypes = cardTypes;
		if (TextUtils.isEmpty(passenger.cardType)) {
			// Fills a blank type so that later matching starts from a set value. For example,
			// offers of [passport, ID card] give passport.
			passenger.cardType = ListUtils.isEmpty(cardTypes) ? Cert.CARD_TYPE_IDCARD : cardTypes.get(0).type;
		}
		// index is zero-based, so the first row shows 1.
		titleText.setText("乘机人" + (index + 1));
		fullNameEdit.setText(passenger.name);
		firstNameEdit.setText(passenger.firstName);
		secondNameEdit.setText(passenger.lastName);
		cardNumEdit.setText(passenger.cardNum);
		showCardType();
		deleteView.setOnClickListener(onDelete);
		cardTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextCardType();
			}
		});
		// Watchers are added after the boxes are filled, so the setText calls above do not write
		// back into the Passenger.
		fullNameEdit.addTextChangedListener(new FieldWatcher(0));
		firstNameEdit.addTextChangedListener(new FieldWatcher(1));
		secondNameEdit.addTextChangedListener(new FieldWatcher(2));
		cardNumEdit.addTextChangedListener(new FieldWatcher(3));
	}

	private void nextCardType() {
		if (ListUtils.isEmpty(cardTypes)) {
			return;
		}
		// Stays 0 when the current type is not in the list, so an unknown type moves to the first
		// offer. With three types and the current one at index 2, next is (2+1)%3 = 0, wrapping to
		// the first.
		int next = 0;
		for (int i = 0; i < cardTypes.size(); i++) {
			// There is no break, so when types are duplicated the last match decides.
			if (cardTypes.get(i).type.equals(passenger.cardType)) {
				next = (i + 1) % cardTypes.size();
			}
		}
		passenger.cardType = cardTypes.get(next).type;
		showCardType();
	}

	/** An ID card takes the full name; other cards take the two pinyin names. */
	private void showCardType() {
		// The label falls back to a fixed text chosen by type. A Cert of the same type with a
		// non-empty name then overrides it, and the last such Cert wins.
		String name = Cert.CARD_TYPE_IDCARD.equals(passenger.cardType) ? Cert.CARDTYPE_IDCARD_DESC
				: Cert.CARD_TYPE_PASSPORT.equals(passenger.cardType) ? Cert.CARDTYPE_PASSPORT_DESC : Cert.CARDTYPE_OTHER_DESC;
		if (cardTypes != null) {
			for (Cert cert : cardTypes) {
				if (cert.type.equals(passenger.cardType) && !TextUtils.isEmpty(cert.name)) {
					name = cert.name;
				}
			}
		}
		cardTypeText.setText(name);
		boolean idCard = Cert.CARD_TYPE_IDCARD.equals(passenger.cardType);
		// Boxes are only hidden, not cleared, so a name typed before a type switch stays on the
		// Passenger.
		fullNameEdit.setVisibility(idCard ? VISIBLE : GONE);
		firstNameEdit.setVisibility(idCard ? GONE : VISIBLE);
		secondNameEdit.setVisibility(idCard ? GONE : VISIBLE);
	}

	private class FieldWatcher implements TextWatcher {
		private final int field;

		FieldWatcher(int field) {
			this.field = field;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the trimmed text is stored, while the box keeps what was typed, so leading or
			// trailing spaces never reach the Passenger.
			String text = s.toString().trim();
			// Values 0, 1 and 2 map to name, firstName and lastName; any other value, here 3,
			// writes cardNum.
			if (field == 0) {
				passenger.name = text;
			} else if (field == 1) {
				passenger.firstName = text;
			} else if (field == 2) {
				passenger.lastName = text;
			} else {
				passenger.cardNum = text;
			}
		}
	}
}
