package app.codec;

import android.util.Base64;

public class PayloadDecoder {
    // Decodes Base64 input and returns the part after the separator; returns the input unchanged if that fails.
    public static String decodePayload(String payload) {
        try {
            // Without the separator, index 1 throws and the input comes back unchanged; text after
            // a second separator is dropped.
            String encoded = new String(Base64.decode(payload, Base64.DEFAULT)).split("e\u00fa\u010d")[1];
            // Turns escaped quotes back into plain single quotes.
            return encoded.replace("\\'", "'");
        } catch (Exception e) {
            return payload;
        }
    }
}
