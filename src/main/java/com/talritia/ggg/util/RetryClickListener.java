/*
 * Click handler that closes the dialog opened through AlertDialogManager; showRechargeDialog uses
 * it.
 */
package com.talritia.ggg.util;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;

final class RetryClickListener implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        AlertDialogManager.dismiss();
    }

    RetryClickListener()
    {
    }
}
