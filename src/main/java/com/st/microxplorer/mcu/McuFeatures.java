package com.st.microxplorer.mcu;

import com.st.microxplorer.db.McuInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The features of an MCU: identification, memories, peripherals,
 * electrical ranges and security blocks.
 */
public class McuFeatures implements Serializable {

    /**
     * Fixed so that streams written before new fields are added can still be read; changing a
     * field's type or dropping a field still breaks reading older streams.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Text fields start as empty strings so their getters return "" before any set; the setters
     * store whatever they get, null included, without checking.
     */
    private String refname = "";
    private String family = "";
    private String serie = "";
    private String line = "";
    private String RPN = "";
    private String name = "";
    private String core = "";
    private String marketingStatus = "";
    private String url = "";
    private String functionnalBlockDiagram = "";
    private String description = "";
    private String feature = "";
    private String longDescription = "";
    private String pack = "";
    /**
     * Null, not an empty list, until setFiles is called.
     */
    private List<String> docFilesId= null;
    /**
     * Integer.MIN_VALUE marks a price that was never set, so it stays distinct from a real price
     * of 0; getPrice returns it until setPrice is called.
     */
    private int price = Integer.MIN_VALUE;
    private String stm8_32 = "";

    /**
     * Numeric fields without an initializer start at 0; no setter enforces a range, so zero and
     * negative values are stored as given.
     */
    private int frequency;
    private int ram;
    private int iONb;
    /**
     * Unlike the other sizes and counts, which start at 0, flash starts at 32, so getFlash returns
     * 32 until setFlash is called.
     */
    private int flash = 32;

    // Peripherals :

    //Analog
    private int adc12bit;
    private int adc16bit;
    private int sdadc;
    private int dac12bit;
    private int comp;
    private int opamp;

    //Timer and watchdogs
    private int timer16bit;
    private int timer32bit;

    //Communication
    private int can;
    private int ethernet;
    private int i2C;
    private int i2S;
    private int sPI;
    private int uART;
    private int uSART;
    private int dataEprom;
    private int sAI;

    /**
     * Flags default to false, so a block whose setter was never called reads as absent.
     */
    private boolean sDIO;
    private boolean USB;
    private boolean cortex_event;
    private boolean dCMI;
    private boolean fATFS;
    private boolean fMC;
    private boolean fREERTOS;
    private boolean fSMC;
    private boolean hDMI;
    private boolean hRTIM;
    private boolean iRTIM;
    private boolean lCD;
    private boolean lTDC;
    private boolean lWIP;
    private boolean rTC;
    private boolean touchSensing;
    private boolean uSBotgfs;
    private boolean uSBotghs;
    private boolean fMPI2C;
    /**
     * LPTIM is held as a count, while the blocks declared around it are boolean flags; getLPTIM
     * returns an int.
     */
    private int lPTIM;
    private boolean sPDIFRX;
    private boolean qUADSPI;
    private boolean dSIHOST;
    private boolean sDMMC;
    private boolean lPUART;
    private boolean dFSDM;
    private boolean sWPMI;

    //Voltage and current and temperature
    private double voltageMin;
    private double voltageMax;
    private double currentMin;
    private double currentMax;
    private double temperatureMin;
    private double temperatureMax;

    //StmSecurity
    private boolean AES;
    private boolean DES_TDES;
    private boolean SHA;
    private boolean MD5;
    private boolean HMAC;
    private boolean TRNG;
    
    private int timer8bit;
    private int adc10bit;

    private int LIN_UART;

    /**
     * Gets the {@link McuFeatures#pack} of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#pack}
     */
    public String getPack() {
        return pack;
    }

    /**
     * Sets the Pack name of this {@link McuFeatures}
     *
     * @param pack the pack name
     */
    public void setPack(final String pack) {
        this.pack = pack;
    }

    public double getVoltageMin() {
        return voltageMin;
    }

    public void setVoltageMin(double voltageMin) {
        this.voltageMin = voltageMin;
    }

    public double getVoltageMax() {
        return voltageMax;
    }

    public void setVoltageMax(double voltageMax) {
        this.voltageMax = voltageMax;
    }

    public double getCurrentMin() {
        return currentMin;
    }

    public void setCurrentMin(double currentMin) {
        this.currentMin = currentMin;
    }

    public double getCurrentMax() {
        return currentMax;
    }

    /**
     * A double argument such as 2.5 lands here, while an int argument picks the int overload
     * further down; both write the same field.
     */
    public void setCurrentMax(double currentMax) {
        this.currentMax = currentMax;
    }

    public int getDataEprom() {
        return dataEprom;
    }

    public void setDataEprom(int dataEprom) {
        this.dataEprom = dataEprom;
    }

    /**
     * Kept apart from the USB flag and from each other; setting one of these three never changes
     * the others.
     */
    public boolean isuSBotgfs() {
        return uSBotgfs;
    }

