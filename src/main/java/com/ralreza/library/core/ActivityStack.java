package com.ralreza.library.core;

import android.app.Activity;

/**
 * Activities that register themselves, oldest first.
 */
public interface ActivityStack {

    /**
     * The activity pushed last is the top; popActivities and finishActivities count down from it.
     */
    void push(Activity activity);

    void remove(Activity activity);

    /**
     * Finishes the top {@code count} activities.
     */
    void popActivities(int count);

    /**
     * Finishes every activity above position {@code index} (0 = oldest); the one at index stays.
     */
    void finishActivities(int index);

    /**
     * Finishes all registered activities.
     */
    void exitApp();
}
