/*
 * Exercises MainActivity under Robolectric and the page it loads under HtmlUnit. The setup builds
 * the activity, drains the main looper, and keeps the WebView shadow and toolbar menu that the
 * Android tests read. The page test drives index.html directly, then replaces the Android bridge
 * with a JavaScript stub that records each visibility call. The private helpers fire menu items,
 * dispatch raw touch gestures, and read or set page elements by id.
 */
package com.valsalor;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

// The page test runs here too: outside Robolectric, android-all breaks HtmlUnit's JavaScript.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    /**
     * The shadow records the last loaded URL, the last evaluated script and the registered
     * JavaScript interfaces, which the assertions read.
     */
    private ShadowWebView webView;
    private Menu menu;
    /**
     * Only the HtmlUnit test assigns this, so the helpers below work only inside that test.
     */
    private HtmlPage page;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks still queued on the main looper so that setup-time work has finished before
        // the views are queried.
        shadowOf(Looper.getMainLooper()).idle();
        webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        menu = ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu();
    }

    @Test
    public void startsWithToolbarPageAndMenu() {
        assertEquals("Tracker", activity.getSupportActionBar().getTitle());
        assertEquals("file:///android_asset/index.html", webView.getLastLoadedUrl());
        assertTrue(((WebView) activity.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
        // The page script reaches the activity through the object registered under this name.
        assertTrue(webView.getJavascriptInterface("undoButton") instanceof MainActivity.UndoButtonUpdater);
        int[] items = {R.id.action_undo, R.id.action_help, R.id.action_about};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getItem(i).getItemId());
        }
        // Undo must always show as a toolbar button, and it starts disabled until the page reports
        // something to undo.
        assertTrue(((MenuItemImpl) menu.getItem(0)).requiresActionButton());
        assertFalse(menu.getItem(0).isEnabled());
    }

    @Test
    public void pageTogglesUndoItemAndItRunsPageUndo() {
        MainActivity.UndoButtonUpdater bridge = (MainActivity.UndoButtonUpdater) webView.getJavascriptInterface("undoButton");
        MenuItem undo = menu.getItem(0);
        // The call comes straight from Java here, as the page would make it through the bridge.
        bridge.setVisible(true);
        assertTrue(undo.isEnabled() && undo.isVisible());
        menu.performIdentifierAction(R.id.action_undo, 0);
        // Choosing the undo item runs the page's undo() function rather than keeping any history
        // in Java.
        assertEquals("undo()", webView.getLastEvaluatedJavascript());
        bridge.setVisible(false);
        assertFalse(undo.isEnabled() || undo.isVisible());
    }

    @Test
    public void helpFillsTheWindowAndCloseDismissesIt() {
        Dialog dialog = open(R.id.action_help, R.string.help_title);
        assertEquals(MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(MATCH_PARENT, dialog.getWindow().getAttributes().height);
        // The scroll view's single child holds the help TextViews in display order, subtitle then
        // body for each topic.
        ViewGroup help = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.scrollView)).getChildAt(0);
        int[] texts = {R.string.help_subtitle_addding_heroes, R.string.help_text_adding_heroes,
                R.string.help_subtitle_tracking_break_point, R.string.help_text_break_point,
                R.string.help_subtitle_undo, R.string.help_text_undo};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(activity.getString(texts[i]), ((TextView) help.getChildAt(i)).getText().toString());
        }
        touch(dialog, R.id.close_button);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutButtonsOpenTheirAddresses() {
        Dialog dialog = open(R.id.action_about, R.string.about_title);
        int[] buttons = {R.id.blog_button, R.id.webtracker_button, R.id.element_button};
        // Each address lines up by index with the button in the array above.
        String[] addresses = {"https://www.author-site.example/blog", "http://www.web-tracker.example",
                "https://elementgames.co.uk/wargames-and-miniatures-by-manufacturer/games-workshop/MESBG?d=10348"};
        for (int i = 0; i < buttons.length; i++) {
            touch(dialog, buttons[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
        // The three buttons must start exactly three activities, with nothing left over.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tracksHeroesAndBreakPointKeepsThemOnReloadAndUndoesNewestFirst() throws Exception {
        try (WebClient browser = new WebClient()) {
            page = browser.getPage(new File("src/main/assets/index.html").toURI().toURL());
            set("Might", "1");
            set("Fate", "2");
            // Three names are entered, but only two heroes appear below, so a blank name adds
            // nothing.
            for (String name : new String[] {"Captain", " ", "Banner"}) {
                set("name", name);
                click("addHero");
            }
            ((HtmlElement) page.querySelector("#heroes button")).click();
            ((HtmlElement) page.querySelector("#heroes button")).click();
            // asNormalizedText puts each hero on its own line, which gives the newline between
            // them.
            assertEquals("Captain Might 0Will 0Fate 2\nBanner Might 1Will 0Fate 2", text("heroes"));
            set("size", "10");
            click("setSize");
            for (int lost = 0; lost < 5; lost++) {
                click("loseModel");
            }
            assertEquals("5 of 10 models lost: broken", text("army"));

            // After the reload the heroes, army and undo history are still there, so the page
            // restores its state when it loads.
            page = (HtmlPage) page.refresh();
            // HtmlUnit has no Android bridge, so a stub object takes its place and records each
            // value the page passes to setVisible.
            page.executeJavaScript("var calls = []; window.undoButton = {setVisible: function (v) { calls.push(v); }};");
            undo(1);
            assertEquals("4 of 10 models lost", text("army"));
            // One undo reverts the fifth lost model, four more revert the others, and the fifth
            // reverts the size, leaving 0 of 0.
            undo(5);
            assertEquals("0 of 0 models lost", text("army"));
            // A single undo restores Might 1 even though the button was clicked twice, so those
            // clicks left only one undo step.
            undo(1);
            assertEquals("Captain Might 1Will 0Fate 2\nBanner Might 1Will 0Fate 2", text("heroes"));
            undo(3);
            assertEquals("", text("heroes"));
            // The final call reports false because the page hides undo once its history is empty.
            assertEquals("true,true,true,true,true,true,true,true,false", page.executeJavaScript("calls.join()").getJavaScriptResult());
        }
    }

    private Dialog open(int item, int title) {
        // Dispatches the item as if chosen from the toolbar, which should show a dialog whose
        // title text matches the given string.
        menu.performIdentifierAction(item, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        return dialog;
    }

    private static void touch(Dialog dialog, int view) {
        // A click is only recognised on the up event of a full down, move, up sequence sent to the
        // view.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            dialog.findViewById(view).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // The view posts its click to the main looper, so the looper must be drained before the
        // dialog's state or started activities are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void set(String id, String value) {
        ((HtmlInput) page.getElementById(id)).setValue(value);
    }

    private void click(String id) throws Exception {
        page.getElementById(id).click();
    }

    private void undo(int times) {
        for (int i = 0; i < times; i++) {
            // Each call reverts one recorded step, the same thing the toolbar's undo item triggers
            // on the device.
            page.executeJavaScript("undo()");
        }
    }

    private String text(String id) {
        return page.getElementById(id).asNormalizedText();
    }
}
