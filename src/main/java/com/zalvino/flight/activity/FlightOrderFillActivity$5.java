package com.zalvino.flight.activity;

import android.content.DialogInterface;

class FlightOrderFillActivity$5 implements DialogInterface.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$5(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancel only closes the dialog and stays on the page.
        dialogInterface.dismiss();
    }
}
