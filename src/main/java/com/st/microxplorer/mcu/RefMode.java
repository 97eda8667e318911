/*
 * Holds one reference mode of an IP: its names, group and tab, BSP dependencies, and each
 * parameter's possible values, condition and group/tab. Parameter names come from a LinkedHashMap,
 * so they keep insertion order. They are cached in params and rebuilt only when dirty is set by
 * addParameterPossibleValue or addCondition. When a LogicalParser is set, getParameters filters
 * names by their conditions and isInUse evaluates the mode condition. Without a parser, every
 * parameter is listed and the mode counts as in use.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefMode {
    private String name = "";
    private String comment = "";
    private String baseMode = "";
    private String halmode = "";
    private String group = null;
    private String tabName = null;
    private List<BspDependency> listofBspDependency = new ArrayList<>();
    /**
     * Starts true so the first parameter query builds the cache.
     */
    private boolean dirty = true;
    private List<String> params;
    private boolean _abstract;
    private String condition = null;
    private LogicalParser parser = null;
    private IP ip;
    private Map<String, List<RefValue>> parametersPossibleValues;
    private HashMap<String, String> parametersCondition = new HashMap<>();
    /**
     * Each value is a two-element array holding the group and then the tab.
     */
    private HashMap<String, String[]> parametersGroupAndTab = new HashMap<>();
    public List<String> configs = new ArrayList<>();

    /**
     * The shorter constructors pass null for the group and condition.
     */
    public RefMode(String ioName, String comment, String basicMode, boolean abstr, String hal) {
        this(ioName, comment, basicMode, abstr, hal, null, null);
    }

    public RefMode(String ioName, String comment, String basicMode, boolean abstr, String hal, String grp) {
        this(ioName, comment, basicMode, abstr, hal, grp, null);
    }

    public RefMode(String ioName, String comment, String basicMode, boolean abstr, String hal, String grp, String cond) {
        this.listofBspDependency = new ArrayList<>();
        this.name = ioName;
        this.comment = comment;
        this._abstract = abstr;
        this.baseMode = basicMode;
        this.parametersPossibleValues = new LinkedHashMap<>();
        this.halmode = hal;
        this.group = grp;
        // A null or whitespace-only condition leaves condition null, so isInUse returns true; any
        // other condition is stored trimmed.
        if (cond != null && !cond.trim().isEmpty()) {
            this.condition = cond.trim();
        }

    }

    public String getName() {
        return this.name;
    }

    public void setIp(IP i) {
        this.ip = i;
    }

    void addBspDependency(String bspName, String bspComment, String bspIPname, String bspModeName) {
        BspDependency bspDependency = new BspDependency(bspName, bspComment, bspIPname, bspModeName);
        this.listofBspDependency.add(bspDependency);
    }

    /**
     * Returns the live map, and changes made through it do not set dirty. Use
     * addParameterPossibleValue so the cached names are rebuilt.
     */
    public Map<String, List<RefValue>> getParametersPossibleValues() {
        return this.parametersPossibleValues;
    }

    public Map<String, String> getParametersConditions() {
        return this.parametersCondition;
    }

    public void addParameterPossibleValue(String paramName, List<RefValue> values) {
        this.dirty = true;
        // Replaces any list already stored under the same name and always marks the cache stale.
        this.parametersPossibleValues.put(paramName, values);
    }

    public void addCondition(String paramName, String cond) {
        this.dirty = true;
        this.parametersCondition.put(paramName, cond);
    }

    public String getComment() {
        return this.comment;
    }

    public String getBaseMode() {
        return this.baseMode;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String grp) {
        this.group = grp;
    }

    public void setParamGroupAndTab(String paramName, String group, String tab) {
        String[] vals = new String[]{group, tab};
        this.parametersGroupAndTab.put(paramName, vals);
    }

    /**
     * Returns null for a parameter that has no group/tab entry; getParamTab works the same way
     * with the second element.
     */
    public String getParamGroup(String paramName) {
        String ret = null;
        String[] vals = this.parametersGroupAndTab.get(paramName);
        if (vals != null) {
            ret = vals[0];
        }

        return ret;
    }

    public String getParamTab(String paramName) {
        String ret = null;
        String[] vals = this.parametersGroupAndTab.get(paramName);
        if (vals != null) {
            ret = vals[1];
        }

        return ret;
    }

    public String getTabName() {
        return this.tabName;
    }

    public void setTabName(String tab) {
        this.tabName = tab;
    }

    public boolean isAbstract() {
        return this._abstract;
    }

    public List<BspDependency> getBspDependencies() {
        return this.listofBspDependency;
    }

    /**
     * Returns only the string values, and an empty list for an unknown parameter.
     */
    public List<String> getParameterPossibleValues(String paramName) {
        ArrayList<String> ret = new ArrayList<>();
        if (this.parametersPossibleValues.containsKey(paramName)) {
            for (RefValue val : this.parametersPossibleValues.get(paramName)) {
                ret.add(val.getValue());
            }
        }

        return ret;
    }

    public List<String> getParameters() {
        // Uses the mode's own name as the id passed to condition checks.
        return this.getParameters(this.name);
    }

    public List<String> getParameters(String id) {
        if (this.dirty) {
            this.params = new ArrayList<>();
            String[] keys = this.parametersPossibleValues.keySet().toArray(new String[this.parametersPossibleValues.size()]);
            this.params.addAll(Arrays.asList(keys));
            this.dirty = false;
        }

        ArrayList<String> ret = new ArrayList<>();
        for (String param : this.params) {
            // Skip parameters whose condition does not hold for this IP and id
            if (this.parser != null && this.parametersCondition.containsKey(param) && !this.parser.checkCondition(this.parametersCondition.get(param), this.ip, id)) {
                continue;
            }
            ret.add(param);
        }

        return ret;
    }

    /**
     * Returns the cached list itself, unfiltered by conditions, so changes a caller makes to it
     * persist until the next rebuild.
     */
    public List<String> getAllParameters() {
        if (this.dirty) {
            this.params = new ArrayList<>();
            String[] keys = this.parametersPossibleValues.keySet().toArray(new String[this.parametersPossibleValues.size()]);
            this.params.addAll(Arrays.asList(keys));
            this.dirty = false;
        }

        return this.params;
    }

    public List<String> getConfigs() {
        return this.configs;
    }

    public void addConfigs(List<String> confs) {
        this.configs.addAll(confs);
    }

    public String getHalMode() {
        return this.halmode;
    }

    public void setHalMode(String hal) {
        this.halmode = hal;
    }

    public boolean isInUse() {
        // Returns true when there is no condition or no parser.
        return this.condition != null && this.parser != null ? this.parser.checkCondition(this.condition) : true;
    }

    public void setParser(LogicalParser p) {
        this.parser = p;
    }

    public String getCondition() {
        return this.condition;
    }

    /**
     * Unlike the constructor, this stores the condition as given, without trimming or a blank
     * check.
     */
    public void setCondition(String c) {
        this.condition = c;
    }

    /**
     * Returns the stored list itself, or null for an unknown parameter.
     */
    List<RefValue> getParameterRefValues(String paramName) {
        List<RefValue> ret = null;
        if (this.parametersPossibleValues.containsKey(paramName)) {
            ret = this.parametersPossibleValues.get(paramName);
        }

        return ret;
    }
}
