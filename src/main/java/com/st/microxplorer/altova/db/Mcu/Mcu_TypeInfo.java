/*
 * Builds three static lookup tables (namespaces, types and members) that describe an XML schema's
 * structure to the com.altova.typeinfo runtime, and names each table position with an int
 * constant. The tables point to each other only by index: a type stores its namespace index, a
 * base type index and a half-open [begin, end) slice of the members array, and a member stores its
 * owning type index and its value type index. The nested _altova_mi_ classes repeat each slice as
 * begin, end and member offsets. Everything is built once, in field order, during class
 * initialization, and InfoBinder hands the finished arrays to the runtime.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

//------------------------------------------------------------------------------------------------

public class Mcu_TypeInfo {

//------------------------------------------------------------------------------------------------
// ni
//------------------------------------------------------------------------------------------------

  public static final int _altova_ni = 0;
  /**
   * Namespace indices are positions in the namespaces array below and are passed as the second
   * TypeInfo argument. 0 is the schema's own namespace (namespaces[0]) and 1 is the XML Schema
   * namespace (namespaces[1]).
   */
  public static final int _altova_ni_xs = 1;


//------------------------------------------------------------------------------------------------
// ti
//------------------------------------------------------------------------------------------------

  public static final int _altova_tif = 0;
  /**
   * Type indices are positions in the types array and must match the slot each TypeInfo is written
   * to in initTypes0. For example, PinType = 5 and types[5] is the entry whose member slice is 36
   * to 42.
   */
  public static final int _altova_ti_altova_McuType = 0;
  public static final int _altova_ti_altova_Mcu2 = 1;
  public static final int _altova_ti_altova_ConditionType = 2;
  public static final int _altova_ti_altova_SpecificParameterType = 3;
  public static final int _altova_ti_altova_IPType = 4;
  public static final int _altova_ti_altova_PinType = 5;
  public static final int _altova_ti_altova_SignalType = 6;
  public static final int _altova_ti_altova_VoltageType = 7;
  public static final int _altova_ti_altova_CurrentType = 8;
  public static final int _altova_ti_altova_TemperatureType = 9;
  /**
   * One past the last schema-namespace type, so it equals the count of those types (10). It is
   * also the end of the type range given to namespaces[0] and the start of namespaces[1].
   */
  public static final int _altova_til       = 10;

  /**
   * XML Schema types follow the schema's own types, so each index here is 10 plus an offset. For
   * example, intType is 10 + 47 = 57, which is the last slot that initTypes0 fills.
   */
  public static final int _altova_tif_xs = _altova_til;  // xs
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
  /**
   * Resolves to 25, which is the slot holding the TypeInfo named "boolean". The member
   * declarations use this name, not the bare local name, to refer to that type.
   */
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
  /**
   * Resolves to 39, the "int" entry, which carries the 32-bit range facets. The member of intType
   * (members[52]) uses it as its value type.
   */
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
  /**
   * Resolves to 49, the "string" entry. It is the value type of almost every member whose
   * namespace argument is empty.
   */
  public static final int _altova_ti_xs_altova_string2 = _altova_tif_xs + 39;
  public static final int _altova_ti_xs_altova_time = _altova_tif_xs + 40;
  public static final int _altova_ti_xs_altova_token = _altova_tif_xs + 41;
  public static final int _altova_ti_xs_altova_unsignedByte = _altova_tif_xs + 42;
  public static final int _altova_ti_xs_altova_unsignedInt = _altova_tif_xs + 43;
  public static final int _altova_ti_xs_altova_unsignedLong = _altova_tif_xs + 44;
  public static final int _altova_ti_xs_altova_unsignedShort = _altova_tif_xs + 45;
  /**
   * stringType (56) and intType (57) are the only XML Schema types after anyType that own a member
   * slice. Each has exactly one member: members[51] and members[52].
   */
  public static final int _altova_ti_xs_altova_stringType = _altova_tif_xs + 46;
  public static final int _altova_ti_xs_altova_intType = _altova_tif_xs + 47;

  /**
   * One past the last type index: 10 + 48 = 58. This equals the length createTypes allocates and
   * the end of namespaces[1]'s range. Adding a type means moving this value and both of those
   * along with it.
   */
  public static final int _altova_til_xs = _altova_tif_xs + 48;

  // binder
  public static InfoBinderInterface binder = new InfoBinder();

  /**
   * Each entry holds the binder, a namespace URI, a prefix, and a [first, end) range of type
   * indices. The two ranges, 0 to 10 and 10 to 58, cover the types array without overlap. This
   * array is declared before types and members, so it is already filled when their initializers
   * run.
   */
  public static final NamespaceInfo[] namespaces =
  {
    new NamespaceInfo(binder, (String)"http://mcd.rou.st.com/modules.php?name=mcu", (String)"", 0, 10),
    new NamespaceInfo(binder, (String)"http://www.w3.org/2001/XMLSchema", (String)"xs", 10, 58),
  };

  /**
   * Built during class initialization, after binder and namespaces. Each TypeInfo receives the
   * binder, not the arrays, so its lookups go through InfoBinder at call time.
   */
  public static final TypeInfo[] types = new TypeInfoCreator().createTypes(binder);
  /**
   * Filled after types. Its indices are the ones the _altova_mi_ classes name.
   */
  public static final MemberInfo[] members = new MemberInfoCreator().createMembers(binder);

  /**
   * Member offsets for the McuType slice, members[0] to members[21]. To get from a type to a
   * member, start at types[0], whose slice is 0 to 22. For example, _Pin = 0 + 11 = 11.
   * members[11] is "Pin", and its value type index 5 leads to types[5] and that type's own slice,
   * 36 to 42.
   */
  public static class _altova_mi_altova_McuType
  {
    public static final int begin = 0;
    public static final int _RefName = begin +  0;
    public static final int _RPN = begin +  1;
    public static final int _Family = begin +  2;
    public static final int _Line = begin +  3;
    /**
     * Points at members[4], whose local name string is "Package".
     */
    public static final int _Package2 = begin +  4;
    public static final int _HasPowerPad = begin +  5;
    public static final int _DBVersion = begin +  6;
    public static final int _IOType = begin +  7;
    public static final int _FwLibrary = begin +  8;
    public static final int _ClockTree = begin +  9;
    /**
     * Both members marked as arrays here, members[10] and members[11], pass -1 as their last
     * MemberInfo argument.
     */
    public static final int _IP = begin + 10; // array
    public static final int _Pin = begin + 11; // array
    public static final int _Flash = begin + 12;
    public static final int _Core = begin + 13;
    public static final int _Frequency = begin + 14;
    public static final int _E2prom = begin + 15;
    public static final int _Ram = begin + 16;
    public static final int _IONb = begin + 17;
    public static final int _Voltage = begin + 18;
    public static final int _Current = begin + 19;
    public static final int _Temperature = begin + 20;
    public static final int _Die = begin + 21;
    /**
     * The end is exclusive and equals the next class's begin. The slices stay contiguous only if
     * every begin matches the previous end.
     */
    public static final int end = 22;
  };

  /**
   * Slice 22 to 25 matches types[1]. _Mcu3 is members[23], named "Mcu", whose value type index is
   * 0 (McuType). So the whole McuType slice nests under this type.
   */
  public static class _altova_mi_altova_Mcu2
  {
    public static final int begin = 22;
    public static final int _Condition = begin + 0;
    public static final int _Mcu3 = begin + 1;
    public static final int _SpecificParameter = begin + 2;
    public static final int end = 25;
  };

  /**
   * Slice 25 to 27 matches types[2]. Two members use this type as their value type: Condition in
   * Mcu2 (members[22]) and Condition in PinType (members[41]).
   */
  public static class _altova_mi_altova_ConditionType
  {
    public static final int begin = 25;
    public static final int _Expression = begin + 0;
    public static final int _Diagnostic = begin + 1;
    public static final int end = 27;
  };

  /**
   * Slice 27 to 30 matches types[3]. This type is reached from members[24] in Mcu2 and from
   * members[35] in IPType.
   */
  public static class _altova_mi_altova_SpecificParameterType
  {
    public static final int begin = 27;
    public static final int _Name = begin + 0;
    public static final int _DefaultValue = begin + 1;
    public static final int _PossibleValue = begin + 2; // array
    public static final int end = 30;
  };

  /**
   * Slice 30 to 36 matches types[4], the value type of McuType's IP member (members[10]).
   */
  public static class _altova_mi_altova_IPType
  {
    public static final int begin = 30;
    public static final int _InstanceName = begin +  0;
    public static final int _Name = begin +  1;
    public static final int _Version = begin +  2;
    public static final int _ClockEnableMode = begin +  3;
    public static final int _ConfigFile = begin +  4;
    public static final int _SpecificParameter = begin +  5; // array
    public static final int end = 36;
  };

  /**
   * Slice 36 to 42 matches types[5]. _Signal leads to members[40], whose value type is SignalType.
   */
  public static class _altova_mi_altova_PinType
  {
    public static final int begin = 36;
    public static final int _Position = begin + 0;
    public static final int _Name = begin + 1;
    public static final int _Variant = begin + 2;
    public static final int _Type = begin + 3;
    public static final int _Signal = begin + 4; // array
    public static final int _Condition = begin + 5;
    public static final int end = 42;
  };

  /**
   * Slice 42 to 44 matches types[6]. It is reached only through PinType's Signal member.
   */
  public static class _altova_mi_altova_SignalType
  {
    public static final int begin = 42;
    public static final int _Name = begin + 0;
    public static final int _IOModes = begin + 1;
    public static final int end = 44;
  };

  /**
   * Slice 44 to 46 matches types[7]. Min and Max use the double2 type (index 30).
   */
  public static class _altova_mi_altova_VoltageType
  {
    public static final int begin = 44;
    public static final int _Min = begin + 0;
    public static final int _Max = begin + 1;
    public static final int end = 46;
  };

  /**
   * Slice 46 to 48 matches types[8]. Its two members also use double2.
   */
  public static class _altova_mi_altova_CurrentType
  {
    public static final int begin = 46;
    public static final int _Lowest = begin + 0;
    public static final int _Run = begin + 1;
    public static final int end = 48;
  };

  /**
   * Slice 48 to 50 matches types[9]. This is the last schema type, so 50 is where the XML Schema
   * slices start.
   */
  public static class _altova_mi_altova_TemperatureType
  {
    public static final int begin = 48;
    public static final int _Min = begin + 0;
    public static final int _Max = begin + 1;
    public static final int end = 50;
  };

          // members for xs module
  public static class _altova_mi_xs_altova_ENTITIES
  {
    /**
     * begin == end gives an empty slice, so the type owns no members. These empty ranges sit at 50
     * until anyType, which takes members[50], and then at 51.
     */
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_ENTITY
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_ID
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_IDREF
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_IDREFS
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_NCName
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_NMTOKEN
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_NMTOKENS
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_NOTATION
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_Name
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_QName
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_anySimpleType
  {
    public static final int begin = 50;
    public static final int end = 50;
  };

  public static class _altova_mi_xs_altova_anyType
  {
    public static final int begin = 50;
    /**
     * anyType's only member is members[50]. This moves every later begin to 51.
     */
    public static final int _unnamed = begin + 0;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_anyURI
  {
    /**
     * Empty slices from here on start at 51 because anyType's member came before them.
     */
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_base64Binary
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_boolean2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_byte2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_date
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_dateTime
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_decimal
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_double2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_duration
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_float2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_gDay
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_gMonth
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_gMonthDay
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_gYear
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_gYearMonth
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_hexBinary
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_int2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_integer
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_language
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_long2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_negativeInteger
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_nonNegativeInteger
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_nonPositiveInteger
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_normalizedString
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_positiveInteger
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_short2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_string2
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_time
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_token
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_unsignedByte
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_unsignedInt
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_unsignedLong
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_unsignedShort
  {
    public static final int begin = 51;
    public static final int end = 51;
  };

  public static class _altova_mi_xs_altova_stringType
  {
    public static final int begin = 51;
    /**
     * stringType's only member is members[51], and its value type is string2.
     */
    public static final int _unnamed = begin + 0;
    public static final int end = 52;
  };

  public static class _altova_mi_xs_altova_intType
  {
    public static final int begin = 52;
    /**
     * intType's only member is members[52]. end = 53 equals the length createMembers allocates.
     */
    public static final int _unnamed = begin + 0;
    public static final int end = 53;
  };

  /**
   * Connects the runtime to the three tables. Every TypeInfo, MemberInfo and NamespaceInfo above
   * receives this object and reaches the arrays through it.
   */
  public static class InfoBinder implements InfoBinderInterface
  {
    /**
     * The getters return the static arrays themselves, not copies. Any write through them changes
     * the tables for every holder of the binder.
     */
    public NamespaceInfo[] getNamespaces() { return namespaces; }
    public TypeInfo[] getTypes() { return types; }
    public MemberInfo[] getMembers() { return members; }
  }

  /**
   * Writes each TypeInfo into a fixed slot. The slot numbers must match the _altova_ti_ constants
   * and the member ranges of the _altova_mi_ classes.
   */
  static private class TypeInfoCreator
  {
    /**
     * The TypeInfo arguments in order are: binder, namespace index, local name, base type index,
     * member begin, member end, facets, and then (for simple types) an int and a formatter. Types
     * 0 to 9 use the shorter form, ending with null facets and 0.
     */
    private void initTypes0(InfoBinderInterface binder, TypeInfo[] types)
    {
      // McuType's base is anyType (index 22), and it owns members 0 to 21.
      types[0] = new TypeInfo(binder, _altova_ni, "McuType", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 0, 22, null, 0);

      // Its base index is the literal 0, and it owns members 22 to 24.
      types[1] = new TypeInfo(binder, _altova_ni, "Mcu", //$NON-NLS-1$
        0, 22, 25, null, 0);

      // Types 2 to 9 each own the slice named by their _altova_mi_ class. For example, this one
      // owns 25 to 27, the ConditionType members.
      types[2] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 25, 27, null, 0);

      types[3] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 27, 30, null, 0);

      types[4] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 30, 36, null, 0);

      types[5] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 36, 42, null, 0);

      types[6] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 42, 44, null, 0);

      types[7] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 44, 46, null, 0);

      types[8] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 46, 48, null, 0);

      // types[9] closes the schema's own namespace, which covers indices 0 to 9.
      types[9] = new TypeInfo(binder, _altova_ni, "", //$NON-NLS-1$
        _altova_ti_xs_altova_anyType, 48, 50, null, 0);

      // simple types
      types[10] = new TypeInfo(binder, _altova_ni_xs, "ENTITIES", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        new FacetInfo(null, "minLength", "1", 1), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      // The int before the formatter matches the whitespace facet: 3 with collapse (as in
      // types[10] above), 2 with replace, 1 with preserve, and 0 wherever no whitespace facet is
      // listed, as here.
      types[11] = new TypeInfo(binder, _altova_ni_xs, "ENTITY", //$NON-NLS-1$
        _altova_ti_xs_altova_NCName, 50, 50, null, 
        0, Xs.AnySimpleTypeFormatter );

      types[12] = new TypeInfo(binder, _altova_ni_xs, "ID", //$NON-NLS-1$
        _altova_ti_xs_altova_NCName, 50, 50, null, 
        0, Xs.AnySimpleTypeFormatter );

      types[13] = new TypeInfo(binder, _altova_ni_xs, "IDREF", //$NON-NLS-1$
        _altova_ti_xs_altova_NCName, 50, 50, null, 
        0, Xs.AnySimpleTypeFormatter );

      // IDREFS repeats the facet set of ENTITIES: collapse whitespace, plus a minLength facet
      // whose last argument is 1. That is the only facet here with a nonzero last argument.
      types[14] = new TypeInfo(binder, _altova_ni_xs, "IDREFS", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        new FacetInfo(null, "minLength", "1", 1), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      // The pattern uses XML Schema's regex escapes: \i is a name start character and \c is a name
      // character, and -[:] subtracts the colon from both.
      types[15] = new TypeInfo(binder, _altova_ni_xs, "NCName", //$NON-NLS-1$
        _altova_ti_xs_altova_Name, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0), 
        }, 
        0, Xs.AnySimpleTypeFormatter );

      types[16] = new TypeInfo(binder, _altova_ni_xs, "NMTOKEN", //$NON-NLS-1$
        _altova_ti_xs_altova_token, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "pattern", "\\c+", 0), 
        }, 
        0, Xs.AnySimpleTypeFormatter );

      // The NMTOKEN pattern is listed twice, after the whitespace and minLength facets.
      types[17] = new TypeInfo(binder, _altova_ni_xs, "NMTOKENS", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        new FacetInfo(null, "minLength", "1", 1), 
        new FacetInfo(null, "pattern", "\\c+", 0), 
        new FacetInfo(null, "pattern", "\\c+", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      types[18] = new TypeInfo(binder, _altova_ni_xs, "NOTATION", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      // Name derives from token and restricts it to a name start character followed by name
      // characters. NCName (types[15]) derives from this entry.
      types[19] = new TypeInfo(binder, _altova_ni_xs, "Name", //$NON-NLS-1$
        _altova_ti_xs_altova_token, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "pattern", "\\i\\c*", 0), 
        }, 
        0, Xs.AnySimpleTypeFormatter );

      types[20] = new TypeInfo(binder, _altova_ni_xs, "QName", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 50, 50, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      // anySimpleType has base index 0 and no facets. Most simple types below name it as their
      // base.
      types[21] = new TypeInfo(binder, _altova_ni_xs, "anySimpleType", //$NON-NLS-1$
        0, 50, 50, null, 
        0, Xs.AnySimpleTypeFormatter );

      // anyType owns members[50], the only XML Schema type before stringType with a nonempty
      // slice.
      types[22] = new TypeInfo(binder, _altova_ni_xs, "anyType", //$NON-NLS-1$
        0, 50, 51, null, 
        0, Xs.AnySimpleTypeFormatter );

      types[23] = new TypeInfo(binder, _altova_ni_xs, "anyURI", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      types[24] = new TypeInfo(binder, _altova_ni_xs, "base64Binary", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      types[25] = new TypeInfo(binder, _altova_ni_xs, "boolean", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      // The signed integer chain runs byte → short → int → long → integer → decimal. Each step
      // narrows the inclusive range, and here it is −128 to 127.
      types[26] = new TypeInfo(binder, _altova_ni_xs, "byte", //$NON-NLS-1$
        _altova_ti_xs_altova_short2, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "minInclusive", "-128", 0), 
        new FacetInfo(null, "maxInclusive", "127", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[27] = new TypeInfo(binder, _altova_ni_xs, "date", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.DateFormatter );

      // Date and time types each get a dedicated formatter, and all collapse whitespace (int 3).
      types[28] = new TypeInfo(binder, _altova_ni_xs, "dateTime", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.DateTimeFormatter );

      types[29] = new TypeInfo(binder, _altova_ni_xs, "decimal", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.DecimalFormatter );

      types[30] = new TypeInfo(binder, _altova_ni_xs, "double", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.DoubleFormatter );

      types[31] = new TypeInfo(binder, _altova_ni_xs, "duration", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.DurationFormatter );

      // float shares Xs.DoubleFormatter with double (types[30]).
      types[32] = new TypeInfo(binder, _altova_ni_xs, "float", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.DoubleFormatter );

      types[33] = new TypeInfo(binder, _altova_ni_xs, "gDay", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.GDayFormatter );

      types[34] = new TypeInfo(binder, _altova_ni_xs, "gMonth", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.GMonthFormatter );

      types[35] = new TypeInfo(binder, _altova_ni_xs, "gMonthDay", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.GMonthDayFormatter );

      types[36] = new TypeInfo(binder, _altova_ni_xs, "gYear", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.GYearFormatter );

      types[37] = new TypeInfo(binder, _altova_ni_xs, "gYearMonth", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.GYearMonthFormatter );

      types[38] = new TypeInfo(binder, _altova_ni_xs, "hexBinary", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.HexBinaryFormatter );

      // The bounds equal Java's Integer.MIN_VALUE and Integer.MAX_VALUE, −2^31 to 2^31 − 1.
      types[39] = new TypeInfo(binder, _altova_ni_xs, "int", //$NON-NLS-1$
        _altova_ti_xs_altova_long2, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "minInclusive", "-2147483648", 0), 
        new FacetInfo(null, "maxInclusive", "2147483647", 0), 
        }, 
        0, Xs.IntegerFormatter );

      // integer is decimal with fractionDigits 0 and an optional sign before the digits. Every
      // integer type below uses Xs.IntegerFormatter.
      types[40] = new TypeInfo(binder, _altova_ni_xs, "integer", //$NON-NLS-1$
        _altova_ti_xs_altova_decimal, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "fractionDigits", "0", 0), 
        new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[41] = new TypeInfo(binder, _altova_ni_xs, "language", //$NON-NLS-1$
        _altova_ti_xs_altova_token, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0), 
        }, 
        0, Xs.AnySimpleTypeFormatter );

      // The bounds equal Java's Long.MIN_VALUE and Long.MAX_VALUE.
      types[42] = new TypeInfo(binder, _altova_ni_xs, "long", //$NON-NLS-1$
        _altova_ti_xs_altova_integer, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "minInclusive", "-9223372036854775808", 0), 
        new FacetInfo(null, "maxInclusive", "9223372036854775807", 0), 
        }, 
        0, Xs.IntegerFormatter );

      // negativeInteger narrows nonPositiveInteger's maximum from 0 to −1.
      types[43] = new TypeInfo(binder, _altova_ni_xs, "negativeInteger", //$NON-NLS-1$
        _altova_ti_xs_altova_nonPositiveInteger, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "maxInclusive", "-1", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[44] = new TypeInfo(binder, _altova_ni_xs, "nonNegativeInteger", //$NON-NLS-1$
        _altova_ti_xs_altova_integer, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "minInclusive", "0", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[45] = new TypeInfo(binder, _altova_ni_xs, "nonPositiveInteger", //$NON-NLS-1$
        _altova_ti_xs_altova_integer, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "maxInclusive", "0", 0), 
        }, 
        0, Xs.IntegerFormatter );

      // normalizedString sits between string and token. It is the one entry with whitespace
      // "replace" and int 2.
      types[46] = new TypeInfo(binder, _altova_ni_xs, "normalizedString", //$NON-NLS-1$
        _altova_ti_xs_altova_string2, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "replace", 0), 
        }, 
        2, Xs.AnySimpleTypeFormatter );

      // positiveInteger narrows nonNegativeInteger's minimum from 0 to 1.
      types[47] = new TypeInfo(binder, _altova_ni_xs, "positiveInteger", //$NON-NLS-1$
        _altova_ti_xs_altova_nonNegativeInteger, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "minInclusive", "1", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[48] = new TypeInfo(binder, _altova_ni_xs, "short", //$NON-NLS-1$
        _altova_ti_xs_altova_int2, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "minInclusive", "-32768", 0), 
        new FacetInfo(null, "maxInclusive", "32767", 0), 
        }, 
        0, Xs.IntegerFormatter );

      // string is the one entry with whitespace "preserve" and int 1. Its base is anySimpleType.
      types[49] = new TypeInfo(binder, _altova_ni_xs, "string", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "preserve", 0), 
        }, 
        1, Xs.AnySimpleTypeFormatter );

      types[50] = new TypeInfo(binder, _altova_ni_xs, "time", //$NON-NLS-1$
        _altova_ti_xs_altova_anySimpleType, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.TimeFormatter );

      // token derives from normalizedString, and Name, NMTOKEN and language derive from it.
      types[51] = new TypeInfo(binder, _altova_ni_xs, "token", //$NON-NLS-1$
        _altova_ti_xs_altova_normalizedString, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "whitespace", "collapse", 0), 
        }, 
        3, Xs.AnySimpleTypeFormatter );

      // The unsigned chain runs unsignedByte → unsignedShort → unsignedInt → unsignedLong →
      // nonNegativeInteger. Each step only lowers the maximum, here to 255.
      types[52] = new TypeInfo(binder, _altova_ni_xs, "unsignedByte", //$NON-NLS-1$
        _altova_ti_xs_altova_unsignedShort, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "maxInclusive", "255", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[53] = new TypeInfo(binder, _altova_ni_xs, "unsignedInt", //$NON-NLS-1$
        _altova_ti_xs_altova_unsignedLong, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "maxInclusive", "4294967295", 0), 
        }, 
        0, Xs.IntegerFormatter );

      // The maximum 18446744073709551615 is 2^64 − 1, which is above Long.MAX_VALUE.
      types[54] = new TypeInfo(binder, _altova_ni_xs, "unsignedLong", //$NON-NLS-1$
        _altova_ti_xs_altova_nonNegativeInteger, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "maxInclusive", "18446744073709551615", 0), 
        }, 
        0, Xs.IntegerFormatter );

      types[55] = new TypeInfo(binder, _altova_ni_xs, "unsignedShort", //$NON-NLS-1$
        _altova_ti_xs_altova_unsignedInt, 51, 51, new FacetInfo[] { 
        new FacetInfo(null, "maxInclusive", "65535", 0), 
        }, 
        0, Xs.IntegerFormatter );

      // stringType has base index 0, owns members[51], and formats with AnySimpleTypeFormatter.
      types[56] = new TypeInfo(binder, _altova_ni_xs, "", //$NON-NLS-1$
        0, 51, 52, null, 
        0, Xs.AnySimpleTypeFormatter );

      // intType owns members[52] and formats with Xs.IntegerFormatter, like the other integer
      // types.
      types[57] = new TypeInfo(binder, _altova_ni_xs, "", //$NON-NLS-1$
        0, 52, 53, null, 
        0, Xs.IntegerFormatter );

    }

    /**
     * Returns a fresh array on every call. The class calls it once, for the static types field.
     */
    public TypeInfo[] createTypes(InfoBinderInterface binder)
    {
      // 58 equals _altova_til_xs. initTypes0 fills every slot from 0 to 57, so resizing one
      // without the other leaves null slots or overruns the array.
      TypeInfo[] types = new TypeInfo[58];
      initTypes0(binder, types);
      return types;
    }
  }

  /**
   * Fills members so that each type's slice holds exactly the MemberInfo objects whose owner index
   * is that type.
   */
  static private class MemberInfoCreator
  {
    private void initMembers0(InfoBinderInterface binder, MemberInfo[] members)
    {
      // The MemberInfo arguments in order are: binder, namespace URI, local name, owning type
      // index, value type index, a flag, and two counts. The flag is 2 for every member with an
      // empty URI and 0 for every member in the schema namespace.
      members[0] = new MemberInfo(binder, "", "RefName", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[1] = new MemberInfo(binder, "", "RPN", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[2] = new MemberInfo(binder, "", "Family", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[3] = new MemberInfo(binder, "", "Line", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[4] = new MemberInfo(binder, "", "Package", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      // HasPowerPad uses the boolean2 type and has a first count of 0, while the members before it
      // have 1.
      members[5] = new MemberInfo(binder, "", "HasPowerPad", _altova_ti_altova_McuType, _altova_ti_xs_altova_boolean2, 2, 0, 1);
        
      members[6] = new MemberInfo(binder, "", "DBVersion", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[7] = new MemberInfo(binder, "", "IOType", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[8] = new MemberInfo(binder, "", "FwLibrary", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      // ClockTree takes anySimpleType (21) as its value type, not string2.
      members[9] = new MemberInfo(binder, "", "ClockTree", _altova_ti_altova_McuType, _altova_ti_xs_altova_anySimpleType, 2, 0, 1);
        
      // IP is the first member in the schema namespace. Its value type IPType (4) and last count
      // -1 differ from the string members above.
      members[10] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "IP", _altova_ti_altova_McuType, _altova_ti_altova_IPType, 0, 1, -1);
        
      members[11] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Pin", _altova_ti_altova_McuType, _altova_ti_altova_PinType, 0, 1, -1);
        
      // Flash has int type 57 and a last count of -1, like IP and Pin.
      members[12] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Flash", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, -1);
        
      // Core and Die use stringType (56), which wraps a string2 value through members[51].
      members[13] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Core", _altova_ti_altova_McuType, _altova_ti_xs_altova_stringType, 0, 0, 1);
        
      members[14] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Frequency", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
        
      members[15] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "E2prom", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
        
      members[16] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Ram", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
        
      members[17] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "IONb", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
        
      // Voltage, Current and Temperature each point to a type from 7 to 9, whose members hold
      // double2 values.
      members[18] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Voltage", _altova_ti_altova_McuType, _altova_ti_altova_VoltageType, 0, 0, 1);
        
      members[19] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Current", _altova_ti_altova_McuType, _altova_ti_altova_CurrentType, 0, 0, 1);
        
      members[20] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Temperature", _altova_ti_altova_McuType, _altova_ti_altova_TemperatureType, 0, 0, 1);
        
      members[21] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Die", _altova_ti_altova_McuType, _altova_ti_xs_altova_stringType, 0, 0, 1);
        
      // Mcu2's three members, 22 to 24, are all in the schema namespace with counts 0 and 1.
      members[22] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Condition", _altova_ti_altova_Mcu2, _altova_ti_altova_ConditionType, 0, 0, 1);
        
      // This member's value type is McuType (0), so its contents are described by members 0 to 21.
      members[23] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Mcu", _altova_ti_altova_Mcu2, _altova_ti_altova_McuType, 0, 0, 1);
        
      members[24] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", _altova_ti_altova_Mcu2, _altova_ti_altova_SpecificParameterType, 0, 0, 1);
        
      // ConditionType's members, 25 and 26, both have an empty URI and a first count of 1.
      members[25] = new MemberInfo(binder, "", "Expression", _altova_ti_altova_ConditionType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[26] = new MemberInfo(binder, "", "Diagnostic", _altova_ti_altova_ConditionType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[27] = new MemberInfo(binder, "", "Name", _altova_ti_altova_SpecificParameterType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[28] = new MemberInfo(binder, "", "DefaultValue", _altova_ti_altova_SpecificParameterType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      // PossibleValue is the array member of SpecificParameterType, with stringType values and a
      // last count of -1.
      members[29] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "PossibleValue", _altova_ti_altova_SpecificParameterType, _altova_ti_xs_altova_stringType, 0, 0, -1);
        
      members[30] = new MemberInfo(binder, "", "InstanceName", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[31] = new MemberInfo(binder, "", "Name", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[32] = new MemberInfo(binder, "", "Version", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[33] = new MemberInfo(binder, "", "ClockEnableMode", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      members[34] = new MemberInfo(binder, "", "ConfigFile", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      // IPType's SpecificParameter reuses type 3, which Mcu2 also uses (members[24]). This one
      // ends with -1.
      members[35] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", _altova_ti_altova_IPType, _altova_ti_altova_SpecificParameterType, 0, 0, -1);
        
      members[36] = new MemberInfo(binder, "", "Position", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[37] = new MemberInfo(binder, "", "Name", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[38] = new MemberInfo(binder, "", "Variant", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      members[39] = new MemberInfo(binder, "", "Type", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      // Signal is PinType's array member. Its value type is SignalType (6).
      members[40] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Signal", _altova_ti_altova_PinType, _altova_ti_altova_SignalType, 0, 0, -1);
        
      // PinType's Condition shares ConditionType (2) with members[22].
      members[41] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Condition", _altova_ti_altova_PinType, _altova_ti_altova_ConditionType, 0, 0, 1);
        
      members[42] = new MemberInfo(binder, "", "Name", _altova_ti_altova_SignalType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      members[43] = new MemberInfo(binder, "", "IOModes", _altova_ti_altova_SignalType, _altova_ti_xs_altova_string2, 2, 0, 1);
        
      // Min and Max in VoltageType use double2 (30), the "double" entry with DoubleFormatter.
      // TemperatureType's members 48 and 49 do the same.
      members[44] = new MemberInfo(binder, "", "Min", _altova_ti_altova_VoltageType, _altova_ti_xs_altova_double2, 2, 0, 1);
        
      members[45] = new MemberInfo(binder, "", "Max", _altova_ti_altova_VoltageType, _altova_ti_xs_altova_double2, 2, 0, 1);
        
      members[46] = new MemberInfo(binder, "", "Lowest", _altova_ti_altova_CurrentType, _altova_ti_xs_altova_double2, 2, 0, 1);
        
      members[47] = new MemberInfo(binder, "", "Run", _altova_ti_altova_CurrentType, _altova_ti_xs_altova_double2, 2, 0, 1);
        
      members[48] = new MemberInfo(binder, "", "Min", _altova_ti_altova_TemperatureType, _altova_ti_xs_altova_double2, 2, 0, 1);
        
      members[49] = new MemberInfo(binder, "", "Max", _altova_ti_altova_TemperatureType, _altova_ti_xs_altova_double2, 2, 0, 1);
        
      // anyType's single member has an empty URI and name. Its value type is anySimpleType (21)
      // and its counts are 0 and -1.
      members[50] = new MemberInfo(binder, "", "", _altova_ti_xs_altova_anyType, _altova_ti_xs_altova_anySimpleType, 2, 0, -1);
        
      // stringType's member holds a string2 value (49) with counts 1 and 1.
      members[51] = new MemberInfo(binder, "", "", _altova_ti_xs_altova_stringType, _altova_ti_xs_altova_string2, 2, 1, 1);
        
      // intType's member holds an int2 value (39), so the int range facets apply through it.
      members[52] = new MemberInfo(binder, "", "", _altova_ti_xs_altova_intType, _altova_ti_xs_altova_int2, 2, 1, 1);
        
    }

    /**
     * Returns a fresh array on every call. The class calls it once, for the static members field.
     */
    public MemberInfo[] createMembers(InfoBinderInterface binder)
    {
      // 53 equals _altova_mi_xs_altova_intType.end, the last exclusive member index.
      MemberInfo[] members = new MemberInfo[53];
      // initMembers0 writes every slot from 0 to 52. A slot it skipped would stay null.
      initMembers0(binder, members);
      return members;
    }
  }
}
