/*
 * Posts events on EventBus's default instance, so only subscribers registered there receive them.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends events to the subscribers of the app's event bus.
 */
public class BusUtils {

    public static void sendEvent(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
