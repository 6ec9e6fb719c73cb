package com.zalvino.flight.view.orderfill;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.BasePassenger;
import com.zalvino.flight.domain.Cert;
import com.zalvino.flight.domain.Passenger;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One passenger of the order form. What is typed goes straight into the Passenger: the name (an
 * identity card) or surname and given name (other cards), the card type (tap to change), its
 * number, and for other cards the birthday and gender.
 */
public class PassengerItemView extends LinearLayout {

    public View deleteView;

    private final TextView indexText;
    private final View fullNameRow, firstNameRow, lastNameRow, birthRow;
    private final EditText fullNameEdit, firstNameEdit, lastNameEdit, cardEdit;
    private final TextView cardTypeText, birthText, maleView, femaleView;
    private Passenger passenger;

    public PassengerItemView(Context context) {
        super(context);
        inflate(context, R.layout.passenger_item, this);
        indexText = (TextView) findViewById(R.id.passenger_item_tv_icon);
        fullNameEdit = (EditText) findViewById(R.id.passenger_item_ed_full_name);
        firstNameEdit = (EditText) findViewById(R.id.passenger_item_ed_first_name);
        lastNameEdit = (EditText) findViewById(R.id.passenger_item_ed_second_name);
        cardEdit = (EditText) findViewById(R.id.passenger_item_ed_card);
        cardTypeText = (TextView) findViewById(R.id.passenger_item_tv_card);
        birthText = (TextView) findViewById(R.id.passenger_item_tv_birth);
        maleView = (TextView) findViewById(R.id.passenger_item_if_birth_man);
        femaleView = (TextView) findViewById(R.id.passenger_item_if_birth_wu_man);
        deleteView = findViewById(R.id.passenger_item_if_delete);
        fullNameRow = (View) fullNameEdit.getParent();
        firstNameRow = (View) firstNameEdit.getParent();
        lastNameRow = (View) lastNameEdit.getParent();
        birthRow = findViewById(R.id.passenger_item_ll_birth_gender);
    }

    public void setData(final ArrayList<Cert> cardTypes, int index, final String depDate, Passenger p,
                        View.OnClickListener onDelete, LinearLayout container) {
        passenger = p;
        deleteView.setTag(Integer.valueOf(index));
        deleteView.setOnClickListener(onDelete);
        indexText.setText(getResources().getString(R.string.passenger_index, index + 1));
        if (p.cardType == null) {
            p.cardType = ListUtils.isEmpty(cardTypes) ? Cert.CARD_TYPE_IDCARD : cardTypes.get(0).type;
        }
        fullNameEdit.setText(p.name);
        firstNameEdit.setText(p.firstName);
        lastNameEdit.setText(p.lastName);
        cardEdit.setText(p.cardNum);
        birthText.setText(p.birthday);
        fullNameEdit.addTextChangedListener(new Watcher() {
            void set(String s) {
                passenger.name = s;
            }
        });
        firstNameEdit.addTextChangedListener(new Watcher() {
            void set(String s) {
                passenger.firstName = s;
            }
        });
        lastNameEdit.addTextChangedListener(new Watcher() {
            void set(String s) {
                passenger.lastName = s;
            }
        });
        cardEdit.addTextChangedListener(new Watcher() {
            void set(String s) {
                passenger.cardNum = s;
            }
        });
        cardTypeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(cardTypes)) {
                    int next = 0;
                    for (int i = 0; i < cardTypes.size(); i++) {
                        if (cardTypes.get(i).type.equals(passenger.cardType)) {
                            next = (i + 1) % cardTypes.size();
                        }
                    }
                    passenger.cardType = cardTypes.get(next).type;
                    showCardType(cardTypes);
                }
            }
        });
        birthText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBirthday(depDate);
            }
        });
        maleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passenger.gender = BasePassenger.SEX_TYPE_MALE;
                showGender();
            }
        });
        femaleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passenger.gender = BasePassenger.SEX_TYPE_FEMALE;
                showGender();
            }
        });
        showCardType(cardTypes);
        showGender();
    }

    private void showCardType(ArrayList<Cert> cardTypes) {
        String name = passenger.cardType;
        if (cardTypes != null) {
            for (Cert cert : cardTypes) {
                if (cert.type.equals(passenger.cardType)) {
                    name = cert.name;
                }
            }
        }
        cardTypeText.setText(name);
        boolean idCard = Cert.CARD_TYPE_IDCARD.equals(passenger.cardType);
        fullNameRow.setVisibility(idCard ? VISIBLE : GONE);
        firstNameRow.setVisibility(idCard ? GONE : VISIBLE);
        lastNameRow.setVisibility(idCard ? GONE : VISIBLE);
        birthRow.setVisibility(idCard ? GONE : VISIBLE);
    }

    private void showGender() {
        boolean female = BasePassenger.SEX_TYPE_FEMALE.equals(passenger.gender);
        maleView.setTextColor(female ? Color.GRAY : getResources().getColor(R.color.title_bar_bg));
        femaleView.setTextColor(female ? getResources().getColor(R.color.title_bar_bg) : Color.GRAY);
    }

    private void pickBirthday(String depDate) {
        Calendar shown = DateUtils.toCalendar(passenger.birthday);
        if (shown == null) {
            shown = Calendar.getInstance();
            shown.add(Calendar.YEAR, -30);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                passenger.birthday = DateUtils.format(c, "yyyy-MM-dd");
                birthText.setText(passenger.birthday);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        Calendar latest = DateUtils.toCalendar(depDate);
        if (latest != null) {
            dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
        }
        dialog.show();
    }

    private abstract static class Watcher implements TextWatcher {
        abstract void set(String s);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            set(s.toString().trim());
        }
    }
}
