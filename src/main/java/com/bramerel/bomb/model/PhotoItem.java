/*
 * One image in a pack. The constructor resolves its asset path through Resources and classifies it
 * as FRAME, MASK or DEFAULT by the file name prefix. Metadata and the locked flag can change, but
 * equality and hash depend only on the full path and the locked flag. Changing isLocked on an item
 * held as a hash key or set member therefore changes its hash.
 */
package com.bramerel.bomb.model;

import com.bramerel.bomb.api.Resources;

public class PhotoItem {
    final String packName;
    final String fileName;
    final String fullPath;
    final ItemType type;
    String metadata;
    boolean isLocked;

    public PhotoItem(String packName, String fileName) {
        this.packName = packName;
        this.fileName = fileName;
        this.fullPath = Resources.getPath(packName, fileName);
        // The prefix test is case-sensitive and checks frame first. For example, "frame_01.png"
        // becomes FRAME, "mask2.png" becomes MASK and "Mask2.png" stays DEFAULT.
        if (fileName.startsWith("frame")) {
            this.type = ItemType.FRAME;
        } else if (fileName.startsWith("mask")) {
            this.type = ItemType.MASK;
        } else {
            this.type = ItemType.DEFAULT;
        }
    }

    public String getFullPath() {
        return fullPath;
    }

    /**
     * Builds a URI by prefixing the full path with Resources.ASSET_URI.
     */
    public String getAssetItemUri() {
        return Resources.ASSET_URI + fullPath;
    }

    public ItemType getType() {
        return type;
    }

    public String getPackName() {
        return packName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public String toString() {
        return "PhotoItem{" +
                "packName='" + packName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fullPath='" + fullPath + '\'' +
                ", type=" + type +
                ", metadata='" + metadata + '\'' +
                ", isLocked=" + isLocked +
                '}';
    }

    public static enum ItemType {
        DEFAULT,
        FRAME,
        MASK
    }

    /**
     * Two items with equal paths but different locked flags are unequal. The pack name, file name,
     * type and metadata are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoItem photoItem = (PhotoItem) o;

        if (isLocked != photoItem.isLocked) return false;
        if (fullPath != null ? !fullPath.equals(photoItem.fullPath) : photoItem.fullPath != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, combined with the usual multiplier of 31, so equal
        // items hash alike.
        int result = fullPath != null ? fullPath.hashCode() : 0;
        result = 31 * result + (isLocked ? 1 : 0);
        return result;
    }
}
