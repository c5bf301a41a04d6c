// Stand-in for Firebase's init provider: like the real one, it is created with the app and keeps
// the application context, which FirebaseRemoteConfig.getInstance() (no Context argument) needs.
// Robolectric does not create manifest providers by default, so then the running app is asked.
package com.google.firebase.provider;

import android.app.ActivityThread;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext != null ? appContext : ActivityThread.currentApplication();
    }

    @Override
    public boolean onCreate() {
        // The context is stored in a static field, so it outlives the provider, and the last
        // provider created wins.
        appContext = getContext().getApplicationContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
