/*
 * Builds, in the constructor, a full-screen profile card for the player at playerIndex in
 * AppData's players list: face, name, formatted chips, games played and won, and mood. Tapping
 * outside closes it, and the close image is handed to PlayerInfoCloseListener.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.R;

public final class PlayerInfoDialog extends Dialog {
    private final AppData gameData;
    long lastClickTime = 0;

    public PlayerInfoDialog(Context context, int playerIndex) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.player_info);
        this.gameData = AppData.getInstance();
        setCanceledOnTouchOutside(true);

        ImageView avatarView = (ImageView) findViewById(R.id.player_info_face_img);
        // Default face: a drawable from GameConfig.faceIds indexed by the player's avatar id.
        int avatarRes = GameConfig.faceIds[this.gameData.players.get(playerIndex).getAvatarId()];
        // a custom avatar bitmap is used when the player has one
        if (this.gameData != null && this.gameData.players != null && this.gameData.players.get(playerIndex) != null && this.gameData.players.get(playerIndex).getAvatarType() == 1 && this.gameData.players.get(playerIndex).getAvatar() != null) {
            avatarView.setImageBitmap(this.gameData.players.get(playerIndex).getAvatar());
        } else {
            // Reached for any avatar type other than 1, or when no avatar bitmap is loaded.
            avatarView.setImageResource(avatarRes);
        }
        ImageView closeButton = (ImageView) findViewById(R.id.player_info_close);
        TextView nameText = (TextView) findViewById(R.id.player_info_name);
        // The name is display-only, so it takes neither taps nor focus.
        nameText.setClickable(false);
        nameText.setFocusable(false);
        TextView chipsText = (TextView) findViewById(R.id.player_info_chips);
        TextView statsText = (TextView) findViewById(R.id.player_info_stats);
        TextView moodText = (TextView) findViewById(R.id.player_info_mood);
        nameText.setText(this.gameData.players.get(playerIndex).getTag());
        chipsText.setText("" + GameHelper.formatChips(this.gameData.players.get(playerIndex).getChips()));
        // e.g. 12 played and 5 won reads "12 Played 5 Winned".
        statsText.setText(String.valueOf(this.gameData.players.get(playerIndex).getPlayed()) + " Played " + this.gameData.players.get(playerIndex).getWon() + " Winned");
        // The mood line keeps the layout's own text when the player's mood is empty.
        if (!this.gameData.players.get(playerIndex).getMood().equals("")) {
            moodText.setText("Mood: " + this.gameData.players.get(playerIndex).getMood());
        }
        closeButton.setOnClickListener(new PlayerInfoCloseListener(this));
    }
}
