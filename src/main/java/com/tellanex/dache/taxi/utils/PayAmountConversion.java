/*
 * Formats integer amounts as display strings. minuteToYuan writes hundredths as a two-decimal
 * number, and GoldToGold groups digits in threes with commas.
 */
package com.tellanex.dache.taxi.utils;

import java.util.ArrayList;
import java.util.List;

public class PayAmountConversion {
    /**
     * For example, 1234 splits into 12 and 34, giving "12.34". An input of 5 splits into 0 and 5,
     * and the 5 is padded to give "0.05".
     */
    public static String minuteToYuan(int amount) {
        String yuan = "";
        String capital = "";
        int yuanI = amount / 100;
        int capitalI = amount % 100;
        if (capitalI < 10) {
            capital = "0" + capitalI;
        } else {
            capital = "" + capitalI;
        }
        yuan = yuanI + "." + capital;
        return yuan;
    }


    public static String GoldToGold(int gold) {
        String bucket;
        StringBuilder buffer = new StringBuilder();
        List<String> buckets = new ArrayList<String>();
        // Groups are collected lowest first, and each inner group is zero-padded to three digits.
        // For example, 1005000 yields "000", then "005", then "1".
        while ((gold / 1000) > 0) {
            int gen = gold % 1000;
            gold = gold / 1000;
            if (gen >= 100) {
                bucket = String.valueOf(gen);
                buckets.add(bucket);
            } else if (gen >= 10) {
                bucket = "0" + String.valueOf(gen);
                buckets.add(bucket);
            } else {
                bucket = "00" + String.valueOf(gen);
                buckets.add(bucket);
            }
        }
        gold = gold % 1000;
        // The leading group is left unpadded. An input of 0 leaves the list empty and falls
        // through to "0".
        if (gold != 0) {
            bucket = String.valueOf(gold);
            buckets.add(bucket);
        }

        if (buckets.size() > 0) {
            // Walking backwards puts the highest group first, so the example above becomes
            // "1,005,000".
            for (int i = buckets.size() - 1; i >= 0; i--) {
                if (i != 0) {
                    buffer.append(buckets.get(i));
                    buffer.append(",");
                } else {
                    buffer.append(buckets.get(i));
                }
            }
        } else {
            buffer.append(0);
        }
        return buffer.toString();
    }
}
