package com.ralreza.library.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ActivityStack} kept in a list; used on the main thread.
 */
public class ActivityStackImpl implements ActivityStack {

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void push(Activity activity) {
        // Removing first keeps each activity listed once and moves a re-pushed one to the top.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void popActivities(int count) {
        // With 5 activities, count 2 gives index 2 and finishes positions 4 and 3. A count of size
        // or more finishes all.
        finishActivities(activities.size() - 1 - count);
    }

    @Override
    public void finishActivities(int index) {
        // Going from the top down means a removal never shifts the entries still to visit.
        for (int i = activities.size() - 1; i > index && i >= 0; i--) {
            activities.remove(i).finish();
        }
    }

    @Override
    public void exitApp() {
        finishActivities(-1);
    }
}
