package com.st.microxplorer.util;

import java.util.Arrays;

import jp.ac.kobe_u.cs.cream.DefaultSolver;
import jp.ac.kobe_u.cs.cream.IntDomain;
import jp.ac.kobe_u.cs.cream.IntVariable;
import jp.ac.kobe_u.cs.cream.Network;
import jp.ac.kobe_u.cs.cream.NotEquals;
import jp.ac.kobe_u.cs.cream.Solution;
import jp.ac.kobe_u.cs.cream.Solver;

public class ConstraintSolver
{
  /**
   * Both solver fields are reused across findNext calls, so each call continues the search where
   * the previous one stopped.
   */
  private Solution      solution = null;
  private Solver        solver = null;
  private SortableDomain[] sortedvars;
  private Network          net;
  private IntVariable[]    intvars;
  /**
   * Once set, every later findNext call goes straight to the three-argument solver.
   */
  private boolean          timeout= false;
  private boolean          first = true;
  
  /**
   * constructor where all the Domains are considered global
   * @param values table or domains.  The first value of each domain set
   * is the prefered one.
   */
  public ConstraintSolver(int[][] values)
  {
    this(values,false);
  }

  /**
   * constructor
   * @param values table or domains.  The first value of each domain set
   * is the prefered one.
   * @param keepFirstPlace true if the first value of each domain set
   * should be kept first (local to each domain set).
   */
  public ConstraintSolver(int[][] values,boolean keepFirstPlace)
  {
    int nbclauses = values.length;
    
    // intvars[i] belongs to sortedvars[i], not to values[i]; sortedvars[i].index holds the
    // caller's original position.
    intvars = new IntVariable[nbclauses];
    sortedvars = new SortableDomain[nbclauses];
    net = new Network();
    for(int i=0;i<nbclauses;i++)
    {
      SortableDomain cur = new SortableDomain(i);
      int[] realvals = new int[values[i].length];
      for(int j=0;j<values[i].length;j++)
        realvals[j] = values[i][j] + 1;
      if(realvals.length > 1)
      {
        // Sorting from index 1 leaves the preferred first value in place and orders only the rest.
        if(keepFirstPlace)
          Arrays.sort(realvals,1,realvals.length);
        else Arrays.sort(realvals);
      }
      int min = Integer.MAX_VALUE;
      int max = 0;
      for(int j=0;j<realvals.length;j++)
      {
        min = Math.min(min,realvals[j]);
        max = Math.max(max,realvals[j]);
      }
      cur.vals = realvals;
      // Example: domain {2, 5} after the shift gives min 2, max 5, size 6.
      cur.size = max + 1;
      cur.d = new IntDomain(min,max);
      int pos = 0;
      int[] ordered = realvals.clone();
      Arrays.sort(ordered);
      // The domain starts as the whole range min..max; every gap value not listed is removed, so
      // {2, 5} leaves only 2 and 5.
      for(int j=min;j<=max;j++)
      {
        if(j==ordered[pos]) pos++;
        else cur.d.remove(j);
      }
      sortedvars[i] = cur;
    }
    // Each domain carries its original index, so reordering here cannot lose the mapping back to
    // the caller.
    Arrays.sort(sortedvars);
    for(int i=0;i<nbclauses;i++)
      intvars[i] = new IntVariable(net,sortedvars[i].d,"x"+i);
    // A single constraint over all variables: in any solution no two variables share a value.
    new NotEquals(net,intvars);
  }
  
  /**
   * get the constraint network
   * @return the constraint network
   */
  public Network getNetwork()
  {
    return net;
  }

  /**
   * get the IntVariable implementing the constraint network
   * @return int variables
   */
  public IntVariable[] getIntVariables()
  {
    return intvars;
  }
  
  /**
   * get the sorted domains
   * @return domains
   */
  public SortableDomain[] getSortableDomains()
  {
    return sortedvars;
  }
  
  
  /**
   * function to get the next valid solution
   * @return the next valid solution
   */
  public int[] findNext()
  {
    // The default solver gets about half a second. If it takes longer, the three-argument solver
    // is used from then on.
    long start = System.currentTimeMillis();
    int[] ret = null;
    if(!timeout)
    {
      if(first)
      {
        solver = new DefaultSolver(net);
        solver.start();
      }
      else solver.resume();
      
      if(!solver.waitNext(501))
        solver.stop();
    }
    if(timeout || (System.currentTimeMillis() - start) > 500)
    {
      if(timeout)
        System.out.println("timeout");
      boolean fresh = first || !timeout;
      timeout = true;
      if(fresh)
      {
        solver = new DefaultSolver(net,3);
        solver.clearBest();
        solver.start();
      }
      else solver.resume();
      
      // With no further solution the solver is stopped and null is returned.
      if(!solver.waitNext())
      {
        solver.stop();
        return ret;
      }
    }
    if(first)
      first = false;
    solution = solver.getSolution();
    if(solution != null)
    {
      ret = new int[sortedvars.length];
      for(int i=0;i<sortedvars.length;i++)
      {
        try
        {
          // Results are written back in the caller's order and shifted down by one. An entry whose
          // value cannot be read is left at 0.
          ret[sortedvars[i].index] = solution.getIntValue(intvars[i]) - 1;
        }
        catch(Exception e) {}
      }
    }
    return ret;
  }
  
  /**
   * method to stop the solver
   */
  public void done()
  {
    if(solver != null)
      solver.stop();
  }
  
  protected void finalize() throws Throwable
  {
    done();
    super.finalize();
  }
}
