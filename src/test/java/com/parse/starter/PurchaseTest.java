/*
 * Taps each purchase button on a new PurchaseActivity, with a billing service bound whose owned
 * list the test sets, and reads the snackbar text the flow ends in. buy binds the service before
 * building the activity, then polls until the snackbar's text view exists.
 */
package com.parse.starter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each button's purchase flow, against the Play Store's billing service. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Shared by every buy call in a test; its owned list decides what the store reports.
     */
    private final InAppBillingService store = new InAppBillingService();

    /** Taps a button on a new PurchaseActivity and returns the message the purchase ends in. */
    private String buy(int button) throws Exception {
        Start.bindPlayStore(RuntimeEnvironment.getApplication(), store);
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        activity.findViewById(button).performClick();
        View decor = activity.getWindow().getDecorView();
        Host.waitFor(() -> decor.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void eachButtonBuysItsOwnProduct() throws Exception {
        // Buttons and product ids are paired by index: button i should buy products[i].
        int[] buttons = {R.id.one_time_normal_video, R.id.one_time_normal_image, R.id.one_time_vr_video,
                R.id.one_time_vr_image, R.id.monthly_normal_image, R.id.monthly_normal_image_video,
                R.id.monthly_normal_image_video_vrImage, R.id.monthly_all_subscriptions, R.id.one_time_all_purchases};
        // The ids ThirdActivity looks for among the owned purchases.
        String[] products = {"com.arata1972.video", "com.arata1972.image", "com.arata1972.videovr",
                "com.arata1972.imagevr", "com.arata1972.auto1category", "com.arata1972.auto2category",
                "com.arata1972.auto3category", "com.arata1972.auto4category", "com.arata1972.allpackage"};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing first leaves only the product under test owned, so the "already purchased"
            // message shows that the button asked for that id.
            store.owned.clear();
            store.owned.add(products[i]);
            // The product id is the assertion message, so a failure names the pair that went
            // wrong.
            assertEquals(products[i], "Item is already purchased", buy(buttons[i]));
        }
    }

    @Test
    public void aProductNotOwnedIsRefusedByTheStore() throws Exception {
        // With nothing added to owned, buying the all-purchases product ends in the failure
        // message.
        assertEquals("Problem with purchasing the item", buy(R.id.one_time_all_purchases));
    }
}
