/*
 * Both public methods hand a fresh result to parse, which stores the parsed tree as data. parse
 * leaves the result as it was created when the text is null or unreadable, so a failed fetch reads
 * as _success false with null data.
 */
package com.solmelio.gansu.dao.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.utils.LogUtils;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * Parses the JSON files that carry no success flag: _success is true when the file is an object.
 */
public class ResultParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String json, T result) {
        if (json != null) {
            try {
                JsonElement data = JsonParser.parseString(json);
                result.setData(data);
                // An array such as [7] is kept in data but sets _success false.
                result.set_success(data.isJsonObject());
            } catch (JsonParseException e) {
                LogUtils.log("ResultParser " + e.getMessage());
            }
        }
        return result;
    }
}
