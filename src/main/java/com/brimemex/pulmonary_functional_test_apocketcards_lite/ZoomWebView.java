/*
 * Activity that loads the one URL given in its "html_page" extra into a web view with zoom support
 * and built-in zoom controls turned on.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows the TOC page named by the extra "html_page" in a web view that can be zoomed.
 */
public class ZoomWebView extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom);
		webView = (WebView) findViewById(R.id.webviewTocZoom);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// The settings are applied before the load. The caller must set the extra; the tests pass
		// asset page URLs of the table of contents.
		webView.loadUrl(getIntent().getStringExtra("html_page"));
	}
}
