/*
 * Groups named constants by plugin: each section has a String plugin display name and sets of int
 * codes for that plugin's operations, return statuses or modes. PluginView implements this
 * interface, so its subclasses can use these names without qualifying them. Within each set the
 * values are consecutive small integers starting at 1 for operations and at 0 for statuses and
 * modes. The same number therefore appears in many sets, and a value has a meaning only together
 * with the set it belongs to.
 */
package com.st.microxplorer.plugin;

/**
 * PluginViewConstants is a class containing all the complex constants used by the plugin View
 *
 */
public interface PluginViewConstants {
	
/********************************Start of Plugin Updater Specific Constants*************************************/

public static final String Updater_PluginNameCte        = "Updater";
/**
 * Lower-case loader name, which is a separate string from the display name "Updater" declared just
 * above, so the two are not interchangeable.
 */
public static final String Updater_PluginLoaderCte        = "updater";

/**
 * The Updater operation codes run from 1 to 18 without gaps or repeats. A new operation should
 * take 19 so that no existing code changes meaning.
 */
public static final int Updater_getMcuFirmwareNameListCte  = 1;
public static final int Updater_getDbFirmwareNameListCte  = 2;
public static final int Updater_getRepositoryFolderCte  = 3;
public static final int Updater_checkFirmwareNameCte  = 4;
public static final int Updater_loadFirmwarePackageCte  = 5;
public static final int Updater_displaySetProxyCte  = 6;
public static final int Updater_setSelectedDataBaseCte  = 7;
public static final int Updater_checkProxyConnectionCte  = 8;
public static final int Updater_getSelectedDataBaseCte  = 9;
public static final int Updater_loadDataBasePackageCte  = 10;
public static final int Updater_isDefaultDataBaseCte  = 11;
public static final int Updater_loadUrlFilesCte  = 12;
public static final int Updater_getFirmwareSubPathCte  = 13;
/**
 * Updater_openDialogSettings, Updater_getDataRefreshType, Updater_getApplicationInstallPath and
 * Updater_checkForUpdate have no Cte suffix but still belong to the same 1–18 sequence.
 */
public static final int Updater_openDialogSettings  = 14;
public static final int Updater_getUserRootFolderCte  = 15;
public static final int Updater_getDataRefreshType  = 16;
public static final int Updater_getApplicationInstallPath	= 17;
public static final int Updater_checkForUpdate               = 18;

/**
 * The Updater return statuses run from 0 to 9. They share their numbers with the operation codes,
 * so a returned 1 (found) is not related to operation 1.
 */
public static final int Updater_ReturnNotFoundCte  = 0;
public static final int Updater_ReturnFoundCte  = 1;
public static final int Updater_ReturnBusyCte  = 2;
public static final int Updater_ReturnNotExistCte  = 3;
public static final int Updater_ReturnFoundOldCte  = 4;
public static final int Updater_ReturnStandAloneBusyCte  = 5;
public static final int Updater_ReturnFoundSameReleaseCte  = 6;
public static final int Updater_ReturnSmallSoftVersionCte  = 7;
public static final int Updater_ReturnNotFoundButLocalCte  = 8;
public static final int Updater_ReturnErrorOnOrderCte      = 9;

/**
 * Three download modes, 0 to 2, for the Updater_loadUrlFilesCte operation, going from an
 * unconditional download to downloading only files that are missing.
 */
public static final int Updater_LoadUrlFilesForceDownLoadCte  = 0;
public static final int Updater_LoadUrlFilesDownLoadIfNewerCte  = 1;
public static final int Updater_LoadUrlFilesDownLoadIfNotExistsCte  = 2;

/**
 * The refresh types are ordered 0 to 2, from no refresh, to data only, to data plus docs.
 */
public static final int Updater_DataRefreshType_None  = 0;
public static final int Updater_DataRefreshType_DataOnly  = 1;
public static final int Updater_DataRefreshType_DataDocs  = 2;

/********************************Start of Plugin Project Manager Specific Constants*************************************/

public static final String ProjectManager_PluginNameCte        = "Project Manager";
/**
 * The Project Manager operation codes are 1 to 5 and reuse the numbers of the Updater codes, so
 * they only make sense paired with ProjectManager_PluginNameCte.
 */
public static final int    ProjectManager_getLoadedFileDbVersionCte  = 1;
public static final int    ProjectManager_saveAsIocFileCte  = 2;
public static final int    ProjectManager_updateGenerationProgressCte  = 3;
public static final int    ProjectManager_getImportOptions  = 4;
public static final int    ProjectManager_checkImportOptions  = 5;

/********************************Start of Plugin File Manager Specific Constants*************************************/

public static final String FileManager_PluginNameCte        = "File Manager";
/**
 * The File Manager operation codes run from 1 to 14 in one sequence. Several names lack the Cte
 * suffix, but none of them repeats a value.
 */
public static final int FileManager_NewConfigurationCte = 1;
public static final int FileManager_LoadConfigurationCte = 2;
public static final int FileManager_ChoiceAndLoadConfigCte = 3;
public static final int FileManager_SaveConfigurationCte = 4;
public static final int FileManager_SaveConfigurationAsCte = 5;
public static final int FileManager_CloseConfigurationCte = 6;
public static final int FileManager_ExitCte = 7;
public static final int FileManager_OpenAnMcuScanItemCte = 8;
public static final int FileManager_GetFileNameCte = 9;
public static final int FileManager_GetPathFileNameCte = 10;
public static final int FileManager_isFirstSaveNeeded  = 11;
public static final int FileManager_ReloadConfigurationCte = 12;
public static final int FileManager_ExportMcuItemCte = 13;
public static final int FileManager_SaveExportIocFileCte   = 14;

/**
 * The File Manager return statuses are 0 to 2. Not found and found have the same values as the
 * matching Updater statuses, and 2 means cancel here but busy in the Updater set.
 */
public static final int FileManager_ReturnNotFoundCte  = 0;
public static final int FileManager_ReturnFoundCte  = 1;
public static final int FileManager_ReturnCancelCte  = 2;

/********************************Start of Plugin Power Consumption Calculator Specific Constants*************************************/

public static final String Power_PluginNameCte        = "Power Consumption Calculator";
/**
 * These codes use a PCC prefix, while the plugin name constant above uses a Power prefix. Both
 * belong to the Power Consumption Calculator section.
 */
public static final int    PCC_GetPCCImportOptions  = 1;
public static final int    PCC_CheckPCCImport  = 2;

/********************************Start of Plugin Pinout Specific Constants*************************************/

public static final String Pinout_PluginNameCte        = "Pinout";
/**
 * The only Pinout operation code.
 */
public static final int Pinout_SetUndoRedo = 1;

/********************************Start of Plugin Clock Specific Constants*************************************/

public static final String Clock_PluginNameCte        = "Clock Configuration";
        
/**
 * The only Clock Configuration operation code.
 */
public static final int Clock_searchImportFrequency = 1;


/**********************************Start of Plugin Configuration Specific Constants*************************************/

public static final String Configuration_PluginNameCte        = "Configuration";

}
