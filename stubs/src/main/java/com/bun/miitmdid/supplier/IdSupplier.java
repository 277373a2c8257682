package com.bun.miitmdid.supplier;

/** Stand-in for the device-id SDK's id supplier (package com.bun.miitmdid). */
public interface IdSupplier {

    /** The device's advertising id (OAID). */
    String getOAID();
}
