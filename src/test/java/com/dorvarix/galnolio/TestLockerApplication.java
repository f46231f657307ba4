package com.dorvarix.galnolio;

/**
 * Robolectric builds this in place of LockerApplication for every test: the app's singletons are
 * built anew first, so no test sees another's settings, database or lock window.
 */
public class TestLockerApplication extends LockerApplication {

    @Override
    public void onCreate() {
        FreshSingletons.reset();
        super.onCreate();
    }
}
