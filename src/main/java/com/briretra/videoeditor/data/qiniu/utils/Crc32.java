package com.briretra.videoeditor.data.qiniu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * CRC32 求取
 */
public final class Crc32 {

    /**
     * 计算二进制数据的 CRC32
     *
     * @param data   输入的二进制数据
     * @param offset 从哪个偏移开始
     * @param size   输入二进制数据的大小
     * @return 计算出来的CRC32
     */
    public static long bytes(byte[] data, int offset, int size) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, offset, size);
        return crc32.getValue();
    }

    /**
     * 计算二进制数据的 CRC32
     *
     * @param data 输入的二进制数据
     * @return 计算出来的CRC32
     */
    public static long bytes(byte[] data) {
        // Covers the whole array, from offset 0 to data.length.
        return bytes(data, 0, data.length);
    }

    /**
     * 计算文件的 CRC32
     *
     * @param file 输入的文件的地址
     * @return 计算出来的CRC32
     * @throws IOException 输入输出异常
     */
    public static long file(File file) throws IOException {
        // Opening happens before the try, so a missing file throws to the caller.
        FileInputStream inputStream = new FileInputStream(file);
        // 64 KiB read buffer (1<<16 = 65536 bytes).
        byte[] buffer = new byte[1<<16];
        int pos = 0;
        CRC32 crc = new CRC32();
        try {
            while ((pos = inputStream.read(buffer)) != -1) {
                // Only the first pos bytes are valid, because the last read is usually short.
                crc.update(buffer, 0, pos);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            inputStream.close();
        }
        return crc.getValue();
    }
}
