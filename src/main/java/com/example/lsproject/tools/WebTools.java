/*
 * Rewrites rich-text HTML with jsoup so that images shrink to the screen width. Both public
 * methods go through fitImages: getNewContent returns only the inner body markup, for embedding,
 * while getNewContentNew also adds a viewport meta tag and full-width tables and returns the whole
 * document.
 */
package com.example.lsproject.tools;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 富文本处理（jsoup）
 */
public class WebTools {

    /** 图片不超过屏宽、按比例缩放；返回 body 内的 html */
    public static String getNewContent(String htmltext) {
        return fitImages(htmltext).body().html();
    }

    /** 整页内容（如简单试卷）：同上，另加 viewport 和100%宽的表格；返回完整文档 */
    public static String getNewContentNew(String htmltext) {
        Document doc = fitImages(htmltext);
        // Without a viewport tag, mobile renderers lay the page out at a desktop width and shrink
        // it, so the 100% image and table widths would not match the screen.
        doc.head().appendElement("meta").attr("name", "viewport").attr("content", "width=device-width, initial-scale=1");
        for (Element table : doc.getElementsByTag("table")) {
            table.attr("width", "100%");
        }
        return doc.outerHtml();
    }

    private static Document fitImages(String htmltext) {
        // Null input is parsed as an empty document, so callers get empty markup rather than an
        // exception.
        Document doc = Jsoup.parse(htmltext == null ? "" : htmltext);
        for (Element img : doc.getElementsByTag("img")) {
            // Overwrites any inline style the image already had rather than merging with it.
            img.attr("style", "max-width:100%;height:auto");
        }
        return doc;
    }
}
