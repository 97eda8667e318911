package com.st.microxplorer.codegenerator;

import java.util.List;

/**
 * extension .pdsc <component> <package name="STM32URM37_V1" cClass="Board
 * Support" cGroup="MyCmpnts" cVendor="Keil" cVariant="Sensortile" cVersion=
 * "0.9.0" isDefaultVariant="1" isVendorDefault="1">
 *
 */

public class SubComponent {

    /** The c sub. */
    // sub-component
    private String cSub;

    /** The c variant. */
    private String cVariant;

    /** The c version. */
    private String cVersion;

    /** The description. */
    private String description;

    /** The files. */
    private List<MwFile> files;

    // constructors
    /**
     * Instantiates a new sub component.
     *
     * @param cSub
     *            the c sub
     * @param files
     *            the files
     */
    public SubComponent(String cSub, List<MwFile> files) {
        // cVariant, cVersion and description stay null until their setters are called.
        super();
        this.cSub = cSub;
        // The list is kept by reference, so later changes made by the caller show through
        // getFiles.
        this.files = files;
    }

    // getters - setters

    /**
     * Gets the c sub.
     *
     * @return the c sub
     */
    public String getcSub() {
        return cSub;
    }

    /**
     * Gets the files.
     *
     * @return the files
     */
    public List<MwFile> getFiles() {
        // Returns the stored list itself, not a copy.
        return files;
    }

    /**
     * Gets the c variant.
     *
     * @return the c variant
     */
    public String getcVariant() {
        return cVariant;
    }

    /**
     * Sets the c variant.
     *
     * @param cVariant
     *            the new c variant
     */
    public void setcVariant(String cVariant) {
        this.cVariant = cVariant;
    }

    /**
     * Gets the c version.
     *
     * @return the c version
     */
    public String getcVersion() {
        return cVersion;
    }

    /**
     * Sets the c version.
     *
     * @param cVersion
     *            the new c version
     */
    public void setcVersion(String cVersion) {
        this.cVersion = cVersion;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param description
     *            the new description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    // toString
    @Override
    public String toString() {
        return "SubComponent [cSub = " + cSub + ", cVariant = " + cVariant + ", cVersion = " + cVersion + ", description = "
                + description + ", files = " + files + "]";
    }
}
