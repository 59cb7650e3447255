/*
 * Builds WebActivity through its lifecycle and checks that it loads the privacy policy page in its
 * WebView, with JavaScript on and the plain WebViewClient, which keeps link navigation inside the
 * view. It also checks that the back arrow finishes the activity.
 */
package com.renmelix.voicetyping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsThePrivacyPolicyInsideTheAppAndBackFinishes() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://policy.example/?m=1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The exact-class check rules out a subclass; with the plain WebViewClient, pages load in
        // the WebView rather than an external browser.
        assertEquals(WebViewClient.class, shadowOf(webView).getWebViewClient().getClass());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
