/*
 * Opens the privacy policy page at Const.PRIVACY_URL in a WebView, with the title in the user's
 * chosen language.
 */
package com.alvatia.vamos;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page inside the app.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_web_view);
        setTitle(R.string.privacy_title);
        WebView webView = (WebView) findViewById(R.id.privacy_webview);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Const.PRIVACY_URL);
    }
}
