/*
 * Gathers, as constants, the names and fixed values used when reading package description XML.
 * These cover the section bit flags that choose which parts to read, the element and attribute
 * names, and the allowed texts of several attribute values. Every field of an interface is
 * implicitly public, static and final, and the int and String constants are compile-time constants
 * inlined into the classes that use them, so changing a value means recompiling those classes.
 * Board features are three-entry rows read through the three BoardFeature_ index constants and
 * gathered into BoardFeaturesListCte, while device features are single strings.
 */
package com.st.microxplorer.pdsc.xml;

/**
 * constants for the pdsc xml analiser
 */
public interface PdscXmlConstants {

	// PDSC DEFINES ===========================================================
	
	public final static int TypePdsc_StrictCte = 0;
	/**
	 * The two type values are plain consecutive ints, not bits: 0 and 1 are two distinct choices,
	 * and unlike the read flags below, OR-ing them gives 1, the same as the second value alone.
	 */
	public final static int TypePdsc_STVariantCte = 1;

	/**
	 * With all sixteen low bits set, ANDing this value with any section flag returns that flag
	 * unchanged; for example 0xFFFF & 0x0100 is 0x0100, so a mask test succeeds for every section,
	 * including bits no section uses yet.
	 */
	public final static int TypePdscRead_CompleteCte = 0xFFFF;
	/**
	 * Each section flag is a distinct single bit, so flags can be combined with | and tested with
	 * &. For example, FileInfo | Devices gives 0x0009. A new section must take the next free bit,
	 * 0x0200, and stay at or below 0x8000 to remain inside TypePdscRead_CompleteCte.
	 */
	public final static int TypePdscRead_FileInfoCte = 0x0001;
	public final static int TypePdscRead_PackageCte = 0x0002;
	public final static int TypePdscRead_BoardsCte = 0x0004;
	public final static int TypePdscRead_DevicesCte = 0x0008;
	public final static int TypePdscRead_ConditionsCte = 0x0010;
	public final static int TypePdscRead_ComponentsCte = 0x0020;
	public final static int TypePdscRead_ApisCte = 0x0040;
	public final static int TypePdscRead_GeneratorsCte = 0x0080;
	/**
	 * Nine flags are defined, 0x0001 through 0x0100, each double the one before; their OR is
	 * 0x01FF, which is smaller than TypePdscRead_CompleteCte, so a mode of 0x01FF has every
	 * defined section bit set yet does not compare equal to the complete value.
	 */
	public final static int TypePdscRead_ExamplesCte = 0x0100;

	/**
	 * Held as text, so it matches an attribute value only through String equality; ordering
	 * versions numerically would need the parts parsed first, since as strings "1.10" sorts before
	 * "1.2".
	 */
	public final static String Pdsc_SchemaVersionCte = "1.2";
	
	
	// XML ELEMENTS ===========================================================

	public final static String Element_PackageRootCte = "package";

	/**
	 * XML names are case-sensitive, so every element and attribute value below must keep its exact
	 * spelling and casing; the constant's own name is not what gets matched.
	 */
	public final static String Element_VendorCte = "vendor";
	public final static String Element_NameCte = "name";
	public final static String Element_DescriptionCte = "description";
	public final static String Element_UrlCte = "url";
	public final static String Element_LicenceCte = "licence";
	public final static String Element_TaxonomyCte = "taxonomy";

	/**
	 * List elements come in pairs, a plural container such as "releases" and its singular child
	 * "release"; the ...ListCte constant holds the container name and the next one the child name.
	 */
	public final static String Element_ReleasesListCte = "releases";
	public final static String Element_ReleaseCte = "release";

	public final static String Element_KeywordsListCte = "keywords";
	public final static String Element_KeywordCte = "keyword";

	public final static String Element_BoardsListCte = "boards";
	public final static String Element_BoardCte = "board";
	public final static String Element_BookCte = "book";
	public final static String Element_MountedDeviceCte = "mountedDevice";
	public final static String Element_CompatibleDeviceCte = "compatibleDevice";
	public final static String Element_ImageCte = "image";
	public final static String Element_FeatureCte = "feature";
	public final static String Element_DebugInterfaceCte = "debugInterface";
	public final static String Element_IpInstanceCte = "ipInstance";
	public final static String Element_PinoutCte = "pinout";
	public final static String Element_AuthorizedModeCte = "authorizedMode";

