/*
 * Runs removeJsonObjectData on two-element arrays and checks that the object whose id is "1" is
 * dropped and the other element comes back, written as compact JSON, as the array's only member.
 */
package com.tellanex.dache.respone.jsonanalysis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** removeJsonObjectData, which no screen calls. */
public class JSONAnalysisTest {

    @Test
    public void removesTheMatchingObjectAndKeepsTheOthersAsObjects() {
        JSONAnalysis json = JSONAnalysis.getInstance();
        assertEquals("[{\"id\":\"2\"}]", json.removeJsonObjectData("[{\"id\":\"1\"},{\"id\":\"2\"}]",
                new String[]{"id"}, new String[]{"1"}));
        assertEquals("[{\"name\":\"c\"}]", json.removeJsonObjectData("[{\"id\":\"1\"},{\"name\":\"c\"}]",
                new String[]{"id"}, new String[]{"1"})); // an element lacking the key stays
    }
}
