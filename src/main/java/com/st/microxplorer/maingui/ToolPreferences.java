package com.st.microxplorer.maingui;

import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * The ToolPreferences class manages persitent information
 * 
 */
public class ToolPreferences {

	private String toolKey;
	Preferences prefs;
	private final String KEY_COLS_WIDTH_TABLE = ".cols.width";

	
	/**
	 * Allocator takes the database key as input
	 * 
	 */
	public ToolPreferences(String EntryKey) {

		toolKey = EntryKey;
		// gets node that corresponds to Tool preferences
		prefs = Preferences.userRoot().node(toolKey);
	}

	
	/**
	 * Writes a String with specified key
	 * 
	 */
	public void writeString(String key, String value) {

		// Preferences.put throws NullPointerException for a null key or value.
		prefs.put(key, value);
	}

	
	/**
	 * Reads a String with specified key. Returns default value
	 * if key does not exist
	 * 
	 */
	public String readString(String key, String def) {

		return prefs.get(key, def);

	}

	/**
	 * Removes a String key
	 * 
	 */
	public void removeKey(String key) {

		prefs.remove(key);
	}
	
	/**
	 * Saves the view table column size to the preferences store
	 * @param key key to use for preference persistence
	 * @param table the JTable whose column sizes will be saved
	 */
	public void saveTableColumnsWidth(String key, JTable table){
		
		// Stored format, for example with widths 80, 120 and 60: "col0=80;col1=120;col2=60" under
		// key + ".cols.width". A table with no columns stores an empty string.
		String colwidths = "";
		
		TableColumnModel colModel = table.getColumnModel();
		
		for (int i= 0; i < table.getColumnCount(); i++) {
			
			//separator
			if (colwidths.isEmpty() == false)
				colwidths += ";";
			
			colwidths += "col" + i + "=" +colModel.getColumn(i).getWidth();		
		}

		//Save string
		writeString(key + KEY_COLS_WIDTH_TABLE, colwidths);
	}
	
	

	/**
	 * restore the size of the columns of table (last param) using the size saved previously using another method of this object (save Table Columns width).
	 * @param key key to use for preference persistence
	 * @param table the target JTable to resize column width
	 */
	public void restoreTableColumnsWidth(String key, JTable table){
		
		try{
		//retrieve serialized string
		String strvalue = readString(key + KEY_COLS_WIDTH_TABLE,null);

		//return if is no preferences saved
		if (strvalue == null)
			return;
		
		//values separator
		StringTokenizer strtoken = new StringTokenizer(strvalue, ";");
				
		// The saved column count must match the table exactly, or nothing is restored.
		if (strtoken.countTokens() != table.getColumnCount()){
			
			System.out.println("Table "+ key + "the number of columns saved in not equal to the actual number of columns");
			return;
		}
		int i = 0;
		
		TableColumnModel colModel = table.getColumnModel();

		while (strtoken.hasMoreTokens()) {

			String tempStr = strtoken.nextToken();

			// Each token must carry its own index. A mismatched token is skipped, but i still
			// advances so later columns keep their positions.
			if (tempStr.startsWith("col" + i + "=")) {

				int idx = tempStr.lastIndexOf("=");
				if (idx != -1) {

					String colwidth = tempStr.substring(idx + 1, tempStr.length());

					// Both the current and the preferred width are set from the saved value.
					colModel.getColumn(i).setWidth(Integer.parseInt(colwidth));
					colModel.getColumn(i).setPreferredWidth(Integer.parseInt(colwidth));
				}
			}
			i++;
		}
	} catch (NumberFormatException e) {
		System.out
				.println("Can not restore dialog size for table " + key + " bad column width:" + e.getMessage());
	}
	}	
}
