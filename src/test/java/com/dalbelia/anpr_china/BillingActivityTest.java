/*
 * Drives BillingActivity's pay flow with the answer's resultStatus set through the static
 * ag.resultStatus. Each test then checks the toast, the stored purchase state and the screen
 * opened next.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.nextScreen;
import static com.dalbelia.anpr_china.TestSupport.view;
import static com.dalbelia.anpr_china.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.ag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @After
    public void tearDown() {
        // The static value outlives each test, so it is put back to 6001, the unpaid answer that
        // tests which set nothing depend on.
        ag.resultStatus = "6001";
    }

    private static BillingActivity pay(Intent intent) throws Exception {
        ShadowToast.reset();
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        view(billing, "button_pay_billing").performClick();
        // The answer comes back from a background thread, so the test waits for the first toast
        // instead of reading it at once.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return billing;
    }

    @Test
    public void unpaidAnswerFailsAndSavesNothing() throws Exception {
        BillingActivity billing = pay(null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // An empty state means nothing was saved.
        assertEquals("", billing.plateIdHelper.a());
    }

    @Test
    public void paidAnswerSavesPurchaseAndOpensCallersActionOrScreenAgain() throws Exception {
        ag.resultStatus = "9000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class)
                .putExtra("action", "com.dalbelia.anpr_china.PAID");
        BillingActivity billing = pay(intent);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A 9000 answer stores the state isFree.
        assertEquals("isFree", billing.plateIdHelper.a());
        assertEquals("com.dalbelia.anpr_china.PAID", shadowOf(billing).getNextStartedActivity().getAction());
        assertTrue(billing.isFinishing());

        // once bought, pay only says so
        ShadowToast.reset();
        // A new activity on the same preferences sees the stored purchase, so the toast is checked
        // with no wait.
        billing = Robolectric.setupActivity(BillingActivity.class);
        view(billing, "button_pay_billing").performClick();
        assertEquals("已购买该产品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAnswerWithoutCallerActionReopensPaymentScreen() throws Exception {
        ag.resultStatus = "9000";
        BillingActivity billing = pay(null);
        // With no action extra, the payment screen itself is what opens next.
        assertEquals(BillingActivity.class.getName(), nextScreen(billing));
    }

    @Test
    public void pendingAnswerSaysSo() throws Exception {
        ag.resultStatus = "8000";
        BillingActivity billing = pay(null);
        // An 8000 answer leaves the state empty, like an unpaid answer.
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertEquals("", billing.plateIdHelper.a());
    }

    @Test
    public void backGoesToMain() {
        BillingActivity billing = Robolectric.setupActivity(BillingActivity.class);
        view(billing, "button_back_billing").performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(billing));
    }
}
