/*
 * Describes the structure of one XML schema as flat index tables for the typeinfo library: 62 type
 * entries, 82 member slots and two namespaces. The int constants and nested member classes name
 * positions in the `types`, `members` and `namespaces` arrays. The entries in those arrays point
 * at each other only through those positions. `binder` is created first and handed to every entry;
 * its getters return the three static arrays. Those arrays are filled in textual order by the two
 * private creator classes, so an index in one table must match a slot in another. Renumbering
 * anything means updating every constant, literal and range that mentions it.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Constants prefixed `_altova_ni` index `namespaces`, and those prefixed `_altova_ti` index
 * `types`. Each `_altova_mi` nested class holds the member slot numbers for one type. Nothing here
 * checks that the literals in the tables agree with these constants, so they must be kept in step
 * by hand.
 */
public class IP_Configs_TypeInfo
{
   /**
    * Position of the schema's own namespace in `namespaces`; the `TypeInfo` entries for indices 0
    * to 15 pass this same value 0 as their second argument.
    */
   public static final int _altova_ni = 0;
   /**
    * Position of the XML Schema namespace in `namespaces`; every built-in `xs` entry, from index
    * 16 to 61, passes 1 as its second argument.
    */
   public static final int _altova_ni_xs = 1;
   /**
    * First index of the schema's own types. Together with `_altova_til` it forms the half-open
    * range 0 to 16 that the first `NamespaceInfo` entry receives.
    */
   public static final int _altova_tif = 0;
   /**
    * Index 0 is the only schema type given a non-empty local name ("IP_Configs") in `initTypes0`;
    * the other schema types are registered with an empty name.
    */
   public static final int _altova_ti_altova_IP_Configs2 = 0;
   public static final int _altova_ti_altova_ArgumentType = 1;
   public static final int _altova_ti_altova_FileType = 2;
   public static final int _altova_ti_altova_IPType = 3;
   public static final int _altova_ti_altova_RefConfigType = 4;
   public static final int _altova_ti_altova_LibMethodType = 5;
   public static final int _altova_ti_altova_RefComponentType = 6;
   public static final int _altova_ti_altova_RefConfigFileType = 7;
   public static final int _altova_ti_altova_RefBspComponentType = 8;
   public static final int _altova_ti_altova_CallLibMethodType = 9;
   public static final int _altova_ti_altova_MethodArgType = 10;
   public static final int _altova_ti_altova_ImplementCallBackType = 11;
   public static final int _altova_ti_altova_ComponentType = 12;
   public static final int _altova_ti_altova_ConfigFileType = 13;
   public static final int _altova_ti_altova_BspComponentType = 14;
   public static final int _altova_ti_altova_SubComponentType = 15;
   /**
    * End of the schema's own type range, exclusive. It equals `_altova_tif_xs` on purpose, because
    * the two ranges sit back to back with no gap.
    */
   public static final int _altova_til = 16;
   /**
    * Start of the built-in `xs` types. These are listed alphabetically by schema name, so the
    * indices say nothing about how the types derive from one another.
    */
   public static final int _altova_tif_xs = 16;
   public static final int _altova_ti_xs_altova_ENTITIES = 16;
   public static final int _altova_ti_xs_altova_ENTITY = 17;
   public static final int _altova_ti_xs_altova_ID = 18;
   public static final int _altova_ti_xs_altova_IDREF = 19;
   public static final int _altova_ti_xs_altova_IDREFS = 20;
   public static final int _altova_ti_xs_altova_NCName = 21;
   public static final int _altova_ti_xs_altova_NMTOKEN = 22;
   public static final int _altova_ti_xs_altova_NMTOKENS = 23;
   public static final int _altova_ti_xs_altova_NOTATION = 24;
   public static final int _altova_ti_xs_altova_Name = 25;
   public static final int _altova_ti_xs_altova_QName = 26;
   /**
    * Index 27 is the root of the simple-type chain. Entries such as `ENTITIES`, `QName` and
    * `string` name 27 as their fourth `TypeInfo` argument, and its own entry names 0 there.
    */
   public static final int _altova_ti_xs_altova_anySimpleType = 27;
   /**
    * Index 28 is named as the fourth `TypeInfo` argument by every schema type from 1 to 15. In
    * `initMembers0` it is also the owner of member slot 81.
    */
   public static final int _altova_ti_xs_altova_anyType = 28;
   public static final int _altova_ti_xs_altova_anyURI = 29;
   public static final int _altova_ti_xs_altova_base64Binary = 30;
   public static final int _altova_ti_xs_altova_boolean2 = 31;
   public static final int _altova_ti_xs_altova_byte2 = 32;
   public static final int _altova_ti_xs_altova_date = 33;
   public static final int _altova_ti_xs_altova_dateTime = 34;
   public static final int _altova_ti_xs_altova_decimal = 35;
   public static final int _altova_ti_xs_altova_double2 = 36;
   public static final int _altova_ti_xs_altova_duration = 37;
   public static final int _altova_ti_xs_altova_float2 = 38;
   public static final int _altova_ti_xs_altova_gDay = 39;
   public static final int _altova_ti_xs_altova_gMonth = 40;
   public static final int _altova_ti_xs_altova_gMonthDay = 41;
   public static final int _altova_ti_xs_altova_gYear = 42;
   public static final int _altova_ti_xs_altova_gYearMonth = 43;
   public static final int _altova_ti_xs_altova_hexBinary = 44;
   public static final int _altova_ti_xs_altova_int2 = 45;
   public static final int _altova_ti_xs_altova_integer = 46;
   public static final int _altova_ti_xs_altova_language = 47;
   public static final int _altova_ti_xs_altova_long2 = 48;
   public static final int _altova_ti_xs_altova_negativeInteger = 49;
   public static final int _altova_ti_xs_altova_nonNegativeInteger = 50;
   public static final int _altova_ti_xs_altova_nonPositiveInteger = 51;
   public static final int _altova_ti_xs_altova_normalizedString = 52;
   public static final int _altova_ti_xs_altova_positiveInteger = 53;
   public static final int _altova_ti_xs_altova_short2 = 54;
   public static final int _altova_ti_xs_altova_string2 = 55;
   public static final int _altova_ti_xs_altova_time = 56;
   public static final int _altova_ti_xs_altova_token = 57;
   public static final int _altova_ti_xs_altova_unsignedByte = 58;
   public static final int _altova_ti_xs_altova_unsignedInt = 59;
   public static final int _altova_ti_xs_altova_unsignedLong = 60;
   public static final int _altova_ti_xs_altova_unsignedShort = 61;
   /**
    * Exclusive end of the `xs` range and the total type count. `createTypes` sizes its array with
    * this literal 62, so adding a type means raising both.
    */
   public static final int _altova_til_xs = 62;
   
   
    /**
     * Each member class gives a type's member slots as a half-open range [begin, end).
     * `initTypes0` passes the same begin and end numbers as the fifth and sixth `TypeInfo`
     * arguments. Each class's `begin` equals the previous class's `end`, so the ranges tile
     * `members` with no gaps or overlaps.
     */
    public static class _altova_mi_altova_IP_Configs2
    {
      /**
       * The root type's slots are 0 to 7; `types[0]` is built with range 0 to 8.
       */
      public static final int begin = 0;
      public static final int _Argument = begin + 0;
      public static final int _File = begin + 1;
      public static final int _IP = begin + 2;
      public static final int _LibMethod = begin + 3;
      public static final int _RefBspComponent = begin + 4;
      public static final int _RefComponent = begin + 5;
      public static final int _RefConfig = begin + 6;
      public static final int _RefConfigFile = begin + 7;
      /**
       * 0 + 8 = 8, which is where `_altova_mi_altova_ArgumentType.begin` starts.
       */
      public static final int end = begin + 8;
    }
    
