/*
 * Checks that ConstraintSolver picks one candidate from each row so that the chosen values differ,
 * and returns each such assignment once before returning null. With rows {4, 0, 2} and {1, 0}
 * there are 3 × 2 = 6 pairs; dropping (0, 0) leaves 5.
 */
package com.st.microxplorer.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ConstraintSolverTest {

	@Test
	public void findNextGivesEveryDistinctAssignmentOnceThenNull() {
		ConstraintSolver solver = new ConstraintSolver(new int[][] { { 4, 0, 2 }, { 1, 0 } });
		Set<List<Integer>> found = new HashSet<>();
		int count = 0;
		// count is incremented in the loop update, so it counts every non-null result, duplicates
		// included, while found keeps only the distinct ones.
		for (int[] s = solver.findNext(); s != null; s = solver.findNext(), count++)
			found.add(Arrays.asList(s[0], s[1]));
		assertEquals(5, count);
		assertEquals(new HashSet<>(Arrays.asList(Arrays.asList(0, 1), Arrays.asList(2, 0), Arrays.asList(2, 1),
				Arrays.asList(4, 0), Arrays.asList(4, 1))), found);
	}

	@Test
	public void findNextGivesNullWhenValuesCannotDiffer() {
		// The only possible pair is (3, 3), whose values are equal, so there is no assignment to
		// give.
		assertNull(new ConstraintSolver(new int[][] { { 3 }, { 3 } }).findNext());
	}
}
