/*
 * Builds a static, index-based description of one XML schema: a table of types, a table of
 * members, and two namespace ranges over the types. Each type names a half-open slice of the
 * member table, and each member names its owning type and its value type by index into the type
 * table. The nested creators fill the two tables once, during class initialization, and the
 * InfoBinder returns the three static arrays to anything that holds the binder. The int constants
 * and the nested index classes are the only names for these positions, so readers look up
 * types[constant] or members[constant] and never search by string.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * All state is static and is set up in field order when the class loads. Every TypeInfo,
 * MemberInfo and NamespaceInfo gets the same binder, and through it they can reach the shared
 * arrays.
 */
public class families_TypeInfo {
	/**
	 * Holds the type table only; creating an instance and calling createTypes is its whole use.
	 */
	private static class TypeInfoCreator {
		/**
		 * The fourth and fifth numbers of each entry are the begin and end of its member slice,
		 * and they match the begin and end constants of the _altova_mi_ class with the same index.
		 * For example, entry 4 covers members 6 to 20, which is _altova_mi_altova_McuType. The
		 * short first argument is 0 for the schema's own types and 1 for the xs types, which are
		 * the positions of the two entries in namespaces.
		 */
		private void initTypes0(InfoBinderInterface binder, TypeInfo[] typeInfos) {
			// FamilyType's slice 0..2 holds members 0 (Name) and 1 (SubFamily). The 21 after its
			// name is the index of anyType, and the entries from 2 to 8 carry the same value.
			typeInfos[0] = new TypeInfo(binder, 0, "FamilyType", 21, 0, 2, null, 0);
			// "families" owns exactly one member, index 2 (Families), whose value type is entry 2.
			typeInfos[1] = new TypeInfo(binder, 0, "families", 0, 2, 3, null, 0);
			// Entries 2 to 8 have empty names. The _altova_ti_ constants (FamiliesType,
			// SubFamilyType, McuType and the rest) are the only way to refer to them, so look them
			// up by index, not by name.
			typeInfos[2] = new TypeInfo(binder, 0, "", 21, 3, 4, null, 0);
			typeInfos[3] = new TypeInfo(binder, 0, "", 21, 4, 6, null, 0);
			typeInfos[4] = new TypeInfo(binder, 0, "", 21, 6, 20, null, 0);
			typeInfos[5] = new TypeInfo(binder, 0, "", 21, 20, 22, null, 0);
			typeInfos[6] = new TypeInfo(binder, 0, "", 21, 22, 24, null, 0);
			typeInfos[7] = new TypeInfo(binder, 0, "", 21, 24, 26, null, 0);
			typeInfos[8] = new TypeInfo(binder, 0, "", 21, 26, 28, null, 0);
			// The xs entries pass a formatter as an extra last argument. Most simple types own no
			// members, so their slices are empty, as in 28..28 here. The int after the facet array
			// is 3 wherever a collapse whitespace facet is present, 2 for replace, 1 for preserve,
			// and 0 when there is no whitespace facet.
			typeInfos[9] = new TypeInfo(binder, (short)1, "ENTITIES", 20, 28, 28, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1)}, 3, Xs.AnySimpleTypeFormatter);
			// The number after the name points at another type entry. ENTITY's 14 is NCName,
			// NCName's 18 is Name and Name's 50 is token, which follows the XML Schema derivation
			// chain.
			typeInfos[10] = new TypeInfo(binder, (short)1, "ENTITY", 14, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[11] = new TypeInfo(binder, (short)1, "ID", 14, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[12] = new TypeInfo(binder, (short)1, "IDREF", 14, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[13] = new TypeInfo(binder, (short)1, "IDREFS", 20, 28, 28, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1)}, 3, Xs.AnySimpleTypeFormatter);
			// The pattern is a Java string literal, so each doubled backslash reaches FacetInfo as
			// a single backslash in the XML Schema regular expression.
			typeInfos[14] = new TypeInfo(binder, (short)1, "NCName", 18, 28, 28, new FacetInfo[] {new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0)}, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[15] = new TypeInfo(binder, (short)1, "NMTOKEN", 50, 28, 28, new FacetInfo[] {new FacetInfo(null, "pattern", "\\c+", 0)}, 0, Xs.AnySimpleTypeFormatter);
			// The same pattern facet is listed twice in this entry's facet array.
			typeInfos[16] = new TypeInfo(binder, (short)1, "NMTOKENS", 20, 28, 28, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1), new FacetInfo(null, "pattern", "\\c+", 0), new FacetInfo(null, "pattern", "\\c+", 0)}, 3, Xs.AnySimpleTypeFormatter);
			typeInfos[17] = new TypeInfo(binder, (short)1, "NOTATION", 20, 28, 28, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.AnySimpleTypeFormatter);
			typeInfos[18] = new TypeInfo(binder, (short)1, "Name", 50, 28, 28, new FacetInfo[] {new FacetInfo(null, "pattern", "\\i\\c*", 0)}, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[19] = new TypeInfo(binder, (short)1, "QName", 20, 28, 28, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.AnySimpleTypeFormatter);
			typeInfos[20] = new TypeInfo(binder, (short)1, "anySimpleType", 0, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
			// anyType is the only built-in entry with a non-empty slice. Its one member, index 28,
			// has the type anySimpleType (20), and taking it moves the running boundary from 28 to
			// 29 for every entry after it.
			typeInfos[21] = new TypeInfo(binder, (short)1, "anyType", 0, 28, 29, null, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[22] = new TypeInfo(binder, (short)1, "anyURI", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.AnySimpleTypeFormatter);
			typeInfos[23] = new TypeInfo(binder, (short)1, "base64Binary", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.AnySimpleTypeFormatter);
			typeInfos[24] = new TypeInfo(binder, (short)1, "boolean", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.AnySimpleTypeFormatter);
			// The minInclusive and maxInclusive facets give the same range as Java's byte, -128 to
			// 127. Entries 38, 41 and 47 do the same for int, long and short. The base index 47 is
			// short, and short's 38 is int.
			typeInfos[25] = new TypeInfo(binder, (short)1, "byte", 47, 29, 29, new FacetInfo[] {new FacetInfo(null, "minInclusive", "-128", 0), new FacetInfo(null, "maxInclusive", "127", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[26] = new TypeInfo(binder, (short)1, "date", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.DateFormatter);
			typeInfos[27] = new TypeInfo(binder, (short)1, "dateTime", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.DateTimeFormatter);
			typeInfos[28] = new TypeInfo(binder, (short)1, "decimal", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.DecimalFormatter);
			typeInfos[29] = new TypeInfo(binder, (short)1, "double", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.DoubleFormatter);
			typeInfos[30] = new TypeInfo(binder, (short)1, "duration", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.DurationFormatter);
			typeInfos[31] = new TypeInfo(binder, (short)1, "float", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.DoubleFormatter);
			typeInfos[32] = new TypeInfo(binder, (short)1, "gDay", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.GDayFormatter);
			typeInfos[33] = new TypeInfo(binder, (short)1, "gMonth", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.GMonthFormatter);
			typeInfos[34] = new TypeInfo(binder, (short)1, "gMonthDay", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.GMonthDayFormatter);
			typeInfos[35] = new TypeInfo(binder, (short)1, "gYear", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.GYearFormatter);
			typeInfos[36] = new TypeInfo(binder, (short)1, "gYearMonth", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.GYearMonthFormatter);
			typeInfos[37] = new TypeInfo(binder, (short)1, "hexBinary", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.HexBinaryFormatter);
			typeInfos[38] = new TypeInfo(binder, (short)1, "int", 41, 29, 29, new FacetInfo[] {new FacetInfo(null, "minInclusive", "-2147483648", 0), new FacetInfo(null, "maxInclusive", "2147483647", 0)}, 0, Xs.IntegerFormatter);
			// integer's base index 28 is decimal. Its fractionDigits of 0 and its signed-digits
			// pattern limit it to whole numbers.
			typeInfos[39] = new TypeInfo(binder, (short)1, "integer", 28, 29, 29, new FacetInfo[] {new FacetInfo(null, "fractionDigits", "0", 0), new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[40] = new TypeInfo(binder, (short)1, "language", 50, 29, 29, new FacetInfo[] {new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0)}, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[41] = new TypeInfo(binder, (short)1, "long", 39, 29, 29, new FacetInfo[] {new FacetInfo(null, "minInclusive", "-9223372036854775808", 0), new FacetInfo(null, "maxInclusive", "9223372036854775807", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[42] = new TypeInfo(binder, (short)1, "negativeInteger", 44, 29, 29, new FacetInfo[] {new FacetInfo(null, "maxInclusive", "-1", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[43] = new TypeInfo(binder, (short)1, "nonNegativeInteger", 39, 29, 29, new FacetInfo[] {new FacetInfo(null, "minInclusive", "0", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[44] = new TypeInfo(binder, (short)1, "nonPositiveInteger", 39, 29, 29, new FacetInfo[] {new FacetInfo(null, "maxInclusive", "0", 0)}, 0, Xs.IntegerFormatter);
			// normalizedString is the only entry with a replace whitespace facet. Its base is
			// string (48), whose whitespace facet is preserve.
			typeInfos[45] = new TypeInfo(binder, (short)1, "normalizedString", 48, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "replace", 0)}, 2, Xs.AnySimpleTypeFormatter);
			typeInfos[46] = new TypeInfo(binder, (short)1, "positiveInteger", 43, 29, 29, new FacetInfo[] {new FacetInfo(null, "minInclusive", "1", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[47] = new TypeInfo(binder, (short)1, "short", 38, 29, 29, new FacetInfo[] {new FacetInfo(null, "minInclusive", "-32768", 0), new FacetInfo(null, "maxInclusive", "32767", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[48] = new TypeInfo(binder, (short)1, "string", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "preserve", 0)}, 1, Xs.AnySimpleTypeFormatter);
			typeInfos[49] = new TypeInfo(binder, (short)1, "time", 20, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.TimeFormatter);
			typeInfos[50] = new TypeInfo(binder, (short)1, "token", 45, 29, 29, new FacetInfo[] {new FacetInfo(null, "whitespace", "collapse", 0)}, 3, Xs.AnySimpleTypeFormatter);
			typeInfos[51] = new TypeInfo(binder, (short)1, "unsignedByte", 54, 29, 29, new FacetInfo[] {new FacetInfo(null, "maxInclusive", "255", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[52] = new TypeInfo(binder, (short)1, "unsignedInt", 53, 29, 29, new FacetInfo[] {new FacetInfo(null, "maxInclusive", "4294967295", 0)}, 0, Xs.IntegerFormatter);
			// The maxInclusive of unsignedLong is above Long.MAX_VALUE, so it is kept as a string
			// facet and cannot be held in a Java long.
			typeInfos[53] = new TypeInfo(binder, (short)1, "unsignedLong", 43, 29, 29, new FacetInfo[] {new FacetInfo(null, "maxInclusive", "18446744073709551615", 0)}, 0, Xs.IntegerFormatter);
			typeInfos[54] = new TypeInfo(binder, (short)1, "unsignedShort", 52, 29, 29, new FacetInfo[] {new FacetInfo(null, "maxInclusive", "65535", 0)}, 0, Xs.IntegerFormatter);
			// Entries 55 and 56 are unnamed and have no facets. Each owns one member: 55 owns
			// member 29, typed int (38), and 56 owns member 30, typed string (48). Flash,
			// Frequency, E2prom, Ram and IONb use 55, and Core uses 56.
			typeInfos[55] = new TypeInfo(binder, (short)1, "", 0, 29, 30, null, 0, Xs.IntegerFormatter);
			typeInfos[56] = new TypeInfo(binder, (short)1, "", 0, 30, 31, null, 0, Xs.AnySimpleTypeFormatter);
		}
		
		/**
		 * The array size 57 equals _altova_til_xs, the end of the xs namespace range. Adding a
		 * type means changing the size, the indices after it, and every constant and slice that
		 * refers to them.
		 */
		public TypeInfo[] createTypes(InfoBinderInterface binder) {
			TypeInfo[] typeInfos = new TypeInfo[57];
			// initTypes0 fills each slot by literal index. A slot it skipped would stay null, so
			// the size and the assignments must agree.
			initTypes0(binder, typeInfos);
			return typeInfos;
		}
	}
	
	/**
	 * Holds the member table; createMembers returns it once, for the static members field.
	 */
	private static class MemberInfoCreator {
		/**
		 * Each entry gives a name, a short that is the index of the owning type, and then the
		 * index of the member's value type. Entries are grouped by owner in the same order as the
		 * type slices, so owner 4 (McuType) fills 6 to 19, exactly its slice 6..20.
		 */
		private void initMembers0(InfoBinderInterface binder, MemberInfo[] memberInfos) {
			// Name is typed string (48) and owned by FamilyType (0). Worked lookup: FamilyType's
			// slice starts at 0, and _altova_mi_altova_FamilyType._Name is 0, giving this entry.
			memberInfos[0] = new MemberInfo(binder, "", "Name", (short)0, 48, 2, (short)1, 1);
			// SubFamily's value type is entry 3, the unnamed type whose slice 4..6 holds Name and
			// Mcu.
			memberInfos[1] = new MemberInfo(binder, "", "SubFamily", (short)0, 3, 0, (short)1, -1);
			// Families belongs to "families" (1) and points to entry 2, whose only member is
			// Family (3). Family in turn points back to FamilyType (0), and this chain links the
			// root type to the family records.
			memberInfos[2] = new MemberInfo(binder, "", "Families", (short)1, 2, 0, (short)0, 1);
			memberInfos[3] = new MemberInfo(binder, "", "Family", (short)2, 0, 0, (short)1, -1);
			memberInfos[4] = new MemberInfo(binder, "", "Name", (short)3, 48, 2, (short)1, 1);
			memberInfos[5] = new MemberInfo(binder, "", "Mcu", (short)3, 4, 0, (short)1, -1);
			memberInfos[6] = new MemberInfo(binder, "", "Name", (short)4, 48, 2, (short)1, 1);
			memberInfos[7] = new MemberInfo(binder, "", "PackageName", (short)4, 48, 2, (short)1, 1);
			memberInfos[8] = new MemberInfo(binder, "", "RefName", (short)4, 48, 2, (short)1, 1);
			memberInfos[9] = new MemberInfo(binder, "", "RPN", (short)4, 48, 2, (short)1, 1);
			memberInfos[10] = new MemberInfo(binder, "", "Peripheral", (short)4, 5, 0, (short)1, -1);
			// Flash is typed 55 and not int directly. Reading its value goes through type 55's
			// slice, which is member 29 with type int (38). Core does the same through 56,
			// reaching string.
			memberInfos[11] = new MemberInfo(binder, "", "Flash", (short)4, 55, 0, (short)0, -1);
			memberInfos[12] = new MemberInfo(binder, "", "Core", (short)4, 56, 0, (short)0, 1);
			memberInfos[13] = new MemberInfo(binder, "", "Frequency", (short)4, 55, 0, (short)0, 1);
			memberInfos[14] = new MemberInfo(binder, "", "E2prom", (short)4, 55, 0, (short)0, 1);
			memberInfos[15] = new MemberInfo(binder, "", "Ram", (short)4, 55, 0, (short)0, 1);
			memberInfos[16] = new MemberInfo(binder, "", "IONb", (short)4, 55, 0, (short)0, 1);
			// Voltage, Current and Temperature point to the unnamed types 6, 7 and 8. Each of
			// these owns two members typed double (29), for example Min and Max at 22 and 23.
			memberInfos[17] = new MemberInfo(binder, "", "Voltage", (short)4, 6, 0, (short)0, 1);
			memberInfos[18] = new MemberInfo(binder, "", "Current", (short)4, 7, 0, (short)0, 1);
			memberInfos[19] = new MemberInfo(binder, "", "Temperature", (short)4, 8, 0, (short)0, 1);
			memberInfos[20] = new MemberInfo(binder, "", "Type", (short)5, 48, 2, (short)1, 1);
			// MaxOccurs is typed int (38), unlike the other values here, which are typed string.
			memberInfos[21] = new MemberInfo(binder, "", "MaxOccurs", (short)5, 38, 2, (short)1, 1);
			memberInfos[22] = new MemberInfo(binder, "", "Min", (short)6, 29, 2, (short)0, 1);
			memberInfos[23] = new MemberInfo(binder, "", "Max", (short)6, 29, 2, (short)0, 1);
			memberInfos[24] = new MemberInfo(binder, "", "Lowest", (short)7, 29, 2, (short)0, 1);
			memberInfos[25] = new MemberInfo(binder, "", "Run", (short)7, 29, 2, (short)0, 1);
			memberInfos[26] = new MemberInfo(binder, "", "Min", (short)8, 29, 2, (short)0, 1);
			memberInfos[27] = new MemberInfo(binder, "", "Max", (short)8, 29, 2, (short)0, 1);
			// The last three entries belong to the xs types anyType (21), 55 and 56. Their names
			// are empty, and the _unnamed constants are the only handles for them.
			memberInfos[28] = new MemberInfo(binder, "", "", (short)21, 20, 2, (short)0, -1);
			memberInfos[29] = new MemberInfo(binder, "", "", (short)55, 38, 2, (short)1, 1);
			memberInfos[30] = new MemberInfo(binder, "", "", (short)56, 48, 2, (short)1, 1);
		}
		
		public MemberInfo[] createMembers(InfoBinderInterface binder) {
			// The size 31 equals the end of the last slice (_altova_mi_xs_altova_stringType.end).
			// Every slice must stay inside it.
			MemberInfo[] memberInfos = new MemberInfo[31];
			initMembers0(binder, memberInfos);
			return memberInfos;
		}
	}
	


/**
 * _altova_ni and _altova_ni_xs are the positions of the two entries in namespaces, and they match
 * the short namespace argument given to each TypeInfo.
 */
public static final int _altova_ni = 0;
public static final int _altova_ni_xs = 1;
/**
 * _altova_tif and _altova_til bound the schema's own types as the half-open range 0..9.
 * _altova_tif_xs and _altova_til_xs bound the xs types as 9..57. Each end equals the next start,
 * so the ranges do not overlap.
 */
public static final int _altova_tif = 0;
/**
 * Each _altova_ti_ constant is the index of a type in types and must equal the slot that
 * initTypes0 fills. For example, _altova_ti_altova_McuType is 4, and entry 4 owns the McuType
 * members.
 */
public static final int _altova_ti_altova_FamilyType = 0;
public static final int _altova_ti_altova_families2 = 1;
public static final int _altova_ti_altova_FamiliesType = 2;
public static final int _altova_ti_altova_SubFamilyType = 3;
public static final int _altova_ti_altova_McuType = 4;
public static final int _altova_ti_altova_PeripheralType = 5;
public static final int _altova_ti_altova_VoltageType = 6;
public static final int _altova_ti_altova_CurrentType = 7;
public static final int _altova_ti_altova_TemperatureType = 8;
public static final int _altova_til = 9;
public static final int _altova_tif_xs = 9;
public static final int _altova_ti_xs_altova_ENTITIES = 9;
public static final int _altova_ti_xs_altova_ENTITY = 10;
public static final int _altova_ti_xs_altova_ID = 11;
public static final int _altova_ti_xs_altova_IDREF = 12;
public static final int _altova_ti_xs_altova_IDREFS = 13;
public static final int _altova_ti_xs_altova_NCName = 14;
public static final int _altova_ti_xs_altova_NMTOKEN = 15;
public static final int _altova_ti_xs_altova_NMTOKENS = 16;
public static final int _altova_ti_xs_altova_NOTATION = 17;
public static final int _altova_ti_xs_altova_Name = 18;
public static final int _altova_ti_xs_altova_QName = 19;
public static final int _altova_ti_xs_altova_anySimpleType = 20;
public static final int _altova_ti_xs_altova_anyType = 21;
public static final int _altova_ti_xs_altova_anyURI = 22;
public static final int _altova_ti_xs_altova_base64Binary = 23;
public static final int _altova_ti_xs_altova_boolean2 = 24;
public static final int _altova_ti_xs_altova_byte2 = 25;
public static final int _altova_ti_xs_altova_date = 26;
public static final int _altova_ti_xs_altova_dateTime = 27;
public static final int _altova_ti_xs_altova_decimal = 28;
public static final int _altova_ti_xs_altova_double2 = 29;
public static final int _altova_ti_xs_altova_duration = 30;
public static final int _altova_ti_xs_altova_float2 = 31;
public static final int _altova_ti_xs_altova_gDay = 32;
public static final int _altova_ti_xs_altova_gMonth = 33;
public static final int _altova_ti_xs_altova_gMonthDay = 34;
public static final int _altova_ti_xs_altova_gYear = 35;
public static final int _altova_ti_xs_altova_gYearMonth = 36;
public static final int _altova_ti_xs_altova_hexBinary = 37;
public static final int _altova_ti_xs_altova_int2 = 38;
public static final int _altova_ti_xs_altova_integer = 39;
public static final int _altova_ti_xs_altova_language = 40;
public static final int _altova_ti_xs_altova_long2 = 41;
public static final int _altova_ti_xs_altova_negativeInteger = 42;
public static final int _altova_ti_xs_altova_nonNegativeInteger = 43;
public static final int _altova_ti_xs_altova_nonPositiveInteger = 44;
public static final int _altova_ti_xs_altova_normalizedString = 45;
public static final int _altova_ti_xs_altova_positiveInteger = 46;
public static final int _altova_ti_xs_altova_short2 = 47;
public static final int _altova_ti_xs_altova_string2 = 48;
public static final int _altova_ti_xs_altova_time = 49;
public static final int _altova_ti_xs_altova_token = 50;
public static final int _altova_ti_xs_altova_unsignedByte = 51;
public static final int _altova_ti_xs_altova_unsignedInt = 52;
public static final int _altova_ti_xs_altova_unsignedLong = 53;
public static final int _altova_ti_xs_altova_unsignedShort = 54;
/**
 * intType and stringType name the unnamed entries 55 and 56; no type name appears in their own
 * entries.
 */
public static final int _altova_ti_xs_altova_intType = 55;
public static final int _altova_ti_xs_altova_stringType = 56;
public static final int _altova_til_xs = 57;

/**
 * Each _altova_mi_ class gives the half-open slice [begin, end) of its type's members and one
 * constant per member. A member's position is its constant, so
 * members[_altova_mi_altova_McuType._Ram] is entry 15.
 */
public static class _altova_mi_altova_FamilyType {
	public final static int begin = 0;
	public final static int _Name = 0;
	public final static int _SubFamily = 1;
	/**
	 * end equals the begin of the next class, so walking from begin to end visits only this type's
	 * members.
	 */
	public final static int end = 2;
}
public static class _altova_mi_altova_families2 {
	public final static int begin = 2;
	/**
	 * _Families3 is index 2, the one member of the type "families".
	 */
	public final static int _Families3 = 2;
	public final static int end = 3;
}
public static class _altova_mi_altova_FamiliesType {
	public final static int begin = 3;
	public final static int _Family = 3;
	public final static int end = 4;
}
public static class _altova_mi_altova_SubFamilyType {
	public final static int begin = 4;
	public final static int _Name = 4;
	public final static int _Mcu = 5;
	public final static int end = 6;
}
public static class _altova_mi_altova_McuType {
	public final static int begin = 6;
	public final static int _Name = 6;
	public final static int _PackageName = 7;
	public final static int _RefName = 8;
	public final static int _RPN = 9;
	/**
	 * _Peripheral is 10, and its value type is entry 5, whose slice 20..22 holds Type and
	 * MaxOccurs.
	 */
	public final static int _Peripheral = 10;
	public final static int _Flash = 11;
	public final static int _Core = 12;
	public final static int _Frequency = 13;
	public final static int _E2prom = 14;
	public final static int _Ram = 15;
	public final static int _IONb = 16;
	public final static int _Voltage = 17;
	public final static int _Current = 18;
	public final static int _Temperature = 19;
	public final static int end = 20;
}
public static class _altova_mi_altova_PeripheralType {
	public final static int begin = 20;
	public final static int _Type = 20;
	public final static int _MaxOccurs = 21;
	public final static int end = 22;
}
public static class _altova_mi_altova_VoltageType {
	public final static int begin = 22;
	public final static int _Min = 22;
	public final static int _Max = 23;
	public final static int end = 24;
}
public static class _altova_mi_altova_CurrentType {
	public final static int begin = 24;
	public final static int _Lowest = 24;
	public final static int _Run = 25;
	public final static int end = 26;
}
public static class _altova_mi_altova_TemperatureType {
	public final static int begin = 26;
	public final static int _Min = 26;
	public final static int _Max = 27;
	public final static int end = 28;
}
/**
 * For simple types with no members, begin equals end, which gives an empty slice. These classes
 * are included so that each type has a matching class.
 */
public static class _altova_mi_xs_altova_ENTITIES {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_ENTITY {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_ID {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_IDREF {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_IDREFS {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_NCName {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_NMTOKEN {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_NMTOKENS {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_NOTATION {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_Name {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_QName {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_anySimpleType {
	public final static int begin = 28;
	public final static int end = 28;
}
public static class _altova_mi_xs_altova_anyType {
	public final static int begin = 28;
	/**
	 * anyType's single member is the one that moves the shared boundary from 28 to 29, so each
	 * class after it starts at 29.
	 */
	public final static int _unnamed = 28;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_anyURI {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_base64Binary {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_boolean2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_byte2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_date {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_dateTime {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_decimal {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_double2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_duration {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_float2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_gDay {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_gMonth {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_gMonthDay {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_gYear {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_gYearMonth {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_hexBinary {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_int2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_integer {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_language {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_long2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_negativeInteger {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_nonNegativeInteger {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_nonPositiveInteger {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_normalizedString {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_positiveInteger {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_short2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_string2 {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_time {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_token {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_unsignedByte {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_unsignedInt {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_unsignedLong {
	public final static int begin = 29;
	public final static int end = 29;
}
public static class _altova_mi_xs_altova_unsignedShort {
	public final static int begin = 29;
	public final static int end = 29;
}
/**
 * Slice 29..30 holds the int member that Flash, Frequency, E2prom, Ram and IONb reach through type
 * 55.
 */
public static class _altova_mi_xs_altova_intType {
	public final static int begin = 29;
	public final static int _unnamed = 29;
	public final static int end = 30;
}
public static class _altova_mi_xs_altova_stringType {
	public final static int begin = 30;
	public final static int _unnamed = 30;
	/**
	 * 31 is the last end and equals the size of the member table.
	 */
	public final static int end = 31;
}
/**
 * Each getter reads the static field at call time and returns that same array, not a copy. Before
 * initialization reaches a field, its getter returns null.
 */
public static class InfoBinder implements InfoBinderInterface {
	public NamespaceInfo[] getNamespaces() {
		return families_TypeInfo.namespaces;
	}
	public TypeInfo[] getTypes() {
		return families_TypeInfo.types;
	}
	public MemberInfo[] getMembers() {
		return families_TypeInfo.members;
	}
}
/**
 * binder is assigned before namespaces, types and members because each of their entries is built
 * with it. Moving this line below them would pass null into every constructor.
 */
public static InfoBinderInterface binder = new InfoBinder();
/**
 * The first entry is the schema's own namespace with an empty URI and prefix, covering types 0..9.
 * The second is XML Schema with prefix xs, covering 9..57.
 */
public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
	new NamespaceInfo(binder, "", "", _altova_tif, _altova_til),
	new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
};
/**
 * The types are built after the namespaces and before the members. Any lookup the constructors
 * make through the binder sees only the fields already assigned at that point.
 */
public static final TypeInfo[] types = new TypeInfoCreator().createTypes(binder);
/**
 * members is assigned last. Until this line runs, getMembers on the binder returns null.
 */
public static final MemberInfo[] members = new MemberInfoCreator().createMembers(binder);
}
