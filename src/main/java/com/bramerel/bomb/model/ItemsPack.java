/*
 * A pack of photo items loaded by name through Resources, carrying a status and metadata taken
 * from its PackInfo and an optional Bundle of extras. The item list is fixed at construction and
 * read-only. Status, metadata and extras stay mutable, so PacksBundle can unlock packs after
 * purchases.
 */
package com.bramerel.bomb.model;

import android.os.Bundle;

import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.utils.Logger;

import java.util.Collections;
import java.util.List;

public class ItemsPack {
    final String packName;
    final List<PhotoItem> items;
    Bundle packExtra;
    PackStatus status;
    String metadata;

    /**
     * Default packs start as DEFAULT and all others as LOCKED. The metadata string is copied once,
     * so a later withMetadata on the PackInfo does not reach this pack.
     */
    public ItemsPack(PackInfo packInfo) {
        this(packInfo.packName);
        if (packInfo.isDefault) {
            status = PackStatus.DEFAULT;
        }  else {
            status = PackStatus.LOCKED;
        }
        metadata = packInfo.metadata;
    }

    ItemsPack(String packName) {
        this.packName = packName;
        // The wrapper makes the list read-only through getItems; any add or remove on it throws
        // UnsupportedOperationException.
        this.items = Collections.unmodifiableList(Resources.loadPack(packName));
    }

    /**
     * Only logs the pack name and item count; the items were already loaded by the constructor.
     */
    public void init(){
        Logger.d("ItemsPack", packName + ", init " + items.size());
    }

    public Bundle getPackExtra() {
        return packExtra;
    }

    public void setPackExtra(Bundle packExtra) {
        this.packExtra = packExtra;
    }

    public String getPackName() {
        return packName;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public PackStatus getStatus() {
        return status;
    }

    public void setStatus(PackStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ItemsPack{" +
                "packName='" + packName + '\'' +
                ", items=" + items +
                ", packExtra=" + packExtra +
                ", status=" + status +
                ", metadata='" + metadata + '\'' +
                '}';
    }
}
