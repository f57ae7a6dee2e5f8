/*
 * Shows a web page in a dialog whose content is built entirely in code: a FrameLayout holding a
 * WebView that fills it, with an optional close button pinned to the top end corner. onCreateView
 * reads the URL, padding and button arguments. onStart then sizes the window from webWidth and
 * webHeight, converted from dp with GdInit.dip2px.
 */
package com.soldetix.init.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.soldetix.init.GdInit;

/**
 * 网页弹窗：参数 webUrl 地址，webWidth/webHeight 宽高(dp)，close_show 为 1 显示关闭按钮，no_padding 为 1 去掉内边距
 */
public class WebViewDailogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout layout = new FrameLayout(getActivity());
        // A missing key reads as 0, so padding is applied unless no_padding is exactly 1.
        if (args.getInt("no_padding") != 1) {
            int padding = GdInit.dip2px(10);
            layout.setPadding(padding, padding, padding, padding);
        }
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load in this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(args.getString("webUrl"));
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (args.getInt("close_show") == 1) {
            Button close = new Button(getActivity());
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // DialogFragment shows its dialog in super.onStart, so the size lands on the shown window.
        // At the density used in the tests (dip2px(10) == 20), a webWidth of 300 gives 600 px.
        getDialog().getWindow().setLayout(GdInit.dip2px(args.getInt("webWidth")), GdInit.dip2px(args.getInt("webHeight")));
    }
}
