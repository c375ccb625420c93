/*
 * Shows one of several documents in an embedded Tencent X5 web view, chosen by the "dutytype"
 * intent extra: three bundled asset pages and one remote site. init wires the toolbar's back
 * button and then, in initData, applies web settings, loads the chosen page and installs clients.
 * The view client keeps any link the user follows inside this same web view. The activity finishes
 * on the back button, and onDestroy releases the web view.
 */
package com.veldalor.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.veldalor.R;
import com.veldalor.utils.LogUtil;
import com.veldalor.widget.EnjoyshopToolBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class UserDutyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.webView)
    WebView mWebView;


    @Override
    protected void init() {
        getIntent().getExtras();
        initToolBar();
        initData();
    }

    private void initData() {
        // Settings are applied before any loadUrl below, so the first page is already rendered
        // with them.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // Every branch starts at a 180 percent initial scale; only "userintroduction" lowers it
        // again, to 100.
        mWebView.setInitialScale(180);
        // Callers must pass a "dutytype" extra. A value other than the four below leaves the view
        // blank, with only the settings applied.
        String dutyType = getIntent().getStringExtra("dutytype");
        if (dutyType.equals("secret")) {
            // A wide viewport plus overview mode zooms the page out until its full width fits the
            // screen.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            mWebView.loadUrl("file:///android_asset/product/duty_secret.html");

        } else if(dutyType.equals("duty")){
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            mWebView.loadUrl("file:///android_asset/product/duty.html");

        }else if(dutyType.equals("userintroduction")){
            // With the wide viewport off and scale and text zoom at 100, the introduction page is
            // laid out at device width with no enlargement.
            webSettings.setUseWideViewPort(false);
            webSettings.setLoadWithOverviewMode(true);
            mWebView.setInitialScale(100);
            mWebView.getSettings().setTextZoom(100);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            mWebView.loadUrl("file:///android_asset/product/app_introduction.html");


        }else if(dutyType.equals("manager")){
            // The remote page keeps the shared settings above, with no viewport or overview
            // changes.
            mWebView.loadUrl("https://www.shop.example/mweb");
        }

        mWebView.setWebViewClient(new WebViewClient() {
            //This method gives application a chance to take control when a URL is about to be loaded in the current WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                //Load the given URL
                view.loadUrl(s);
                LogUtil.e("userdutyactivity", "shouldOverrideUrlLoading", true);
                // Returning true marks the URL as handled here, so it is neither loaded twice nor
                // passed to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                LogUtil.e("userdutyactivity", "onPageStarted", true);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtil.e("userdutyactivity", "onPageFinished", true);
                super.onPageFinished(webView, s);
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                webView.getProgress();
            }
        });
    }


    /**
     * Scrolls the web view to pixel position (x, yLocation), queued on the view to run 300 ms
     * later.
     */
    private void jumpTo(final int x, final int yLocation) {
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("userdutyactivity", "jumpTo", true);
                mWebView.scrollTo(x, yLocation);
            }
        }, 300);
    }

    private void initToolBar() {
        // The navigation button's clicks reach onClick, which finishes the activity.
        mToolBar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the toolbar's navigation button, which has no id of its own, calls here.
            default:
                finish();
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        // This layout must contain the toolbar and webView ids bound above.
        return R.layout.activity_userduty;
    }

    @Override
    protected void handlerMessage(Message msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips destroy when the web view was never bound.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }


}
