package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;

/**
 * The Class RefParameterSemaphore. Check if the value of a parameter
 * of a given IP equals a target value.
 */
public class RefParameterSemaphore implements IMXSemaphore {


    /** The name. */
    private String name;

    
    /** The ref parameter. */
    private RefParameter refParameter;

    /** The IP. */
    private IP ip;

    /** The value to match. */
    private String valueToMatch;

    /**
     * Instantiates a new ref parameter semaphore.
     *
     * @param curIp the IP owning the parameter.
     * @param curName the semaphore name.
     * @param curRefParameter the ref parameter.
     * @param curValueToMatch the value to look for. 
     */
    public RefParameterSemaphore(IP curIp, String curName, RefParameter curRefParameter, String curValueToMatch) {
        // The name is passed through IP.replaceInstance with the IP's name and instance name.
        name = IP.replaceInstance(curName, curIp.getName(), curIp.getInstanceName());
        ip = curIp ;
        refParameter = curRefParameter;
        valueToMatch = curValueToMatch; 
    }

    /* (non-Javadoc)
     * @see com.st.microxplorer.util.IMXSemaphore#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName().
     */
    public String getRefParameterName() {
        return name;
    }

    /**
     * Until a parameter is set, getValue returns 0.
     */
    public void setRefParameter(RefParameter refParam) {
    	refParameter = refParam;
    }
    
    
    /* (non-Javadoc)
     * @see com.st.microxplorer.util.IMXSemaphore#getValue()
     */
    @Override
    public double getValue() {
        // Gives 1.0 only when the parameter is set, in use for its own id, and its value equals
        // valueToMatch exactly (case-sensitive). Otherwise it gives 0.0.
        double val = 0;
        String value;
        
        if (refParameter != null && refParameter.isInUse(refParameter.getId())) {
            value = ip.getParameterValue(refParameter, refParameter.getId());
            if ((value != null) && (value.equals(valueToMatch))) {
                val = 1.0;
            }
        }
        return val;
    }

    
    /**
     * Gets the value to match.
     *
     * @return the value to match
     */
    public String getValueToMatch() {
        return valueToMatch;
    }
 

}
