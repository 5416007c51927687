/*
 * Shows a gift shop with five category tabs above a grid of gifts. onCreate binds an adapter to
 * the giftItems list and loads category 1; each tab click clears the other tabs, marks itself
 * selected and refills the same list through loadGifts, so the adapter only needs a change notice.
 * Picking a grid item is handled by GiftShopItemClickListener, which shares lastClickTime with
 * onClick so taps anywhere in the dialog are limited to one per second.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.deal.RummyConstants;

import java.util.ArrayList;
import java.util.HashMap;

public final class GiftShopDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    public Context context;
    private GridView giftGrid;
    /**
     * Scratch reference used in loadGifts; each row gets a new map, so entries already in
     * giftItems are not altered.
     */
    private HashMap<String, Object> giftItem;
    /**
     * Backing list of the adapter; it is changed in place, not replaced, so the grid sees updates
     * after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> giftItems;
    private ImageView tabFive;
    private ImageView tabFour;
    private ImageView tabOne;
    private ImageView tabThree;
    private ImageView tabTwo;
    SimpleAdapter adapter;
    /**
     * Set to the most recently constructed shop dialog.
     */
    public static GiftShopDialog instance;

    /**
     * Target seat passed on to GiftSendDialog when a gift is picked.
     */
    final int playerIndex;

    public GiftShopDialog(Context context, int playerIndex) {
        super(context, R.style.GameDialog);
        this.context = context;
        this.playerIndex = playerIndex;
        instance = this;
    }

    /**
     * Time of the last accepted tap in milliseconds; the starting 0 lets the first tap through.
     */
    long lastClickTime = 0;

    private void clearTabSelection() {
        this.tabThree.setSelected(false);
        this.tabFour.setSelected(false);
        this.tabTwo.setSelected(false);
        this.tabFive.setSelected(false);
        this.tabOne.setSelected(false);
    }

    /**
     * Type 1 to 5 selects animal, decoration, flower, food or jewelry gifts from RummyConstants.
     */
    private void loadGifts(int type) {
        int i;
        this.giftItems.clear();
        String[][] arr = null;
        switch (type) {
            case 1:
                arr = RummyConstants.animalGifts;
                break;
            case 2:
                arr = RummyConstants.decorationGifts;
                break;
            case 3:
                arr = RummyConstants.flowerGifts;
                break;
            case 4:
                arr = RummyConstants.foodGifts;
                break;
            case 5:
                arr = RummyConstants.jewelryGifts;
                break;
        }
        for (i = 0; i < arr.length; i++) {
            this.giftItem = new HashMap();
            // Each gift row is read as id at index 0, name at index 1 and price at index 2.
            this.giftItem.put("name", arr[i][1]);
            this.giftItem.put("price", arr[i][2]);
            String giftId = arr[i][0];

            // Drawable looked up by the name gift_ plus the id; getIdentifier returns 0 when no
            // such drawable exists.
            int result = this.context.getResources().getIdentifier("gift_" + giftId, "drawable", this.context.getPackageName());

            this.giftItem.put("image", result);
            // The id stays a string so SimpleAdapter puts it into the gift_id TextView, where the
            // item listener reads it back.
            this.giftItem.put("giftid", giftId);

            this.giftItems.add(this.giftItem);
        }
        this.adapter.notifyDataSetChanged();
    }

    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Taps under 1000 ms after the last accepted one are ignored, e.g. taps at 0, 400 and 1100
        // ms keep only 0 and 1100.
        if (currentTime - this.lastClickTime >= 1000) {
            this.lastClickTime = currentTime;
            SoundManager.getInstance().playEffect(R.raw.shortpress);
            switch (v.getId()) {
                case R.id.tab_one:
                    clearTabSelection();
                    this.tabOne.setSelected(true);
                    loadGifts(1);
                    break;
                case R.id.tab_two:
                    clearTabSelection();
                    this.tabTwo.setSelected(true);
                    loadGifts(2);
                    break;
                case R.id.tab_three:
                    clearTabSelection();
                    this.tabThree.setSelected(true);
                    loadGifts(3);
                    break;
                case R.id.tab_four:
                    clearTabSelection();
                    this.tabFour.setSelected(true);
                    loadGifts(4);
                    break;
                case R.id.tab_five:
                    clearTabSelection();
                    this.tabFive.setSelected(true);
                    loadGifts(5);
                    break;
                case R.id.gift_close:
                    // cancel rather than dismiss, so any cancel listener set on the dialog also
                    // runs.
                    cancel();
                    break;
            }
        }
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_shop);
        this.tabThree = (ImageView) findViewById(R.id.tab_three);
        this.tabFour = (ImageView) findViewById(R.id.tab_four);
        this.tabTwo = (ImageView) findViewById(R.id.tab_two);
        this.tabFive = (ImageView) findViewById(R.id.tab_five);
        this.tabOne = (ImageView) findViewById(R.id.tab_one);
        // Tab one starts selected to match the loadGifts(1) call at the end of onCreate.
        this.tabOne.setSelected(true);
        this.tabThree.setOnClickListener(this);
        this.tabFour.setOnClickListener(this);
        this.tabTwo.setOnClickListener(this);
        this.tabFive.setOnClickListener(this);
        this.tabOne.setOnClickListener(this);
        this.giftGrid = (GridView) findViewById(R.id.gift_grid);
        this.closeButton = (ImageView) findViewById(R.id.gift_close);
        this.closeButton.setOnClickListener(this);
        this.giftItems = new ArrayList();
        // Keys and view ids pair up by position: name to gift_name, image to gift_image, price to
        // gift_price, giftid to gift_id.
        String[] str0 = new String[]{"name", "image", "price", "giftid"};
        int[] tt = new int[]{R.id.gift_name, R.id.gift_image, R.id.gift_price, R.id.gift_id};
        this.adapter = new SimpleAdapter(this.context, this.giftItems, R.layout.giftshopitem, str0, tt);
        this.giftGrid.setAdapter(this.adapter);
        this.giftGrid.setOnItemClickListener(new GiftShopItemClickListener(this));
        loadGifts(1);
    }
}
