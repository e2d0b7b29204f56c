/*
 * Holds the loaded packs together with a PacksMapper built from the pack infos and products, and
 * applies billing results to pack status. updatePurchases maps each bought product's SKU to a
 * PackInfo. It then marks the matching pack, or each nested pack of a complex entry, as AVAILABLE.
 * Every lookup scans the list in order and returns the first match, or null.
 */
package com.bramerel.bomb.model;

import com.bramerel.bomb.api.billing.model.BillingReport;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.common.Wrapper;
import com.bramerel.bomb.utils.Logger;

import java.util.List;
import java.util.Set;

public class PacksBundle extends Wrapper<List<ItemsPack>> {
    private final PacksMapper packsMapper;
    public PacksBundle(List<ItemsPack> packs, List<PackInfo> info, List<Product> products) {
        super(packs);
        this.packsMapper = new PacksMapper(info, products);
    }

    /**
     * Returns the first pack with an equal name, or null when none matches.
     */
    public ItemsPack getPack(String packName) {
        List<ItemsPack> list = get();
        for (ItemsPack pack : list) {
            if (pack.getPackName().equals(packName)) {
                return pack;
            }
        }
        return null;
    }

    public PacksMapper getPacksMapper() {
        return packsMapper;
    }

    /**
     * Calls equals on the argument, so a null metadata argument throws NullPointerException. Packs
     * with null metadata never match.
     */
    public ItemsPack getPackWithMetadata(String metadata) {
        List<ItemsPack> list = get();
        for (ItemsPack pack : list) {
            if (metadata.equals(pack.getMetadata())) {
                return pack;
            }
        }
        return null;
    }

    /**
     * For example, a bought product with SKU "x" whose PackInfo names pack "a" sets "a" to
     * AVAILABLE; a complex PackInfo unlocks each nested name instead. A SKU with no PackInfo is
     * skipped. Each mapped pack name must have a loaded pack, because getPack's result is used
     * without a null check. Statuses are only raised here, never set back to LOCKED.
     */
    public void updatePurchases(BillingReport report) {
        Set<Product> products = report.getProductSet();
        Logger.d("Resources", "updatePurchases = " + report);
        for (Product product : products) {
            if (product.isBought()) {
                PackInfo packInfo = packsMapper.getPackInfoForId(product.getSku());
                Logger.d("Resources", "updatePurchases, packInfo = " + packInfo);
                if (packInfo != null) {
                    if (packInfo.isComplex()) {
                        unlockPacks(packInfo.getNested());
                    } else {
                        ItemsPack pack = getPack(packInfo.packName);
                        pack.setStatus(PackStatus.AVAILABLE);
                    }
                }
            }
        }
    }

    private void unlockPacks(List<PackInfo> packs) {
        for (PackInfo packInfo : packs) {
            ItemsPack pack = getPack(packInfo.packName);
            pack.setStatus(PackStatus.AVAILABLE);
        }
    }

    private void unlockPacks() {
        List<ItemsPack> packs = get();
        for (ItemsPack pack : packs) {
            if (pack.getStatus() == PackStatus.LOCKED) {
                pack.setStatus(PackStatus.AVAILABLE);
            }
        }
    }

    /**
     * True if at least one pack is AVAILABLE; DEFAULT and LOCKED packs do not count.
     */
    public boolean hasAvailable() {
        List<ItemsPack> packs = get();
        for (ItemsPack pack : packs) {
            if (pack.getStatus() == PackStatus.AVAILABLE) {
                return true;
            }
        }
        return false;
    }
}
