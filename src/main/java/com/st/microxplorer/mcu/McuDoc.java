/*
 * Describes one MCU document by identifier, names, title, URL, type, version and related-MCU
 * count, with type checks against fixed type labels. docTypesMap gives each label a rank, and
 * three inner comparators use that rank to order documents or type strings, datasheet first and
 * application note last.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.SpecialSymbols;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class McuDoc {
	private String id_file;
	private String name;
	private String displayName;
	private String title;
	private String URL;
	private String type;
	private String versionNumber;
	private String related_MCU_count;
	/**
	 * These labels are not final; docTypesMap keys on their values at class initialization, so
	 * reassigning one later leaves the map unchanged.
	 */
	public static String APPLICATION_NOTE = "Application note";
	public static String DATASHEET = "Datasheet";
	public static String USER_MANUAL = "User manual";
	public static String PROGRAMMING_MANUAL = "Programming manual";
	public static String REFERENCE_MANUAL = "Reference manual";
	public static String ERRATA_SHEET = "Errata sheet";
	public static String DATA_BRIEF = "Data brief";
	/**
	 * Double-brace initialization builds an anonymous HashMap subclass filled once when the class
	 * loads; the ranks run 0 to 6.
	 */
	public static final Map<String, Integer> docTypesMap = new HashMap<String, Integer>() {
		{
			put(DATASHEET, 0);
			put(DATA_BRIEF, 1);
			put(REFERENCE_MANUAL, 2);
			put(USER_MANUAL, 3);
			put(PROGRAMMING_MANUAL, 4);
			put(ERRATA_SHEET,5);
			put(APPLICATION_NOTE,6);
		}
	};

	public String getDocId() { return this.id_file; }
	public void setId_file(String id_file) { this.id_file = id_file; }
	public String getName() {
		return this.name;
	}
	public void setName(String name) { this.name = name; }
	public String getDisplayName() { return this.displayName; }
	public void setDisplayName(String displayName) { this. displayName = displayName; }
	public String getTitle() { return this.title; }

	public void setTitle(String title) { 
		// Passes the title through SpecialSymbols.replaceWrongSymbols before storing it.
		title = SpecialSymbols.replaceWrongSymbols(title);
		this.title = title; 
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
	public String getVersionNumber() { return this.versionNumber; }
	public void setURL(String URL) { this.URL = URL; }
	public String getURL() { return this.URL; }
	public void setType(String type) { this.type = type; }
	public String getType() {
		return this.type;
	}
	public void setRelated_MCU_count(String related_MCU_count) { this.related_MCU_count = related_MCU_count; }
	public String getRelated_MCU_count() { return related_MCU_count; }
	
	/**
	 * Matching ignores case, unlike the comparators; type must be set, since a null type throws
	 * NullPointerException.
	 */
	public boolean isApplicationNoteType() { return this.type.equalsIgnoreCase(APPLICATION_NOTE); }
	public boolean isDatasheetType() { return this.type.equalsIgnoreCase(DATASHEET); }
	public boolean isProgrammingManualType() { return this.type.equalsIgnoreCase(PROGRAMMING_MANUAL); }
	public boolean isReferenceManualType() { return this.type.equalsIgnoreCase(REFERENCE_MANUAL); }
	public boolean isErrataSheetType() { return this.type.equalsIgnoreCase(ERRATA_SHEET); }
	public boolean isDatabriefType() { return this.type.equalsIgnoreCase(DATA_BRIEF); }
	
	/**
	 * Equal type strings give 0; otherwise types are ordered by rank, e.g. Datasheet (0) against
	 * Errata sheet (5) gives a negative result. Both types must be keys of docTypesMap, or
	 * unboxing the null rank throws. As a non-static inner class it needs an enclosing McuDoc to
	 * be created.
	 */
	public class McuDocComparator implements Comparator<McuDoc> {
		@Override
		public int compare(McuDoc o1, McuDoc o2) {
			int iResult=0;

			iResult = o1.getType().compareTo(o2.getType());
			if ( iResult == 0 )
				return iResult;

			Integer idO1 = docTypesMap.get(o1.getType());
			Integer idO2 = docTypesMap.get(o2.getType()); 

			iResult = idO1.compareTo(idO2);
			return iResult;
		}
	}
	
	/**
	 * Same ordering as McuDocComparator but on type strings directly, with package access.
	 */
	class DocTypeComparator implements Comparator<String> {
		public DocTypeComparator() {
		}

		@Override
		public int compare (String type1, String type2) {
			int iResult = 0;

			iResult = type1.compareTo(type2);
			if (iResult==0) 
				return iResult;

			Integer idO1 = docTypesMap.get(type1);
			Integer idO2 = docTypesMap.get(type2);

			iResult = idO1.compareTo(idO2);
			return iResult;
		}
	}

	/**
	 * Repeats DocTypeComparator's logic with public access; types not in docTypesMap likewise
	 * throw.
	 */
	public class DocTypeComparator2 implements java.util.Comparator<String> {

		@Override
		public int compare (String type1, String type2) {
			int iResult = 0;

			iResult = type1.compareTo(type2);
			if (iResult==0) 
				return iResult;

			Integer idO1 = docTypesMap.get(type1);
			Integer idO2 = docTypesMap.get(type2);

			iResult = idO1.compareTo(idO2);
			return iResult;
		}
	}
}
