package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/** Stand-in for the device-id SDK's result callback (package com.bun.miitmdid). */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