	public final static String Element_DevicesListCte = "devices";
	public final static String Element_FamilyCte = "family";
	public final static String Element_ProcessorCte = "processor";
	public final static String Element_CompileCte = "compile";
	/**
	 * Lower case throughout, unlike camel-case names such as "subFamily" or "mountedDevice"; a
	 * document spelling "debugConfig" would not match this value.
	 */
	public final static String Element_DebugConfigCte = "debugconfig";
	public final static String Element_TraceCte = "trace";
	public final static String Element_MemoryCte = "memory";
	public final static String Element_AlgorithmCte = "algorithm";
	public final static String Element_EnvironmentCte = "environment";
	public final static String Element_SubFamilyCte = "subFamily";
	public final static String Element_DeviceCte = "device";
	public final static String Element_VariantCte = "variant";
	public final static String Element_DebugCte = "debug";
	/**
	 * Like "debugconfig", both "datapatch" and "debugport" are all lower case, and the
	 * DataPatchType_ values further down ("DP", "AP", "Mem") are a separate set from these element
	 * names.
	 */
	public final static String Element_DataPatchCte = "datapatch";
	public final static String Element_DebugPortCte = "debugport";
	/**
	 * The "jtag" and "swd" element names carry the same text as DebugProtocol_JtagCte and
	 * DebugProtocol_SwdCte, so a string equal to one constant is equal to its twin as well.
	 */
	public final static String Element_JtagCte = "jtag";
	public final static String Element_SwdCte = "swd";
	public final static String Element_SequencesListCte = "sequences";
	public final static String Element_SequenceCte = "sequence";
	public final static String Element_ControlCte = "control";
	public final static String Element_BlockCte = "block";

	public final static String Element_ConditionsListCte = "conditions";
	public final static String Element_ConditionCte = "condition";
	public final static String Element_AcceptCte = "accept";
	public final static String Element_RequireCte = "require";
	public final static String Element_DenyCte = "deny";

	public final static String Element_ComponentsListCte = "components";
	public final static String Element_BundleCte = "bundle";
	public final static String Element_ComponentCte = "component";
	/**
	 * "doc" and "deprecated" appear both as element names here and as attribute names
	 * (Attribute_DocCte, Attribute_DeprecatedCte); the text alone does not say which, only whether
	 * it is read as a tag or as an attribute of another element.
	 */
	public final static String Element_DocCte = "doc";
	public final static String Element_DeprecatedCte = "deprecated";
	/**
	 * Matched as the literal name with underscores, including the trailing "_h"; a dotted spelling
	 * of this name would not match.
	 */
	public final static String Element_RteComponentsCte = "RTE_Components_h";
	public final static String Element_FilesListCte = "files";
	public final static String Element_FileCte = "file";

	public final static String Element_ApisListCte = "apis";
	public final static String Element_ApiCte = "api";

	public final static String Element_GeneratorsListCte = "generators";
	public final static String Element_GeneratorCte = "generator";
	/**
	 * "select" is also the text of Attribute_SelectCte, so the same string serves as an element
	 * name and an attribute name.
	 */
	public final static String Element_SelectCte = "select";
	public final static String Element_CommandCte = "command";
	public final static String Element_ProjectFilesCte = "project_files";
	public final static String Element_ExtensionsCte = "extensions";

	public final static String Element_ExamplesListCte = "examples";
	public final static String Element_ExampleCte = "example";
	/**
	 * "board" is also the text of Element_BoardCte; the string cannot tell a board under examples
	 * from one under boards, so the enclosing element decides which is meant.
	 */
	public final static String Element_ExampleBoardCte = "board";
	public final static String Element_ProjectCte = "project";
	public final static String Element_AttributesCte = "attributes";
	public final static String Element_CategoryCte = "category";

	
	// XML ATTRIBUTES =========================================================
	
	public final static String Attribute_VersionCte = "version";
	public final static String Attribute_DateCte = "date";
	public final static String Attribute_DeprecatedCte = "deprecated";
	public final static String Attribute_ReplacementCte = "replacement";
	public final static String Attribute_DocCte = "doc";

