/*
 * Displays either a remote page or inline HTML under a title from the launching intent. initData
 * chooses by prefix: a value beginning with "http", which also matches "https", is loaded as a
 * URL; anything else is rendered as HTML markup.
 */
package com.valroto.jqm.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.jqm.R;

/**
 * Shows a web page, or an HTML text passed in place of the url (the login agreement).
 */
public class WebViewActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView web_view;

    @Override
    protected int getRootView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("extra_url");
        String title = getIntent().getStringExtra("extra_title");
        tv_title.setText(title);

        // JavaScript is enabled for both loading paths, including inline HTML.
        web_view.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an external browser.
        web_view.setWebViewClient(new WebViewClient());
        if (url.startsWith("http")) {
            web_view.loadUrl(url);
        } else {
            // With a null base URL the markup is shown as a standalone UTF-8 document, with no
            // base against which relative links can resolve.
            web_view.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
