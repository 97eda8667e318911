package com.st.microxplorer.util;

import com.bestcode.mathparser.MathParserImpl;

/**
 * A plain arithmetic evaluator, for user constants whose values are expressions.
 */
public class Expression extends MathParserImpl {
}
