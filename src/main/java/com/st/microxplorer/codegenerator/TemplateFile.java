package com.st.microxplorer.codegenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class TemplateFile.
 */
public class TemplateFile {

    /** The tpl file. */
    File tplFile;

    /** The env variables. */
    List<Variable> envVariables = new ArrayList<Variable>();

    /**
     * Instantiates a new template file.
     *
     * @param _tplFile
     *            the tpl file
     * @param _allEnvVariables
     *            the all env variables
     */
    TemplateFile(File _tplFile, List<Variable> _allEnvVariables) {
        tplFile = _tplFile;

        // A null or empty list only logs a message and leaves envVariables empty. Otherwise the
        // element references are copied into this object's own list.
        if (_allEnvVariables != null && _allEnvVariables.size() != 0) {
            for (Iterator<Variable> it = _allEnvVariables.iterator(); it.hasNext();) {
                Variable tmp = it.next();
                LoggerClient.debug("varlist " + tmp.getValue());
                this.envVariables.add(tmp);
            }

        } else {
            LoggerClient.debug("No global vars for this template " + tplFile.getName());
        }

    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return tplFile.getName();
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    public String getPath() {
        return tplFile.getAbsolutePath();
    }

    /**
     * Instantiates a new template file.
     *
     * @param _tplFile
     *            the tpl file
     */
    public TemplateFile(File _tplFile) {
        // This constructor leaves envVariables as an empty list.
        this.tplFile = _tplFile;

    }

    /**
     * Gets the env variables.
     *
     * @return the env variables
     */
    public List<Variable> getEnvVariables() {
        return this.envVariables;
    }

    /**
     * Sets the env variables.
     *
     * @param _envVariables
     *            the new env variables
     */
    public void setEnvVariables(List<Variable> _envVariables) {
        // Replaces the list reference itself. Later getEnvVariables calls return the given object,
        // which may be null.
        this.envVariables = _envVariables;
    }

}