    public void setuSBotgfs(boolean uSBotgfs) {
        this.uSBotgfs = uSBotgfs;
    }

    public boolean isuSBotghs() {
        return uSBotghs;
    }

    public void setuSBotghs(boolean uSBotghs) {
        this.uSBotghs = uSBotghs;
    }

    public String getFeature() {
        return feature;
    }

    /**
     * Sets the feature description of this {@link McuFeatures}
     *
     * @param feature feature description
     */
    public void setFeature(final String feature) {
        this.feature = feature;
    }

    /**
     * Gets the longDescription of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#longDescription}
     */
    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(final String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Gets the description of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#description}
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the feature description of this {@link McuFeatures}
     *
     * @param description feature description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Gets the refname of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#refname}
     */
    public String getRefname() {
        return refname;
    }

    /**
     * Sets the {@link McuFeatures#refname} of this {@link McuFeatures}
     *
     * @param refname the {@link McuFeatures#refname} of this
     */
    public void setRefname(final String refname) {
        this.refname = refname;
    }

    /**
     * Gets the family of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#family}
     */
    public String getFamily() {
        return family;
    }

    /**
     * Sets the {@link McuFeatures#family} of this
     * {@link McuFeatures}
     *
     * @param family the {@link McuFeatures#family} of this
     */
    public void setFamily(final String family) {
        this.family = family;
    }

    /**
     * Gets the serie of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#serie}
     */
    public String getSerie() {
        return serie;
    }

    /**
     * Sets the serie of this {@link McuFeatures}
     *
     * @param serie the {@link McuFeatures#serie} of this
     */
    public void setSerie(final String serie) {
        this.serie = serie;
    }

    /**
     * Gets the line of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#line}
     */
    public String getLine() {
        return line;
    }

    /**
     * Sets the line of this {@link McuFeatures}
     *
     * @param line the {@link McuFeatures#line} of this
     */
    public void setLine(final String line) {
        this.line = line;
    }

    /**
     * Gets the price of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#price}
     */
    public int getPrice() {
        // May return Integer.MIN_VALUE, so test for it before any arithmetic; subtracting 1 from
        // it wraps around to Integer.MAX_VALUE.
        return price;
    }

    /**
     * Sets the price of this {@link McuFeatures}
     *
     * @param price the {@link McuFeatures#price} of this
     */
    public void setPrice(final int price) {
        this.price = price;
    }

    /**
     * Gets the RPN of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#RPN}
     */
    public String getRPN() {
        return RPN;
    }

    /**
     * Sets the RPN of this {@link McuFeatures}
     *
     * @param RPN the {@link McuFeatures#RPN} of this
     */
    public void setRPN(final String RPN) {
        this.RPN = RPN;
    }

    /**
     * Gets the core of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#core}
     */
    public String getCore() {
        return core;
    }

    public void setStm8_32(String value) {
        stm8_32 = value;
    }

    public String getStm8_32(String value) {
        return stm8_32;
    }

    /**
     * Sets the core of this {@link McuFeatures}
     *
     * @param core the {@link McuFeatures#core} of this
     */
    public void setCore(final String core) {
        this.core = core;
    }

    /**
     * Gets the marketingStatus of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#marketingStatus}
     */
    public String getMarketingStatus() {
        return marketingStatus;
    }

    /**
     * Sets the marketingStatus of this {@link McuFeatures}
     *
     * @param marketingStatus the {@link McuFeatures#marketingStatus} of this
     */
    public void setMarketingStatus(final String marketingStatus) {
        this.marketingStatus = marketingStatus;
    }

    /**
     * Gets the url of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#url}
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url of this {@link McuFeatures}
     *
     * @param link the {@link McuFeatures#url} of this
     */
    public void setUrl(final String link) {
        // Stores the argument into url; the parameter name differs from the field, so no
        // this-qualified shadowing is involved.
        this.url = link;
    }

    /**
     * Gets the functionnalBlockDiagram of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#functionnalBlockDiagram}
     */
    public String getFunctionnalBlockDiagram() {
        return functionnalBlockDiagram;
    }

    /**
     * Sets the functionnalBlockDiagram of this {@link McuFeatures}
     *
     * @param functionnalBlockDIagram the {@link
     *                                McuFeatures#functionnalBlockDiagram} of this
     */
    public void setFunctionnalBlockDiagram(final String functionnalBlockDIagram) {
        this.functionnalBlockDiagram = functionnalBlockDIagram;
    }

    /**
     * Gets the frequency of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#frequency}
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * Sets the frequency of this {@link McuFeatures}
     *
     * @param frequency the {@link McuFeatures#frequency} of this
     */
    public void setFrequency(final int frequency) {
        this.frequency = frequency;
    }

    /**
     * Gets the ram of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#ram}
     */
    public int getRam() {
        return ram;
    }

    /**
     * Sets the ram of this {@link McuFeatures}
     *
     * @param ram the {@link McuFeatures#ram} of this
     */
    public void setRam(final int ram) {
        this.ram = ram;
    }

    /**
     * Gets the iO's number of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#iONb}
     */
    public int getiONb() {
        return iONb;
    }

    /**
     * Sets the iO's number of this {@link McuFeatures}
     *
     * @param iONb the {@link McuFeatures#iONb} of this
     */
    public void setiONb(final int iONb) {
        this.iONb = iONb;
    }

    /**
     * Gets the flash of this {@link McuFeatures}
     *
     * @return {@link McuFeatures#flash}
     */
    public int getFlash() {
        return flash;
    }

    /**
     * Sets the flash of this {@link McuFeatures}
     *
     * @param flash the {@link McuFeatures#flash} of this
     */
    public void setFlash(final int flash) {
        this.flash = flash;
    }

    /**
     * Sets the currentMax of this {@link McuFeatures}
     *
     * @param currentMax the {@link McuFeatures#currentMax} of this
     */
    public void setCurrentMax(final int currentMax) {
        this.currentMax = currentMax;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public int getAdc12bit() {
        return adc12bit;
    }

    public void setAdc12bit(int adc12bit) {
        this.adc12bit = adc12bit;
    }

    public int getAdc16bit() {
        return adc16bit;
    }

    public void setAdc16bit(int adc16bit) {
        this.adc16bit = adc16bit;
    }

    public int getSdadc() {
        return sdadc;
    }

    public void setSdadc(int sdadc) {
        this.sdadc = sdadc;
    }

    public int getDac12bit() {
        return dac12bit;
    }

    public void setDac12bit(int dac12bit) {
        this.dac12bit = dac12bit;
    }

    public int getComp() {
        return comp;
    }

    public void setComp(int comp) {
        this.comp = comp;
    }

    public int getOpamp() {
        return opamp;
    }

    public void setOpamp(int opamp) {
        this.opamp = opamp;
    }

    public int getTimer16bit() {
        return timer16bit;
    }

    public void setTimer16bit(int timer16bit) {
        this.timer16bit = timer16bit;
    }

    public int getTimer32bit() {
        return timer32bit;
    }

    public void setTimer32bit(int timer32bit) {
        this.timer32bit = timer32bit;
    }

    public int getCan() {
        return can;
    }

    public void setCan(int can) {
        this.can = can;
    }

    public int getEthernet() {
        return ethernet;
    }

    public void setEthernet(int ethernet) {
        this.ethernet = ethernet;
    }

    public int getI2C() {
        return i2C;
    }

    public void setI2C(int i2c) {
        i2C = i2c;
    }

    public int getI2S() {
        return i2S;
    }

    public void setI2S(int i2s) {
        i2S = i2s;
    }

    public int getsPI() {
        return sPI;
    }

    public void setsPI(int sPI) {
        this.sPI = sPI;
    }

    public int getuART() {
        return uART;
    }

    public void setuART(int uART) {
        this.uART = uART;
    }

    public int getuSART() {
        return uSART;
    }

    public void setuSART(int uSART) {
        this.uSART = uSART;
    }

    public boolean issDIO() {
        return sDIO;
    }

    public void setsDIO(boolean sDIO) {
        this.sDIO = sDIO;
    }

    public boolean isUSB() {
        return USB;
    }

    public void setUSB(boolean uSB) {
        USB = uSB;
    }

    public boolean isCortex_event() {
        return cortex_event;
    }

    public void setCortex_event(boolean cortex_event) {
        this.cortex_event = cortex_event;
    }

    public boolean isdCMI() {
        return dCMI;
    }

    public void setdCMI(boolean dCMI) {
        this.dCMI = dCMI;
    }

    public boolean isfATFS() {
        return fATFS;
    }

    public void setfATFS(boolean fATFS) {
        this.fATFS = fATFS;
    }

    public boolean isfMC() {
        return fMC;
    }

    public void setfMC(boolean fMC) {
        this.fMC = fMC;
    }

    public boolean isfREERTOS() {
        return fREERTOS;
    }

    public void setfREERTOS(boolean fREERTOS) {
        this.fREERTOS = fREERTOS;
    }

    public boolean isfSMC() {
        return fSMC;
    }

    public void setfSMC(boolean fSMC) {
        this.fSMC = fSMC;
    }

    public boolean ishDMI() {
        return hDMI;
    }

    public void sethDMI(boolean hDMI) {
        this.hDMI = hDMI;
    }

    public boolean isiRTIM() {
        return iRTIM;
    }

    public void setiRTIM(boolean iRTIM) {
        this.iRTIM = iRTIM;
    }

    public void sethRTIM(boolean hRTIM) {
        this.hRTIM = hRTIM;
    }

    public boolean ishRTIM() {
        return hRTIM;
    }

    public void setFMPI2C(boolean fMPI2C) {
        this.fMPI2C = fMPI2C;
    }

    public void setLPTIM(int lPTIM) {
        this.lPTIM = lPTIM;
    }

    public void setSPDIFRX(boolean sPDIFRX) {
        this.sPDIFRX = sPDIFRX;
    }

    public void setQUADSPI(boolean qUADSPI) {
        this.qUADSPI = qUADSPI;
    }

    public void setDSIHOST(boolean dSIHOST) {
        this.dSIHOST = dSIHOST;
    }

    public void setSDMMC(boolean sDMMC) {
        this.sDMMC = sDMMC;
    }

    public void setLPUART(boolean lPUART) {
        this.lPUART = lPUART;
    }

    public void setDFSDM(boolean dFSDM) {
        this.dFSDM = dFSDM;
    }

    public void setSWPMI(boolean sWPMI) {
        this.sWPMI = sWPMI;
    }

    public boolean islCD() {
        return lCD;
    }

    public void setlCD(boolean lCD) {
        this.lCD = lCD;
    }

    public boolean islTDC() {
        return lTDC;
    }

    public void setlTDC(boolean lTDC) {
        this.lTDC = lTDC;
    }

    public boolean islWIP() {
        return lWIP;
    }

    public void setlWIP(boolean lWIP) {
        this.lWIP = lWIP;
    }

    public boolean isrTC() {
        return rTC;
    }

    public void setrTC(boolean rTC) {
        this.rTC = rTC;
    }

    public int getsAI() {
        return sAI;
    }

    public void setsAI(int sAI) {
        this.sAI = sAI;
    }

    public boolean isTouchSensing() {
        return touchSensing;
    }

    public void setTouchSensing(boolean touchSensing) {
        this.touchSensing = touchSensing;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getDocsId; passing null puts it back to the unset state.
     */
    public void setFiles(final List<String> docFilesId) {
        this.docFilesId = docFilesId;
    }

    /**
     * Returns null before setFiles has run, so callers that iterate the result must check for null
     * first.
     */
    public List<String> getDocsId() {
        return docFilesId;
    }

    public McuInfo getMcuInfo() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isFMPI2C() {
        return fMPI2C;
    }

    public boolean isSPDIFRX() {
        return sPDIFRX;
    }

    public boolean isQUADSPI() {
        return qUADSPI;
    }

    public boolean isDSIHOST() {
        return dSIHOST;
    }

    public boolean isSDMMC() {
        return sDMMC;
    }

    public boolean isDFSDM() {
        return dFSDM;
    }

    public boolean isSWPMI() {
        return sWPMI;
    }

    /**
     * Each security flag has its own setter and reader and is independent of the others; setting
     * AES leaves the rest unchanged.
     */
    public void setAES(boolean booleanFromJson) {
        this.AES = booleanFromJson;
    }

    public boolean isAES() {
        return AES;
    }

    public void setDES_TDES(boolean booleanFromJson) {
        this.DES_TDES = booleanFromJson;
    }

    public boolean isDES_TDES() {
        return DES_TDES;
    }

    public void setSHA(boolean booleanFromJson) {
        this.SHA = booleanFromJson;
    }

    public boolean isSHA() {
        return SHA;
    }

    public void setMD5(boolean booleanFromJson) {
        this.MD5 = booleanFromJson;
    }

    public boolean isMD5() {
        return MD5;
    }

    public void setHMAC(boolean booleanFromJson) {
        this.HMAC = booleanFromJson;
    }

    public boolean isHMAC() {
        return HMAC;
    }

    public void setTRNG(boolean booleanFromJson) {
        this.TRNG = booleanFromJson;
    }

    public boolean isTRNG() {
        return TRNG;
    }

    public int getLPTIM() {
        return lPTIM;
    }

    /**
     * Reads a boolean through a get-prefixed name, unlike the is-prefixed readers used for the
     * other flags.
     */
    public boolean getLPUART() {
        return this.lPUART;
    }
    
    /**
     * Accessors for the last three fields use their own spelling (settimer8bit, getadc10bit,
     * setLIN_UART) and must be called by those exact names.
     */
    public void settimer8bit(final int num) {
        this.timer8bit = num;
    }
    
    public int gettimer8bit() {
        return this.timer8bit;
    }

    public void setadc10bit(final int num) {
        this.adc10bit = num;
    }
    
    public int getadc10bit() {
        return this.adc10bit;
    }

    public void setLIN_UART(final int num) {
        this.LIN_UART = num;
    }

    public int getLIN_UART() {
        return this.LIN_UART;
    }

}
