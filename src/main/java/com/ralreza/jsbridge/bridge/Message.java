package com.ralreza.jsbridge.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桥上的一条消息：调用 {handlerName, data, callbackId}，或回应 {responseId, responseData}
 */
class Message {

    private static final String HANDLER_NAME = "handlerName";
    private static final String DATA = "data";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";

    String handlerName;
    String data;
    String callbackId;
    String responseId;
    String responseData;

    /**
     * org.json drops keys whose value is null, so only the fields that are set reach the page.
     */
    String toJson() {
        JSONObject object = new JSONObject();
        // The keys are constants and the values are strings, so put has nothing to reject here.
        try {
            object.put(HANDLER_NAME, handlerName);
            object.put(DATA, data);
            object.put(CALLBACK_ID, callbackId);
            object.put(RESPONSE_ID, responseId);
            object.put(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            //ignore
        }
        return object.toString();
    }

    /**
     * 解析页面 _fetchQueue 交来的消息数组
     */
    static List<Message> toList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Message> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Every element must be an object. Anything else throws, and the whole list fails.
            JSONObject object = array.getJSONObject(i);
            Message message = new Message();
            message.handlerName = string(object, HANDLER_NAME);
            message.data = string(object, DATA);
            message.callbackId = string(object, CALLBACK_ID);
            message.responseId = string(object, RESPONSE_ID);
            message.responseData = string(object, RESPONSE_DATA);
            list.add(message);
        }
        return list;
    }

    //对象或数组形式的 data 也以 JSON 字符串交给处理程序
    private static String string(JSONObject object, String key) {
        // An absent key and a JSON null both give null. Numbers and booleans become their text,
        // for example 1 becomes "1", and objects become JSON text.
        return object.isNull(key) ? null : String.valueOf(object.opt(key));
    }
}
