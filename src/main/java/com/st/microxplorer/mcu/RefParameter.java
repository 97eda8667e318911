package com.st.microxplorer.mcu;

import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Parameter class providing information about the parameters of the IP
 */
public class RefParameter implements Cloneable {

  /**
   * Copy constructor. id, display, unit, ipowner, readonly and semaphores are not copied, and
   * dependencies and arrayValues are the same instances as in rparam.
   */
  public RefParameter(RefParameter rparam, String defVali, List<String> possibleValues) {
    // clone all data but default value and possible values
    name = rparam.name;
    visible = rparam.visible;
    type = rparam.type;
    condition = rparam.condition;
    diagnostic = rparam.diagnostic;
    dependencies = rparam.dependencies;
    description = rparam.description;
    valueCondition = rparam.valueCondition;
    valueDiagnostic = rparam.valueDiagnostic;
    ip = rparam.ip;
    // A null or empty defVali keeps rparam's default.
    if (defVali != null && !defVali.isEmpty()) {
      defaultValue = defVali;
    } else {
      defaultValue = rparam.defaultValue;
    }
    comment = rparam.comment;
    min = rparam.min;
    max = rparam.max;
    minString = rparam.minString;
    maxString = rparam.maxString;
    group =  rparam.group;
    tabName =  rparam.tabName;
    mode  = rparam.mode;
    arrayTypeElement = rparam.arrayTypeElement;
    base = rparam.base;
    arraySize = rparam.arraySize;
    arrayValues = rparam.arrayValues;
    separator = rparam.separator;

    // be sure only the possibleValues provided as parameter are kept
    this.possibleValues = new ArrayList<>();
    for (String value : possibleValues) {
      boolean notfound = true;
      for (ParamValue val : rparam.getPossibleValues()) {
        if ((val.value==null && value==null)||(val.value!=null && value!=null &&val.value.equals(value))) {
          addValueAndCondition(value, val.comment,val.errorCondition,val.errorDiagnostic);
          notfound = false;
        }
      }
      if (notfound) {
        addValue(value, "");
      }
    }
  }

  public RefParameter(IP ip, String name, String type, String defVal,
      String comment, Boolean visible, String min, String max,
      String group, int arraySize_, String arrayTypeElement_, String separator_) {

    this.name = name;
    this.type = type;
    this.defaultValue = defVal;
    this.comment = comment;
    possibleValues = new ArrayList<>();
    this.visible = visible;
    minString = min;
    maxString = max;
    try {
      // "0x" bounds are parsed as hexadecimal, so "0x1F" gives 31. "=" bounds are left for
      // getMin/getMax to evaluate. Unparsable text keeps the infinite default.
      if ((minString!=null)&&!minString.startsWith("=")) {
        if (minString.startsWith("0x")) {
          this.min = Long.parseLong(minString.substring(2), 16);
        } else {
          this.min = Double.parseDouble(minString);
        }
      }
    } catch (Exception e) {

    }
    try {
      if ((maxString!=null)&&!maxString.startsWith("=")) {
        if (maxString.startsWith("0x")) {
          this.max = Long.parseLong(maxString.substring(2), 16);
        } else {
          this.max = Double.parseDouble(maxString);
        }
      }

    } catch (Exception e) {

    }
    this.group = group;
    this.ip = ip;
    this.arraySize = arraySize_;
    //Base
    String[] elements = arrayTypeElement_.split(";");
    if(elements.length ==2) {
      this.arrayTypeElement = elements[0];
      base = elements[1];
    } else {
      this.arrayTypeElement = arrayTypeElement_;
    }

    this.separator = separator_;
    arrayValues = new ArrayList<> ();
  }

  @Override
  public RefParameter clone() {
    RefParameter ret = new RefParameter(ip, name, type, defaultValue, comment,
        visible, minString, maxString, group, arraySize,
        arrayTypeElement, separator);
    ret.condition= condition;
    ret.diagnostic = diagnostic;
    ret.dependencies = dependencies;
    ret.display=display;
    ret.unit = unit;
    ret.ipowner = ipowner;
    ret.group = group;
    ret.id = id;
    ret.possibleValues = possibleValues;
    ret.arrayValues = arrayValues;
    ret.mode = mode;
    ret.tabName = tabName;
    ret.description = description;
    ret.valueCondition = valueCondition;
    ret.valueDiagnostic = valueDiagnostic;
    ret.arrayTypeElement = arrayTypeElement;
    ret.base = base;
    return ret;
  }

