/*
 * Resolves the launcher activity through the package manager, builds it with setup() so it is
 * created, started, resumed and visible, and walks its content view depth-first. Each shown view
 * prints one line: class name, resource entry name when it has an id, and quoted text for
 * TextViews; a hidden view is skipped together with its whole subtree.
 */
package com.telvivik.pubgwallpaperhd;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/* The start: prints the launcher screen's visible views. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast holds because the launch component names an Activity subclass.
        Class<Activity> type = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        print(Robolectric.buildActivity(type, launch).setup().get().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view.isShown()) {
            // Ids of 0 or below are views without an id, which have no entry name to look up.
            System.out.println(view.getClass().getSimpleName() + " " + (view.getId() > 0
                    ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