	public final static String Attribute_VendorCte = "vendor";
	/**
	 * Same text as Element_NameCte; as with "doc" and "select", one string is used both as a tag
	 * and as an attribute name.
	 */
	public final static String Attribute_NameCte = "name";
	public final static String Attribute_RevisionCte = "revision";
	public final static String Attribute_SalesContactCte = "salesContact";
	public final static String Attribute_OrderFormCte = "orderForm";
	public final static String Attribute_MxFileCte = "mxFile";
	public final static String Attribute_SmallCte = "small";
	public final static String Attribute_LargeCte = "large";
	public final static String Attribute_CategoryCte = "category";

	public final static String Attribute_TitleCte = "title";
	public final static String Attribute_DeviceIndexCte = "deviceIndex";

	/**
	 * The constant names capitalise V, F, S and N, but the values do not: "Dvendor", "Dfamily",
	 * "DsubFamily", "Dname". Lookups go by the value, so "DVendor" would not match.
	 */
	public final static String Attribute_DVendorCte = "Dvendor";
	public final static String Attribute_DFamilyCte = "Dfamily";
	public final static String Attribute_DSubFamilyCte = "DsubFamily";
	public final static String Attribute_DNameCte = "Dname";
	public final static String Attribute_TypeCte = "type";
	public final static String Attribute_NCte = "n";
	public final static String Attribute_MCte = "m";
	public final static String Attribute_UCte = "u";

	public final static String Attribute_AdapterCte = "adapter";
	public final static String Attribute_ConnectorCte = "connector";
	public final static String Attribute_NumberCte = "number";
	public final static String Attribute_DefaultModeCte = "defaultMode";
	public final static String Attribute_PinCte = "pin";
	public final static String Attribute_SignalCte = "signal";
	public final static String Attribute_LabelCte = "label";
	public final static String Attribute_ModeCte = "mode";

	/**
	 * Each processor attribute is a one-letter prefix followed by a lower-case word ("Pname",
	 * "Dcore", "Dfpu"), except "DcoreVersion", which keeps a capital V.
	 */
	public final static String Attribute_PNameCte = "Pname";
	public final static String Attribute_DCoreCte = "Dcore";
	public final static String Attribute_DFpuCte = "Dfpu";
	public final static String Attribute_DMpuCte = "Dmpu";
	public final static String Attribute_DEndianCte = "Dendian";
	public final static String Attribute_DClockCte = "Dclock";
	public final static String Attribute_DCoreVersionCte = "DcoreVersion";
	public final static String Attribute_DVariantCte = "Dvariant";

	public final static String Attribute_HeaderFileCte = "header";
	public final static String Attribute_DefineFileCte = "define";
	public final static String Attribute_DefaultCte = "default";

	public final static String Attribute_ClockCte = "clock";
	public final static String Attribute_SwjCte = "swj";
	/**
	 * Attribute_IndexCte and Attribute_IdCte both hold "id", so either finds the same attribute; a
	 * switch on the string could not list both as separate cases, because Java rejects duplicate
	 * case labels.
	 */
	public final static String Attribute_IndexCte = "id";
	public final static String Attribute_StartCte = "start";
	public final static String Attribute_SizeCte = "size";
	public final static String Attribute_InitCte = "init";
	public final static String Attribute_StartupCte = "startup";
	/**
	 * Upper-case RAM is part of both names, "RAMStart" and "RAMSize"; "ramStart" would not match.
	 */
	public final static String Attribute_RamStartCte = "RAMStart";
	public final static String Attribute_RamSizeCte = "RAMSize";
	/**
	 * The two leading underscores belong to the attribute name and must be kept when matching.
	 */
	public final static String Attribute_DpCte = "__dp";
	public final static String Attribute_ApCte = "__ap";

	public final static String Attribute_SvdCte = "svd";
	public final static String Attribute_AddressCte = "address";
	public final static String Attribute_ValueCte = "value";
	public final static String Attribute_MaskCte = "mask";
	public final static String Attribute_InfoCte = "info";

	public final static String Attribute_TapIndexCte = "tapindex";
	public final static String Attribute_IdCodeCte = "idcode";
	public final static String Attribute_IrLenCte = "irlen";

	public final static String Attribute_DisableCte = "disable";
	public final static String Attribute_IfCte = "if";
	public final static String Attribute_WhileCte = "while";
	public final static String Attribute_TimeOutCte = "timeout";
	public final static String Attribute_AtomicCte = "atomic";
	public final static String Attribute_IdCte = "id";

