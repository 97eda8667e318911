/*
 * Evaluates boolean conditions about the microcontroller configuration with an expression parser.
 * Named semaphores become parser variables, with dashes mapped to underscores, and update() keeps
 * those variables in step with their sources. Before parsing, evaluate() rewrites each condition
 * by substituting hex literals, mode checks, pin-lock checks and IP parameter values, then caches
 * the result per expression and id. Both checkCondition methods run inside a reentrant per-thread
 * lock because the parser holds one current expression and one variable set shared by all callers.
 * Cached results are reused until clearCache drops them, even if the underlying parameters have
 * changed.
 */
package com.st.microxplorer.util;

import com.bestcode.mathparser.IMathParser;
import com.bestcode.mathparser.IVariableResolver;
import com.bestcode.mathparser.MathParserImpl;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogicalParser extends MathParserImpl {

    private Mcu mcu;
    /**
     * Semaphore groups by name; that name with dashes replaced by underscores is the parser
     * variable each group drives.
     */
    private HashMap<String, MXSemaphore> listofSemaphore = new  HashMap<String, MXSemaphore>();
    /**
     * Results of evaluate, keyed by the expression followed by the id; entries are never
     * refreshed, only removed by clearCache.
     */
    private HashMap<String, Double> conditionCache = new HashMap();
    
     /**
      * Answers 0 for any variable name it is asked to resolve.
      */
     class UnknownVariable implements IVariableResolver {
         @Override
         public double getValue(IMathParser parser, String varName){
             return 0;
         }
     }
    
    public LogicalParser(Mcu microcontroller) {
        listofSemaphore = new HashMap();
        mcu = microcontroller;
        setVariableResolver(new UnknownVariable());
    }
    
    public int getSemaphoresCount() {
        return listofSemaphore.size();
    }
    
    public String replaceVariables(String text) {
        if (text == null) {
            return null;
        }
        // Every "$RamSize" occurrence becomes the MCU RAM value as text; null input is returned as
        // null.
        return text.replaceAll("\\$RamSize", mcu.getRam() + "");
    }
    
    public synchronized void addSemaphore(String name, IMXSemaphore semaphore) {
        synchronized (listofSemaphore) {
            // A second registration under the same name joins the existing group instead of
            // replacing it. The parser variable is then set from the newly added source's own
            // value, and update() later brings it to the group's combined value.
            MXSemaphore sem = listofSemaphore.get(name);
            if (sem == null) {
                listofSemaphore.put(name, new MXSemaphore(name, semaphore));
            }  else {
                sem.add(semaphore);
            }
            try {
                setVariable(name.replace('-', '_'), semaphore.getValue());
            } catch (Exception ex) {
                Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    public List<String> getSemaphoreUsedByMW() {
        List<String>ipsUsedByMW = new ArrayList<String>();
        synchronized (listofSemaphore) {
            for (String key : listofSemaphore.keySet()) {
                MXSemaphore sem = listofSemaphore.get(key);
                // Only groups whose name contains "MW_" and whose combined value is 1, meaning at
                // least one source is positive, are listed.
                if (sem.getName().contains("MW_") && sem.getValue() == 1) {
                    String semName = sem.getName();
                    if (!ipsUsedByMW.contains(semName)) {
                        ipsUsedByMW.add(semName);
                    }
                }
            }
        }
        return ipsUsedByMW;
    }
    public synchronized void removeSemaphore(String name) {
        synchronized (listofSemaphore) {
            MXSemaphore sem = listofSemaphore.get(name);
            if (sem != null) {
                listofSemaphore.remove(name);
                deleteVar(sem.getName().replace('-', '_'));
            }
        }
    }
    
    /**
     * One synchronisation pass compares each group's combined value with its parser variable and
     * copies it over when they differ; the result tells whether anything changed. A failure
     * reading or setting a variable is logged and the pass goes on.
     */
    public synchronized boolean do_Update() {
        boolean changing = false;
        //check changing condition
        synchronized (listofSemaphore) {
            for (String key : listofSemaphore.keySet()) {
                MXSemaphore sem = listofSemaphore.get(key);
                if (sem != null ) {
                    try {
                        String varName = sem.getName().replace('-', '_');
                        double prev = getVariable(varName);
                        double cur = sem.getValue();
                        if (prev != cur) {
                            changing = true;
                             setVariable(sem.getName().replace('-', '_'), cur);
                       }
                    } catch (Exception ex) {
                        Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        
        }
        return changing;
    }
    
    private AtomicBoolean updating = new AtomicBoolean(false);

    public void update() {
        // Passes repeat until one finds no change. A call made while another is already looping
        // returns at once instead of waiting, so it can return before the values are current.
        if (updating.compareAndSet(false, true)) {
            while ( do_Update()) ;

            updating.set(false);
        }
        
    }
   public MXSemaphore getSemaphore(String key) {
       return listofSemaphore.get(key);
   }
   
   /**
    * Copies one group's combined value into its parser variable. Returns false when no group has
    * this key or setting fails, and evaluate uses that result to tell whether a token is a
    * semaphore.
    */
   public boolean update(String key, String id) {
       
       MXSemaphore sem = listofSemaphore.get(key);
       try {
       if (sem == null) {
          
           return false;
       }
       setVariable(sem.getName().replace('-', '_'), sem.getValue());
       
       return true;
       } catch (Exception ex) {
           Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
        
       }
      
       return false;
   }
   
   private AtomicBoolean checking = new AtomicBoolean(false);
   private Thread curThread=null;
   private int depth = 0;

   /**
    * Reentrant spin lock: a thread that already holds it only raises depth, while other threads
    * poll every millisecond. Each call must be paired with reset, which releases the lock only
    * when depth returns to zero.
    */
   private void waitAndSet() {
       // allow re-entrancy, from a viewpoint of a check
       if(curThread==null || curThread!=Thread.currentThread()) {
           while (!checking.compareAndSet(false, true)) {
               try { Thread.sleep(1); } catch(Exception e) {}
           }
           curThread=Thread.currentThread();
       }
       depth++;
   }

   private void reset() {
       if (--depth > 0) {
           return;
       }
       curThread=null;
       checking.set(false);
   }

    public boolean checkCondition(String expression) {
        boolean ret = false;
        waitAndSet();
        
        try {
            setExpression(expression);
            // Any non-zero result counts as true; parse errors are logged and give false. The
            // expression is parsed as given, with no substitution, so names not set as variables
            // rely on UnknownVariable.
            ret=(getValue()!=0);
        } catch (Exception ex) {
            Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, "expression "+expression , ex);
        }
        reset();
        return ret;
    }
    
    public void clear() {
        synchronized (listofSemaphore) {
            listofSemaphore.clear();
            deleteAllVars();
        }
    }
    
    public boolean checkCondition(String expression, IP ip, String id) {
        boolean ret = false;
        waitAndSet();
        try {
            ret = evaluate(expression, ip, id) != 0;
            
        } catch (Exception ex) {
            Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        reset();
        return ret;
    }
    
    
    /**
     * Substitutions run token by token over the list from getVariables. The rewritten text has
     * every ':' and '$' mapped to '_', which matches the variable names set here, so "ADC1:Res" is
     * read as the variable ADC1_Res.
     */
    public double evaluate(String expression, IP ip, String id) throws Exception {
       
        boolean noDoublePoint = true;
        String key = expression;
        if (id != null) {
            key += id;
        }
        
        //check condition contained in conditionCache
        if (!ip.isLWIP() && conditionCache.containsKey(key)) {
            Double d = conditionCache.get(key);
            if (d == null) {
                return 0;
            }
            return d.doubleValue();
        }

        //Check  any variables into ip parameters
        
        for (String var: getVariables(expression, false)) {
           if (update(var, id)) {
               //variable already attach to semaphore (Hardware IO)
           } else if (var.startsWith("0x")) {
               // Hex tokens become decimal; for example "0x1F" is replaced by 31.
               expression = expression.replaceFirst(var, Long.parseLong(var.substring(2), 16) + "");
           } else {
               IP curip = ip;
               String paramName = var;
            // A token of the form "IP:param" looks the parameter up on the named IP instead of the
            // given one. Once such a token is seen, noDoublePoint stays false for the rest of this
            // call.
            if (var.contains(":")) {
                String[] newVar = var.split(":");
                curip = mcu.getIP(newVar[0]);
                paramName = newVar[1];
                noDoublePoint = false;

            }
            if (paramName.toLowerCase().startsWith("$modeexist_")) {
                // Everything up to and including the first underscore is dropped, so
                // "$ModeExist_Foo_Bar" asks for mode "Foo_Bar"; '$' is escaped because
                // replaceFirst takes a regex.
                String mode = paramName.replaceFirst("[^_]*_", "");
                if (curip == null ||curip.getMode(mode) == null) {
                    expression = expression.replaceFirst(var.replace("$","\\$"), "0");
                } else {
                    expression = expression.replaceFirst(var.replace("$","\\$"), "1");
                }
                continue;
            }
             if (paramName.toLowerCase().startsWith("$pinlocked_")) {
                    String pinname = paramName.replaceFirst("[^_]*_", "");
                    Pin pin = mcu.getPin(pinname);
                    if (pin != null) {
                        if (pin.isLocked()) {
                            expression = expression.replaceFirst(var.replace("$","\\$"), "1");
                        } else {
                             expression = expression.replaceFirst(var.replace("$","\\$"), "0");
                        }
                    } else {
                        expression = expression.replaceFirst(var.replace("$","\\$"), "0");
                    }
                    continue;
                 }

            double val;
          
            // A parameter written as "name$ctx" passes ctx as the second argument instead of id;
            // negative infinity means no value was found.
            if (curip != null && paramName.contains("$")) {
                String[] vars = paramName.split("\\$");
                val = curip.getParameterValueForParser(vars[0], vars[1]);
            } else if (curip != null) {
                val = curip.getParameterValueForParser(paramName, id);
            } else {
                val = Double.NEGATIVE_INFINITY;
            }
            if (val > Double.NEGATIVE_INFINITY) {
                setVariable(var.replaceAll("[:$]", "_"), val);
            } else if (noDoublePoint) {
                update(var, id);
            } else {
                setVariable(var.replaceAll("[:$]", "_"), 0);
            }
           }
       
           
        }
        
        setExpression(expression.replaceAll("[:$]", "_"));
        
        double res = 0;
        try {
            // A parse failure leaves the result at 0, and that 0 is cached like any other result.
            res = getValue();
        }catch(Exception e) {
            System.out.println("LogicalParser wrong expression "+ expression.replaceAll("[:$]", "_"));
        }
            
        conditionCache.put(key, res);
        
        
        return res;
    }
 
    private HashMap<String, ArrayList<String>> conditionVars = new HashMap<String, ArrayList<String>>();
    
    /**
     * Tokens are runs of word characters, ':' and '$', and are kept only if they contain a letter,
     * so "ADC1:Mode==0x10" gives "ADC1:Mode" and "0x10". With unique false, duplicates are kept.
     * Lists are memoized by the flag plus the condition text, and the same list object is returned
     * each time, so a caller's changes would show in later calls.
     */
    private ArrayList<String> getVariables(String condition, boolean unique) {
        
        if (conditionVars.containsKey(unique+condition)) {
            return conditionVars.get(unique+condition);
        }
        
        ArrayList<String> ret = new ArrayList<String>();
        String[] keywords = condition.split("[^\\w:$]++");
        
        
        for (String key : keywords) {
            if (!key.isEmpty()&& key.matches(".*[a-zA-Z].*") 
                    && (!unique || !ret.contains(key))) {
                ret.add(key);
            }
        }
        conditionVars.put(unique+condition, ret);
        return ret;
    }

    /**
     * Only ADC instances are processed past the instance replacement. For each referenced
     * parameter, the method collects the dependency names that the IP's RefParameters report,
     * prefixed with "IP:" when the token was qualified. If a qualified token names an IP that does
     * not exist, its "token = value" comparison is replaced by 0. For example "XX:Mode=Fast"
     * becomes "0", and because "Fast" starts with a letter the next token is skipped.
     */
    public String rewriteCondition(String expression, List<RefParameter> params, HashSet<String> dependencies, String instanceName ) {
        IP savedIp = mcu.getIP(instanceName);
        IP curip = savedIp;
        
        String ret = IP.replaceInstance(expression, curip.getName(), instanceName);
        if (curip.isADC()) {
            boolean skipvar = false;
            for (String var: getVariables(ret, false)) {
                if (skipvar) {
                    skipvar = false;
                    continue;
                }
                String paramName = var;
                String prefix ="";
                if (var.contains(":")) {
                    String[] newVar = var.split(":");
                    curip = mcu.getIP(newVar[0]);
                    if (curip != null) {
                        paramName = newVar[1];
                        prefix = newVar[0]+":";
                    }
                }
                if (curip!= null ) {
                    for (RefParameter param: curip.getAllRefParameters()) {
                        String dependency = param.getDependency(paramName);
                        if (dependency != null) {
                            dependencies.add(prefix+dependency);
                        }
                    }
                } else {
                    String tmp = ret.substring(ret.indexOf(var)).replaceFirst(var.replace("$","\\$") + " *= *", "");
                    if (tmp.matches("[a-zA-Z].*")) {
                        skipvar = true;
                    }
                    ret = ret.replaceFirst(var.replace("$","\\$") + " *= *[a-zA-Z0-9_]*", "0");
                }
                // Restoring the instance's IP after each token keeps a qualified token from
                // changing the IP used for the next one.
                curip = savedIp;
                
                

            }
        }
        return ret;
    }
    
    public void clearCache() {
        conditionCache.clear();
     
    }
    
     /**
      * The key must match the one evaluate built, the expression followed by the id, so a bare
      * expression only removes the entry cached with a null id.
      */
     public void clearCache(String condition) {
        conditionCache.remove(condition);
     
    }
}
