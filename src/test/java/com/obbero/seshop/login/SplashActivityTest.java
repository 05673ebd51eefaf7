/*
 * Checks where the splash and guide screens lead, based on the policy-agreement and first-start
 * flags kept by UserInfo. Each test builds the screen under Robolectric and reads the next started
 * activity; for the splash it also checks whether the screen finishes. Tests that model a later
 * start save the flags before building.
 */
package com.obbero.seshop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartShowsPolicyThenGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WebView web = splash.findViewById(R.id.MyWebView);
        // With no flags saved, the splash loads the privacy policy page in its web view.
        assertEquals("https://m.shop.example/shop/MobileUI/mine/firstPopPrivacyPolicy.html", shadowOf(web).getLastLoadedUrl());

        // Intercepting the agreed link stores the agreement, opens the guide and finishes the
        // splash.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/agreed.html"));
        assertTrue(UserInfo.getIsAgreePrivacyPolicy(splash));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartHandsExtrasToHome() {
        // Setting both flags beforehand skips the policy and guide. The goodsSN extra is passed on
        // to home.
        UserInfo.saveIsAgreePrivacyPolicy(RuntimeEnvironment.getApplication(), true);
        UserInfo.saveIsFirst(RuntimeEnvironment.getApplication(), false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("goodsSN", "G1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G1", next.getStringExtra("goodsSN"));
    }

    @Test
    public void exitOnlyFinishes() {
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("exit", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, exit).setup();
        // The exit extra makes the splash finish with nothing started.
        assertTrue(controller.get().isFinishing());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void guideEndsOnItsLastPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("pushUrl", "https://m.shop.example/a.htm");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, start).setup().get();
        // The button is found by the numeric id 10002 rather than an R.id. Clicking it starts home
        // with pushUrl, clears the first-start flag and sets the reward alert flag.
        guide.findViewById(10002).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.shop.example/a.htm", next.getStringExtra("pushUrl"));
        assertEquals(false, UserInfo.getIsFirst(guide));
        assertTrue(UserInfo.getIsShowRewardAlert(guide));
    }
}
