package app.guide.ui;

import com.fendenia.guide.lviv.activities.MainActivity;

/**
 * Handles purchase requests by starting the "ads_free" in-app purchase through the flow registered
 * under the request code below.
 */
public class AdsFreePurchaseListener extends j.a.a.a.n.b_2 {
    public final MainActivity activity;

    public AdsFreePurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j.a.a.a.h_2 requests) {
        // 51966 is the request code of the default purchase flow
        j.a.a.a.h0 flow = activity.checkout.g.get(51966);
        // Throws instead of passing a null flow on when nothing is registered under that request
        // code.
        if (flow == null) {
            throw new IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?");
        }
        // Any other argument type throws ClassCastException here.
        j.a.a.a.f_2.k request = (j.a.a.a.f_2.k) requests;
        request.this$0.j(new j.a.a.a.i0("inapp", "ads_free", null), request.b(flow), request.a);
    }
}
