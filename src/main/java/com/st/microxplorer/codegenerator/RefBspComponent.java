/*
 * Describes a BSP component by name, IP name, mode name and files; getOutputFiles maps each
 * template file to the name of the file generated from it.
 */
package com.st.microxplorer.codegenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefBspComponent {
 
  private	String name;
  private String bspIpName; 
  private String bspModeName;
  private String description;
  private List<MwFile> files;
  
 public RefBspComponent(String name ,String bspIpName, String bspModeName, List<MwFile> files)
 {
   this.name			= name;    
   this.bspIpName		= bspIpName; 
   this.bspModeName		= bspModeName;
   this.files 			= files  ;
 }

 public String getName() {
   return this.name;
 }
   
 public String getbspIpName() {
   return this.bspIpName;
 }
 
 public String getbspModeName() {
   return this.bspModeName;
 }
 
 public List<MwFile> getFiles()
 {
   return this.files;
 }
 
public Map<String,String> getOutputFiles (){
     Map<String,String> map = new HashMap<String, String>();
     
     String outfile ="";
     String templateFile ="";
     
     // Only files whose category contains template are mapped; when two files yield the same
     // template name, the later one wins in putAll.
     for (MwFile file : files)
     {
    	 if (file.getCategory().contains("template"))
    	 {
    		 Map<String,String> m = convertTmpFileIntoCFile (file.getName());
    		 map.putAll(m);
    	 }
     }     
     return map;
 }
 
 public String getDescription()
 {
   return this.description;
 }
 
 public void setDescription (String description)
 {
   this.description = description;
 }
 
 @Override
 public String toString() {
   return "RefBspComponent" + " [name = " + name + ", bspIpName = " + bspIpName + ", bspModeName = " + bspModeName + ", description = " + description + ", files = " + files + "]";
 }
 
 // maps a template file name to the name of the C or header file it generates
 private Map<String,String> convertTmpFileIntoCFile (String file){
	 
	 String outfile ="";
	 String templateFile ="";
	 
	 String cSeparator = "_c.ftl";
	 String hSeparator = "_h.ftl";
	 String separator = "" ; 
	 String suffix = ".c";
	 
	 boolean bTwoFiles = false;
	 Map<String,String> map = new HashMap<String, String>();
	 
	 // A semicolon takes priority: a.ftl;b.c maps a.ftl to b.c and needs text after the semicolon.
	 // Otherwise foo_c.ftl gives foo.c and foo_h.ftl gives foo.h, while a name with neither suffix
	 // keeps its whole text plus .c, so foo gives foo.c.
	 if (file.contains(";"))
		{
		 separator = ";";
		 bTwoFiles = true;
		}
	 else
		if (file.contains(cSeparator))
			separator = cSeparator;
			else 
				if (file.contains(hSeparator))
					{
						separator = hSeparator;
						suffix =".h";
					}
	 
	 // split takes a regular expression; a name that is exactly _c.ftl splits into no elements,
	 // and the length check then leaves the map empty.
	 String [] elements = separator.isEmpty() ? new String[] {file} : file.split(separator);
	 if (elements.length>0)
	 {
		 if (bTwoFiles)
			{
			 templateFile = elements[0];
			 outfile = elements[1];
			}
			else
			{
				outfile =elements[0];
				outfile+=suffix;
				templateFile = file;
	  		}
				map.put(templateFile, outfile);
	}

    return map;  
 }
}
