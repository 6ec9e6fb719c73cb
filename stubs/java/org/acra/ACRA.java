package org.acra;

/**
 * Stand-in for the crash reporter ACRA, with the maker's before-write hook that stock ACRA lacks:
 * only the members the app calls, and no report is sent anywhere.
 */
public class ACRA {

    private static final ErrorReporter errorReporter = new ErrorReporter();

    public static ErrorReporter getErrorReporter() {
        return errorReporter;
    }
}
