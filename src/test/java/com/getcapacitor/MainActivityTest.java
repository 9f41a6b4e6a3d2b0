/*
 * Robolectric tests that boot MainActivity with a Capacitor bridge, check that the InvoicePrint
 * plugin is registered, and send a print call through the JavaScript bridge. The start helper
 * builds and sets up the activity, and print reuses it. print posts the call, then drains the
 * loopers so it can read the callback script the web view evaluated.
 */
package com.getcapacitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.calvovio.mobihisab.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

// In Capacitor's package to reach BridgeActivity.config.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The WebView package, printing feature and config all have to be set before
     * controller.setup(), because setup creates the activity's bridge and plugins.
     */
    private ShadowWebView start(boolean printing) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "130";
        ShadowWebView.setCurrentWebViewPackage(webView);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, printing);
        // Replaces the activity's config with one that turns off service worker request
        // resolution.
        activity.config = new CapConfig.Builder(activity).setResolveServiceWorkerRequests(false).create();
        controller.setup();
        assertNotNull(activity.getBridge().getPlugin("InvoicePrint"));
        return shadowOf(activity.getBridge().getWebView());
    }

    private String print(boolean printing) {
        ShadowWebView webView = start(printing);
        ((MessageHandler) webView.getJavascriptInterface("androidBridge"))
                .postMessage("{'callbackId':'7','pluginId':'InvoicePrint','methodName':'print','options':{}}");
        // Idles every looper and then the main looper, so that posted plugin work and the
        // resulting callback JavaScript have run before the last evaluated script is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        ShadowLooper.idleMainLooper();
        return webView.getLastEvaluatedJavascript();
    }

    @Test
    public void starts() {
        assertEquals("https://localhost", start(false).getLastLoadedUrl());
    }

    @Test
    public void printResolves() {
        assertTrue(print(false).contains("\"success\":true"));
    }

    @Test
    public void printRejectsWithoutPrintService() {
        assertTrue(print(true).contains("\"message\":\"Print unavailable\""));
    }
}
