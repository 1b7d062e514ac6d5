package com.fenrorex.universal.entity.ocr;

/**
 * Stand-in for the device framework's OCR configuration of one language: the language id and the
 * OCR engine's language code.
 */
public class OCRConfig {
    private int langId;
    private String language;
}