  public List<ParamValue> getPossibleValues() {
    return this.possibleValues;
  }


  public String getUnit() {
    return unit;
  }

  public void setUnit(String value) {
    unit = value;
  }

  public String getIpOwner() {
    return ipowner;
  }

  public void setIpOwner(String value) {
    ipowner = value;
  }

  /**
   * Method to fully replace the comment string
   *
   * @param value new comment value
   */
  public void setComment(String value) {
    this.comment = value;
  }

  public String getId() {
    return id;
  }

  public void setId(String value) {
    id = value;
  }

  private boolean exist = true;

  /**
   * exist is true when params is null, when a same-named entry has the same id (both null counts
   * as equal), or when exactly one same-named entry exists. Zero matches, or several without an id
   * match, give false.
   */
  public void setExist(List<RefParameter> params) {
    int count = 0;
    if (params == null) {
      exist = true;
    } else {
      for (RefParameter ref : params) {
        String id1 = ref.getId();
        if (ref.getName().equals(getName())) {
          count++;
          if ((id1 == null && id == null)
              || (id1 != null && id != null && id1.equals(id))) {
            exist = true;
            return;
          }
        }
      }
      if (count == 1) {
        exist = true;
      } else {
        exist = false;
      }
    }

  }

  public boolean exist() {
    return exist;
  }

  private boolean inUseInProgress = false;

  /**
   * @return true when the condition for displaying the parameter are met
   */
  public boolean isInUse(String id) {
    // inUseInProgress stops recursion. If evaluating the condition reaches isInUse on this same
    // parameter again, the inner call returns true instead of looping.
    if ((condition != null) && (ip.parser != null)&& (!inUseInProgress)) {
      inUseInProgress = true;
      boolean ret = ip.parser.checkCondition(condition,ip,id);
      inUseInProgress=false;
      return ret;
    }
    return true;

  }


  /**
   * method to set the condition for displaying the parameter
   *
   * @param cond string with the condition
   */
  public void setCondition(String cond, String diag) {
    condition = cond;
    diagnostic = diag;
  }

  /**
   * @return the condition for displaying the parameter, returns null when there is no condition
   */
  public String getCondition() {
    return condition;
  }

  public void setDependencies(HashSet<String> dep) {
    dependencies = dep;
  }

  public HashSet<String> getDependencies() {
    return dependencies;
  }

  public List<RefParameter> getRefDependencies() {
    HashMap<String,RefParameter> hash = new HashMap<>();

    ArrayList<RefParameter> ret = new  ArrayList<>();
    for (RefParameter ref:ip.getAllRequiredRefParametersVariable()) {
      // Keeps one parameter per dependency name. An entry with an id replaces an earlier one, and
      // an id on both sides must match. The result order follows HashMap iteration, not the order
      // of getAllRequiredRefParametersVariable.
      if (dependencies.contains(ref.getName()) && ((!hash.containsKey(ref.getName())|| ref.getId() != null)) && (ref.getId()==null || id == null || ref.getId().equals(id))) {
          hash.put(ref.getName(), ref);
      }
    }
    for (String key:hash.keySet()) {
      ret.add(hash.get (key));
    }
    return ret;
  }

  /**
   * @return the string used in the display
   */
  public String getDisplay() {
    return display;
  }

  /**
   * Method used to set the display string
   *
   * @param value the value
   */
  public void setDisplay(String value) {
    display = value;
  }

  /**
   * Method to set the name of the parameter
   *
   * @param value the new name
   */
  void setName(String value) {
    this.name = value;
  }

  /**
   * Build a list of comments
   * @return list of comments for all values
   */
  public List<String> getCommentValues() {
    List<String> cmtvalues = new ArrayList<>();
    for (Iterator<ParamValue> iterator = this.possibleValues.iterator(); iterator.hasNext();) {
      ParamValue paramval = iterator.next();
      cmtvalues.add(paramval.comment);
    }
    return cmtvalues;
  }

  /**
   * @return the mode of the field
   */
  public String getMode() {
    return mode;
  }

  /**
   * Method used to set the mode of the field
   *
   * @param mode the retrieved mode
   */
  public void setMode(String mode) {
    this.mode = mode;
  }

  /**
   * @return the name of the tab
   */
  public String getTabName() {
    return tabName;
  }

