/*
 * Stack of SDK activities kept by one instance for the whole process, made on the first
 * getAppManager call. Screens are pushed as they are added and removed by reference.
 * finishActivity closes the newest, and finishAllActivity closes all of them.
 */
package com.android.mk.game.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open SDK activities, newest on top.
 */
public class MKActivityManager {

	private static MKActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private MKActivityManager() {
	}

	public static MKActivityManager getAppManager() {
		if (instance == null) {
			instance = new MKActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Pushes onto the top, so this activity is the next one finishActivity closes.
		activityStack.add(activity);
	}

	/**
	 * Does nothing when the activity was already removed.
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes the newest activity and removes it at once, so a second call closes the next one.
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	public void finishAllActivity() {
		// Loops over a copy so the stack may change while activities finish, oldest first; clear
		// then empties it either way.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
