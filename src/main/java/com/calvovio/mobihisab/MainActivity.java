/*
 * Starts the Capacitor bridge activity with the invoice print plugin registered before
 * super.onCreate builds the bridge.
 */
package com.calvovio.mobihisab;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(InvoicePrintPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
