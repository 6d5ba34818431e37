package com.norroto.antivirus.phonecleaner;

/**
 * Called as the user leaves the app from the splash screen, just before its task is finished.
 */
public class ExitHelper {

    /** The app holds nothing that must be released on exit, so there is nothing to do. */
    public static void onExit() {
    }
}
