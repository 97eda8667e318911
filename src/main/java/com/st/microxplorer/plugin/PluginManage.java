/*
 * Finds plugin jars under the plugins directories, loads the class each jar names in its
 * Plugin.properties through its own class loader, and keeps the results in static lists.
 * PluginDiscovery is the entry point: PluginSearch fills PluginsList and orders it by tab index.
 * Each plugin then gets the host panel as parent and goes to PluginsViewList if it has a UI
 * component, or to PluginsMenuList if not. The getters read those two lists, so they stay empty
 * until PluginDiscovery runs. A debug view is included only if addDebugPluginView was called
 * first.
 */
package com.st.microxplorer.plugin;

import com.st.microxplorer.db.DbFinder;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

public class PluginManage{
	private static final String Property_Class_Cte = "class";
	private static final String Property_Category_Cte = "category";
	private static final String Property_TabIndex_Cte = "tabindex";
	/**
	 * Working list filled by PluginSearch; after ordering it may hold null slots, which
	 * PluginDiscovery skips.
	 */
	static List<PluginView> PluginsList = new ArrayList<PluginView>();
	static List<PluginView> PluginsViewList = new ArrayList<PluginView>();
	static List<PluginView> PluginsMenuList = new ArrayList<PluginView>();
	static PluginView clPluginsViewDebug = null;


	public static void PluginDiscovery(Object clParent, boolean bDebugOn, String sRootpath, String sPluginNoLoad, String sPluginsToLoad){
		PluginSearch(clParent,bDebugOn, sRootpath, sPluginNoLoad, sPluginsToLoad);
		PluginsViewList.clear();
		PluginsMenuList.clear();
		if (!PluginsList.isEmpty()) {
			for (PluginView clPlugin : PluginsList) {
				if(clPlugin!=null){
					// clParent must implement IPluginMainPanel, or this cast throws.
					clPlugin.setParent((IPluginMainPanel)clParent);
					if (clPlugin.getUI()!=null){
				        PluginsViewList.add(clPlugin);
					}
					else{
						PluginsMenuList.add(clPlugin);
					}
				}
			}
		}
	}
	
	public static void addDebugPluginView(PluginView clPluginView){
		clPluginsViewDebug = clPluginView;
		System.out.println("Debug PluginJar : "+clPluginView.getName());
	}

	public static List<PluginView> getPlugins() {
		return PluginsViewList;
	}

	public static List<PluginView> getPluginsMenu() {
		return PluginsMenuList;
	}
	
	public static PluginView getPlugin(String sPluginName) {
		PluginView clPlugin=null;
		boolean bFound=false;
		int iIndex;
		for (iIndex=0; (iIndex<PluginsMenuList.size())&&(bFound==false); iIndex++) {
			// Menu-only plugins are searched first, and the first name match in either list wins;
			// the result is null when nothing matches.
			bFound=PluginsMenuList.get(iIndex).getName().equals(sPluginName);
			if(bFound) {
				clPlugin=PluginsMenuList.get(iIndex);
			}
		}
		for (iIndex=0; (iIndex<PluginsViewList.size())&&(bFound==false); iIndex++) {
			bFound=PluginsViewList.get(iIndex).getName().equals(sPluginName);
			if(bFound) {
				clPlugin=PluginsViewList.get(iIndex);
			}
		}
		return clPlugin;
	}

	private static void PluginSearch(Object clParent, boolean bDebugOn, String sRootpath, String sPluginNoLoad, String sPluginsToLoad) {
		int iPreviousTabIndex=0;
		int iLoop=0;
		PluginsList.clear();

		HashSet<String> loaded = new HashSet<>();
		for (String dir : DbFinder.getDirectories(sRootpath, "/plugins")) {
			File clPluginsDir = new File(dir);

			// Outside debug mode, and for "patch" directories in debug mode, every .jar directly
			// in the directory is loaded; otherwise each entry's target subdirectory is searched
			// for a jar ending in executable.jar.
			if(!bDebugOn || dir.contains("patch")) {
				File[] clChildrenFiles=clPluginsDir.listFiles(new FilenameFilter() {
					public boolean accept (File dir, String name)
					{
						return name.endsWith (".jar");
					}
				});

				if(clChildrenFiles!=null) {
					for(int iCount=0; iCount<clChildrenFiles.length; iCount++){
						// loaded holds absolute paths, so a jar reached through two plugin
						// directories is loaded only once.
						if(!loaded.contains(clChildrenFiles[iCount].getAbsolutePath())) {
							loaded.add(clChildrenFiles[iCount].getAbsolutePath());

							loadPluginJar(clParent, bDebugOn, clChildrenFiles[iCount], sPluginNoLoad, sPluginsToLoad);
						}
					}
				}
			}
			else {
				File[] clChildrenDirs=clPluginsDir.listFiles(new FilenameFilter() {
					public boolean accept (File dir, String name)
					{
						return dir.isDirectory ();
					}
				});
				if(clChildrenDirs!=null){
					for(int iCount=0; iCount<clChildrenDirs.length; iCount++){
						File clTargetDir=new File(clChildrenDirs[iCount]+"/target");
						File[] clTargetDirFiles=clTargetDir.listFiles(
								new FilenameFilter() {
									public boolean accept (File clTargetDir, String sName)
									{
										return sName.endsWith ("executable.jar");
									}
								});

						// listFiles gives null for a missing target directory, and only the first
						// matching jar in each is used.
						if(clTargetDirFiles!=null && clTargetDirFiles.length!=0 && !loaded.contains(clTargetDirFiles[0].getAbsolutePath())) {
							loaded.add(clTargetDirFiles[0].getAbsolutePath());
							loadPluginJar(clParent, bDebugOn, clTargetDirFiles[0],sPluginNoLoad,sPluginsToLoad);
						}
					}
				}
			}
		}

		// The debug view joins the list without a jar and is ordered like the others.
		if (clPluginsViewDebug != null) {
			PluginsList.add(clPluginsViewDebug);
		}
		int iCount=0;
		// Determine max index
		int iMaxCount=0;
		for (PluginView clPluginViewLoop : PluginsList) {
			int iPluginTabIndex=clPluginViewLoop.getTabIndex();
			if (iPluginTabIndex>iMaxCount){
				iMaxCount=iPluginTabIndex;
			}
		}
		// Padding with nulls makes the size exceed the largest tab index, so adding at that index
		// stays in bounds even after the entry is removed.
		while(PluginsList.size()<=iMaxCount){
			PluginsList.add(null);
		}
		while(iCount<PluginsList.size()){
			PluginView clPluginView=PluginsList.get(iCount);
			if(clPluginView!=null){
				int iPluginTabIndex=clPluginView.getTabIndex();

				// An entry moves to its tab index when that index is set, differs from its
				// position, and is below the previous entry's index (or follows one without an
				// index); the scan then restarts. E.g. A with index 1 followed by B with index 0
				// gives one move, leaving B, A and a retry count of 1.
				if(iPluginTabIndex>=0 && iPluginTabIndex!=iCount && ( iPluginTabIndex<iPreviousTabIndex || iPreviousTabIndex<0)){
					PluginsList.remove(iCount);
					PluginsList.add(iPluginTabIndex, clPluginView);
					iCount=0;
					iPreviousTabIndex=0;
					iLoop++;
				}
				else{
					iCount++;
					iPreviousTabIndex=iPluginTabIndex;
				}
			}
			else{
				iCount++;
			}
		}
		System.out.println("PluginManage : ReOrganize retry [" + iLoop + "x]");
	}

