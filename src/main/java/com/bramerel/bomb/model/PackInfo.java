/*
 * Describes a configured pack: its name, store id, default flag, optional metadata and optional
 * nested packs. withMetadata and addNested change this instance and return it, so calls chain
 * while a configuration list is built. A PackInfo with nested entries stands for a bundle, and
 * buying it unlocks each nested pack through PacksBundle.
 */
package com.bramerel.bomb.model;

import java.util.ArrayList;
import java.util.List;

public class PackInfo {
    public final String packName;
    public final String packId;
    public final boolean isDefault;
    String metadata;
    private List<PackInfo> nested;

    /**
     * A name-only pack is default and has an empty id. The two-argument form marks the pack as not
     * default.
     */
    public PackInfo(String packName) {
        this(packName, "", true);
    }

    public PackInfo(String packName, String packId) {
        this(packName, packId, false);
    }

    public PackInfo(String packName, String packId, boolean isDefault) {
        this.packName = packName;
        this.packId = packId;
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public PackInfo withMetadata(String metadata) {
        this.metadata = metadata;
        return this;
    }

    public String getMetadata() {
        return metadata;
    }

    /**
     * Creates the nested list lazily on the first call, so getNested returns null until then.
     */
    public PackInfo addNested(PackInfo entry) {
        if (nested == null) {
            nested = new ArrayList<PackInfo>();
        }
        nested.add(entry);
        return this;
    }

    /**
     * True once addNested has been called at least once.
     */
    public boolean isComplex() {
        return nested != null;
    }

    public List<PackInfo> getNested() {
        return nested;
    }

    @Override
    public String toString() {
        return "PackInfo{" +
                "packName='" + packName + '\'' +
                ", packId='" + packId + '\'' +
                ", isDefault=" + isDefault +
                ", metadata='" + metadata + '\'' +
                '}';
    }
}
