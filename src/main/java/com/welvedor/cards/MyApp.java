/*
 * Keeps the application context in a static field, set once in onCreate, and returns it from
 * getContext; the value is null until the Application's onCreate has run.
 */
package com.welvedor.cards;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for CARDSLib and the ad networks, which have no activity at
 * hand.
 */
public class MyApp extends Application {
    private static Context m_context;

    @Override
    public void onCreate() {
        super.onCreate();
        m_context = getApplicationContext();
    }

    public static Context getContext() {
        return m_context;
    }
}
