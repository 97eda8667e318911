/*
 * Holds the static tables through which the wrapper classes find their XML names: two namespaces,
 * sixteen types and thirty-six members, all reached through the shared binder. The wrappers read
 * members by fixed index, so every index in their instantiateMembers methods depends on the order
 * of initMembers0. Class initialisation creates binder first, then the namespace, type and member
 * arrays, and each entry receives binder.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Type table of the legacy MCU file format. It holds only the members ApiDbMcuV2 reads; the files
 * use no namespace. Member slices are half-open and contiguous in type order: McuType [0, 8),
 * mcus2 [8, 9), PinType2 [9, 14), FunctionType2 [14, 19), BlocType2 [19, 22), PeripheralType
 * [22, 24), ModeType [24, 27), SubModeType [27, 31), FunctionType [31, 33), PinType [33, 35),
 * BlocType [35, 36).
 */
public class mcus_TypeInfo {
	/**
	 * Index of the first namespace entry, used by every schema-specific type; _altova_ni_xs
	 * indexes the XML Schema entry.
	 */
	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;
	/**
	 * _altova_tif and _altova_til bound the first namespace's type indices as the half-open range
	 * [0, 11), which is the range passed to its NamespaceInfo.
	 */
	public static final int _altova_tif = 0;
	/**
	 * Each _altova_ti_ constant is the position of a type in the types array; for example,
	 * _altova_ti_altova_PinType2 = 2 is where typeInfos[2], named "PinType2", is stored, and
	 * member entries use these constants as owner or value type.
	 */
	public static final int _altova_ti_altova_McuType = 0;
	public static final int _altova_ti_altova_mcus2 = 1;
	public static final int _altova_ti_altova_PinType2 = 2;
	public static final int _altova_ti_altova_FunctionType2 = 3;
	public static final int _altova_ti_altova_BlocType2 = 4;
	public static final int _altova_ti_altova_PeripheralType = 5;
	public static final int _altova_ti_altova_ModeType = 6;
	public static final int _altova_ti_altova_SubModeType = 7;
	public static final int _altova_ti_altova_FunctionType = 8;
	public static final int _altova_ti_altova_PinType = 9;
	public static final int _altova_ti_altova_BlocType = 10;
	public static final int _altova_til = 11;
	/**
	 * The XML Schema types follow the schema-specific ones at [11, 16), and _altova_til_xs also
	 * sizes the array in createTypes.
	 */
	public static final int _altova_tif_xs = 11;
	public static final int _altova_ti_xs_altova_anySimpleType = 11;
	public static final int _altova_ti_xs_altova_anyType = 12;
	/**
	 * The constant names carry a suffix that the type names lack: boolean2 indexes the entry named
	 * "boolean".
	 */
	public static final int _altova_ti_xs_altova_boolean2 = 13;
	public static final int _altova_ti_xs_altova_int2 = 14;
	public static final int _altova_ti_xs_altova_string2 = 15;
	public static final int _altova_til_xs = 16;