    /**
     * Slots 8 to 20. The first twelve have an empty namespace and a simple member type. The last
     * slot, `_Argument`, is namespaced and has member type 1, the `ArgumentType` entry itself, so
     * the structure nests within itself.
     */
    public static class _altova_mi_altova_ArgumentType
    {
      /**
       * Follows on from the root type's end of 8.
       */
      public static final int begin = 8;
      public static final int _ParmName = begin + 0;
      public static final int _Name = begin + 1;
      public static final int _GenericType = begin + 2;
      public static final int _Comment = begin + 3;
      public static final int _TypeName = begin + 4;
      public static final int _ArraySize = begin + 5;
      public static final int _AddressOf = begin + 6;
      public static final int _OptimizationCondition = begin + 7;
      public static final int _Optional = begin + 8;
      public static final int _ParamName = begin + 9;
      public static final int _Context = begin + 10;
      public static final int _Condition = begin + 11;
      /**
       * 8 + 12 = 20. In `initMembers0` this slot has type index 1, so an `Argument` can hold
       * further `Argument` children.
       */
      public static final int _Argument = begin + 12;
      public static final int end = begin + 13;
    }
    
    public static class _altova_mi_altova_FileType
    {
      /**
       * 8 + 13 = 21, the previous `end`.
       */
      public static final int begin = 21;
      public static final int _Name = begin + 0;
      public static final int _Category = begin + 1;
      public static final int _Version = begin + 2;
      public static final int _Condition = begin + 3;
      public static final int end = begin + 4;
    }
    
    public static class _altova_mi_altova_IPType
    {
      /**
       * 21 + 4 = 25. The last five members, slots 31 to 35, are the namespaced ones, and each
       * points at another schema type entry.
       */
      public static final int begin = 25;
      public static final int _Name = begin + 0;
      public static final int _DBVersion = begin + 1;
      public static final int _Version = begin + 2;
      public static final int _IncludeFile = begin + 3;
      public static final int _CodeTemplate = begin + 4;
      public static final int _RootFolder = begin + 5;
      public static final int _RefConfig = begin + 6;
      public static final int _LibMethod = begin + 7;
      public static final int _RefComponent = begin + 8;
      public static final int _RefConfigFile = begin + 9;
      public static final int _RefBspComponent = begin + 10;
      public static final int end = begin + 11;
    }
    
    public static class _altova_mi_altova_RefConfigType
    {
      /**
       * 25 + 11 = 36.
       */
      public static final int begin = 36;
      public static final int _Name = begin + 0;
      public static final int _Comment = begin + 1;
      public static final int _CallLibMethod = begin + 2;
      public static final int _ImplementCallBack = begin + 3;
      public static final int _Component = begin + 4;
      public static final int _ConfigFile = begin + 5;
      public static final int _BspComponent = begin + 6;
      public static final int end = begin + 7;
    }
    
    public static class _altova_mi_altova_LibMethodType
    {
      /**
       * 36 + 7 = 43.
       */
      public static final int begin = 43;
      public static final int _Name = begin + 0;
      public static final int _Comment = begin + 1;
      public static final int _Optimizable = begin + 2;
      public static final int _isCallBackMethod = begin + 3;
      public static final int _Argument = begin + 4;
      public static final int end = begin + 5;
    }
    
    public static class _altova_mi_altova_RefComponentType
    {
      /**
       * 43 + 5 = 48. This range runs 48 to 57, so its ten slots make it the widest after
       * `ArgumentType`.
       */
      public static final int begin = 48;
      public static final int _Cclass = begin + 0;
      public static final int _Cgroup = begin + 1;
      public static final int _Cversion = begin + 2;
      public static final int _maxInstances = begin + 3;
      public static final int _Description = begin + 4;
      public static final int _Vendor = begin + 5;
      public static final int _Url = begin + 6;
      public static final int _Licence = begin + 7;
      public static final int _File = begin + 8;
      public static final int _SubComponent = begin + 9;
      public static final int end = begin + 10;
    }
    
