/*
 * Opens the search screen from the menu with -5 and drives it through multi-tap typing,
 * suggestions, editing keys, scrolling, saved words, the auto-search toggle, info pages and sleep.
 * Fields are read by reflection after Phone.press or Phone.type, which return only once the MIDlet
 * has handled the keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TimerTask;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The search screen's jobs, on the sample dictionary files; unregistered, on the 176x220 screen. */
public class SearchTest {

    private Object search;

    @Before
    public void openSearch() throws Exception {
        Phone.start();
        Phone.press(-5);
        assertEquals("DictionaryCanvas", Phone.screenName());
        search = Phone.screen();
        // idleSleepsAndAKeyWakes reads and runs the idle task directly, so setup waits until the
        // screen has scheduled it.
        Phone.waitUntil(() -> get("idleTask") != null);
    }

    private Object get(String name) throws Exception {
        return Phone.field(search, name);
    }

    private void assertShown(String word, String partOfSpeech, String meaning) throws Exception {
        assertEquals(word, get("word"));
        assertEquals(partOfSpeech, get("partOfSpeech"));
        assertEquals(meaning, get("meaning"));
    }

    @Test
    public void multiTapLooksUpEachWord() throws Exception {
        // Three taps on 2 give c, and '>' ends that letter so the next 2 starts a. The partial
        // "ca" shows a blank word until 8 completes "cat".
        Phone.type("222");
        assertEquals("c", get("inputText"));
        Phone.type(">2");
        assertShown("   ", "", "");
        Phone.type("8");
        assertShown("cat", "n. ", "sample: a small animal with soft fur, kept as a pet");
        Phone.type("1222>277733");
        assertEquals("n. v. [formal]", get("partOfSpeech"));
        // Each -7 drops one character, so "care" becomes "c", and the 9 that follows makes input
        // that matches nothing.
        Phone.press(-7, -7, -7);
        Phone.type("9");
        assertShown("", "", "");
        Phone.type("13666>4");
        assertEquals("dog", get("word"));
        assertTrue(((String) get("meaning")).startsWith("fuu m"));
    }

    @Test
    public void suggestionsShowMoveAndSelect() throws Exception {
        Phone.type("222>2777");
        assertEquals(true, get("showSuggestions"));
        // The list has nine slots, with the matches in slots 1 to 4 and empty strings around them.
        assertEquals(Arrays.asList("", "car", "card", "care", "careful", "", "", "", ""),
                Arrays.asList((String[]) get("suggestions")));
        Phone.type("*");
        assertEquals(false, get("showSuggestions"));
        Phone.type("*");
        assertEquals(true, get("showSuggestions"));
        Phone.press(-2);
        // The index starts on 1. Down from 4 wraps to 1 and up from 1 wraps to 4, so it cycles
        // only over the filled slots.
        assertEquals(2, get("suggestionIndex"));
        Phone.press(-2, -2, -2);
        assertEquals(1, get("suggestionIndex"));
        Phone.press(-1);
        assertEquals(4, get("suggestionIndex"));
        Phone.press(-5);
        assertEquals("careful", get("inputText"));
        assertEquals(false, get("showSuggestions"));
        assertEquals("adj. ", get("partOfSpeech"));
    }

    @Test
    public void deleteClearAndSpaceEditTheInput() throws Exception {
        Phone.type("222>28");
        Phone.press(-7);
        assertEquals("ca", get("inputText"));
        assertEquals("   ", get("word"));
        Phone.type("77");
        Phone.press(-7);
        Phone.type("777");
        assertEquals("car", get("word"));
        Phone.press(-8);
        assertEquals("   ", get("word"));
        Phone.type("#");
        assertEquals("ca ", get("inputText"));
        // '1' clears the whole input and the shown entry, where '#' above appended a space.
        Phone.type("1");
        assertEquals("", get("inputText"));
        assertShown("", "", "");
    }

