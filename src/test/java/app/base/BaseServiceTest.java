/*
 * Checks that BaseService logs info and errors under its runtime class name, with the error entry
 * carrying the very exception passed in.
 */
package app.base;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {
    /**
     * A concrete nested subclass gives Robolectric a class it can build; its name, and so the log
     * tag, is app.base.BaseServiceTest$S.
     */
    public static class S extends BaseService {}

    @Test
    public void logsUnderClassName() {
        S s = Robolectric.buildService(S.class).create().get();
        Exception e = new Exception();
        s.log("i");
        s.logError("e", e);
        var l = ShadowLog.getLogsForTag(S.class.getName());
        assertEquals("i", l.get(0).msg);
        assertEquals(android.util.Log.ERROR, l.get(1).type);
        assertSame(e, l.get(1).throwable);
    }
}
