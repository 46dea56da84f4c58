/*
 * Parses the Alipay auth result in two passes. The constructor first copies the three known keys
 * from the SDK map, then splits the result text on '&' and '=' to fill the four auth fields,
 * optionally trimming one pair of quotes or braces from each value. Every field stays null when
 * its source is absent, and toString reports only a subset of them.
 */
package com.tellanex.dache.pay.alipay;

import java.util.Map;

/**
 * Result of AuthTask.authV2: resultStatus, result and memo as in {@link PayResult}; the result
 * text is "key=value&key=value..." (values may be wrapped in quotes or braces) holding
 * result_code ("200" on success), auth_code, alipay_open_id and user_id.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String userId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
        // Without result text the four parsed fields stay null; a null map has already returned
        // with all seven null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value may itself contain '='. A pair without one is
            // skipped, unknown keys are ignored, and a later duplicate overwrites an earlier one.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    /**
     * Strips one matching outer pair only: "\"200\"" gives "200" and "{x}" gives "x", while "\"x}"
     * or a lone quote character stays as it is.
     */
    private static String removeBrackets(String value) {
        if (value.length() >= 2) {
            char first = value.charAt(0);
            char last = value.charAt(value.length() - 1);
            if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getuserId() {
        return userId;
    }
}
