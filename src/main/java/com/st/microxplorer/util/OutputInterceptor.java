/*
 * Copies the process's standard output and error into a log file in a dot-named folder under the
 * user's home directory, while still writing to the original standard output. log() or log(prefix)
 * installs one instance as both System.out and System.err. extraLogOn and extraLogOff open and
 * close a second, static file that every instance also copies to while it is open. If a log file
 * cannot be created, the exception is caught and that copy is skipped.
 */
package com.st.microxplorer.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class OutputInterceptor  extends PrintStream {
   PrintStream log;   
  
    private static PrintStream extraLog = null;

    public static void log() {
       // System.out is captured at call time as the underlying stream, so a second call wraps the
       // first interceptor and writes to both files.
       PrintStream newOut =  new OutputInterceptor(System.out, "log");
       // tell Java to use our special stream
       System.setOut(newOut);
       System.setErr(newOut);
    }

    public static void log(String prefix) {
       PrintStream newOut =  new OutputInterceptor(System.out, prefix, "log");
       // tell Java to use our special stream
       System.setOut(newOut);
       System.setErr(newOut);     
    }
    
    public static void extraLogOn(String path) {
        try {
            File f = new File(path);
            f.getParentFile().mkdirs();
            extraLog = new PrintStream(f);
        } catch (Exception e) {
            
        }
    }


    public static void extraLogOff() {
        try {
            if (extraLog != null) {
                extraLog.close();
                extraLog = null;
            }
        } catch (Exception e) {
            
        }
    }
    
    
     public OutputInterceptor(OutputStream out, String suffix)
    {
        super(out, true) ;
        try {
            String logpath = System.getProperty("user.home") + "/.stm32cubemx/STM32CubeMX." + suffix;
            File f = new File(logpath);
            f.getParentFile().mkdirs();
            log =new PrintStream(f);
        } catch (Exception e) {
            
        }

    }
    public OutputInterceptor(OutputStream out, String prefix, String suffix)
    {
        super(out, true) ;
        try {
            String logpath = System.getProperty("user.home") + "/.stm32cubemx/" + prefix + "."+suffix;
            File f = new File(logpath);
            f.getParentFile().mkdirs();
            log =new PrintStream(f);
        } catch (Exception e) {
            
        }

    }

    @Override
    public void    write(byte[] b)    throws IOException
    {
        // The own log is flushed after each write so its file stays current; the extra log is not
        // flushed here.
        if (log != null) {
            log.write(b);
            log.flush();
        }
        if (extraLog != null) {
            extraLog.write(b);
        }
        super.write(b, 0, b.length);
    }

    @Override
    public void    write(byte[] b, int off, int len)
    {
        if (log != null) {
            log.write(b, off, len);
       
            log.flush();
        }
        
        if (extraLog != null) {
            extraLog.write(b, off, len);
        }
        
        // Calling the superclass write directly bypasses this override, so the bytes are not
        // logged twice.
        super.write(b, off, len);
    }
    
}
