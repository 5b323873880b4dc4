/*
 * Once the checkout library reports that billing is ready, starts an in-app purchase of the
 * product id "ads_free", using the purchase flow that the main activity's billing client holds for
 * the request code below.
 */
package app.guide.ui;

import com.fendenia.guide.lviv.activities.MainActivity;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.PurchaseFlow;

public class AdsFreePurchaseListener extends Checkout.EmptyListener {
    /**
     * The billing client on this activity must be set by the time onReady runs.
     */
    public final MainActivity activity;

    public AdsFreePurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(BillingRequests requests) {
        // 51966 is the request code of the default purchase flow
        PurchaseFlow flow = activity.billingClient.getPurchaseFlow(51966);
        requests.purchase(ProductTypes.IN_APP, "ads_free", null, flow);
    }
}
