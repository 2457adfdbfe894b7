/*
 * Tests trat1k through its public operations and through reflection. The lights string reads the
 * four lights after a sequence of reqGreen, enter and leave calls. The set helper writes fields
 * directly to build states that break the invariant, then checks inv_trat1k and the error that
 * each operation raises. The last test replaces the sentinel with a recording subclass, so it can
 * check the operation number that each call passes when it enters and leaves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import jp.vdmtools.VDM.CGException;
import org.junit.Test;

public class trat1kTest {
  /** The lights as e0, e1, sig0, sig1, read through their getters. */
  private static String lights(trat1k trat) throws CGException {
    // The leading empty string makes + join the four values as text rather than add them, so the
    // result reads like "1010".
    return "" + trat.getEntry_e0() + trat.getEntry_e1() + trat.getSig_sig0() + trat.getSig_sig1();
  }

  /**
   * Writes a trat1k field by name, bypassing every operation and its checks; setAccessible allows
   * writes to fields that are not public.
   */
  private static void set(trat1k trat, String field, int value) throws Exception {
    Field f = trat1k.class.getDeclaredField(field);
    f.setAccessible(true);
    f.set(trat, value);
  }

  @Test
  public void lightsStartRedAndEachGetterReadsItsOwnLight() throws CGException {
    trat1k trat = new trat1k();
    // "0000" means every light starts red (0).
    assertEquals("0000", lights(trat));
    trat.reqGreen_e1();
    assertEquals("0100", lights(trat));
    trat.reqGreen_sig1();
    assertEquals("0101", lights(trat));
    trat = new trat1k();
    trat.reqGreen_e0();
    trat.reqGreen_sig0();
    assertEquals("1010", lights(trat));
  }

  @Test
  public void greenIsRefusedWhileTheLightOrItsConflictingLightIsGreen() throws CGException {
    trat1k trat = new trat1k();
    assertTrue(trat.reqGreen_e0());
    assertTrue(trat.reqGreen_e1());
    // Once e0 and e1 are green, a second request for the same light is refused, and so is a
    // request for a conflicting light; the final "1100" shows that refusals change nothing.
    assertFalse(trat.reqGreen_e0());
    assertFalse(trat.reqGreen_sig1());
    assertFalse(trat.reqGreen_sig0());
    assertFalse(trat.reqGreen_e1());
    assertEquals("1100", lights(trat));

    trat = new trat1k();
    assertTrue(trat.reqGreen_sig0());
    assertTrue(trat.reqGreen_sig1());
    assertFalse(trat.reqGreen_e0());
    assertFalse(trat.reqGreen_e1());
    assertFalse(trat.reqGreen_sig1());
    assertFalse(trat.reqGreen_sig0());
    assertEquals("0011", lights(trat));
  }

  @Test
  public void enteringTurnsBothLightsOfItsSectionRedAndBlocksThem() throws CGException {
    trat1k trat = new trat1k();
    trat.reqGreen_e0();
    trat.reqGreen_sig0();
    // Entering e0_sig1 turns e0 red: "1010" becomes "0010".
    trat.enterNI_e0_sig1();
    assertEquals("0010", lights(trat));
    trat.enterIN_sig0_e1();
    assertEquals("0000", lights(trat));
    // With both sections entered, every request is refused while the lights stay red.
    assertFalse(trat.reqGreen_e0());
    assertFalse(trat.reqGreen_sig1());
    assertFalse(trat.reqGreen_e1());
    assertFalse(trat.reqGreen_sig0());
    assertEquals("0000", lights(trat));

    trat = new trat1k();
    trat.reqGreen_sig1();
    trat.reqGreen_e1();
    trat.enterIN_sig1_e0();
    assertEquals("0100", lights(trat));
    trat.enterNI_e1_sig0();
    assertEquals("0000", lights(trat));
    assertFalse(trat.reqGreen_sig1());
    assertFalse(trat.reqGreen_e1());
  }

  @Test
  public void eitherLeaveOfASectionFreesItForBothLights() throws CGException {
    trat1k trat = new trat1k();
    trat.enterNI_e0_sig1();
    trat.enterNI_e1_sig0();
    trat.leaveIN_sig1_e0();
    trat.leaveIN_sig0_e1();
    assertTrue(trat.reqGreen_e0());
    assertTrue(trat.reqGreen_e1());

    trat = new trat1k();
    trat.enterIN_sig1_e0();
    trat.enterIN_sig0_e1();
    trat.leaveNI_e0_sig1();
    // sig0 is still refused here because the section entered by enterIN_sig0_e1 stays occupied
    // until leaveNI_e1_sig0.
    assertFalse(trat.reqGreen_sig0());
    trat.leaveNI_e1_sig0();
    assertTrue(trat.reqGreen_sig1());
    assertTrue(trat.reqGreen_sig0());
  }

  @Test
  public void everyUnsafeStateBreaksTheInvariant() throws Exception {
    // Each pair is a light and something that conflicts with it: the opposing light, or the
    // section field that the light guards. The first member alone keeps the invariant, and adding
    // the second breaks it.
    String[][] unsafe = {
      {"e0", "sig1"}, {"e1", "sig0"},
      {"e0", "e0_sig1"}, {"sig1", "e0_sig1"}, {"e1", "sig0_e1"}, {"sig0", "sig0_e1"},
    };
    for (String[] state : unsafe) {
      trat1k trat = new trat1k();
      set(trat, state[0], 1);
      assertTrue(trat.inv_trat1k());
      set(trat, state[1], 1);
      assertFalse(String.join("+", state), trat.inv_trat1k());
    }
  }

  @Test
  public void everyOperationRaisesWhenTheInvariantFails() throws Exception {
    // With two conflicting lights green, each listed operation leaves them so, and must raise.
    String[][] cases = {
      {"e1", "sig0", "reqGreen_e0", "reqGreen_sig1", "enterNI_e0_sig1", "enterIN_sig1_e0",
        "leaveNI_e0_sig1", "leaveIN_sig1_e0", "leaveNI_e1_sig0", "leaveIN_sig0_e1"},
      {"e0", "sig1", "reqGreen_e1", "reqGreen_sig0", "enterNI_e1_sig0", "enterIN_sig0_e1"},
    };
    for (String[] c : cases) {
      // Index 2 skips the two field names at the head of each row.
      for (int i = 2; i < c.length; i++) {
        trat1k trat = new trat1k();
        set(trat, c[0], 1);
        set(trat, c[1], 1);
        try {
          // invoke wraps the operation's exception in InvocationTargetException, so the test
          // checks the message of the cause. fail throws an AssertionError, which this catch does
          // not take.
          trat1k.class.getMethod(c[i]).invoke(trat);
          fail(c[i] + " passed");
        }
        catch (InvocationTargetException e) {
          assertEquals("Instance invariant failure in trat1k", e.getCause().getMessage());
        }
      }
    }
  }

  @Test
  public void everyOperationEntersAndLeavesTheSentinelWithItsOwnNumber() throws Exception {
    trat1k trat = new trat1k();
    List<Integer> entered = new ArrayList<>();
    List<Integer> left = new ArrayList<>();
    // Each override records fnr and then calls super, so the sentinel still waits and counts as
    // before; trat.new is needed because trat1kSentinel is an inner class.
    trat.sentinel = trat.new trat1kSentinel(trat) {
      @Override
      public void entering(int fnr) throws CGException {
        entered.add(fnr);
        super.entering(fnr);
      }

      @Override
      public void leaving(int fnr) {
        left.add(fnr);
        super.leaving(fnr);
      }
    };
    int operations = 0;
    for (Method m : trat1k.class.getDeclaredMethods()) {
      if (!Modifier.isPublic(m.getModifiers()) || !m.getName().matches("(get|req|enter|leave).*")) {
        continue;
      }
      // The sentinel holds a public int field named after each operation, which gives that
      // operation's number.
      int own = trat1k.trat1kSentinel.class.getField(m.getName()).getInt(trat.sentinel);
      entered.clear();
      left.clear();
      m.invoke(trat);
      assertEquals(m.getName(), List.of(own), entered);
      assertEquals(m.getName(), List.of(own), left);
      operations++;
    }
    // 16 is four getters, four reqGreen, four enter and four leave operations.
    assertEquals(16, operations);
  }
}
