/*
 * Types into EditTexts one character at a time and checks how BankCardNumberWatcher and
 * PhoneNumberWatcher insert group spaces. It also checks what each watcher's listener reports and
 * how a deleted space is handled.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberWatchersTest {

    /**
     * Appending one character at a time lets the watcher run after each key, as it would during
     * real typing.
     */
    private static void type(EditText edit, String keys) {
        for (char c : keys.toCharArray()) {
            edit.getText().append(c);
        }
    }

    @Test
    public void bankCardNumberIsGroupedAsItIsTyped() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        final StringBuilder reported = new StringBuilder();
        BankCardNumberWatcher watcher = new BankCardNumberWatcher(edit, new CardNumberChangeListener() {
            @Override
            public void onInput(CharSequence script) {
                reported.setLength(0);
                reported.append(script);
            }
        });
        watcher.setMode(BankCardNumberWatcher.TYPE_USER);
        watcher.attach();
        // attach is called twice; the result below must still be the same as after a single
        // attach.
        watcher.attach();
        type(edit, "1234567890123456");
        // Bank card digits are grouped 6, then 8, then the rest. 16 digits plus 2 spaces make 18
        // characters, and the cursor ends after the last one.
        assertEquals("123456 78901234 56", edit.getText().toString());
        assertEquals(18, edit.getSelectionStart());
        assertEquals("123456 78901234 56", reported.toString());
    }

    @Test
    public void bankCardRules() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        BankCardNumberWatcher watcher = new BankCardNumberWatcher(edit, null);
        watcher.attach();
        type(edit, "1234567");
        // Without setMode the watcher leaves the digits as typed.
        assertEquals("before setMode nothing is grouped", "1234567", edit.getText().toString());

        edit.setText("");
        watcher.setMode(BankCardNumberWatcher.TYPE_USER);
        type(edit, "12345678");
        assertEquals("123456 78", edit.getText().toString());
        // Index 6 is the space in "123456 78". Deleting it also removes the 6 before it, leaving
        // digits 1234578, which are regrouped as "123457 8".
        edit.getText().delete(6, 7);
        assertEquals("deleting the space takes the digit before it", "123457 8", edit.getText().toString());
    }

    @Test
    public void phoneNumberIsGroupedAsItIsTyped() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        final StringBuilder reported = new StringBuilder();
        new PhoneNumberWatcher(edit, new PhoneNumberChangeListener() {
            @Override
            public void onInput(CharSequence script) {
                reported.setLength(0);
                reported.append(script);
            }
        }).attach();
        type(edit, "13812345678");
        // Phone digits are grouped 3, 4, 4, and the listener receives the grouped text.
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals("138 1234 5678", reported.toString());

        // Index 8 is the second space. Deleting it also removes the 4 before it, leaving digits
        // 1381235678, which are regrouped as "138 1235 678".
        edit.getText().delete(8, 9);
        assertEquals("deleting the second space takes the digit before it", "138 1235 678", edit.getText().toString());

        edit.setText("");
        type(edit, "1");
        edit.setText("");
        type(edit, "2");
        // After the field is cleared and typed into again, the new first digit must still reach
        // the listener.
        assertEquals("the first digit after clearing is heard", "2", reported.toString());
    }
}