	public final static String Attribute_ConditionCte = "condition";
	public final static String Attribute_GeneratorCte = "generator";
	/**
	 * Component attributes share the C prefix; "Capiversion" is all lower case after the prefix,
	 * so "CapiVersion" would not match.
	 */
	public final static String Attribute_CVendorCte = "Cvendor";
	public final static String Attribute_CBundleCte = "Cbundle";
	public final static String Attribute_CClassCte = "Cclass";
	public final static String Attribute_CGroupCte = "Cgroup";
	public final static String Attribute_CSubCte = "Csub";
	public final static String Attribute_CVariantCte = "Cvariant";
	public final static String Attribute_CVersionCte = "Cversion";
	public final static String Attribute_CApiVersionCte = "Capiversion";
	public final static String Attribute_MaxInstancesCte = "maxInstances";
	/**
	 * The file attribute text is just "attr", shorter than the constant name suggests.
	 */
	public final static String Attribute_FileAttrCte = "attr";
	public final static String Attribute_SelectCte = "select";
	public final static String Attribute_FileSrcCte = "src";
	public final static String Attribute_ExclusiveCte = "exclusive";

	/**
	 * Generator attributes share a G prefix followed by a capitalised word: "Gvendor", "Gtool",
	 * "Gversion".
	 */
	public final static String Attribute_GVendorCte = "Gvendor";
	public final static String Attribute_GToolCte = "Gtool";
	public final static String Attribute_GVersionCte = "Gversion";

	public final static String Attribute_FolderCte = "folder";
	public final static String Attribute_ArchiveCte = "archive";
	public final static String Attribute_LoadCte = "load";
	
	
	// ELEMENTS DEFINES =======================================================

	public final static String DVendor_STMicroCte = "STMicroelectronics:13";
	
	/**
	 * Booleans are the texts "0" and "1", not "true" and "false"; Boolean.parseBoolean("1")
	 * returns false, so values must be compared against these two strings instead.
	 */
	public final static String PdscBoolean_FalseCte = "0";
	public final static String PdscBoolean_TrueCte = "1";

	/**
	 * Kept exactly as spelled, "Unknow"; any comparison must use this constant rather than a
	 * retyped string.
	 */
	public final static String DBoardType_UnknowCte = "Unknow";
	/**
	 * Parallel to DBoard_TypeNameListCte: entry i of one pairs with entry i of the other, so index
	 * 1 pairs "disco" with "Discovery" and index 3 pairs "-sk/" with "StarterKit". Both arrays
	 * must keep the same length, four, and the same order; the fourth entry keeps its hyphen and
	 * slash.
	 */
	public final static String[] DBoard_TypeListCte = { "nucleo", "disco", "eval", "-sk/" };
	/**
	 * final fixes only the array reference, not the elements, and every user of the interface
	 * shares the one array, so its contents must be treated as read-only.
	 */
	public final static String[] DBoard_TypeNameListCte = { "Nucleo", "Discovery", "EvalBoard", "StarterKit" };

	/**
	 * Core names are compared as whole strings: "Cortex-M0" is a prefix of "Cortex-M0+", so a
	 * startsWith test on the first would also accept the second.
	 */
	public final static String ProcessorCore_SC000Cte = "SC000";
	public final static String ProcessorCore_SC300Cte = "SC300";
	public final static String ProcessorCore_CortexM0Cte = "Cortex-M0";
	public final static String ProcessorCore_CortexM0PCte = "Cortex-M0+";
	public final static String ProcessorCore_CortexM1Cte = "Cortex-M1";
	public final static String ProcessorCore_CortexM3Cte = "Cortex-M3";
	public final static String ProcessorCore_CortexM4Cte = "Cortex-M4";
	public final static String ProcessorCore_CortexR4Cte = "Cortex-R4";
	public final static String ProcessorCore_CortexR5Cte = "Cortex-R5";
	public final static String ProcessorCore_CortexA8Cte = "Cortex-A8";
	public final static String ProcessorCore_CortexA9Cte = "Cortex-A9";
	public final static String ProcessorCore_CortexA15Cte = "Cortex-A15";
	public final static String ProcessorCore_OthersCte = "*";

