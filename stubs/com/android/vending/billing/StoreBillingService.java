package com.android.vending.billing;

import android.os.Bundle;

import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.ResponseCodes;

import java.util.List;

/**
 * Stand-in for the store's in-app billing service (not the store: no store app exists here). It
 * answers unpaid: billing is supported for in-app products, nothing is purchased, no product has
 * details, and every purchase request is refused (ITEM_UNAVAILABLE), so nothing can be bought.
 * The host binds it for the store's bind intent (TestStatics.connectStore).
 */
public class StoreBillingService extends IInAppBillingService.Stub {

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return ProductTypes.IN_APP.equals(type) ? ResponseCodes.OK : ResponseCodes.BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }

    /** No product has details: the answer's DETAILS_LIST is absent, which reads as empty. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return answer(ResponseCodes.OK);
    }

    /** Nothing is purchased: the answer's purchase lists are absent, which read as empty. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        return answer(ResponseCodes.OK);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return answer(ResponseCodes.OK);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(ResponseCodes.ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(ResponseCodes.ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return answer(ResponseCodes.ITEM_UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ResponseCodes.ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return ResponseCodes.BILLING_UNAVAILABLE;
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }
}