  /**
   * Store in field tabName the name of the tab
   *
   * @param tabNamei the new name of the tab
   */
  public void setTabName(String tabNamei) {
    this.tabName = tabNamei;
  }


  /**
   * Set a new description
   * @param value text of the new description
   */
  public void setDescription(String value) {
    this.description = value;
  }

  /**
   * Get the description of the parameter
   * @return the current description
   */
  public String getDescription() {
    return description;
  }

  /**
   * Possible values are compared as sets in both directions, ignoring order, while array values
   * must match in order. getMin/getMax may evaluate "=" expressions during the comparison.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof RefParameter) {
      RefParameter ref = (RefParameter) o;

      if ((ref.name.equals(name))
          && ( (ref.id == null && id == null)
              || (ref.id != null && id!=null && ref.id.equals(id)) )
                &&(ref.getMin() == this.getMin())
                &&(ref.getMax()==this.getMax())
                &&(ref.type.equals(this.type))
                &&(ref.visible==this.visible)) {
        if (this.defaultValue!=null) {
          if (ref.defaultValue ==null || !ref.defaultValue.equals(this.defaultValue)) {
            return false;
          }
        } else {
          if (ref.defaultValue !=null) {
            return false;
          }
        }
        if (this.possibleValues.size() != ref.possibleValues.size()) {
          return false;
        }
        for (int i = 0; i < this.possibleValues.size(); i++) {
          if (!ref.possibleValues.contains(this.possibleValues.get(i))) {
            return false;
          }
        }
        for (int i = 0; i < ref.possibleValues.size(); i++) {
          if (!this.possibleValues.contains(ref.possibleValues.get(i))) {
            return false;
          }
        }
        if(this.arrayValues.size() != ref.arrayValues.size()) {
          return false;
        }
        for(int i = 0; i < this.arrayValues.size(); i++) {
          if(!(this.arrayValues.get(i).equals(ref.arrayValues.get(i)))) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  public boolean existsIn(List<RefParameter> refparamList) {
    if (refparamList != null) {
      for (RefParameter refparam:refparamList) {
        if (this.equals(refparam)) {
          return true;
        }
      }
    }
    return false;
  }

  public String getKey() {
    // For example name "Mode" with id "2" gives "Mode-2".
    if (id != null) {
      return name + "-" + id;
    }
    return name;
  }

  /**
   * Parameter base class containing information about the value
   */
  public class ParamValue {
    // Comment associated to the value
    String comment = "";
    // Value
    String value = "";
    // condition to return an error value
    String errorCondition = null;
    // diagnostic when error condition is matched
    String errorDiagnostic = null;

    public ParamValue(String name,String text) {
      // The literal text "null" stands for a null value. name itself must not be null.
      if (name.equals("null")) {
        value = null;
      } else {
        value = name;
      }
      this.comment = text;
    }

    public String getComment() {
      return comment;
    }

    public String getValue() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof ParamValue) {
        ParamValue ref = (ParamValue) o;
        if (this.comment.equals(ref.comment)&& Objects.equals(this.value, ref.value)) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

    public void addErrorCondition (String errorCond, String errorDiag) {
      this.errorCondition = errorCond;
      this.errorDiagnostic = errorDiag;
    }

    /**
     * Returns the diagnostic only while the error condition holds for the owning parameter's IP
     * and id.
     */
    public String getErrorDiagnostic(LogicalParser parser) {
      if (errorCondition != null) {
        if ((parser.checkCondition(errorCondition,RefParameter.this.ip,RefParameter.this.id))) {
          return this.errorDiagnostic;
        } else {
          return null;
        }
      }
      return null;
    }

    public String getErrorCondition() {
      return errorCondition;
    }

    public String getErrorDiagnostic() {
      return errorDiagnostic;
    }
  }

  // set the arraySize
  public void setArraySize(int arraySizei) {
    // Negative sizes are ignored and the previous size is kept.
    if (arraySizei >=0) {
      arraySize = arraySizei;
    }
  }

  public int getArraySize() {
    return arraySize;
  }

  public String getSeparator() {
    return separator;
  }

  public void setArrayTypeElement(String elementi) {
    if (elementi!= null){
      //Parse arrayElement
      String[] elements = elementi.split(";");
      if(elements.length ==2) {
        this.arrayTypeElement = elements[0];
        base = elements[1];
      } else {
        this.arrayTypeElement = elementi;
      }
    }
  }

  public String getArrayTypeElement() {
    return arrayTypeElement;
  }

