package com.beldalix.photobomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.google.IabHelper;
import com.android.vending.billing.google.IabResult;
import com.android.vending.billing.google.Purchase;
import com.beldalix.photobomb.app.App;
import com.beldalix.photobomb.app.ShopActivity;
import com.beldalix.photobomb.ui.dialogs.WinxProgressDialog;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;
import com.beldalix.photobomb.ui.views.BuyPackView;
import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.api.billing.services.AmazonBillingService;
import com.bramerel.bomb.app.activities.BillingActivity;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PackStatus;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.ui.dialogs.impl.ConfirmationDialogText;
import com.bramerel.bomb.ui.views.StaticListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The shop and its billing, on the billing stand-ins (which answer unpaid); a paid purchase is
 * handed in from the test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

    final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void relock() {
        TestSupport.endAppProcess();
        // Pack statuses and bought flags are statics shared by the methods of this class.
        for (ItemsPack pack : Resources.getAllPacks().get()) {
            if (pack.getStatus() == PackStatus.AVAILABLE) pack.setStatus(PackStatus.LOCKED);
        }
        for (Product product : Configurations.getBillingConfiguration().getProducts()) {
            product.setBought(false);
        }
    }

    // Six rows with icon, title, status and item grid; the toggle opens and closes a row,
    // and an open locked row shows the buy image instead of the lock.
    @Test
    public void listsPacksAndTogglesRows() throws Exception {
        ShopActivity shop = openShop();
        StaticListView list = (StaticListView) shop.findViewById(R.id.shop_list);
        assertEquals(6, list.getChildren().size());
        for (int i = 0; i < 6; i++) {
            BuyPackView row = row(shop, i);
            PackDescriptionRes res = PackDescriptionRes.PACKS[i];
            assertEquals(res.iconResource, resId((ImageView) row.findViewById(R.id.pack_icon)));
            assertEquals(app.getString(res.titleResource), ((TextView) row.findViewById(R.id.pack_title)).getText().toString());
            GridView grid = (GridView) row.findViewById(R.id.shop_pack_grid);
            assertEquals(shop.getPack(res.packName).getItems().size(), grid.getAdapter().getCount());
            boolean free = i == 0;
            assertEquals(free, row.findViewById(R.id.pack_status_text).isShown());
            assertEquals(!free, row.findViewById(R.id.pack_status_image).isShown());
            assertFalse(row.findViewById(R.id.expandable).isShown());
        }
        BuyPackView locked = row(shop, 1);
        ImageView status = (ImageView) locked.findViewById(R.id.pack_status_image);
        assertEquals(R.drawable.shop_lock, resId(status));

        locked.findViewById(R.id.expandable_toggle_button).performClick();
        TestSupport.idleFor(500);
        assertTrue(locked.findViewById(R.id.expandable).isShown());
        assertTrue(locked.findViewById(R.id.shop_pack_buy_btn).isShown());
        assertEquals(R.drawable.shop_buy_one_btn, resId(status));
        GridView grid = (GridView) locked.findViewById(R.id.shop_pack_grid);
        waitWithClock("the pack's items shown", () -> grid.getChildCount() == 3 && itemImage(grid, 2) != null);
        TestSupport.idleFor(500); // the loader's fade-in
        Screens.shoot(shop, "shop_row_open");

        locked.findViewById(R.id.expandable_toggle_button).performClick();
        assertFalse(locked.findViewById(R.id.expandable).isShown());
        assertEquals(R.drawable.shop_lock, resId(status));
    }

    // Opened from the edit screen's lock overlay, the shop scrolls to that pack's row.
    @Test
    public void lockOverlayOpensShopAtItsPack() throws Exception {
        Activity edit = openEditScreen();
        ViewGroup icons = (ViewGroup) edit.findViewById(R.id.content_holder);
        icons.getChildAt(5).performClick();
        View lock = edit.findViewById(R.id.view_locked);
        assertTrue(lock.isShown());
        lock.findViewById(R.id.lock_btn).performClick();

        ShopActivity shop = TestSupport.startNext(edit, ShopActivity.class).get();
        assertEquals("MyWinxStyle", shop.getIntent().getStringExtra(ShopActivity.PACK_TAG));
        StaticListView list = (StaticListView) shop.findViewById(R.id.shop_list);
        // The row is reached by a smooth scroll, which advances as frames are drawn; Robolectric
        // draws none by itself, so the screen is drawn once after the scroll's time has passed.
        TestSupport.idleFor(1000);
        Screens.shoot(shop, "shop_opened_for_pack");
        View row = row(shop, 5);
        assertTrue("list scrolled", list.getScrollY() > 0);
        assertTrue("row in view", row.getTop() >= list.getScrollY()
                && row.getBottom() <= list.getScrollY() + list.getHeight());
    }

    // Buying one pack asks the billing service for its product; the unpaid answer shows
    // the "cannot buy" alert; a tap while a purchase is pending does nothing, and the answer
    // frees the next one. The status image buys only while a locked row is open.
    @Test
    public void buyOnePackShowsCannotBuyAlert() {
        ShopActivity shop = openShop();
        String sku = "winx_spreadthelove_pack";
        BuyPackView row = row(shop, 1);
        row.findViewById(R.id.pack_status).performClick();
        assertEquals(0, flows(sku));

        row.findViewById(R.id.expandable_toggle_button).performClick();
        row.findViewById(R.id.pack_status).performClick();
        row.findViewById(R.id.shop_pack_buy_btn).performClick();
        assertEquals(1, flows(sku));
        assertNull(alert(shop));

        TestSupport.idleFor(1500);
        Dialog alert = alert(shop);
        assertNotNull("cannot-buy alert", alert);
        assertEquals(app.getString(com.bramerel.bomb.R.string.sorry_), text(alert, com.bramerel.bomb.R.id.dialog_confirmation_title));
        assertEquals(app.getString(com.bramerel.bomb.R.string.cannot_connect_to_market), text(alert, com.bramerel.bomb.R.id.dialog_confirmation_text));
        assertEquals(PackStatus.LOCKED, shop.getPack("SpreadTheLove").getStatus());

        row.findViewById(R.id.shop_pack_buy_btn).performClick();
        assertEquals(2, flows(sku));
    }

    // A progress dialog cancelled as soon as it is shown does not stay on screen.
    @Test
    public void progressCancelledAtOnceLeavesNoDialog() {
        ShopActivity shop = openShop();
        Dialogs.showProgressDialog(shop);
        Dialogs.cancelProgressDialog(shop);
        Dialog progress = TestSupport.dialog(shop, WinxProgressDialog.class);
        assertTrue(progress == null || !progress.isShowing());
    }

    // The buy-all button buys the all-packs product.
    @Test
    public void buyAllBuysAllPacksProduct() {
        ShopActivity shop = openShop();
        shop.findViewById(R.id.shop_buy_all_btn).performClick();
        assertEquals(1, flows("winx_all_pack"));
        assertEquals(0, flows("winx_spreadthelove_pack"));
    }

    // A paid purchase unlocks its pack in the shop and the edit screen's picker and hides
    // buy-all; the all-packs purchase unlocks all five.
    @Test
    public void purchaseUnlocksPacks() throws Exception {
        ShopActivity shop = openShop();
        View buyAll = shop.findViewById(R.id.shop_buy_all_btn);
        assertTrue(buyAll.isShown());
        pay(shop, "winx_spreadthelove_pack");

        BuyPackView row = row(shop, 1);
        assertEquals(PackStatus.AVAILABLE, shop.getPack("SpreadTheLove").getStatus());
        assertFalse(row.findViewById(R.id.pack_status_image).isShown());
        assertFalse(row.findViewById(R.id.shop_pack_buy_btn).isShown());
        assertFalse(buyAll.isShown());
        assertTrue(row(shop, 2).findViewById(R.id.pack_status_image).isShown());

        Activity edit = openEditScreen();
        ImageView icon = (ImageView) ((ViewGroup) edit.findViewById(R.id.content_holder)).getChildAt(1);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        Bitmap open = ((BitmapDrawable) app.getDrawable(R.drawable.pack_spreadthelove_icon)).getBitmap();
        assertTrue("unlocked icon", shown.sameAs(Bitmap.createScaledBitmap(open, shown.getWidth(), shown.getHeight(), false)));
        icon.performClick();
        assertFalse("no lock overlay", edit.findViewById(R.id.view_locked).isShown());

        pay(shop, "winx_all_pack");
        for (int i = 1; i < 6; i++) {
            assertEquals(PackStatus.AVAILABLE, shop.getPack(PackDescriptionRes.PACKS[i].packName).getStatus());
            assertFalse(row(shop, i).findViewById(R.id.pack_status_image).isShown());
        }
    }

    // On an Amazon device the Amazon service connects, a purchase ends unpaid and no alert
    // shows.
    @Test
    public void amazonPurchaseEndsUnpaidWithoutAlert() {
        ShadowBuild.setManufacturer("Amazon");
        ShopActivity shop = openShop();
        assertTrue(service(shop) instanceof AmazonBillingService);
        assertTrue("restore report", logged("Billing", "state=RESTORE") > 0);

        row(shop, 1).findViewById(R.id.shop_pack_buy_btn).performClick();
        TestSupport.idleFor(1500);
        assertEquals(1, logged("Billing", "what=604"));
        assertNull(alert(shop));
        assertEquals(PackStatus.LOCKED, shop.getPack("SpreadTheLove").getStatus());
    }

    // Back (key or button) closes the shop.
    @Test
    public void backClosesShop() {
        ShopActivity shop = openShop();
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
        ShopActivity other = openShop();
        other.findViewById(R.id.back_btn).performClick();
        assertTrue(other.isFinishing());
    }

    private ShopActivity openShop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class)).setup().get();
        // The billing stand-in answers on the main looper.
        TestSupport.idleFor(100);
        return shop;
    }

    private Activity openEditScreen() throws Exception {
        File photo = TestSupport.writePhoto(new File(app.getFilesDir(), "shop-test.jpg"), 200, 150, ExifInterface.ORIENTATION_NORMAL);
        Activity edit = TestSupport.startEditScreen(photo);
        TestSupport.idleFor(100);
        return edit;
    }

    private static BuyPackView row(ShopActivity shop, int position) {
        return (BuyPackView) ((StaticListView) shop.findViewById(R.id.shop_list)).getChildOn(position);
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Like TestSupport.waitUntil, but moves the clock on too: the image loader delivers its
     * results in batches after a delay on that clock.
     */
    private static void waitWithClock(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            TestSupport.idleFor(250);
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static Object itemImage(GridView grid, int i) {
        return ((ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0)).getDrawable();
    }

    private static Object service(BillingActivity activity) {
        return ReflectionHelpers.getField(activity, "billingService");
    }

    /** Hands the Google service a paid purchase of the SKU, as the store would after payment. */
    private static void pay(ShopActivity shop, String sku) {
        IabHelper.OnIabPurchaseFinishedListener listener = ReflectionHelpers.getField(service(shop), "mPurchaseFinishedListener");
        listener.onIabPurchaseFinished(new IabResult(0, "ok"), new Purchase(sku));
    }

    /** Purchase flows the Google billing helper was asked to start for the SKU. */
    private static int flows(String sku) {
        return logged("IabHelper", "Launching purchase flow for item " + sku);
    }

    private static int logged(String tag, String part) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(part)).count();
    }

    /** The app's alerts are text confirmation dialogs. */
    private static Dialog alert(Activity activity) {
        return TestSupport.dialog(activity, ConfirmationDialogText.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
