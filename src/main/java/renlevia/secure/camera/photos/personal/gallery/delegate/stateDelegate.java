package renlevia.secure.camera.photos.personal.gallery.delegate;

/**
 * Process-wide record of the screen that last recorded itself, by simple class name. A screen that
 * finds its own name on resume is coming back from the background.
 */
public class stateDelegate {

    private String state;

    public static stateDelegate get() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final stateDelegate INSTANCE = new stateDelegate();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