  public String getBase() {
    return base;
  }

  public String getDiagnostic() {
    return diagnostic;
  }

  // minimum value of the parameter
  private double min = Double.NEGATIVE_INFINITY;
  // maximum value of the parameter
  private double max = Double.POSITIVE_INFINITY;
  // minimum value of the parameter for internal representation
  protected String minString = null;
  // maximum value of the parameter for internal representation
  protected String maxString = null;
  // condition for displaying the parameter
  protected String condition = null;
  // diagnostic associated to the condition
  private String diagnostic=null;
  // condition to test the value of the parameter before it's set
  private String valueCondition = null;
  // diagnostic associated to the value condition
  private String valueDiagnostic = null;
  // variable used to return the resulting error diagnostic associated to the value condition
  private String returnDiagnostic = null;
  // dependencies required for the parameter when provided in the configuration
  private HashSet<String> dependencies = new HashSet<>();
  // string used to display the value of the parameter
  private String display = null;
  // unit of the IP parameter
  private String unit = null;
  // Name of the IP providing the parameter
  private String ipowner = null;
  // id of the IP
  private String id = null;
  // reference on the IP
  private IP ip = null;
  // Mode of the field
  private String mode = null;
  // name of the tab
  private String tabName=null;

  // the name of the parameter
  private String name = "";
  // true when the parameter should be displayed
  private boolean visible = true;
  // true when the parameter is read only and should not be modified
  private boolean readonly = false;
  // type of the parameter
  private String type = "list";

  /**
   * Default value of the parameter. It may be an expression starting with "=", a concatenation
   * starting with "+" or a substitution starting with "/".
   */
  protected String defaultValue = null;
  // Comment explaining the parameter
  private String comment = "";
  // list of possible values for the parameter
  List<ParamValue> possibleValues= new ArrayList<>();
  // name of the group, null when no group is defined
  private String group = null;
  // description of the parameter
  private String description ;
  // element in the array
  private String arrayTypeElement ="int";
  // Base for the array element
  private String base = "10";
  // Size of the array
  private int arraySize = 0;
  // List containing the values of the array
  private List<String> arrayValues;
  // Separator
  private String separator = ":";
  /**
   * This array is used to link the semaphores related to the parameter;
   */
  private ArrayList<RefParameterSemaphore> semaphores = new ArrayList<>();

  public void addSemaphore(RefParameterSemaphore cur) {
    semaphores.add(cur);
  }

  public ArrayList<RefParameterSemaphore> getSemaphores() {
    return semaphores;
  }

  /**
   * Method used to store the value condition
   *
   * @param cond string with the new condition
   */
  public void addValueCondition (String cond, String diag) {
    this.valueCondition = cond;
    this.valueDiagnostic = diag;
  }

  /**
   * Return a dependency on a parameter
   *
   * @param variable parameter name (possibly id)
   * @return reference name to look for
   */
  public String getDependency(String variable) {
    if (variable.equals(name)) {
      return name;
    }
    // A semaphore name resolves to this parameter's own name.
    for (RefParameterSemaphore sem : semaphores) {
      if (variable.equals(sem.getName())) {
        return name;
      }
    }
    return null;
  }

  /**
   * return the diagnostic associated to the value value
   *
   * @param value the value to look for
   * @return the error diagnostic of the value, null when none applies
   */
  public String getValueErrorDiagnostic(String value) {
    // Returns "Value not found" when no possible value matches, and null when the match has no
    // active error.
    for (ParamValue val:possibleValues) {
      if (value == null && val.value == null || value != null && val.value !=null && val.value.equals(value)) {
        return val.getErrorDiagnostic(ip.parser);
      }
    }
    return "Value not found";
  }

  /**
   * Variables are substituted before re-parsing. A "0x" string fails Double parsing here and keeps
   * the value parsed in the constructor.
   */
  public void completeConfiguration() {
    minString = ip.parser.replaceVariables(minString);
    maxString= ip.parser.replaceVariables(maxString);
    defaultValue = ip.parser.replaceVariables(defaultValue);
    try {
      if ((minString!=null)&&!minString.startsWith("=")) {
        min = Double.parseDouble(minString);
      }
    } catch (Exception e) {

    }
    try {
      if ((maxString!=null)&&!maxString.startsWith("=")) {
        max=Double.parseDouble(maxString);
      }
    } catch (Exception e) {

    }
    // replace variables in list values
    for (ParamValue val:possibleValues) {
      val.value=ip.parser.replaceVariables(val.value);
    }
  }

