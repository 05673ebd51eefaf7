/*
 * Drives a first launch end to end. It starts the shop server and builds the splash activity, then
 * acts on the current screen and builds whichever activity that screen started next. The splash
 * and guide screens each get one user step; the home screen is printed once its page has loaded,
 * and that ends the test. If a screen starts nothing, the loop ends with screen null.
 */
package com.obbero.seshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.login.GuideActivity;
import com.obbero.seshop.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import shopserver.ShopServer;

/**
 * Starts the app from its launcher in Robolectric against the shop server stand-in, as a first-time
 * user who agrees to the privacy policy and pages through the guide, and prints each screen
 * reached with its visible text. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        // The launcher intent is passed along so the splash screen gets the same action and
        // categories as a real launcher start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        while (screen != null) {
            Intent next;
            if (screen instanceof SplashActivity) {
                print(screen);
                WebView policy = screen.findViewById(R.id.MyWebView);
                System.out.println("  (the user agrees to the privacy policy)");
                // Calling the policy WebView's client with the agreed URL acts out the user's
                // consent; after this the loop expects the splash screen to have started the next
                // activity.
                shadowOf(policy).getWebViewClient().shouldOverrideUrlLoading(policy, "https://m.shop.example/agreed.html");
            } else if (screen instanceof GuideActivity) {
                print(screen);
                System.out.println("  (the user taps the last guide page)");
                screen.findViewById(10002).performClick();
            } else if (screen instanceof HomeActivity) {
                final ShadowWebView page = shadowOf((WebView) screen.findViewById(R.id.realtabcontent).findViewById(R.id.MyWebView));
                // Waits for the home page's HTML to arrive, then reports the page as finished so
                // views revealed on load are visible when printed.
                TestShop.await(() -> page.getLastLoadDataWithBaseURL() != null);
                page.getWebViewClient().onPageFinished(screen.findViewById(R.id.realtabcontent).findViewById(R.id.MyWebView), "");
                print(screen);
                return;
            }
            next = shadowOf(screen).getNextStartedActivity();
            // Builds the started activity from the class named in its intent, so only intents with
            // a component set can be followed.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and their whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            if (web.getLastLoadDataWithBaseURL() != null) {
                // Strips scripts, then tags, and collapses whitespace, so only the page's visible
                // text is printed.
                System.out.println("  [page] " + web.getLastLoadDataWithBaseURL().data.replaceAll("<script.*?</script>", "")
                        .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            } else if (web.getLastLoadedUrl() != null) {
                System.out.println("  [page] " + web.getLastLoadedUrl());
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
