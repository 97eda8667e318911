package com.st.microxplorer.mcu;

import com.st.microxplorer.util.ConstraintSolver;
import com.st.microxplorer.util.SortableDomain;

import java.util.List;

import jp.ac.kobe_u.cs.cream.IntVariable;
import jp.ac.kobe_u.cs.cream.Network;
import jp.ac.kobe_u.cs.cream.Relation;

/**
 * Builds a constraint solver with one variable per user DMA request, whose domain is that
 * request's flow numbers. getNextSolution then walks through the possible flow assignments.
 */
public class DMAFlowAllocation 
{
	ConstraintSolver solver;
	
	/**
	 * The temporary request is added before the request list is read, so the solver also has to
	 * place a flow for requestName.
	 */
	DMAFlowAllocation(String requestName, DMAController controller, DMAService dma)
	{	
		// add a temporary request to constraint the controller
		UserDMARequest newRequest = dma.addTemporaryRequest(requestName,controller);
		
		// get user requests and add them to a requestFlow integer array
		List<UserDMARequest> requests = controller.getUserRequests();

		int mappedRequestNumber = requests.size();
		// Row i holds the flow numbers of requests.get(i). SortableDomain.index later maps a
		// solver variable back to this same list order.
		int[][] requestFlowsList = new int[mappedRequestNumber][];
		
		for (int i=0;i<requests.size();i++)
		{
			UserDMARequest request = requests.get(i);
			int[] flowNumberArray = request.getFlowNumbers(controller);
			requestFlowsList[i]=flowNumberArray;
		}
		
		// create constraint solver to find different configuration
		solver = new ConstraintSolver(requestFlowsList);
		
		
		// do not search same remappings if there is no need
		if (dma.isRemapConstrained())
			addControllerRemapConstrainsts(solver.getNetwork(),
					solver.getIntVariables(),solver.getSortableDomains(),controller);
		
		// The request is removed only after the solver is built. The solver keeps the flows read
		// while the request was present.
		dma.removeTemporaryRequest(newRequest,controller);
	}
	
	DMAFlowAllocation(String requestName, DMAService dma)
	{	
		
		// add a temporary request to constraint the dma
		UserDMARequest newRequest = dma.addTemporaryRequest(requestName);
		
		// get user requests and add them to a requestFlow integer array
		List<UserDMARequest> requests = dma.getUserRequests();

		int mappedRequestNumber = requests.size();
		int[][] requestFlowsList = new int[mappedRequestNumber][];
		
		for (int i=0;i<requests.size();i++)
		{
			UserDMARequest request = requests.get(i);
			int[] flowNumberArray = request.getFlowNumbers();
			requestFlowsList[i]=flowNumberArray;
		}
		
		// create constraint solver to find different configuration
		solver = new ConstraintSolver(requestFlowsList);
		
		
		// do not search same remappings if there is no need
		if (dma.isRemapConstrained())
			addDmaRemapConstrainsts(solver.getNetwork(),
					solver.getIntVariables(),solver.getSortableDomains(),dma);
		
		dma.removeTemporaryRequest(newRequest);
	}


	/**
	 * No temporary request is added here, so only the requests already on the controller are
	 * placed.
	 */
	DMAFlowAllocation(DMAController controller, DMAService dma)
	{	
		// get user requests and add them to a requestFlow integer array
		List<UserDMARequest> requests = controller.getUserRequests();

		int mappedRequestNumber = requests.size();
		int[][] requestFlowsList = new int[mappedRequestNumber][];
		
		for (int i=0;i<requests.size();i++)
		{
			UserDMARequest request = requests.get(i);
			int[] flowNumberArray = request.getFlowNumbers(controller);
			requestFlowsList[i]=flowNumberArray;
		}
		
		// create constraint solver to find different configuration
		solver = new ConstraintSolver(requestFlowsList);
		
		
		// do not search same remappings if there is no need
		if (dma.isRemapConstrained())
			addControllerRemapConstrainsts(solver.getNetwork(),
					solver.getIntVariables(),solver.getSortableDomains(),controller);
	}

	/**
	 * Same as the constructor above, but it covers every user request of the DMA service, not one
	 * controller.
	 */
	DMAFlowAllocation(DMAService dma)
	{		
		// get user requests and add them to a requestFlow integer array
		List<UserDMARequest> requests = dma.getUserRequests();

		int mappedRequestNumber = requests.size();
		int[][] requestFlowsList = new int[mappedRequestNumber][];
		
		for (int i=0;i<requests.size();i++)
		{
			UserDMARequest request = requests.get(i);
			int[] flowNumberArray = request.getFlowNumbers();
			requestFlowsList[i]=flowNumberArray;
		}		
		
		// create constraint solver to find different configuration
		solver = new ConstraintSolver(requestFlowsList);
		
		
		// do not search same remappings if there is no need
		if (dma.isRemapConstrained())
			addDmaRemapConstrainsts(solver.getNetwork(),
					solver.getIntVariables(),solver.getSortableDomains(),dma);
	}
	
