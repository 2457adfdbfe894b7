// Stand-in for the VDM++ code generator's Java runtime (jp.vdmtools.VDM), written from its callers
// in trat1k: the permission check that a Sentinel asks before operation fnr runs.
package jp.vdmtools.VDM;

public interface EvaluatePP {
  Boolean evaluatePP(int fnr) throws CGException;
}
