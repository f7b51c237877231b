/*
 * Pins ZenmemexParse's reading of a server answer: jsonStatus gives the numeric responseCode, or 0
 * for text that is not JSON, empty text or JSON without the code; jsonErrorMessage gives
 * responseMessage, or a single space when it is missing or the text does not parse.
 */
package com.zenmemex.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The answer rules every screen checks: the numeric responseCode and its message. */
public class ZenmemexParseTest {

    @Test
    public void statusAndMessageOfGoodBrokenAndCodelessAnswers() {
        String good = "{\"responseCode\":200,\"responseMessage\":\"Login successful\",\"data\":{}}";
        assertEquals(200, ZenmemexParse.jsonStatus(good));
        assertEquals("Login successful", ZenmemexParse.jsonErrorMessage(good));

        String notJson = "<html>Bad gateway</html>";
        assertEquals(0, ZenmemexParse.jsonStatus(notJson));
        assertEquals(" ", ZenmemexParse.jsonErrorMessage(notJson));
        // An empty answer is read like a broken one.
        assertEquals(0, ZenmemexParse.jsonStatus(""));

        String codeless = "{\"responseMessage\":\"Invalid session\"}";
        assertEquals(0, ZenmemexParse.jsonStatus(codeless));
        assertEquals("Invalid session", ZenmemexParse.jsonErrorMessage(codeless));
        // A code without a message still yields the single space.
        assertEquals(" ", ZenmemexParse.jsonErrorMessage("{\"responseCode\":400}"));
    }
}
