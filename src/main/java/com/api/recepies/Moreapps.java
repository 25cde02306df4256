/*
 * Fragment that, when its view is created, inflates the moreapps layout and loads the page named
 * by the more_apps_url string into its WebView. It then hides the favourite and share items of the
 * shared option menu and shows the home item.
 */
package com.api.recepies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.api.recepies.Webservice.Accessibility;

/**
 * Shows the store's page of more apps in a WebView.
 */
public class Moreapps extends Fragment {
    WebView web;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moreapps, container, false);
        web = view.findViewById(R.id.webview);
        // Setting a WebViewClient keeps link loads inside this WebView; without one, Android would
        // hand them to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getString(R.string.more_apps_url));
        // As on the favourites screen, only the home item stays visible.
        if (Accessibility.optionmenu != null) {
            // Reached only after some screen has published Accessibility.optionmenu; AppTestBase
            // clears it before each test, and then this step is skipped.
            Accessibility.optionmenu.findItem(R.id.fev_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.share_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.home_id).setVisible(true);
        }
        return view;
    }
}