	/**
	 * "FPU" occurs inside the other three FPU texts, so a contains test on it matches all four
	 * while equality tells them apart; "MPU" likewise occurs inside "NO_MPU".
	 */
	public final static String ProcessorFpu_NoneCte = "NO_FPU";
	public final static String ProcessorFpu_PresentCte = "FPU";
	public final static String ProcessorFpu_SpCte = "SP_FPU";
	public final static String ProcessorFpu_DpCte = "DP_FPU";
	public final static String ProcessorMpu_NoneCte = "NO_MPU";
	public final static String ProcessorMpu_PresentCte = "MPU";

	/**
	 * Three endian texts, hyphenated and capitalised as shown, with "Configurable" as the third
	 * choice.
	 */
	public final static String ProcessorEndian_LittleCte = "Little-endian";
	public final static String ProcessorEndian_BigCte = "Big-endian";
	public final static String ProcessorEndian_ConfigCte = "Configurable";

	/**
	 * Five book categories, all lower case, ending with the catch-all "other".
	 */
	public final static String BookCategory_SetupCte = "setup";
	public final static String BookCategory_SchematicCte = "schematic";
	public final static String BookCategory_OverviewCte = "overview";
	public final static String BookCategory_ManualCte = "manual";
	public final static String BookCategory_OtherCte = "other";

	public final static String DebugProtocol_JtagCte = "jtag";
	public final static String DebugProtocol_SwdCte = "swd";

	/**
	 * Upper-case "DP" and "AP" differ from the attribute names Attribute_DpCte and Attribute_ApCte
	 * ("__dp" and "__ap"), so the two sets are not interchangeable.
	 */
	public final static String DataPatchType_DpCte = "DP";
	public final static String DataPatchType_ApCte = "AP";
	public final static String DataPatchType_MemCte = "Mem";

	/**
	 * Twenty-one sequence names in PascalCase, compared exactly; "ResetHardware" is a prefix of
	 * "ResetHardwareAssert" and "ResetHardwareDeassert", so only equality, not startsWith, picks
	 * it out alone.
	 */
	public final static String Sequence_DebugPortSetupCte = "DebugPortSetup";
	public final static String Sequence_DebugPortStartCte = "DebugPortStart";
	public final static String Sequence_DebugPortStopCte = "DebugPortStop";
	public final static String Sequence_DebugDeviceUnlockCte = "DebugDeviceUnlock";
	public final static String Sequence_DebugCoreStartCte = "DebugCoreStart";
	public final static String Sequence_DebugCoreStopCte = "DebugCoreStop";
	public final static String Sequence_DebugCodeMemRemapCte = "DebugCodeMemRemap";
	public final static String Sequence_ResetSystemCte = "ResetSystem";
	public final static String Sequence_ResetProcessorCte = "ResetProcessor";
	public final static String Sequence_ResetHardwareCte = "ResetHardware";
	public final static String Sequence_ResetHardwareAssertCte = "ResetHardwareAssert";
	public final static String Sequence_ResetHardwareDeassertCte = "ResetHardwareDeassert";
	public final static String Sequence_ResetCatchSetCte = "ResetCatchSet";
	public final static String Sequence_ResetCatchClearCte = "ResetCatchClear";
	public final static String Sequence_FlashEraseDoneCte = "FlashEraseDone";
	public final static String Sequence_FlashProgramDoneCte = "FlashProgramDone";
	public final static String Sequence_TraceStartCte = "TraceStart";
	public final static String Sequence_TraceStopCte = "TraceStop";
	public final static String Sequence_RecoverySupportStartCte = "RecoverySupportStart";
	public final static String Sequence_RecoverySupportStopCte = "RecoverySupportStop";
	public final static String Sequence_RecoveryAcknowledgeCte = "RecoveryAcknowledge";

	/**
	 * Index constants into every three-entry BoardFeature_ row: slot 0 (PdscName), slot 1
	 * (UserName), slot 2 (PdscType). For example BoardFeature_RamCte[BoardFeature_PdscNameCte] is
	 * "RAM" and BoardFeature_RamCte[BoardFeature_UserNameCte] is "SRAM/SDRAM".
	 */
	public final static int BoardFeature_PdscNameCte = 0;
	public final static int BoardFeature_UserNameCte = 1;
	public final static int BoardFeature_PdscTypeCte = 2;

