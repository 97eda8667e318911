package com.st.microxplorer.util;

/**
 * Memory Utilities Class
 */
public final class UtilMem
{
    private UtilMem()
    {
    }

    /** Java Runtime class - used to determine memory resources. */
    private static final Runtime s_runtime = Runtime.getRuntime();

    /**
     * Returns free heap memory in bytes
     */
    public static long getFreeHeapMemory()
    {
        return s_runtime.freeMemory();
    }

    /**
     * Returns heap memory span
     */
    public static long getTotalHeapMemory()
    {
        return s_runtime.totalMemory();
    }

    /**
     * Returns heap memory in use in bytes
     */
    public static long getUsedHeapMemory()
    {
        // An estimate, since the two runtime readings are taken separately.
        return s_runtime.totalMemory() - s_runtime.freeMemory();
    }

    /**
     * Prints to std out the currently used heap memory
     */
    public static void printUsedHeapMemory(String text)
    {
    	System.out.println(text + " Used Memory: " + getUsedHeapMemory() + " Bytes" + " (" + getTotalHeapMemory() + ")");
    }

    /**
     * Garbage collection request, currently does nothing.
     */
    public static void runGC()
    {
    }

    /**
     * Prompts the heap memory manager to clean up garbage collectible objects.
     */
    private static void _runGC()
    {
        long usedMem1 = getUsedHeapMemory();
        long usedMem2 = Long.MAX_VALUE;
        int i = 0;

        // usedMem2 starts at Long.MAX_VALUE so the first round always runs; the loop stops once
        // used memory no longer drops, or after 500 rounds.
        while ((usedMem1 < usedMem2 && (i < 500)))
        {
            s_runtime.runFinalization();
            s_runtime.gc();
            Thread.currentThread();
            Thread.yield();
            usedMem2 = usedMem1;
            usedMem1 = getUsedHeapMemory();
            i++;
        }
    }
    
    public static String getCaller (String name) {
        StackTraceElement elem = null;
        int i = 1;
        // Starts at index 1 and skips frames whose class equals name; the frame returned is two
        // past the first frame outside that class.
        while(elem == null || elem.getClassName().equals(name)) { // Skip the frames of the given class
            elem = Thread.currentThread().getStackTrace()[i];
            i++;
        }
        elem = Thread.currentThread().getStackTrace()[i + 1]; // Pour etre positionne sur l'appelant
        if(elem != null)
        {       	
        	// Prefixed with the current time in milliseconds.
        	return System.currentTimeMillis() +  " " + elem.getClassName() + "." + elem.getMethodName ();
        }
        else return "Class not found";
    }
    
} // public final class UtilMem
