/*
 * Builds the list of sorter objects for a mask item and decodes the drawables they show.
 * getPhotoSortList decodes the item's full image and picks a layout kind from the path and the
 * metadata. createPhotoSortList then turns the item's parts into positioned image objects, or
 * wraps the full image as a single object for the default kind. Positions are worked out in pixels
 * from the orientation-aware display size and the intrinsic sizes of the decoded drawables.
 * createDrawable reads each file from the app assets first and from the file system second.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.common.util.Streams;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.utils.Logger;
import com.bramerel.bomb.utils.MaskUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoSorterUtils {

	public static final String TAG = "PhotoSorterUtils";
	/**
	 * Supplies the Context used for assets, resources and display metrics by the static methods
	 * here.
	 */
	static final Provider<? extends Context> contextProvider = new ContextProvider();

	public static ArrayList<PhotosorterObject> getPhotoSortList(PhotoItem item)
	{
		ArrayList<PhotosorterObject> list;

		Drawable img = null;
		String path = item.getFullPath();
		// An IOException is swallowed here, which leaves img null.
		try {
			img = createDrawable(contextProvider.get(), path);
		} catch (IOException e) {

		}

		// The path test comes first, so a path containing masks-003 takes HalfToOne whatever its
		// metadata. Otherwise metadata 2 and 3 select the part layouts, and anything else,
		// including null metadata, falls through to Default.
		if(path.contains("masks-003"))
		{
			list = createPhotoSortList(img, PhotoSorterType.HalfToOne, item);
		}
		else if("2".equals(item.getMetadata()))
		{
			list = createPhotoSortList(img, PhotoSorterType.OneToOne, item);
		}
		else if("3".equals(item.getMetadata()))
		{
			list = createPhotoSortList(img, PhotoSorterType.TwoToOne, item);
		}
		else
		{
			list = createPhotoSortList(img, PhotoSorterType.Default, item);
		}
		return list;
	}
	private static ArrayList<PhotosorterObject> createPhotoSortList(Drawable img, PhotoSorterType type, PhotoItem photoItem)
	{
		String fileName = photoItem.getFileName();
		// Parts are fetched for every kind, but Default does not use them. The part cases read
		// fixed indexes from this list: two parts, or three for TwoToOne.
		List<PhotoItem> parts = MaskUtil.getParts(photoItem);

		PhotoSorterImage image;
		ArrayList<PhotosorterObject> list = new ArrayList<PhotosorterObject>();

		// The full image's height sets the vertical offset of every part layout.
		int imgHeight = img.getIntrinsicHeight();

		Context context = contextProvider.get();

		switch(type)
		{

			case HalfToOne:
			{
				int trans = 435;
				// In each part case every drawable is decoded before the first add, so an
				// IOException leaves the list empty rather than half built.
				try {
					Drawable partOne = createDrawable(context, parts.get(0).getFullPath());
					Drawable partTwo = createDrawable(context, parts.get(1).getFullPath());
					// This is integer arithmetic: display height 1920, image height 1200 and part
					// height 600 give y = (1920 - 1200 + 600) / 2 = 660 before the fixed shift.
					int y = (getDisplayHeight(context.getResources()) - imgHeight + partOne.getIntrinsicHeight()) / 2;
					y += 17;
					int x = (getDisplayWidth(context.getResources()) - partOne.getIntrinsicWidth()) / 2;
					x += 21;
					image =  new PhotoSorterImage(partOne, x, y);
					list.add(new PhotoSorterImg(image));

					// The second part sits at the horizontal middle moved 5 px left, with a y
					// about half of trans below part one's unshifted y.
					x = getDisplayWidth(context.getResources()) / 2;
					x -= 5;
					y = (getDisplayHeight(context.getResources()) - imgHeight + trans + partOne.getIntrinsicHeight()) / 2;
					image =  new PhotoSorterImage(partTwo, x, y);
					list.add(new PhotoSorterImg(image));
				}
				catch (IOException e) {
					e.printStackTrace();
				}

			}
			break;

			case TwoToOne:
			{
				int trans = 385;
				try {
					Drawable partOne = createDrawable(context, parts.get(0).getFullPath());
					Drawable partTwo = createDrawable(context, parts.get(1).getFullPath());
					Drawable partThree = createDrawable(context, parts.get(2).getFullPath());
					int y = (getDisplayHeight(context.getResources()) - imgHeight + partOne.getIntrinsicHeight()) / 2;
					int x = (getDisplayWidth(context.getResources()) - partOne.getIntrinsicWidth()) / 2;
					image =  new PhotoSorterImage(partOne, x, y);
					list.add(new PhotoSorterImg(image));

					// Part two's x is half the display width plus half its own width, so a 1080 px
					// display and a 300 px part give (1080 + 300) / 2 = 690. Parts one and two
					// share the same y.
					x = (getDisplayWidth(context.getResources()) + partTwo.getIntrinsicWidth()) / 2;
					y = (getDisplayHeight(context.getResources()) - imgHeight + partOne.getIntrinsicHeight()) / 2;
					image =  new PhotoSorterImage(partTwo, x, y);
					list.add(new PhotoSorterImg(image));

					x = getDisplayWidth(context.getResources()) / 2;
					// The third part is centered horizontally, with a y about half of trans below
					// the first two.
					y = (getDisplayHeight(context.getResources()) - imgHeight + trans + partThree.getIntrinsicHeight()) / 2;
					image =  new PhotoSorterImage(partThree, x, y);
					list.add(new PhotoSorterImg(image));
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;

			case OneToOne:
			{
				int trans = 0;
				// The gap is chosen from fileName, not the full path; other names get 0.
				if(fileName.contains("masks-001"))
					trans = 337;
				else if(fileName.contains("masks-005"))
					trans = 270;

				try {
					Drawable partOne = createDrawable(context, parts.get(0).getFullPath());
					Drawable partTwo = createDrawable(context, parts.get(1).getFullPath());

					Log.d(TAG, parts.get(0) + " " + parts.get(1));

					int y = (getDisplayHeight(context.getResources()) - imgHeight + partOne.getIntrinsicHeight()) / 2;
					int x = getDisplayWidth(context.getResources()) / 2;
					image =  new PhotoSorterImage(partOne, x, y);
					list.add(new PhotoSorterImg(image));

					// With display 1920, image 1200, part one 600, gap 337 and part two 400, y =
					// (1920 - 1200 + 600 + 337 + 400) / 2 = 1028.
					y = (getDisplayHeight(context.getResources()) - imgHeight + partOne.getIntrinsicHeight() + trans + partTwo.getIntrinsicHeight()) / 2;
					image =  new PhotoSorterImage(partTwo, x, y);
					list.add(new PhotoSorterImg(image));
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;

			case Default:
			{
				// Default places the whole decoded image as a single object through the
				// one-argument constructor.
				image =  new PhotoSorterImage(img);
				list.add(new PhotoSorterImg(image));
			}
			break;

		}

		return list;
	}

	// Loads from assets first, falling back to the file system
	public static Drawable createDrawable(Context context, String path) throws IOException{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		InputStream is = null;
		try {
			is = context.getAssets().open(path);
		} catch (IOException e){
			Logger.e(TAG, "createDrawable", e);
			// The asset failure is not rethrown; the file failure is, so no null stream is decoded.
			try {
				is = new FileInputStream(new File(path));
			} catch (FileNotFoundException e1) {
				Logger.e(TAG, "createDrawable", e1);
				throw e1;
			}
		}

		TypedValue value = new TypedValue();
		value.density = TypedValue.DENSITY_DEFAULT;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = true;
		opts.inTargetDensity = displayMetrics.densityDpi;
		opts.inScreenDensity = displayMetrics.densityDpi;
		try {
			return Drawable.createFromResourceStream(null, value, is, null, opts);
		} finally {
			// The stream is closed in finally whichever source it came from, including when
			// decoding throws.
			Streams.safeClose(is);
		}
	}

	private static int getDisplayWidth(Resources res) {

		DisplayMetrics metrics = res.getDisplayMetrics();
		// Width is the longer side in landscape and the shorter side otherwise. Metrics of 1080 by
		// 1920 give 1920 in landscape and 1080 in portrait, following the orientation the
		// configuration reports.
		return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Math.max(metrics.widthPixels, metrics.heightPixels)
				: Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	protected static int getDisplayHeight(Resources res) {

		DisplayMetrics metrics = res.getDisplayMetrics();
		// This is the counterpart of getDisplayWidth, so the two values always swap together.
		return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Math.min(metrics.widthPixels, metrics.heightPixels)
				: Math.max(metrics.widthPixels, metrics.heightPixels);
	}
}
