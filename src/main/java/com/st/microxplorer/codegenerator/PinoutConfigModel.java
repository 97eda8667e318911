/*
 * Builds the pinout configuration model from a list of per-pin ConfigModels. The constructor pools
 * every pin's LibMethods into methods, and turns the pooled, de-duplicated arguments into
 * Variables. The no-argument factorizeLibMethod then groups methods by name and merges the
 * mergeable ones. It uses the list form of factorizeLibMethod, which builds one method whose
 * argument values are combined by mergeArgumentValue, recursing into struct arguments. Merged
 * methods and arguments get the status GPIO, and getMethods returns merged entries only after
 * factorizeLibMethod() has run.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PinoutConfigModel {
	
	private String targetName             = "Pinout";
	
	private String targetCategory;
	
	private String comments;
	
 	private List <Variable> variables     = new ArrayList <Variable>(); 
 	
 	private List <LibMethod> methods      = new ArrayList <LibMethod>();
 	
 	private String ipName;
 	
	public PinoutConfigModel (String _targetCategory, List <ConfigModel> pinsConfigModels)
	{
		// Category, name and comments are fixed values for every pinout model built here.
		targetCategory = "PINOUT";
		targetName = "Pinout";
		comments = "Pinout Configuration";
		
		List <Argument> allArguments = new ArrayList<Argument>();
		
		Iterator<ConfigModel> configIT = pinsConfigModels.iterator();
		
		while (configIT.hasNext()) {
			ConfigModel tmpConfig = configIT.next();
			
			// Methods are pooled as they come, duplicates included; merging same-named methods is
			// left to factorizeLibMethod().
			methods.addAll(tmpConfig.getMethods());
			
			allArguments.addAll(tmpConfig.getConfigArguments());
		}
		// Collapses equal arguments through a HashSet, which also drops their order, so the order
		// of variables follows the set's iteration order.
		removeDuplicate((ArrayList)allArguments);
		
		Iterator<Argument> argsIt = allArguments.iterator();
		while (argsIt.hasNext()) {
			Argument tmpArg = argsIt.next();
			Variable newVar = new Variable (tmpArg.getName(), tmpArg.getTypeName());
			// An argument becomes a Variable only when getArgument() returns a non-empty list and
			// no Variable matching by equalVars is already held, so equal Variables from distinct
			// arguments are added once.
			if ((!tmpArg.getArgument().isEmpty())&&(!varExist (newVar)))
				variables.add(newVar);
		}
	}
	
	/**
	 * Linear scan of variables that stops at the first entry for which equalVars is true.
	 */
	private boolean varExist (Variable var) {
		boolean result = false;
		
		Iterator<Variable> iterator = variables.iterator();
		while (iterator.hasNext()) {
			Variable refVar = iterator.next();
			
				if (var.equalVars(refVar)) {
					result = true;
					break;
				}
		}
		return result;
	}
	
	/**
	 * Returns the list reordered so that method comes first, followed by copies of every entry
	 * that isEqualTo does not match; for [X, M, Y] and method M (matching only M) the result holds
	 * M, X, Y. The list passed in is cleared, so the caller's list ends empty and the new order
	 * exists only in the returned ListMethod.
	 */
	public ListMethod removeMethodFromList (ArrayList <LibMethod> arlList, LibMethod method) {
		
		List <LibMethod> result = new ArrayList <LibMethod>();
		
		result.add (method);

		Iterator<LibMethod> it = arlList.iterator();
		while (it.hasNext()) {
			LibMethod tmp = it.next();
			if (!method.isEqualTo(tmp)) {
				result.add(new LibMethod (tmp.getName(), tmp.getComment(),tmp.isOptimizale(),(ArrayList<Argument>) tmp.getArguments(),
						tmp.getStatus(), tmp.getCallBackMethod ()));
			}

		}

		arlList.clear();
				
		arlList = (ArrayList) result;
		return new ListMethod (arlList);
	 
	}
	
	/**
	 * Element order is not kept, and equality follows Argument's equals and hashCode.
	 */
	public void removeDuplicate(ArrayList arlList)
    {
         HashSet h = new HashSet(arlList);
         arlList.clear();
         arlList.addAll(h);
    }
	
	/**
	 * Merges two methods only when their names match: each non-struct argument takes method1's
	 * selected value, or A|B when method1 has A and method2 has B. Different names yield copies of
	 * both methods, unmerged.
	 */
	public List <LibMethod> factorizeLibMethod (LibMethod method1, LibMethod method2) {
		List <LibMethod> result = new ArrayList <LibMethod> ();
		LibMethod mergedMethod ;
		if (method1.getName().equals(method2.getName())){
			mergedMethod	= new LibMethod (method1.getName(),method1.getComment()+" "+method2.getComment());
  
			List <Argument> argumentsList = method1.getArguments();
			Iterator <Argument> argsIt = argumentsList.iterator();
			while (argsIt.hasNext()) {
				Argument tmp = argsIt.next();
				// argRef is the same object as tmp, so setValue below changes the argument held in
				// method1's argument list.
				Argument argRef = tmp;
				
				// Struct arguments keep their value; only non-struct ones are combined.
				if (!tmp.getGenericType().equals("struct")) {
					if (!method1.getSelectedArgument(tmp.getName()).getValue().equals(
							method2.getSelectedArgument(tmp.getName()).getValue()))
						argRef.setValue(method1.getSelectedArgument(tmp.getName()).getValue()+"|"+
								method2.getSelectedArgument(tmp.getName()).getValue());
					else
						argRef.setValue(method1.getSelectedArgument(tmp.getName()).getValue());
				}
				// Replacing an argument that already exists by name, instead of adding it again,
				// keeps each argument name once in the merged method.
				if (mergedMethod.argumentExists(tmp.getName()))
					mergedMethod.setArgument(new Argument (argRef));
				else
					mergedMethod.addArgument(new Argument (argRef));
			}
			// The merged method is rebuilt with status GPIO and method1's callback.
			mergedMethod.setStatus("GPIO");
			LibMethod methodToAdd = new LibMethod (mergedMethod.getName(), mergedMethod.getComment(),
					mergedMethod.isOptimizale(),(ArrayList<Argument>) mergedMethod.getArguments(),
					mergedMethod.getStatus(), method1.getCallBackMethod ());
			result.add(methodToAdd);
			LoggerClient.debug("Merged method status: " +methodToAdd.getStatus() );
			
		}
		else {
			result.add(new LibMethod (method1.getName(), method1.getComment(),method1.isOptimizale(),(ArrayList<Argument>) method1.getArguments(),
					method1.getStatus(), method1.getCallBackMethod ()));
			LoggerClient.debug("Merged method status with no merge: " +method1.getStatus() + " " + method2.getStatus());
			result.add( new LibMethod (method2.getName(), method2.getComment(),method2.isOptimizale(),(ArrayList<Argument>) method2.getArguments(),
					method2.getStatus(), method2.getCallBackMethod ()) );
			
		}

		return result;
		
	}

	/**
	 * Holds copies of a method list; methodList stays null when built with no arguments or from an
	 * empty list, so getMethodList can return null.
	 */
	class ListMethod { 
		List<LibMethod> methodList;

		public ListMethod ()
		{
			
		}
		
		public ListMethod(List<LibMethod> methods)
		{
			
			Iterator <LibMethod> iterator = methods.iterator();
			while (iterator.hasNext()) {
				LibMethod m = iterator.next();
				if (methodList == null)
					methodList = new ArrayList <LibMethod>();
				methodList.add(new LibMethod(m.getName(), m.getComment(), m.isOptimizale(), (ArrayList<Argument>) 
						m.getArguments(), m.getStatus(), m.getCallBackMethod ()));
			}
		}

		public List<LibMethod> getMethodList() {
			return methodList;
		}

		public void setMethodList(List<LibMethod> methodList) {
			this.methodList = methodList;
		}

	}
	
	/**
	 * Combines the values of argumentList into result. For non-struct arguments, distinct values
	 * are joined with a bar in first-seen order and duplicates are skipped; after every four joins
	 * the fixed wrap string goes before the separator, so A to E give A|B|C|D, then the wrap
	 * string, then |E. An empty argumentList sets the value to null. For struct arguments, each
	 * sub-argument of result is merged from the same-named sub-argument of every input.
	 */
	public void mergeArgumentValue( List<Argument> argumentList, Argument result) {
		
		List <String> valueList = new ArrayList<String> ();
		String argValue = null;
		
		String mergeCond = result.getMergeCondition();
		String mergeOp = "|";
		if (!result.getGenericType().equals("struct")) {
			int i = 0;
			Iterator <Argument> iterator = argumentList.iterator();
			while(iterator.hasNext ()) {
				Argument tmp = iterator.next();
				String newValue = tmp.getValue(); 
				if (!valueList.contains(newValue)) {
					valueList.add(newValue);
					if (argValue != null) {
						if ("BitwiseOr".equalsIgnoreCase(mergeCond)) {
							 mergeOp = "|";
						}
						String tmpString = "";
						// i counts joins since the last wrap and resets to 0 after one, so the
						// next wrap comes four joins later.
						if (i<3) {
							
							tmpString = argValue.concat(mergeOp+newValue);
							i++;
						}
						else {
							tmpString = argValue.concat(" #n#t#t#t#t#t#t#t#t#t#t#t#t#t"+mergeOp+newValue);
							i=0;
						}
						
						argValue = tmpString;
					}
					else 
						argValue = newValue;
				}
			}	
			result.setValue(argValue);
			
		}
		else {
			// The recursion writes sub-values in place on result's own sub-arguments, pairing each
			// with the same-named sub-argument taken from every input.
			List <Argument> subArgList = result.getArgument();
			Iterator <Argument> subIterator = subArgList.iterator();
			while (subIterator.hasNext()) {
				Argument newTmp = subIterator.next();
				List <Argument> SelectedSubArgList = new ArrayList <Argument>();
				Iterator <Argument> it = argumentList.iterator();
				while (it.hasNext()) {
					Argument argtmp = it.next();
					SelectedSubArgList.add(argtmp.getSubArgument(newTmp.getName()));
				}
				mergeArgumentValue(SelectedSubArgList, newTmp);
			}
		}
		// Status GPIO is set on every merged argument, struct or not, at each recursion level.
		result.argStatus("GPIO");
		
	}
	
	
	/**
	 * Needs a non-empty list, since get(0) is read first. Merging happens only when the first
	 * method is optimizable and has arguments, and the list holds at least two methods. The result
	 * is then one new method with each of method1's arguments merged across all methods, status
	 * GPIO and method1's callback; otherwise the result holds a copy of the first method alone.
	 */
	public List <LibMethod> factorizeLibMethod (List <LibMethod> methodList) {
		List <LibMethod> result = new ArrayList <LibMethod> ();
		
		LibMethod method1 = methodList.get(0);
		
	    if ((method1.isOptimizale())&&(methodList.size()>1)&&(method1.getArguments() != null)) {
	    	LibMethod mergedMethod = new LibMethod (method1.getName(),method1.getComment());
  
	    	List <Argument> argumentsList = method1.getArguments();
	    	Iterator <Argument> argsIt = argumentsList.iterator();
	    	Argument  argRef = new Argument ();
	    	while (argsIt.hasNext()) {
		    	Argument tmp = new Argument (argsIt.next());
		    	
	    		List <Argument> argumentToMerge = new ArrayList<Argument>();

		    	Iterator<LibMethod> it = methodList.iterator();
		    	while (it.hasNext()) {
		    		LibMethod tmpMethod = it.next();
		    		// Copies of the same-named argument from every method, the first included, are
		    		// what mergeArgumentValue combines.
		    		Argument argToAdd = new Argument (tmpMethod.getSelectedArgument(tmp.getName()));
		    		argumentToMerge.add(argToAdd);
		    	}
		    	// A copy of the first method's argument is the merge target, so merging writes
		    	// into a fresh Argument and not into any input method.
		    	argRef = new Argument (argumentToMerge.get(0));
		    	mergeArgumentValue (argumentToMerge, argRef);
		    	mergedMethod.addArgument(argRef);
		    	}
	    	
	    	mergedMethod.setStatus("GPIO");
	    	mergedMethod.setCallBackMethod(method1.getCallBackMethod());
	    	result.add (mergedMethod);
	    	return result;
	    }
		else {
			result.add(new LibMethod (method1.getName(), method1.getComment(),method1.isOptimizale(),(ArrayList<Argument>) method1.getArguments(),
					method1.getStatus(), method1.getCallBackMethod ()));
			
		}
		
		return result;
	}
	
	/**
	 * Names are collected in first-seen order, and each name's methods are grouped greedily: every
	 * method not yet absorbed takes each later one that Util.canMergeLibMethod accepts for GPIO.
	 * Each group is factorized into one method, and the results, grouped by name, replace the old
	 * contents as fresh LibMethod copies.
	 */
	public void factorizeLibMethod() {
		List <LibMethod> result = new ArrayList <LibMethod>();
		
		List <String> methodList = new ArrayList <String>();
		
		Iterator<LibMethod> iterator = methods.iterator();
		while (iterator.hasNext()) {
			String name = iterator.next().getName();
			
			if (!methodList.contains(name))
				methodList.add(name);
		}
		
		Iterator<String> nameIterator = methodList.iterator();
		while (nameIterator.hasNext()) {
			List <LibMethod> factorizedMethod = new ArrayList <LibMethod>();
			List <LibMethod> listToFactorize = new ArrayList<LibMethod> ();
			
			String sTmp = nameIterator.next();
			Iterator <LibMethod> it = methods.iterator();
			while (it.hasNext()) {
				LibMethod kTmp = it.next();
				// Entries with a null name never match, so they drop out of methods.
				if ((kTmp.getName() != null)&& (sTmp != null))
					if (kTmp.getName().equals(sTmp)) {
						listToFactorize.add(kTmp);
					}
			}
			List <LibMethod> intoResult = new ArrayList <LibMethod>();
			int k= 0;
			Iterator <LibMethod> listIt = listToFactorize.iterator();
			while (listIt.hasNext()) {
				List <LibMethod> toMerge = new ArrayList <LibMethod>();
				LibMethod methodForTest = listIt.next();
				// Methods absorbed into an earlier group are recorded in intoResult and skipped
				// here, per existIntoList.
				if (!methodForTest.existIntoList(intoResult)){
					List <LibMethod> asResult = new ArrayList <LibMethod>();
					toMerge.add(methodForTest);
					// k stays the index of methodForTest because it advances for every entry,
					// skipped or not; only later entries are tested, and none when it is the last.
					if (k!= listToFactorize.size()-1) {
						Iterator <LibMethod> subIterator = listToFactorize.subList(k+1, listToFactorize.size()).iterator();
						while (subIterator.hasNext()) {
							LibMethod methodTmp = subIterator.next();
							if (Util.canMergeLibMethod(methodForTest, methodTmp, "GPIO")){
								toMerge.add(methodTmp);
								intoResult.add(methodTmp);
								}
								else {
									LoggerClient.debug("Can't merge Method "+methodForTest.getName());
								}
							
							}
					}
					asResult = factorizeLibMethod (toMerge);
					factorizedMethod.addAll(asResult);
				}
						k++;
			}
			LoggerClient.debug("Libmethod number "+factorizedMethod.size());
			Iterator <LibMethod> factMethodIt = factorizedMethod.iterator();
			while (factMethodIt.hasNext()) {
				LibMethod methTmp = factMethodIt.next();
				result.add(methTmp);
			}
		}
		
		// Clearing and refilling keeps the same list object, so a reference obtained from
		// getMethods stays valid.
		methods.clear();
		
		Iterator <LibMethod> methodIterator = result.iterator();
		while (methodIterator.hasNext()) {
			LibMethod m = methodIterator.next();
			methods.add(new LibMethod(m.getName(), m.getComment(), m.isOptimizale(), (ArrayList<Argument>) 
					m.getArguments(), m.getStatus(), m.getCallBackMethod ()));
		}

	}
	
	
	/**
	 * @return the targetName
	 */
	public String getTargetName ()
	{
		return targetName;
	}
	
	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName (String targetName)
	{
		this.targetName = targetName;
	}
	
	/**
	 * @return the targetCategory
	 */
	public String getTargetCategory ()
	{
		return targetCategory;
	}
	
	/**
	 * @param targetCategory the targetCategory to set
	 */
	public void setTargetCategory (String targetCategory)
	{
		this.targetCategory = targetCategory;
	}
	
	/**
	 * @return the comments
	 */
	public String getComments ()
	{
		return comments;
	}
	
	/**
	 * @param comments the comments to set
	 */
	public void setComments (String comments)
	{
		this.comments = comments;
	}
	
	/**
	 * @return the variables
	 */
	public List<Variable> getVariables ()
	  {
		return variables;
	  }
	  
	/**
	 * @param variables the variables to set
	 */
	public void setVariables (List<Variable> variables)
	{
		this.variables = variables;
	}
	  
	/**
	 * @return the methods
	 */
	public List<LibMethod> getMethods ()
	  {
		return methods;
	  }
	  
	/**
	 * @param methods the methods to set
	 */
	public void setMethods (List<LibMethod> methods)
	{
		this.methods = methods;
	}

	/**
	 * @return the ipName
	 */
	public String getIpName ()
	{
		return ipName;
	}

	/**
	 * @param ipName the ipName to set
	 */
	public void setIpName (String ipName)
	{
		this.ipName = ipName;
	}
}
