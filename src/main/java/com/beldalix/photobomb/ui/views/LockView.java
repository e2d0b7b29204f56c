/*
 * Overlay that shows a locked pack's title and big icon over a translucent gray background. It
 * consumes every touch so views beneath don't receive them. Each constructor inflates
 * locked_dialog and looks up its three children before initView. setPack then fills them from
 * PackDescriptionRes and wires the lock button to whatever LockViewListener is set when the button
 * is clicked.
 */
package com.beldalix.photobomb.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.utils.legacy.ShapeUtils;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;

public class LockView extends FrameLayout {

	private LockViewListener lockViewListener;
	protected ItemsPack pack;
	private TextView lockTitle;
	private ImageView lockIcon;
	private ImageView lockBtn;

	/**
	 * All three constructors repeat the same inflate and lookups, so code-created and XML-inflated
	 * instances end up identical.
	 */
	public LockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.locked_dialog, this);
		lockTitle = (TextView) findViewById(R.id.lock_title);
		lockIcon = (ImageView) findViewById(R.id.lock_icon);
		lockBtn = (ImageView) findViewById(R.id.lock_btn);
		initView();

	}

	public LockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.locked_dialog, this);
		lockTitle = (TextView) findViewById(R.id.lock_title);
		lockIcon = (ImageView) findViewById(R.id.lock_icon);
		lockBtn = (ImageView) findViewById(R.id.lock_btn);
		initView();
	}

	public LockView(Context context) {
		super(context);
		inflate(getContext(), R.layout.locked_dialog, this);
		lockTitle = (TextView) findViewById(R.id.lock_title);
		lockIcon = (ImageView) findViewById(R.id.lock_icon);
		lockBtn = (ImageView) findViewById(R.id.lock_btn);
		initView();
	}

	private void initView() {
		setBackgroundDrawable(ShapeUtils.createShapeDrawable(R.color.gray_tr, R.color.gray_tr));
		// Returning true consumes every touch event on the overlay.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
	}

	public static interface LockViewListener {
		public void onLockButtonClicked(ItemsPack pack);
	}

	/**
	 * The pack's name must appear in PackDescriptionRes.PACKS. Otherwise res is null and reading
	 * titleResource throws NullPointerException. Calling setPack again replaces the click handler
	 * with one that captures the new pack.
	 */
	public void setPack(final ItemsPack pack) {
		PackDescriptionRes res = PackDescriptionRes.getResForName(pack
				.getPackName());
		lockTitle.setText(res.titleResource);
		lockIcon.setImageResource(res.iconBigResource);
		lockBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it may be set before or after setPack.
				// While it is null, clicks are ignored.
				if (getLockViewListener() != null) {
					getLockViewListener().onLockButtonClicked(pack);
				}
			}
		});
	}

	public LockViewListener getLockViewListener() {
		return lockViewListener;
	}

	public void setLockViewListener(LockViewListener lockViewListener) {
		this.lockViewListener = lockViewListener;
	}

}
