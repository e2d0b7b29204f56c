/*
 * Builds the app's four configuration sections once per Configuration and hands the same objects
 * back from its getters. The pack list and the billing products both come from
 * PackDescriptionRes.PACKS through getSku, so each paid pack and its product share one SKU. The
 * first pack is free and gets no product. The UI section maps the library's screen slots to this
 * app's activities and supplies its progress dialog and help view. The social section reads its
 * post text from the app's string resources.
 */
package com.beldalix.photobomb.configuration;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.app.PhotoApp;
import com.bramerel.bomb.common.UIFactory;
import com.bramerel.bomb.config.AbsAppConfiguration;
import com.bramerel.bomb.config.AbsBillingConfiguration;
import com.bramerel.bomb.config.AbsSocialConfiguration;
import com.bramerel.bomb.config.AbsUIConfiguration;
import com.bramerel.bomb.config.IConfiguration;
import com.bramerel.bomb.config.factory.CommonViewFactory;
import com.bramerel.bomb.model.PackInfo;
import com.bramerel.bomb.ui.dialogs.BaseDialog;
import com.bramerel.bomb.utils.legacy.DeviceUtils;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.app.ImageEditActivity;
import com.beldalix.photobomb.app.MainActivity;
import com.beldalix.photobomb.app.ShareActivity;
import com.beldalix.photobomb.app.ShopActivity;
import com.beldalix.photobomb.app.SplashActivity;
import com.beldalix.photobomb.ui.dialogs.WinxProgressDialog;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;
import com.beldalix.photobomb.ui.views.HelpView;

import java.util.ArrayList;
import java.util.List;

/**
 * The four configuration sections of this app, handed to the library by App.
 */
public class Configuration implements IConfiguration {

    /**
     * SKU of the product that unlocks every paid pack; ShopActivity's buy-all button buys it.
     */
    public static final String ALL_PACKS_SKU = "winx_all_pack";

    /**
     * Each section is built once, together with the Configuration, so the pack and product lists
     * are made only once.
     */
    private final AbsAppConfiguration appConfiguration = new AppConfiguration();
    private final AbsBillingConfiguration billingConfiguration = new BillingConfiguration();
    private final AbsUIConfiguration uiConfiguration = new UIConfiguration();
    private final AbsSocialConfiguration socialConfiguration = new SocialConfiguration();

    @Override
    public AbsAppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    @Override
    public AbsBillingConfiguration getBillingConfiguration() {
        return billingConfiguration;
    }

    @Override
    public AbsUIConfiguration getUIConfiguration() {
        return uiConfiguration;
    }

    @Override
    public AbsSocialConfiguration getSocialConfiguration() {
        return socialConfiguration;
    }

    /**
     * SKU of a paid pack, made from its name.
     */
    static String getSku(String packName) {
        // For a pack named "Bloom" this gives "winx_bloom_pack". BillingConfiguration builds its
        // products with the same call, so the SKUs of the two lists always match.
        return "winx_" + packName.toLowerCase() + "_pack";
    }

    static class AppConfiguration extends AbsAppConfiguration {
        final List<PackInfo> packs = new ArrayList<PackInfo>();

        /**
         * The finished list holds the free pack, then the paid packs in PACKS order, then
         * AllPacks. With four PACKS entries it has five items.
         */
        AppConfiguration() {
            // The first pack of PackDescriptionRes.PACKS is free, the others are sold one by one
            // or all together.
            PackInfo all = new PackInfo("AllPacks", ALL_PACKS_SKU);
            // The free pack is given only its name, with no SKU.
            packs.add(new PackInfo(PackDescriptionRes.PACKS[0].packName));
            // The loop starts at 1 so that the free pack at index 0 is not sold.
            for (int i = 1; i < PackDescriptionRes.PACKS.length; i++) {
                String name = PackDescriptionRes.PACKS[i].packName;
                PackInfo pack = new PackInfo(name, getSku(name));
                packs.add(pack);
                // Each paid pack is also nested in the all-packs entry, which is the one
                // ShopActivity's buy-all button uses.
                all.addNested(pack);
            }
            // AllPacks goes in last, after every pack it nests has been added.
            packs.add(all);
        }

