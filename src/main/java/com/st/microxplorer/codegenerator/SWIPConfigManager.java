/*
 * Builds the list of code-generation inputs for one middleware and merges the inputs that write
 * the same output file. getSpecificCodeInputList drives the work: for each selected mode it asks
 * computeCodeInputList for that mode's inputs, which prepares each input's model data and rewrites
 * its output path into the source or header directory. It then hands the combined list to
 * mergeCodeInputList, which groups inputs by output path and folds each group into one input. The
 * merged result is stored in a static list shared by all instances, and getIpInstanceConfigModel
 * reads it, so that method only returns data after a getSpecificCodeInputList call.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.util.Traces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Class SWIPConfigManager.
 */
public class SWIPConfigManager {

	/** The c template. */
	private String cTemplate;

	/** The output C dir. */
	private String outputCDir;

	/** The output H dir. */
	private String outputHDir;

	/** The static code input list. */
	private static List<CodeInput> codeInputList = new ArrayList<CodeInput>();

	/** The ip name. */
	private String ipName = null;
	/** The usb instance. */
	private boolean usbInstance = false;

	/** The instance index. */
	private String instanceIndex = null;

	// constructor
	/**
	 * Instantiates a new SW IP config manager.
	 */
	public SWIPConfigManager() {
		String commonPath = null;
		outputCDir = "";
		outputHDir = "";

		cTemplate = "";

		// Both output directories are the workspace followed by the configured directory, each
		// ending with a slash; for workspace "W" and source dir "Src", outputCDir becomes
		// "W/Src/", ready for a bare file name to be appended.
		commonPath = CodeGenerator.getProjectSettings().getWorkSpace() + "/";
		ProjectSettings projectSettings = CodeGenerator.getProjectSettings();
		outputCDir = commonPath + projectSettings.getSourceCodeDir().concat("/");
		outputHDir = commonPath + projectSettings.getHeaderCodeDir().concat("/");
	}

	/**
	 * Getspecific code input list.
	 *
	 * @param _m
	 *            the middleware
	 * @return the list
	 */
	public List<CodeInput> getSpecificCodeInputList(Middleware _m) {

		List<String> modeNames = null;

		List<CodeInput> listTemp = null;
		List<CodeInput> codeInputs = null;

		Traces.debugTrace("SWIPConfigManager::getSpecificCodeInputList - MW: " + _m.getName() + " - IN");
		// These fields carry per-call state into the later steps: instanceIndex is passed to every
		// insertInstanceData call in mergeMapModel, as an empty string for the two USB stacks and
		// null for every other middleware.
		cTemplate = _m.getCodeTemplate();
		ipName = _m.getName();

		// Currently only for USB stack - Single Template with multiple instances
		if (ipName.equalsIgnoreCase("USB_HOST") || ipName.equalsIgnoreCase("USB_DEVICE")) {
			usbInstance = true;
			instanceIndex = "";
		} else {
			instanceIndex = null;
		}

		modeNames = _m.getSelectedModeName();
		codeInputs = new ArrayList<CodeInput>();

		Traces.debugTrace("SWIPConfigManager::getSpecificCodeInputList ==> Mode names :" + modeNames);
		// Inputs from all selected modes are appended in mode order, so the first input seen for a
		// given output file comes from the earliest mode, and that input's template and output
		// path win in the merge.
		for (int i = 0; i < modeNames.size(); i++) {
			listTemp = null;
			listTemp = computeCodeInputList(_m, modeNames.get(i));

			if ((listTemp != null) && !listTemp.isEmpty()) {
				for (int j = 0; j < listTemp.size(); j++) {
					codeInputs.add(listTemp.get(j));
				}
			}
		}

		// The merged list replaces the static list, so it holds only the last middleware
		// processed, whichever instance ran it.
		codeInputList = mergeCodeInputList(codeInputs);
		Traces.debugTrace("SWIPConfigManager::getSpecificCodeInputList - MW: " + _m.getName() + " - OUT");

		return codeInputList;
	}

