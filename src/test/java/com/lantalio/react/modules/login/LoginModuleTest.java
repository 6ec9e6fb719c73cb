/*
 * Checks the login module through a test React context. With no stored user, getLoginInfo answers
 * the error callback with an empty map. login then starts the login page for a result, and once
 * that result is delivered through the context the success callback receives the user fields. The
 * host activity is resumed on the context first so the started page can be read from that
 * activity's shadow.
 */
package com.lantalio.react.modules.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;
import com.zalvino.flight.utils.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    @Test
    public void loginPageResultGivesTheStoredUser() {
        ReactContext context = ReactTestInstance.open("login_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        LoginModule login = context.getNativeModule(LoginModule.class);
        Answers success = new Answers();
        Answers error = new Answers();

        login.getLoginInfo(success, error);
        assertEquals("{}", error.last());

        login.login(success, error);
        ShadowActivity.IntentForResult page = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("qunaraphone://uc/login", page.intent.getDataString());
        // The user values are stored after the page starts and before the result is delivered, so
        // the expected map shows they are read when the result arrives; fields with no stored
        // value come back as empty strings.
        PreferenceHelper.putString("user.token", "t-1");
        PreferenceHelper.putString("user.name", "zhang");
        PreferenceHelper.putString("user.id", "u1");
        context.onActivityResult(page.requestCode, Activity.RESULT_OK, null);
        assertEquals("{userID=u1, userEmail=, userNickname=, userName=zhang, userAvatar=, userUserID=t-1}", success.last());
    }
}
