import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts yamuna the way MicroEmulator's Headless host does and presses the phone's keys.
 * The MIDlet's classes come from the emulator's class loader, so their fields are read by reflection. */
final class Phone {

    static void start() throws Exception {
        MIDlet before = midlet();
        Headless.main(new String[] {"yamuna"});
        // Requiring a different MIDlet keeps a menu left over from an earlier test from passing
        // the wait.
        waitUntil(() -> midlet() != before && "MenuCanvas".equals(screenName()));
    }

    /** Waits up to ten seconds for the condition to hold. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 500 tries of 20 ms make the ten seconds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        // Checks once more, so a timeout fails the test instead of returning silently.
        assertTrue(condition.call());
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Object screen() {
        return display().getCurrent();
    }

    static String screenName() {
        Object screen = screen();
        return screen == null ? null : screen.getClass().getName();
    }

    /** Presses the keys and waits until the MIDlet has handled them and shown the screen they open. */
    static void press(int... keys) throws InterruptedException {
        send(keys);
        // The first round waits until the queued key events are handled. The second waits for work
        // those handlers queued, such as showing a new screen.
        for (int i = 0; i < 2; i++) {
            CountDownLatch handled = new CountDownLatch(1);
            display().getDisplay().callSerially(handled::countDown);
            assertTrue(handled.await(5, TimeUnit.SECONDS));
        }
    }

    /** Presses the keys without waiting: after the MIDlet is destroyed, its display handles nothing more. */
    static void send(int... keys) {
        DisplayAccess display = display();
        for (int key : keys) {
            display.keyPressed(key);
        }
    }

    /** Presses the keypad keys written as 0-9, * and #; '>' is right, which ends a multi-tap letter. */
    static void type(String keys) throws InterruptedException {
        int[] codes = new int[keys.length()];
        for (int i = 0; i < codes.length; i++) {
            // Every other character is passed on as its own char code, as for '0'-'9', '*' and
            // '#'.
            codes[i] = keys.charAt(i) == '>' ? -4 : keys.charAt(i);
        }
        press(codes);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        // The MIDlet's fields are private, so reflection must open them.
        field.setAccessible(true);
        return field.get(owner);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }
}