	@SuppressWarnings("unchecked")
	private static void loadPluginJar(Object clParent, boolean bDebugOn, File clPluginFile, String sPluginNoLoad, String sPluginsToLoad){
		PluginView clPluginView = null;
		ZipEntry clPropertieFile=null;
		JarFile jarfile=null;
		try{
			String sPluginName =clPluginFile.getName();
			if(bDebugOn){
				// Debug jars keep the text before the first '-', e.g. "foo-1.0-executable.jar"
				// gives "foo"; a name with no '-' makes substring throw, which the catch-all logs,
				// so that jar is skipped.
				sPluginName=sPluginName.substring(0,sPluginName.indexOf("-"));
			}
			else{
				// Only the extension is dropped, e.g. "foo.jar" gives "foo".
				sPluginName=sPluginName.substring(0,sPluginName.lastIndexOf("."));
			}
			System.out.println("loadPluginJar : "+sPluginName);
			jarfile = new JarFile(clPluginFile);
			// The properties must sit in a package named after the jar, so the derived name has to
			// match that package name exactly.
			String sSearchName ="com/st/microxplorer/plugins/"+sPluginName+"/Plugin.properties";
			clPropertieFile=jarfile.getEntry(sSearchName);
			if(clPropertieFile!=null){
				Properties clProperties = new Properties();
				clProperties.load(jarfile.getInputStream(clPropertieFile));
				String sPluginClass = clProperties.getProperty(Property_Class_Cte);
				if(sPluginClass!=null && !sPluginClass.isEmpty()){
					String sPluginCategory = clProperties.getProperty(Property_Category_Cte);
					if(sPluginCategory==null ){
						sPluginCategory="base";
					}
					// Both filters use String.contains, so they match substrings of the list
					// strings. An empty load list accepts every plugin. A category or name found
					// in the no-load list rejects the plugin even if it is also listed to load.
					if( (sPluginsToLoad.isEmpty() || (sPluginsToLoad.contains(sPluginCategory) || sPluginsToLoad.contains(sPluginName))) 
							&& !(sPluginNoLoad.contains(sPluginCategory) || sPluginNoLoad.contains(sPluginName)) ) {
						String sPluginTabIndex=clProperties.getProperty(Property_TabIndex_Cte);
						int iPluginTabIndex;
						if(sPluginTabIndex!=null){
							// A tabindex that is not a number throws and is logged, so the plugin
							// is not loaded; a missing tabindex means -1, and the ordering never
							// moves such an entry.
							iPluginTabIndex=new Integer(sPluginTabIndex);
						}
						else{
							iPluginTabIndex=-1;
						}
						URL[] urls = {new URL("file:"+clPluginFile.getAbsolutePath())};
						// Each jar gets its own loader whose parent is the loader of clParent's
						// class, so the plugin can use host classes such as PluginView.
						URLClassLoader child = new URLClassLoader(urls,clParent.getClass().getClassLoader());
						// Passing true runs the class's static initialisers; newInstance then
						// needs an accessible no-argument constructor, and otherwise throws and is
						// logged.
						Class classToLoad = Class.forName (sPluginClass, true, child);
						Object clObject=classToLoad.newInstance ();
						// Objects that are not a PluginView are dropped without a message.
						if(clObject!=null && clObject instanceof PluginView){
							clPluginView = (PluginView)clObject;
							clPluginView.setTabIndex(iPluginTabIndex);
							PluginsList.add(clPluginView);
							System.out.println("loadPluginJar : add "+sPluginName);
						}
					}
				}
			}
		} catch (InstantiationException ex) {
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} catch (MalformedURLException ex) {
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} catch (Exception ex) {
	        // Another catch all type.
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			// Closing the jar also closes the properties stream read from it.
			if(jarfile!=null){
				try{
					jarfile.close();
				} catch (Exception ex) {
					Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}

}
