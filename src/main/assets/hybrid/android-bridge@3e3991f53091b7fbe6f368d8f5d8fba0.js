/* The page side of the hybrid bridge. The app injects it through a javascript: URL, which loses its line breaks:
   no line comments, every statement ends with a semicolon. */
;(function (window) {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 1;

    /* to the native side: its JavaScript interface, or a prompt where that is missing */
    function send(message) {
        var json = JSON.stringify(message);
        if (window.WebViewJavascriptBridgeNative && window.WebViewJavascriptBridgeNative._js2android) {
            window.WebViewJavascriptBridgeNative._js2android(json);
        } else {
            prompt(json, '__bridge__');
        }
    }

    window.WebViewJavascriptBridge = {
        /* calls a native plugin; its reply goes to callback */
        callHandler: function (handlerName, data, callback) {
            var message = {handlerName: handlerName, data: data || {}};
            if (callback) {
                message.callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                callbacks[message.callbackId] = callback;
            }
            send(message);
        },
        /* handler(data, respond) gets the native messages of that name */
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        /* replies and native messages */
        _android2js: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, function (responseData) {
                    if (message.callbackId) {
                        send({responseId: message.callbackId, responseData: responseData || {}});
                    }
                });
            }
        }
    };

    if (window.document && document.createEvent) {
        var ready = document.createEvent('Events');
        ready.initEvent('WebViewJavascriptBridgeReady', false, false);
        ready.bridge = window.WebViewJavascriptBridge;
        document.dispatchEvent(ready);
    }
})(window);
