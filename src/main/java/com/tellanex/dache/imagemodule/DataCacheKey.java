/*
 * Combines a source key and a signature into one image cache key, so the same source with a
 * different signature maps to a separate disk-cache entry. Equality, hashing and the cache digest
 * all depend on both parts.
 */
package com.tellanex.dache.imagemodule;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 由原始Key与签名组合而成的磁盘缓存Key
 */
public class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return sourceKey;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Both keys must be non-null, because this method, equals and updateDiskCacheKey all call
        // methods on them. For example, a source hash of 7 and a signature hash of 3 give
        // 31*7+3=220.
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Source first, then signature. Swapping the two calls would change the digest and break
        // lookups of entries already written.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

}