	/**
	 * Each row holds exactly three strings in the slot order fixed above; a shorter row would
	 * throw ArrayIndexOutOfBoundsException when read at index 2. Across all rows the third entry
	 * is either "P" or empty, and no other value appears.
	 */
	public final static String[] BoardFeature_DebugAdapterCte = { "ODbg", "Debug", "" };
	public final static String[] BoardFeature_OscillatorCte = { "XTAL", "Oscillator", "" };
	public final static String[] BoardFeature_PowerCte = { "PWR", "Power", "" };
	public final static String[] BoardFeature_PowerSocketCte = { "PWRSock", "Power Socket", "" };
	public final static String[] BoardFeature_BatteryCte = { "Batt", "Battery", "" };
	public final static String[] BoardFeature_CurrentCte = { "Curr", "Current", "" };
	public final static String[] BoardFeature_CoreOtherCte = { "CoreOther", "Other Core", "" };

	/**
	 * Slot 1 need not repeat slot 0 in other words: key "RAM" pairs with "SRAM/SDRAM" and key
	 * "Memory" with "Eeprom".
	 */
	public final static String[] BoardFeature_RamCte = { "RAM", "SRAM/SDRAM", "P" };
	public final static String[] BoardFeature_RomCte = { "ROM", "Flash Memory", "P" };
	public final static String[] BoardFeature_MemoryCte = { "Memory", "Eeprom", "P" };
	public final static String[] BoardFeature_MemoryCardCte = { "MemCard", "Memory Card", "P" };
	public final static String[] BoardFeature_MemoryOtherCte = { "MemoryOther", "Other Memory", "" };

	public final static String[] BoardFeature_AnalogIOCte = { "AIO", "Analog I/O", "P" };
	public final static String[] BoardFeature_DigitalIOCte = { "DIO", "Digital I/O", "P" };
	public final static String[] BoardFeature_PrototypingAreaCte = { "Proto", "Prototyping Area", "" };

	/**
	 * Some rows repeat the same text in slots 0 and 1, as "USB", "SPI" and "CAN" do; others
	 * differ, as "RS232" and "RS-232".
	 */
	public final static String[] BoardFeature_UsbCte = { "USB", "USB", "P" };
	public final static String[] BoardFeature_EthernetCte = { "ETH", "Ethernet", "P" };
	public final static String[] BoardFeature_SpiCte = { "SPI", "SPI", "" };
	public final static String[] BoardFeature_I2cCte = { "I2C", "I2C", "" };
	public final static String[] BoardFeature_Rs232Cte = { "RS232", "RS-232", "P" };
	public final static String[] BoardFeature_Rs422Cte = { "RS422", "RS-422", "" };
	public final static String[] BoardFeature_Rs485Cte = { "RS485", "RS-485", "P" };
	public final static String[] BoardFeature_CanCte = { "CAN", "CAN", "P" };
	public final static String[] BoardFeature_IrdaCte = { "IrDA", "IrDA", "P" };

	public final static String[] BoardFeature_LineInCte = { "LineIn", "Audio Line In", "P" };
	public final static String[] BoardFeature_LineOutCte = { "LineOut", "Audio Line Out", "P" };
	public final static String[] BoardFeature_MicrophoneCte = { "MIC", "Micro", "P" };
	public final static String[] BoardFeature_PinEdgeCte = { "Edge", "Pin Edge", "" };
	public final static String[] BoardFeature_ConnectorOtherCte = { "ConnOther", "Other Connector", "" };

	public final static String[] BoardFeature_ButtonCte = { "Button", "Button", "P" };
	public final static String[] BoardFeature_PotentiometerCte = { "Poti", "Potentiometer", "P" };
	public final static String[] BoardFeature_JoystickCte = { "Joystick", "Joystick", "P" };
	public final static String[] BoardFeature_TouchKeySensingCte = { "Touch", "Touch Key Sensing", "P" };
	public final static String[] BoardFeature_ControlOtherCte = { "ContOther", "Other Controller", "" };

	public final static String[] BoardFeature_AccelerometerCte = { "Accelerometer", "Accelerometer", "P" };
	public final static String[] BoardFeature_GyroscopeCte = { "Gyro", "Gyroscope", "P" };
	public final static String[] BoardFeature_CompassCte = { "Compass", "Compass", "P" };
	public final static String[] BoardFeature_TemperatureSensorCte = { "TempSens", "Temperature Sensor", "P" };
	public final static String[] BoardFeature_PressureSensorCte = { "PressSens", "Pressure Sensor", "P" };
	public final static String[] BoardFeature_LightSensorCte = { "LightSens", "Light Sensor", "P" };
	public final static String[] BoardFeature_SensorOtherCte = { "SensOther", "Other Sensor", "" };

