/*
 * Copies console output into a log file under the user's home ".stmcufinder" folder, and
 * optionally into a second file, before passing it on to the wrapped stream. The static log
 * methods install one instance as both System.out and System.err, so both streams share a single
 * log file. If that file cannot be opened, a stream that discards every byte is used instead, so
 * output still reaches the console. The extra log is one static stream shared by all instances;
 * extraLogOn opens it and extraLogOff closes and clears it.
 */
package com.st.microxplorer.mcufinder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class have a role of redirection of the standard output
 * including the error to a log file
 * and print the wrote data on the origin std output device
 */
public class FinderOutputInterceptor extends PrintStream {

  PrintStream log;

  public static void log() {
    PrintStream newOut = new FinderOutputInterceptor(System.out,"log");

    System.setOut(newOut);
    System.setErr(newOut);
  }

  public static void log(String prefix) {
    PrintStream newOut = new FinderOutputInterceptor(System.out,prefix,"log");

    System.setOut(newOut);
    System.setErr(newOut);
  }


  private static PrintStream extraLog = null;

  public static void extraLogOn(String path) {
    try {
      File f = new File(path);

      // A path with no parent folder throws here; the catch then leaves extraLog unchanged.
      f.getParentFile().mkdirs();
      extraLog = new PrintStream(f);
    } catch (Exception e) { }
  }

  public static void extraLogOff() {
    try {
      if (extraLog != null) {
        extraLog.close();
        extraLog = null;
      }
    } catch (Exception e) { }
  }


  public FinderOutputInterceptor(final OutputStream out,String suffix) {
    super(out, true);
    try {
        String logpath=System.getProperty("user.home")+"/.stmcufinder/STM32CubeMX."+suffix;
        File f = new File(logpath);
        f.getParentFile().mkdirs();
        log = new PrintStream(f);
    } catch (Exception e) {
        log = new PrintStream(new OutputStream() { @Override public void write(int b) { } });
    }
  }
  
  public FinderOutputInterceptor(final OutputStream out,String prefix, String suffix) {
    super(out, true);
    try {
        // For example, prefix "STMCUFinder" and suffix "log" give ~/.stmcufinder/STMCUFinder.log.
        String logpath=System.getProperty("user.home")+"/.stmcufinder/"+prefix+"."+suffix;
        File f = new File(logpath);
        f.getParentFile().mkdirs();
        log = new PrintStream(f);
    } catch (Exception e) {
        log = new PrintStream(new OutputStream() { @Override public void write(int b) { } });
    }
  }

  @Override
  public void write(byte[] b) throws IOException {
    log.write(b);
    // Flushing after each write keeps the file complete even when the application ends through
    // System.exit.
    log.flush();
    if (extraLog != null) {
      extraLog.write(b);
    }
    // The three-argument form avoids re-entering the overridden write below, which would log the
    // bytes twice.
    super.write(b, 0, b.length);
  }
  @Override
  public void write(byte b[], int off, int len) {
    log.write(b, off, len);
    log.flush();
    if (extraLog != null) {
      extraLog.write(b, off, len);
    }
    super.write(b, off, len);
  };


}
