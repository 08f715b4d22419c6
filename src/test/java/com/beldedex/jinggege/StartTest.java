/*
 * Checks that the first launch shows the intro pager, that completing it opens the main screen
 * with its four tabs, and that a second launch goes straight to the main screen using state left
 * by the first run.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.beldedex.jinggege.ay.AppExplainAy;
import com.beldedex.jinggege.ay.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobBase {

    @Test
    public void firstStartShowsIntroThenMainWithFourTabsAndNextStartGoesStraightToMain() {
        Activity intro = launch();
        assertEquals(AppExplainAy.class, intro.getClass());
        ((ViewPager) intro.findViewById(R.id.vp_content)).setCurrentItem(2);
        click(intro, R.id.tv_complete);
        Activity main = next();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(screen(main).containsAll(java.util.Arrays.asList("首页", "发现", "消息", "我的")));
        assertEquals(MainActivity.class, launch().getClass());
    }
}
