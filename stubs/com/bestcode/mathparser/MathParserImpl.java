// Stand-in for bcParser (com.bestcode.mathparser): evaluates condition and display expressions.
// Operators from lowest precedence: | ; & ; = <> < > <= >= ; + - ; * / ; ^ ; unary - + ! ; then numbers,
// names (letters, digits, '_', '.') and parentheses. Comparisons and logic give 1 or 0; any value but 0 is true.
// A name with no variable goes to the variable resolver, and is an error when none is set.
package com.bestcode.mathparser;

import java.util.HashMap;

public class MathParserImpl implements IMathParser
{
	private final HashMap<String, Double> variables = new HashMap<String, Double>();
	private IVariableResolver resolver;
	private String expression = "";
	private String text;
	private int at;

	public void setExpression(String expression)
	{
		this.expression = expression;
	}

	public void setVariable(String name, double value)
	{
		variables.put(name, value);
	}

	public double getVariable(String name) throws Exception
	{
		return lookup(name);
	}

	public void deleteVar(String name)
	{
		variables.remove(name);
	}

	public void deleteAllVars()
	{
		variables.clear();
	}

	public void setVariableResolver(IVariableResolver resolver)
	{
		this.resolver = resolver;
	}

	public double getValue() throws Exception
	{
		return evaluate();
	}

	public double evaluate() throws Exception
	{
		text = expression;
		at = 0;
		double ret = or();
		if (!eat(""))
			throw new Exception("Unexpected '" + text.charAt(at) + "' in " + text);
		return ret;
	}

	/**
	 * Solves the expression = y for its variable "value": secant steps (exact in one step when linear), then
	 * halving of an interval where the expression crossed y if they did not get there.
	 */
	public double evaluateInverse(double y) throws Exception
	{
		double tolerance = 1e-12 * Math.max(1, Math.abs(y));
		double[] crossing = { Double.NaN, Double.NaN };
		double a = 1, fa = gap(a, y, crossing), b = 2, fb = gap(b, y, crossing);
		for (int i = 0; i < 100 && !(Math.abs(fb) <= tolerance); i++)
		{
			double c = b - fb * (b - a) / (fb - fa);
			if (Double.isNaN(c) || Double.isInfinite(c))
				break;
			a = b;
			fa = fb;
			b = c;
			fb = gap(b, y, crossing);
		}
		for (int i = 0; i < 200 && !(Math.abs(fb) <= tolerance) && !Double.isNaN(crossing[0] + crossing[1]); i++)
		{
			b = (crossing[0] + crossing[1]) / 2;
			fb = gap(b, y, crossing);
		}
		if (!(Math.abs(fb) <= tolerance))
			throw new Exception("No inverse of " + expression + " for " + y);
		return b;
	}

	/**
	 * The expression at value x, minus y; x is kept in crossing[0] if that is below 0, in crossing[1] if above.
	 */
	private double gap(double x, double y, double[] crossing) throws Exception
	{
		setVariable("value", x);
		double ret = evaluate() - y;
		if (ret < 0)
			crossing[0] = x;
		else if (ret > 0)
			crossing[1] = x;
		return ret;
	}

	private double lookup(String name) throws Exception
	{
		Double ret = variables.get(name);
		if (ret != null)
			return ret;
		if (resolver == null)
			throw new Exception("Unknown variable " + name);
		return resolver.getValue(this, name);
	}

	/**
	 * Skips blanks, then consumes op if the text goes on with it; eat("") tells whether the text is at its end.
	 */
	private boolean eat(String op)
	{
		while (at < text.length() && Character.isWhitespace(text.charAt(at)))
			at++;
		if (op.isEmpty())
			return at == text.length();
		if (!text.startsWith(op, at))
			return false;
		at += op.length();
		return true;
	}

	private static double truth(boolean b)
	{
		return b ? 1 : 0;
	}

	private double or() throws Exception
	{
		double ret = and();
		while (eat("|"))
		{
			double right = and();
			ret = truth(ret != 0 || right != 0);
		}
		return ret;
	}

	private double and() throws Exception
	{
		double ret = compare();
		while (eat("&"))
		{
			double right = compare();
			ret = truth(ret != 0 && right != 0);
		}
		return ret;
	}

	private double compare() throws Exception
	{
		double ret = sum();
		for (;;)
		{
			if (eat("<>"))
				ret = truth(ret != sum());
			else if (eat("<="))
				ret = truth(ret <= sum());
			else if (eat(">="))
				ret = truth(ret >= sum());
			else if (eat("<"))
				ret = truth(ret < sum());
			else if (eat(">"))
				ret = truth(ret > sum());
			else if (eat("="))
				ret = truth(ret == sum());
			else
				return ret;
		}
	}

	private double sum() throws Exception
	{
		double ret = product();
		for (;;)
		{
			if (eat("+"))
				ret += product();
			else if (eat("-"))
				ret -= product();
			else
				return ret;
		}
	}

	private double product() throws Exception
	{
		double ret = unary();
		for (;;)
		{
			if (eat("*"))
				ret *= unary();
			else if (eat("/"))
				ret /= unary();
			else
				return ret;
		}
	}

	private double unary() throws Exception
	{
		if (eat("-"))
			return -unary();
		if (eat("+"))
			return unary();
		if (eat("!"))
			return truth(unary() == 0);
		double ret = primary();
		return eat("^") ? Math.pow(ret, unary()) : ret;
	}

	private double primary() throws Exception
	{
		if (eat("("))
		{
			double ret = or();
			if (!eat(")"))
				throw new Exception("Missing ')' in " + text);
			return ret;
		}
		int start = at;
		while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_' || text.charAt(at) == '.'))
			at++;
		String token = text.substring(start, at);
		if (token.isEmpty())
			throw new Exception("Operand expected at " + start + " in " + text);
		return token.matches("[0-9.]+") ? Double.parseDouble(token) : lookup(token);
	}
}