	/**
	 * Return the configuration model.
	 *
	 * @return the ip instance config model
	 */
	public IPConfigModel getIpInstanceConfigModel() {
		IPConfigModel ipConfigModel = null;
		List<Object> ipConfigModelList = null;
		Map list = null;
		boolean found = false;
		int i = 0;

		// Scans the last merged list for the first input that carries IPdatas; if none does, found
		// stays false and the method returns null.
		for (i = 0; i < codeInputList.size(); i++) {
			if (codeInputList.get(i).getComponents().containsKey("IPdatas")) {
				found = true;
				break;
			}
		}

		if (found) {
			list = codeInputList.get(i).getComponents();
			ipConfigModelList = (List<Object>) list.get("IPdatas");
			// Only element zero of the IPdatas list is read, since the merge stores a single
			// combined IPConfigModel there.
			ipConfigModel = (IPConfigModel) ipConfigModelList.get(0);
		}

		return ipConfigModel;
	}

	/**
	 * Computes codeInput for this modeName.
	 *
	 * @param _mw
	 *            the middleware
	 * @param modeName
	 *            the modeName
	 * @return the code input
	 */
	private List<CodeInput> computeCodeInputList(Middleware _mw, String modeName) {
		Traces.debugTrace("SWIPConfigManager::computeCodeInputList - MW: " + _mw.getName() + " Mode: " + modeName + " - IN");
		List<CodeInput> listOfCodeInputs = new ArrayList<CodeInput>();
		String dir = "";

		/**
		 * The codeInputList is initialized ONLY for FreeRTOS mode otherwise this list
		 * is static
		 */
		if (_mw.getName().contentEquals("FREERTOS")) {
			_mw.setCodeInputListInitialized(false);
			_mw.initializeCodeInputList();
		} else {
			if (!_mw.isListOfCodeInputExist(modeName)) {
				_mw.initializeCodeInputList();

			}
		}

		// The returned inputs are edited in place below (models computed, output path rewritten),
		// so changes persist in the middleware's own list.
		listOfCodeInputs = _mw.getListOfCodeInput(modeName);
		Map componentList;
		List<Object> list;
		Iterator<CodeInput> dataIt = listOfCodeInputs.iterator();
		while (dataIt.hasNext()) {
			CodeInput codeInput = dataIt.next();
			componentList = codeInput.getComponents();

			/** Compute here the right code input **/
			if (componentList.containsKey("IPdatas")) {
				list = (List<Object>) componentList.get("IPdatas");
				_mw.computeIpConfigModel(list);

			} else {

				if (componentList.containsKey("includes")) {
					list = (List<Object>) componentList.get("IPdatas");
					if (list != null) {
						_mw.computeIpConfigModel(list);
					}
				} else {
					if (componentList.containsKey("SWIPdatas")) {
						list = (List<Object>) componentList.get("SWIPdatas");
						_mw.computeSwIpConfigModel(list, modeName);

					} else {
						if (componentList.containsKey("SWIncludes")) {
							list = (List<Object>) componentList.get("SWIPdatas");
							_mw.computeSwIpConfigModel(list, modeName);
						} else {
							// Each entry of middlewareVoids is a map whose middlewareVoids key is
							// overwritten with the list of middlewares currently in use.
							if (componentList.containsKey("middlewareVoids")) {
								list = (List<Object>) componentList.get("middlewareVoids");
								// Get the middlewares in use
								List<String> middlewaresInUse = _mw.getMiddlewaresInUse();
								for (int i = 0; i < list.size(); i++) {
									Map<String, List> map = (Map<String, List>) list.get(i);
									map.put("middlewareVoids", middlewaresInUse);
								}
							}
						}
					}

				}
			}


			// Any directory part is dropped and only the file name after the last slash is kept,
			// so repeated calls on the same input give the same path instead of stacking
			// directories; "Src/foo.c" becomes "foo.c".
			String outputFile = codeInput.getOutputFile();

			if (outputFile.contains("/")) {
				int index = outputFile.lastIndexOf("/");
				String filename = outputFile.substring(index + 1);
				outputFile = filename;

			}
			// The first matching test wins and tests are substring checks, so any name containing
			// ".h" goes to the header directory; everything else, including ".c" and ".tmp" names,
			// goes to the source directory, for example "foo.c" becomes outputCDir + "foo.c".
			if (outputFile.contains(".h")) {
				dir = outputHDir;
			} else if (outputFile.contains(".c")) {
				dir = outputCDir;
			} else if (outputFile.contains(".tmp")) {
				dir = outputCDir;
			} else {
				dir = outputCDir;
			}

			dir = dir + outputFile;

			codeInput.setOutputFile(dir);

		}


		Traces.debugTrace("SWIPConfigManager::computeCodeInputList - MW:" + _mw.getName() + " Mode: " + modeName + " - OUT");

		return listOfCodeInputs;
	}

