// Stand-in for the base library's activity stack manager (com.nadia.totoro.app.NAppManager), written from its
// callers.
package com.nadia.totoro.app;

import android.app.Activity;

import java.util.Stack;

public class NAppManager {

    private static NAppManager instance;
    private final Stack<Activity> list = new Stack<>();

    private NAppManager() {
    }

    public static synchronized NAppManager getAppManager() {
        if (instance == null) {
            instance = new NAppManager();
        }
        return instance;
    }

    /** Every activity started on the base activity, oldest first. */
    public Stack<Activity> getList() {
        return list;
    }

    public void addActivity(Activity activity) {
        list.add(activity);
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }
}