	public final static String[] BoardFeature_CustomFormFactorCte = { "CustomFF", "Custom Form Factor", "" };
	/**
	 * All four form-factor rows have an empty third slot.
	 */
	public final static String[] BoardFeature_ArduinoFormFactorCte = { "ArduinoFF", "Arduino Form Factor", "" };
	public final static String[] BoardFeature_FreedomFormFactorCte = { "FreedomFF", "Fredom Form Factor", "" };
	public final static String[] BoardFeature_TowerFormFactorCte = { "TowerFF", "Tower Form Factor", "" };

	public final static String[] BoardFeature_LedCte = { "LED", "Led", "P" };
	public final static String[] BoardFeature_CameraCte = { "Camera", "Camera", "P" };
	public final static String[] BoardFeature_LcdCte = { "LCD", "Lcd Display", "P" };
	public final static String[] BoardFeature_GraphicLcdCte = { "GLCD", "Graphic Lcd Display", "P" };
	public final static String[] BoardFeature_SpeakerCte = { "Speaker", "Speaker", "P" };
	public final static String[] BoardFeature_OtherCte = { "Other", "Other", "" };

	/**
	 * Gathers all 51 rows in group order and stores references to the same arrays, so
	 * BoardFeaturesListCte[0] == BoardFeature_DebugAdapterCte is true. A simple-name forward
	 * reference in this initializer is a compile error, so every row must be declared above it,
	 * and a new feature needs both its own field and an entry here.
	 */
	public final static String[][] BoardFeaturesListCte = {
			
		BoardFeature_DebugAdapterCte, BoardFeature_OscillatorCte, BoardFeature_PowerCte, 
		BoardFeature_PowerSocketCte, BoardFeature_BatteryCte, BoardFeature_CurrentCte, 
		BoardFeature_CoreOtherCte,
		
		BoardFeature_RamCte, BoardFeature_RomCte, BoardFeature_MemoryCte, 
		BoardFeature_MemoryCardCte, BoardFeature_MemoryOtherCte,
		
		BoardFeature_AnalogIOCte, BoardFeature_DigitalIOCte, BoardFeature_PrototypingAreaCte,
		
		BoardFeature_UsbCte, BoardFeature_EthernetCte, BoardFeature_SpiCte, 
		BoardFeature_I2cCte, BoardFeature_Rs232Cte, BoardFeature_Rs422Cte, 
		BoardFeature_Rs485Cte, BoardFeature_CanCte, BoardFeature_IrdaCte,
		
		BoardFeature_LineInCte, BoardFeature_LineOutCte, BoardFeature_MicrophoneCte, 
		BoardFeature_PinEdgeCte, BoardFeature_ConnectorOtherCte,
		
		BoardFeature_ButtonCte, BoardFeature_PotentiometerCte, BoardFeature_JoystickCte, 
		BoardFeature_TouchKeySensingCte, BoardFeature_ControlOtherCte,
		
		BoardFeature_AccelerometerCte, BoardFeature_GyroscopeCte, BoardFeature_CompassCte, 
		BoardFeature_TemperatureSensorCte, BoardFeature_PressureSensorCte, BoardFeature_LightSensorCte,
		BoardFeature_SensorOtherCte,
		
		BoardFeature_CustomFormFactorCte, BoardFeature_ArduinoFormFactorCte, 
		BoardFeature_FreedomFormFactorCte, BoardFeature_TowerFormFactorCte,
		
		BoardFeature_LedCte, BoardFeature_CameraCte, BoardFeature_LcdCte,
		BoardFeature_GraphicLcdCte, BoardFeature_SpeakerCte, BoardFeature_OtherCte
	};
	
