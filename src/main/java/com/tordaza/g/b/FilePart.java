package com.tordaza.g.b;

/**
 * One file part of a MultipartRequest: its file name, bytes and content type.
 */
public class FilePart {
    final String fileName;
    final byte[] content;
    final String type;

    public FilePart(MultipartRequest request, String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }
}
