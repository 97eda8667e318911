/*
 * Keeps a tree of text commands in one lazily created manager and runs typed lines against it.
 * addCommand splits a multiword name into a path of nodes, with the callback on the last node.
 * runCommand splits a line, joins quoted words, and walks the tree to the deepest matching node
 * that has a callback. If no name matches, it evaluates the line as a reflective field/method
 * expression through callMethod. run registers help, exit and script, then starts a daemon thread
 * that feeds standard input lines to runCommand.
 */
package com.st.microxplorer.util;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CommandLineManager implements CommandLineListener{
	private static CommandLineManager clm=null;
	private ArrayList<CommandLine> commandList=new ArrayList<>();
	private String curCommand=null;
	private boolean retcode;
	/**
	 * Matches the first word case-insensitively at this level and recurses on the rest. A missing
	 * intermediate node is created without help or callback, and a missing last node carries help,
	 * nbargs and listener; for example "family list" creates a bare "family" node holding "list".
	 */
	private void addUnique(ArrayList<CommandLine> cur,String[] command,String help,int nbargs,CommandLineListener listener){
		int i;
    	CommandLine curcmd=null;
    	for(i=0;i<cur.size();i++){
    		curcmd=cur.get(i);
    		if (curcmd.command.equalsIgnoreCase(command[0])){
    			break;
    		}
    	}
    	if (i==cur.size()){
    		if(command.length>1)
    			curcmd=new CommandLine(command[0],null,0,null);
    		else
    			curcmd=new CommandLine(command[0],help,nbargs,listener);
        	cur.add(curcmd);
    	}
    	if (command.length>1){
    		//recursive call;
    		addUnique(curcmd.subcommand,Arrays.copyOfRange(command, 1, command.length),help,nbargs,listener);
    	}
    	else{
    		// Re-registering an existing last node only replaces its listener; its help and nbargs
    		// stay as first given.
    		if ((i!=cur.size()) && (listener!=null)){
    			curcmd.listener=listener;
    		}
    	}
	}
    public static void addCommand(String command,String help,int nbargs,CommandLineListener listener){
    	if (clm==null) clm=new CommandLineManager();
    	// Splitting on runs of spaces means extra spaces between words do not create empty names.
    	String[] commands=command.split(" +");
    	clm.addUnique(clm.commandList, commands, help, nbargs, listener);
    }
    public static void addDefault(){
		CommandLineManager.addCommand("Help", "help: Print Help", 0, new CommandLineListener() {
			
			@Override
			public boolean onCommandEntered(String[] args) {
				System.out.println("This is the help");
				clm.printUsage("",clm.commandList);
				return true;
			}
		});
		CommandLineManager.addCommand("Exit", "exit: Exit process", 0, new CommandLineListener() {
			
			@Override
			public boolean onCommandEntered(String[] args) {
				// With the argument "wait", a separate thread polls every second until no window
				// is showing and then exits, so the command itself returns true at once.
				if (args!=null && args[0].equalsIgnoreCase("wait")){
					new Thread(new Runnable() {
						@Override
						public void run() {
							do{
								boolean showing=false;
								for(Window w:JDialog.getWindows()){
									if (w.isShowing()) showing=true;
								}
								try{
									Thread.sleep(1000);
								}
								catch(Exception e){};
								if(!showing) break;
							}while(true);
							System.out.println("Bye bye");
							System.exit(0);
						}
					}).start();
				}
				else{
					System.out.println("Bye bye");
					System.exit(0);
				}
				return true;
			}
		});
		// The manager is its own listener for "script", so onCommandEntered below runs it on the
		// caller's thread.
		addCommand("script","script < file>: execute all command in file", 1, new CommandLineManager());

    }
    public static void addCommand(String command){
    	addCommand(command,null,0,null);
    }

    /**
     * With a null list the given text is printed as is; otherwise each command at this level is
     * printed after the prefix, followed by its help if any.
     */
    private void printUsage(String usage,ArrayList<CommandLine> curCmdList){
    	System.out.println("Usage:");
    	if (curCmdList==null){
    		System.out.println(usage);
    	}
    	else
    	for(int i=0;i<curCmdList.size();i++){
    		CommandLine cur=curCmdList.get(i);
   
			System.out.println(usage+" "+cur.command);
			if (cur.help!=null && !cur.help.isEmpty())
				System.out.println("  "+cur.help);
    	}
    }
    
    /**
     * Other listeners run on the Swing event thread when the class named below can be loaded:
     * directly if the thread name shows it is already that thread, else through invokeAndWait,
     * which blocks until the call ends. Without that class they run on the caller's thread. The
     * result travels through the retcode field, and any exception is printed and yields false.
     */
    private boolean onCommandEntered(final CommandLineListener listener, final String[] args){
    	retcode=false;
    	try{
    	if (listener instanceof CommandLineManager){
    		retcode=listener.onCommandEntered(args);
    	}
    	else
    	try{
    		Class.forName("com.st.microxplorer.maingui.IOConfigurator");
    		if (Thread.currentThread().getName().startsWith("AWT-EventQueue")){
    			retcode=listener.onCommandEntered(args);
    		}
    		else
    		SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					retcode=listener.onCommandEntered(args);					
				}
			});
    	}
    	catch(ClassNotFoundException e){
    		retcode=listener.onCommandEntered(args);
    	}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	return retcode;
    }
    /**
     * A name match runs the node's listener unless the next word names one of its subcommands, in
     * which case the walk descends. For example, with "family" holding a listener and a "list"
     * subcommand, "family list" descends, while "family foo" calls the family listener with
     * ["foo"].
     */
    private boolean runCommand(String usage,ArrayList<CommandLine> curCmdList,String[] commands){
    	boolean ret=false;

    	for(int i=0;i<curCmdList.size();i++){
    		CommandLine cur=curCmdList.get(i);
    		if (cur.command.equalsIgnoreCase(commands[0])){
    			// A longer command registered under this one (e.g. "... family list") wins over its arguments.
    			if (cur.listener!=null && (commands.length==1 || cur.subcommand.stream().noneMatch(c -> c.command.equalsIgnoreCase(commands[1])))){
    				// The word count after the name must reach nbargs; extra words are passed on
    				// too.
    				if ((commands.length-1)>=cur.nbargs) {
    					if (commands.length==1)
        					ret=onCommandEntered(cur.listener,null);
    					else
    						ret=onCommandEntered(cur.listener,Arrays.copyOfRange(commands, 1, commands.length));
        			}
        			else {
        				printUsage(usage+cur.help,null);
        			}
    				// Each matched command, whether run or only answered with usage, pauses half a
    				// second before returning.
    				try {
						Thread.sleep(500);
					} catch (Exception e) {}
        			return ret;
    			}
    			else{
    				// A group name given alone prints its subcommands and fails; otherwise the
    				// usage prefix grows by the matched name.
    				if (commands.length>1)
    					return runCommand(usage+cur.command+" ", cur.subcommand, Arrays.copyOfRange(commands,1,commands.length));
    				else{
    					printUsage(usage+cur.command,cur.subcommand);
    					return false;
    				}
    			}
    		}
    	}
    	// The fallback evaluates the whole original line stored in curCommand, not only the words
    	// left at this level, and usage is printed only when that fails.
    	if (callMethod(curCommand)){
    		return true;
    	}
    	printUsage(usage,curCmdList);
    	return false;
    }

    /**
     * Evaluates a dotted path such as Foo.bar(3,"x").baz. The first element is loaded as a class,
     * as given or under the com.st.microxplorer.mcu package. Each later element reads a public
     * field or calls a public method on param, which starts null, so the first member reached must
     * be static. The result is printed as "path=value", and any reflection failure prints a trace
     * and returns false.
     */
    private boolean callMethod(String str){
    	boolean ret=false;
    	if (curCommand==null) return false;

    	ClassLoader loader=getClass().getClassLoader();

    	String[] elems=str.split("\\.");
    	Class toCall=null;
    	try{
    		toCall=loader.loadClass(elems[0]);
    	}
    	catch(Exception e){
    		try{
    			toCall=loader.loadClass("com.st.microxplorer.mcu."+elems[0]);
    		}
    		catch(Exception e1){};
    	}
		try {
			if (toCall==null) return ret;
			AccessibleObject obj=null;
			Object param=null;
			for(int i=1;i<elems.length;i++){
				// A pending field is read first, so the method is looked up on the runtime class
				// of the field's value.
				if (elems[i].matches(".*\\(.*\\)") ){
					if (obj instanceof Field){
						param=((Field)obj).get(param);
						toCall=param.getClass();
					}
					String arg=elems[i].replaceFirst(".*\\((.*)\\).*", "$1").trim();
					Object o=null;
					if (arg.isEmpty()){
						obj=toCall.getMethod(elems[i].replaceFirst("\\(.*\\)", ""));
						o=((Method)obj).invoke(param);
					}
					else{
						String[] args=arg.split(",");
						Class[] classes=new Class[args.length];
						Object[] arguments=new Object[args.length];
						// Each argument that Integer.decode accepts ("12", "0x10" = 16) becomes an
						// int parameter; anything else becomes a String with surrounding quotes
						// removed.
						for(int j=0;j<args.length;j++){
							try{
								arguments[j]=Integer.decode(args[j].trim());
								classes[j]=Integer.TYPE;
							}
							catch(Exception e){
								arguments[j]=args[j].trim().replaceFirst("^\"", "").replaceFirst("\"$", "");
								classes[j]=Class.forName("java.lang.String");
							}
						}
						obj=toCall.getMethod(elems[i].replaceFirst("\\(.*\\)", ""), classes);
						o=((Method)obj).invoke(param,arguments);
					}
					// A null result leaves the previous target in place for the next element.
					if (o!=null)
					{
						param=o;
						toCall=o.getClass();
					}
				}
				else{
					// A field after a field uses the previous field's value as target, but the
					// next lookup uses the declared field type.
					if (obj instanceof Field){
						param=((Field)obj).get(param);
					}
					obj=toCall.getField(elems[i]);
					toCall=((Field)obj).getType();
				}
			}
			// A trailing field is read only now; a trailing method's result is already in param.
			if (obj instanceof Field){
				System.out.println(str+"="+((Field)obj).get(param));
			}
			else{	
				System.out.println(str+"="+param);
			}
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			int df=0;
		}
    	return ret;
    }
    /**
     * Run a single command
     */
    public static boolean runCommand(String command){
    	if (clm==null) {
    		System.out.println("No commands defined");
    		return false;
    	}
    	// A "> name" suffix sends extra logging to that target for this command only; the finally
    	// block switches it off even if the command throws.
    	String[] redirectLog=command.split(" *> *");
		if(redirectLog.length>1){
			OutputInterceptor.extraLogOn(redirectLog[1]);
		}
    	clm.curCommand=redirectLog[0];
    	String[] commands=redirectLog[0].split(" ");
    	int supressed=0;
    	int i;
    	//join quoted arguments containing spaces into a single argument
    	for(i=0;i<commands.length;i++){
    		if(commands[i].startsWith("\"")) {
    			commands[i]=commands[i].substring(1, commands[i].length());
    			if (commands[i].endsWith("\"")){
    				commands[i]=commands[i].substring(0, commands[i].length()-1);
    				continue;
    			}
    			int j;
    			for(j=i+1;j<commands.length;j++){
    				commands[i]+=" "+commands[j];
    				if (commands[j].endsWith("\"")){
    					supressed++;
    					commands[j]=null; 
    					commands[i]=commands[i].substring(0, commands[i].length()-1);
    					break;
    				}
    				else{
        				supressed++;
        				commands[j]=null;
    				}
    			}
    			i=j;
    		}
    	}
    	
    	// Compacts the non-null words in order, so the array size equals the word count minus the
    	// absorbed slots.
    	String[] actual=new String[commands.length-supressed];
		int j=0;        		
    	for(i=0;i<commands.length;i++){
    		if (commands[i]!=null){
    			actual[j]=commands[i];j++;
    		}
    	}
    	boolean ret;
    	try{
    		ret= clm.runCommand("",clm.commandList,actual);
    	}
    	finally{
			if(redirectLog.length>1){
				OutputInterceptor.extraLogOff();
			}
    	}
		return ret;
      
    }
    /**
     * Whether the reader thread prints the "MX> " prompt.
     */
    private boolean prompt=false;
    /**
     * Run commands from a thread, that reads command from System.in
     * Commands are registered by addCommand()
     */
    public static void run(boolean prompt){
    	
    	// Registering the defaults here means the manager exists before the check below.
    	addDefault();
    	
    	if (clm==null) {
    		System.out.println("No commands defined");
    		return;
    	}
    	clm.prompt=prompt;
    	
    	// With a system console the thread blocks on readLine; otherwise it checks System.in with
    	// ready() and sleeps a second when nothing is waiting. A null line ends the loop, and each
    	// command's elapsed milliseconds are printed with OK or KO.
    	Thread tr=new Thread(new Runnable() {
			
			@Override
			public void run() {
				BufferedReader bin=null;
				Console console=System.console();
				
				if (console==null)
					bin= new BufferedReader(new InputStreamReader(System.in));

				if (clm.prompt) System.out.print("MX> ");
				try {
					while(true){
						if (console!=null || (bin!=null && bin.ready())){
							String str;
							if (console!=null){
								str=console.readLine();
							}
							else
							str = bin.readLine();
							if (str==null) break;
							try{
								long t0=System.currentTimeMillis();
								if (CommandLineManager.runCommand(str))
								    System.out.println((System.currentTimeMillis()-t0)+" OK");
								else
									System.out.println((System.currentTimeMillis()-t0)+" KO");
								if (clm.prompt) System.out.print("MX> ");
							}
							catch(Exception e){
								e.printStackTrace();
								System.out.println("KO");
								if (clm.prompt) System.out.print("MX> ");
							}
						}
						else
							Thread.sleep(1000);
					}
				}
				catch(Exception e){}
			}
		});
    	// As a daemon, the reader does not keep the JVM alive after the other threads end.
    	tr.setDaemon(true);
    	tr.start();
    }
    
	/**
	 * Runs the "script" command: each line of the file named by the first argument is echoed and
	 * run through runCommand with OK or KO printed. It returns true once the whole file is read
	 * even if lines fail, and false if the file cannot be opened or read.
	 */
	@Override
	public boolean onCommandEntered(String[] args) {
		try{
			File f=new File(args[0]);
			BufferedReader in=new BufferedReader(new FileReader(f));
			try{
				String str;
				while((str=in.readLine()) != null){
					System.out.println(str);
					if (runCommand(str))
						System.out.println("OK");
					else
						System.out.println("KO");
				}
				return true;
			}
			finally{
				in.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

}