	/**
	 * Device features are single strings, not three-entry rows, so they have no display text or
	 * type slot and no gathered table. Several coincide with board feature keys, such as "XTAL",
	 * "TempSens", "Camera", "GLCD", "LCD", "Touch" and "Other", so a bare key does not show
	 * whether it came from a board or a device.
	 */
	public final static String DeviceFeature_NvicCte = "NVIC";
	public final static String DeviceFeature_DmaCte = "DMA";
	public final static String DeviceFeature_CryptoCte = "Crypto";
	public final static String DeviceFeature_RngCte = "RNG";
	public final static String DeviceFeature_CoreOtherCte = "CoreOther";

	public final static String DeviceFeature_MemoryCte = "Memory";
	public final static String DeviceFeature_MemoryOtherCte = "MemoryOther";
	public final static String DeviceFeature_ExternalBusCte = "ExtBus";

	public final static String DeviceFeature_OscillatorCte = "XTAL";
	public final static String DeviceFeature_InternalRcCte = "IntRC";
	public final static String DeviceFeature_PllCte = "PLL";
	public final static String DeviceFeature_RtcCte = "RTC";
	public final static String DeviceFeature_ClockOtherCte = "ClockOther";

	public final static String DeviceFeature_PowerModeCte = "PowerMode";
	public final static String DeviceFeature_VccCte = "VCC";
	public final static String DeviceFeature_ConsumptionCte = "Consumption";
	public final static String DeviceFeature_PowerOtherCte = "PowerOther";

	/**
	 * Eight package texts; seven are short upper-case codes and "PackageOther" closes the group.
	 */
	public final static String DeviceFeature_PackageBgaCte = "BGA";
	public final static String DeviceFeature_PackageCspCte = "CSP";
	public final static String DeviceFeature_PackagePlccCte = "PLCC";
	public final static String DeviceFeature_PackageQfnCte = "QFN";
	public final static String DeviceFeature_PackageQfpCte = "QFP";
	public final static String DeviceFeature_PackageSopCte = "SOP";
	public final static String DeviceFeature_PackageDipCte = "DIP";
	public final static String DeviceFeature_PackageOtherCte = "PackageOther";

	public final static String DeviceFeature_IosCte = "IOs";
	public final static String DeviceFeature_ExternalIntCte = "ExtInt";
	/**
	 * "Temp" is a prefix of "TempSens" (DeviceFeature_TemperatureSensorCte), so only equality
	 * separates the two.
	 */
	public final static String DeviceFeature_TemperatureCte = "Temp";

	public final static String DeviceFeature_AdcCte = "ADC";
	public final static String DeviceFeature_DacCte = "DAC";
	public final static String DeviceFeature_TemperatureSensorCte = "TempSens";
	public final static String DeviceFeature_AnalogOtherCte = "AnalogOther";

	public final static String DeviceFeature_TimerCte = "Timer";
	public final static String DeviceFeature_PwmCte = "PWM";
	public final static String DeviceFeature_WdtCte = "WDT";
	public final static String DeviceFeature_TimerOtherCte = "TimerOther";

	public final static String DeviceFeature_MpSerialCte = "MPSerial";
	public final static String DeviceFeature_CanCte = "CAN";
	public final static String DeviceFeature_EthernetCte = "Ethernet";
	public final static String DeviceFeature_I2cCte = "I2C";
	public final static String DeviceFeature_LinCte = "LIN";
	public final static String DeviceFeature_SdioCte = "SDIO";
	public final static String DeviceFeature_SpiCte = "SPI";
	/**
	 * "UART" and "USART" differ by one letter, and "USBD", "USBH" and "USBOTG" all begin with
	 * "USB", the board USB key, so prefix tests would lump them together.
	 */
	public final static String DeviceFeature_UartCte = "UART";
	public final static String DeviceFeature_UsartCte = "USART";
	public final static String DeviceFeature_UsbDeviceCte = "USBD";
	public final static String DeviceFeature_UsbHostCte = "USBH";
	public final static String DeviceFeature_UsbOtgCte = "USBOTG";
	public final static String DeviceFeature_ComOtherCte = "ComOther";

	public final static String DeviceFeature_CameraCte = "Camera";
	public final static String DeviceFeature_GraphicLcdCte = "GLCD";
	public final static String DeviceFeature_LcdCte = "LCD";
	public final static String DeviceFeature_TouchCte = "Touch";
	/**
	 * The catch-all "Other" has the same text as slots 0 and 1 of BoardFeature_OtherCte.
	 */
	public final static String DeviceFeature_OtherCte = "Other";

	
}
