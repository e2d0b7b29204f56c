/*
 * Shop screen that lists item packs in an expandable list, one BuyPackView per pack. The row count
 * comes from Resources.getAllPacks(), while each row's description and pack name come from
 * PackDescriptionRes.PACKS by position, so the two must line up. Expand and collapse events go to
 * the row views, and pack and buy-all buttons go to buyProduct. Billing results toggle the buy-all
 * button and reset the rows after a purchase.
 */
package com.beldalix.photobomb.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.api.billing.model.BillingReport;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.app.activities.AbstractShopActivity;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.ui.adapters.CommonAdapter;
import com.bramerel.bomb.ui.views.StaticListView;
import com.tjerkw.slideexpandable.library.AbstractSlideExpandableListAdapter;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;
import com.beldalix.photobomb.ui.views.BuyPackView;

import java.util.Arrays;
import java.util.List;

public class ShopActivity extends AbstractShopActivity implements View.OnClickListener, AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener, BuyPackView.OnBuyBtnClickListener {

    /**
     * Intent extra naming the pack to scroll to when the shop opens.
     */
    public static final String PACK_TAG = "pack_tag";

    StaticListView listView;
    ImageButton buyAllBtn;
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_layout);

        listView = (StaticListView) findViewById(R.id.shop_list);
        buyAllBtn = (ImageButton) findViewById(R.id.shop_buy_all_btn);
        buyAllBtn.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // An empty spacer header, one eighth of the screen height, sits above the rows.
        View header = new View(this);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 8));
        listView.addHeader(header);

        adapter = new Adapter(Resources.getAllPacks().get().size());
        // The wrapper toggles each row's expandable area from its expandable_toggle_button and
        // reports the change through onExpand and onCollapse.
        SlideExpandableListAdapter expandableAdapter = new SlideExpandableListAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable);
        expandableAdapter.setItemExpandCollapseListener(this);
        listView.setAdapter(expandableAdapter);

        // The list is fixed at 90% of the screen height; for example, 1920 px gives 1728.
        listView.getLayoutParams().height = (int) (0.9f * getResources().getDisplayMetrics().heightPixels);

        // Opened for one pack (the edit screen's lock overlay), the shop scrolls to that pack's row
        // once the rows are laid out; the header is child 0, so the row is one further down.
        final PackDescriptionRes opened = PackDescriptionRes.getResForName(getIntent().getStringExtra(PACK_TAG));
        if (opened != null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // If opened is missing from PACKS, indexOf gives -1 and the scroll goes to
                    // position 0, the header.
                    listView.scrollToPosition(Arrays.asList(PackDescriptionRes.PACKS).indexOf(opened) + 1);
                }
            });
        }
    }

    @Override
    public void onSuccess(BillingReport report) {
        super.onSuccess(report);
        if (report.hasBout()) {
            buyAllBtn.setVisibility(View.GONE);
        } else {
            buyAllBtn.setVisibility(View.VISIBLE);
        }

        // Only a BUY report resets the rows; other states leave them as they are.
        if (report.getState() == BillingReport.State.BUY) {
            reset();
        }
    }

    private void reset() {
        // The instanceof check skips the spacer header and any child that is not a pack row.
        List<View> views = listView.getChildren();
        for (View v : views) {
            if (v instanceof BuyPackView) {
                ((BuyPackView) v).resetView();
            }
        }
    }

    /**
     * position indexes PACKS directly, so it must be below PACKS.length or this throws
     * ArrayIndexOutOfBoundsException.
     */
    public PackDescriptionRes getPackDescription(int position) {
        return PackDescriptionRes.PACKS[position];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.shop_buy_all_btn:
                buyAll();
                break;

        }
    }

    /**
     * Every product whose SKU matches is bought, so duplicates would start more than one purchase;
     * if none matches, nothing happens.
     */
    private void buyAll() {
        List<Product> products = getBillingConfiguration().getProducts();
        for (Product product : products) {
            // FIXME constants
            if (product.getSku().equals("winx_all_pack")) {
                buyProduct(product);
            }
        }
    }

    @Override
    public void onExpand(View itemView, int position) {
        // The cast assumes getChildOn returns this position's BuyPackView; any other child type
        // throws ClassCastException.
        BuyPackView p = (BuyPackView) listView.getChildOn(position);
        p.onExpand();
    }

    @Override
    public void onCollapse(View itemView, int position) {
        BuyPackView p = (BuyPackView) listView.getChildOn(position);
        p.onCollapse();
    }

    @Override
    public void onBuyBtnClicked(ItemsPack pack) {
        buyProduct(pack);
    }

    /**
     * Builds a fresh BuyPackView on every getView call and ignores convertView, so rows are never
     * recycled.
     */
    private class Adapter extends CommonAdapter {

        final int count;
        final int margin;

        Adapter(int count) {
            this.count = count;
            // The vertical row margin is 1/80 of the screen height; for example, 24 px on a 1920
            // px screen.
            margin = getResources().getDisplayMetrics().heightPixels / 80;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PackDescriptionRes packDescriptionRes = getPackDescription(position);
            ItemsPack pack = getPack(packDescriptionRes.packName);
            BuyPackView view = new BuyPackView(ShopActivity.this, pack, packDescriptionRes);
            view.setListener(ShopActivity.this);
            Log.d("ShopActivity", "getView = "+position+" "+ convertView);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlp.setMargins(0, margin, 0, margin);
            view.setLayoutParams(mlp);
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Each position gets its own view type, since position % count equals position for any
            // valid position. The list therefore never offers one row's view to another position.
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position % count;
        }
    }


}
