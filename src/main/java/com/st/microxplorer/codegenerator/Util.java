/*
 * Merges calls to the same library method, taken from several configurations, into fewer calls
 * whose argument values are joined with "|". The list form of factorizeLibMethod drives the
 * process: it groups methods by name, asks canMergeLibMethod which later methods may join an
 * earlier one, and hands each group to factorizeLibMethodList, which calls mergeArgumentValue per
 * argument and recurses into struct sub-arguments. ipName is passed to setStatus on merged methods
 * and to argStatus on merged arguments. The two-method factorizeLibMethod and the ListMethod class
 * are separate helpers that this flow does not call.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Util 
{
	
	/**
	 * Returns true only when the names match, method2's status is not "KO" and method1 is
	 * optimizable. Arguments are then paired by position: method1's i-th with method2's i-th, and
	 * inside structs the j-th sub-argument with the j-th. Only arguments whose merge condition is
	 * "Equal" (in any case) can block a merge; all others are ignored. Sub-arguments that have
	 * their own sub-arguments are not compared.
	 */
	public static boolean canMergeLibMethod(LibMethod method1, LibMethod method2, String ipName)
	{
		boolean result = false;
		LoggerClient.debug("canMerge : method2 status: "  + method2.getStatus()  + "method1 status: " +  method1.getStatus());
		
		
		if (method1.getName().equals(method2.getName()) && !method2.getStatus().equals("KO"))
		{
			if (method1.isOptimizale()  )
			{
				result = true;
				List<Argument> argumentList1 = method1.getArguments();
				List<Argument> argumentList2  = method2.getArguments();
				Iterator<Argument> iterator;
				int i = 0;
				String condition;
				if(argumentList1 != null)
				{
					for(iterator =  argumentList1.iterator();iterator.hasNext();) 
					{
						Argument tmpArg = iterator.next();
						condition = tmpArg.getMergeCondition() ;
						if (tmpArg.getArgument().isEmpty()) 
						{
							String val1 = tmpArg.getValue();
							String val2 = argumentList2.get(i).getValue();
							if ((condition != null) && (condition.equalsIgnoreCase("Equal"))) 
							{
								// Under "Equal", "A" against "B" returns false, null against null
								// passes, and null against "A" returns false.
								if ((val1 != null) && (val2 != null)) 
								{
									if (!val1.equals(val2))
									{
										result = false;
										return result;
									}
								}
								else 
								{
									if ((val1 != null) || (val2 != null))
									{
										result = false;
										return result;
									}
								}
							}
						}
						else
						{	
							// For a struct argument only one level of sub-arguments is checked,
							// and j gives the matching position in method2's struct.
							List<Argument> subArgument = tmpArg.getArgument();
							int j =0;
							for(Iterator<Argument> subIterator = subArgument.iterator();subIterator.hasNext(); )
							{
								Argument subArg = subIterator.next();
								condition = subArg.getMergeCondition() ;
								if (subArg.getArgument().size() == 0 )
								{

									String sval1 = subArg.getValue();
									String sval2 = argumentList2.get(i).getArgument().get(j).getValue();
									if ((condition != null) && (condition.equalsIgnoreCase("Equal"))) 
									{
										if ((sval1 != null) && (sval2 != null)) 
										{
											if (!sval1.equals(sval2))
											{
												result = false;
												return result;
											}
										}
										else
										{
											if ((sval1 != null) || (sval2 != null))
											{
												result = false;
												return result;
											}
										}
									}
								}
								// j advances for every sub-argument, compared or not, so positions
								// stay aligned with method2; i does the same for the outer
								// arguments.
								j++;
							}
						}
						i++;
					}
				}
				else result = true;
			}
			else 
			{
				result = false;
			}
		}
		else 
		{
			result = false;
		}
		return result;
	}

	/**
	 * A non-static inner class, so it needs a Util instance to be created. The list constructor
	 * rebuilds each LibMethod from its fields into methodList, and leaves methodList null when
	 * given an empty list.
	 */
	class ListMethod
	{
		List<LibMethod> methodList;
		public ListMethod()
		{
			
		}
		public ListMethod(List<LibMethod>  methods )
		{
			for (Iterator<LibMethod> iterator =  methods.iterator(); iterator.hasNext();)
			{
				LibMethod m =  iterator.next() ;
				if(methodList ==null)
				{
					methodList = new ArrayList<LibMethod>();
				}
				methodList.add(new LibMethod(m.getName(), m.getComment(), m.isOptimizale(),(ArrayList<Argument>) m.getArguments(),m.getStatus(),m.getCallBackMethod()));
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
	 * When the names match, each non-struct argument takes method1's value, or "v1|v2" when
	 * method2's same-named argument differs ("A" and "B" give "A|B"). Struct arguments are added
	 * without merging. Comments are joined with a space and the status becomes ipName. When the
	 * names differ, both methods come back as rebuilt copies, method1 first.
	 */
	public List<LibMethod> factorizeLibMethod(LibMethod method1, LibMethod method2, String ipName)
	{
		List<LibMethod> result = new ArrayList<LibMethod>();


		if (method1.getName().equals(method2.getName()))
		{
			LibMethod mergedMethod = new LibMethod(method1.getName(), method1.getComment() + ' ' + method2.getComment());
			List<Argument> argumentsList = method1.getArguments();
			Iterator<Argument> argsIt = argumentsList.iterator();
			Argument argRef;
			
			while (argsIt.hasNext())
			{
				Argument tmp = argsIt.next();
				argRef = tmp;
				if (!tmp.getGenericType().equals("struct" ))
				{
					// Values are looked up by argument name, so method2 needs every argument name
					// that method1 has.
					if (!((method1.getSelectedArgument(tmp.getName())).getValue()).equals((method2.getSelectedArgument(tmp.getName())).getValue()))
					{
						argRef.setValue((method1.getSelectedArgument(tmp.getName())).getValue() + "|" + (method2.getSelectedArgument(tmp.getName())).getValue());
					}
					else
					{
						argRef.setValue((method1.getSelectedArgument(tmp.getName())).getValue());
					}
				}
				if (mergedMethod.argumentExists(tmp.getName()))
				mergedMethod.setArgument(new Argument(argRef));
				else
				mergedMethod.addArgument(new Argument(argRef));
			}

			mergedMethod.setStatus(ipName);
			LibMethod methodToAdd = new LibMethod(mergedMethod.getName(), mergedMethod.getComment(), mergedMethod.isOptimizale(),(ArrayList<Argument>) mergedMethod.getArguments(), mergedMethod.getStatus(),method1.getCallBackMethod());
			result.add(methodToAdd);
			LoggerClient.debug("Merged method status: " +  methodToAdd.getStatus() );
		}
		else 
		{
			result.add(new LibMethod(method1.getName(), method1.getComment(), method1.isOptimizale(),(ArrayList<Argument>) method1.getArguments(),method1.getStatus(), method1.getCallBackMethod()));
			LoggerClient.debug("Merged method status with no merge: " + method1.getStatus() + " " + method2.getStatus() );
			result.add(new LibMethod(method2.getName(), method2.getComment(),method2.isOptimizale(),(ArrayList<Argument>) method2.getArguments(),
					method2.getStatus(),method2.getCallBackMethod()));
		}
		return result;
	}

	/**
	 * Stores in result the merged value of argumentList. For a plain argument the distinct values
	 * are joined with "|" in first-seen order, so "X", "Y", "X" gives "X|Y", and an empty list
	 * sets null. For a struct, each sub-argument of result is merged recursively from the
	 * same-named sub-argument of every input, so result's own fields decide what gets merged.
	 */
	public static void mergeArgumentValue(List<Argument> argumentList,  Argument result, String ipName)
	{
		List<String> valueList = new ArrayList<String>();

		String argValue =null;

		String mergeCond = result.getMergeCondition();
		String mergeOp = "|";
		

		if (!result.getGenericType().equals("struct"))
		{
			for (Iterator<Argument> iterator = argumentList.iterator(); iterator.hasNext() ;)
			{
				Argument tmp =  iterator.next();
				String newValue = tmp.getValue();
				if (!valueList.contains(newValue))
				{
					valueList.add(newValue);

					if (argValue != null)
					{
						// Both paths use "|", so the merge condition does not change the
						// separator.
						if ("BitwiseOr".equals(mergeCond))mergeOp = "|";
						String tmpString  = argValue.concat(mergeOp + newValue);
						argValue = tmpString;
					}
					else 
					{
						argValue = newValue ;
					}
				}
			}
			
			result.setValue(argValue);
		}
		else 
		{
			List<Argument> subArgList = result.getArgument();

			for (Iterator<Argument> subIterator = subArgList.iterator(); subIterator.hasNext();)
			{
				Argument newTmp = subIterator.next();
				List<Argument> SelectedSubArgList = new ArrayList<Argument>();
				for(Iterator<Argument> it = argumentList.iterator(); it.hasNext();)
				{
					Argument argtmp = it.next();
					SelectedSubArgList.add(argtmp.getSubArgument(newTmp.getName()));
				}
				mergeArgumentValue(SelectedSubArgList, newTmp, ipName);
			}
		}
		result.argStatus(ipName);
	}


	/**
	 * Collapses methodList into one method. The list must not be empty, because element 0 is read
	 * first. When that first method is optimizable and the list has more than one entry, each of
	 * its arguments is merged across all entries by name, using a copy of the first entry's
	 * argument as the template. Otherwise only a copy of the first method is returned.
	 */
	public static List<LibMethod> factorizeLibMethodList(List<LibMethod> methodList, String ipName)
	{
		List<LibMethod> result =  new ArrayList<LibMethod>();

		LibMethod method1 = methodList.get(0);
		if (method1.isOptimizale() && methodList.size()> 1 )
		{
			LibMethod mergedMethod = new LibMethod(method1.getName(), method1.getComment());
			List<Argument> argumentsList = method1.getArguments();
			Iterator<Argument> argsIt = argumentsList.iterator();
			Argument argRef = new Argument();
			
			while (argsIt.hasNext())
			{
				Argument tmp = new Argument(argsIt.next());
				
				List<Argument> argumentToMerge = new ArrayList<Argument>(); 
				
				for (Iterator<LibMethod> iterator = methodList.iterator(); iterator.hasNext();)
				{
					LibMethod tmpMethod = iterator.next();
					Argument argToAdd  = new Argument(tmpMethod.getSelectedArgument(tmp.getName()));
					argumentToMerge.add(argToAdd);
				}
				argRef =  new Argument(argumentToMerge.get(0));
				mergeArgumentValue(argumentToMerge,argRef, ipName);
				mergedMethod.addArgument(argRef);
				
			}
			mergedMethod.setStatus(ipName);
			result.add(new LibMethod(mergedMethod.getName(), mergedMethod.getComment(), mergedMethod.isOptimizale(),(ArrayList<Argument>) mergedMethod.getArguments(), mergedMethod.getStatus(), method1.getCallBackMethod()));
			
			
		}
		else 
		{
			result.add(new LibMethod(method1.getName(), method1.getComment(), method1.isOptimizale(),(ArrayList<Argument>) method1.getArguments(),method1.getStatus(), method1.getCallBackMethod()));
		}
		return result;
	}


	/**
	 * Rewrites methods in place. Names are taken in first-seen order. Within each name, a method
	 * not already absorbed into a group is grouped with every later method that canMergeLibMethod
	 * accepts, and each group is then collapsed by factorizeLibMethodList. For example, [A(x=1),
	 * B, A(x=2)], with A optimizable, the second A not "KO" and x not under "Equal", becomes
	 * [A(x=1|2), B]. Because output is grouped by name, the order can change.
	 */
	public static void factorizeLibMethod(List<LibMethod> methods, String ipName)
	{
		List<LibMethod > result = new ArrayList<LibMethod>();
		List<String> methodList = new ArrayList<String>();

		for (Iterator<LibMethod> iterator = methods.iterator(); iterator.hasNext();)
		{
			String name = iterator.next().getName();
			if (!methodList.contains(name)) 
			{
				methodList.add(name);
			}
		}

		for (Iterator<String> iterator = methodList.iterator(); iterator.hasNext();)
		{
			List<LibMethod> factorizedMethod = new ArrayList<LibMethod>();
			List<LibMethod> listToFactorize = new ArrayList<LibMethod>();
			String sTmp = iterator.next();

			for (Iterator<LibMethod> it = methods.iterator(); it.hasNext();)
			{
				LibMethod kTmp =  it.next();
				if (kTmp.getName().equals(sTmp)) listToFactorize.add(kTmp);
			}
			List<LibMethod> intoResult = new ArrayList<LibMethod>();
			int k = 0;
			for (Iterator<LibMethod> it = listToFactorize.iterator(); it.hasNext();)
			{
				List<LibMethod> toMerge = new ArrayList<LibMethod>();
				LibMethod methodForTest = it.next();
				// intoResult holds methods already absorbed into an earlier group, so they do not
				// start a group of their own.
				if (!methodForTest.existIntoList(intoResult))
				{
					List<LibMethod>  asResult = new ArrayList<LibMethod>();
					toMerge.add(methodForTest);
					// k is methodForTest's position, so only the methods after it are tried; the
					// last method has none after it.
					if (k != listToFactorize.size()-1)
					{
						for(Iterator<LibMethod> it1 = listToFactorize.subList(k+1, listToFactorize.size()).iterator(); it1.hasNext(); )
						{
							LibMethod methodTmp = it1.next();
							if (canMergeLibMethod(methodForTest, methodTmp, ipName))
							{
								toMerge.add(methodTmp);
								intoResult.add(methodTmp);
							}
							else 
							{
								LoggerClient.debug("Can't merge Method " + methodForTest.getName());
							}
						}
					}
					asResult = factorizeLibMethodList(toMerge,ipName);
					factorizedMethod.addAll(asResult);
				}
				k++;
			}
			for (Iterator<LibMethod> factMethodIt = factorizedMethod.iterator(); factMethodIt.hasNext();)
			{
				LibMethod methTmp = factMethodIt.next();
				result.add(methTmp);
			}
		}
		// The list is cleared only after every group is built, because the loops above read from
		// it.
		methods.clear();
		for (Iterator<LibMethod> iterator = result.iterator(); iterator.hasNext();)
		{
			LibMethod m =  iterator.next() ;
			methods.add(new LibMethod(m.getName(), m.getComment(), m.isOptimizale(),(ArrayList<Argument>) m.getArguments(),m.getStatus(), m.getCallBackMethod()));
		}
	}

}
