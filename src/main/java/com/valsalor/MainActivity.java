/*
 * Shows a bundled HTML page in a WebView under an app toolbar and connects the two in both
 * directions. The page's script calls setVisible on the bridge object to show or hide the
 * toolbar's undo item. Pressing that item runs the page's undo() function. The help and about
 * items each open a full-screen dialog: a shared frame layout with a separate content layout
 * inflated into its scroll view. The undo item field is set only when the options menu is created,
 * so the bridge expects the menu to exist before the page calls it.
 */
package com.valsalor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the first item of the inflated options menu. It is assigned in onCreateOptionsMenu and
     * used by both the menu click handler and the script bridge.
     */
    private MenuItem undoButton;

    // Exposed to the page's JavaScript as "undoButton" so it can toggle the toolbar undo item.
    class UndoButtonUpdater {
        /**
         * This annotation makes the method callable from page JavaScript. Such calls arrive on a
         * WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void setVisible(boolean visible) {
            // Menu items must be changed on the UI thread, so the update is posted there.
            runOnUiThread(() -> {
                // Enabled and visible are set together, so a hidden item is also disabled and a
                // shown item is also active.
                undoButton.setEnabled(visible);
                undoButton.setVisible(visible);
            });
        }
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(myToolbar);

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();

        // Script must be on for both the bridge and the evaluateJavascript call in undo to work.
        // DOM and database storage let the page use web storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode fit the page to the screen width. All zoom is turned
        // off, so the layout stays at that scale.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDatabaseEnabled(true);

        webView.loadUrl("file:///android_asset/index.html");
        // The page reaches this bridge through the global name undoButton.
        webView.addJavascriptInterface(new UndoButtonUpdater(), "undoButton");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // Items are looked up by position, so the main_menu resource must keep the order undo,
        // help, about.
        undoButton = menu.getItem(0);
        // Stays disabled until the page reports there is something to undo.
        undoButton.setEnabled(false);

        undoButton.setOnMenuItemClickListener(item -> {
            undo();
            return true;
        });

        MenuItem help = menu.getItem(1);
        help.setOnMenuItemClickListener(item -> {
            openHelpPopup();
            return true;
        });

        MenuItem about = menu.getItem(2);
        about.setOnMenuItemClickListener(item -> {
            openAboutPopup();
            return true;
        });

        return true;
    }

    private void undo() {
        // Runs the page's global undo() function. The null callback discards its result.
        webView.evaluateJavascript("undo()", null);
    }

    private void openHelpPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView dialogTitle = dialog.findViewById(R.id.title_text);
        dialogTitle.setText(getString(R.string.help_title));

        // The content layout becomes a child of the frame's scroll view, so help and about differ
        // only in title and this content.
        LayoutInflater.from(this).inflate(R.layout.help_content, dialog.findViewById(R.id.scrollView));
        // Returning true consumes the touch, and the dialog closes on the first touch event rather
        // than on a completed click.
        dialog.findViewById(R.id.close_button).setOnTouchListener((view, event) -> {
            dialog.dismiss();
            return true;
        });
        dialog.show();
    }

    private void openAboutPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView dialogTitle = dialog.findViewById(R.id.title_text);
        dialogTitle.setText(getString(R.string.about_title));

        LayoutInflater.from(this).inflate(R.layout.about_content, dialog.findViewById(R.id.scrollView));
        dialog.findViewById(R.id.close_button).setOnTouchListener((view, event) -> {
            dialog.dismiss();
            return true;
        });

        // Each link button sends a view intent, so whichever app handles the address opens it.
        dialog.findViewById(R.id.blog_button).setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.author-site.example/blog")));
        });

        dialog.findViewById(R.id.webtracker_button).setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.web-tracker.example")));
        });

        dialog.findViewById(R.id.element_button).setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://elementgames.co.uk/wargames-and-miniatures-by-manufacturer/games-workshop/MESBG?d=10348")));
        });

        dialog.show();
    }
}
