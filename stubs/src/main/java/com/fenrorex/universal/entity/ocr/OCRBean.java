package com.fenrorex.universal.entity.ocr;

import java.util.List;

/**
 * Stand-in for the device framework's OCR configuration file: {"ocr":[..]}.
 */
public class OCRBean {
    private List<OCRConfig> ocr;

    public List<OCRConfig> getOcr() {
        return ocr;
    }
}
