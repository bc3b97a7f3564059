/*
 * Checks Tools.log, which prints a dated line to the console, and Tools.logToFile, which appends
 * one dated line per call to the named file.
 */
package de.valteria.dionarap.controller.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Job 9: log. */
public class ToolsTest {

    /** A dated line: the date comes first, then " : " and the message. */
    private static void assertDated(String line, String message) {
        // Only the shape is checked: a digit first and the message after " : ".
        assertTrue(line, line.endsWith(" : " + message));
        assertTrue(line, Character.isDigit(line.charAt(0)));
    }

    @Test
    public void logWritesDatedLinesToConsoleAndAppendsToFile() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so later tests keep the real
        // console even if log throws.
        System.setOut(new PrintStream(console, true));
        try {
            Tools.log("Konsole");
        } finally {
            System.setOut(out);
        }
        assertDated(console.toString().trim(), "Konsole");

        // The temporary file starts empty, so exactly the two appended lines must be read back, in
        // order.
        File file = File.createTempFile("dionarap", ".log");
        file.deleteOnExit();
        Tools.logToFile(file.getPath(), "eins");
        Tools.logToFile(file.getPath(), "zwei");
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertDated(lines.get(0), "eins");
        assertDated(lines.get(1), "zwei");
    }
}