  /**
   * An "=" bound is re-evaluated on every call, so it follows the current values of other
   * parameters. It is rounded unless the type is "double". If evaluation fails, the last computed
   * min is kept.
   */
  public double getMin() {
    if (minString != null) {
      if (minString.startsWith("=")) {
        try {
          min = ip.parser.evaluate(minString.substring(1),ip,id);
          if (!type.equals("double")) {
            min=Math.round(min);
          }
        } catch (Exception e) {
        }
      }
    }
    return min;
  }

  public void setMin(double dMin) {
    this.min = dMin;
    this.minString = String.valueOf(this.min);
  }


  public double getMax() {
    if (maxString != null) {
      if (maxString.startsWith("=")) {
        try {
          max = ip.parser.evaluate(maxString.substring(1),ip,id);
          if (!type.equals("double")) {
            max=Math.round(max);
          }
        } catch (Exception e) {
        }
      }
    }
    return max;
  }

  public String getMinString() {
    if (minString != null) {
      if (type.equals("hex")) {
        // For example a displayed min of 255 gives "0xff".
        return "0x" + Long.toHexString(Math.round(getDisplayMin()));
      } else {
        return this.getStringValue(getDisplayMin());
      }
    } else {
      return minString;
    }
  }

  public String getDefaultMinString() {
    return minString;
  }

  public String getMaxString() {
    if (maxString != null) {
      if (type.equalsIgnoreCase("hex")) {
        return "0x"+Long.toHexString(Math.round(getDisplayMax()));
      } else {
        return this.getStringValue(getDisplayMax());
      }

    } else {
      return maxString;
    }
  }

  public String getDefaultMaxString() {
    return maxString;
  }

  public void setMax(double dMax) {
    this.max = dMax;
    this.maxString = String.valueOf(this.max);
  }

  /**
   * Maps an internal value to its displayed form through the display expression, with the input
   * bound to the variable "value". If the expression fails, the input is used unchanged.
   */
  private double getDisplay(double intput) {
    double ret = intput;
    if (display != null) {
      try {
        ip.parser.setExpression(display);
        ip.parser.setVariable("value",intput);
        ret = ip.parser.evaluate();
      } catch (Exception e) {
      }
    }
    // Infinite bounds skip rounding because Math.round would turn them into Long.MAX_VALUE or
    // Long.MIN_VALUE.
    if (ret!=Double.NEGATIVE_INFINITY && ret!=Double.POSITIVE_INFINITY && !type.equals("double") && !type.equals("list")) {
      ret=Math.round(ret);
    }
    return ret;
  }

  private double getNoRoundDisplay (double intput) {
    if (display != null) {
      try {
        ip.parser.setExpression(display);
        ip.parser.setVariable("value",intput);
        return ip.parser.evaluate();
      } catch (Exception e) {
        return intput;
      }
    }
    return intput;
  }

  public double getDisplayMin() {
    return getDisplay(getMin());
  }

  public double getDisplayMax() {
    return getDisplay(getMax());
  }

  public double getNoRoundDisplayMin() {
    return getNoRoundDisplay(getMin());
  }

  public double getNoRoundDisplayMax() {
    return getNoRoundDisplay(getMax());
  }

  public String getName() {
    return this.name;
  }

  public String getType() {
    return type;
  }

  public String getGroup() {
    return group;
  }

  public void setGroup(String value) {
    this.group = value;
  }

  /**
   * The display expression is inverted to get the internal value before checking. A non-numeric
   * value or a failed inversion checks the raw string.
   */
  public boolean isPossibleDisplayValue(String value) {
    String str = value;
    if (display != null) {
      try {
        ip.parser.setExpression(display);
        str = getStringValue(ip.parser.evaluateInverse(Double.parseDouble(value)));
      } catch (Exception e) {
        str = value;
      }
    }
    return isPossibleValue(str);
  }


