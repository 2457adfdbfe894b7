// Stand-in for the VDM++ code generator's Java runtime (jp.vdmtools.VDM), written from its callers
// in trat1k: the guard that each operation enters and leaves with its own operation number.
package jp.vdmtools.VDM;

public class Sentinel {
  private EvaluatePP instance;
  // How many calls of each operation are running now, indexed by operation number.
  private int[] active;

  public Sentinel() {
  }

  public synchronized void init(int nrf, EvaluatePP instance) {
    this.instance = instance;
    this.active = new int[nrf];
  }

  // Waits until the instance permits operation fnr, then counts it as running.
  public synchronized void entering(int fnr) throws CGException {
    while (!instance.evaluatePP(fnr).booleanValue()) {
      try {
        wait();
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new CGException("Interrupted while waiting to enter operation " + fnr);
      }
    }
    active[fnr]++;
  }

  // Counts operation fnr out and wakes the callers waiting in entering, whose permission may now hold.
  public synchronized void leaving(int fnr) {
    active[fnr]--;
    notifyAll();
  }
}
