/*
 * Maps each shop pack's name to the drawable and string resource ids used to show it. The fixed
 * PACKS table holds six entries, and getResForName looks one up by name, returning null when none
 * matches.
 */
package com.beldalix.photobomb.ui.fragments.shop;

import com.beldalix.photobomb.R;

public class PackDescriptionRes {
	/**
	 * getResForName scans this array in order, so the first entry with an equal name wins.
	 */
	public static final PackDescriptionRes[] PACKS = new PackDescriptionRes[] {
			new PackDescriptionRes("free", R.drawable.shop_freebies_icon,
					R.drawable.shop_freebies_big_icon, R.string.free_pack),
			new PackDescriptionRes("SpreadTheLove",
					R.drawable.shop_spreadthelove_icon,
					R.drawable.shop_spreadthelove_big_icon,
					R.string.spread_the_love_pack),
			new PackDescriptionRes("MyFairyDiary",
					R.drawable.shop_myfairydiary_icon,
					R.drawable.shop_myfairydiary_big_icon,
					R.string.my_fairy_pack),
			new PackDescriptionRes("MagicalSirenix",
					R.drawable.shop_magicalsirenix_icon,
					R.drawable.shop_magicalsirenix_big_icon,
					R.string.magical_sirenix_pack),
			new PackDescriptionRes("MagicalHarmonix",
					R.drawable.shop_magicalharmonix_icon,
					R.drawable.shop_magicalharmonix_big_icon,
					R.string.magical_harmonix_pack),
			new PackDescriptionRes("MyWinxStyle",
					R.drawable.shop_mywinxstyle_icon,
					R.drawable.shop_mywinxstyle_big_icon,
					R.string.my_winx_pack) };

	final public String packName;
	final public int iconResource, iconBigResource, titleResource;

	/**
	 * Private, so the PACKS table holds the only instances.
	 */
	private PackDescriptionRes(String packName, int iconResource,
			int iconBigResource, int titleResource) {
		this.packName = packName;
		this.iconResource = iconResource;
		this.iconBigResource = iconBigResource;
		this.titleResource = titleResource;
	}

	/**
	 * Linear scan with case-sensitive String.equals: "free" matches the first entry but "Free"
	 * returns null. A null packName also returns null, because equals(null) is false.
	 */
	public static PackDescriptionRes getResForName(String packName) {
		for (PackDescriptionRes packRes : PACKS)
			if (packRes.packName.equals(packName))
				return packRes;
		return null;
	}
}