	/**
	 * Merge code input list.
	 *
	 * @param _codeInputs
	 *            the list of code inputs
	 * @return the list of merged code inputs
	 */
	private List<CodeInput> mergeCodeInputList(List<CodeInput> _codeInputs) {
		// Groups inputs by identical output path and merges each group. Trace for paths [A, B, A]:
		// i=0 finds a match at 2, records group 1 = [0, 2] and marks 2 as used; i=1 has no match
		// and is unused, so group 2 = [1]; i=2 is already marked, so no group is made. The result
		// is two merged inputs, A then B, in order of first appearance.
		List<CodeInput> codeInputs = new ArrayList<CodeInput>();

		CodeInput currentCodeInput = null;
		CodeInput newCodeInput = null;
		Map<Integer, List> listOfCompatibleCodeInput = new HashMap<Integer, List>();
		List<Integer> index = new ArrayList<Integer>();
		List<Integer> validIndex = new ArrayList<Integer>();
		// Group ids start at 1 and increase by one per group, so the second loop can fetch groups
		// 1..n in the order they were created.
		Integer currentModeId = 1;
		boolean found = false;

		for (int i = 0; i < _codeInputs.size(); i++) {
			currentCodeInput = _codeInputs.get(i);
			String currentOutputFile = currentCodeInput.getOutputFile();
			index.add(i);

			for (int j = i + 1; j < _codeInputs.size(); j++) {
				String outputFile = _codeInputs.get(j).getOutputFile();

				if (outputFile.equals(currentOutputFile)) {
					// is this index already in the validIndex list ??
					if (!validIndex.contains(j)) {
						validIndex.add(j);
						index.add(j);
						found = true;
					}

				}
			}

			if (found) {
				listOfCompatibleCodeInput.put(currentModeId, index);
				currentModeId++;
			} else {
				if (!validIndex.contains(i)) {
					listOfCompatibleCodeInput.put(currentModeId, index);
					currentModeId++;
				}

			}

			index = new ArrayList<Integer>();
			found = false;
		}

		currentModeId = 1;
		// The loop runs once per stored group and currentModeId walks the ids 1..n, so each group
		// is merged exactly once.
		for (int i = 0; i < listOfCompatibleCodeInput.size(); i++) {

			index = listOfCompatibleCodeInput.get(currentModeId);

			if (index != null) {
				List<CodeInput> codeInputsToBeMerge = new ArrayList<CodeInput>();
				for (int j = 0; j < index.size(); j++) {
					codeInputsToBeMerge.add(_codeInputs.get(index.get(j)));
				}
				/** merge the list of code inputs **/
				newCodeInput = mergeListOfCompatibleCodeInput(codeInputsToBeMerge);
				codeInputs.add(newCodeInput);
				currentModeId++;

			}
		}


		return codeInputs;
	}