    @Test
    public void longMeaningScrollsWithinItsBounds() throws Exception {
        Phone.type("222>277733>33388555");
        assertEquals("careful", get("word"));
        // The end only changes on a later paint, so the test waits for it to pass 180 before
        // scrolling.
        Phone.waitUntil(() -> textEnd() > 180);
        int scrollY = 90;
        // Each down step lowers scrollY from 90 by 15 and should lower the drawn end by the same
        // 15, until the end is at most 180.
        for (int i = 0; i < 40 && textEnd() > 180; i++) {
            int end = textEnd();
            Phone.press(-2);
            scrollY -= 15;
            assertEquals(scrollY, get("scrollY"));
            Phone.waitUntil(() -> textEnd() == end - 15);
        }
        // The end now lies above 165 and at most 180, so a further down must leave scrollY where
        // it is.
        assertTrue(textEnd() > 165);
        Phone.press(-2);
        assertEquals(scrollY, get("scrollY"));
        for (int i = 0; i < 40; i++) {
            Phone.press(-1);
        }
        // Forty up steps are more than the loop went down, so scrollY stops at its upper bound of
        // 90.
        assertEquals(90, get("scrollY"));
    }

    /** Where the meaning that the screen drew last ends. */
    private int textEnd() throws Exception {
        return (Integer) Phone.field(get("textRenderer"), "textHeight");
    }

    @Test
    public void zeroSavesTheWordAndLeftRecallsIt() throws Exception {
        // 0 after a complete word marks it saved, and -3 brings it back after '1' has cleared the
        // input.
        Phone.type("222>280");
        assertEquals(true, get("saved"));
        Phone.type("1");
        Phone.press(-3);
        assertShown("cat", "n. ", "sample: a small animal with soft fur, kept as a pet");
    }

    @Test
    public void autoSearchOffLooksUpOnlyOnSelectAndStar() throws Exception {
        // 0 on empty input turns dictionaryMode off, so typing looks nothing up until select or
        // '*'. "10" clears the input and turns the mode back on.
        Phone.type("0222>28");
        assertEquals(false, get("dictionaryMode"));
        assertEquals("", get("word"));
        Phone.press(-5);
        assertEquals("cat", get("word"));
        Phone.type("1222>2777");
        assertEquals("", get("word"));
        Phone.type("*");
        assertEquals("car", get("word"));
        assertEquals(true, get("showSuggestions"));
        Phone.type("10");
        assertEquals(true, get("dictionaryMode"));
    }

    @Test
    public void pagesOpenFromTheInfoFile() throws Exception {
        Phone.type("#");
        // '#' on empty input opens page 1 of 8, seven more reach 8 and one more wraps to 1. Each
        // later sequence starts with a '1' clear and opens a page set with its own count.
        assertShown("http://dictionary.example", "ReadMe Page 1/8", "sample ReadMe page 1");
        Phone.type("#######");
        assertEquals("ReadMe Page 8/8", get("partOfSpeech"));
        Phone.type("#");
        assertShown("http://dictionary.example", "ReadMe Page 1/8", "sample ReadMe page 1");
        Phone.type("1553#777#");
        assertShown(" ", "Registration Info: 1/7", "sample registration info page 1");
        Phone.type("1553#444#");
        assertShown(" ", "About : 1/10", "sample about page 1");
        Phone.type("1553#555#");
        assertShown(" ", "Registration Info: 1/4", "sample licence page 1");
        Phone.type("1555886>6667772>");
        assertShown(" ", "", "huqkd \u00c8,arelaIs");
    }

    @Test
    public void idleSleepsAndAKeyWakes() throws Exception {
        ((TimerTask) get("idleTask")).run();
        assertEquals(true, get("sleeping"));
        Phone.type("2");
        // The waking key is consumed: it ends sleep without typing a letter.
        assertEquals(false, get("sleeping"));
        assertEquals("", get("inputText"));
    }

    @Test
    public void pauseSleepsAndStartBuildsNoNewMenu() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        access.pauseApp();
        assertEquals(true, get("sleeping"));
        access.startApp();
        // press with no keys only waits on the display's serial queue, so startApp finishes before
        // the test checks that the same screen object is still current.
        Phone.press();
        assertSame(search, Phone.screen());
    }

    @Test
    public void leftSoftKeyReturnsToTheMenu() throws Exception {
        Phone.press(-6);
        assertEquals("MenuCanvas", Phone.screenName());
        // -6 goes back to the menu and clears the screen's running flag.
        assertFalse((Boolean) get("running"));
    }
}
