(function () {
    if (window.WebViewJavascriptBridge) { return; }
    var handlers = {};
    var callbacks = {};
    var uid = 1;
    function send(handlerName, data, callback) {
        var callbackId = null;
        if (callback) { callbackId = 'cb_' + (uid++) + '_' + Date.now(); callbacks[callbackId] = callback; }
        var payload = (typeof data === 'string') ? data : JSON.stringify(data === undefined ? null : data);
        window._WebViewJavascriptBridge._handleMessageFromJs(payload, null, null, callbackId, handlerName || null);
    }
    function _handleMessageFromJava(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var cb = callbacks[message.responseId];
            if (cb) { cb(message.responseData); delete callbacks[message.responseId]; }
            return;
        }
        var respond = null;
        if (message.callbackId) {
            respond = function (responseData) {
                window._WebViewJavascriptBridge._handleMessageFromJs(null, message.callbackId,
                    (typeof responseData === 'string') ? responseData : JSON.stringify(responseData), null, null);
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : bridge._messageHandler;
        if (handler) { handler(message.data, respond); }
    }
    var bridge = {
        init: function (messageHandler) { bridge._messageHandler = messageHandler; },
        send: function (data, callback) { send(null, data, callback); },
        registerHandler: function (name, handler) { handlers[name] = handler; },
        callHandler: function (name, data, callback) { send(name, data, callback); },
        _handleMessageFromJava: _handleMessageFromJava
    };
    window.WebViewJavascriptBridge = bridge;
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady', false, false);
    event.bridge = bridge;
    document.dispatchEvent(event);
})();
