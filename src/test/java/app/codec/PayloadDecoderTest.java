/*
 * Checks decodePayload on Base64 input. Text that holds the separator yields only what follows it,
 * with the escaping backslash gone, and text without a separator comes back as the unchanged
 * encoded string.
 */
package app.codec;

import static org.junit.Assert.*;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadDecoderTest {
    @Test
    public void returnsPartAfterSeparatorElseInput() {
        String made = Base64.encodeToString("ab\u0065\u00fa\u010dit\\'s".getBytes(), 0);
        assertEquals("it's", PayloadDecoder.decodePayload(made));
        String plain = Base64.encodeToString("no separator".getBytes(), 0);
        assertEquals(plain, PayloadDecoder.decodePayload(plain));
    }
}
