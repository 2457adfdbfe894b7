/*
 * Models four lights (e0, e1, sig0, sig1) and two sections (e0_sig1, sig0_e1) as 0/1 integers,
 * each section shared by one entry and one signal. The reqGreen operations set a light to 1 only
 * when it, its conflicting light and their section are all 0. The enter operations set a section
 * to 1 and both its lights to 0, and the leave operations set it back to 0. Each mutating
 * operation then rechecks inv_trat1k and reports a failure through UTIL.RunTime, and every public
 * method brackets its body with sentinel.entering and leaving under its own function number.
 */
import jp.vdmtools.VDM.CGException;
import jp.vdmtools.VDM.EvaluatePP;
import jp.vdmtools.VDM.Sentinel;
import jp.vdmtools.VDM.UTIL;

/**
 * Implements EvaluatePP so the sentinel built in setSentinel can be given this instance.
 */
public class trat1k implements EvaluatePP {
  /**
   * All six state values stay null until vdm_init_trat1k sets them to 0; an intValue call on any
   * of them before that would throw NullPointerException.
   */
  private volatile Number e0 = null;
  private volatile Number e1 = null;
  private volatile Number sig0 = null;
  private volatile Number sig1 = null;
  private volatile Number e0_sig1 = null;
  private volatile Number sig0_e1 = null;
  /**
   * Each method reads this field once on entry and again in its finally block.
   */
  volatile Sentinel sentinel;

  /**
   * Numbers the public functions 0 to 15; the literals passed to entering and leaving below must
   * match these, and nr_functions gives init the table size.
   */
  class trat1kSentinel extends  Sentinel {
    public final int getEntry_e0 = 0;
    public final int getEntry_e1 = 1;
    public final int getSig_sig0 = 2;
    public final int getSig_sig1 = 3;
    public final int reqGreen_e0 = 4;
    public final int reqGreen_e1 = 5;
    public final int reqGreen_sig0 = 6;
    public final int reqGreen_sig1 = 7;
    public final int enterIN_sig0_e1 = 8;
    public final int enterIN_sig1_e0 = 9;
    public final int enterNI_e0_sig1 = 10;
    public final int enterNI_e1_sig0 = 11;
    public final int leaveIN_sig0_e1 = 12;
    public final int leaveIN_sig1_e0 = 13;
    public final int leaveNI_e0_sig1 = 14;
    public final int leaveNI_e1_sig0 = 15;
    public final int nr_functions = 16;

    public trat1kSentinel() throws CGException {
    }

    public trat1kSentinel(EvaluatePP instance) throws CGException {
      init(nr_functions, instance);
    }
  }

  /**
   * Returns TRUE for every function number fnr, whatever the current state.
   */
  public Boolean evaluatePP (int fnr) throws CGException {
    return Boolean.TRUE;
  }

