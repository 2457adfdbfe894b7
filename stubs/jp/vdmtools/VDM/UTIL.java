// Stand-in for the VDM++ code generator's Java runtime (jp.vdmtools.VDM), written from its callers
// in trat1k: run-time errors and value conversions of the generated code.
package jp.vdmtools.VDM;

public class UTIL {
  // Raises the run-time error of the generated code, such as a failed invariant.
  public static void RunTime(String message) throws CGException {
    throw new CGException(message);
  }

  // Values are copied on assignment; a Number is immutable, so it is its own copy.
  public static Object clone(Object value) {
    return value;
  }

  public static Integer NumberToInt(Object value) {
    return Integer.valueOf(((Number) value).intValue());
  }
}
