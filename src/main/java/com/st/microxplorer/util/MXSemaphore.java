/*
 * Combines several IMXSemaphore sources registered under one name into a single on/off value.
 * getValue sums the sources and returns 1 for a positive sum and 0 otherwise; for example, values
 * 0 and 2 give 1, while -1 and 1 give 0. add ignores a source it already holds, compared by
 * identity.
 */
package com.st.microxplorer.util;

import java.util.ArrayList;
import java.util.List;

public class MXSemaphore {

    private String name;

    private List<IMXSemaphore> listOfSemInterface = null;

    public MXSemaphore(String name, IMXSemaphore semaphore) {
        this.name = name;
        listOfSemInterface = new ArrayList<IMXSemaphore>();
        listOfSemInterface.add(semaphore);
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        double result = 0;
        for (IMXSemaphore sem : listOfSemInterface) {
            result += sem.getValue();
        }
        if (result > 0) {
            return 1;
        }
        return 0;
    }

    void add(IMXSemaphore semaphore) {
        for (IMXSemaphore existing : listOfSemInterface) {
            if (existing == semaphore) {
                return;
            }
        }
        listOfSemInterface.add(semaphore);

    }

    public int getListeners() {
        return listOfSemInterface.size();

    }
}
