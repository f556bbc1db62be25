// app.js: page helpers around window.$app (set by the app before this file) and WebViewJavascriptBridge.
// Native code calls $app.on.pageAppear(), $app.on.pageDisappear(), $app.on.scroll(y) when the page defines them,
// and the global app*() functions below, which hand over to the page's $app.on hooks.
(function ($app, bridge) {
    $app.on = $app.on || {};

    // calls a native handler with an object; callback(answer) gets the parsed answer
    $app.call = function (handlerName, params, callback) {
        bridge.callHandler(handlerName, params == null ? null : JSON.stringify(params), callback && function (data) {
            callback(data ? JSON.parse(data) : null);
        });
    };

    // native notifications (callNotification from any page, userNotification) go to $app.on[name](data)
    $app.listen = function (name) {
        bridge.registerHandler(name, function (data) {
            if ($app.on[name]) {
                $app.on[name](data ? JSON.parse(data) : {});
            }
        });
        $app.call('registerNotification', {name: name});
    };
})(window.$app, window.WebViewJavascriptBridge);

// article page: the comment button of the native bottom bar
function appNewComment() {
    if ($app.on.newComment) $app.on.newComment();
}

// article page: scroll to the comments
function appLocToComment() {
    if ($app.on.locToComment) $app.on.locToComment();
}

// article page: top of the comment list in CSS pixels, compared with the scroll position (null: no comments)
function appCommentElemTop() {
    return $app.on.commentElemTop ? $app.on.commentElemTop() : null;
}
