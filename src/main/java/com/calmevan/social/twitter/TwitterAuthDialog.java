/*
 * A dialog that hosts the Twitter sign-in page: a title bar with the Twitter icon sits above a
 * WebView that loads the given URL, and AuthWebViewClient handles page events and reports to the
 * stored callback. Its size comes from the screen's longer and shorter sides, scaled down on large
 * screens and then trimmed.
 */
package com.calmevan.social.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.huds.HudManager;

public final class TwitterAuthDialog extends Dialog {
    private static float[] LANDSCAPE_SIZE;
    private static float[] PORTRAIT_SIZE;
    private static FrameLayout.LayoutParams FILL_PARAMS;
    /**
     * This is created in onCreate; AuthWebViewClient shows it when a page starts and dismisses it
     * when the page finishes.
     */
    ProgressDialog loadingDialog;
    WebView webView;
    private LinearLayout container;
    TextView titleView;
    private String url;
    /**
     * It is package-visible so AuthWebViewClient can report the sign-in result.
     */
    TwitterCallback callback;

    static {
        TwitterAuthDialog.LANDSCAPE_SIZE = new float[]{460f, 260f};
        TwitterAuthDialog.PORTRAIT_SIZE = new float[]{280f, 420f};
        TwitterAuthDialog.FILL_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public TwitterAuthDialog(Context context, String url, TwitterCallback callback) {
        super(context);
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingDialog = new ProgressDialog(this.getContext());
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loadingDialog.setMessage("Loading...");
        this.container = new LinearLayout(this.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.twit_ico);
        this.titleView = new TextView(this.getContext());
        this.titleView.setText("Twitter");
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setBackgroundColor(-4466711);
        this.titleView.setPadding(6, 4, 4, 4);
        this.titleView.setCompoundDrawablePadding(6);
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        this.container.addView(this.titleView);
        this.webView = new WebView(this.getContext());
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(new AuthWebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url);
        this.webView.setLayoutParams(TwitterAuthDialog.FILL_PARAMS);
        this.container.addView(this.webView);
        this.getWindow().getWindowManager().getDefaultDisplay();
        this.getContext().getResources().getDisplayMetrics();
        // Width takes the longer side and height the shorter, so the dialog is laid out in
        // landscape whatever the orientation.
        float[] size = new float[]{HudManager.getLongerSide(), HudManager.getShorterSide()};
        float longest = Math.max(size[0], size[1]);
        // Shrink the dialog on large screens
        if(longest > 800f) {
            // Example: longest 1280 gives scale 1 - 480/120*0.1 = 0.6, so 1280x720 becomes
            // 768x432.
            // Beyond 1280 the scale stays at 0.6 so the dialog does not shrink further.
            float scale = Math.max(1f - (longest - 800f) / 120f * 0.1f, 0.6f);
            // Each side is cut to a whole number here. For a longest side of 960 the scale is 1 -
            // 160/120*0.1, about 0.867, so 960x540 becomes 832x468.
            size = new float[]{(int)(size[0] * scale), (int)(scale * size[1])};
        }

        // Width keeps 90% and height keeps 78% of the result. An 800x480 screen, which is not
        // scaled, gives a 720x374 dialog after the int casts below.
        size[0] = ((float)(size[0] * 0.9));

        size[1] = ((float)(size[1] * 0.78));

        this.addContentView(this.container, new FrameLayout.LayoutParams(((int)size[0]), ((int)size[1])));
    }
}
