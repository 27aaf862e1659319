/*
 * Drives the MIDlet's first screen through Phone on a fresh launch before every test. After each
 * key it checks the selection index, the stored key text, the screens that keys open and close,
 * and that the MIDlet is replaced on exit.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    @Before
    public void start() throws Exception {
        // Phone.start returns only once a new MIDlet shows MenuCanvas, so each test begins on the
        // menu with nothing selected yet.
        Phone.start();
    }

    @Test
    public void startsOnTheMenuUnregistered() throws Exception {
        assertEquals("abc", Phone.field(Phone.midlet(), "licenseStatus"));
    }

    @Test
    public void upAndDownMoveAndWrapAround() throws Exception {
        Object menu = Phone.screen();
        // From index 0, -2 then '8' reach 2 and two more steps reach 0, and '2' from 0 lands on 3,
        // so these assertions hold only if both codes move one step and the index wraps over four
        // entries.
        Phone.press(-2, '8');
        assertEquals(2, Phone.field(menu, "selectedIndex"));
        Phone.press('8', -2);
        assertEquals(0, Phone.field(menu, "selectedIndex"));
        Phone.press('2');
        assertEquals(3, Phone.field(menu, "selectedIndex"));
        Phone.press(-1, -1, -1);
        assertEquals(0, Phone.field(menu, "selectedIndex"));
    }

    @Test
    public void keyOneShowsTheStoredKey() throws Exception {
        Phone.press('1');
        assertEquals("...", Phone.field(Phone.screen(), "devInfoStr"));
    }

    @Test
    public void helpOpensAndBackReturns() throws Exception {
        Phone.press('8', '5');
        assertEquals("HelpCanvas", Phone.screenName());
        Phone.press(-6);
        assertEquals("MenuCanvas", Phone.screenName());
    }

    @Test
    public void aboutShowsTheDeviceIdAndRegistersNoWrongKey() throws Exception {
        Phone.press(-2, -2, -6);
        Object about = Phone.screen();
        assertEquals("AA016000000000000", Phone.field(about, "status"));
        Phone.type("123#45*6");
        assertEquals("46", Phone.field(about, "ime_number"));
        // Sixteen more ones after "46" leave fifteen characters, so digits past that length are
        // dropped.
        Phone.type("1111111111111111");
        assertEquals("461111111111111", Phone.field(about, "ime_number"));
        Phone.press(-7);
        assertEquals("Register", Phone.field(about, "action"));
        Phone.press(-6);
        // Back on the menu, '1' must still show the same text as in keyOneShowsTheStoredKey, so
        // the number typed for Register was not stored.
        Phone.press('1');
        assertEquals("MenuCanvas", Phone.screenName());
        assertEquals("...", Phone.field(Phone.screen(), "devInfoStr"));
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Object exited = Phone.midlet();
        Phone.press(-1);
        // send rather than press, because the destroyed MIDlet's display runs no more serial calls
        // and press would time out waiting for them.
        Phone.send(-5);
        Phone.waitUntil(() -> Phone.midlet() != exited);
        Phone.start();
        Object softKeyed = Phone.midlet();
        Phone.send(-7);
        Phone.waitUntil(() -> Phone.midlet() != softKeyed);
    }
}