	/**
	 * Merge list of compatible code input.
	 *
	 * @param codeInputs
	 *            the code inputs
	 * @return the code input
	 */
	private CodeInput mergeListOfCompatibleCodeInput(List<CodeInput> codeInputs) {
		CodeInput currentCodeInput = null;
		String key = "";
		Map<String, List> inputs = new HashMap<String, List>();
		Map map1;
		Map map2;
		List<Variable> vars;


		// An empty or null list gives null; otherwise the first input fixes which component
		// sections are merged, and its template, output file and include files are copied into the
		// result.
		if ((codeInputs != null) && !codeInputs.isEmpty()) {
			currentCodeInput = codeInputs.get(0);
			map1 = currentCodeInput.getComponents();


			// The key lists the first input's section names, each followed by a semicolon, for
			// example "IPdatas;includes;"; sections that appear only in later inputs are not part
			// of the key and are not merged.
			if (map1.containsKey("IPdatas")) {
				key = "IPdatas";
				key += ";";
			}
			if (map1.containsKey("includes")) {
				key += "includes";
				key += ";";
			}
			if (map1.containsKey("SWIPdatas")) {
				key += "SWIPdatas";
				key += ";";
			}
			if (map1.containsKey("SWIncludes")) {
				key += "SWIncludes";
				key += ";";
			}

			if (map1.containsKey("middlewareVoids")) {
				key += "middlewareVoids";
				key += ";";
			}
			
			if (map1.containsKey("BspIpDatas")) {
				key += "BspIpDatas";
				key += ";";
			}


			// With an empty key the result keeps an empty component map. With one input and a
			// non-empty key, the first input's own map is used as is. With more inputs,
			// mergeMapModel folds them pairwise, merging the running result with each next map.
			if (!key.isEmpty()) {
				inputs = map1;

				for (int i = 1; i < codeInputs.size(); i++) {
					map2 = codeInputs.get(i).getComponents();
					inputs = mergeMapModel(key, inputs, map2);

				}
			}

			/** Append the variables of the other code inputs to those of the first one **/
			List<Variable> vars1 = new ArrayList<Variable>();
			// The first input's variables are copied, so its list, which the middleware keeps
			// for the next generation, stays as it is.
			vars = new ArrayList<Variable>();
			if (currentCodeInput.getVariables() != null)
				vars.addAll(currentCodeInput.getVariables());

			for (int j = 1; j < codeInputs.size(); j++) {
				CodeInput c = codeInputs.get(j);
				if (c != null) {
					vars1.addAll(c.getVariables());
				}

			}


			if (!vars1.isEmpty()) {
				for (int i = 0; i < vars1.size(); i++) {
					vars.add(vars1.get(i));
				}

			}

			// The merged input takes its variables from the first input followed by those of all
			// the others, with no removal of duplicates.
			CodeInput codeInput = new CodeInput(inputs, currentCodeInput.getTemplate(),
					currentCodeInput.getOutputFile(), vars);
			codeInput.setIncludeFiles(currentCodeInput.getIncludeFiles());

			return codeInput;
		} else {
			return null;
		}


	}

