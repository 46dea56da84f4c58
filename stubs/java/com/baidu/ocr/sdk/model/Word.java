// Plain stand-in for Baidu OCR (com.baidu.ocr.sdk): one recognised field; toString gives its text.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
