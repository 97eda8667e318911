/*
 * Reads the software-component part of one IP's configuration document and turns it into
 * code-generator objects. When the superclass has loaded a document, the constructor reads the
 * root folder and code-template value, then builds three lists from the first IP element:
 * reference config files, reference components with their files and sub-components, and BSP
 * components. A list stays null if the document is missing or has no element of that kind. Setters
 * replace the built lists, and getters return the stored objects.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Configs.ArgumentType;
import com.st.microxplorer.altova.db.IP_Configs.FileType;
import com.st.microxplorer.altova.db.IP_Configs.IPType;
import com.st.microxplorer.altova.db.IP_Configs.RefBspComponentType;
import com.st.microxplorer.altova.db.IP_Configs.RefComponentType;
import com.st.microxplorer.altova.db.IP_Configs.RefConfigFileType;
import com.st.microxplorer.altova.db.IP_Configs.SubComponentType;
import com.st.microxplorer.codegenerator.MwFile;
import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.codegenerator.RefComponent;
import com.st.microxplorer.codegenerator.RefConfigFile;
import com.st.microxplorer.codegenerator.SubComponent;
import com.st.microxplorer.mcu.Argument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwApiDbIPConfig extends ApiDbIPConfig{

	/**
	 * This and the two lists below stay null unless the constructor finds matching elements.
	 */
	private List <RefConfigFile> refConfigFileList = null;
	private List <RefComponent> refComponentList = null;
	private List<RefBspComponent> refBspComponentList = null;
	/**
	 * Stays "" when the document or its RootFolder element is missing.
	 */
	private String rootFolder ="";
	private String codeTemplateFiles = null;
	
	public SwApiDbIPConfig(String ipName, String XMLPath) {
		super(ipName,XMLPath);
		// configDocument is set by the superclass constructor. When it is null, none of the reads
		// below run.
		if (configDocument != null)
		{
			getRootFolderInXML();
			getCodeTemplateFilesInXML();
			buildRefConfigFiles();
			buildRefComponentList();
			buildRefBspComponentList();
		}
	}
	
	private void getCodeTemplateFilesInXML() {
		// Only the first IP element of the document is read, here and in every builder below.
		IPType config_db = configDocument.IP.first();
		if (config_db.CodeTemplate.exists())
		{
			    codeTemplateFiles = config_db.CodeTemplate.getValue();
		}
	}

	private void getRootFolderInXML() {		
		IPType config_db = configDocument.IP.first();
		if (config_db.RootFolder.exists())
		{
			    rootFolder = config_db.RootFolder.getValue();
		}	
	}
	@Override
	public String getRootFolder()
	{
		return rootFolder;
	}
	
	public String getCodeTemplateFiles()
	{
		return codeTemplateFiles;
	}
	
	public List <RefConfigFile> getConfigFileList()
	{
		return refConfigFileList;
	}
	public void setConfigFileList(List <RefConfigFile> configFileList)
	{
		refConfigFileList = configFileList;
	}
	
	
	public List <RefComponent> getComponentList()
	{
		return refComponentList;
	}
	public void setComponentList(List <RefComponent> componentList)
	{
		refComponentList = componentList;
	}
	
	public List <RefBspComponent> getBspComponentList()
	{
		return refBspComponentList;
	}
	public void setBspComponentList(List <RefBspComponent> bspcomponentList)
	{
		refBspComponentList = bspcomponentList;
	}
	

	/**
	 * Builds one RefConfigFile per RefConfigFile element, each with its file, its arguments in
	 * document order, its name and its template. Template defaults to "" when absent.
	 */
	private void buildRefConfigFiles() {
		IPType config_db = configDocument.IP.first();
		if (config_db.RefConfigFile.exists())
		{
			refConfigFileList = new ArrayList<RefConfigFile>();	
			IPType.MemberElement_RefConfigFile.MemberElement_RefConfigFile_Iterator iterator = (IPType.MemberElement_RefConfigFile.MemberElement_RefConfigFile_Iterator) config_db.RefConfigFile.iterator();
			while (iterator.hasNext())
			{
				RefConfigFileType currentConfigFileType = (RefConfigFileType) iterator.next();
				// Only the first File child is used, and any later ones are ignored.
				FileType currentFileType = currentConfigFileType.File.at(0);
				MwFile file = new MwFile(currentFileType);
				List<Argument> argumentsList = new ArrayList<Argument>();
				RefConfigFileType.MemberElement_Argument.MemberElement_Argument_Iterator argumentIterator = (RefConfigFileType.MemberElement_Argument.MemberElement_Argument_Iterator) currentConfigFileType.Argument.iterator();
				while(argumentIterator.hasNext())
				{
					ArgumentType arg = (ArgumentType) argumentIterator.next();
					Argument currentArgument = new Argument(arg);
					argumentsList.add(currentArgument);
			    }
				// Name is read without an exists check, unlike Template and Description.
				String name=currentConfigFileType.Name.getValue();
				String template = "";
				if (currentConfigFileType.Template.exists())
				{
					template = currentConfigFileType.Template.getValue();					
				}
				
				RefConfigFile newRefConfigFile = new RefConfigFile(name, template, file, argumentsList);
				// setDescription is called only when the element exists. The "empty" default is
				// never passed on, so the object keeps whatever default RefConfigFile has.
				String description = "empty";
				if (currentConfigFileType.Description.exists())
				{
					description = currentConfigFileType.Description.getValue();
					newRefConfigFile.setDescription(description);
				}
				
				refConfigFileList.add(newRefConfigFile);
			}
		}
		
	}

	/**
	 * Builds one RefComponent per RefComponent element from Cclass, Cgroup and Cversion. Each
	 * optional child is read only when exists() reports it.
	 */
	private void buildRefComponentList() {
		IPType config_db = configDocument.IP.first();
		if (config_db.RefComponent.exists())
		{
			refComponentList = new ArrayList<RefComponent>();
			IPType.MemberElement_RefComponent.MemberElement_RefComponent_Iterator iterator = (IPType.MemberElement_RefComponent.MemberElement_RefComponent_Iterator) config_db.RefComponent.iterator();
			while(iterator.hasNext())
			{
				RefComponentType currentRefComponentType = (RefComponentType) iterator.next();
				String cClass = currentRefComponentType.Cclass.getValue();
				String cGroup = currentRefComponentType.Cgroup.getValue();
				
				String cVersion = currentRefComponentType.Cversion.getValue();
				RefComponent newRefComponent = new RefComponent(cClass,cGroup, cVersion);
				if ( currentRefComponentType.maxInstances.exists())
				{
					// Integer.parseInt throws NumberFormatException on non-numeric text, and that
					// exception ends the constructor.
					int maxInstances = Integer.parseInt(currentRefComponentType.maxInstances.getValue());
					newRefComponent.setMaxInstances(maxInstances);
				}
				
				if ( currentRefComponentType.Description.exists())
				{
					String description = currentRefComponentType.Description.getValue();
					newRefComponent.setDescription(description);
				}
				if ( currentRefComponentType.Vendor.exists())
				{
					String vendor = currentRefComponentType.Vendor.getValue();
					newRefComponent.setVendor(vendor);
				}
				if ( currentRefComponentType.Url.exists())
				{
					String url = currentRefComponentType.Url.getValue();
					newRefComponent.setUrl(url);
				}
				if ( currentRefComponentType.Licence.exists())
				{
					String licence = currentRefComponentType.Licence.getValue();
					newRefComponent.setUrl(licence);
				}	
				// Files are attached only when at least one File element exists. Otherwise
				// setFiles is not called.
				if ( currentRefComponentType.File.exists())
				{
					List<MwFile> mwFileList = new ArrayList<MwFile>();
					Iterator fileIterator = currentRefComponentType.File.iterator();
					while (fileIterator.hasNext())
					{
						FileType currentFileType = (FileType)fileIterator.next();
						MwFile file = new MwFile(currentFileType);
						mwFileList.add(file);
					}
					newRefComponent.setFiles(mwFileList);
				}
				// Each sub-component gets its own file list and Csub name, with variant, version
				// and description set only when present.
				if ( currentRefComponentType.SubComponent.exists())
				{
					List<SubComponent> subComponentsList = new ArrayList<SubComponent>();
					Iterator subComponentIterator = currentRefComponentType.SubComponent.iterator();
					while(subComponentIterator.hasNext())
					{
						SubComponentType currentSubComponentType = (SubComponentType) subComponentIterator.next();
						String cSub = currentSubComponentType.Csub.getValue();
						List<MwFile> mwFileList = new ArrayList<MwFile>();
						Iterator fileIterator = currentSubComponentType.File.iterator();
						while (fileIterator.hasNext())
						{
							FileType currentFileType = (FileType)fileIterator.next();
							MwFile file = new MwFile(currentFileType);
							mwFileList.add(file);
						}
						SubComponent currentSubComponent = new SubComponent(cSub, mwFileList);
						if ( currentSubComponentType.Cvariant.exists())
						{
							String cVariant = currentSubComponentType.Cvariant.getValue();
							currentSubComponent.setcVariant(cVariant);
						}
						if ( currentSubComponentType.Cversion.exists())
						{
							String cVersion1 = currentSubComponentType.Cversion.getValue();
							currentSubComponent.setcVersion(cVersion1);
						}
						if ( currentSubComponentType.Description.exists())
						{
							String description = currentSubComponentType.Description.getValue();
							currentSubComponent.setDescription(description);
						}
						subComponentsList.add(currentSubComponent);
					}
					newRefComponent.setSubComponents(subComponentsList);
				}
				refComponentList.add(newRefComponent);	
			}
		}
		
	}

	/**
	 * Builds one RefBspComponent per element from its name, BSP IP name, BSP mode name and File
	 * children. The description is set only when present.
	 */
	private void buildRefBspComponentList() {
		IPType config_db = configDocument.IP.first();
		
		if(config_db.RefBspComponent.exists())
		{
			refBspComponentList = new ArrayList<RefBspComponent>();
			IPType.MemberElement_RefBspComponent.MemberElement_RefBspComponent_Iterator iterator = (IPType.MemberElement_RefBspComponent.MemberElement_RefBspComponent_Iterator) config_db.RefBspComponent.iterator();
			while(iterator.hasNext())
			{
				RefBspComponentType currentRefBspComponentType = (RefBspComponentType) iterator.next();
				String name = currentRefBspComponentType.Name.getValue();
				String bspIpName = currentRefBspComponentType.BspIpName.getValue();
				String bspModeName = currentRefBspComponentType.BspModeName.getValue();			
				List<MwFile> mwFileList = new ArrayList<MwFile>();
				Iterator fileIterator = currentRefBspComponentType.File.iterator();
				while (fileIterator.hasNext())
				{
					FileType currentFileType = (FileType)fileIterator.next();
					MwFile file = new MwFile(currentFileType);
					mwFileList.add(file);
				}
				RefBspComponent newRefBspComponent = new RefBspComponent(name, bspIpName, bspModeName, mwFileList);
				if ( currentRefBspComponentType.Description.exists())
				{
					String description = currentRefBspComponentType.Description.getValue();
					newRefBspComponent.setDescription(description);
				}
				
				refBspComponentList.add(newRefBspComponent);
			}
		}		
		
	}


}
