/*
 * Handles a tap on a gift in GiftShopDialog's grid: it opens a GiftSendDialog for that gift and
 * the shop's target seat, then closes the shop.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;

final class GiftShopItemClickListener implements AdapterView.OnItemClickListener {
    final GiftShopDialog dialog;

    GiftShopItemClickListener(GiftShopDialog giftshopdialog) {
        super();
        this.dialog = giftshopdialog;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        long currentTime = System.currentTimeMillis();
        // Uses the shop's lastClickTime, so a grid tap within a second of a tab tap is ignored
        // too.
        if (currentTime - this.dialog.lastClickTime >= 1000) {
            this.dialog.lastClickTime = currentTime;

            SoundManager.getInstance().playEffect(R.raw.shortpress);
            // The gift id is read back from the row's gift_id text as filled by the adapter;
            // parseInt throws NumberFormatException on non-numeric text.
            int id = Integer.parseInt((String) ((TextView) view.findViewById(R.id.gift_id)).getText());
            GiftSendDialog gd = new GiftSendDialog(this.dialog.context, id, this.dialog.playerIndex);
            gd.show();
            this.dialog.dismiss();
        }
    }
}
