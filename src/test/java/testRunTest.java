/*
 * Runs testRun.main with System.out swapped for an in-memory buffer, restores the real stream in
 * finally even if main throws, and compares the whole captured text with the expected scenario
 * trace.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class testRunTest {
  @Test
  public void mainRunsTheWholeScenario() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream saved = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      testRun.main(new String[0]);
    }
    finally {
      System.setOut(saved);
    }
    // The trailing empty string makes join end the text with a separator, so the last printed line
    // must end with one too.
    String expected = String.join(System.lineSeparator(), "Module initiated.", "reqGreen_e0.",
        "enterNI_e0_sig1.", "reqGreen_e1.", "enterNI_e1_sig0.", "reqGreen_sig0.", "reqGreen_sig1.",
        "reqGreen_e0.", "enterNI_e0_sig1.", "reqGreen_sig0.", "enterIN_sig0_e1.", "leaveNI_e0_sig1.", "");
    assertEquals(expected, out.toString());
  }
}
