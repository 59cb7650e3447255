/*
 * Shows a page whose back button closes the activity and whose WebView loads one fixed remote page
 * with JavaScript enabled.
 */
package com.renmelix.voicetyping;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {


    WebView webPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Calling finish() closes this screen and returns to whichever activity started it.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        webPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webPrivacyPolicy.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A plain WebViewClient keeps links followed in the page inside this WebView rather than
        // handing them to an outside browser app.
        webPrivacyPolicy.setWebViewClient(new WebViewClient());
        webPrivacyPolicy.loadUrl("https://policy.example/?m=1");
    }
}
