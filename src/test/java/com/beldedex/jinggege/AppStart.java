package com.beldedex.jinggege;

import android.app.Activity;


import org.junit.Test;

/**
 * The start: `mvn -q test -Dtest=AppStart` starts the backend replacement and launches the app as a
 * phone would (MyApplication from the manifest, then OpenPageAy with its permissions granted), and
 * prints each screen reached: the first start through the intro, then the next start.
 */
public class AppStart extends JobBase {

    @Test
    public void start() {
        System.out.println("backend replacement: " + System.getProperty("jinggege.server"));
        Activity intro = launch();
        print("first start", intro);
        ((android.support.v4.view.ViewPager) intro.findViewById(R.id.vp_content)).setCurrentItem(2);
        click(intro, R.id.tv_complete);
        print("after the intro", next());
        print("next start", launch());
    }

    private static void print(String when, Activity a) {
        System.out.println("== " + when + ": " + a.getClass().getName());
        System.out.println("   shows: " + screen(a));
    }
}