	public int[] getNextSolution()
	{
		return solver.findNext();
	}
	
	/**
	 * 
	 * @param net          The constraint network.
	 * @param intvars      The variables that appear in constraints.
	 * @param sortedvars   SortableDomain objects of the variables.
	 * @param controller   The controller owning the requests and flows.
	 */
	private void addControllerRemapConstrainsts(Network net, IntVariable[] intvars, SortableDomain[] sortedvars,DMAController controller)
    {
		
		// Requests that share a remap get a binary relation, so that no two equivalent remappings
		// are both explored.
		for (int i = 0; i < sortedvars.length; i++) 
		{
			UserDMARequest request1 = controller.getUserRequests().get(sortedvars[i].index);
			// A variable already tied by a relation is not used again as the first of a pair. The
			// j side does not check done.
			if ((!sortedvars[i].done && request1.sameRemapRequestsExist()))
			{
				for (int j = i + 1; j < sortedvars.length; j++) 
				{
					boolean match[][] = null;
					int flows1[] = sortedvars[i].vals;
					UserDMARequest request2 = controller.getUserRequests().get(sortedvars[j].index);					
					int flows2[] = sortedvars[j].vals;
					 
					for (int flowIndex1 = 0; flowIndex1 < flows1.length; flowIndex1++) 
					{
						for (int flowIndex2 = 0; flowIndex2 < flows2.length; flowIndex2++) 
						{ 
		                    // ConstraintSolver holds each flow number plus one, hence the -1. For
		                    // example, flow number 2 is solver value 3: it reads getFlow(2) and
		                    // sets match row 3.
		                    if (DMAService.sameRemap(request1, controller.getFlow(flows1[flowIndex1] - 1), 
		                    		 request2, controller.getFlow(flows2[flowIndex2] - 1)))
		                    {
		                    	// The matrix is created only on the first matching pair. If it
		                    	// stays null, no relation is added for this pair.
		                    	if (match == null)
		                    			match = new boolean[sortedvars[i].size][sortedvars[j].size];
		                        match[flows1[flowIndex1]][flows2[flowIndex2]] = true;
		                    }
		                }
		            }
			     
		            if (match != null)
		            {
			        	// Create a binary relation between the two variables. 
		        	 	new Relation(net, intvars[i], match, intvars[j]); 

						// Both variables are marked so neither starts another pairing loop.
						sortedvars[i].done = true;
						sortedvars[j].done = true;
		            }		            
				}
			
			}
			
		}

    }
	
	
	/**
	 * Same as addControllerRemapConstrainsts, with requests and flows taken from the DMA service.
	 */
	private void addDmaRemapConstrainsts(Network net, IntVariable[] intvars, SortableDomain[] sortedvars,DMAService dma)
    {
		
		for (int i = 0; i < sortedvars.length; i++) 
		{
			UserDMARequest request1 = dma.getUserRequests().get(sortedvars[i].index);
			if ((!sortedvars[i].done && request1.sameRemapRequestsExist()))
			{
				for (int j = i + 1; j < sortedvars.length; j++) 
				{
					boolean match[][] = null;
					int flows1[] = sortedvars[i].vals;
					UserDMARequest request2 = dma.getUserRequests().get(sortedvars[j].index);					
					int flows2[] = sortedvars[j].vals;
					 
					for (int flowIndex1 = 0; flowIndex1 < flows1.length; flowIndex1++) 
					{
						for (int flowIndex2 = 0; flowIndex2 < flows2.length; flowIndex2++) 
						{ 
		                    if (DMAService.sameRemap(request1, dma.getFlow(flows1[flowIndex1] - 1), 
		                    		 request2, dma.getFlow(flows2[flowIndex2] - 1)))
		                    {
		                    	if (match == null)
		                    			match = new boolean[sortedvars[i].size][sortedvars[j].size];
		                        match[flows1[flowIndex1]][flows2[flowIndex2]] = true;
		                    }
		                }
		            }
			     
		            if (match != null)
		            {
			        	// Create a binary relation between the two variables. 
		        	 	new Relation(net, intvars[i], match, intvars[j]); 

						sortedvars[i].done = true;
						sortedvars[j].done = true;
		            }		            
				}
			
			}
			
		}

    }
}
