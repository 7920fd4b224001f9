package com.ly.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game SDK host (not part of this project): the envelope of the game server's
 * answers, {"code": 0, "message": "...", "data": {...}}, where code 0 is success.
 */
public class JsonModel {
    private final JSONObject json;

    private JsonModel(JSONObject json) {
        this.json = json;
    }

    public static JsonModel parseJson(String body) throws JSONException {
        return new JsonModel(new JSONObject(body));
    }

    public boolean isSuccess() {
        return json.optInt("code", -1) == 0;
    }

    public JSONObject getData() {
        return json.optJSONObject("data");
    }
}