  public boolean isPossibleValue(String value) {
    // The value condition is checked first. A non-numeric value throws in Double.valueOf, which
    // skips the condition and clears returnDiagnostic.
    if (this.valueCondition != null) {
      try {
        // be sure that @Value is not defined to something else
        ip.parser.setVariable("Value",Double.valueOf(value));
        // Cleared so that a result cached for an earlier "Value" is not reused.
        ip.parser.clearCache(valueCondition);
        boolean ret = ip.parser.checkCondition(valueCondition,ip,id);
        ip.parser.getVariable("Value");
        // clean up variable for avoid messing things up
        ip.parser.deleteVar("Value");

        if (!ret) {
          returnDiagnostic =valueDiagnostic;
          return false;
        }
      } catch (Exception e) {

      }
      returnDiagnostic = null;
    }
    switch (type.toLowerCase()) {
    case "list" :
      for (ParamValue val:possibleValues) {
        // A listed value is rejected while its own error condition holds.
        if (Objects.equals(val.getValue(), value) && val.getErrorDiagnostic(ip.parser)==null) {
          return true;
        }
      }
      return false;
    case "decimal":
    case "integer":
      return true;
    case "double":
      try {
        double intval = Double.valueOf(value);
        return intval <= this.getMax() && intval >= this.getMin();
      } catch (Exception e) {
        return false;
      }
    case "hexadecimal":
      return true;
    case "array":
      try {
        //TODO add a consitency check for the array
        long amin = 0;
        long amax = 0;
        // Bounds are the element type's range narrowed by getMin/getMax, for example uint8_t with
        // max 100 gives 0..100. Unknown types use the int8_t range.
        switch(arrayTypeElement) {
        case "int8_t":
          amin = (int)Math.max(getMin(), -Math.pow(2, 7));
          amax = (int)Math.min(getMax(), Math.pow(2, 7)-1);
          break;
        case "uint8_t":
          amin = (int)Math.max(getMin(), 0);
          amax = (int)Math.min(getMax(), Math.pow(2, 8)-1);
          break;
        case "int16_t":
          amin = (int)Math.max(getMin(), -Math.pow(2, 15));
          amax = (int)Math.min(getMax(), Math.pow(2, 15)-1);
          break;
        case "uint16_t":
          amin = (int)Math.max(getMin(), 0);
          amax = (int)Math.min(getMax(), Math.pow(2, 16)-1);
          break;
        case "int32_t":
          amin = (int)Math.max(getMin(), -Math.pow(2, 31));
          amax = (int)Math.min(getMax(), Math.pow(2, 31)-1);
          break;
        case "uint32_t":
          amin = (int)Math.max(getMin(), 0);
          amax = (long)Math.min(getMax(), Math.pow(2, 32)-1);
          break;
        default:
          amin = (int)Math.max(getMin(), -Math.pow(2, 7));
          amax = (int)Math.min(getMax(), Math.pow(2, 7)-1);
        }
        // The separator is escaped so a single-character separator such as "." or "|" splits
        // literally.
        String [] elements = value.split("\\" + separator);
        boolean correctValue= false;
        // The element count must equal arraySize exactly.
        if (elements.length == this.arraySize) {
          correctValue = true;
          for ( int i = 0 ; correctValue && i < elements.length ; i++) {
            long decimalElementValue = 0;
            // An unparsable base falls back to 16.
            int iBase =16;
            try {
              iBase= Integer.parseInt(base);
            } catch(Exception e) {
              System.out.println("Format Base "+base+"for param "+name+" is invalid");
            }
            decimalElementValue = Long.parseLong(elements[i],iBase);
            if (decimalElementValue > amax || decimalElementValue< amin) { //TODO with min and max added to the input, add a check
              correctValue = false;
            }
          }
        } else {
          correctValue = false;
        }
        return correctValue;
      } catch(Exception e ) {
        return false;
      }
    case "string":
      return true;
    }
    return true;

  }

  /**
   * Rounds unless the type is "double" or "list", then strips a trailing ".0": 3.6 as "integer"
   * gives "4", and 2.0 as "double" gives "2".
   */
  public String getStringValue(double number) {
    double v = number;
    if (!type.equals("double") && !type.equals("list")) {
      v = Math.round(v);
    }
    // Remove a trailing ".0"
    return ("" + v).replaceFirst("\\.0++$", "");
  }