        @Override
        public Store getStore() {
            // Kindle devices get the Amazon store and all other devices get Google's.
            return DeviceUtils.isKindle() ? Store.AMAZON : Store.GOOGLE;
        }

        @Override
        public List<PackInfo> getPacksInfo() {
            // This returns the live list rather than a copy, so a caller that changes it changes
            // the configuration.
            return packs;
        }

        @Override
        public String getMessageFileName() {
            return "message.png";
        }

        @Override
        public String getWebPage() {
            return "http://www.example.com/privacy";
        }

        @Override
        public int getMessageDescriptionRes() {
            return R.string.winx_photo_sms_text;
        }
    }

    static class BillingConfiguration extends AbsBillingConfiguration {
        final List<Product> products = new ArrayList<Product>();

        /**
         * One product is made per paid pack, in the same order as AppConfiguration's list, and
         * ALL_PACKS_SKU is added last. Index 0, the free pack, has no product.
         */
        BillingConfiguration() {
            for (int i = 1; i < PackDescriptionRes.PACKS.length; i++) {
                String name = PackDescriptionRes.PACKS[i].packName;
                // The product takes the SKU first and the pack name second.
                products.add(new Product(getSku(name), name));
            }
            products.add(new Product(ALL_PACKS_SKU, "AllPacks"));
        }

        @Override
        public List<Product> getProducts() {
            return products;
        }

        /**
         * No store key is made for this build.
         */
        @Override
        public String getAppKey() {
            return "";
        }
    }

    static class UIConfiguration extends AbsUIConfiguration {
        @Override
        public Class<? extends Activity> getSplashActivity() {
            return SplashActivity.class;
        }

        @Override
        public Class<? extends Activity> getMainActivity() {
            return MainActivity.class;
        }

        @Override
        public Class<? extends Activity> getImageEditActivity() {
            return ImageEditActivity.class;
        }

        @Override
        public Class<? extends Activity> getShopActivity() {
            return ShopActivity.class;
        }

        @Override
        public Class<? extends Activity> getShareActivity() {
            return ShareActivity.class;
        }

        /**
         * This app has no message screen.
         */
        @Override
        public Class<? extends Activity> getMessageActivity() {
            // This returns null, so any caller that would start the message screen has to check
            // for it first.
            return null;
        }

        @Override
        public int getBaseColor() {
            // This is a color resource id, not a color value.
            return R.color.main_color;
        }

        @Override
        public int getBackBtnResource() {
            return R.drawable.back_btn;
        }

        @Override
        public UIFactory<? extends BaseDialog> getProgressDialogFactory() {
            // Each call returns a new factory, and each create builds a new WinxProgressDialog for
            // the context it is given.
            return new UIFactory<BaseDialog>() {
                @Override
                public BaseDialog create(Context context) {
                    return new WinxProgressDialog(context);
                }
            };
        }

        @Override
        public CommonViewFactory getCommonViewFactory() {
            return new CommonViewFactory() {
                @Override
                public View createView(CommonViewType viewType, Context context) {
                    // Only the Help type is replaced with this app's HelpView. Every other view
                    // type goes to the library's default.
                    if (viewType == CommonViewType.Help) {
                        return new HelpView(context);
                    }
                    return super.createView(viewType, context);
                }
            };
        }
    }

    static class SocialConfiguration extends AbsSocialConfiguration {
        @Override
        public FacebookKeys getFacebookConfiguration() {
            return new FacebookKeys("");
        }

        @Override
        public TwitterKeys getTwitterConfiguration() {
            return new TwitterKeys("", "", "");
        }

        @Override
        public String getSocialPostMessage() {
            // The text is read through PhotoApp's single instance, so the application object must
            // already exist when this is called.
            return PhotoApp.getInstance().getString(R.string.social_post_message);
        }

        @Override
        public String getSocialMessage() {
            // This is the same text as the post message.
            return getSocialPostMessage();
        }
    }
}
