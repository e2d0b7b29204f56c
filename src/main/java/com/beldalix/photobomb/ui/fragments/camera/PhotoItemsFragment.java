/*
 * Shows the image editor's item picker: a row of pack icons, a pop-up holder with an arrow and a
 * grid of the chosen pack's photo items, and a lock overlay for locked packs. onCreateView sizes
 * everything from the shorter screen side, onStart rebuilds the icon row from each pack's current
 * status and opens pack 0, and icon taps move the arrow under the tapped icon and toggle the
 * pop-up through showPopUp. Tapping an item hands it to the image activity; the overlay's button
 * opens the shop for that pack. The picker is made visible only for ShowItems.
 */
package com.beldalix.photobomb.ui.fragments.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.bomb.api.Intents;
import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PackStatus;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.ui.adapters.AbstractPhotoPackAdapter;
import com.bramerel.bomb.ui.fragments.image.ImageEditContentFragment;
import com.bramerel.bomb.ui.views.PhotoItemView;
import com.bramerel.bomb.utils.Logger;
import com.bramerel.bomb.utils.legacy.DeviceUtils;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.app.ShopActivity;
import com.beldalix.photobomb.ui.views.LockView;

import java.util.ArrayList;
import java.util.List;

public class PhotoItemsFragment extends ImageEditContentFragment implements View.OnClickListener, LockView.LockViewListener {

    public static final String TAG = "PhotoItemsFragment";

    private View rootView;
    private GridView table;
    private LinearLayout contentHolder;
    private ImageView arrow;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Read once when the fragment is created; only its size is used, to split the icon row's
     * width.
     */
    private final List<ItemsPack> packs = Resources.getAllPacks().get();

    private LockView lockView;

    /**
     * Changes rootView only when its visibility differs from the request, and does nothing before
     * onCreateView has built it.
     */
    private void changeVisibility(boolean show) {
        if (rootView != null) {
            if (show && rootView.getVisibility()!= View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            } else if (!show && rootView.getVisibility() == View.VISIBLE) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    private LinearLayout holder;
    int screenWidth;
    int screenHeight;

    private final int NUM_ITEMS = 3;

    /**
     * Grid adapter for one pack; tiles are sized from the fragment's screen fields, which
     * onCreateView must have set first.
     */
    public class Adapter extends AbstractPhotoPackAdapter {

        final int width;
        final int height;

        Adapter(ItemsPack pack) {
            super(pack);
            // Tile width is the shorter side over 3.5 and height 1.25 times that: a 720-pixel side
            // gives width 205 and height 256.
            this.width = (int)(Math.min(screenWidth, screenHeight) / 3.5f);
            this.height = (int)(width * 1.25f);
        }

        @Override
        protected View createView(PhotoItem item, View convertView, ViewGroup parent) {
            // New tiles are sized once; recycled tiles keep their size and only load the new item.
            if (convertView == null) {
                PhotoItemView image = new PhotoItemView(parent.getContext());
                image.setSize(width, height);
                image.loadPhotoItem(item);
                convertView = image;
            } else {
                ((PhotoItemView) convertView).loadPhotoItem(item);
            }
            return convertView;
        }

        @Override
        protected void onItemClick(PhotoItem item) {
            getImageActivity().addPhotoItem(item);
        }
    }

    /**
     * Static tables indexed by position in names: resIds and resIdsLocked hold the icon for the
     * pack at the same position, so all three must keep the same order and length. The free pack
     * uses one icon in both tables.
     */
    public static class PackIcons {

        static int[]resIds = new int[] {
                R.drawable.pack_freebies_icon,
                R.drawable.pack_spreadthelove_icon,
                R.drawable.pack_myfairydiary_icon,
                R.drawable.pack_magicalsirenix_icon,
                R.drawable.pack_magicalharmonix_icon,
                R.drawable.pack_mywinxstyle_icon};


        static int[]resIdsLocked = new int[] {
                R.drawable.pack_freebies_icon,
                R.drawable.pack_spreadthelove_icon_locked,
                R.drawable.pack_myfairydiary_icon_locked,
                R.drawable.pack_magicalsirenix_icon_locked,
                R.drawable.pack_magicalharmonix_icon_locked,
                R.drawable.pack_mywinxstyle_icon_locked};

        static List<String> names;

        static {
            names = new ArrayList<String>(8);
            names.add("free");
            names.add("SpreadTheLove");
            names.add("MyFairyDiary");
            names.add("MagicalSirenix");
            names.add("MagicalHarmonix");
            names.add("MyWinxStyle");
        }

        /**
         * Uses the locked table when the pack's status is LOCKED. A pack name absent from names
         * gives index -1, and the array access throws ArrayIndexOutOfBoundsException.
         */
        public static int getIconForPack(final ItemsPack pack) {
            return (pack.getStatus() == PackStatus.LOCKED ? resIdsLocked : resIds)[names.indexOf(pack.getPackName())];
        }

        public static int getUnlockedIconForPack(final ItemsPack pack) {
            return (resIds)[names.indexOf(pack.getPackName())];
        }

        /**
         * The index is a position in names, which is also the order of the icon row and of the
         * ClickListener positions.
         */
        public static ItemsPack getPackForIndex(int index) {
            return Resources.getAllPacks().getPack(names.get(index));
        }
    }

    int drawWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int size = Math.min(screenWidth, screenHeight);
        // Column width is the shorter side minus 10, split NUM_ITEMS ways: 720 gives (720 - 10) /
        // 3 = 236.
        final int itemWidth = (size - 10) / NUM_ITEMS;

        rootView = inflater.inflate(R.layout.custom_gallery, null);
        lockView = (LockView) rootView.findViewById(R.id.view_locked);
        lockView.setLockViewListener(this);
        contentHolder = (LinearLayout)rootView.findViewById(R.id.content_holder);

        table = (GridView) rootView.findViewById(R.id.table);
        table.setBackgroundResource(R.drawable.picker_background_3);

        holder = (LinearLayout) rootView.findViewById(R.id.holder);

        // The grid height equals the shorter screen side.
        table.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(screenWidth, screenHeight)));

