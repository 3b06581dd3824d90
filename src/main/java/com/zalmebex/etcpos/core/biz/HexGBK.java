/*
 * Converts hex strings to GBK text and back.
 */
package com.zalmebex.etcpos.core.biz;

import java.io.UnsupportedEncodingException;

public class HexGBK {
    public static String hex2gbk(String hexStr) {
        // The input needs an even length, and each two hex digits become one byte: "4142" gives
        // bytes 0x41 0x42, which decode to "AB" before trimming.
        byte[] bytes = new byte[hexStr.length()/2];
        for (int i = 0; i < hexStr.length(); i += 2) {
            bytes[i/2] = (byte)Integer.parseInt(hexStr.substring(i, i + 2), 16);
        }
        try {
            return new String(bytes,"gbk").trim();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 中文英文汉字转16进制字符串，targetLen是所要转为的16进制字符串的占位字节个数，不满则填0
     * @param gbkStr
     * @param targetLen
     */
    public static String gbk2Hex(String gbkStr,int targetLen){
        StringBuilder sb = new StringBuilder();
        byte[] bytes;
        try {
            bytes = gbkStr.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            bytes = new byte[]{};
        }
        for(byte b:bytes){
            sb.append(String.format("%02x",b));
        }
        // Pads with "00" from the current byte count up to targetLen bytes, so "AB" with targetLen
        // 4 gives "41420000"; longer output is not cut.
        for(int i=sb.length()/2;i<targetLen;i++){
            sb.append("00");
        }
        return sb.toString();
    }
}
