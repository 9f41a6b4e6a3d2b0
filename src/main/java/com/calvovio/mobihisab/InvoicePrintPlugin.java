/*
 * Exposes a Capacitor plugin method that prints the current web view content through Android's
 * print service on A4 paper. It resolves the JavaScript call once the job is queued, and rejects
 * it with the exception if any step throws.
 */
package com.calvovio.mobihisab;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "InvoicePrint")
public class InvoicePrintPlugin extends Plugin {
    @PluginMethod
    public void print(PluginCall call) {
        // Web view and print manager calls are posted to the UI thread, so the call settles
        // asynchronously inside this runnable.
        getActivity().runOnUiThread(() -> {
            try {
                PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
                PrintDocumentAdapter adapter = getBridge().getWebView().createPrintDocumentAdapter("MobiHisab Invoice");
                printManager.print(
                        "MobiHisab Invoice",
                        adapter,
                        new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build()
                );
                // This resolves as soon as the job is queued, not when printing finishes or the
                // user cancels.
                call.resolve();
            } catch (Exception error) {
                call.reject("Print unavailable", error);
            }
        });
    }
}
