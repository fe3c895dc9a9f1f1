package com.alipay.sdk.g.a;

/**
 * Alipay's answer to a payment, resultStatus={…};result={…};memo={…}: a() gives resultStatus and
 * b() result.
 */
public class d {
    private final String resultStatus;
    private final String result;

    public d(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    /** The text between key={ and its closing }, or null without that key. */
    private static String value(String rawResult, String key) {
        int start = rawResult.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        // This skips the key and the two characters ={. In resultStatus={9000} the value starts at
        // 9 and runs to the next }; or, for the last field, to the final }.
        start += key.length() + 2;
        int end = rawResult.indexOf("};", start);
        return rawResult.substring(start, end < 0 ? rawResult.lastIndexOf('}') : end);
    }

    public String a() {
        return resultStatus;
    }

    public String b() {
        return result;
    }
}
