package com.tordaza.g.b;

/**
 * One file part of a multipart request l: its file name, bytes and content type.
 */
public class m {
    final String fileName;
    final byte[] content;
    final String type;

    public m(l request, String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }
}
