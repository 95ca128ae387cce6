/*
 * Public entry point for app events. Each method first drops the call unless
 * ReportUtils.isMainProcess accepts the current process, then passes the event on. Plain events go
 * to ReportState.report, while payment events are written straight to the queue through
 * ReportDispatcher.enqueueEvent with amount and currency added to their extras.
 */
package guide;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    public enum Currency {
        CNY,
        USD
    }

    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final EventReporter instance = new EventReporter();

    public void onEvent(String key) {
        if (!ReportUtils.isMainProcess(ReportState.config.context, ReportState.config.processSuffix)) {
            return;
        }
        ReportState.report(key, null);
    }

    /**
     * Puts amount and currency into the caller's extras map in place and queues the event
     * directly. A successful payment ("pay_suc") then reports a separate "xh_paid" event.
     */
    public void onPaymentEvent(String key, double amount, Currency currency, Map<String, Object> extras) {
        String currencyStr;
        if (!ReportUtils.isMainProcess(ReportState.config.context, ReportState.config.processSuffix)) {
            return;
        }
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put("paymentAmount", amount);
        // currency must not be null: a switch on a null enum throws NullPointerException.
        switch (currency) {
            case CNY:
                currencyStr = "CNY";
                extras.put("paymentCurrency", currencyStr);
                break;
            case USD:
                currencyStr = "USD";
                extras.put("paymentCurrency", currencyStr);
                break;
        }
        // The timestamp is taken here, when the event is queued, not when the row is written.
        ReportDispatcher.enqueueEvent(key, System.currentTimeMillis(), extras);
        if ("pay_suc".equals(key)) {
            ReportState.report("xh_paid", null);
        }
    }

    public void onEvent(String key, Map<String, Object> extras) {
        if (!ReportUtils.isMainProcess(ReportState.config.context, ReportState.config.processSuffix)) {
            return;
        }
        ReportState.report(key, extras);
    }
}
