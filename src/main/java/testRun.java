/**
 * Drives one trat1k instance through a fixed sequence of requests, section entries and exits,
 * printing each name after its call. Results are discarded, and any exception ends the run with
 * one printed line.
 */
public class testRun{
  public static  void main(String[] vdm_args){
    try{
      trat1k trat = new trat1k(); System.out.println("Module initiated.");

      trat.reqGreen_e0(); System.out.println("reqGreen_e0.");
      trat.enterNI_e0_sig1(); System.out.println("enterNI_e0_sig1.");
      trat.reqGreen_e1(); System.out.println("reqGreen_e1.");
      trat.enterNI_e1_sig0(); System.out.println("enterNI_e1_sig0.");
      // Refused: sig0_e1 is 1 after enterNI_e1_sig0, and reqGreen_sig0 grants only when it is 0.
      trat.reqGreen_sig0(); System.out.println("reqGreen_sig0.");
      trat.reqGreen_sig1(); System.out.println("reqGreen_sig1.");
      trat.reqGreen_e0(); System.out.println("reqGreen_e0.");
      trat.enterNI_e0_sig1(); System.out.println("enterNI_e0_sig1.");
      trat.reqGreen_sig0(); System.out.println("reqGreen_sig0.");
      trat.enterIN_sig0_e1(); System.out.println("enterIN_sig0_e1.");
      trat.leaveNI_e0_sig1(); System.out.println("leaveNI_e0_sig1.");


    }
    catch (Exception e) { System.out.println("exception " + e);};
  }
}
