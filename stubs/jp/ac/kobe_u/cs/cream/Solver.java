// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): gives the solutions of a network one by one.
// A depth-first search over the variables in network order, each trying its values upwards. The search runs
// inside waitNext, in the caller's thread, and keeps its place between calls; start() begins it, resume() asks
// for the solution after the current one, stop() ends it.
package jp.ac.kobe_u.cs.cream;

public abstract class Solver
{
	private final Network network;
	private int[][] domains;
	private int[] next;
	private int[] values;
	private int depth;
	private boolean wanted;
	private volatile boolean stopped;
	private Solution solution;

	protected Solver(Network network)
	{
		this.network = network;
	}

	public void start()
	{
		int n = network.variables.size();
		domains = new int[n][];
		for (int i = 0; i < n; i++)
			domains[i] = network.variables.get(i).domain.values();
		next = new int[n];
		values = new int[n];
		depth = 0;
		stopped = false;
		wanted = true;
		solution = null;
	}

	public void resume()
	{
		wanted = true;
	}

	public void stop()
	{
		stopped = true;
	}

	public void clearBest()
	{
		solution = null;
	}

	public Solution getSolution()
	{
		return solution;
	}

	/**
	 * Waits for the solution asked for by start or resume: true once found, false when there is none left.
	 */
	public boolean waitNext()
	{
		return waitNext(0);
	}

	/**
	 * As waitNext(), but gives up with false after timeout ms (0 for no limit); a later call goes on from there.
	 */
	public boolean waitNext(long timeout)
	{
		if (!wanted)
			return solution != null;
		solution = null;
		long deadline = System.currentTimeMillis() + timeout;
		int n = values.length;
		while (depth >= 0 && !stopped)
		{
			if (timeout > 0 && System.currentTimeMillis() > deadline)
				return false;
			if (depth == n)
			{
				depth--;
				wanted = false;
				solution = new Solution(values.clone());
				return true;
			}
			if (next[depth] == domains[depth].length)
			{
				next[depth] = 0;
				depth--;
				continue;
			}
			values[depth] = domains[depth][next[depth]++];
			if (accepts(depth))
				depth++;
		}
		wanted = false;
		return false;
	}

	private boolean accepts(int k)
	{
		for (Constraint c : network.constraints)
			if (!c.accepts(values, k))
				return false;
		return true;
	}
}