	private static class TypeInfoCreator {
		private void initTypes0(InfoBinderInterface binder, TypeInfo[] typeInfos) {
			// The fifth and sixth arguments are the start and end of the type's member slice, so
			// McuType owns m[0] to m[7]; changing any member count shifts every later range.
			typeInfos[0] = new TypeInfo(binder, _altova_ni, "McuType", _altova_ti_xs_altova_anyType, 0, 8, null, 0);
			typeInfos[1] = new TypeInfo(binder, _altova_ni, "mcus", 0, 8, 9, null, 0);
			typeInfos[2] = new TypeInfo(binder, _altova_ni, "PinType2", _altova_ti_xs_altova_anyType, 9, 14, null, 0);
			typeInfos[3] = new TypeInfo(binder, _altova_ni, "FunctionType2", _altova_ti_xs_altova_anyType, 14, 19, null, 0);
			typeInfos[4] = new TypeInfo(binder, _altova_ni, "BlocType2", _altova_ti_xs_altova_anyType, 19, 22, null, 0);
			typeInfos[5] = new TypeInfo(binder, _altova_ni, "PeripheralType", _altova_ti_xs_altova_anyType, 22, 24, null, 0);
			typeInfos[6] = new TypeInfo(binder, _altova_ni, "ModeType", _altova_ti_xs_altova_anyType, 24, 27, null, 0);
			typeInfos[7] = new TypeInfo(binder, _altova_ni, "SubModeType", _altova_ti_xs_altova_anyType, 27, 31, null, 0);
			typeInfos[8] = new TypeInfo(binder, _altova_ni, "FunctionType", _altova_ti_xs_altova_anyType, 31, 33, null, 0);
			typeInfos[9] = new TypeInfo(binder, _altova_ni, "PinType", _altova_ti_xs_altova_anyType, 33, 35, null, 0);
			typeInfos[10] = new TypeInfo(binder, _altova_ni, "BlocType", _altova_ti_xs_altova_anyType, 35, 36, null, 0);
			// The schema types own no members, so their ranges are empty at 36, the length of the
			// member array.
			typeInfos[11] = new TypeInfo(binder, _altova_ni_xs, "anySimpleType", 0, 36, 36, null, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[12] = new TypeInfo(binder, _altova_ni_xs, "anyType", 0, 36, 36, null, 0, Xs.AnySimpleTypeFormatter);
			typeInfos[13] = new TypeInfo(binder, _altova_ni_xs, "boolean", _altova_ti_xs_altova_anySimpleType, 36, 36, null, 3, Xs.AnySimpleTypeFormatter);
			// int is the only entry given Xs.IntegerFormatter; every other type entry uses
			// Xs.AnySimpleTypeFormatter.
			typeInfos[14] = new TypeInfo(binder, _altova_ni_xs, "int", _altova_ti_xs_altova_anySimpleType, 36, 36, null, 0, Xs.IntegerFormatter);
			typeInfos[15] = new TypeInfo(binder, _altova_ni_xs, "string", _altova_ti_xs_altova_anySimpleType, 36, 36, null, 1, Xs.AnySimpleTypeFormatter);
		}
		public TypeInfo[] createTypes(InfoBinderInterface binder) {
			// Sized by _altova_til_xs, so adding a type means raising that constant and every
			// later type index by one.
			TypeInfo[] typeInfos = new TypeInfo[_altova_til_xs];
			initTypes0(binder, typeInfos);
			return typeInfos;
		}
	}
	private static class MemberInfoCreator {
		private void initMembers0(InfoBinderInterface binder, MemberInfo[] m) {
			// Each entry gives the owning type index and then the value type index; RefName
			// belongs to McuType and holds a string2 value.
			m[0] = new MemberInfo(binder, "", "RefName", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[1] = new MemberInfo(binder, "", "Reserved1", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[2] = new MemberInfo(binder, "", "FamilyName", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[3] = new MemberInfo(binder, "", "PackageName", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[4] = new MemberInfo(binder, "", "IOs", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 0, 1);
			m[5] = new MemberInfo(binder, "", "MangustaType", _altova_ti_altova_McuType, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			// Pin appears twice: McuType's Pin here is typed PinType2, while m[32] under
			// FunctionType is typed PinType, so the two wrappers read different nodes.
			m[6] = new MemberInfo(binder, "", "Pin", _altova_ti_altova_McuType, _altova_ti_altova_PinType2, 0, 1, -1);
			m[7] = new MemberInfo(binder, "", "Peripheral", _altova_ti_altova_McuType, _altova_ti_altova_PeripheralType, 0, 0, -1);
			// The single member of mcus2, read by mcus2.instantiateMembers at index 8 and typed
			// McuType.
			m[8] = new MemberInfo(binder, "", "Mcu", _altova_ti_altova_mcus2, _altova_ti_altova_McuType, 0, 0, 1);
			m[9] = new MemberInfo(binder, "", "Name", _altova_ti_altova_PinType2, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[10] = new MemberInfo(binder, "", "Position", _altova_ti_altova_PinType2, _altova_ti_xs_altova_string2, 2, 0, 1);
			m[11] = new MemberInfo(binder, "", "SpecialType", _altova_ti_altova_PinType2, _altova_ti_xs_altova_string2, 2, 0, 1);
			m[12] = new MemberInfo(binder, "", "Mapped", _altova_ti_altova_PinType2, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			m[13] = new MemberInfo(binder, "", "Function", _altova_ti_altova_PinType2, _altova_ti_altova_FunctionType2, 0, 0, -1);
			m[14] = new MemberInfo(binder, "", "Name", _altova_ti_altova_FunctionType2, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[15] = new MemberInfo(binder, "", "IOQualifier", _altova_ti_altova_FunctionType2, _altova_ti_xs_altova_string2, 2, 0, 1);
			m[16] = new MemberInfo(binder, "", "PeripheralName", _altova_ti_altova_FunctionType2, _altova_ti_xs_altova_string2, 2, 0, 1);
			m[17] = new MemberInfo(binder, "", "Mapped", _altova_ti_altova_FunctionType2, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			m[18] = new MemberInfo(binder, "", "Bloc", _altova_ti_altova_FunctionType2, _altova_ti_altova_BlocType2, 0, 0, -1);
			m[19] = new MemberInfo(binder, "", "Name", _altova_ti_altova_BlocType2, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[20] = new MemberInfo(binder, "", "Mapped", _altova_ti_altova_BlocType2, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			m[21] = new MemberInfo(binder, "", "RemapNumber", _altova_ti_altova_BlocType2, _altova_ti_xs_altova_int2, 2, 0, 1);
			m[22] = new MemberInfo(binder, "", "Name", _altova_ti_altova_PeripheralType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[23] = new MemberInfo(binder, "", "Mode", _altova_ti_altova_PeripheralType, _altova_ti_altova_ModeType, 0, 0, -1);
			m[24] = new MemberInfo(binder, "", "Name", _altova_ti_altova_ModeType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[25] = new MemberInfo(binder, "", "Mapped", _altova_ti_altova_ModeType, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			// ModeType.instantiateMembers takes 24, 25 and 26 in this order, so inserting an entry
			// before them would bind Name to the wrong attribute.
			m[26] = new MemberInfo(binder, "", "SubMode", _altova_ti_altova_ModeType, _altova_ti_altova_SubModeType, 0, 0, -1);
			m[27] = new MemberInfo(binder, "", "Name", _altova_ti_altova_SubModeType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[28] = new MemberInfo(binder, "", "Available", _altova_ti_altova_SubModeType, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			m[29] = new MemberInfo(binder, "", "Mapped", _altova_ti_altova_SubModeType, _altova_ti_xs_altova_boolean2, 2, 1, 1);
			m[30] = new MemberInfo(binder, "", "Function", _altova_ti_altova_SubModeType, _altova_ti_altova_FunctionType, 0, 0, -1);
			m[31] = new MemberInfo(binder, "", "Name", _altova_ti_altova_FunctionType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[32] = new MemberInfo(binder, "", "Pin", _altova_ti_altova_FunctionType, _altova_ti_altova_PinType, 0, 0, -1);
			m[33] = new MemberInfo(binder, "", "Name", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 1, 1);
			m[34] = new MemberInfo(binder, "", "Bloc", _altova_ti_altova_PinType, _altova_ti_altova_BlocType, 0, 0, -1);
			// This is the last entry, at index 35; createMembers allocates 36, so an added member
			// must also raise that size and the end of BlocType's range.
			m[35] = new MemberInfo(binder, "", "Name", _altova_ti_altova_BlocType, _altova_ti_xs_altova_string2, 2, 1, 1);
		}
		public MemberInfo[] createMembers(InfoBinderInterface binder) {
			// The size must equal the number of entries initMembers0 writes and the end of the
			// last type range, both 36.
			MemberInfo[] m = new MemberInfo[36];
			initMembers0(binder, m);
			return m;
		}
	}
	public static class InfoBinder implements InfoBinderInterface {
		/**
		 * The getters return the static fields, which hold their arrays once class initialisation
		 * has finished.
		 */
		public NamespaceInfo[] getNamespaces() { return namespaces; }
		public TypeInfo[] getTypes() { return types; }
		public MemberInfo[] getMembers() { return members; }
	}
	/**
	 * Declared before namespaces, types and members because static initialisers run in textual
	 * order; this way binder is already set when their constructors receive it, and moving it
	 * below them would pass null.
	 */
	public static InfoBinderInterface binder = new InfoBinder();
	/**
	 * Entry 0 covers types [0, 11), and entry 1, the XML Schema namespace with prefix xs, covers
	 * [11, 16).
	 */
	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder, "", "", _altova_tif, _altova_til),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
	};
	public static final TypeInfo[] types = new TypeInfoCreator().createTypes(binder);
	/**
	 * The wrappers shown reach this array through binder.getMembers() rather than through this
	 * field.
	 */
	public static final MemberInfo[] members = new MemberInfoCreator().createMembers(binder);
}
