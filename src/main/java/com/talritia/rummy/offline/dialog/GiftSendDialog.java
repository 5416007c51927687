/*
 * Asks whether a chosen gift goes to one player or to every seated player, then either hands the
 * gift to the game controller or shows a recharge prompt when the local player's chips fall short.
 * Views and click handlers are wired in the constructor, so the dialog is ready before show.
 * playerIndex 0 marks the send-to-all case, and both send buttons share one branch that counts
 * recipients and checks the cost.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.BaseGameActivity;

public final class GiftSendDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final int giftId;
    private int playerIndex;
    /**
     * Unit cost per recipient; the constructor sets it to 0.
     */
    private final int price;
    private final ImageView closeButton;
    private final Button sendToOneButton;
    private final Button sendToAllButton;
    private final TextView cancelText;

    public GiftSendDialog(Context context, int giftId, int playerIndex) {
        super(context, R.style.GameDialog);
        this.setContentView(R.layout.gift_send);
        this.context = context;
        this.giftId = giftId;
        this.playerIndex = playerIndex;
        this.price = 0;
        this.closeButton = (ImageView) this.findViewById(R.id.close_img);
        this.closeButton.setOnClickListener(this);
        this.sendToOneButton = (Button) this.findViewById(R.id.send_one);
        this.sendToOneButton.setOnClickListener(this);
        this.sendToAllButton = (Button) this.findViewById(R.id.send_all);
        this.sendToAllButton.setOnClickListener(this);
        this.cancelText = (TextView) this.findViewById(R.id.cancel_txt);
        this.cancelText.setOnClickListener(this);

        // With no player at playerIndex there is no single recipient, so only send-to-all stays
        // visible.
        if (AppData.getInstance().players.get(this.playerIndex) == null) {
            this.sendToOneButton.setVisibility(View.INVISIBLE);
        } else {
            this.sendToOneButton.setText("Send to " + AppData.getInstance().players.get(this.playerIndex).getTag());
        }
        this.sendToAllButton.setText("Send to all");
    }

    public final void onClick(View v) {
        // One recipient, unless the send-all branch below replaces it with a count of seated
        // players.
        int counter = 1;
        switch (v.getId()) {
            case R.id.cancel_txt:
                this.dismiss();
                break;
            case R.id.close_img:
                this.dismiss();
                break;
            case R.id.send_all:
                // index 0 stands for sending to every seated player
                this.playerIndex = 0;
            // No break above: send_all falls through into this branch with playerIndex already 0.
            case R.id.send_one:
                if (this.playerIndex == 0) {
                    counter = 0;
                    int i = 0;
                    // Counts each seat index the activity reports as seated, e.g. three seated
                    // players give counter 3.
                    while (i < AppData.getInstance().players.size()) {
                        if (((BaseGameActivity) this.context).isPlayerSeated(i)) {
                            counter++;
                        }
                        i++;
                    }
                }
                // Total cost is price times recipients, e.g. price 50 to 3 players is 150.
                long totalPrice = (long) (this.price * counter);
                // When short on chips the recharge prompt is shown instead of sending; either way
                // the dialog closes.
                if (AppData.getInstance().getMyPlayer().getChips() < totalPrice) {
                    String msg = GameHelper.buildRechargeMessage(GameConfig.bonusA, this.context.getString(R.string.text_recharge_User_chips_is_not_enough_recharge));
                    GameHelper.showRechargeDialog(msg, "GiftDialog_" + GameConfig.bonusA);
                } else {
                    // The controller gets the gift id, the target index (0 for all), the recipient
                    // count and the unit price.
                    BaseGameActivity.getInstance().gameController.sendGift(this.giftId, this.playerIndex, counter, this.price);
                }
                this.dismiss();
                break;
        }
    }
}