  /**
   * Method used to get the value corresponding to a concatenated string IP:parameter+IP:parameter
   * @param expression expression string with the parameter
   * @return the corresponding value of the concatenated string
   */
  private String getConcatenatedValue(String expression) {
    String ret = "";

    boolean ignoreInvisible = false;
    // A leading "-" makes parameters whose exist() is false contribute their default value instead
    // of their current value.
    if (expression.startsWith("-")) {
      // use the default value of parameters that do not exist
      expression = expression.substring(1);
      ignoreInvisible = true;
    }
    String tokens [] = expression.split("\\+");
    for (String token:tokens) {
      IP curip = ip;
      String start = "";
      // A leading "|" on a token makes "|" the joiner placed before that token's value, for
      // example "A+|B" with A="1" and B="2" gives "1|2". Without it, values are joined with
      // nothing.
      if (token.startsWith("|")) {
        start="|";
        token = token.substring(1);
      }
      // "IP:param" reads from another IP; an unknown IP name falls back to this parameter's IP and
      // keeps the whole token, colon included.
      if (token.contains(":")) {
        String [] newVar = token.split(":");
        curip = Mcu.getMcu().getIP(newVar[0]);
        if (curip != null) {
          token = newVar[1];
        } else {
          curip = ip;
        }
      }
      // A "$" suffix overwrites this parameter's own id field, not a local copy, so later lookups,
      // getKey and condition checks on this object use the new id.
      if (token.contains("$")) {
        id= token.substring(token.indexOf("$")+1);
        token = token.substring(0,token.indexOf("$"));
      }
      RefParameter param = curip.getParameter(token,id);
      if (param != null) {
        if (ignoreInvisible && !param.exist()) {
          if (!ret.isEmpty()) {
            ret=ret+start;
          }
          ret = ret + param.getDefaultValue();
        } else {
          if (param.getId() == null) {
            param.setId(id);
          }
          String paramValue = curip.getParameterValue(param,id);

          // Empty values add neither text nor a joiner, so missing parameters do not leave doubled
          // separators.
          if (!paramValue.isEmpty() ) {
            if (!ret.isEmpty()) {
              ret=ret+start;
            }
            ret = ret + paramValue;
          }
        }
      } else {
        // A token that names no parameter is appended literally.
        if (!ret.isEmpty()) {
          ret=ret+start;
        }
        if (!token.isEmpty()) {
          ret = ret + token;
        }
      }
    }
    return ret;
  }

  public String getInitialValue() {
    try {
      if (defaultValue == null) {
        return null;
      } else if (defaultValue.startsWith("=") && ip.parser != null) {
        return getStringValue(ip.parser.evaluate(defaultValue.substring(1),ip,null));
      } else if (defaultValue.startsWith("+")) {
        return getConcatenatedValue(defaultValue.substring(1));
      } else {
        // Unlike getDefaultValue, this does not apply "/" substitution or pick a replacement. With
        // two or more possible values an invalid default gives "".
        if (possibleValues.isEmpty() || (possibleValues.size() <=1)) {
          return defaultValue;
        } else {
          if (isPossibleValue(defaultValue)) {
            return defaultValue;
          } else {
            return "";
          }
        }
      }
    } catch (Exception e) {
      System.out.println("[ERROR] Cannot retrieve the initial parameter value");
    }
    return defaultValue;
  }

  public String getDefaultValueString() {
    return defaultValue;
  }

