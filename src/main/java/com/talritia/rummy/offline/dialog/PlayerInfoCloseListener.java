package com.talritia.rummy.offline.dialog;

import android.view.View;

/**
 * Close button handler; it dismisses the player info dialog.
 */
final class PlayerInfoCloseListener implements View.OnClickListener {
    final PlayerInfoDialog dialog;

    PlayerInfoCloseListener(PlayerInfoDialog playerInfoDialog) {
        super();
        this.dialog = playerInfoDialog;
    }

    /**
     * dismiss() on a dialog that is already closed does nothing, so repeated taps do no harm.
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
