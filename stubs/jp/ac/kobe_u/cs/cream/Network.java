// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): a problem, its variables and constraints.
package jp.ac.kobe_u.cs.cream;

import java.util.ArrayList;
import java.util.List;

public class Network
{
	final List<IntVariable> variables = new ArrayList<IntVariable>();
	final List<Constraint> constraints = new ArrayList<Constraint>();
}
