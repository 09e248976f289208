/*
 * Purchase screen built on the Checkout billing library. onCreate creates an ActivityCheckout over
 * the app's Billing and starts it; onDestroy stops it. Each button maps to one product ID and
 * calls checkAndStartPurchaseFlow. That method first loads the inventory asynchronously, then
 * starts the purchase flow from the inventory callback. Results come back through
 * onActivityResult, which forwards them to mCheckout. requestListener then shows a toast on
 * success or passes the error code to handleError for a snackbar.
 */
package com.parse.starter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.ResponseCodes;

public class PurchaseActivity extends Activity implements View.OnClickListener
{


	static final String TAG = PurchaseActivity.class.getSimpleName();

	/**
	 * These product IDs are sent to the store; each button in onClick maps to exactly one of them.
	 */
	public static final String ID_VIDEO = "com.arata1972.video";
	public static final String ID_IMAGE = "com.arata1972.image";

	public static final String ID_VIDEO_VR = "com.arata1972.videovr";
	public static final String ID_IMAGE_VR = "com.arata1972.imagevr";



	/**
	 * The monthly buttons use these IDs. checkAndStartPurchaseFlow loads and buys every ID with
	 * ProductTypes.IN_APP.
	 */
	public static final String ID_AUTO_1= "com.arata1972.auto1category";
	public static final String ID_AUTO_2= "com.arata1972.auto2category";

	public static final String ID_AUTO_3= "com.arata1972.auto3category";
	public static final String ID_AUTO_4= "com.arata1972.auto4category";


	public static final String ID_ALL_PURCHASES = "com.arata1972.allpackage";

	/**
	 * Tied to this activity's lifetime: created and started in onCreate, given activity results in
	 * onActivityResult, and stopped in onDestroy.
	 */
	private ActivityCheckout mCheckout;
	private LinearLayout linearLayout;

	private AdView mAdView;

	//-----------------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);

		// Displays error message/success message.
		linearLayout = findViewById(R.id.parentLayout);

		// Create ActivityCheckout
		mCheckout = Checkout.forActivity(this, StarterApplication.get().getBilling());

		// Start Checkout: 非同期処理　結果値を取得　＞　mCheckout
		mCheckout.start();

		// Register click listener to onClick() method
		findViewById(R.id.one_time_normal_video).setOnClickListener(this);
		findViewById(R.id.one_time_normal_image).setOnClickListener(this);

		findViewById(R.id.one_time_vr_video).setOnClickListener(this);
		findViewById(R.id.one_time_vr_image).setOnClickListener(this);

		findViewById(R.id.monthly_normal_image).setOnClickListener(this);
		findViewById(R.id.monthly_normal_image_video).setOnClickListener(this);

		findViewById(R.id.monthly_normal_image_video_vrImage).setOnClickListener(this);

		findViewById(R.id.one_time_all_purchases).setOnClickListener(this);
		findViewById(R.id.monthly_all_subscriptions).setOnClickListener(this);

		//BannerAds
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	//-----------------------------------------------------------------------------------------------------
	// Stop checkout
	@Override
	protected void onDestroy()
	{
		// Pairs with start in onCreate so the checkout stops its work along with the activity.
		mCheckout.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		super.onActivityResult(requestCode, responseCode, intent);

		// If purchase is successful ==  returns  RESULT_OK(-1)
		mCheckout.onActivityResult(requestCode, responseCode, intent);
	}

	// Catches the click events for each item and starts the purchase flow
	@Override
	public void onClick(View v)
	{
		// Each case passes exactly one product ID; a view without a case here does nothing.
		switch (v.getId())
		{
			case R.id.one_time_normal_video:
				checkAndStartPurchaseFlow(ID_VIDEO);
				break;
			case R.id.one_time_normal_image:
				checkAndStartPurchaseFlow(ID_IMAGE);
				break;

			case R.id.one_time_vr_video:
				checkAndStartPurchaseFlow(ID_VIDEO_VR);
				break;
			case R.id.one_time_vr_image:
				checkAndStartPurchaseFlow(ID_IMAGE_VR);
				break;

			case R.id.monthly_normal_image:
				checkAndStartPurchaseFlow(ID_AUTO_1);
				break;
			case R.id.monthly_normal_image_video:
				checkAndStartPurchaseFlow(ID_AUTO_2);
				break;

			case R.id.monthly_normal_image_video_vrImage:
				checkAndStartPurchaseFlow(ID_AUTO_3);
				break;
			case R.id.monthly_all_subscriptions:
				checkAndStartPurchaseFlow(ID_AUTO_4);
				break;


			case R.id.one_time_all_purchases:
				checkAndStartPurchaseFlow(ID_ALL_PURCHASES);
				break;

		}
	}

	/**
	 * The purchase runs in two asynchronous steps: the inventory load, then the purchase flow
	 * inside its callback. The click handler returns at once.
	 */
	private void checkAndStartPurchaseFlow(final String sku)
	{
		// Build an inventory request for the purchases and the given item.
		final Inventory.Request requestBody = Inventory.Request.create();
		// Load all purchases
		requestBody.loadAllPurchases();
		// Load SKU details
		requestBody.loadSkus(ProductTypes.IN_APP, sku);

		// Send data reqest to server
		mCheckout.loadInventory(requestBody, new Inventory.Callback()
		{
			// Once the Products are fetched from Google server
			@Override
			public void onLoaded(@Nonnull Inventory.Products products)
			{
				// Only the in-app product group is checked. If billing does not support it, the
				// click ends silently with no message to the user.
				final Inventory.Product product = products.get(ProductTypes.IN_APP);
				if (!product.supported)
				{
					return;
				}
				// Start billing flow for the in-app item with the purchase listener.
				mCheckout.startPurchaseFlow(ProductTypes.IN_APP,
						sku,
						null,
						requestListener);

				product.isPurchased(sku);
			}
		});
	}

	// Listens to various purchase events
	private EmptyRequestListener<Purchase> requestListener = new EmptyRequestListener<Purchase>()
	{
		// On success the user sees a short toast; on error the response code goes to handleError.
		@Override
		public void onSuccess(@Nonnull Purchase result)
		{
			Toast.makeText(PurchaseActivity.this, "Purchase is successful", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(int response, @Nonnull Exception e)
		{
			handleError(response);
		}
	};

	// Handles the errors during purchase
	private void handleError(final int response)
	{
		// USER_CANCELED and ITEM_ALREADY_OWNED get their own messages. Every other code, including
		// unknown ones, falls through to the generic message.
		switch (response)
		{
			case ResponseCodes.USER_CANCELED:
				showSnackBar("Purchase Cancelled");
				break;

			case ResponseCodes.ITEM_ALREADY_OWNED:
				showSnackBar("Item is already purchased");
				break;

			default:
				showSnackBar("Problem with purchasing the item");
		}
	}

	// 処理結果を画面に表示する
	private void showSnackBar(String message)
	{
		// The snackbar is anchored to the parent layout looked up in onCreate.
		Snackbar.make(linearLayout, message, Snackbar.LENGTH_LONG).show();
	}

}
