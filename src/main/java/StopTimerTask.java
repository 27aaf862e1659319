/*
 * A timer task that marks its dictionary screen as sleeping and cancels that screen's idle timer.
 */
import java.util.TimerTask;

final class StopTimerTask extends TimerTask {
    private final DictionaryCanvas owner;
    
    StopTimerTask(DictionaryCanvas canvas) {
        owner = canvas;
    }
    
    public final void run() {
        owner.sleeping = true;
        owner.idleTimer.cancel();
    }
}
