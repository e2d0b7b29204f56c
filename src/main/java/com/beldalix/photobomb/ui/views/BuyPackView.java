/*
 * Builds one shop row for an ItemsPack: its icon and title, a non-clickable grid of its items, and
 * a status area that shows text, a lock image or nothing. The constructor inflates the layout,
 * sizes the grid and applies the pack's current status. Code outside this file calls onExpand and
 * onCollapse, which flip isExpanded and swap the lock image. Clicks on the buy button, and on the
 * status area when it is expanded and locked, go to the registered OnBuyBtnClickListener.
 */
package com.beldalix.photobomb.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PackStatus;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.ui.adapters.CommonAdapter;
import com.bramerel.bomb.ui.views.PhotoItemView;
import com.bramerel.bomb.utils.LayoutHelper;
import com.bramerel.bomb.utils.Logger;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;

import java.util.List;

public class BuyPackView extends LinearLayout implements View.OnClickListener {
	public static interface OnBuyBtnClickListener {
		public void onBuyBtnClicked(ItemsPack pack);
	}

	ItemsPack pack;
	final int elementSize;
	final GridView gridView;
	final ImageView packStatusLock;
	final TextView packStatusText;
	final View buyBtn;
	/**
	 * Starts false and is changed only by onExpand and onCollapse. It picks the lock image and
	 * gates purchase clicks on the status area.
	 */
	private boolean isExpanded;
	private OnBuyBtnClickListener listener;
	/**
	 * The status last given to setPackStatus, read later by setLock and onClick.
	 */
	private PackStatus status;

	public BuyPackView(Context context, ItemsPack pack,
			PackDescriptionRes packRes) {
		super(context);
		this.pack = pack;
		setOrientation(LinearLayout.VERTICAL);
			// The layout must be inflated into this view before any findViewById call below can
			// find its children.
			inflate(context, R.layout.shop_pack_layout, this);
			findViewById(R.id.pack_status).setOnClickListener(this);
			// Each grid cell is screen width divided by 3.5 and truncated: a 1080 px wide screen
			// gives 308 px.
			elementSize = (int) (context.getResources().getDisplayMetrics().widthPixels / 3.5f);
			gridView = (GridView) findViewById(R.id.shop_pack_grid);
			ImageView packIcon = (ImageView) findViewById(R.id.pack_icon);
			TextView packTitle = (TextView) findViewById(R.id.pack_title);
			packStatusLock = (ImageView) findViewById(R.id.pack_status_image);
			packStatusText = (TextView) findViewById(R.id.pack_status_text);
			buyBtn = findViewById(R.id.shop_pack_buy_btn);
			View toggle = findViewById(R.id.expandable_toggle_button);
			packIcon.setImageResource(packRes.iconResource);
			packTitle.setText(packRes.titleResource);
			List<PhotoItem> items = pack.getItems();
			int count = items.size();
			int dividerHeight = getResources().getDimensionPixelSize(
					R.dimen.list_divider_base_height);
			// The grid's height is fixed from item count, three cells per row, elementSize and
			// divider height, instead of being measured from its content.
			int gridHeight = LayoutHelper.calculateGridHeight(count, 3,
					elementSize, dividerHeight);
			gridView.setAdapter(new Adapter(items));
			// The layout params come from the inflated layout, so they exist here and the height
			// can be set directly.
			gridView.getLayoutParams().height = gridHeight;
			buyBtn.setOnClickListener(this);
			setPackStatus(pack.getStatus());
			// Clicks on the dummy button are forwarded to the expandable toggle through
			// performClick.
			findViewById(R.id.dummy_btn).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							toggle.performClick();

						}
					});
	}

	/**
	 * Reads the status from the pack again, so a changed pack status shows up in the row.
	 */
	public void resetView() {
		setPackStatus(pack.getStatus());
	}

	public void setPackStatus(PackStatus status) {
		this.status = status;
		Logger.d("Billing", "pack status = " + status + ", " + pack);
		// Status must not be null, because a switch on a null enum throws NullPointerException.
		switch (status) {
		case DEFAULT:
			packStatusText.setVisibility(VISIBLE);
			packStatusLock.setVisibility(GONE);
			break;
		case AVAILABLE:
			// INVISIBLE keeps the lock's layout space, while GONE removes the text and the buy
			// button from layout.
			packStatusLock.setVisibility(INVISIBLE);
			packStatusText.setVisibility(GONE);
			buyBtn.setVisibility(GONE);
			break;
		case LOCKED:
			packStatusLock.setVisibility(VISIBLE);
			packStatusText.setVisibility(GONE);
			buyBtn.setVisibility(VISIBLE);
			setLock(status);
			break;
		}
	}

	/**
	 * Acts only for LOCKED. Expanded shows the buy-one image and collapsed shows the lock. Other
	 * statuses leave the image as it is.
	 */
	private void setLock(PackStatus status) {
		if (status == PackStatus.LOCKED)
			if (isExpanded)
				packStatusLock.setImageResource(R.drawable.shop_buy_one_btn);
			else
				packStatusLock.setImageResource(R.drawable.shop_lock);
	}

	public void onExpand() {
		isExpanded = true;
		setLock(status);
	}

	public void onCollapse() {
		isExpanded = false;
		setLock(status);
	}

	/**
	 * Items report as disabled, so grid cells can't be selected or clicked.
	 */
	private class Adapter extends CommonAdapter {
		final List<PhotoItem> items;

		Adapter(List<PhotoItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * A recycled convertView is only reloaded with the new item, since setSize was already
		 * applied when it was created.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoItem item = items.get(position);
			PhotoItemView view;
			if (convertView != null) {
				view = (PhotoItemView) convertView;
				view.loadPhotoItem(item);
				return view;
			} else {
				view = new PhotoItemView(parent.getContext());
				view.loadPhotoItem(item);
				view.setSize(elementSize);
				return view;
			}
		}
	}

	public void setListener(OnBuyBtnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pack_status:
			// The status area works as a buy button only while expanded and locked, which is
			// exactly when setLock shows the buy-one image.
			if (listener != null && isExpanded && status == PackStatus.LOCKED)
				listener.onBuyBtnClicked(pack);
			break;
		case R.id.shop_pack_buy_btn:
			if (listener != null)
				listener.onBuyBtnClicked(pack);
			break;

		default:
			break;
		}
	}
}
