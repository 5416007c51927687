/*
 * Builds a full-screen translucent dialog whose single text view lists the current table's name
 * and then one line per non-null entry of AppData's player list, giving that player's tag and
 * formatted chips. The close image and the cancel text share one click handler that dismisses it.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.PlayerInfo;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.R;

/**
 * The table's information: its name and each seated player's chips, in the notice layout, closed
 * by its close or cancel button.
 */
public final class InformationDialog extends Dialog implements View.OnClickListener {

    public InformationDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(R.layout.offline_table);
        AppData appData = AppData.getInstance();
        // The text is built once, here, so chips that change while the dialog stays open are not
        // shown until a new dialog is made.
        StringBuilder msg = new StringBuilder("Table: ").append(appData.getCurrentTable().getName());
        for (int i = 0; i < appData.players.size(); i++) {
            PlayerInfo player = appData.players.get(i);
            // An empty seat is a null entry in the players list and gets no line.
            if (player != null) {
                msg.append("\n").append(player.getTag()).append(": ").append(GameHelper.formatChips(player.getChips()));
            }
        }
        ((TextView) this.findViewById(R.id.offlineTableMessage)).setText(msg);
        ((ImageView) this.findViewById(R.id.close_img)).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.cancel_txt)).setOnClickListener(this);
    }

    public final void onClick(View v) {
        this.dismiss();
    }
}
