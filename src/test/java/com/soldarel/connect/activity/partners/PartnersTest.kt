/*
 * Tests paying a partner's bill, online through Checkout and in cash, plus the minimum-amount
 * check and the scanner entry point. billAt signs in, opens the details for partner 501 with the
 * given payment type, and enters the amount. buttonPay then either goes to Checkout, whose outcome
 * a test sets through the shared Checkout.checkoutAnswer, or opens the cash code-verification
 * screen. Outcomes are checked on screen, in the started intents, and in the server's
 * partner_transactions list and user record.
 */
package com.soldarel.connect.activity.partners

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.activity.payment.PayCashOtpVerifyActivity
import com.soldarel.connect.activity.payment.PaymentResultActivity
import com.soldarel.connect.activity.scan.ScannedBarcodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.str

class PartnersTest : ServerTest() {

    @After
    fun unpaid() {
        // checkoutAnswer is shared across tests, so it is reset after each one; a success set in
        // one test would otherwise carry into the next.
        Checkout.checkoutAnswer = null
    }

    private fun billAt(type: String, amount: String): PartnersDetailsActivity {
        signIn()
        // MainActivity is built but never set up; it only supplies the Context that getIntent
        // takes.
        val intent = PartnersDetailsActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(), 501, type)
        val details = Robolectric.buildActivity(PartnersDetailsActivity::class.java, intent).setup().get()
        details.findViewById<EditText>(R.id.editTextPayment).setText(amount)
        return details
    }

    @Test
    fun anOnlineBillIsLeftUnpaidByCheckoutAndEarnsCashbackOncePaid() {
        val unpaid = billAt("ONLINE", "500")
        assertEquals("City Pharmacy", unpaid.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        // Left while the partner's offer was still loading, and come back to.
        val returnedTo = leftWhileLoading(Robolectric.buildActivity(PartnersDetailsActivity::class.java, unpaid.intent))
        assertEquals("City Pharmacy", returnedTo.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        // These amounts are read from the first screen, which was built before leftWhileLoading,
        // for a 500 bill.
        assertEquals("₹ 475.0", unpaid.findViewById<TextView>(R.id.tvTotalAmount).text.toString())
        // The cashback previewed is the one paid: the partner's 10% less the platform's 2%.
        assertEquals("₹ 40.0", unpaid.findViewById<TextView>(R.id.tvCashback).text.toString())
        unpaid.findViewById<View>(R.id.buttonPay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no checkoutAnswer set, paying records exactly one transaction, and it stays
        // pending.
        assertEquals("pending", server.list("partner_transactions").single().str("status"))
        // A bill with paise is ordered as it is.
        billAt("ONLINE", "120.50").findViewById<View>(R.id.buttonPay).performClick()
        // A 0.001 tolerance checks that the bill reaches the server as 120.5, not rounded to whole
        // rupees.
        assertEquals(120.5, server.list("partner_transactions").last()["bill"].asDouble, 0.001)

        // The answer calls the listener's success callback at once, so the result screen is
        // started within the click.
        Checkout.checkoutAnswer = { listener, _ -> listener.onPaymentSuccess("pay_9", PaymentData()) }
        val paid = billAt("ONLINE", "500")
        paid.findViewById<View>(R.id.buttonPay).performClick()
        val result = shadowOf(paid).nextStartedActivity
        assertEquals(PaymentResultActivity::class.java.name, result.component?.className)
        assertEquals("PAYMENT_SUCCESS", result.getStringExtra("RESULT_TYPE"))
        // The result carries the same cashback as the preview: 10% of 500 is 50, less 2% of 500
        // (10), gives 40.
        assertEquals(40f, result.getFloatExtra("cash_back", 0f))
        assertEquals(80.0, server.userByMobile("9876543210")!!.get("cashback").asDouble, 0.001)
    }

    @Test
    fun aCashBillIsConfirmedWithTheServersCodeAndCreditsPoints() {
        val details = billAt("OFFLINE", "200")
        details.findViewById<View>(R.id.buttonPay).performClick()
        // The cash path starts PayCashOtpVerifyActivity; the code it expects is the one stored on
        // the single pending transaction.
        val verify = Robolectric.buildActivity(PayCashOtpVerifyActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val txn = server.list("partner_transactions").single()

        // Whichever of 0000 and 1111 differs from the stored code, so this attempt is always
        // wrong.
        val wrong = if (txn.str("otp") == "0000") "1111" else "0000"
        verify.findViewById<EditText>(R.id.editTextOtp).setText(wrong)
        verify.findViewById<View>(R.id.buttonVerifyOtp).performClick()
        assertTrue(texts(verify).contains("Invalid OTP"))

        verify.findViewById<EditText>(R.id.editTextOtp).setText(txn.str("otp"))
        verify.findViewById<View>(R.id.buttonVerifyOtp).performClick()
        val result = shadowOf(verify).nextStartedActivity
        assertEquals(PaymentResultActivity::class.java.name, result.component?.className)
        // A verified cash payment reaches the result screen with type OFFLINE and adds to the
        // user's points on the server.
        assertEquals("OFFLINE", result.getStringExtra("type"))
        assertEquals(120 + 19.0, server.userByMobile("9876543210")!!.get("points").asDouble, 0.001)
    }

    @Test
    fun aBillUnderTheMinimumIsRefused() {
        // An 8-rupee bill is below the minimum: the error text is shown and no transaction reaches
        // the server.
        val details = billAt("ONLINE", "8")
        details.findViewById<View>(R.id.buttonPay).performClick()
        assertTrue(texts(details).contains(details.getString(R.string.minimu_amount_10_rupee)))
        assertTrue(server.list("partner_transactions").isEmpty())
    }

    @Test
    fun thePayBillCardOpensTheScanner() {
        signIn()
        // The camera permission is granted before the click; the pay-bill card on the dashboard
        // then starts the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.cardViewPayBill).performClick()
        assertEquals(ScannedBarcodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
