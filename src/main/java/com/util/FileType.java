package com.util;

/**
 * File kinds FileTypeJudge recognises, each with the upper-case hex of its header bytes.
 */
public enum FileType {
    JPEG("FFD8FF"),
    PNG("89504E47"),
    GIF("47494638"),
    BMP("424D"),
    PDF("255044462D312E"),
    ZIP("504B0304");

    private final String value;

    FileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
