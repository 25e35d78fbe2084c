package app.web.browser;

/**
 * State shared by the web view's clients.
 */
public class AppState {
    /** The page reported the portrait video source (JsBridge.getSource). */
    public static boolean featureEnabled = false;
    /** A fullscreen video has been shown. */
    public static boolean isRunning = false;
    /** Event code sent when a fullscreen video starts. */
    public static int thirdRequestCode = 3;
}
