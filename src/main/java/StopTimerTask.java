import java.util.TimerTask;

final class StopTimerTask extends TimerTask {
    private final DictionaryCanvas owner;
    
    StopTimerTask(DictionaryCanvas aThis) {
        owner = aThis;
    }
    
    public final void run() {
        owner.sleeping = true;
        owner.idleTimer.cancel();
    }
}
