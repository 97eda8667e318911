/*
 * Models one argument of a generated initialisation call as a tree: leaf arguments carry a string
 * value, while arguments whose generic type is "struct" hold an ordered list of child Arguments.
 * Instances are built either from a database ArgumentType record or by deep copy. They are then
 * filled from a Pin's GPIO parameters or from an IP's reference parameters, with DMA values read
 * from the MCU's DMA service, and the same step decides whether each argument is mandatory. After
 * filling, argStatus and isValid walk the tree to grade the values, and the equality and map
 * helpers compare or flatten it. Most recursive methods expect a struct's child list to be
 * non-null.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.altova.db.IP_Configs.ArgumentType;
import com.st.microxplorer.codegenerator.IPConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Argument {
	private String name= "";
	/**
	 * Compared case-insensitively against "struct" (children live in argument) and "Array" (size,
	 * separator, element type and base come from a RefParameter) to choose behaviour in the
	 * methods below.
	 */
	private String genericType="";
	private String typeName="";
	private Integer arraySize=0;
	private String comment="";
	/**
	 * Kept as the string "true" or "false"; the database constructor switches it to "false" when
	 * the context mentions NOT_INIT.
	 */
	private String init = "true";
	/**
	 * Null means no value yet; equals and isEqualTo treat two nulls as equal, and
	 * getRecursiveArgumentValue skips null leaves.
	 */
	private String value=null;
	private boolean addressOf=false;  
	/**
	 * Children of a struct. The database constructor leaves this null for non-struct types and for
	 * structs without members, while the copy constructor always sets a list, possibly empty.
	 */
	private List<Argument> argument=null;
	/**
	 * The database constructor replaces this with an empty string when the OptimizationCondition
	 * value cannot be read.
	 */
	private String mergeCondition="equal";
	/**
	 * Key used to look values up in Pin and IP parameters; it starts equal to name and is
	 * overridden by ParamName when present.
	 */
	private String parameterName="";
	private boolean mandatory;
	/**
	 * argStatus recognises "true" (a missing value is reported as NULL) and, for structs only,
	 * "output" (reported as OK).
	 */
	private String optional ="false";
	/**
	 * When this is "10" on an Array argument, setArgumentValue strips leading zeros from each
	 * element.
	 */
	private String base = "10";
	private String returnValue = "false";
	private String context="";
	private String arraySeparator = "";
	/**
	 * Written by argStatus with one of OK, KO, NULL, WARNING or clockIgnore.
	 */
	private String status="OK";

	public Argument() {

	}

	/**
	 * Deep comparison of name, generic type, type name, array size, comment, parameter name, value
	 * (null-safe), mandatory flag, context, init and return flag, then of the child lists.
	 * optional, base, status, addressOf, arraySeparator and mergeCondition take no part. The
	 * parameter is typed Argument, so this overloads equals(Object) rather than replacing it.
	 */
	public boolean equals(Argument refArgument) {
		if(this.name.equals(refArgument.getName())&&this.genericType.equals(refArgument.getGenericType())&&
				this.typeName.equals(refArgument.getTypeName())&&this.arraySize.equals(refArgument.getArraySize())&&
				this.comment.equals(refArgument.getComment())&& this.parameterName.equals(refArgument.getParameterName())&&
				(this.value==null?refArgument.getValue()==null:this.value.equals(refArgument.getValue()))&&this.mandatory==refArgument.getMandatory() &&
				this.context.equals(refArgument.getContext()) &&
				this.init.equals(refArgument.getInit())&&this.returnValue.equals(refArgument.getReturnValue())
				&&this.context.equals(refArgument.getContext())
				){
			List<Argument> SubArguments=this.getArgument();
			List<Argument> refSubArguments=refArgument.getArgument();
			if(SubArguments==null){
				SubArguments=new ArrayList<Argument>();
			}
			if(refSubArguments==null){
				refSubArguments=new ArrayList<Argument>();
			}
			// A null child list counts as empty. Different counts end the comparison at once, and
			// two empty lists return true with no loop.
			if(SubArguments.size()!=refSubArguments.size()){
				return false;
			}
			else if (SubArguments.size()>0){
				// Children must match pairwise by position, each compared recursively with this
				// same method.
				for(int i=0;i<SubArguments.size();i++){
					Argument subArg=SubArguments.get(i);
					if(!subArg.equals(refSubArguments.get(i))){
						return false;
					}			
				}
			}
			else  return true;
		}
		else  return false;

		return true;
	}
	/**
	 * Copies every scalar field from refArgument. Children are deep-copied through this
	 * constructor only when the source generic type is "struct" and it has a child list; otherwise
	 * the copy gets an empty list, not null.
	 */
	public Argument(Argument refArgument) {
		this.name=refArgument.getName();
		this.genericType=refArgument.getGenericType();
		this.typeName=refArgument.getTypeName();
		this.arraySize=refArgument.getArraySize();
		this.comment=refArgument.getComment();
		this.parameterName=refArgument.getParameterName();
		this.value=refArgument.getValue();
		this.mandatory=refArgument.getMandatory();
		this.context=refArgument.getContext();
		this.init=refArgument.getInit();
		this.returnValue=refArgument.getReturnValue();
		this.mandatory=refArgument.getMandatory();
		this.context=refArgument.getContext();
		this.optional=refArgument.getOptional();
		this.init=refArgument.getInit();
		this.base=refArgument.getBase();
		this.status=refArgument.getStatus();
		this.arraySeparator=refArgument.getArraySeparator();
		try{
			this.addressOf=refArgument.getAddressOf();
		}
		catch(Exception e){
			this.addressOf=false;
		}
		this.argument=new ArrayList<Argument>();
		this.mergeCondition=refArgument.getMergeCondition();
		if(refArgument.getGenericType().equalsIgnoreCase("struct")&&
				refArgument.getArgument()!=null){
			List<Argument> tmplist=refArgument.getArgument();
			for (Argument tmpArgument:tmplist){
				this.argument.add(new Argument(tmpArgument));
			}
		}
	}

	public String getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(String ReturnValue) {
		returnValue=ReturnValue;
	}

	public void setInit(String init) {
		
		this.init=init;
	}

	/**
	 * Builds an argument from a database record. Name seeds name, parameterName and typeName, and
	 * optional elements override the defaults. Reads of TypeName, ArraySize,
	 * OptimizationCondition, Comment and AddressOf fall back to "", 0, "", "" and false when they
	 * throw. Struct members are converted recursively in record order.
	 */
	public Argument(ArgumentType refArgument) {
		this.name=refArgument.Name.getValue();
		this.genericType=refArgument.GenericType.getValue();
		// init parameter name with argument name
		// it should be the default value
		this.parameterName=refArgument.Name.getValue();
		this.typeName=refArgument.Name.getValue();
		String[] elements;
		if(refArgument.Optional.exists())
			this.optional=refArgument.Optional.getValue();
		if(refArgument.ParamName.exists()){
			this.parameterName=refArgument.ParamName.getValue();
		}
		if(refArgument.Context.exists()){
			this.context=refArgument.Context.getValue();
			// A NOT_INIT marker clears init and keeps only the text before the first ';' as
			// context; for example "Foo;NOT_INIT" gives context "Foo" and init "false".
			if(context.contains("NOT_INIT")){
				this.init="false";
				elements=this.context.split(";");
				this.context=elements[0];
			}
			// This test runs on the full context read above, so a RETURN_VALUE that followed the
			// first ';' is seen even when NOT_INIT was present.
			if(refArgument.Context.getValue().contains("RETURN_VALUE")){
				this.returnValue= "true";
				elements=this.context.split(";");
				this.context=elements[0];
			}
		}

		try{
			this.typeName=refArgument.TypeName.getValue();
		}
		catch(Exception e){
			this.typeName="";
		}



		try{
			// A missing or non-numeric ArraySize yields 0; for example "abc" makes parseInt throw
			// and the catch stores 0.
			this.arraySize=Integer.parseInt(refArgument.ArraySize.getValue());
		}
		catch(Exception e){
			this.arraySize=0;
		}

		try{
			this.mergeCondition=refArgument.OptimizationCondition.getValue();
		}
		catch(Exception e){
			this.mergeCondition="";
		}

		try{
			this.comment=refArgument.Comment.getValue();
		}
		catch(Exception e){
			this.comment="";
		}

		this.value=null;
		try{
			this.addressOf=refArgument.AddressOf.getValue();
		}
		catch(Exception e){
			this.addressOf=false;
		}

		// Only struct records get children. The list is created on the first member, so a struct
		// with no members keeps argument null.
		if(refArgument.GenericType.getValue().equalsIgnoreCase("struct")){
			for (ArgumentType.MemberElement_Argument.MemberElement_Argument_Iterator iterator = (ArgumentType.MemberElement_Argument.MemberElement_Argument_Iterator) refArgument.Argument.iterator();iterator.hasNext();){
				if(this.argument==null){
					this.argument=new ArrayList<Argument>();
				}
				ArgumentType tmp=(ArgumentType) iterator.next();
				this.argument.add(new  Argument(tmp));
			}
		}
		else{
			this.argument=null;
		}
	}

	/**
	 * This method print the recursive value of the arguments and the subarguments as string 
	 */
	public void printArgument(){
		// Writes to standard output and recurses into children for structs, which therefore need a
		// non-null child list.
		System.out.println("Argument : "+this.name+"value: "+this.value);
		if(this.genericType.equalsIgnoreCase("struct")){
			System.out.println("\t sub Args: ");
			Iterator<Argument> argumentIt=this.argument.iterator();
			while(argumentIt.hasNext()){
				Argument tmp=argumentIt.next();
				tmp.printArgument();
			}
		}
		else{
			System.out.println("Argument : "+this.name+"value: "+this.value);
		}
	}
	/**
	 * This method return a map  the recursive value of the arguments and the subarguments as string 
	 * @return Map<String,String> 
	 * 			The Name's key is Arg.name
	 * 			The value is Arg.value
	 */
	public Map<String,String> getRecursiveArgumentValue(){
		// Flattens the tree into name-to-value pairs taken from leaves only; struct nodes add
		// nothing themselves. Children are merged with putAll in list order, so when two leaves
		// share a name the later one wins.
		Map<String,String>  result = new HashMap<String,String>() ;
		System.out.println("Argument : "+this.name+"value: "+this.value);
		if(this.genericType.equalsIgnoreCase("struct")){
			System.out.println("\t sub Args: ");
			Iterator<Argument> argumentIt=this.argument.iterator();
			while(argumentIt.hasNext()){
				Argument tmp=argumentIt.next();
				result.putAll(tmp.getRecursiveArgumentValue());
			}
		}
		else{
			System.out.println("Argument : "+this.name+"value: "+this.value);
			// Leaves with a null value are left out, so the map can hold fewer entries than there
			// are leaves.
			if(this.value!=null){
				result.put(name, value);
			}
		}
		return result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInit() {
		return init;
	}

	/**
	 * Same effect as setValue; the overloads below end by calling this one.
	 */
	public void setArgumentValue(String val) {
		value=val;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	/**
	 * Fills the value from the pin's GPIO parameter named by parameterName and marks the argument
	 * mandatory when the pin lists that parameter. For a struct, only its direct children are
	 * filled, each by its own parameter name.
	 */
	public void setArgumentValue(Pin pin) {
		if(!this.genericType.equalsIgnoreCase("struct")){
			String argName=this.getParameterName();
			String  newVal=pin.getGPIOParameterValue(argName);
			this.setArgumentValue(newVal);
			if(this.isParamOfMode(pin,argName)){
				this.setMandatory(true);
			}
			else { 
				this.setMandatory(false);
			}				
		}
		else{
			Iterator<Argument> argumentsIt=this.getArgument().iterator();
			while (argumentsIt.hasNext()){
				Argument tmp=argumentsIt.next();
				String argName=tmp.getParameterName();
				String  newVal=pin.getGPIOParameterValue(argName);
				final String argName1="GPIO_PuPdOD";
				if(tmp.isParamOfMode(pin,argName)){
					tmp.setMandatory(true);
				}
				else if (tmp.isParamOfMode(pin,argName1)){
					// This is a workAround for setting the param GPIO_PuPd of Output mode if this one is GPIO_PuPdOD
					if(argName.equals("GPIO_PuPd")&&pin.getGPIOParameterValue("GPIO_PuPdOD")!=null){
						newVal=pin.getGPIOParameterValue("GPIO_PuPdOD");
					}
					argName=argName1;
					// A child whose own parameter is absent still counts as mandatory when the pin
					// lists GPIO_PuPdOD. Only a GPIO_PuPd child also takes the GPIO_PuPdOD value,
					// and only when that value is non-null.
					tmp.setMandatory(true);
				}
				else { 
					tmp.setMandatory(false);
				}			
				// The value is written even when null, which clears any earlier value.
				tmp.setArgumentValue(newVal);   	

			}
		}
	}

	/**
	 * Fills the argument from an IP. Each leaf looks up its RefParameter by parameterName and
	 * modeId; when none exists, the leaf keeps its previous value and mandatory flag. Values come
	 * from the DMA service for the DMA IP, from calculateIntegerPolynomialValue for polynomial and
	 * polynomialOdd types, and from the IP otherwise.
	 */
	public void setArgumentValue(IP ip, String ipMode,UserDMARequest dmaRequest,String modeId) {
		if(!this.getGenericType().equalsIgnoreCase("struct")){
			String argName=this.getParameterName();
			String newVal;
			RefParameter tmpRefParam=ip.getParameter(argName,modeId);
			if(tmpRefParam!=null){
				// Array leaves first take size, separator, element type and base from the matched
				// parameter, so the base check further down sees the parameter's base.
				if(this.genericType.equalsIgnoreCase("Array")){
					this.setGenericType("Array");
					this.setArraySize(tmpRefParam.getArraySize());
					this.setArraySeparator(tmpRefParam.getSeparator());
					this.setTypeName(tmpRefParam.getArrayTypeElement());
					this.setBase(tmpRefParam.getBase());	
				}
				if(!ip.getName().equals("DMA")){
					if(tmpRefParam!=null&&tmpRefParam.getType()!=null&&(tmpRefParam.getType().equalsIgnoreCase("polynomial")||tmpRefParam.getType().equalsIgnoreCase("polynomialOdd"))){
						String val=ip.getParameterValue(tmpRefParam,tmpRefParam.getId()) ;
						if(val!=null){
							// Polynomial text becomes its decimal integer string. A missing value
							// becomes an empty string here, while the struct branch below leaves
							// it null.
							newVal=new Integer(this.calculateIntegerPolynomialValue(val)).toString();
						}
						else{
							newVal="";
						}
					}
					else{
						newVal=ip.getParameterValue(tmpRefParam,tmpRefParam.getId()) ;
					}

				}
				else {
					// For the DMA IP, the value is read per user DMA request rather than from the
					// IP's own parameters.
					DMAService ipDma=Mcu.getMcu().getDmaService();
					newVal=ipDma.getDMARequestParameterValue(dmaRequest,this.parameterName);
				}
				if(tmpRefParam!=null&&tmpRefParam.getType()!=null){
					if(tmpRefParam.getType()!=null&&tmpRefParam
							.getType().equalsIgnoreCase("hex")){
						String tmp=newVal;
					}
				}
				if(this.genericType.equalsIgnoreCase("Array")&&this.base.equalsIgnoreCase("10")&&newVal!=null){
					String sep1=tmpRefParam.getSeparator();
					String  sep=sep1;
					if(sep1.equals(".")){
						sep="\\.";
					}

					String[] elems=newVal.split(sep);
					String formattedNewVal="";
					String tmpformattedNewVal;
					for (String elem:elems){
						tmpformattedNewVal=formattedNewVal;
						if(elem.startsWith("0")){
							// replaceFirst with 0* removes the run of zeros at the start. An
							// all-zero element such as "000" leaves an empty string and is then
							// kept unchanged.
							String tmpelem=elem.replaceFirst("0*","");
							if(!tmpelem.isEmpty())
								if(!tmpformattedNewVal.isEmpty()){
									formattedNewVal=tmpformattedNewVal.concat(sep1).concat(tmpelem);
								}
								else{
									formattedNewVal=tmpelem;
								}
							else{
								if(!tmpformattedNewVal.isEmpty()){
									formattedNewVal=tmpformattedNewVal.concat(sep1).concat(elem);
								}
								else{
									formattedNewVal=elem;
								}
							}

						}
						else {
							// Empty elements, as produced by two adjacent separators, are dropped.
							if(!elem.isEmpty()){
								if(!tmpformattedNewVal.isEmpty()){
									formattedNewVal=tmpformattedNewVal.concat(sep1).concat(elem);
								}
								else{
									formattedNewVal=elem;
								}
							}
						}
					}
					// Set the formated string.
					if(!formattedNewVal.isEmpty()){
						// If every element was dropped, the value keeps its original text.
						newVal=formattedNewVal;
					}
				}
				this.setArgumentValue(newVal);
				// Mandatory means the parameter belongs to a mode the IP currently uses; see
				// isParamOfMode.
				if(this.isParamOfMode(ip,argName)){
					this.setMandatory(true);
				}
				else { 
					this.setMandatory(false);
				}
			}
		}
		else{
			// Struct branch: each leaf child is filled the same way, except that RCC reads through
			// the one-argument getParameterValue and values joined by '|' are regrouped. Nested
			// struct children recurse with the same IP, request and mode.
			Iterator<Argument> argumentsIt=this.getArgument().iterator();
			while (argumentsIt.hasNext()){
				Argument tmp=argumentsIt.next();
				if(!tmp.genericType.equalsIgnoreCase("struct")){
					String argName=tmp.getParameterName();
					String newVal=null;
					RefParameter tmpRefParam=ip.getParameter(argName,modeId);
					if(tmpRefParam!=null){
						if(tmp.genericType.equalsIgnoreCase("Array")){
							tmp.setGenericType("Array");
							tmp.setArraySize(tmpRefParam.getArraySize());
							tmp.setArraySeparator(tmpRefParam.getSeparator());
							tmp.setTypeName(tmpRefParam.getArrayTypeElement());
							tmp.setBase(tmpRefParam.getBase());
						}
						if(!ip.getName().equals("DMA")&&!ip.getName().equals("RCC")){
							if(tmpRefParam!=null ){
								if(tmpRefParam.getType()!=null&&(tmpRefParam.getType().equalsIgnoreCase("polynomial")||tmpRefParam.getType().equalsIgnoreCase("polynomialOdd"))){
									String val=ip.getParameterValue(tmpRefParam,tmpRefParam.getId()) ;
									if(val!=null){
										newVal=new Integer(this.calculateIntegerPolynomialValue(val)).toString();
									}
								}
								else{
									newVal=ip.getParameterValue(tmpRefParam,tmpRefParam.getId()) ;
								}
							}
						}
						else if (ip.getName().equals("RCC")){
							newVal=ip.getParameterValue(tmpRefParam);


						}
						else{
							DMAService ipDma=Mcu.getMcu().getDmaService();
							newVal=ipDma.getDMARequestParameterValue(dmaRequest, argName);
						}

							// A value with '|' and more than two parts is regrouped in pairs:
							// "A|1|B|2" becomes "A|1", then the fixed #n#t… marker, then "|B|2".
							// With two or fewer parts formattedValue stays empty, so the value is
							// kept as read.
							if(newVal!=null&&newVal.matches(".*[|].*")){
							String[] valueslist =newVal.split("[|]");
							String formattedValue="";
							String tmpS="";
							if(valueslist.length>2){
								// Steps two at a time. An odd final part stands alone, and a pair
								// whose first part is empty is skipped whole.
								for (int i=0;i<valueslist.length;i+=2){
                                      String elemI=valueslist[i];
                                      String elemI1=null;
                                     
                                      if(i+1<valueslist.length){
                                    	  elemI1=valueslist[i+1];
                                      }
										tmpS=formattedValue;
										if(!elemI.isEmpty()){
									    	if (tmpS.equals("")){

											tmpS=elemI;
											formattedValue=tmpS;
											if(elemI1!=null&&!elemI1.isEmpty()){
											    tmpS=formattedValue+"|"+valueslist[i+1];
												formattedValue=tmpS;
											}
									     	}
									    	else{
									    		formattedValue=tmpS+"#n#t#t#t#t#t#t#t#t#t#t#t#t#t#t#t|"+elemI;
									    		if(elemI1!=null&&!elemI1.isEmpty()){
												    tmpS=formattedValue+"|"+valueslist[i+1];
													formattedValue=tmpS;
												}
									    	}
										}

								}
								
							}
							if(!formattedValue.isEmpty()){
								newVal=formattedValue;
							}
						}
						
						if(newVal!=null&& tmpRefParam!=null&&tmpRefParam.getType()!=null){
							if(!tmpRefParam.getType().equalsIgnoreCase("")&& tmpRefParam.getType().equalsIgnoreCase("hex")){
								String tmps=newVal;
							}
						}
						// Same base-10 leading-zero cleanup as for a leaf argument above, applied
						// to this child.
						if(tmp.genericType.equalsIgnoreCase("Array")&&tmp.base.equalsIgnoreCase("10")&&newVal!=null){
							String sep1=tmpRefParam.getSeparator();
							String  sep=sep1;
							if(sep1.equals(".")){
								sep="\\.";
							}

							String[] elems=newVal.split(sep);
							String tmpformattedNewVal;
							String formattedNewVal="";
							for (String elem:elems){
								tmpformattedNewVal=formattedNewVal;

								if(elem.startsWith("0")){
									String tmpelem=elem.replaceFirst("0*","");
									if(!tmpelem.isEmpty())
										if(!tmpformattedNewVal.isEmpty()){
											formattedNewVal=tmpformattedNewVal.concat(sep1).concat(tmpelem);
										}
										else{
											formattedNewVal=tmpelem;
										}
									else{
										if(!tmpformattedNewVal.isEmpty()){
											formattedNewVal=tmpformattedNewVal.concat(sep1).concat(elem);
										}
										else{
											formattedNewVal=elem;
										}
									}

								}
								else {
									if(!elem.isEmpty()){
										if(!tmpformattedNewVal.isEmpty()){
											formattedNewVal=tmpformattedNewVal.concat(sep1).concat(elem);
										}
										else{
											formattedNewVal=elem;
										}
									}
								}
							}
							// Set the formated string.
							if(!formattedNewVal.isEmpty()){
								newVal=formattedNewVal;
							}
						}

						// Even a null value is written, which clears the child's previous value.
						tmp.setArgumentValue(newVal);
						if(tmp.isParamOfMode(ip,argName)){
							tmp.setMandatory(true);
						}
						else { 
							tmp.setMandatory(false);
						}
					}					
				}
				else{
					tmp.setArgumentValue(ip,ipMode,dmaRequest, modeId);
				}
			}
		}
	}

	/**
	 * True when the pin's GPIO parameter list has an entry named paramName, and the search stops
	 * at the first match. GPIO_Speed and GPIO_OType are further filtered by
	 * workAroundForInputAnalogMode, which can also change the value stored on the pin.
	 */
	public boolean isParamOfMode(Pin pin,String paramName) {
		boolean result=false;
		for (Iterator<RefParameter> refParamsIt = pin.getGPIOParameters().iterator(); refParamsIt.hasNext();){
			RefParameter tmp = refParamsIt.next();
			if(tmp.getName().equals(paramName)){
				if(paramName.equals("GPIO_Speed")||paramName.equals("GPIO_OType")){
					result=workAroundForInputAnalogMode(pin);
				}
				else{ 
					result=true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Collects the reference parameters of every mode in use and checks whether any is named
	 * paramName. Non-DMA IPs use their set modes, or IPConfigManager.adcUsedModes when the IP name
	 * ends with "ADC". The DMA IP uses the mode of each user DMA request from the MCU's DMA
	 * service.
	 */
	public boolean isParamOfMode(IP ip,String paramName) {
		boolean result = false;
		List<RefParameter> params = new ArrayList<RefParameter>();
		if(!ip.getName().equals("DMA")){
			List<Mode> modesUsed = new ArrayList<Mode>();
	    	if (!ip.getName().endsWith("ADC")){
	      	  modesUsed = ip.getModesSet();
	        }
	        else{
	      	  modesUsed = IPConfigManager.adcUsedModes(ip);
	        }
	    	for ( Mode mode: modesUsed ){
	          params.addAll(ip.getRefParameters(mode.getInternalName(),mode.getId()));
	         }
		}
		else{
			List<UserDMARequest> modesUsed = new ArrayList<UserDMARequest>();
			modesUsed =  Mcu.getMcu().getDmaService().getUserRequests();
	    	for ( UserDMARequest mode: modesUsed ){
	          params.addAll(ip.getRefParameters(mode.getMode().getInternalName()));
	         }
		}

		for (Iterator<RefParameter> refParamsIt = params.iterator(); refParamsIt.hasNext();){
			RefParameter tmp = refParamsIt.next();
			if(tmp.getName().equals(paramName)){
				result=true;
				break;
			}
		}
		return result;
	}
	/**
	 * Returns false when the pin's GPIO_Mode equals one of the eight listed mode values. Returns
	 * true otherwise, including when GPIO_Mode is unset.
	 */
	private boolean workAroundForInputAnalogMode(Pin pin) {
		boolean result=true;	
		if(pin.getGPIOParameterValue("GPIO_Mode")!=null){   
			if(pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_AIN")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IN_FLOATING")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IPD")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IPU")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IN")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_AN")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_MODE_INPUT")||
					pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_MODE_ANALOG")){

				// The pin value overwritten is the one named by this argument's parameterName, not
				// the paramName that isParamOfMode was called with.
				pin.setGPIOParameterValue(this.parameterName, "N/A");
				result=false;
			}
		}
		return result;
	}

	/**
	 * Copies values from a tree of the same shape: this node takes argument's value, then each
	 * source child is copied and matched to this node's child of the same name, recursively. The
	 * source child list must be non-null, and every source child name must exist here.
	 */
	public void updateArgumentValue(Argument argument) {
		this.value=argument.value;	

		Iterator<Argument> argumentIt=argument.getArgument().iterator();
		Argument refArgument=new Argument();
		Argument targetArgument=new Argument();
		while(argumentIt.hasNext()){
			refArgument=new Argument(argumentIt.next());
			String argName=refArgument.getName();
			targetArgument=this.getSubArgument(argName);
			targetArgument.updateArgumentValue(refArgument);
		}
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	/**
	 * Linear search over direct children by name. Returns null when none matches, and the last
	 * match when several share the name.
	 */
	public Argument getSubArgument(String name) {
		Argument result=null;
		Iterator<Argument> argumentIT=argument.iterator();
		Argument currentArg ;
		while(argumentIT.hasNext()){
			currentArg=argumentIT.next();
			if(currentArg.getName().equals(name))
				result=currentArg;
		}
		return result;
	}
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name=name;
	}

	public boolean getMandatory() {
		return mandatory;
	}
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
	public String getGenericType() {
		return genericType;
	}
	public void setGenericType(String genericType) {
		this.genericType = genericType;
	}
	public String getTypeName() {
		return typeName;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getMergeCondition() {
		return mergeCondition;
	}
	public String getOptional() {
		return optional;
	}

	public void setOptional(String optional) {
		this.optional = optional;
	}

	public void setMergeCondition(String mergeCondition) {
		this.mergeCondition = mergeCondition;
	}
	public Integer getArraySize() {
		return arraySize;
	}
	public void setArraySize(Integer arraySize) {
		this.arraySize = arraySize;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public boolean getAddressOf() {
		return addressOf;
	}
	public void setAddressOf(boolean b) {
		this.addressOf=b;
	}
	public List<Argument> getArgument() {
		return argument;
	}
	public void setArgument(List<Argument> argument) {
		this.argument = argument;
	}
	public String getArraySeparator() {
		return arraySeparator;
	}

	public void setArraySeparator(String arraySeparator) {
		this.arraySeparator = arraySeparator;
	}

	/**
	 * Compare two arguments value.
	 * Returns true if they have the same value.
	 * @param refArgument 
	 * @return boolean true if the two arguments have the same value.
	 */
	public boolean isEqualTo(Argument refArgument) {
		// Matches on name and value only, with two nulls counting as equal. For a struct it then
		// checks each of this node's children against refArgument's child of the same name,
		// recursively. A missing counterpart compares as unequal through the null check, while
		// children present only in refArgument are not examined.
		boolean result=true;
		
		if((refArgument!=null)&&this.name.equals(refArgument.getName()) &&(
				(this.value!=null && refArgument.getValue()!=null && this.value.equals(refArgument.getValue())) ||
				 (this.value==null && refArgument.getValue()==null))){
			if(this.genericType.equals("struct")&&this.argument!=null){
				Iterator<Argument> it = this.argument.iterator();
		          Argument tmpArg ;
		          while(it.hasNext()){ 
		            tmpArg = it.next();
					if(!tmpArg.isEqualTo(refArgument.getSubArgument(tmpArg.getName()))){
						result=false;
						break;
					}

		           }
			}
		}
		else{
			result=false;
		}
		return result;
	}


	public boolean isValid() {
		boolean result=true;
		// A node with no children is valid exactly when its value is non-null and non-empty. For
		// an empty value, the GPIO reference parameter named by name is looked up first, and both
		// following branches give false. A node with children is valid only when every child is.
		if(this.getArgument()==null||this.getArgument().size()==0){
			if(value!=null&&!value.equals("")){
				return true;
			}
			else if(!Mcu.getMcu().getGpioService().getRefParameter(name).isVisible()){
				return false;
			}
			else result=value!=null&&!value.equals("");
		}
		else{
			Iterator<Argument> it = this.getArgument().iterator();
			Argument tmp;
			while(it.hasNext()){
				tmp=it.next();
				if(!tmp.isValid()){
					result=false;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * Grades this argument and stores the grade in status. The name "Clock" is looked up as the
	 * RCC IP. The child list must be non-null, because an empty list is what marks a leaf.
	 */
	public String argStatus(String ipName) {
		IP ip=Mcu.getMcu().getIP(ipName);
		if(ipName.equals("Clock")){
			ip=Mcu.getMcu().getIP("RCC");
		}
		if(this.getArgument().isEmpty()){
			// A leaf counts as present when its value is non-null, is neither "N/A" nor "__NULL",
			// and, for RCC, is not empty. Present values of " " or "" become KO; anything else
			// becomes OK.
			if(this != null&&this.value != null&&!this.value.equals("N/A")&&!this.value.equals("__NULL")&&(ip==null||!ip.getName().equals("RCC")||!value.equals(""))){
				if(!value.equals(" ")&&!value.equals("")){
					this.setStatus("OK");
				}
				else{
					this.setStatus("KO");
				}
			}
			else{
				// Absent leaves: optional "true" gives NULL, an empty value under RCC gives
				// clockIgnore, and everything else, including a null value, gives WARNING.
				if(optional.equals("true")){
					this.setStatus("NULL");
				}
				else{
					if(this != null&&this.value != null&&ip!= null&&(ip.getName().equals("Clock")||ip.getName().equals("RCC") )&&(this.value == null||this.value.equals(""))){
						this.setStatus("clockIgnore");
					}
					else{
						this.setStatus("WARNING");
					}

				}
			}
		}                    
		else{
			List<String> statusList=new ArrayList<String>();
			Iterator<Argument> it = this.getArgument().iterator();
			Argument tmp;
			while(it.hasNext()){
				tmp=it.next();
				statusList.add(tmp.argStatus(ipName));
			}
			// Children are graded first and combined by priority clockIgnore, then KO, then OK;
			// for example, children graded WARNING and OK make the struct OK. If none of those
			// appear, the struct's own optional flag decides: "true" gives NULL, "output" gives
			// OK, anything else WARNING.
			if(statusList.contains("clockIgnore")){
				this.setStatus("clockIgnore");
			}
			else if(statusList.contains("KO")){
				this.setStatus("KO");
			}
			else if(statusList.contains("OK")){
				this.setStatus("OK");
			}
			else{
				if(optional.equals("true")){
					this.setStatus("NULL");
				}
				else if (optional.equals("output")){
					this.setStatus("OK");
				}
				else {
					this.setStatus("WARNING");
				}
			}
		}        

		return this.getStatus();

	}
	/**
	 * Check if the current value of the argument is the default value of this in the MCU DB..
	 * 
	 * @param ip
	 * @return true if the is the default value.
	 */
	public boolean isdefaultValue(IP ip) {
		// Returns true only when the parameter name is ClockType and the value is the empty
		// string. The RefParameter lookup must return non-null, because getDefaultValue is called
		// on it.
		RefParameter refParam=ip.getParameter(this.getParameterName());
		String defaultValue=refParam.getDefaultValue();
		if(this.parameterName.equals("ClockType")&& this.value.equals("")){
			return true;
		}
		else { 
			return false;
		}


	}

	/**
	 * Reads a polynomial written as powers of X joined by '+' and returns the sum of 2 raised to
	 * each exponent. For example, "X16+X12+X5+X0" loses its '+' signs to give "X16X12X5X0", splits
	 * into "", "16", "12", "5", "0", and sums 65536 + 4096 + 32 + 1 = 69665.
	 */
	public int calculateIntegerPolynomialValue(String polynomial) {
		String stringTemp = polynomial.replace("+", "");
		stringTemp=stringTemp.trim();
		// split the string to have all the different terms
		String[] tab = stringTemp.split("X");
		double value = 0;
		for(int i = 0; i< tab.length && tab[i]!= null; i++ ) 
		{
			// The empty piece before the first X is skipped.
			if(tab[i].equals(""))
			{
				continue;
			}
			else
			{
				// Each piece is parsed as a decimal exponent, so non-numeric text between X
				// markers makes parseDouble throw NumberFormatException.
				value += Math.pow(2, Double.parseDouble(tab[i]));
			}
		}
		// The sum narrows through long, so only its low 32 bits are kept.
		return (int) (long) value;
	}
	@Override
	public String toString() {
		// Shows only name and value, not the children or the type.
		return "Argument [name = " + this.name + ", value = " + this.value  +
				"]";
	}

}
