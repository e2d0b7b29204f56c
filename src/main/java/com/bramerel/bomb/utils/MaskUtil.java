/*
 * Works out a mask's part files from a naming scheme. A full mask's file name contains "-full_",
 * and the character just before its first dot is the number of parts, which setMetadataToItem
 * stores as the item's metadata. getParts needs that metadata already set, or it returns an empty
 * list, so setMetadataToItem must run first.
 */
package com.bramerel.bomb.utils;

import android.util.Log;

import com.bramerel.bomb.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class MaskUtil {
    public static boolean isPart(PhotoItem item) {
        return item.getType() == PhotoItem.ItemType.MASK
                && item.getFileName().contains("-pt");
    }

    public static PhotoItem setMetadataToItem(PhotoItem photoItem) {
        String f = photoItem.getFileName();
        if (f.contains("-full_")) {

            int firstDot = f.indexOf('.');
            // Only one character is read, so the part count is a single digit, e.g.
            // "heart-full_3.png" gives "3".
            char c = f.charAt(firstDot - 1);

            photoItem.setMetadata(String.valueOf(c));
        }
        return photoItem;
    }

    public static List<PhotoItem> getParts(PhotoItem fullItem) {
        Log.d("MaskUtil", "getParts = " + fullItem);
        List<PhotoItem> parts = new ArrayList<>();
        if (fullItem.getType() == PhotoItem.ItemType.MASK && fullItem.getMetadata() != null) {
            List<String> fileNames = getPartsNames(fullItem);
            for (String name : fileNames) {
                parts.add(new PhotoItem(fullItem.getPackName(), name));
            }
        }
        return parts;
    }

    private static List<String> getPartsNames(PhotoItem item) {
        List<String> partsNames = new ArrayList<>();
        // Throws NumberFormatException if the metadata is not a number; parts are numbered from 1
        // up to and including maxPart.
        int maxPart = Integer.valueOf(item.getMetadata());
        for (int part = 1; part < maxPart + 1; part++) {
            partsNames.add(getName(item, part));
        }
        return partsNames;
    }

    private static String getName(PhotoItem item, int part) {
        String filename = item.getFileName();

        int indexOfLastDot = filename.lastIndexOf('.');
        int indexOfFull = filename.lastIndexOf("-full_");
        String fileExt = filename.substring(indexOfLastDot);
        String shortNameWithoutPart = filename.substring(0, indexOfFull);

        // e.g. "heart-full_3.png" with part 2 gives "heart" + "-pt2" + ".png"; isPart recognises
        // such names by "-pt".
        return shortNameWithoutPart + "-pt" + part + fileExt;
    }
}