  public String getDefaultValue() {
    try {
      if (defaultValue == null) {
        return null;
      } else if (defaultValue.startsWith("=") && ip.parser != null) {
        return getStringValue(ip.parser.evaluate(defaultValue.substring(1),ip,null));
      } else if (defaultValue.startsWith("+")) {
        return getConcatenatedValue(defaultValue.substring(1));
      } else if (defaultValue.startsWith("/")) {
        // Substitution form "/expr/pat1/rep1/pat2/rep2": "/A+B/x/y" splits into "", "A+B", "x",
        // "y", so the concatenation of A and B then has every regex match of "x" replaced by "y".
        // A pattern with no replacement after it is replaced by "".
        String [] split = defaultValue.split("/");
        // With fewer than three parts the substitution is not applied and the value goes through
        // the list check below.
        if (split.length >= 3) {
          String str = getConcatenatedValue(split[1]);
          for (int i=2;i<split.length;i+=2) {
            str = str.replaceAll(split[i],(i+1)>=split.length?"":split[i+1]);
          }
          return str;
        }
      } //we have to verify if in case the defaultValue is a list, in the defaultValueString is set one of the possible values. If not, we will use one of the possible values for the defaultValue
      // For list parameters an invalid default falls back to the first acceptable possible value,
      // or "" if none is acceptable. A single possible value is always returned, whatever the
      // default says.
      if (!possibleValues.isEmpty()) {
        if (possibleValues.size()>1) {
          if (isPossibleValue(defaultValue)) {
            return defaultValue;
          }else {
            for (ParamValue val : possibleValues) { //set one of the possibleValue for the defaultValue
              if (isPossibleValue(val.getValue() )) {
                return val.getValue();
              }
            }
            return "";//Not a good response
          }
        }else {
          return possibleValues.get(0).getValue(); //If there is a single possibleValue, we have to use it
        }
      }
    } catch (Exception e) {

    }
    return defaultValue;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isReadOnly() {
    // Latches: once the parameter is invisible, "string" or "uniqueElementList", it stays
    // read-only even if visibility later changes.
    if (!readonly && (!visible|| type.equalsIgnoreCase("string")||type.equalsIgnoreCase("uniqueElementList"))) {
      readonly = true;
    }
    return readonly;
  }

  public String getComment(String item) {
    for (Iterator<ParamValue> iter = possibleValues.iterator(); iter.hasNext();) {
      ParamValue pv = iter.next();
      if (pv.value.compareTo(item) == 0) {
        return pv.comment;
      }
    }
    return "";
  }

  /**
   * Build a list of the possible values
   * @return list of the values of all possible values
   */
  public List<String> getReferenceValues() {
    List<String> refvalues = new ArrayList<>();
    for (Iterator<ParamValue> iterator = this.possibleValues.iterator(); iterator.hasNext();) {
      ParamValue paramval = iterator.next();
      refvalues.add(paramval.value);
    }
    return refvalues;
  }

  public void addValue(String value, String comment) {
    possibleValues.add(new ParamValue(value,comment));
  }

  public void addValueAndCondition(String value, String comment,String condition,String diagnostic) {
    ParamValue cur = new ParamValue(value,comment);
    cur.addErrorCondition(condition,diagnostic);
    possibleValues.add(cur);
  }

  public void resetPossibleValues() {
    possibleValues=new ArrayList<>();
  }

  public void setDefaultValue(String def) {
    this.defaultValue = def;
  }

  public boolean addArrayValue(String value) {
    boolean result =false;
    // Stored array values are replaced. On a count mismatch or any rejected element they are left cleared.
    String [] paramElem = value.split("\\" + separator);
    arrayValues.clear();
    if (paramElem.length == arraySize) {
      for (int i = 0; i < paramElem.length; i++) {
        if (!isCompatibleValue(paramElem[i])){
          result = false;
          break;
        }
        else{
          arrayValues.add(paramElem[i]);
          result = true;
        }
      }
    }
    if (!result) {
      arrayValues.clear();//TODO : if I enter an incorrect value to the array in the fusions, I delete all the values
    }
    return result;
  }

  private boolean isCompatibleValue (String element) {
    boolean result = false;
    int lmax = Integer.MAX_VALUE;
    int lmin = Integer.MIN_VALUE;
    int value = 0;
    switch(arrayTypeElement) {
    case "int8_t":
      lmin = (int)Math.max(lmin, -Math.pow(2, 7));
      lmax = (int)Math.min(lmax, Math.pow(2, 7)-1);
      break;
    case "uint8_t":
      lmin = Math.max(lmin, 0);
      lmax = (int)Math.min(lmax, Math.pow(2, 16)-1);
      break;
    case "int16_t":
      lmin = (int)Math.max(lmin, -Math.pow(2, 15));
      lmax = (int)Math.min(lmax, Math.pow(2, 15)-1);
      break;
    case "uint16_t":
      lmin = Math.max(lmin, 0);
      lmax = (int)Math.min(lmax, Math.pow(2, 16)-1);
      break;
    case "int32_t":
      lmin = (int)Math.max(lmin, -Math.pow(2, 31));
      lmax = (int)Math.min(lmax, Math.pow(2, 31)-1);
      break;
    case "uint32_t":
      lmin = Math.max(lmin, 0);
      lmax = (int)Math.min(lmax, Math.pow(2, 32)-1);
      break;
    default:
      lmin = (int)Math.max(lmin, -Math.pow(2, 7));
      lmax = (int)Math.min(lmax, Math.pow(2, 7)-1);
    }
    value = Integer.parseInt(element);
    if (value >= lmin && value <= lmax) {
      result = true;
    }
    return result;
  }

  public String getValueDiagnostic() {
    return returnDiagnostic;
  }

  public List<String> getArrayValue() {
    return arrayValues;
  }

  public String getComment() {
    return comment;
  }

  @Override
  public String toString() {
    if (name != null) {
      return name;
    } else {
      return  "Unknown RefParameter";
    }
  }

}
