// Stand-in for the VDM++ code generator's Java runtime (jp.vdmtools.VDM), written from its callers
// in trat1k: the checked exception that every generated member declares.
package jp.vdmtools.VDM;

public class CGException extends Exception {
  public CGException(String message) {
    super(message);
  }
}
