package com.st.microxplorer.util;

import java.util.ArrayList;

/**
 * One word of a command registered in CommandLineManager: a leaf holds its listener,
 * a node holds the next words in subcommand.
 */
public class CommandLine {
	public String command;
	public String help;
	public int nbargs;
	public CommandLineListener listener;
	public ArrayList<CommandLine> subcommand=new ArrayList<>();

	public CommandLine(String command,String help,int nbargs,CommandLineListener listener){
		this.command=command;
		this.help=help;
		this.nbargs=nbargs;
		this.listener=listener;
	}
}
