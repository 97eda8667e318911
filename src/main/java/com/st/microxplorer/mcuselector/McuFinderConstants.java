/*
 * Collects shared constants for the MCU finder: button labels and tooltips, setting key names for
 * refresh and download choices, unit suffixes for filter ranges, action button names, network
 * return codes, a page fragment and a base web address. Classes pick them up by implementing the
 * interface, as McuFinderCommitmentDialog does.
 */
package com.st.microxplorer.mcuselector;

public interface McuFinderConstants {
 
    
    public static final String Button_CancelCte = "Cancel";
    public static final String Button_OkCte = "OK";
    public static final String Button_ManualApplyCte = "Apply";
    public static final String RefreshCte = "REFRESH";
    public static final String RefreshTooltipCte = "Download new MCUs description and  tech. Docs list";
    public static final String DownloadCte = "DOWNLOAD";
    public static final String DownloadLabelCte = "Download all documents";
    
    public static final String DownloadTooltipCte = "Download all the technical documents in one shot";
    public static final String ResetTooltipCte = "Reset all filters";
    
    public static final String CheckBox_DataAutoRefresh ="Auto-refresh Data Only at application start";
    public static final String CheckBox_DataAndDocsAutoRefresh ="Auto-refresh Data and Docs at application start";
    
    public static final String forceDataRefreshKey="forceDataRefresh";
    public static final String forceDocsDownloadKey ="forceDocsDownload";
    public static final String dataAutoRefreshKey ="dataAutoRefresh";
    public static final String dataAndDocsAutoRefreshKey ="dataAndDocsAutoRefresh";;
    // Limit Ranges Units
    public static final String unitPriceUnit=" for 10kU from US$";
    /**
     * flashUnit and ramUnit differ in letter case, so they print differently even though both name
     * kilobytes.
     */
    public static final String flashUnit="KBytes";
    public static final String ramUnit="kBytes";
    public static final String eepromUnit="Bytes";
    public static final String frequencyUnit="MHz";
    public static final String temperatureUnit="°C";
    /**
     * voltageUnit is typed Object, unlike the other units, so code that needs a String must
     * convert it.
     */
    public static final Object voltageUnit="V";
    public static final String currentUnit="mA";
    
    /**
     * Permits to define the list of action associated buttons(for the MCU Selector)
     */
    public final static String DIAGRAMACTION_NAME="Block Diagram";
    public final static String DATASHEETACTION_NAME="Datasheet";
    public final static String BUYACTION_NAME="Buy";
    public final static String DOCACTION_NAME="Docs & Ressources";
    public final static String FEATUREACTION_NAME="Features";
    public final static String MXACTION_NAME="STM32CubeMX";
 
    //Related to the return code of the network
    public static final int Network_ProxyTest_FailCte = 2;
    public static final int Network_ReturnNotFoundCte = 0;
    public static final int Network_ReturnFoundCte = 1;
    
    /**
     * Begins with #, so it is a fragment to append to a page address.
     */
    public static final String sampleBuyCte="#samplebuy-scroll";

    
    public static final String UrlStMcuFinder="http://www.st.com";

}
