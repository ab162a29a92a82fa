package com.sybedex.jhagent.utile;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 记录打开过的网页 Activity 的栈
 */
public class MyActivityManager {
    private static MyActivityManager instance;
    /**
     * Weak references, so a finished activity left on the stack can still be collected.
     */
    private Stack<WeakReference<Activity>> activityStack = new Stack<>();

    private MyActivityManager() {
    }

    /**
     * This is a lazy singleton with no locking.
     */
    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushOneActivity(Activity activity) {
        // Only a weak reference is kept, so get() on an entry returns null once its activity is
        // collected.
        activityStack.push(new WeakReference<>(activity));
    }
}