    public static class _altova_mi_altova_RefConfigFileType
    {
      /**
       * 48 + 10 = 58.
       */
      public static final int begin = 58;
      public static final int _Name = begin + 0;
      public static final int _Description = begin + 1;
      public static final int _Template = begin + 2;
      public static final int _File = begin + 3;
      public static final int _Argument = begin + 4;
      public static final int end = begin + 5;
    }
    
    public static class _altova_mi_altova_RefBspComponentType
    {
      /**
       * 58 + 5 = 63.
       */
      public static final int begin = 63;
      public static final int _Name = begin + 0;
      public static final int _BspIpName = begin + 1;
      public static final int _BspModeName = begin + 2;
      public static final int _Description = begin + 3;
      public static final int _File = begin + 4;
      public static final int end = begin + 5;
    }
    
    public static class _altova_mi_altova_CallLibMethodType
    {
      /**
       * 63 + 5 = 68. It holds a name slot and a `_MethodArg` slot whose member type is index 10.
       */
      public static final int begin = 68;
      public static final int _Name = begin + 0;
      public static final int _MethodArg = begin + 1;
      public static final int end = begin + 2;
    }
    
    public static class _altova_mi_altova_MethodArgType
    {
      /**
       * 68 + 2 = 70.
       */
      public static final int begin = 70;
      public static final int _Name = begin + 0;
      public static final int _ParameterName = begin + 1;
      public static final int end = begin + 2;
    }
    
    public static class _altova_mi_altova_ImplementCallBackType
    {
      /**
       * A one-member range (72 to 73) holding only `_Name`. The next three classes have the same
       * shape at 73, 74 and 75.
       */
      public static final int begin = 72;
      public static final int _Name = begin + 0;
      public static final int end = begin + 1;
    }
    
    public static class _altova_mi_altova_ComponentType
    {
      public static final int begin = 73;
      public static final int _Name = begin + 0;
      public static final int end = begin + 1;
    }
    
    public static class _altova_mi_altova_ConfigFileType
    {
      public static final int begin = 74;
      public static final int _Name = begin + 0;
      public static final int end = begin + 1;
    }
    
    public static class _altova_mi_altova_BspComponentType
    {
      public static final int begin = 75;
      public static final int _Name = begin + 0;
      public static final int end = begin + 1;
    }
    
    public static class _altova_mi_altova_SubComponentType
    {
      /**
       * 76 + 5 = 81. This is the end of all schema-specific slots and the start of the shared `xs`
       * ranges.
       */
      public static final int begin = 76;
      public static final int _Csub = begin + 0;
      public static final int _Cvariant = begin + 1;
      public static final int _Cversion = begin + 2;
      public static final int _Description = begin + 3;
      public static final int _File = begin + 4;
      public static final int end = begin + 5;
    }
    
    /**
     * Every built-in simple type from here to `QName` has begin equal to end at 81. An empty range
     * means no member slot belongs to these types; their `TypeInfo` entries pass 81, 81.
     */
    public static class _altova_mi_xs_altova_ENTITIES
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_ENTITY
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_ID
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_IDREF
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_IDREFS
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_NCName
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_NMTOKEN
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_NMTOKENS
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_NOTATION
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_Name
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_QName
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_anySimpleType
    {
      public static final int begin = 81;
      public static final int end = begin + 0;
    }
    
    /**
     * The only `xs` class with a slot. Its single `_unnamed` member occupies slot 81, which moves
     * every later `begin` to 82.
     */
    public static class _altova_mi_xs_altova_anyType
    {
      public static final int begin = 81;
      /**
       * 81 + 0 = 81, the last index in `members`. `initMembers0` fills it with an empty-named
       * entry owned by type 28.
       */
      public static final int _unnamed = begin + 0;
      public static final int end = begin + 1;
    }
    
    public static class _altova_mi_xs_altova_anyURI
    {
      /**
       * From `anyURI` onward, every class uses the empty range 82 to 82, just past the end of
       * `members`. A begin equal to the array length is only valid because these ranges are empty.
       */
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_base64Binary
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_boolean2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_byte2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_date
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_dateTime
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_decimal
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_double2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_duration
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_float2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_gDay
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_gMonth
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_gMonthDay
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_gYear
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_gYearMonth
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_hexBinary
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_int2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_integer
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_language
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_long2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_negativeInteger
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_nonNegativeInteger
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_nonPositiveInteger
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_normalizedString
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_positiveInteger
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_short2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_string2
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_time
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_token
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_unsignedByte
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_unsignedInt
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_unsignedLong
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
    public static class _altova_mi_xs_altova_unsignedShort
    {
      public static final int begin = 82;
      public static final int end = begin + 0;
    }
    
      /**
       * Lets every `NamespaceInfo`, `TypeInfo` and `MemberInfo` reach the three shared tables
       * through one object. The getters read the static fields at call time, not at construction
       * time.
       */
      public static class InfoBinder implements InfoBinderInterface
      {
        /**
         * Returns the static array itself, not a copy, so any caller can overwrite table entries
         * for everyone.
         */
        @Override
        public NamespaceInfo[] getNamespaces() {return namespaces;}
        @Override
        public TypeInfo[] getTypes() {return types;}
        @Override
        public MemberInfo[] getMembers() {return members;}
      }
      /**
       * Declared before the three arrays because Java runs static initializers in textual order.
       * `binder` must be non-null when the array initializers pass it to each entry. Until those
       * initializers finish, its getters return null for the arrays not yet assigned.
       */
      public static InfoBinderInterface binder = new InfoBinder();

      
      /**
       * Each entry carries a namespace URI, a prefix and a half-open type range. The first entry
       * covers types 0 to 16 (`_altova_tif` to `_altova_til`) with an empty prefix. The second
       * covers 16 to 62 with prefix "xs". The literal bounds repeat those constants and must track
       * them.
       */
      public static final NamespaceInfo[] namespaces = {
        new NamespaceInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "", /*_altova_ti_altova_IP_Configs2*/ 0, /*_altova_til*/ 16 ),
        new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", /*_altova_ti_xs_altova_ENTITIES*/ 16, /*_altova_til_xs*/ 62 )
      };

