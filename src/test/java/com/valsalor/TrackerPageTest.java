package com.valsalor;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric, as android-all on the class path breaks HtmlUnit's JavaScript engine elsewhere.
@RunWith(RobolectricTestRunner.class)
public class TrackerPageTest {
    private HtmlPage page;

    @Test
    public void tracksHeroesAndBreakPointAndUndoesNewestFirst() throws Exception {
        try (WebClient browser = new WebClient()) {
            page = browser.getPage(new File("src/main/assets/index.html").toURI().toURL());
            addHero("Captain");
            addHero(" ");
            addHero("Banner");
            ((HtmlElement) page.querySelector("#heroes button")).click();
            ((HtmlElement) page.querySelector("#heroes button")).click();
            assertEquals("Captain Might 0Will 0Fate 2\nBanner Might 1Will 0Fate 2", text("heroes"));
            set("size", "10");
            page.getElementById("setSize").click();
            for (int lost = 0; lost < 5; lost++) {
                page.getElementById("loseModel").click();
            }
            assertEquals("5 of 10 models lost: broken", text("army"));

            page = (HtmlPage) page.refresh();
            page.executeJavaScript("var calls = []; window.undoButton = {setVisible: function (v) { calls.push(v); }};");
            undo(1);
            assertEquals("4 of 10 models lost", text("army"));
            undo(5);
            assertEquals("0 of 0 models lost", text("army"));
            undo(1);
            assertEquals("Captain Might 1Will 0Fate 2\nBanner Might 1Will 0Fate 2", text("heroes"));
            undo(3);
            assertEquals("", text("heroes"));
            assertEquals("true,true,true,true,true,true,true,true,false", page.executeJavaScript("calls.join()").getJavaScriptResult());
        }
    }

    private void addHero(String name) throws Exception {
        set("name", name);
        set("Might", "1");
        set("Fate", "2");
        page.getElementById("addHero").click();
    }

    private void set(String id, String value) {
        ((HtmlInput) page.getElementById(id)).setValue(value);
    }

    private void undo(int times) {
        for (int i = 0; i < times; i++) {
            page.executeJavaScript("undo()");
        }
    }

    private String text(String id) {
        return page.getElementById(id).asNormalizedText();
    }
}
