/*
 * Describes the IP_Modes XML schema as three flat tables for the com.altova.typeinfo runtime:
 * namespaces, types and members, where each entry points at other entries only by array index.
 * Each namespace entry owns a contiguous half-open range of type indices, and each type entry owns
 * a contiguous half-open range of member indices. The nested constant classes give those range
 * bounds names, so other code can address an entry without counting. The single static InfoBinder
 * hands the same three arrays to every entry built with it. The integer constants, the literal
 * indices in the creators and the array lengths must all stay in step, since nothing here checks
 * one against another.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

public class IP_Modes_TypeInfo
{
	/**
	 * Positions in the namespaces array: 0 is the schema's own target namespace and 1 is the XML
	 * Schema namespace. The second argument of every TypeInfo below is one of these two values,
	 * which places that type in the matching namespace entry.
	 */
	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;

	/**
	 * Type indices for the schema's own namespace run from _altova_tif inclusive to _altova_til
	 * exclusive, that is 0 to 25, and each constant is a position in the types array. For example,
	 * _altova_ti_altova_ModeType is 16, and types[16] owns members 94 to 102, the same range that
	 * _altova_mi_altova_ModeType names. Inserting a type in the middle shifts every later
	 * constant, every literal index in initTypes0 and initMembers0, and the xs block that starts
	 * at _altova_til.
	 */
	public static final int _altova_tif = 0;
	/**
	 * Index 0 is the root entry, the only schema type here with a non-empty name (IP_Modes); its
	 * members are the document's global elements.
	 */
	public static final int _altova_ti_altova_IP_Modes2 = _altova_tif + 0;
	public static final int _altova_ti_altova_ConditionType = _altova_tif + 1;
	public static final int _altova_ti_altova_DMA_FlowType = _altova_tif + 2;
	public static final int _altova_ti_altova_DMA_RequestType = _altova_tif + 3;
	public static final int _altova_ti_altova_SpecificParameterType = _altova_tif + 4;
	public static final int _altova_ti_altova_DependencyType = _altova_tif + 5;
	public static final int _altova_ti_altova_IPType = _altova_tif + 6;
	public static final int _altova_ti_altova_AboutType = _altova_tif + 7;
	public static final int _altova_ti_altova_RefParameterType = _altova_tif + 8;
	public static final int _altova_ti_altova_RefModeType = _altova_tif + 9;
	public static final int _altova_ti_altova_ModeLogicOperatorType = _altova_tif + 10;
	public static final int _altova_ti_altova_RefSignalType = _altova_tif + 11;
	public static final int _altova_ti_altova_GPIO_PinType = _altova_tif + 12;
	public static final int _altova_ti_altova_PinSignalType = _altova_tif + 13;
	public static final int _altova_ti_altova_RemapBlockType = _altova_tif + 14;
	public static final int _altova_ti_altova_GPIO_PortType = _altova_tif + 15;
	public static final int _altova_ti_altova_ModeType = _altova_tif + 16;
	public static final int _altova_ti_altova_SignalLogicalOpType = _altova_tif + 17;
	public static final int _altova_ti_altova_SignalType = _altova_tif + 18;
	public static final int _altova_ti_altova_ParameterType = _altova_tif + 19;
	public static final int _altova_ti_altova_PossibleValueType = _altova_tif + 20;
	public static final int _altova_ti_altova_ParameterGroupType = _altova_tif + 21;
	public static final int _altova_ti_altova_PossibleValueType2 = _altova_tif + 22;
	public static final int _altova_ti_altova_ValueConditionType = _altova_tif + 23;
	public static final int _altova_ti_altova_BspDependencyType = _altova_tif + 24;
	/**
	 * Exclusive end of the schema's own types and, through _altova_tif_xs, the start of the xs
	 * block, so 25 makes types[25], ENTITIES, the first built-in entry.
	 */
	public static final int _altova_til = _altova_tif + 25;

	/**
	 * The XML Schema built-ins follow directly after the schema's own types, ordered by name in
	 * ASCII order (upper case before lower case, so NOTATION precedes Name), with the nameless
	 * stringType entry appended last at 71.
	 */
	public static final int _altova_tif_xs = _altova_til;
	public static final int _altova_ti_xs_altova_ENTITIES = _altova_tif_xs + 0;
	public static final int _altova_ti_xs_altova_ENTITY = _altova_tif_xs + 1;
	public static final int _altova_ti_xs_altova_ID = _altova_tif_xs + 2;
	public static final int _altova_ti_xs_altova_IDREF = _altova_tif_xs + 3;
	public static final int _altova_ti_xs_altova_IDREFS = _altova_tif_xs + 4;
	public static final int _altova_ti_xs_altova_NCName = _altova_tif_xs + 5;
	public static final int _altova_ti_xs_altova_NMTOKEN = _altova_tif_xs + 6;
	public static final int _altova_ti_xs_altova_NMTOKENS = _altova_tif_xs + 7;
	public static final int _altova_ti_xs_altova_NOTATION = _altova_tif_xs + 8;
	public static final int _altova_ti_xs_altova_Name = _altova_tif_xs + 9;
	public static final int _altova_ti_xs_altova_QName = _altova_tif_xs + 10;
	public static final int _altova_ti_xs_altova_anySimpleType = _altova_tif_xs + 11;
	public static final int _altova_ti_xs_altova_anyType = _altova_tif_xs + 12;
	public static final int _altova_ti_xs_altova_anyURI = _altova_tif_xs + 13;
	public static final int _altova_ti_xs_altova_base64Binary = _altova_tif_xs + 14;
	public static final int _altova_ti_xs_altova_boolean2 = _altova_tif_xs + 15;
	public static final int _altova_ti_xs_altova_byte2 = _altova_tif_xs + 16;
	public static final int _altova_ti_xs_altova_date = _altova_tif_xs + 17;
	public static final int _altova_ti_xs_altova_dateTime = _altova_tif_xs + 18;
	public static final int _altova_ti_xs_altova_decimal = _altova_tif_xs + 19;
	public static final int _altova_ti_xs_altova_double2 = _altova_tif_xs + 20;
	public static final int _altova_ti_xs_altova_duration = _altova_tif_xs + 21;
	public static final int _altova_ti_xs_altova_float2 = _altova_tif_xs + 22;
	public static final int _altova_ti_xs_altova_gDay = _altova_tif_xs + 23;
	public static final int _altova_ti_xs_altova_gMonth = _altova_tif_xs + 24;
	public static final int _altova_ti_xs_altova_gMonthDay = _altova_tif_xs + 25;
	public static final int _altova_ti_xs_altova_gYear = _altova_tif_xs + 26;
	public static final int _altova_ti_xs_altova_gYearMonth = _altova_tif_xs + 27;
	public static final int _altova_ti_xs_altova_hexBinary = _altova_tif_xs + 28;
	public static final int _altova_ti_xs_altova_int2 = _altova_tif_xs + 29;
	public static final int _altova_ti_xs_altova_integer = _altova_tif_xs + 30;
	public static final int _altova_ti_xs_altova_language = _altova_tif_xs + 31;
	public static final int _altova_ti_xs_altova_long2 = _altova_tif_xs + 32;
	public static final int _altova_ti_xs_altova_negativeInteger = _altova_tif_xs + 33;
	public static final int _altova_ti_xs_altova_nonNegativeInteger = _altova_tif_xs + 34;
	public static final int _altova_ti_xs_altova_nonPositiveInteger = _altova_tif_xs + 35;
	public static final int _altova_ti_xs_altova_normalizedString = _altova_tif_xs + 36;
	public static final int _altova_ti_xs_altova_positiveInteger = _altova_tif_xs + 37;
	public static final int _altova_ti_xs_altova_short2 = _altova_tif_xs + 38;
	public static final int _altova_ti_xs_altova_string2 = _altova_tif_xs + 39;
	public static final int _altova_ti_xs_altova_time = _altova_tif_xs + 40;
	public static final int _altova_ti_xs_altova_token = _altova_tif_xs + 41;
	public static final int _altova_ti_xs_altova_unsignedByte = _altova_tif_xs + 42;
	public static final int _altova_ti_xs_altova_unsignedInt = _altova_tif_xs + 43;
	public static final int _altova_ti_xs_altova_unsignedLong = _altova_tif_xs + 44;
	public static final int _altova_ti_xs_altova_unsignedShort = _altova_tif_xs + 45;
	public static final int _altova_ti_xs_altova_stringType = _altova_tif_xs + 46;
	/**
	 * _altova_til + 47 equals _altova_tif_xs + 47, one past stringType at 71, so this exclusive
	 * end is 72. createTypes allocates exactly that many slots, and the second NamespaceInfo ends
	 * its range here.
	 */
	public static final int _altova_til_xs = _altova_til + 47;

	/**
	 * The shared binder is passed to every NamespaceInfo, TypeInfo and MemberInfo. It is declared
	 * before the three arrays because Java runs static initializers in textual order, and it must
	 * already exist when their initializers call the constructors.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * Each namespace entry gets its URI, its prefix (empty for the schema's own namespace, xs for
	 * XML Schema) and the half-open range of type indices it owns: 0 to 25 and 25 to 72. The array
	 * order must match _altova_ni and _altova_ni_xs, because the types refer to their namespace by
	 * those numbers.
	 */
	public static final NamespaceInfo[] namespaces = {
		new NamespaceInfo(binder, "http://schema.example/modules.php?name=mcu", "", _altova_tif, _altova_til),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs) };
	/**
	 * Built after namespaces and before members. A binder getter called while IP_Modes_TypeInfo is
	 * still initializing returns null for any of the three arrays whose initializer has not yet
	 * completed; members, for instance, stays null until the next line finishes.
	 */
	public static final TypeInfo[] types = new TypeInfoCreator().createTypes(binder);
	public static final MemberInfo[] members = new MemberInfoCreator().createMembers(binder);

	/**
	 * Gives every info object access to the three tables through one object instead of each
	 * holding them. Each getter returns the current static array itself, so all callers see the
	 * same instance on every call.
	 */
	public static class InfoBinder
		implements InfoBinderInterface
	{
		public NamespaceInfo[] getNamespaces()
		{
			return namespaces;
		}

		public TypeInfo[] getTypes()
		{
			return types;
		}

		public MemberInfo[] getMembers()
		{
			return members;
		}
	}

	/**
	 * Builds the 72 TypeInfo entries. In each entry, the int after the name is another index into
	 * this same array. For the xs entries it follows the XML Schema derivation chain: NCName (30)
	 * points to Name (34), Name to token (66), token to normalizedString (61), normalizedString to
	 * string (64), and string to anySimpleType (36), whose own value is 0. The next two ints are a
	 * half-open member range that equals the begin and end of the matching nested constant class.
	 */
	private static class TypeInfoCreator
	{
		/**
		 * Fills every slot from 0 to 71 once, in index order, into the array that createTypes
		 * sized to 72. The entries can refer to each other by number before all of them exist,
		 * because nothing here dereferences those numbers.
		 */
		private void initTypes0(InfoBinderInterface binder, TypeInfo[] types)
		{
			// Root entry: members 0 to 12 are the twelve global elements listed in
			// _altova_mi_altova_IP_Modes2. Each one points at its content type; for example,
			// Condition points to types[1] and Mode to types[16].
			types[0] = new TypeInfo(binder, 0, "IP_Modes", 0, 0, 12, null, 0);
			// The remaining schema types have empty names and are reached only by position.
			// types[1] is ConditionType by the constant _altova_ti_altova_ConditionType = 1, and
			// its range 12 to 14 holds Expression and Diagnostic. Every entry from 1 to 24 except
			// 20 points at types[37], anyType.
			types[1] = new TypeInfo(binder, 0, "",  37, 12, 14, null, 0);
			types[2] = new TypeInfo(binder, 0, "",  37, 14, 16, null, 0);
			types[3] = new TypeInfo(binder, 0, "",  37, 16, 18, null, 0);
			types[4] = new TypeInfo(binder, 0, "",  37, 18, 21, null, 0);
			types[5] = new TypeInfo(binder, 0, "",  37, 21, 25, null, 0);
			types[6] = new TypeInfo(binder, 0, "",  37, 25, 40, null, 0);
			// types[7] and types[20] are the only schema types here given a formatter. Each also
			// owns an unnamed member in its range, members[40] and members[113], which is why the
			// nested classes for them carry an _unnamed constant.
			types[7] = new TypeInfo(binder, 0, "",  37, 40, 42, null, 0, Xs.AnySimpleTypeFormatter);
			types[8] = new TypeInfo(binder, 0, "",  37, 42, 62, null, 0);
			types[9] = new TypeInfo(binder, 0, "",  37, 62, 73, null, 0);
			types[10] = new TypeInfo(binder, 0, "",  37, 73, 75, null, 0);
			types[11] = new TypeInfo(binder, 0, "",  37, 75, 81, null, 0);
			types[12] = new TypeInfo(binder, 0, "",  37, 81, 85, null, 0);
			types[13] = new TypeInfo(binder, 0, "",  37, 85, 88, null, 0);
			types[14] = new TypeInfo(binder, 0, "",  37, 88, 91, null, 0);
			types[15] = new TypeInfo(binder, 0, "",  37, 91, 94, null, 0);
			types[16] = new TypeInfo(binder, 0, "",  37, 94, 102, null, 0);
			types[17] = new TypeInfo(binder, 0, "",  37, 102, 104, null, 0);
			types[18] = new TypeInfo(binder, 0, "",  37, 104, 106, null, 0);
			types[19] = new TypeInfo(binder, 0, "",  37, 106, 113, null, 0);
			// PossibleValueType points at types[71], the nameless xs entry, instead of anyType.
			// Its unnamed member, members[113], has content type 64, which is string.
			types[20] = new TypeInfo(binder, 0, "",  71, 113, 119, null, 0, Xs.AnySimpleTypeFormatter);
			types[21] = new TypeInfo(binder, 0, "",  37, 119, 122, null, 0);
			types[22] = new TypeInfo(binder, 0, "",  37, 122, 128, null, 0);
			types[23] = new TypeInfo(binder, 0, "",  37, 128, 130, null, 0);
			types[24] = new TypeInfo(binder, 0, "",  37, 130, 134, null, 0);
			// From here on the entries belong to namespace 1, and all except anyType and index 71
			// own no members. Their begin and end are equal: 134 up to anyType and 135 after it,
			// which matches the empty ranges that the nested xs classes compute.
			types[25] = new TypeInfo(binder, 1, "ENTITIES", 36, 134, 134, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0),
					new FacetInfo(null, "minLength", "1", 1) }, 3, Xs.AnySimpleTypeFormatter);
			types[26] = new TypeInfo(binder, 1, "ENTITY", 30, 134, 134, null, 0, Xs.AnySimpleTypeFormatter);
			types[27] = new TypeInfo(binder, 1, "ID", 30, 134, 134, null, 0, Xs.AnySimpleTypeFormatter);
			types[28] = new TypeInfo(binder, 1, "IDREF", 30, 134, 134, null, 0, Xs.AnySimpleTypeFormatter);
			types[29] = new TypeInfo(binder, 1, "IDREFS", 36, 134, 134, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0),
					new FacetInfo(null, "minLength", "1", 1) }, 3, Xs.AnySimpleTypeFormatter);
			// Facets carry the facet name and its value as text. The patterns use XML Schema
			// regular expression syntax, where \i and \c are the name-start and name character
			// classes and -[:] subtracts the colon, so they are not Java regex syntax.
			types[30] = new TypeInfo(binder, 1, "NCName", 34, 134, 134, new FacetInfo[] { new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0) }, 0,
					Xs.AnySimpleTypeFormatter);
			types[31] = new TypeInfo(binder, 1, "NMTOKEN", 66, 134, 134, new FacetInfo[] { new FacetInfo(null, "pattern", "\\c+", 0) }, 0, Xs.AnySimpleTypeFormatter);
			types[32] = new TypeInfo(binder, 1, "NMTOKENS", 36, 134, 134, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0),
					new FacetInfo(null, "minLength", "1", 1), new FacetInfo(null, "pattern", "\\c+", 0), new FacetInfo(null, "pattern", "\\c+", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[33] = new TypeInfo(binder, 1, "NOTATION", 36, 134, 134, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[34] = new TypeInfo(binder, 1, "Name", 66, 134, 134, new FacetInfo[] { new FacetInfo(null, "pattern", "\\i\\c*", 0) }, 0, Xs.AnySimpleTypeFormatter);
			types[35] = new TypeInfo(binder, 1, "QName", 36, 134, 134, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[36] = new TypeInfo(binder, 1, "anySimpleType", 0, 134, 134, null, 0, Xs.AnySimpleTypeFormatter);
			// anyType is one of only two xs entries that own a member: range 134 to 135 holds
			// members[134], which is the range _altova_mi_xs_altova_anyType names.
			types[37] = new TypeInfo(binder, 1, "anyType", 0, 134, 135, null, 0, Xs.AnySimpleTypeFormatter);
			types[38] = new TypeInfo(binder, 1, "anyURI", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[39] = new TypeInfo(binder, 1, "base64Binary", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[40] = new TypeInfo(binder, 1, "boolean", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			// Numeric bounds are held as strings, so values outside Java's long range, such as the
			// unsignedLong maximum of 18446744073709551615, are stored without overflow.
			types[41] = new TypeInfo(binder, 1, "byte", 63, 135, 135, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-128", 0),
					new FacetInfo(null, "maxInclusive", "127", 0) }, 0, Xs.IntegerFormatter);
			// Each xs type with its own lexical form gets the matching formatter from Xs. float
			// shares DoubleFormatter with double, and every integer-derived type from byte to
			// unsignedShort shares IntegerFormatter.
			types[42] = new TypeInfo(binder, 1, "date", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DateFormatter);
			types[43] = new TypeInfo(binder, 1, "dateTime", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DateTimeFormatter);
			types[44] = new TypeInfo(binder, 1, "decimal", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DecimalFormatter);
			types[45] = new TypeInfo(binder, 1, "double", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DoubleFormatter);
			types[46] = new TypeInfo(binder, 1, "duration", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DurationFormatter);
			types[47] = new TypeInfo(binder, 1, "float", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DoubleFormatter);
			types[48] = new TypeInfo(binder, 1, "gDay", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GDayFormatter);
			types[49] = new TypeInfo(binder, 1, "gMonth", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GMonthFormatter);
			types[50] = new TypeInfo(binder, 1, "gMonthDay", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GMonthDayFormatter);
			types[51] = new TypeInfo(binder, 1, "gYear", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GYearFormatter);
			types[52] = new TypeInfo(binder, 1, "gYearMonth", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GYearMonthFormatter);
			types[53] = new TypeInfo(binder, 1, "hexBinary", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.HexBinaryFormatter);
			// The integer family chains downward by index: byte (41) to short (63), to int (54),
			// to long (57), to integer (55), to decimal (44). The unsigned types chain to
			// nonNegativeInteger (59).
			types[54] = new TypeInfo(binder, 1, "int", 57, 135, 135, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-2147483648", 0),
					new FacetInfo(null, "maxInclusive", "2147483647", 0) }, 0, Xs.IntegerFormatter);
			types[55] = new TypeInfo(binder, 1, "integer", 44, 135, 135, new FacetInfo[] { new FacetInfo(null, "fractionDigits", "0", 0),
					new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0) }, 0, Xs.IntegerFormatter);
			types[56] = new TypeInfo(binder, 1, "language", 66, 135, 135, new FacetInfo[] { new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0) }, 0,
					Xs.AnySimpleTypeFormatter);
			types[57] = new TypeInfo(binder, 1, "long", 55, 135, 135, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-9223372036854775808", 0),
					new FacetInfo(null, "maxInclusive", "9223372036854775807", 0) }, 0, Xs.IntegerFormatter);
			types[58] = new TypeInfo(binder, 1, "negativeInteger", 60, 135, 135, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "-1", 0) }, 0,
					Xs.IntegerFormatter);
			types[59] = new TypeInfo(binder, 1, "nonNegativeInteger", 55, 135, 135, new FacetInfo[] { new FacetInfo(null, "minInclusive", "0", 0) }, 0,
					Xs.IntegerFormatter);
			types[60] = new TypeInfo(binder, 1, "nonPositiveInteger", 55, 135, 135, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "0", 0) }, 0,
					Xs.IntegerFormatter);
			// normalizedString, string and token differ here only in the whitespace facet value:
			// replace, preserve and collapse respectively.
			types[61] = new TypeInfo(binder, 1, "normalizedString", 64, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "replace", 0) }, 2,
					Xs.AnySimpleTypeFormatter);
			types[62] = new TypeInfo(binder, 1, "positiveInteger", 59, 135, 135, new FacetInfo[] { new FacetInfo(null, "minInclusive", "1", 0) }, 0,
					Xs.IntegerFormatter);
			types[63] = new TypeInfo(binder, 1, "short", 54, 135, 135, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-32768", 0),
					new FacetInfo(null, "maxInclusive", "32767", 0) }, 0, Xs.IntegerFormatter);
			types[64] = new TypeInfo(binder, 1, "string", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "preserve", 0) }, 1,
					Xs.AnySimpleTypeFormatter);
			types[65] = new TypeInfo(binder, 1, "time", 36, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.TimeFormatter);
			types[66] = new TypeInfo(binder, 1, "token", 61, 135, 135, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[67] = new TypeInfo(binder, 1, "unsignedByte", 70, 135, 135, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "255", 0) }, 0,
					Xs.IntegerFormatter);
			types[68] = new TypeInfo(binder, 1, "unsignedInt", 69, 135, 135, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "4294967295", 0) }, 0,
					Xs.IntegerFormatter);
			types[69] = new TypeInfo(binder, 1, "unsignedLong", 59, 135, 135,
					new FacetInfo[] { new FacetInfo(null, "maxInclusive", "18446744073709551615", 0) }, 0, Xs.IntegerFormatter);
			types[70] = new TypeInfo(binder, 1, "unsignedShort", 68, 135, 135, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "65535", 0) }, 0,
					Xs.IntegerFormatter);
			// The last entry, index 71, has no name yet lives in the xs namespace, and its range
			// 135 to 136 holds members[135]. It is what _altova_ti_xs_altova_stringType names, and
			// the schema refers to it from PossibleValueType and from the ConfigForMode,
			// Description and SpecificParameter PossibleValue elements.
			types[71] = new TypeInfo(binder, 1, "", 0, 135, 136, null, 0, Xs.AnySimpleTypeFormatter);
		}

		/**
		 * Allocates exactly _altova_til_xs slots, 72. Adding a type without growing this size
		 * would make initTypes0 throw ArrayIndexOutOfBoundsException, which fails class
		 * initialization of IP_Modes_TypeInfo.
		 */
		public TypeInfo[] createTypes(InfoBinderInterface binder)
		{
			TypeInfo[] types = new TypeInfo[72];
			initTypes0(binder, types);
			return types;
		}
	}

	/**
	 * Builds the 136 member entries. Each one gives a namespace URI (empty for members without
	 * one), a local name, the index of the type that owns it and the index of its content type.
	 * For example, members[52] Visible is owned by types[8] and typed types[40] (boolean), while
	 * members[53] ArraySize is typed types[55] (integer). Members must be grouped by owner, in the
	 * order the owner's range expects, because a type finds its members only through begin and
	 * end.
	 */
	private static class MemberInfoCreator
	{
		/**
		 * Fills slots 0 to 135 in order. Within an owner, unqualified members come first and
		 * namespaced child elements follow; the nested constant classes copy that order.
		 */
		private void initMembers0(InfoBinderInterface binder, MemberInfo[] members)
		{
			// Members 0 to 11 belong to type 0, the root: one per global element, in ASCII order
			// of their names (DMA_Flow before Dependency). This matches
			// _altova_mi_altova_IP_Modes2.
			members[0] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Condition", 0, 1, 0, 0, 1);
			members[1] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "DMA_Flow", 0, 2, 0, 0, 1);
			members[2] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Dependency", 0, 5, 0, 0, 1);
			members[3] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "IP", 0, 6, 0, 0, 1);
			members[4] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Mode", 0, 16, 0, 0, 1);
			members[5] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ModeLogicOperator", 0, 10, 0, 0, 1);
			members[6] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Parameter", 0, 19, 0, 0, 1);
			members[7] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ParameterGroup", 0, 21, 0, 0, 1);
			members[8] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RefMode", 0, 9, 0, 0, 1);
			members[9] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RefParameter", 0, 8, 0, 0, 1);
			members[10] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RefSignal", 0, 11, 0, 0, 1);
			members[11] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 0, 4, 0, 0, 1);
			// Members with an empty namespace all take xs content types: 64 string, 40 boolean, 55
			// integer or 36 anySimpleType. Namespaced members point at schema types, except the
			// Semaphore elements, which point at 37 (anyType), and ConfigForMode, Description and
			// one PossibleValue, which point at 71.
			members[12] = new MemberInfo(binder, "", "Expression", 1, 64, 2, 1, 1);
			members[13] = new MemberInfo(binder, "", "Diagnostic", 1, 64, 2, 1, 1);
			members[14] = new MemberInfo(binder, "", "Name", 2, 64, 2, 1, 1);
			// The same local name appears under several owners; SpecificParameter alone appears in
			// seven entries (owners 0, 3, 11, 12, 13, 14 and 15). A member is therefore identified
			// by its index, never by its name.
			members[15] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "DMA_Request", 2, 3, 0, 1, -1);
			members[16] = new MemberInfo(binder, "", "Name", 3, 64, 2, 1, 1);
			members[17] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 3, 4, 0, 0, -1);
			members[18] = new MemberInfo(binder, "", "Name", 4, 64, 2, 1, 1);
			members[19] = new MemberInfo(binder, "", "DefaultValue", 4, 64, 2, 0, 1);
			members[20] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "PossibleValue", 4, 71, 0, 0, -1);
			members[21] = new MemberInfo(binder, "", "MasterIpName", 5, 64, 2, 1, 1);
			members[22] = new MemberInfo(binder, "", "Section", 5, 64, 2, 0, 1);
			members[23] = new MemberInfo(binder, "", "Insertion", 5, 64, 2, 0, 1);
			members[24] = new MemberInfo(binder, "", "Scope", 5, 64, 2, 0, 1);
			members[25] = new MemberInfo(binder, "", "Name", 6, 64, 2, 1, 1);
			members[26] = new MemberInfo(binder, "", "Version", 6, 64, 2, 1, 1);
			members[27] = new MemberInfo(binder, "", "IPType", 6, 64, 2, 1, 1);
			members[28] = new MemberInfo(binder, "", "DBVersion", 6, 64, 2, 1, 1);
			members[29] = new MemberInfo(binder, "", "ImportFile", 6, 64, 2, 0, 1);
			members[30] = new MemberInfo(binder, "", "IpGroup", 6, 64, 2, 0, 1);
			// IPType's range, 25 to 40, has fifteen entries: six unqualified ones (Name through
			// IpGroup) and then nine child elements, About through Condition.
			members[31] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "About", 6, 7, 0, 0, -1);
			members[32] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RefParameter", 6, 8, 0, 0, -1);
			members[33] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RefMode", 6, 9, 0, 0, -1);
			members[34] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ModeLogicOperator", 6, 10, 0, 0, -1);
			members[35] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RefSignal", 6, 11, 0, 0, -1);
			members[36] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "GPIO_Pin", 6, 12, 0, 0, -1);
			members[37] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "GPIO_Port", 6, 15, 0, 0, -1);
			members[38] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Semaphore", 6, 37, 0, 0, -1);
			members[39] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Condition", 6, 1, 0, 0, -1);
			// The member with an empty name, owned by AboutType; the constant
			// _altova_mi_altova_AboutType._unnamed resolves to this index, 40.
			members[40] = new MemberInfo(binder, "", "", 7, 36, 2, 0, -1);
			members[41] = new MemberInfo(binder, "", "Description", 7, 64, 2, 0, 1);
			members[42] = new MemberInfo(binder, "", "Name", 8, 64, 2, 1, 1);
			members[43] = new MemberInfo(binder, "", "Comment", 8, 64, 2, 1, 1);
			members[44] = new MemberInfo(binder, "", "Type", 8, 64, 2, 1, 1);
			members[45] = new MemberInfo(binder, "", "Group", 8, 64, 2, 0, 1);
			members[46] = new MemberInfo(binder, "", "TabName", 8, 64, 2, 0, 1);
			members[47] = new MemberInfo(binder, "", "DefaultValue", 8, 64, 2, 0, 1);
			members[48] = new MemberInfo(binder, "", "Mode", 8, 64, 2, 0, 1);
			members[49] = new MemberInfo(binder, "", "Display", 8, 64, 2, 0, 1);
			members[50] = new MemberInfo(binder, "", "Min", 8, 64, 2, 0, 1);
			members[51] = new MemberInfo(binder, "", "Max", 8, 64, 2, 0, 1);
			members[52] = new MemberInfo(binder, "", "Visible", 8, 40, 2, 0, 1);
			members[53] = new MemberInfo(binder, "", "ArraySize", 8, 55, 2, 0, 1);
			members[54] = new MemberInfo(binder, "", "ArrayTypeElement", 8, 64, 2, 0, 1);
			members[55] = new MemberInfo(binder, "", "IP", 8, 36, 2, 0, 1);
			members[56] = new MemberInfo(binder, "", "Unit", 8, 36, 2, 0, 1);
			members[57] = new MemberInfo(binder, "", "Separator", 8, 64, 2, 0, 1);
			// RefParameterType's child elements follow its sixteen unqualified members at 42 to
			// 57, and they end at 61. That gives the widest range of any type here, 20 entries.
			members[58] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Condition", 8, 1, 0, 0, -1);
			members[59] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "PossibleValue", 8, 22, 0, 0, -1);
			members[60] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Description", 8, 71, 0, 0, -1);
			members[61] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ValueCondition", 8, 23, 0, 0, -1);
			members[62] = new MemberInfo(binder, "", "Name", 9, 64, 2, 1, 1);
			members[63] = new MemberInfo(binder, "", "Comment", 9, 64, 2, 0, 1);
			members[64] = new MemberInfo(binder, "", "BaseMode", 9, 64, 2, 0, 1);
			members[65] = new MemberInfo(binder, "", "Abstract", 9, 40, 2, 0, 1);
			members[66] = new MemberInfo(binder, "", "HalMode", 9, 64, 2, 0, 1);
			members[67] = new MemberInfo(binder, "", "Group", 9, 64, 2, 0, 1);
			members[68] = new MemberInfo(binder, "", "TabName", 9, 64, 2, 0, 1);
			// ConfigForMode takes its content type from types[71], the nameless xs entry, like
			// Description at 60 and PossibleValue at 20.
			members[69] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ConfigForMode", 9, 71, 0, 0, -1);
			members[70] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Parameter", 9, 19, 0, 0, -1);
			members[71] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "BspDependency", 9, 24, 0, 0, -1);
			members[72] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Condition", 9, 1, 0, 0, -1);
			members[73] = new MemberInfo(binder, "", "Name", 10, 64, 2, 1, 1);
			// Mode inside ModeLogicOperatorType points back at types[16], ModeType, while ModeType
			// contains ModeLogicOperator (members[98], pointing to types[10]). The type graph is
			// therefore cyclic, which only works because entries refer to each other by index.
			members[74] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Mode", 10, 16, 0, 1, -1);
			members[75] = new MemberInfo(binder, "", "Name", 11, 64, 2, 1, 1);
			members[76] = new MemberInfo(binder, "", "IOMode", 11, 64, 2, 0, 1);
			members[77] = new MemberInfo(binder, "", "ShareableGroupName", 11, 64, 2, 0, 1);
			members[78] = new MemberInfo(binder, "", "ExclusiveGroupName", 11, 64, 2, 0, 1);
			members[79] = new MemberInfo(binder, "", "Virtual", 11, 40, 2, 0, 1);
			members[80] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 11, 4, 0, 0, -1);
			members[81] = new MemberInfo(binder, "", "Name", 12, 64, 2, 1, 1);
			members[82] = new MemberInfo(binder, "", "PortName", 12, 64, 2, 1, 1);
			members[83] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 12, 4, 0, 0, -1);
			members[84] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "PinSignal", 12, 13, 0, 0, -1);
			members[85] = new MemberInfo(binder, "", "Name", 13, 64, 2, 1, 1);
			members[86] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 13, 4, 0, 0, -1);
			members[87] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "RemapBlock", 13, 14, 0, 0, -1);
			members[88] = new MemberInfo(binder, "", "Name", 14, 64, 2, 1, 1);
			members[89] = new MemberInfo(binder, "", "DefaultRemap", 14, 40, 2, 0, 1);
			members[90] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 14, 4, 0, 0, -1);
			members[91] = new MemberInfo(binder, "", "Name", 15, 64, 2, 1, 1);
			members[92] = new MemberInfo(binder, "", "ClockEnableMode", 15, 64, 2, 0, 1);
			members[93] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SpecificParameter", 15, 4, 0, 1, -1);
			members[94] = new MemberInfo(binder, "", "UserName", 16, 64, 2, 0, 1);
			members[95] = new MemberInfo(binder, "", "Name", 16, 64, 2, 1, 1);
			members[96] = new MemberInfo(binder, "", "RemoveCondition", 16, 64, 2, 0, 1);
			members[97] = new MemberInfo(binder, "", "ShrinkName", 16, 64, 2, 0, 1);
			members[98] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ModeLogicOperator", 16, 10, 0, 0, -1);
			members[99] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "SignalLogicalOp", 16, 17, 0, 0, -1);
			members[100] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Semaphore", 16, 37, 0, 0, -1);
			members[101] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Condition", 16, 1, 0, 0, -1);
			members[102] = new MemberInfo(binder, "", "Name", 17, 64, 2, 1, 1);
			members[103] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Signal", 17, 18, 0, 1, -1);
			members[104] = new MemberInfo(binder, "", "Name", 18, 64, 2, 1, 1);
			members[105] = new MemberInfo(binder, "", "IOMode", 18, 64, 2, 0, 1);
			members[106] = new MemberInfo(binder, "", "Name", 19, 64, 2, 1, 1);
			members[107] = new MemberInfo(binder, "", "RefParameter", 19, 64, 2, 0, 1);
			members[108] = new MemberInfo(binder, "", "Group", 19, 64, 2, 0, 1);
			members[109] = new MemberInfo(binder, "", "TabName", 19, 64, 2, 0, 1);
			members[110] = new MemberInfo(binder, "", "Comment", 19, 64, 2, 0, 1);
			members[111] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "PossibleValue", 19, 20, 0, 0, -1);
			members[112] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Condition", 19, 1, 0, 0, -1);
			// The unnamed member of PossibleValueType (types[20]), typed 64, which is string;
			// _altova_mi_altova_PossibleValueType._unnamed resolves to 113.
			members[113] = new MemberInfo(binder, "", "", 20, 64, 2, 1, 1);
			members[114] = new MemberInfo(binder, "", "Condition", 20, 36, 2, 0, 1);
			members[115] = new MemberInfo(binder, "", "Diagnostic", 20, 36, 2, 0, 1);
			members[116] = new MemberInfo(binder, "", "Action", 20, 36, 2, 0, 1);
			members[117] = new MemberInfo(binder, "", "Semaphore", 20, 64, 2, 0, 1);
			members[118] = new MemberInfo(binder, "", "Comment", 20, 64, 2, 0, 1);
			members[119] = new MemberInfo(binder, "", "Name", 21, 64, 2, 1, 1);
			members[120] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "Parameter", 21, 19, 0, 1, -1);
			// ParameterGroup's own ParameterGroup child refers to types[21] itself, so groups can
			// nest to any depth through this single entry.
			members[121] = new MemberInfo(binder, "http://schema.example/modules.php?name=mcu", "ParameterGroup", 21, 21, 0, 0, -1);
			members[122] = new MemberInfo(binder, "", "Value", 22, 64, 2, 1, 1);
			members[123] = new MemberInfo(binder, "", "Comment", 22, 64, 2, 1, 1);
			members[124] = new MemberInfo(binder, "", "Semaphore", 22, 64, 2, 0, 1);
			members[125] = new MemberInfo(binder, "", "Condition", 22, 36, 2, 0, 1);
			members[126] = new MemberInfo(binder, "", "Diagnostic", 22, 36, 2, 0, 1);
			members[127] = new MemberInfo(binder, "", "Action", 22, 36, 2, 0, 1);
			members[128] = new MemberInfo(binder, "", "Expression", 23, 64, 2, 1, 1);
			members[129] = new MemberInfo(binder, "", "Diagnostic", 23, 64, 2, 1, 1);
			members[130] = new MemberInfo(binder, "", "Name", 24, 64, 2, 1, 1);
			members[131] = new MemberInfo(binder, "", "Comment", 24, 64, 2, 1, 1);
			members[132] = new MemberInfo(binder, "", "BspIpName", 24, 64, 2, 1, 1);
			members[133] = new MemberInfo(binder, "", "BspModeName", 24, 64, 2, 1, 1);
			// members[134] belongs to types[37] (anyType) and members[135] to types[71]. They sit
			// after the schema types' last range, which ends at 134, and they match the only two
			// nested xs classes with a nonzero range.
			members[134] = new MemberInfo(binder, "", "", 37, 36, 2, 0, -1);
			members[135] = new MemberInfo(binder, "", "", 71, 64, 2, 1, 1);
		}

		/**
		 * Allocates exactly 136 slots, the end of the last nested class,
		 * _altova_mi_xs_altova_stringType. initMembers0 fills every slot, so this size and that
		 * chain must change together.
		 */
		public MemberInfo[] createMembers(InfoBinderInterface binder)
		{
			MemberInfo[] members = new MemberInfo[136];
			initMembers0(binder, members);
			return members;
		}
	}

	/**
	 * Named bounds of the root type's member range. Each following class starts at the previous
	 * class's end, so the chain reproduces the members array layout in the same order as the types
	 * array. Adding a member to one class shifts the begin of every later class.
	 */
	public static class _altova_mi_altova_IP_Modes2
	{
		public static final int begin = 0;
		public static final int _Condition = begin + 0;
		public static final int _DMA_Flow = begin + 1;
		public static final int _Dependency = begin + 2;
		public static final int _IP = begin + 3;
		public static final int _Mode = begin + 4;
		public static final int _ModeLogicOperator = begin + 5;
		public static final int _Parameter = begin + 6;
		public static final int _ParameterGroup = begin + 7;
		public static final int _RefMode = begin + 8;
		public static final int _RefParameter = begin + 9;
		public static final int _RefSignal = begin + 10;
		public static final int _SpecificParameter = begin + 11;
		public static final int end = begin + 12;
	}

	/**
	 * begin is 12; _Expression and _Diagnostic resolve to 12 and 13, the two members owned by
	 * types[1].
	 */
	public static class _altova_mi_altova_ConditionType
	{
		public static final int begin = _altova_mi_altova_IP_Modes2.end;
		public static final int _Expression = begin + 0;
		public static final int _Diagnostic = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 14 to 16 for types[2]: _Name is 14 and _DMA_Request is 15. members[15] points to
	 * types[3], so a flow holds requests.
	 */
	public static class _altova_mi_altova_DMA_FlowType
	{
		public static final int begin = _altova_mi_altova_ConditionType.end;
		public static final int _Name = begin + 0;
		public static final int _DMA_Request = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 16 to 18 for types[3]; _SpecificParameter at 17 points to types[4].
	 */
	public static class _altova_mi_altova_DMA_RequestType
	{
		public static final int begin = _altova_mi_altova_DMA_FlowType.end;
		public static final int _Name = begin + 0;
		public static final int _SpecificParameter = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 18 to 21 for types[4]. _PossibleValue at 20 is the element typed by types[71], not by
	 * PossibleValueType.
	 */
	public static class _altova_mi_altova_SpecificParameterType
	{
		public static final int begin = _altova_mi_altova_DMA_RequestType.end;
		public static final int _Name = begin + 0;
		public static final int _DefaultValue = begin + 1;
		public static final int _PossibleValue = begin + 2;
		public static final int end = begin + 3;
	}

	/**
	 * Range 21 to 25 for types[5]. Only _MasterIpName (21) is flagged differently from its three
	 * neighbours in initMembers0; all four are typed string.
	 */
	public static class _altova_mi_altova_DependencyType
	{
		public static final int begin = _altova_mi_altova_SpecificParameterType.end;
		public static final int _MasterIpName = begin + 0;
		public static final int _Section = begin + 1;
		public static final int _Insertion = begin + 2;
		public static final int _Scope = begin + 3;
		public static final int end = begin + 4;
	}

	/**
	 * Range 25 to 40 for types[6]. _IPType2 resolves to 27, the member whose local name is IPType.
	 */
	public static class _altova_mi_altova_IPType
	{
		public static final int begin = _altova_mi_altova_DependencyType.end;
		public static final int _Name = begin + 0;
		public static final int _Version = begin + 1;
		public static final int _IPType2 = begin + 2;
		public static final int _DBVersion = begin + 3;
		public static final int _ImportFile = begin + 4;
		public static final int _IpGroup = begin + 5;
		public static final int _About = begin + 6;
		public static final int _RefParameter = begin + 7;
		public static final int _RefMode = begin + 8;
		public static final int _ModeLogicOperator = begin + 9;
		public static final int _RefSignal = begin + 10;
		public static final int _GPIO_Pin = begin + 11;
		public static final int _GPIO_Port = begin + 12;
		public static final int _Semaphore = begin + 13;
		public static final int _Condition = begin + 14;
		public static final int end = begin + 15;
	}

	/**
	 * Range 40 to 42 for types[7]. _unnamed is 40, the nameless member typed anySimpleType, and
	 * _Description is 41.
	 */
	public static class _altova_mi_altova_AboutType
	{
		public static final int begin = _altova_mi_altova_IPType.end;
		public static final int _unnamed = begin + 0;
		public static final int _Description = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 42 to 62 for types[8]. For example, _Visible is 42 + 10 = 52, the boolean member, and
	 * _ArraySize is 53, the integer one.
	 */
	public static class _altova_mi_altova_RefParameterType
	{
		public static final int begin = _altova_mi_altova_AboutType.end;
		public static final int _Name = begin + 0;
		public static final int _Comment = begin + 1;
		public static final int _Type = begin + 2;
		public static final int _Group = begin + 3;
		public static final int _TabName = begin + 4;
		public static final int _DefaultValue = begin + 5;
		public static final int _Mode = begin + 6;
		public static final int _Display = begin + 7;
		public static final int _Min = begin + 8;
		public static final int _Max = begin + 9;
		public static final int _Visible = begin + 10;
		public static final int _ArraySize = begin + 11;
		public static final int _ArrayTypeElement = begin + 12;
		public static final int _IP = begin + 13;
		public static final int _Unit = begin + 14;
		public static final int _Separator = begin + 15;
		public static final int _Condition = begin + 16;
		public static final int _PossibleValue = begin + 17;
		public static final int _Description = begin + 18;
		public static final int _ValueCondition = begin + 19;
		public static final int end = begin + 20;
	}

	/**
	 * Range 62 to 73 for types[9]. _Abstract2 resolves to 65, the boolean member named Abstract,
	 * and _BspDependency at 71 points to types[24].
	 */
	public static class _altova_mi_altova_RefModeType
	{
		public static final int begin = _altova_mi_altova_RefParameterType.end;
		public static final int _Name = begin + 0;
		public static final int _Comment = begin + 1;
		public static final int _BaseMode = begin + 2;
		public static final int _Abstract2 = begin + 3;
		public static final int _HalMode = begin + 4;
		public static final int _Group = begin + 5;
		public static final int _TabName = begin + 6;
		public static final int _ConfigForMode = begin + 7;
		public static final int _Parameter = begin + 8;
		public static final int _BspDependency = begin + 9;
		public static final int _Condition = begin + 10;
		public static final int end = begin + 11;
	}

	/**
	 * Range 73 to 75 for types[10]: a Name plus the Mode element that points back to ModeType.
	 */
	public static class _altova_mi_altova_ModeLogicOperatorType
	{
		public static final int begin = _altova_mi_altova_RefModeType.end;
		public static final int _Name = begin + 0;
		public static final int _Mode = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 75 to 81 for types[11]; _Virtual at 79 is the boolean member.
	 */
	public static class _altova_mi_altova_RefSignalType
	{
		public static final int begin = _altova_mi_altova_ModeLogicOperatorType.end;
		public static final int _Name = begin + 0;
		public static final int _IOMode = begin + 1;
		public static final int _ShareableGroupName = begin + 2;
		public static final int _ExclusiveGroupName = begin + 3;
		public static final int _Virtual = begin + 4;
		public static final int _SpecificParameter = begin + 5;
		public static final int end = begin + 6;
	}

	/**
	 * Range 81 to 85 for types[12]; _PinSignal at 84 points to types[13], which in turn points to
	 * RemapBlock at types[14].
	 */
	public static class _altova_mi_altova_GPIO_PinType
	{
		public static final int begin = _altova_mi_altova_RefSignalType.end;
		public static final int _Name = begin + 0;
		public static final int _PortName = begin + 1;
		public static final int _SpecificParameter = begin + 2;
		public static final int _PinSignal = begin + 3;
		public static final int end = begin + 4;
	}

	/**
	 * Range 85 to 88 for types[13]; _RemapBlock at 87 links a pin signal to types[14].
	 */
	public static class _altova_mi_altova_PinSignalType
	{
		public static final int begin = _altova_mi_altova_GPIO_PinType.end;
		public static final int _Name = begin + 0;
		public static final int _SpecificParameter = begin + 1;
		public static final int _RemapBlock = begin + 2;
		public static final int end = begin + 3;
	}

	/**
	 * Range 88 to 91 for types[14]; _DefaultRemap at 89 is typed boolean.
	 */
	public static class _altova_mi_altova_RemapBlockType
	{
		public static final int begin = _altova_mi_altova_PinSignalType.end;
		public static final int _Name = begin + 0;
		public static final int _DefaultRemap = begin + 1;
		public static final int _SpecificParameter = begin + 2;
		public static final int end = begin + 3;
	}

	/**
	 * Range 91 to 94 for types[15]; its end, 94, is where ModeType's range begins.
	 */
	public static class _altova_mi_altova_GPIO_PortType
	{
		public static final int begin = _altova_mi_altova_RemapBlockType.end;
		public static final int _Name = begin + 0;
		public static final int _ClockEnableMode = begin + 1;
		public static final int _SpecificParameter = begin + 2;
		public static final int end = begin + 3;
	}

	/**
	 * Range 94 to 102 for types[16]. UserName comes before Name here, as in members[94] and
	 * members[95]; the constants follow the members array, not any naming rule.
	 */
	public static class _altova_mi_altova_ModeType
	{
		public static final int begin = _altova_mi_altova_GPIO_PortType.end;
		public static final int _UserName = begin + 0;
		public static final int _Name = begin + 1;
		public static final int _RemoveCondition = begin + 2;
		public static final int _ShrinkName = begin + 3;
		public static final int _ModeLogicOperator = begin + 4;
		public static final int _SignalLogicalOp = begin + 5;
		public static final int _Semaphore = begin + 6;
		public static final int _Condition = begin + 7;
		public static final int end = begin + 8;
	}

	/**
	 * Range 102 to 104 for types[17]; _Signal at 103 points to types[18].
	 */
	public static class _altova_mi_altova_SignalLogicalOpType
	{
		public static final int begin = _altova_mi_altova_ModeType.end;
		public static final int _Name = begin + 0;
		public static final int _Signal = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 104 to 106 for types[18]: Name and IOMode, both typed string.
	 */
	public static class _altova_mi_altova_SignalType
	{
		public static final int begin = _altova_mi_altova_SignalLogicalOpType.end;
		public static final int _Name = begin + 0;
		public static final int _IOMode = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 106 to 113 for types[19]. _RefParameter at 107 is an unqualified string member, unlike
	 * the RefParameter element owned by the root and by IPType.
	 */
	public static class _altova_mi_altova_ParameterType
	{
		public static final int begin = _altova_mi_altova_SignalType.end;
		public static final int _Name = begin + 0;
		public static final int _RefParameter = begin + 1;
		public static final int _Group = begin + 2;
		public static final int _TabName = begin + 3;
		public static final int _Comment = begin + 4;
		public static final int _PossibleValue = begin + 5;
		public static final int _Condition = begin + 6;
		public static final int end = begin + 7;
	}

	/**
	 * Range 113 to 119 for types[20], in the order unnamed, Condition, Diagnostic, Action,
	 * Semaphore, Comment.
	 */
	public static class _altova_mi_altova_PossibleValueType
	{
		public static final int begin = _altova_mi_altova_ParameterType.end;
		public static final int _unnamed = begin + 0;
		public static final int _Condition = begin + 1;
		public static final int _Diagnostic = begin + 2;
		public static final int _Action = begin + 3;
		public static final int _Semaphore = begin + 4;
		public static final int _Comment = begin + 5;
		public static final int end = begin + 6;
	}

	/**
	 * Range 119 to 122 for types[21]; _ParameterGroup at 121 is the self-referencing child.
	 */
	public static class _altova_mi_altova_ParameterGroupType
	{
		public static final int begin = _altova_mi_altova_PossibleValueType.end;
		public static final int _Name = begin + 0;
		public static final int _Parameter = begin + 1;
		public static final int _ParameterGroup = begin + 2;
		public static final int end = begin + 3;
	}

	/**
	 * Range 122 to 128 for types[22]. It has the same names and the same content type per name as
	 * PossibleValueType, except that Value replaces the unnamed member, but in a different order
	 * (Value, Comment, Semaphore, Condition, Diagnostic, Action). Each class follows its own
	 * range.
	 */
	public static class _altova_mi_altova_PossibleValueType2
	{
		public static final int begin = _altova_mi_altova_ParameterGroupType.end;
		public static final int _Value2 = begin + 0;
		public static final int _Comment = begin + 1;
		public static final int _Semaphore = begin + 2;
		public static final int _Condition = begin + 3;
		public static final int _Diagnostic = begin + 4;
		public static final int _Action = begin + 5;
		public static final int end = begin + 6;
	}

	/**
	 * Range 128 to 130 for types[23], with the same two member names as ConditionType.
	 */
	public static class _altova_mi_altova_ValueConditionType
	{
		public static final int begin = _altova_mi_altova_PossibleValueType2.end;
		public static final int _Expression = begin + 0;
		public static final int _Diagnostic = begin + 1;
		public static final int end = begin + 2;
	}

	/**
	 * Range 130 to 134 for types[24]; its end, 134, is where the xs classes begin.
	 */
	public static class _altova_mi_altova_BspDependencyType
	{
		public static final int begin = _altova_mi_altova_ValueConditionType.end;
		public static final int _Name = begin + 0;
		public static final int _Comment = begin + 1;
		public static final int _BspIpName = begin + 2;
		public static final int _BspModeName = begin + 3;
		public static final int end = begin + 4;
	}

	/**
	 * Every xs class from here to unsignedShort has begin equal to end, except anyType, so each
	 * one passes 134 or 135 on to the next class.
	 */
	public static class _altova_mi_xs_altova_ENTITIES
	{
		public static final int begin = _altova_mi_altova_BspDependencyType.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_ENTITY
	{
		public static final int begin = _altova_mi_xs_altova_ENTITIES.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_ID
	{
		public static final int begin = _altova_mi_xs_altova_ENTITY.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_IDREF
	{
		public static final int begin = _altova_mi_xs_altova_ID.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_IDREFS
	{
		public static final int begin = _altova_mi_xs_altova_IDREF.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NCName
	{
		public static final int begin = _altova_mi_xs_altova_IDREFS.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NMTOKEN
	{
		public static final int begin = _altova_mi_xs_altova_NCName.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NMTOKENS
	{
		public static final int begin = _altova_mi_xs_altova_NMTOKEN.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NOTATION
	{
		public static final int begin = _altova_mi_xs_altova_NMTOKENS.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_Name
	{
		public static final int begin = _altova_mi_xs_altova_NOTATION.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_QName
	{
		public static final int begin = _altova_mi_xs_altova_Name.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_anySimpleType
	{
		public static final int begin = _altova_mi_xs_altova_QName.end;
		public static final int end = begin + 0;
	}

	/**
	 * Range 134 to 135: _unnamed resolves to 134, the single member owned by types[37].
	 */
	public static class _altova_mi_xs_altova_anyType
	{
		public static final int begin = _altova_mi_xs_altova_anySimpleType.end;
		public static final int _unnamed = begin + 0;
		public static final int end = begin + 1;
	}

	/**
	 * The first xs class after anyType, so it and every later empty class sit at 135.
	 */
	public static class _altova_mi_xs_altova_anyURI
	{
		public static final int begin = _altova_mi_xs_altova_anyType.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_base64Binary
	{
		public static final int begin = _altova_mi_xs_altova_anyURI.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_boolean2
	{
		public static final int begin = _altova_mi_xs_altova_base64Binary.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_byte2
	{
		public static final int begin = _altova_mi_xs_altova_boolean2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_date
	{
		public static final int begin = _altova_mi_xs_altova_byte2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_dateTime
	{
		public static final int begin = _altova_mi_xs_altova_date.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_decimal
	{
		public static final int begin = _altova_mi_xs_altova_dateTime.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_double2
	{
		public static final int begin = _altova_mi_xs_altova_decimal.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_duration
	{
		public static final int begin = _altova_mi_xs_altova_double2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_float2
	{
		public static final int begin = _altova_mi_xs_altova_duration.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gDay
	{
		public static final int begin = _altova_mi_xs_altova_float2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gMonth
	{
		public static final int begin = _altova_mi_xs_altova_gDay.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gMonthDay
	{
		public static final int begin = _altova_mi_xs_altova_gMonth.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gYear
	{
		public static final int begin = _altova_mi_xs_altova_gMonthDay.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gYearMonth
	{
		public static final int begin = _altova_mi_xs_altova_gYear.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_hexBinary
	{
		public static final int begin = _altova_mi_xs_altova_gYearMonth.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_int2
	{
		public static final int begin = _altova_mi_xs_altova_hexBinary.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_integer
	{
		public static final int begin = _altova_mi_xs_altova_int2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_language
	{
		public static final int begin = _altova_mi_xs_altova_integer.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_long2
	{
		public static final int begin = _altova_mi_xs_altova_language.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_negativeInteger
	{
		public static final int begin = _altova_mi_xs_altova_long2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_nonNegativeInteger
	{
		public static final int begin = _altova_mi_xs_altova_negativeInteger.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_nonPositiveInteger
	{
		public static final int begin = _altova_mi_xs_altova_nonNegativeInteger.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_normalizedString
	{
		public static final int begin = _altova_mi_xs_altova_nonPositiveInteger.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_positiveInteger
	{
		public static final int begin = _altova_mi_xs_altova_normalizedString.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_short2
	{
		public static final int begin = _altova_mi_xs_altova_positiveInteger.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_string2
	{
		public static final int begin = _altova_mi_xs_altova_short2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_time
	{
		public static final int begin = _altova_mi_xs_altova_string2.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_token
	{
		public static final int begin = _altova_mi_xs_altova_time.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedByte
	{
		public static final int begin = _altova_mi_xs_altova_token.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedInt
	{
		public static final int begin = _altova_mi_xs_altova_unsignedByte.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedLong
	{
		public static final int begin = _altova_mi_xs_altova_unsignedInt.end;
		public static final int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedShort
	{
		public static final int begin = _altova_mi_xs_altova_unsignedLong.end;
		public static final int end = begin + 0;
	}

	/**
	 * Range 135 to 136, holding members[135] owned by types[71]; end is 136, the length
	 * createMembers allocates.
	 */
	public static class _altova_mi_xs_altova_stringType
	{
		public static final int begin = _altova_mi_xs_altova_unsignedShort.end;
		public static final int _unnamed = begin + 0;
		public static final int end = begin + 1;
	}
}
