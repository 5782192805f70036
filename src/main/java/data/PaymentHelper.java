package data;

import android.app.Activity;

import app.actions.MultiCallback;
import app.fragments.MessageListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import cydarex.fourkplayer.R;

import java.util.Collections;
import java.util.List;

/**
 * In-app payment through Play Billing: connects at once (the setup reply, MultiCallback's billing
 * case, queries the product when billing is there), restore() starts the purchase, and a bought
 * product makes listener.resetPosition send the payment to the panel. Without the Play Store the
 * library reports billing unavailable and nothing is bought.
 */
public final class PaymentHelper implements PurchasesUpdatedListener, ProductDetailsResponseListener {
    public final Activity activity;
    public final MessageListener listener;
    /** The BillingClient. */
    public Object billingClient;
    /** Set by the setup reply when billing is there. */
    public boolean ready = false;
    public final String productId;
    public ProductDetails productDetails;

    public PaymentHelper(Activity activity, MessageListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.productId = activity.getString(R.string.billing_product_id);
        // Play Billing requires pending purchases to be enabled before build().
        BillingClient client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient = client;
        // The setup reply goes to MultiCallback's case 20, which sets ready and queries the
        // product.
        client.startConnection(new MultiCallback(20, this));
    }

    /** The pay button: buys the product, or says that payment is not available here. */
    public void restore() {
        BillingClient client = (BillingClient) billingClient;
        // Payment needs a successful setup reply, a connection that is still live, and product
        // details that have arrived.
        if (!ready || !client.isReady() || productDetails == null) {
            listener.showToast(activity.getString(R.string.billing_unavailable));
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
        BillingResult result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        // A refused launch, such as an item already owned, shows the store's message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) listener.showToast(result.getDebugMessage());
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Only the first product is kept. A failed or empty reply leaves productDetails null, so
        // restore keeps refusing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
            productDetails = list.get(0);
        }
    }

    /** A bought product: the panel is told (resetPosition); a failed purchase shows the store's message. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped. The first purchased one tells the panel once and
                // ends the loop.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Store callbacks are not guaranteed to arrive on the UI thread, so the
                    // listener is posted there.
                    activity.runOnUiThread(listener::resetPosition);
                    return;
                }
            }
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            activity.runOnUiThread(() -> listener.showToast(billingResult.getDebugMessage()));
        }
    }
}
