package com.valsalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowWebView webView;
    private Menu menu;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        menu = ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu();
    }

    @Test
    public void startsWithToolbarPageAndMenu() {
        assertEquals("Tracker", activity.getSupportActionBar().getTitle());
        assertEquals("file:///android_asset/index.html", webView.getLastLoadedUrl());
        assertTrue(((WebView) activity.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
        assertTrue(webView.getJavascriptInterface("undoButton") instanceof MainActivity.UndoButtonUpdater);
        assertEquals(3, menu.size());
        MenuItem undo = menu.getItem(0);
        assertEquals(R.id.action_undo, undo.getItemId());
        assertTrue(((MenuItemImpl) undo).requiresActionButton());
        assertFalse(undo.isEnabled());
        assertEquals(R.id.action_help, menu.getItem(1).getItemId());
        assertEquals(R.id.action_about, menu.getItem(2).getItemId());
    }

    @Test
    public void pageTogglesUndoItemAndItRunsPageUndo() {
        MainActivity.UndoButtonUpdater bridge = (MainActivity.UndoButtonUpdater) webView.getJavascriptInterface("undoButton");
        MenuItem undo = menu.getItem(0);
        bridge.setVisible(true);
        assertTrue(undo.isEnabled() && undo.isVisible());
        menu.performIdentifierAction(R.id.action_undo, 0);
        assertEquals("undo()", webView.getLastEvaluatedJavascript());
        bridge.setVisible(false);
        assertFalse(undo.isEnabled() || undo.isVisible());
    }
}