        table.setColumnWidth(itemWidth);

        arrow = new ImageView(getActivity());
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.picker_arrow);
        arrow.setImageDrawable(arrowDrawable);

        holder.addView(arrow);
        // holder.addView gave the arrow LinearLayout params; showPopUp keeps reusing this object
        // to move the arrow's left margin.
        layoutParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        // The division happens before the subtraction: a 1080-pixel side with 6 packs gives 1080 /
        // 6 - 1 = 179.
        drawWidth = Math.min(screenWidth, screenHeight) / packs.size() - 1;

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        initLocks(getActivity());
        initTable(0);
        // Selects pack 0 with the arrow centred under the first icon. With drawWidth 119, that is
        // x = 59. The open pack is forgotten first, so a return with pack 0 open keeps it open.
        curentPack = -1;
        showPopUp(drawWidth / 2, 0);

        // Hidden while the editor is Idle; process makes it visible again on ShowItems.
        if (getCurrentState() == ImageEditState.Idle) {
            rootView.setVisibility(View.GONE);
        }
    }


    /**
     * AddText, Idle, Selected and NextStep hide the picker (AddText falls through into Idle with
     * the same effect), ShowItems shows it, and other states leave it unchanged. Always returns
     * false.
     */
    @Override
    public boolean process(ImageEditState item) {
        switch(item) {
            case AddText:
                changeVisibility(false);
            case Idle:
                changeVisibility(false);
                break;
            case Selected:
                changeVisibility(false);
                break;
            case NextStep:
                changeVisibility(false);
                break;
            case ShowItems:
                changeVisibility(true);
                break;
        }
        return false;
    }

    /**
     * Scales the icon to drawWidth keeping its aspect ratio: a 200 x 160 drawable at width 119
     * gives height 119 / 200 * 160 = 95.2, truncated to 95. The cast needs a bitmap drawable.
     */
    public void initImageView(int drawWidth, ImageView imageView, Drawable draw) {
        int drawHeight = (int) ((float) drawWidth / draw.getIntrinsicWidth() * draw.getIntrinsicHeight());
        Bitmap bitmap=Bitmap.createScaledBitmap(((BitmapDrawable) draw).getBitmap(), drawWidth, drawHeight, false);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(drawWidth, drawHeight));
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    public void initLocks(Context context) {
        if (contentHolder != null) {
            // Old icons are removed first, since this runs on every onStart and would otherwise
            // add a second row.
            if (contentHolder.getChildCount() > 0) {
                contentHolder.removeAllViews();
            }
            int i = 0;
            for (String packName : PackIcons.names) {

                ItemsPack pack = Resources.getAllPacks().getPack(packName);
                ImageView imageView = new ImageView(context);
                // Status is read now, so the row shows whatever lock state each pack has when
                // onStart runs.
                Drawable draw = getResources().getDrawable(PackIcons.getIconForPack(pack));
                initImageView(drawWidth, imageView, draw);
                imageView.setOnClickListener(new ClickListener(i++));
                contentHolder.addView(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Screen x of the icon's centre: an icon at x 238 with width 119 gives 238 + 59 = 297.
            int [] location = getLocationOnScreen(view);
            int imageViewWidth = view.getWidth();
            showPopUp(location[0] + imageViewWidth / 2, position);
        }


    }

    public int[] getLocationOnScreen(View v) {
        int[] location  = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

    /**
     * Shared pop-up state: isHolderVisible tracks the holder and curentPack the open pack, with -1
     * meaning none.
     */
    private boolean isHolderVisible = false;
    private int curentPack = -1;

    /**
     * Places the arrow so its centre sits at arrowPosition, then toggles: the open pack closes the
     * holder, while any other pack loads its grid, shows the holder with the appear animation, and
     * shows the lock overlay if the pack is LOCKED. An arrow 40 pixels wide at position 297 gets
     * left margin 277.
     */
    private void showPopUp(int arrowPosition, int pack) {
        Logger.d(TAG, "showPopUp = " + pack + ", " + isHolderVisible);
        int arrowWidth = arrow.getDrawable().getIntrinsicWidth();
        int left = arrowPosition - arrowWidth / 2;
        layoutParams.setMargins(left, DeviceUtils.convertDIPToPixels(getResources(), -3), 0, 0);
        arrow.setLayoutParams(layoutParams);
        final ItemsPack currentPack  = PackIcons.getPackForIndex(pack);

        if (pack == curentPack) {
            hideHolder();
        } else {
            initTable(pack);
            holder.setVisibility(View.VISIBLE);
            holder.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.new_appear));
            curentPack = pack;
            isHolderVisible = true;
            if (currentPack.getStatus() == PackStatus.LOCKED) {
                showLocked(currentPack);
            } else {
                hideLocked(true);
            }
        }
    }

    private void hideHolder() {
        if (isHolderVisible) {
            // INVISIBLE rather than GONE keeps the holder's space in the layout. Resetting
            // curentPack means the next tap on any icon reopens it.
            holder.setVisibility(View.INVISIBLE);
            holder.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.new_disappear));
            isHolderVisible = false;
            curentPack = -1;
            hideLocked(true);
        }
    }

    /**
     * true hides the lock overlay and false shows it.
     */
    private void hideLocked(boolean hide) {
        lockView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void showLocked(ItemsPack pack) {
        lockView.setPack(pack);
        hideLocked(false);
    }

    private void goToShop(ItemsPack pack) {
        Intent intent = Intents.getIntentTo(Intents.Action.Shop, getActivity());
        intent.putExtra(ShopActivity.PACK_TAG, pack.getPackName());
        getActivity().startActivity(intent);
    }

    @Override
    public void onLockButtonClicked(ItemsPack pack) {
        goToShop(pack);
    }

    /**
     * Replaces the grid adapter with a new one for the pack at that position in names, and resets
     * the grid height to the shorter screen side as in onCreateView.
     */
    private void initTable(int index) {
        table.setAdapter(new Adapter(PackIcons.getPackForIndex(index)));
        table.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(screenWidth, screenHeight)));
    }
}
