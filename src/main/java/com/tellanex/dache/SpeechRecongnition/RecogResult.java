package com.tellanex.dache.SpeechRecongnition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recogniser event's params, as the "asr" engine sends them:
 * {"results_recognition":["…"],"result_type":"partial_result|final_result|nlu_result","error":0,…}.
 */
public class RecogResult {

    private static final String TYPE_PARTIAL = "partial_result";
    private static final String TYPE_FINAL = "final_result";
    private static final String TYPE_NLU = "nlu_result";

    private String[] resultsRecognition;
    private String resultType = "";
    private int error;

    /** Never null; text that is not JSON gives a result with no type, no texts and no error. */
    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        if (jsonStr == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error", 0);
            result.resultType = json.optString("result_type", "");
            JSONArray texts = json.optJSONArray("results_recognition");
            if (texts != null && texts.length() > 0) {
                result.resultsRecognition = new String[texts.length()];
                for (int i = 0; i < texts.length(); i++) {
                    result.resultsRecognition[i] = texts.getString(i);
                }
            }
        } catch (JSONException e) {
            // not a params object: nothing recognised
        }
        return result;
    }

    /** The recognised texts, best first; null when the event carries none. */
    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean isFinalResult() {
        return TYPE_FINAL.equals(resultType);
    }

    public boolean isPartialResult() {
        return TYPE_PARTIAL.equals(resultType);
    }

    public boolean isNluResult() {
        return TYPE_NLU.equals(resultType);
    }

    public boolean hasError() {
        return error != 0;
    }

    public int getError() {
        return error;
    }
}
