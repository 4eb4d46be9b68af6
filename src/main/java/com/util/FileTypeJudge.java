package com.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * <p>  This class is reponsible for judge the file's type by reading it's header bytes。
 *
 *
 */
public final class FileTypeJudge {
    private FileTypeJudge() {
    }

    /**
     * Turn the byte array to be hex string
     *
     * @param bytes the byte array which need ro be turned
     * @return hex string about parameter
     */
    private static String bytesToHexString(byte[] bytes) {

        StringBuilder stringBuilder = new StringBuilder();

        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; i++) {

            // Masking turns the signed byte into 0..255, e.g. -1 becomes 255, which is "ff".
            int value = bytes[i] & 0xFF;

            String hexString = Integer.toHexString(value);

            // Single-digit values are zero-padded so every byte takes two characters, e.g. 0x0A
            // becomes "0a".
            if (hexString.length() < 2) {
                stringBuilder.append(0);
            }

            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Get the first 1024 file header bytes, turned to be hex string
     *
     * @param filePath file path
     * @return file hex header
     */
    private static String getFileContent(String filePath) {

        // Reads up to 1024 bytes, which gives a hex string of up to 2048 characters.
        byte[] b = new byte[1024];

        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            is.read(b, 0, b.length);
        } catch (IOException e) {

            e.printStackTrace();
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return bytesToHexString(b);
    }

    /**
     * Get file's type by file's header
     *
     * @param filePath file path
     * @return FileType
     */
    public static FileType getType(String filePath) {

        // 获取文件头字节hex
        String fileHex = getFileContent(filePath);

        if (fileHex == null || fileHex.length() == 0) {
            return null;
        }

        // startsWith is case-sensitive, so the FileType values must be uppercase hex to match.
        fileHex = fileHex.toUpperCase(Locale.CHINA);

        FileType[] fileTypes = FileType.values();

        // The first match in declaration order wins, so a shorter signature declared earlier
        // shadows a longer one with the same prefix.
        for (FileType type : fileTypes) {
            if (fileHex.startsWith(type.getValue())) {
                return type;
            }
        }

        return null;
    }
}