      /**
       * Assigned after `namespaces` and before `members`, so during its construction
       * `binder.getMembers()` still returns null.
       */
      public static final TypeInfo[] types = new TypeInfoCreator().createTypes(binder);

      /**
       * The last static table to be assigned; only after this line do all three `binder` getters
       * return non-null arrays.
       */
      public static final MemberInfo[] members = new MemberInfoCreator().createMembers(binder);

      /**
       * Holds the type table as one fill method plus a factory, keeping the entries out of the
       * static field initializer.
       */
      static private class TypeInfoCreator {
          /**
           * Each entry takes these arguments in order: the binder, a namespace index, a local
           * name, and the index of another type entry (0 for the two roots). Then come a member
           * range [begin, end), a facet array or null, and a whitespace code. The built-in `xs`
           * entries add an `Xs` formatter as the ninth argument. The range pairs must match the
           * `_altova_mi` classes exactly.
           */
          private void initTypes0( InfoBinderInterface binder, TypeInfo[] types ) {
              // The root schema type: namespace 0, name "IP_Configs", fourth argument 0, member
              // slots 0 to 8.
              types[/*_altova_ti_altova_IP_Configs2*/0]        = new TypeInfo(binder, 0, "IP_Configs", 0, 0, 8, null, 0 );
              // The schema's complex types name index 28 (`anyType`) as their fourth argument and
              // pass empty names. The two numbers after it are `_altova_mi_altova_ArgumentType`'s
              // begin 8 and end 21.
              types[/*_altova_ti_altova_ArgumentType*/1]       = new TypeInfo(binder, 0, "", 28, 8, 21, null, 0 );
              types[/*_altova_ti_altova_FileType*/2]           = new TypeInfo(binder, 0, "", 28, 21, 25, null, 0 );
              types[/*_altova_ti_altova_IPType*/3]             = new TypeInfo(binder, 0, "", 28, 25, 36, null, 0 );
              types[/*_altova_ti_altova_RefConfigType*/4]      = new TypeInfo(binder, 0, "", 28, 36, 43, null, 0 );
              types[/*_altova_ti_altova_LibMethodType*/5]      = new TypeInfo(binder, 0, "", 28, 43, 48, null, 0 );
              types[/*_altova_ti_altova_RefComponentType*/6]   = new TypeInfo(binder, 0, "", 28, 48, 58, null, 0 );
              types[/*_altova_ti_altova_RefConfigFileType*/7]  = new TypeInfo(binder, 0, "", 28, 58, 63, null, 0 );
              types[/*_altova_ti_altova_RefBspComponentType*/8] = new TypeInfo(binder, 0, "", 28, 63, 68, null, 0 );
              types[/*_altova_ti_altova_CallLibMethodType*/9]  = new TypeInfo(binder, 0, "", 28, 68, 70, null, 0 );
              types[/*_altova_ti_altova_MethodArgType*/10]     = new TypeInfo(binder, 0, "", 28, 70, 72, null, 0 );
              types[/*_altova_ti_altova_ImplementCallBackType*/11] = new TypeInfo(binder, 0, "", 28, 72, 73, null, 0 );
              types[/*_altova_ti_altova_ComponentType*/12]    = new TypeInfo(binder, 0, "", 28, 73, 74, null, 0 );
              types[/*_altova_ti_altova_ConfigFileType*/13]    = new TypeInfo(binder, 0, "", 28, 74, 75, null, 0 );
              types[/*_altova_ti_altova_BspComponentType*/14]   = new TypeInfo(binder, 0, "", 28, 75, 76, null, 0 );
              types[/*_altova_ti_altova_SubComponentType*/15]   = new TypeInfo(binder, 0, "", 28, 76, 81, null, 0 );
              // The trailing int follows the whitespace facet in every entry. It is 3 for
              // "collapse", 2 for "replace" (`normalizedString`), 1 for "preserve" (`string`), and
              // 0 where no whitespace facet is given.
              types[/*_altova_ti_xs_altova_ENTITIES*/16]        = new TypeInfo(binder, 1, "ENTITIES", 27, 81, 81, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1) }, 3, Xs.AnySimpleTypeFormatter);
              // Its fourth argument, 21, is `NCName`, the base that XML Schema gives `ENTITY`.
              // `ID` and `IDREF` below use the same value.
              types[/*_altova_ti_xs_altova_ENTITY*/17]          = new TypeInfo(binder, 1, "ENTITY", 21, 81, 81, null, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_ID*/18]              = new TypeInfo(binder, 1, "ID", 21, 81, 81, null, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_IDREF*/19]           = new TypeInfo(binder, 1, "IDREF", 21, 81, 81, null, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_IDREFS*/20]          = new TypeInfo(binder, 1, "IDREFS", 27, 81, 81, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1) }, 3, Xs.AnySimpleTypeFormatter);
              // The derivation chain runs `NCName` (21) to `Name` (25) to `token` (57) to
              // `normalizedString` (52) to `string` (55) to `anySimpleType` (27). The pattern
              // facet has only a pattern and no whitespace facet, so its code is 0.
              types[/*_altova_ti_xs_altova_NCName*/21]          = new TypeInfo(binder, 1, "NCName", 25, 81, 81, new FacetInfo[] { new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0) }, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_NMTOKEN*/22]         = new TypeInfo(binder, 1, "NMTOKEN", 57, 81, 81, new FacetInfo[] { new FacetInfo(null, "pattern", "\\c+", 0) }, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_NMTOKENS*/23]        = new TypeInfo(binder, 1, "NMTOKENS", 27, 81, 81, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1), new FacetInfo(null, "pattern", "\\c+", 0), new FacetInfo(null, "pattern", "\\c+", 0) }, 3, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_NOTATION*/24]        = new TypeInfo(binder, 1, "NOTATION", 27, 81, 81, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_Name*/25]            = new TypeInfo(binder, 1, "Name", 57, 81, 81, new FacetInfo[] { new FacetInfo(null, "pattern", "\\i\\c*", 0) }, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_QName*/26]           = new TypeInfo(binder, 1, "QName", 27, 81, 81, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
              // One of only two entries, with `anyType`, whose fourth argument is 0. Index 0 is
              // the root schema type, so 0 here cannot be followed as an ordinary base lookup.
              types[/*_altova_ti_xs_altova_anySimpleType*/27]   = new TypeInfo(binder, 1, "anySimpleType", 0, 81, 81, null, 0, Xs.AnySimpleTypeFormatter);
              // The only `xs` entry with a non-empty member range, 81 to 82, which covers the
              // `_unnamed` slot.
              types[/*_altova_ti_xs_altova_anyType*/28]         = new TypeInfo(binder, 1, "anyType", 0, 81, 82, null, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_anyURI*/29]          = new TypeInfo(binder, 1, "anyURI", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_base64Binary*/30]    = new TypeInfo(binder, 1, "base64Binary", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_boolean2*/31]        = new TypeInfo(binder, 1, "boolean", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
              // Example chain: `byte` (32) to `short` (54) to `int` (45) to `long` (48) to
              // `integer` (46) to `decimal` (35) to `anySimpleType` (27). Each step narrows the
              // range through its min and max facets.
              types[/*_altova_ti_xs_altova_byte2*/32]           = new TypeInfo(binder, 1, "byte", 54, 82, 82, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-128", 0), new FacetInfo(null, "maxInclusive", "127", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_date*/33]            = new TypeInfo(binder, 1, "date", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DateFormatter);
              types[/*_altova_ti_xs_altova_dateTime*/34]        = new TypeInfo(binder, 1, "dateTime", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DateTimeFormatter);
              types[/*_altova_ti_xs_altova_decimal*/35]         = new TypeInfo(binder, 1, "decimal", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DecimalFormatter);
              types[/*_altova_ti_xs_altova_double2*/36]         = new TypeInfo(binder, 1, "double", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DoubleFormatter);
              types[/*_altova_ti_xs_altova_duration*/37]        = new TypeInfo(binder, 1, "duration", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DurationFormatter);
              types[/*_altova_ti_xs_altova_float2*/38]          = new TypeInfo(binder, 1, "float", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DoubleFormatter);
              types[/*_altova_ti_xs_altova_gDay*/39]            = new TypeInfo(binder, 1, "gDay", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GDayFormatter);
              types[/*_altova_ti_xs_altova_gMonth*/40]          = new TypeInfo(binder, 1, "gMonth", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GMonthFormatter);
              types[/*_altova_ti_xs_altova_gMonthDay*/41]       = new TypeInfo(binder, 1, "gMonthDay", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GMonthDayFormatter);
              types[/*_altova_ti_xs_altova_gYear*/42]           = new TypeInfo(binder, 1, "gYear", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GYearFormatter);
              types[/*_altova_ti_xs_altova_gYearMonth*/43]      = new TypeInfo(binder, 1, "gYearMonth", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GYearMonthFormatter);
              types[/*_altova_ti_xs_altova_hexBinary*/44]       = new TypeInfo(binder, 1, "hexBinary", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.HexBinaryFormatter);
              // The bounds are Java's `Integer.MIN_VALUE` and `Integer.MAX_VALUE`, held as
              // strings. `long` below likewise uses `Long.MIN_VALUE` and `Long.MAX_VALUE`.
              types[/*_altova_ti_xs_altova_int2*/45]            = new TypeInfo(binder, 1, "int", 48, 82, 82, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-2147483648", 0), new FacetInfo(null, "maxInclusive", "2147483647", 0) }, 0, Xs.IntegerFormatter);
              // Base 35 is `decimal`. The `fractionDigits` "0" and the signed-digit pattern are
              // what distinguish it from that base.
              types[/*_altova_ti_xs_altova_integer*/46]         = new TypeInfo(binder, 1, "integer", 35, 82, 82, new FacetInfo[] { new FacetInfo(null, "fractionDigits", "0", 0), new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_language*/47]        = new TypeInfo(binder, 1, "language", 57, 82, 82, new FacetInfo[] { new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0) }, 0, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_long2*/48]           = new TypeInfo(binder, 1, "long", 46, 82, 82, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-9223372036854775808", 0), new FacetInfo(null, "maxInclusive", "9223372036854775807", 0) }, 0, Xs.IntegerFormatter);
              // Its base is 51, `nonPositiveInteger`, and it tightens the upper bound from "0" to
              // "-1".
              types[/*_altova_ti_xs_altova_negativeInteger*/49] = new TypeInfo(binder, 1, "negativeInteger", 51, 82, 82, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "-1", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_nonNegativeInteger*/50] = new TypeInfo(binder, 1, "nonNegativeInteger", 46, 82, 82, new FacetInfo[] { new FacetInfo(null, "minInclusive", "0", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_nonPositiveInteger*/51] = new TypeInfo(binder, 1, "nonPositiveInteger", 46, 82, 82, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "0", 0) }, 0, Xs.IntegerFormatter);
              // Base 55 is `string`; its whitespace facet is "replace", which gives the code 2.
              types[/*_altova_ti_xs_altova_normalizedString*/52] = new TypeInfo(binder, 1, "normalizedString", 55, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "replace", 0) }, 2, Xs.AnySimpleTypeFormatter);
              // Its base is 50, `nonNegativeInteger`, and it raises the lower bound from "0" to
              // "1".
              types[/*_altova_ti_xs_altova_positiveInteger*/53] = new TypeInfo(binder, 1, "positiveInteger", 50, 82, 82, new FacetInfo[] { new FacetInfo(null, "minInclusive", "1", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_short2*/54]          = new TypeInfo(binder, 1, "short", 45, 82, 82, new FacetInfo[] { new FacetInfo(null, "minInclusive", "-32768", 0), new FacetInfo(null, "maxInclusive", "32767", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_string2*/55]         = new TypeInfo(binder, 1, "string", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "preserve", 0) }, 1, Xs.AnySimpleTypeFormatter);
              types[/*_altova_ti_xs_altova_time*/56]            = new TypeInfo(binder, 1, "time", 27, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.TimeFormatter);
              // Base 52 is `normalizedString`, and `token` tightens whitespace handling from
              // "replace" to "collapse".
              types[/*_altova_ti_xs_altova_token*/57]           = new TypeInfo(binder, 1, "token", 52, 82, 82, new FacetInfo[] { new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
              // Chain: `unsignedByte` (58) to `unsignedShort` (61) to `unsignedInt` (59) to
              // `unsignedLong` (60) to `nonNegativeInteger` (50). Each step keeps only a
              // `maxInclusive` facet and inherits the lower bound of 0.
              types[/*_altova_ti_xs_altova_unsignedByte*/58]    = new TypeInfo(binder, 1, "unsignedByte", 61, 82, 82, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "255", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_unsignedInt*/59]     = new TypeInfo(binder, 1, "unsignedInt", 60, 82, 82, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "4294967295", 0) }, 0, Xs.IntegerFormatter);
              // The bound 18446744073709551615 exceeds `Long.MAX_VALUE`, so it is kept as a string
              // facet rather than a Java `long`.
              types[/*_altova_ti_xs_altova_unsignedLong*/60]    = new TypeInfo(binder, 1, "unsignedLong", 50, 82, 82, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "18446744073709551615", 0) }, 0, Xs.IntegerFormatter);
              types[/*_altova_ti_xs_altova_unsignedShort*/61]   = new TypeInfo(binder, 1, "unsignedShort", 59, 82, 82, new FacetInfo[] { new FacetInfo(null, "maxInclusive", "65535", 0) }, 0, Xs.IntegerFormatter);
          }
        
        
        /**
         * Allocates the full table and fills it in one call. Every slot from 0 to 61 is assigned
         * by `initTypes0`, so no entry is left null.
         */
        public TypeInfo[] createTypes(InfoBinderInterface binder) {
          // The literal 62 must equal `_altova_til_xs`; a larger value would leave trailing nulls,
          // and a smaller one would throw `ArrayIndexOutOfBoundsException` in `initTypes0`.
          TypeInfo[] types = new TypeInfo[ /*_altova_til_xs*/ 62 ];
          initTypes0(binder, types);         
          return types;
        }
      }

      /**
       * Builds the member table that the `begin`/`end` ranges in the `_altova_mi` classes point
       * into.
       */
      static private class MemberInfoCreator {
        /**
         * Each entry takes the binder, a namespace URI, a local name and the index of its owning
         * type, which matches the type whose range contains the slot. Next comes the member's own
         * type index, followed by three ints. The first of these is 2 where the URI is empty and 0
         * where it is set.
         */
        private void initMembers0(InfoBinderInterface binder, MemberInfo[] members)
        {
          // Slots 0 to 7 belong to type 0. Their fifth argument is the schema type of each child:
          // `IP` has 3, `RefConfig` has 4, and so on. The slot order is alphabetical by name and
          // does not follow the type index order.
          members[/*begin*/ 0 + /*_Argument*/ 0]         = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", 0, 1, 0, 0, 1 );
          members[/*begin*/ 0 + /*_File*/ 1]             = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", 0, 2, 0, 0, 1 );
          members[/*begin*/ 0 + /*_IP*/ 2]               = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "IP", 0, 3, 0, 0, 1 );
          members[/*begin*/ 0 + /*_LibMethod*/ 3]        = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "LibMethod", 0, 5, 0, 0, 1 );
          members[/*begin*/ 0 + /*_RefBspComponent*/ 4]  = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefBspComponent", 0, 8, 0, 0, 1 );
          members[/*begin*/ 0 + /*_RefComponent*/ 5]     = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefComponent", 0, 6, 0, 0, 1 );
          members[/*begin*/ 0 + /*_RefConfig*/ 6]        = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfig", 0, 4, 0, 0, 1 );
          members[/*begin*/ 0 + /*_RefConfigFile*/ 7]    = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfigFile", 0, 7, 0, 0, 1 );
          // Owner 1 is `ArgumentType`. The member types are 27 (`anySimpleType`) for `ParmName`,
          // `Optional` and `ParamName`, and 55 (`string`) for most of the rest.
          members[/*begin*/ 8 + /*_ParmName*/ 0]         = new MemberInfo(binder, "", "ParmName", 1, 27, 2, 0, 1 );
          // This entry and `GenericType` have 1 as their second-to-last int, where the other
          // empty-namespace members of this type have 0.
          members[/*begin*/ 8 + /*_Name*/ 1]             = new MemberInfo(binder, "", "Name", 1, 55, 2, 1, 1 );
          members[/*begin*/ 8 + /*_GenericType*/ 2]      = new MemberInfo(binder, "", "GenericType", 1, 55, 2, 1, 1 );
          members[/*begin*/ 8 + /*_Comment*/ 3]          = new MemberInfo(binder, "", "Comment", 1, 55, 2, 0, 1 );
          members[/*begin*/ 8 + /*_TypeName*/ 4]         = new MemberInfo(binder, "", "TypeName", 1, 55, 2, 0, 1 );
          members[/*begin*/ 8 + /*_ArraySize*/ 5]        = new MemberInfo(binder, "", "ArraySize", 1, 55, 2, 0, 1 );
          // Type 31 is `boolean`; `Optimizable` and `isCallBackMethod` in `LibMethodType` use it
          // too.
          members[/*begin*/ 8 + /*_AddressOf*/ 6]        = new MemberInfo(binder, "", "AddressOf", 1, 31, 2, 0, 1 );
          members[/*begin*/ 8 + /*_OptimizationCondition*/ 7] = new MemberInfo(binder, "", "OptimizationCondition", 1, 55, 2, 0, 1 );
          members[/*begin*/ 8 + /*_Optional*/ 8]         = new MemberInfo(binder, "", "Optional", 1, 27, 2, 0, 1 );
          members[/*begin*/ 8 + /*_ParamName*/ 9]        = new MemberInfo(binder, "", "ParamName", 1, 27, 2, 0, 1 );
          members[/*begin*/ 8 + /*_Context*/ 10]         = new MemberInfo(binder, "", "Context", 1, 55, 2, 0, 1 );
          members[/*begin*/ 8 + /*_Condition*/ 11]       = new MemberInfo(binder, "", "Condition", 1, 55, 2, 0, 1 );
          // Owned by type 1 and typed by type 1, with last int -1. This is the self-nesting slot
          // 20 named by `_altova_mi_altova_ArgumentType._Argument`.
          members[/*begin*/ 8 + /*_Argument*/ 12]        = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", 1, 1, 0, 0, -1 );
          // Slots 21 to 24, owned by type 2. `Name` and `Category` carry 1 in the second-to-last
          // position; `Version` and `Condition` carry 0.
          members[/*begin*/ 21 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 2, 55, 2, 1, 1 );
          members[/*begin*/ 21 + /*_Category*/ 1]        = new MemberInfo(binder, "", "Category", 2, 55, 2, 1, 1 );
          members[/*begin*/ 21 + /*_Version*/ 2]         = new MemberInfo(binder, "", "Version", 2, 55, 2, 0, 1 );
          members[/*begin*/ 21 + /*_Condition*/ 3]       = new MemberInfo(binder, "", "Condition", 2, 55, 2, 0, 1 );
          // Slots 25 to 35, owned by type 3. The six string members come first, followed by five
          // namespaced children that point at types 4, 5, 6, 7 and 8.
          members[/*begin*/ 25 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 3, 55, 2, 1, 1 );
          members[/*begin*/ 25 + /*_DBVersion*/ 1]       = new MemberInfo(binder, "", "DBVersion", 3, 55, 2, 1, 1 );
          members[/*begin*/ 25 + /*_Version*/ 2]         = new MemberInfo(binder, "", "Version", 3, 55, 2, 0, 1 );
          members[/*begin*/ 25 + /*_IncludeFile*/ 3]     = new MemberInfo(binder, "", "IncludeFile", 3, 55, 2, 0, 1 );
          members[/*begin*/ 25 + /*_CodeTemplate*/ 4]    = new MemberInfo(binder, "", "CodeTemplate", 3, 55, 2, 0, 1 );
          members[/*begin*/ 25 + /*_RootFolder*/ 5]      = new MemberInfo(binder, "", "RootFolder", 3, 55, 2, 0, 1 );
          // The only namespaced child of type 3 whose second-to-last int is 1; its siblings from
          // 667 to 670 have 0.
          members[/*begin*/ 25 + /*_RefConfig*/ 6]       = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfig", 3, 4, 0, 1, -1 );
          members[/*begin*/ 25 + /*_LibMethod*/ 7]       = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "LibMethod", 3, 5, 0, 0, -1 );
          members[/*begin*/ 25 + /*_RefComponent*/ 8]    = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefComponent", 3, 6, 0, 0, -1 );
          members[/*begin*/ 25 + /*_RefConfigFile*/ 9]   = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfigFile", 3, 7, 0, 0, -1 );
          members[/*begin*/ 25 + /*_RefBspComponent*/ 10] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefBspComponent", 3, 8, 0, 0, -1 );
          // Slots 36 to 42, owned by type 4. Its five namespaced children point at types 9, 11,
          // 12, 13 and 14, each with last int -1.
          members[/*begin*/ 36 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 4, 55, 2, 1, 1 );
          members[/*begin*/ 36 + /*_Comment*/ 1]         = new MemberInfo(binder, "", "Comment", 4, 55, 2, 0, 1 );
          members[/*begin*/ 36 + /*_CallLibMethod*/ 2]   = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "CallLibMethod", 4, 9, 0, 0, -1 );
          members[/*begin*/ 36 + /*_ImplementCallBack*/ 3] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ImplementCallBack", 4, 11, 0, 0, -1 );
          members[/*begin*/ 36 + /*_Component*/ 4]       = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Component", 4, 12, 0, 0, -1 );
          members[/*begin*/ 36 + /*_ConfigFile*/ 5]      = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ConfigFile", 4, 13, 0, 0, -1 );
          members[/*begin*/ 36 + /*_BspComponent*/ 6]    = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "BspComponent", 4, 14, 0, 0, -1 );
          // Slots 43 to 47, owned by type 5. Unlike `ArgumentType`'s `Comment`, this `Comment` has
          // 1 as its second-to-last int.
          members[/*begin*/ 43 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 5, 55, 2, 1, 1 );
          members[/*begin*/ 43 + /*_Comment*/ 1]         = new MemberInfo(binder, "", "Comment", 5, 55, 2, 1, 1 );
          members[/*begin*/ 43 + /*_Optimizable*/ 2]     = new MemberInfo(binder, "", "Optimizable", 5, 31, 2, 0, 1 );
          members[/*begin*/ 43 + /*_isCallBackMethod*/ 3] = new MemberInfo(binder, "", "isCallBackMethod", 5, 31, 2, 0, 1 );
          // Reuses type 1 as the member type, so `ArgumentType` is reached from type 0, type 1,
          // type 5 and type 7.
          members[/*begin*/ 43 + /*_Argument*/ 4]        = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", 5, 1, 0, 0, -1 );
          // Slots 48 to 57, owned by type 6. The three C-prefixed names carry 1 in the
          // second-to-last int, and the rest carry 0.
          members[/*begin*/ 48 + /*_Cclass*/ 0]          = new MemberInfo(binder, "", "Cclass", 6, 55, 2, 1, 1 );
          members[/*begin*/ 48 + /*_Cgroup*/ 1]          = new MemberInfo(binder, "", "Cgroup", 6, 55, 2, 1, 1 );
          members[/*begin*/ 48 + /*_Cversion*/ 2]        = new MemberInfo(binder, "", "Cversion", 6, 55, 2, 1, 1 );
          members[/*begin*/ 48 + /*_maxInstances*/ 3]    = new MemberInfo(binder, "", "maxInstances", 6, 55, 2, 0, 1 );
          members[/*begin*/ 48 + /*_Description*/ 4]     = new MemberInfo(binder, "", "Description", 6, 55, 2, 0, 1 );
          members[/*begin*/ 48 + /*_Vendor*/ 5]          = new MemberInfo(binder, "", "Vendor", 6, 55, 2, 0, 1 );
          // The only member typed 29 (`anyURI`); every other simple member here uses 27, 31 or 55.
          members[/*begin*/ 48 + /*_Url*/ 6]             = new MemberInfo(binder, "", "Url", 6, 29, 2, 0, 1 );
          members[/*begin*/ 48 + /*_Licence*/ 7]         = new MemberInfo(binder, "", "Licence", 6, 55, 2, 0, 1 );
          members[/*begin*/ 48 + /*_File*/ 8]            = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", 6, 2, 0, 0, -1 );
          // Type 15 is reached only through this slot.
          members[/*begin*/ 48 + /*_SubComponent*/ 9]    = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SubComponent", 6, 15, 0, 0, -1 );
          // Slots 58 to 62, owned by type 7.
          members[/*begin*/ 58 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 7, 55, 2, 1, 1 );
          members[/*begin*/ 58 + /*_Description*/ 1]     = new MemberInfo(binder, "", "Description", 7, 55, 2, 0, 1 );
          members[/*begin*/ 58 + /*_Template*/ 2]        = new MemberInfo(binder, "", "Template", 7, 55, 2, 0, 1 );
          // Among the namespaced `File` slots, only this one has last int 1; those under types 6,
          // 8 and 15 use -1.
          members[/*begin*/ 58 + /*_File*/ 3]            = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", 7, 2, 0, 1, 1 );
          members[/*begin*/ 58 + /*_Argument*/ 4]        = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", 7, 1, 0, 1, -1 );
          // Slots 63 to 67, owned by type 8. The first three string members carry 1 in the
          // second-to-last int.
          members[/*begin*/ 63 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 8, 55, 2, 1, 1 );
          members[/*begin*/ 63 + /*_BspIpName*/ 1]       = new MemberInfo(binder, "", "BspIpName", 8, 55, 2, 1, 1 );
          members[/*begin*/ 63 + /*_BspModeName*/ 2]     = new MemberInfo(binder, "", "BspModeName", 8, 55, 2, 1, 1 );
          members[/*begin*/ 63 + /*_Description*/ 3]     = new MemberInfo(binder, "", "Description", 8, 55, 2, 0, 1 );
          members[/*begin*/ 63 + /*_File*/ 4]            = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", 8, 2, 0, 1, -1 );
          // Slots 68 and 69, owned by type 9; `MethodArg` points at type 10.
          members[/*begin*/ 68 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 9, 55, 2, 1, 1 );
          members[/*begin*/ 68 + /*_MethodArg*/ 1]       = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "MethodArg", 9, 10, 0, 0, -1 );
          // Slots 70 and 71, owned by type 10, and both carry 1 in the second-to-last int.
          members[/*begin*/ 70 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 10, 55, 2, 1, 1 );
          members[/*begin*/ 70 + /*_ParameterName*/ 1]   = new MemberInfo(binder, "", "ParameterName", 10, 55, 2, 1, 1 );
          // Types 11 to 14 each own exactly one `Name` slot, at 72, 73, 74 and 75, matching their
          // one-wide ranges in `initTypes0`.
          members[/*begin*/ 72 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 11, 55, 2, 1, 1 );
          members[/*begin*/ 73 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 12, 55, 2, 1, 1 );
          members[/*begin*/ 74 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 13, 55, 2, 1, 1 );
          members[/*begin*/ 75 + /*_Name*/ 0]            = new MemberInfo(binder, "", "Name", 14, 55, 2, 1, 1 );
          // Slots 76 to 80, owned by type 15; slot 80 is the last schema-specific member.
          members[/*begin*/ 76 + /*_Csub*/ 0]            = new MemberInfo(binder, "", "Csub", 15, 55, 2, 1, 1 );
          members[/*begin*/ 76 + /*_Cvariant*/ 1]        = new MemberInfo(binder, "", "Cvariant", 15, 55, 2, 0, 1 );
          members[/*begin*/ 76 + /*_Cversion*/ 2]        = new MemberInfo(binder, "", "Cversion", 15, 55, 2, 0, 1 );
          members[/*begin*/ 76 + /*_Description*/ 3]     = new MemberInfo(binder, "", "Description", 15, 55, 2, 0, 1 );
          members[/*begin*/ 76 + /*_File*/ 4]            = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", 15, 2, 0, 1, -1 );
          // Slot 81 has an empty URI and an empty name, is owned by 28 (`anyType`) and is typed 27
          // (`anySimpleType`). It is the only slot outside indices 0 to 15 in the owner position.
          members[/*begin*/ 81 + /*_unnamed*/ 0]         = new MemberInfo(binder, "", "", 28, 27, 2, 0, -1 );
        }

        /**
         * Allocates and fills the member table in one step; `initMembers0` writes every index from
         * 0 to 81.
         */
        public MemberInfo[] createMembers(InfoBinderInterface binder) {
          // 81 + 1 = 82, which is `_altova_mi_xs_altova_anyType.end`. The later `xs` member
          // classes start at 82, so their empty ranges never index into this array.
          MemberInfo[] members = new MemberInfo[/* _altova_mi_xs_altova_anyType::end */ 81 + 1 ];
          initMembers0(binder, members);         
          return members;
        }
      }
      
}
