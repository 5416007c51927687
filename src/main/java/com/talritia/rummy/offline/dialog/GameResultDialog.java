/*
 * Shows the end-of-round results as a full-screen dialog: for each entry in the results list it
 * inflates one row with the player's name, face, points, chip change and chips left, then lays out
 * every meld's card images. Melds that ScoreEngine scores above zero go on one row with a
 * minus-score label; the rest go on a second row labelled pure, impure or set. A
 * ResultCountdownHandler started in onCreate ticks remainingSeconds down and finally closes the
 * dialog. The back key asks for confirmation through AlertDialogManager with GameResultOkListener
 * and GameResultCancelListener.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardGroup;
import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.util.AppLogger;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.cards.CardImageCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GameResultDialog extends Dialog implements View.OnClickListener {
    private LinearLayout resultContainer;
    private CardImageCache cardBitmaps;
    /**
     * Countdown label; ResultCountdownHandler writes the remaining seconds here on each tick.
     */
    TextView countdownText;
    Context context;
    ResultCountdownHandler countdownHandler;
    private ArrayList<Map<String, Object>> results;
    /**
     * Seconds still to show; ResultCountdownHandler counts it down from 10 and closes the dialog
     * once it drops below 0.
     */
    int remainingSeconds;

    /**
     * Each result map is read for pid, point, name, addcoin, chipsleft and cardarray; cardarray
     * holds one list of Integer card codes per meld.
     */
    public GameResultDialog(Context c, ArrayList<Map<String, Object>> results) {
        super(c, R.style.DialogFullscreen);
        this.context = c;
        this.results = results;
        this.remainingSeconds = 10;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameresultdialog);
        this.countdownText = (TextView) findViewById(R.id.countdown);
        this.resultContainer = (LinearLayout) findViewById(R.id.sequence);
        this.cardBitmaps = CardImageCache.getInstance();
        // The first countdown tick is queued before the rows are built, so it is handled on this
        // thread only after onCreate returns.
        this.countdownHandler = new ResultCountdownHandler(this);
        this.countdownHandler.sendEmptyMessage(0);
        for (int i = 0; i < this.results.size(); i++) {
            View cardresult = LayoutInflater.from(this.context).inflate(R.layout.cardresult, null);
            TextView ResultPlayerName = (TextView) cardresult.findViewById(R.id.player_info_name);
            TextView point = (TextView) cardresult.findViewById(R.id.points);
            TextView addcoin = (TextView) cardresult.findViewById(R.id.addcoins);
            TextView chipsleft = (TextView) cardresult.findViewById(R.id.chipsleft);
            ImageView ResultFaceImg = (ImageView) cardresult.findViewById(R.id.player_info_face_img);
            RelativeLayout line2 = (RelativeLayout) cardresult.findViewById(R.id.containerline2);
            RelativeLayout line1 = (RelativeLayout) cardresult.findViewById(R.id.containerline1);
            Map<String, Object> result = this.results.get(i);
            ArrayList<ArrayList> cardarray = (ArrayList) result.get("cardarray");
            // Card width 40 dp, height 60 dp and a 20 dp step between overlapping cards, all
            // converted to pixels; i3 and i4 are the next x offsets on line1 and line2.
            int i0 = GameHelper.dpToPx(this.context, 40.0f);
            int i1 = GameHelper.dpToPx(this.context, 60.0f);
            int i2 = GameHelper.dpToPx(this.context, 20.0f);
            int i3 = 0;
            int i4 = 0;
            // Extra space left after each meld before the next one on the same row.
            int gap = GameHelper.dpToPx(this.context, 40.0f);
            int pid = ((Integer) result.get("pid")).intValue();

            // Turns the player id into the seat index used for AppData's players list.
            pid = GameHelper.getSeatOffset(pid);

            int points = ((Integer) result.get("point")).intValue();
            // This check comes after result was dereferenced above, so a null map would
            // already have thrown.
            if (result != null) {
                ResultPlayerName.setText(result.get("name").toString());
                point.setText("Points:" + result.get("point").toString());
                ResultFaceImg.setImageBitmap(this.cardBitmaps.roundedFaceImages[AppData.getInstance().players.get(pid).getAvatarId()]);
                int addcoins = ((Integer) result.get("addcoin")).intValue();
                // Zero counts as a loss, e.g. 0 shows "Lose chips:0"; negative values keep their
                // own minus sign, giving "Lose chips:-50".
                if (addcoins > 0) {
                    addcoin.setText("Win chips:" + addcoins);
                } else {
                    addcoin.setText("Lose chips:" + addcoins);
                }
                chipsleft.setText("Chips left:" + result.get("chipsleft").toString());
                for (int k = 0; k < cardarray.size(); k++) {
                    ArrayList<Integer> carray = (ArrayList) cardarray.get(k);
                    List<Card> meldCards = new ArrayList();
                    for (int j = 0; j < carray.size(); j++) {
                        Card newcard;
                        // card codes above 100 carry an offset of 100
                        if (((Integer) carray.get(j)).intValue() > 100) {
                            newcard = new Card(((Integer) carray.get(j)).intValue() - 100);
                            newcard.setLaizi(true);
                        } else {
                            newcard = new Card(((Integer) carray.get(j)).intValue());
                            newcard.setLaizi(false);
                        }
                        meldCards.add(newcard);
                    }
                    // The meld's score decides its row: above 0 goes to line1 with a minus-score
                    // label, 0 or less goes to line2 with its meld type.
                    CardGroup cg = ScoreEngine.getInstance().evaluateHand(meldCards);
                    int CardScore = cg.score;
                    String hint_cards = "";
                    for (int m = 0; m < carray.size(); m++) {
                        // Builds a comma-led debug string, e.g. codes 3 and 105 give ",3,105".
                        hint_cards = new StringBuilder(String.valueOf(hint_cards)).append(",").append((Integer) carray.get(m)).toString();
                        ImageView iv = new ImageView(this.context);
                        if (((Integer) carray.get(m)).intValue() > 100) {
                            // The image index drops the 100 offset, so both forms of a card share
                            // one bitmap.
                            iv.setImageBitmap(this.cardBitmaps.cardImages[((Integer) carray.get(m)).intValue() - 100]);
                        } else {
                            iv.setImageBitmap(this.cardBitmaps.cardImages[((Integer) carray.get(m)).intValue()]);
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i0, i1);
                        if (CardScore > 0) {
                            params.setMargins(i3, 0, 0, 0);
                            line1.addView(iv);
                            // Each card moves 20 dp right, e.g. three cards sit at 0, 20 and 40 dp
                            // and i3 ends at 60 dp.
                            i3 += i2;
                        } else {
                            params.setMargins(i4, 0, 0, 0);
                            line2.addView(iv);
                            i4 += i2;
                        }
                        iv.setLayoutParams(params);
                        // One label per meld, placed at its first card, and none at all when the
                        // player's points are 80.
                        if (m == 0 && points != 80) {
                            TextView st = new TextView(this.context);
                            st.setTextColor(-16777216);
                            st.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) GameHelper.dpToPx(this.context, 8.0f));
                            RelativeLayout.LayoutParams Lparams = new RelativeLayout.LayoutParams(-2, -2);

                            if (CardScore > 0) {
                                st.setText("-" + CardScore);
                                // i3 was already advanced, so i3 - i2 is the first card's x; the
                                // label sits 20 px below the card's height.
                                Lparams.setMargins((i3 - i2) + 0, i1 + 20, 0, 0);
                                line1.addView(st, Lparams);
                            } else {
                                String certain = "";
                                // Model 1 is labelled pure or impure by its wild flag, model 2 is
                                // labelled set, and any other model gets an empty label.
                                if (cg.model == 1) {
                                    certain = cg.wild ? "impure" : "pure";

                                } else if (cg.model == 2) {
                                    certain = "set";

                                }
                                st.setText(certain);
                                Lparams.setMargins((i4 - i2) + 0, i1 + 20, 0, 0);
                                line2.addView(st, Lparams);
                            }
                        }
                    }
                    AppLogger.error("gameResult画的手牌", hint_cards);

                    // After a meld, e.g. the three-card one ending at 60 dp, the next meld on that
                    // row starts at 100 dp.
                    if (CardScore > 0) {
                        i3 += gap;
                    } else {
                        i4 += gap;
                    }
                }
                // An unused row is removed from layout so it takes no space.
                if (line2.getChildCount() == 0) {
                    line2.setVisibility(View.GONE);
                }
                if (line1.getChildCount() == 0) {
                    line1.setVisibility(View.GONE);
                }
            }
            this.resultContainer.addView(cardresult);
        }
        AppLogger.error("游戏结果页", "游戏结果页");
    }

    public final void onClick(View v) {

    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back shows a leave-table prompt instead of closing; super is not called for this key, so
        // the dialog's default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundManager.getInstance().playEffect(R.raw.sfx_1d);
            AlertDialogManager.show(this.context.getString(R.string.text_game_result_leave_table), R.drawable.config_title, R.drawable.btn_ok, new GameResultOkListener(this), new GameResultCancelListener(this));
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
