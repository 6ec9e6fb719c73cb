/* qunarjs.open(url): a link the page cannot open itself (tel:, maps, an app scheme) to the app (plugin qunarjs) */
;(function (window) {
    window.qunarjs = {
        open: function (url) {
            window.WebViewJavascriptBridge.callHandler('qunarjs', {data: url});
        }
    };
})(window);
