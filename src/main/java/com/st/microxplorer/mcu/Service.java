/*
 * Treats a service as an IP that, after the inherited mode-change handling, fires a
 * changeServiceOrMiddleware property change carrying its instance name.
 */
package com.st.microxplorer.mcu;

public class Service extends IP {

    public Service(String serviceName, String instance, String vers) {
        super(serviceName, instance, vers);
    }

    @Override
    protected void onModeChange() {
        super.onModeChange();
        mcuChangeSupport.firePropertyChange("changeServiceOrMiddleware",
                                            instanceName,
                                            "Never Mind");
    }
}
