/*
 * Shows a full-screen translucent notice that the current table is offline and that other players
 * are found at online tables. Everything is set up in the constructor, which also records the
 * instance in a static field for getInstance and reads the current table from AppData. The close
 * image and the cancel text both only dismiss.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.TableInfo;
import com.talritia.rummy.offline.R;

public final class OfflineTableDialog extends Dialog implements View.OnClickListener {
    private final ImageView closeButton;
    /**
     * Last constructed dialog; null until one is built.
     */
    public static OfflineTableDialog instance;
    private final TextView messageText;
    private final TableInfo offlineTable;
    private final TextView cancelButton;

    public OfflineTableDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(R.layout.offline_table);
        instance = this;
        this.messageText = (TextView) this.findViewById(R.id.offlineTableMessage);
        this.cancelButton = (TextView) this.findViewById(R.id.cancel_txt);
        this.closeButton = (ImageView) this.findViewById(R.id.close_img);
        this.closeButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.offlineTable = AppData.getInstance().getCurrentTable();
        String msg = "";
        msg += "This is an offline table.\r\nYou can play with other players in the online table.";
        this.messageText.setText(msg);
    }

    /**
     * Returns that last instance, which stays set even after the dialog is dismissed.
     */
    public static OfflineTableDialog getInstance() {
        return instance;
    }

    /**
     * Both buttons dismiss; any other view id is ignored.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_txt:
                this.dismiss();
                break;
            case R.id.close_img:
                this.dismiss();
                break;
        }
    }
}
