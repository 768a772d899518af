/*
 * Lets a view type hand out its barcode scan ImageButton.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.widget.ImageButton;

interface BarcodeScannable {
    ImageButton getScanBarcodeButton();
}
