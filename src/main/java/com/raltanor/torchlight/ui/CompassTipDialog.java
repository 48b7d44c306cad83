/*
 * A dialog showing the dialog_compass_tip layout, which closes itself when its compass_dialog_btn
 * is tapped.
 */
package com.raltanor.torchlight.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import torchlight.led.flashlight.R;

public class CompassTipDialog extends BaseDialog {
    public CompassTipDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_compass_tip);

        // The anonymous listener refers to the enclosing dialog, so a tap dismisses it.
        findViewById(R.id.compass_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompassTipDialog.this.dismiss();
            }
        });
    }
}