  /**
   * If building the sentinel throws, only the message is printed and the field keeps its old
   * value, null on first construction, so later entering calls would throw NullPointerException.
   */
  public void setSentinel () {
    try {
      sentinel = new trat1kSentinel(this);
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }
// VDM constructor
  private void vdm_init_trat1k() {
    // Exceptions are printed rather than rethrown, so the constructor completes even if
    // initialisation fails.
    try {
      setSentinel();
      {
        e0 = 0;
        e1 = 0;
        sig0 = 0;
        sig1 = 0;
        e0_sig1 = 0;
        sig0_e1 = 0;
      }
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
      System.out.println(e.getMessage());
    }
  }
///////// INVARIANT
      public Boolean inv_trat1k(){

    // Evaluates the checks in order and returns at the first false one without testing the rest;
    // e.g. e0=1 with sig1=1 fails the first check and returns FALSE at once.
    Boolean result = null;
    Boolean check2 = null;
    Boolean check3 = null;
    Boolean check4 = null;
    Boolean check5 = null;
    Boolean check6 = null;
    Boolean check7 = null;
    Boolean check8 = null;

    // conflicting entries and signals may never be green at the same time
    result = (e0.intValue() == 1) ? (sig1.intValue() == 0) : true;
    if (!(result)){return result;}
    else {
      check2 = (sig1.intValue() == 1) ? (e0.intValue() == 0) : true;
      if (!(check2)){result= check2;}
      else {
        check3 = (e1.intValue() == 1) ? (sig0.intValue() == 0) : true;
        if (!(check3)){result= check3;}
        else {
          check4 = (sig0.intValue() == 1) ? (e1.intValue() == 0) : true;
          if (!(check4)){result= check4;}
          else {
            // Checks 5 to 8 tie each section to its two lights: while e0_sig1 is 1, e0 and sig1
            // must be 0; while sig0_e1 is 1, e1 and sig0 must be 0.
            check5 = (e0.intValue() == 1) ? (e0_sig1.intValue() == 0) : true;
            if (!(check5)){result= check5;}
            else {
              check6 = (sig1.intValue() == 1) ? (e0_sig1.intValue() == 0) : true;
              if (!(check6)){result= check6;}
              else {
                check7 = (e1.intValue() == 1) ? (sig0_e1.intValue() == 0) : true;
                if (!(check7)){result= check7;}
                else {
                  check8 = (sig0.intValue() == 1) ? (sig0_e1.intValue() == 0) : true;
                  if (!(check8)){result= check8;}
                }
              }
            }
          }
        }
      }
    }
    return result;
      }

  public trat1k()throws CGException{
    {
      vdm_init_trat1k();
    }
  }
///////// FUNCTIONS

  public Number getSig_sig0()throws CGException{
    // The finally block calls leaving after the return value is read, and rereads this.sentinel,
    // so leaving reaches whichever sentinel is current at exit.
    Sentinel sentinel = this.sentinel;
      sentinel.entering(2);
    try{
      return (sig0);}
    finally{
      Sentinel exitSentinel = this.sentinel;
          exitSentinel.leaving(2);
    }
  }
	
  public Number getSig_sig1()throws CGException{
    Sentinel sentinel = this.sentinel;
      sentinel.entering(3);
    try{
      return (sig1);}
    finally{
      Sentinel exitSentinel = this.sentinel;
          exitSentinel.leaving(3);
    }
  }
	
  public Number getEntry_e0()throws CGException{
    Sentinel sentinel = this.sentinel;
      sentinel.entering(0);
    try{
      return (e0);}
    finally{
      Sentinel exitSentinel = this.sentinel;
          exitSentinel.leaving(0);
    }
  }
	
  public Number getEntry_e1()throws CGException{
    Sentinel sentinel = this.sentinel;
      sentinel.entering(1);
    try{
      return (e1);}
    finally{
      Sentinel exitSentinel = this.sentinel;
          exitSentinel.leaving(1);
    }
  }

///////// OPERATIONS

  public Boolean reqGreen_e0()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(4);
    try{

      Boolean cond = null;

      Boolean bothRed = null;

      // Grants only from the all-clear state: e0 and sig1 both 0, then e0_sig1 0. A second request
      // while e0 is already 1 makes bothRed false and returns FALSE with no change.
      bothRed = (e0.intValue() == 0) ? (sig1.intValue() == 0) : false;
      if (!(bothRed)){cond= bothRed;}
      else {
        cond=  (e0_sig1.intValue() == 0);
      }

      if (cond){
        // The write happens first and the invariant is checked afterwards, so a failure is
        // reported via UTIL.RunTime before TRUE is returned.
        e0 = 1;
        if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
        return Boolean.TRUE;
      }
      else
        return Boolean.FALSE;

    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(4);
    }
  }
  public Boolean reqGreen_e1()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(5);
    try{

      Boolean cond = null;

      Boolean bothRed = null;

      // Mirror of reqGreen_e0 for e1, whose conflicting light is sig0 and whose section is
      // sig0_e1.
      bothRed = (e1.intValue() == 0) ? (sig0.intValue() == 0) : false;
      if (!(bothRed)){cond= bothRed;}
      else {
        cond=  (sig0_e1.intValue() == 0);
      }

      if (cond){
        e1 = 1;
        if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
        return Boolean.TRUE;
      }
      else
        return Boolean.FALSE;

    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(5);
    }
  }
  public Boolean reqGreen_sig0()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(6);
    try{

      Boolean cond = null;

      Boolean bothRed = null;

      // For sig0 the conflicting light is e1 and the section is sig0_e1.
      bothRed = (sig0.intValue() == 0) ? (e1.intValue() == 0) : false;
      if (!(bothRed)){cond= bothRed;}
      else {
        cond=  (sig0_e1.intValue() == 0);
      }

      if (cond){

        sig0 = 1;

        if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
        return Boolean.TRUE;
      }
      else
        return Boolean.FALSE;

    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(6);
    }
  }
  public Boolean reqGreen_sig1()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(7);
    try{

      Boolean cond = null;

      Boolean bothRed = null;

      // For sig1 the conflicting light is e0 and the section is e0_sig1.
      bothRed = (sig1.intValue() == 0) ? (e0.intValue() == 0) : false;
      if (!(bothRed)){cond= bothRed;}
      else {
        cond=  (e0_sig1.intValue() == 0);
      }

      if (cond){

        sig1 = 1;

        if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
        return Boolean.TRUE;
      }
      else
        return Boolean.FALSE;

    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(7);
    }
  }
  public Boolean enterNI_e0_sig1()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(10);
    try{

      Number sectionValue =  1;

      Number firstValue =  0;

      Number secondValue =  0;
      // The section is set to 1 before both lights are reset, and the invariant is checked only
      // after all three writes, so the intermediate state is never tested.
      e0_sig1 = UTIL.NumberToInt(UTIL.clone((sectionValue)));

      e0 = UTIL.NumberToInt(UTIL.clone((firstValue)));

      sig1 = UTIL.NumberToInt(UTIL.clone((secondValue)));

      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");

      if(e0.intValue() == 1){
          return Boolean.TRUE;
      }
      else{
          return Boolean.FALSE;
      }


    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(10);
    }
  }
  public Boolean enterIN_sig0_e1()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(8);
    try{

      Number sectionValue =  1;

      Number firstValue =  0;

      Number secondValue =  0;
      // Same end state as enterNI_e1_sig0, sig0_e1=1 with sig0=0 and e1=0, only with sig0 reset
      // before e1.
      sig0_e1 = UTIL.NumberToInt(UTIL.clone((sectionValue)));

      sig0 = UTIL.NumberToInt(UTIL.clone((firstValue)));

      e1 = UTIL.NumberToInt(UTIL.clone((secondValue)));

      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");

      if(sig0.intValue() == 1){
          return Boolean.TRUE;
      }
      else{
          return Boolean.FALSE;
      }

    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(8);
    }
  }

  public Boolean enterNI_e1_sig0()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(11);
    try{

      Number sectionValue =  1;
	
      Number firstValue =  0;

      Number secondValue =  0;

      // From here sig0_e1 is 1, so reqGreen_e1 and reqGreen_sig0 return FALSE until a leave
      // operation resets it to 0.
      sig0_e1 = UTIL.NumberToInt(UTIL.clone((sectionValue)));

      e1 = UTIL.NumberToInt(UTIL.clone((firstValue)));

      sig0 = UTIL.NumberToInt(UTIL.clone((secondValue)));

      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
      
      if(e1.intValue() == 1){
          return Boolean.TRUE;
      }
      else{
          return Boolean.FALSE;
      }
    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(11);
    }
  }
  public Boolean enterIN_sig1_e0()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(9);
    try{

      Number sectionValue =  1;

      Number firstValue =  0;

      Number secondValue =  0;
      // Same end state as enterNI_e0_sig1: e0_sig1=1, sig1=0, e0=0.
      e0_sig1 = UTIL.NumberToInt(UTIL.clone((sectionValue)));

      sig1 = UTIL.NumberToInt(UTIL.clone((firstValue)));

      e0 = UTIL.NumberToInt(UTIL.clone((secondValue)));

      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");

      if(sig1.intValue() == 1)
      {
          return Boolean.TRUE;
      }
      else{
          return Boolean.FALSE;
      }

    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(9);
    }
  }
  public Boolean leaveNI_e0_sig1()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(14);
    try{

      // Clears the section without checking its prior value; setting a section to 0 cannot turn
      // any passing check false, so the recheck passes and TRUE is returned.
      e0_sig1 = 0;
      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
      return Boolean.TRUE;


    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(14);
    }
  }
  public Boolean leaveIN_sig0_e1()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(12);
    try{

      // Clears the same section as leaveNI_e1_sig0; afterwards reqGreen_e1 and reqGreen_sig0 can
      // grant again if their lights are 0.
      sig0_e1 = 0;
      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
      return Boolean.TRUE;


    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(12);
    }
  }
  public Boolean leaveNI_e1_sig0()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(15);
    try{

      sig0_e1 = 0;
      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
      return Boolean.TRUE;


    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(15);
    }
  }
  public Boolean leaveIN_sig1_e0()throws CGException{
    Sentinel sentinel = this.sentinel;
    sentinel.entering(13);
    try{

      // Clears the same e0_sig1 section as leaveNI_e0_sig1, under sentinel number 13.
      e0_sig1 = 0;
      if (! inv_trat1k())
          UTIL.RunTime("Instance invariant failure in trat1k");
      return Boolean.TRUE;


    }
    finally{
      Sentinel exitSentinel = this.sentinel;
      exitSentinel.leaving(13);
    }
  }
};