	/**
	 * Merge map model.
	 *
	 * @param key
	 *            the key
	 * @param _list1
	 *            the list 1
	 * @param _list2
	 *            the list 2
	 * @return the map
	 */
	private Map<String, List> mergeMapModel(String key, Map _list1, Map _list2) {
		List<Object> list1;
		List<Object> list2;
		List<Object> newlist;
		List<String> middleWares;
		String[] separator;

		String currentKey;
		Map<String, List> inputs = new HashMap<String, List>();

		// String.split drops the trailing empty piece, so "IPdatas;includes;" gives exactly the
		// two section names.
		separator = key.split(";");

		for (int i = 0; i < separator.length; i++) {
			newlist = new ArrayList<Object>();
			currentKey = separator[i];

			/********************************** IPdatas **********************************************/
			if (currentKey.contentEquals("IPdatas")) {
				List<Object> ipConfigModelList;
				IPConfigModel ipConfigModel;
				List<ConfigModel> ipConfigModels;

				ipConfigModelList = (List<Object>) _list1.get("IPdatas");
				// Instance data of both maps is inserted into a fresh IPConfigModel named after
				// the first map's model, first map's instances first; only element zero of each
				// IPdatas list is read.
				ipConfigModel = (IPConfigModel) ipConfigModelList.get(0);

				String ipName = ipConfigModel.getIpName();
				IPConfigModel result = new IPConfigModel(ipName);


				ipConfigModels = ipConfigModel.getConfigModelList();

				Iterator<ConfigModel> ipConfigIt = ipConfigModels.iterator();
				while (ipConfigIt.hasNext()) {
					ConfigModel instanceData = ipConfigIt.next();
					result.insertInstanceData(instanceData.getInstanceName(), instanceData.getHalMode(),
							instanceData, instanceIndex);

				}

				// The second map may lack IPdatas, in which case the result holds only the first
				// map's instances.
				ipConfigModelList = (List<Object>) _list2.get("IPdatas");

				if (ipConfigModelList != null) {
					ipConfigModel = (IPConfigModel) ipConfigModelList.get(0);
					ipConfigModels = ipConfigModel.getConfigModelList();
					Iterator<ConfigModel> ipConfigIt1 = ipConfigModels.iterator();
					while (ipConfigIt1.hasNext()) {
						ConfigModel instanceData = ipConfigIt1.next();
						result.insertInstanceData(instanceData.getInstanceName(), instanceData.getHalMode(),
								instanceData, instanceIndex);

					}
				}

				newlist.add(result);

				inputs.put("IPdatas", newlist);


				/*************************** SWIPDatas **********************************/
			} else if (currentKey.contentEquals("SWIPdatas")) {
				List<Object> swipConfigModelList;
				SWIPConfigModel swIpConfigModel;
				List<Define> defines;
				Iterator<Define> defineIt;

				// Defines from both models go into a new SWIPConfigModel carrying the first
				// model's name and file name; addDefine skips a define whose name matches an
				// existing one ignoring case, so the first model's value is kept.
				swipConfigModelList = (List<Object>) _list1.get("SWIPdatas");
				swIpConfigModel = (SWIPConfigModel) swipConfigModelList.get(0);

				SWIPConfigModel result = new SWIPConfigModel(swIpConfigModel.getIpName(), swIpConfigModel.getFileName());

				defines = swIpConfigModel.getDefines();
				defineIt = defines.iterator();
				while (defineIt.hasNext()) {
					Define define = defineIt.next();
					result.addDefine(define);
				}

				/** Variables of the first model **/
				result.addVariables(swIpConfigModel.getVariables());

				// here we want to check if there is another swIpConfigModel
				swipConfigModelList = (List<Object>) _list2.get("SWIPdatas");
				// When the second map has no SWIPdatas, swIpConfigModel still points at the first
				// model, so its variables are offered again below and addVariables skips those
				// already present.
				if (swipConfigModelList != null) {
					swIpConfigModel = (SWIPConfigModel) swipConfigModelList.get(0);
					defines = swIpConfigModel.getDefines();
					defineIt = defines.iterator();
					while (defineIt.hasNext()) {
						Define define = defineIt.next();
						result.addDefine(define);
					}
				}

				/*** Variables of the second model, if any ***/
				result.addVariables(swIpConfigModel.getVariables());

				/** return the result **/
				newlist.add(result);
				inputs.put("SWIPdatas", newlist);


				/********************************************************************************/
			} else if (currentKey.contentEquals("includes")) {

				// Only the first map's include list is carried into the result; the second map's
				// list is read but not added.
				list1 = (List<Object>) _list1.get("includes");
				list2 = (List<Object>) _list2.get("includes");

				newlist.addAll(list1);

				inputs.put("includes", newlist);

				/*****************************************************************************/
			} else if (currentKey.contentEquals("SWIncludes")) {

				list1 = (List<Object>) _list1.get("SWIncludes");
				list2 = (List<Object>) _list2.get("SWIncludes");
				newlist.addAll(list1);

				inputs.put("SWIncludes", newlist);

				/*****************************************************************************/
			} else if (currentKey.contentEquals("middlewareVoids")) {

				// The first map's list of middlewares in use is kept as is.
				middleWares = (List<String>) _list1.get("middlewareVoids");
				inputs.put("middlewareVoids", middleWares);
				
                /**BSP - Aggregation of SW IP datas**/
			} else if (currentKey.contentEquals("BspIpDatas")) {
				boolean found = false;
				List<SWIPConfigModel> swipConfigModelList1;
				List<SWIPConfigModel> swipConfigModelList2;
				
				// Each BSP model from the second map is appended to the first map's list unless a
				// model with the same IP name is already there, so the first map's list is
				// modified in place before being copied into the result.
				swipConfigModelList1 = (List<SWIPConfigModel>) _list1.get("BspIpDatas");
				swipConfigModelList2 = (List<SWIPConfigModel>) _list2.get("BspIpDatas");
				
				if(swipConfigModelList2 != null) { 
					for (int j=0; j < swipConfigModelList2.size(); j++) {
						SWIPConfigModel swIpConfigModel2 = swipConfigModelList2.get(j);
						
						for(int k=0; k<swipConfigModelList1.size(); k++) {
							SWIPConfigModel swIpConfigModel1 = swipConfigModelList1.get(k);
							
							if(swIpConfigModel1.getIpName().contentEquals(swIpConfigModel2.getIpName())){
								found = true;
								break;
							}
						}
						
						if (!found){
							swipConfigModelList1.add(swIpConfigModel2);
						}
						
						// The flag is reset for each model of the second list, so one match does
						// not hide later models that have no match.
						found = false;
					}
				}
				
				newlist.addAll(swipConfigModelList1);
				inputs.put("BspIpDatas", newlist);
			}
		}

		return inputs;
	}

	@Override
	public String toString() {
		return "SWIPConfigManager [cTemplate = " + cTemplate + ", outputCDir = " + outputCDir + ", outputHDir = "
				+ outputHDir + ", ipName = " + ipName + ", usbInstance = " + usbInstance + ", instanceIndex = "
				+ instanceIndex + "]";
	}

}
