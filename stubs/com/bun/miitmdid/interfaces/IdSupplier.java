// Stand-in of the device OAID service's identifier supplier (the MSA SDK is not available here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * The MSA SDK's IdSupplier also has getVAID, getAAID and isSupported.
     */
    String getOAID();
}
