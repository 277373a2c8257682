package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK's entry point (package com.bun.miitmdid). The OAID is an id
 * generated once and kept in the app's preferences file "mdid_oaid"; it is handed over
 * asynchronously, as the result code 1008614 announces.
 */
public class MdidSdkHelper {

    /** Result code: the ids come later through the listener, on a worker thread. */
    private static final int RESULT_ASYNC = 1008614;

    /** Returns 1008614, then calls listener.OnSupport(true, supplier) on a new thread. */
    public static int InitSdk(final Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String oaid = oaid(context);
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        }).start();
        return RESULT_ASYNC;
    }

    /** The kept OAID, generated and stored on first use. */
    private static synchronized String oaid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mdid_oaid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).commit();
        }
        return oaid;
    }
}
