// Backend replacement for the app's server (can't be had): what the app GETs from it, the article pages its
// web view opens, other web pages named in the config, images of articles, ads and banners, uploaded avatars.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class WebPages {
    private WebPages() {
    }

    static void serve(HttpExchange exchange, String path, BackendState state) throws IOException {
        byte[] body;
        String type;
        synchronized (state) {
            if (path.startsWith("img/") && path.endsWith(".png")) {
                body = image(path);
                type = "image/png";
            } else if (path.startsWith("avatar/")) {
                BackendState.User user = state.users.get(number(path.substring("avatar/".length())));
                body = user == null ? null : user.avatarImage;
                type = "image/jpeg";
            } else if (path.startsWith("page/article/")) {
                BackendState.Article article = state.articles.get(number(path.substring("page/article/".length())));
                body = article == null ? null : html(article.title, articleBody(article, state));
                type = "text/html; charset=utf-8";
            } else if (path.endsWith(".js")) {
                body = "window.pxkx = window.pxkx || {};\n".getBytes(StandardCharsets.UTF_8);
                type = "application/javascript";
            } else if (path.startsWith("page/")) {
                body = html("螃蟹快讯", "<p>" + escape(path.substring("page/".length())) + "</p>");
                type = "text/html; charset=utf-8";
            } else {
                body = null;
                type = null;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static String articleBody(BackendState.Article article, BackendState state) {
        StringBuilder html = new StringBuilder()
                .append("<h1>").append(escape(article.title)).append("</h1>")
                .append("<p class=\"author\">").append(escape(article.author)).append(" · 阅读 ").append(article.reads).append("</p>")
                .append("<img src=\"").append(state.baseUrl()).append("img/article").append(article.id).append(".png\" width=\"100%\">")
                .append("<p>").append(escape(article.text)).append("</p>")
                .append("<h2>评论 ").append(article.commentIds.size()).append("</h2>");
        for (int id : article.commentIds) {
            BackendState.Comment c = state.comments.get(id);
            html.append("<p class=\"comment\"><b>").append(escape(c.author.nickname)).append("</b> ")
                    .append(escape(c.content)).append(" · 赞 ").append(c.lauds.size()).append("</p>");
        }
        return html.toString();
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain picture whose colour comes from its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
