/*
 * Turns a parameter map into analytics events chosen by type. Type 0 logs a login with gameId, 2 a
 * recall with recall_extra, and 1 a purchase built from pay_money, currencyCode and orderId, which
 * is also sent to the Facebook logger's logPurchase under CrashGuard protection. Any other type
 * logs a logout with gameTime and converts the whole map into a Bundle for the Facebook ad_logout
 * event. Each path logs through AnalyticsManager.logEvent first; the purchase and logout Facebook
 * calls run only when the AppEventsLogger class is present.
 */
package analytics.tasks;

import analytics.AnalyticsManager;

import android.os.Bundle;

import events.EventLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Set;

import ref.Holder;

import shield.CrashGuard;

import tools.DeviceInfo;
import eventlog.FacebookEventLogger;

public final class LogEventTask implements Runnable {
    public final int type;
    public final HashMap params;

    /**
     * The map is stored as passed and read later in run; map comes first, type second.
     */
    public LogEventTask(HashMap map, int type) {
        this.type = type;
        params = map;
    }

    @Override
    public final void run() {
        final HashMap params = this.params;

        switch (type) {
            case 0: {
                // 用户登录成功事件
                AnalyticsManager.getInstance();
                HashMap map = new HashMap<>();
                // gameId is passed as found; a missing key puts null under af_param_1.
                map.put("af_param_1", params.get("gameId"));
                AnalyticsManager.logEvent("af_login", map);
                FacebookEventLogger.getInstance().logEvent("ad_login");
                break;
            }
            case 1: {
                // 充值成功事件
                AnalyticsManager.getInstance();
                // pay_money must be a numeric string: a missing value throws NullPointerException
                // and text such as abc throws NumberFormatException, neither caught here, so no
                // purchase event is logged at all.
                double payMoney = Double.parseDouble((String) params.get("pay_money"));
                String currencyCode = (String) params.get("currencyCode");
                String orderId = (String) params.get("orderId");
                HashMap map = new HashMap<>();
                map.put("af_revenue", payMoney);
                map.put("af_currency", currencyCode);
                map.put("af_receipt_id", orderId);
                AnalyticsManager.logEvent("af_purchase", map);
                FacebookEventLogger facebookLogger = FacebookEventLogger.getInstance();
                if (DeviceInfo.hasClass("com.facebook.appevents.AppEventsLogger")) {
                    double amountValue = Double.parseDouble((String) params.get("pay_money"));
                    String currencyName = (String) params.get("currencyCode");
                    // valueOf goes through the double's shortest decimal string, so 9.99 becomes
                    // exactly 9.99 rather than its binary expansion.
                    BigDecimal amount = BigDecimal.valueOf(amountValue);
                    // Currency.getInstance rejects codes that are not ISO 4217 with
                    // IllegalArgumentException, and this runs outside the CrashGuard block.
                    Currency currency = Currency.getInstance(currencyName);
                    // The Facebook logger is read out of the Holder kept in loggerRef.
                    EventLogger logger = (EventLogger) ((Holder) facebookLogger.loggerRef).value;
                    // 每一层调用出错时交给对应的崩溃保护处理
                    if (!CrashGuard.isDisabled(logger)) {
                        try {
                            if (CrashGuard.isDisabled(logger)) {
                                return;
                            }
                            try {
                                if (CrashGuard.isDisabled(EventLogger.class)) {
                                    return;
                                }
                                try {
                                    logger.logPurchase(amount, currency, null, false, null);
                                } catch (Throwable t) {
                                    CrashGuard.handle(t, EventLogger.class);
                                }
                            } catch (Throwable t) {
                                CrashGuard.handle(t, logger);
                            }
                        } catch (Throwable t) {
                            CrashGuard.handle(t, logger);
                        }
                    }
                }
                break;
            }
            case 2: {
                // 用户流失事件
                AnalyticsManager.getInstance();
                HashMap map = new HashMap<>();
                // The cast throws ClassCastException if recall_extra holds anything other than a
                // String or null.
                map.put("af_param_2", (String) params.get("recall_extra"));
                AnalyticsManager.logEvent("recall", map);
                FacebookEventLogger.getInstance().logEvent("ad_recall");
                break;
            }
            default: {
                // 退出游戏事件
                AnalyticsManager.getInstance();
                HashMap map = new HashMap<>();
                map.put("af_date_b", (String) params.get("gameTime"));
                // The AppsFlyer logout is logged before the Bundle is built, so a conversion
                // failure below leaves it sent while the Facebook event is lost.
                AnalyticsManager.logEvent("logout", map);
                FacebookEventLogger facebookLogger = FacebookEventLogger.getInstance();
                Bundle bundle = new Bundle();
                // Every entry is copied, not only gameTime; keys must be Strings or the loop
                // throws ClassCastException.
                for (String key : (Set<String>) params.keySet()) {
                    Object value = params.get(key);
                    // A single null value aborts the whole conversion, even for keys other than
                    // gameTime.
                    if (value == null) {
                        throw new IllegalArgumentException("Unable to determine type of null values");
                    }
                    // Types are tested in order and the first match wins; for example gameTime
                    // mapped to the String 120 is stored with putString.
                    if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                        continue;
                    }
                    if (value instanceof int[]) {
                        bundle.putIntArray(key, (int[]) value);
                        continue;
                    }
                    if (value instanceof Long) {
                        bundle.putLong(key, (Long) value);
                        continue;
                    }
                    if (value instanceof long[]) {
                        bundle.putLongArray(key, (long[]) value);
                        continue;
                    }
                    if (value instanceof Double) {
                        bundle.putDouble(key, (Double) value);
                        continue;
                    }
                    if (value instanceof double[]) {
                        bundle.putDoubleArray(key, (double[]) value);
                        continue;
                    }
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                        continue;
                    }
                    if (value instanceof String[]) {
                        bundle.putStringArray(key, (String[]) value);
                        continue;
                    }
                    if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                        continue;
                    }
                    if (value instanceof boolean[]) {
                        bundle.putBooleanArray(key, (boolean[]) value);
                        continue;
                    }
                    if (value instanceof Float) {
                        bundle.putFloat(key, (Float) value);
                        continue;
                    }
                    if (value instanceof float[]) {
                        bundle.putFloatArray(key, (float[]) value);
                        continue;
                    }
                    if (value instanceof Byte) {
                        bundle.putByte(key, (Byte) value);
                        continue;
                    }
                    // Any other type, such as a Short or a List, throws; byte[] is the last
                    // accepted type.
                    if (!(value instanceof byte[])) {
                        throw new IllegalArgumentException("Objects of type " + value.getClass().getSimpleName()
                                + " can not be put into a Bundle");
                    }
                    bundle.putByteArray(key, (byte[]) value);
                }
                // As in the purchase path, the Facebook event is sent only when the
                // AppEventsLogger class is present.
                if (DeviceInfo.hasClass("com.facebook.appevents.AppEventsLogger")) {
                    ((EventLogger) ((Holder) facebookLogger.loggerRef).value).logEvent("ad_logout", bundle);
                }
            }
        }
    }
}
