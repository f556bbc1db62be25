// WebViewJavascriptBridge: the page side of the native bridge (com.ralreza.jsbridge.bridge.BridgeWebViewX5).
// Calls are queued and a hidden iframe opens yy://__QUEUE_MESSAGE__/; native then runs _fetchQueue(), which hands
// the queue over as yy://return/_fetchQueue/<encoded JSON array>. Native sends calls and answers to the page
// through _handleMessageFromNative('<json>'). Data and answers are strings (JSON text).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }

    var QUEUE_URL = 'yy://__QUEUE_MESSAGE__/';
    var RETURN_QUEUE_URL = 'yy://return/_fetchQueue/';

    var messagingIframe = document.createElement('iframe');
    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = QUEUE_URL;
    }

    // handler(data, responseCallback) answers a native callHandler
    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    // calls the native handler registered under handlerName; responseCallback(data) gets its answer
    function callHandler(handlerName, data, responseCallback) {
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        messagingIframe.src = RETURN_QUEUE_URL + encodeURIComponent(messageQueueString);
    }

    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            delete responseCallbacks[message.responseId];
            if (responseCallback) {
                responseCallback(message.responseData);
            }
            return;
        }
        var callbackId = message.callbackId;
        var handler = messageHandlers[message.handlerName];
        if (handler) {
            handler(message.data, function (responseData) {
                if (callbackId) {
                    doSend({responseId: callbackId, responseData: responseData});
                }
            });
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
