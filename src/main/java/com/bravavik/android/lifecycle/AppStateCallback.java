/*
 * MyApplication implements this to flip its background flag and post to VisibleChangeLiveData.
 */
package com.bravavik.android.lifecycle;

/** Told when the whole app goes to the background and comes back. */
public interface AppStateCallback {
    void onBackground();

    void onForeground();
}
