// Stand-in of the device OAID service's listener interface (the MSA SDK is not available here).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
