package com.st.microxplorer.util;

import jp.ac.kobe_u.cs.cream.IntDomain;

/**
 * One variable of ConstraintSolver: its values, its domain and its position in the caller's table.
 * Domains sort by number of values, fewest first.
 */
public class SortableDomain implements Comparable<SortableDomain>
{
  public int index;
  public int[] vals;
  /** Largest value plus one, the side of the relation matrices. */
  public int size;
  public IntDomain d;
  /** Set once the variable is tied by a relation. */
  public boolean done = false;

  public SortableDomain(int index)
  {
    this.index = index;
  }

  public int compareTo(SortableDomain other)
  {
    return Integer.compare(vals.length, other.vals.length);
  }
}
