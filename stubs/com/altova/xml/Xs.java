// Stand-in for the com.altova data-binding runtime (xml): the XML Schema value formatters the tables name;
// nothing formats through them, so they are bare markers.
package com.altova.xml;

public class Xs
{
	public static final class Formatter
	{
	}

	public static final Formatter AnySimpleTypeFormatter = new Formatter();
	public static final Formatter IntegerFormatter = new Formatter();
	public static final Formatter DecimalFormatter = new Formatter();
	public static final Formatter DoubleFormatter = new Formatter();
	public static final Formatter DateFormatter = new Formatter();
	public static final Formatter DateTimeFormatter = new Formatter();
	public static final Formatter DurationFormatter = new Formatter();
	public static final Formatter TimeFormatter = new Formatter();
	public static final Formatter GDayFormatter = new Formatter();
	public static final Formatter GMonthFormatter = new Formatter();
	public static final Formatter GMonthDayFormatter = new Formatter();
	public static final Formatter GYearFormatter = new Formatter();
	public static final Formatter GYearMonthFormatter = new Formatter();
	public static final Formatter HexBinaryFormatter = new Formatter();
}
