/*
 * Gives access to the image packs bundled under the assets packs folder and to files in the app's
 * external cache directory. loadPack lists a pack's folder into PhotoItems, filtering and
 * annotating masks through MaskUtil. getBitmapInternal decodes one item from its asset stream. The
 * single instance created by ApiContainer builds the PacksBundle on the first getAllPacks call and
 * returns the same bundle afterwards.
 */
package com.bramerel.bomb.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bramerel.bomb.common.util.Streams;
import com.bramerel.bomb.common.util.Strings;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PackInfo;
import com.bramerel.bomb.model.PacksBundle;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.utils.FileUtils;
import com.bramerel.bomb.utils.MaskUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All resources located 'assets' folder
 */
public final class Resources {

    public static final String PACKS_ROOT_DIR = "packs";
    public static final String ASSET_URI = "file:///android_asset/";

    PacksBundle bundle;

    public static File getCacheDir(){
        return ApiContainer.getContext().getExternalCacheDir();
    }

    public static File createCacheFile(String name) {
        return FileUtils.createFileIfNotExist(getCacheDir(), name);
    }

    public static PacksBundle getAllPacks() {
        return ApiContainer.getResourceApi().getBundle();
    }

    /**
     * Returns null, not an empty list, when the folder can't be listed or has no entries. Example:
     * packName "x" lists packs/x.
     */
    public static List<PhotoItem> loadPack(String packName) {
        List<PhotoItem> pack = null;
        String[] names = null;
        try {
            names = ApiContainer.getContext().getResources().getAssets().list(PACKS_ROOT_DIR + File.separator + packName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names != null && names.length != 0) {
            pack = new ArrayList<PhotoItem>(names.length);
            for (String name : names) {
                // Empty names and names that begin with the separator are skipped.
                if (!Strings.isNullOrEmpty(name) && !name.startsWith(File.separator)) {
                    PhotoItem photoItem = new PhotoItem(packName, name);
                    if (photoItem.getType() == PhotoItem.ItemType.MASK) {
                        // Masks that MaskUtil reports as a part are left out. Other masks get
                        // their metadata set before being added, and non-mask items are added as
                        // they are.
                        if (!MaskUtil.isPart(photoItem)) pack.add(MaskUtil.setMetadataToItem(photoItem));
                    } else pack.add(photoItem);
                }
            }
        }
        return pack;
    }

    /**
     * Example: getPath("a", "b.png") gives packs/a/b.png.
     */
    public static String getPath(String packName, String itemName){
        return PACKS_ROOT_DIR + File.separator + packName + File.separator + itemName;
    }

    /**
     * Returns null when the asset can't be opened, so callers must check before reading.
     */
    private static InputStream provideStream(String path) {
        InputStream is = null;
        try {
            is = ApiContainer.getContext().getResources().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public static Bitmap getBitmapInternal(PhotoItem photoItem, BitmapFactory.Options options) {
        Bitmap bitmap;
        InputStream is = provideStream(photoItem.getFullPath());
        if (is != null) {
            // Options are passed straight to the decoder. decodeStream returns null if the data
            // can't be decoded, and the stream is closed either way.
            bitmap = BitmapFactory.decodeStream(is, null, options);
            Streams.safeClose(is);
        } else {
            bitmap = null;
        }
        return bitmap;
    }


    // instance ////////////////////////////////////////////////////////////////////////////////////

    Resources() {
        ApiContainer.log("init files api");
    }

    private PacksBundle getBundle(){
        if(bundle == null){
            // The bundle is built once and cached. Only non-complex packs become ItemsPack
            // objects, but the full info list and the billing products go to the bundle.
            List<PackInfo> packsInfo = ApiContainer.getConfiguration().getAppConfiguration().getPacksInfo();
            List<ItemsPack> singleItemPacks = new ArrayList<ItemsPack>(packsInfo.size());
            for (PackInfo packInfo : packsInfo) {
                if(!packInfo.isComplex()){
                    ItemsPack pack = new ItemsPack(packInfo);
                    pack.init();
                    singleItemPacks.add(pack);
                }
            }
            this.bundle = new PacksBundle(singleItemPacks, packsInfo, ApiContainer.getConfiguration().getBillingConfiguration().getProducts());
        }
        return bundle;
    }

}
