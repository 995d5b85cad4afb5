/*
 * Shows a web page with a title bar: the intent supplies the title and the address, and the back
 * image closes the screen.
 */
package com.fenledor.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenledor.mobile.utils.ZwUtils;

/**
 * 网页：标题取自"title_text"，加载"url"
 */
public class ZwCommonWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name through ZwUtils.addRInfo, so
        // ZwBaseInfo.gContext must already be set.
        setContentView(ZwUtils.addRInfo("layout", "fenledor_activity_common_web"));
        TextView tvTitle = (TextView) findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        // A missing title_text extra gives null, which the TextView shows as empty; ConsentTest
        // opens the second agreement link this way.
        tvTitle.setText(getIntent().getStringExtra("title_text"));
        findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(ZwUtils.addRInfo("id", "fenledor_wv_content"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
