/*
 * Supplies shared iText fonts for report chapters, sections, body text and table cells, all
 * Helvetica with fixed sizes and colors, plus a map of colors keyed by description. The fonts are
 * static and created once when the class loads, so every report uses the same instances.
 */
package com.st.microxplorer.maingui;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class ReportFormatManager {
	
	// Map(String, Color) of colors by their description.
	protected Map<String, Color> listOfColors = new HashMap<String, Color>();
	public final static Font chapterTitleFont = FontFactory.getFont(
			FontFactory.HELVETICA, 18, Font.BOLDITALIC, Color.BLUE);
	public final static Font sectionTitleFont = FontFactory.getFont(
			FontFactory.HELVETICA, 14, Font.BOLDITALIC, Color.BLUE);
	public final static Font sectionL2TitleFont = FontFactory.getFont(
			FontFactory.HELVETICA, 12, Font.BOLD, Color.BLACK);
	public final static Font groupNameFont = FontFactory.getFont(
			FontFactory.HELVETICA, 10, Font.BOLD, Color.BLACK);
	public final static Font modeListFont = FontFactory.getFont(
			FontFactory.HELVETICA, 12, Font.BOLD, Color.BLACK);
	public final static Font boldTextFont = FontFactory.getFont(
			FontFactory.HELVETICA, 10, Font.BOLD, Color.BLACK);
	public final static Font underLineTextFont = FontFactory.getFont(
			FontFactory.HELVETICA, 8, Font.UNDERLINE, Color.BLACK);
	public final static Font defaultTextFont = FontFactory.getFont(
			FontFactory.HELVETICA, 8, Font.NORMAL, Color.BLACK);
	public final static Font modeUnderLineFont = FontFactory.getFont(
			FontFactory.HELVETICA, 12, Font.ITALIC|Font.UNDERLINE, Color.BLACK);
	public final static Font boldCellFont = FontFactory.getFont(
			FontFactory.HELVETICA, 10, Font.BOLD, Color.BLACK);
	/**
	 * cellFont has the same settings as defaultTextFont, 8 point plain black, just as boldCellFont
	 * matches boldTextFont at 10 point bold black.
	 */
	public final static Font cellFont = FontFactory.getFont(
			FontFactory.HELVETICA, 8, Font.NORMAL, Color.BLACK);

}
