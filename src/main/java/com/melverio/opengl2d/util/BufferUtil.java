/*
 * Helpers that make direct native-order NIO buffers for GL calls and pack float arrays into bytes.
 * asFloats and asShorts set native order on the buffer before making the view, because a view
 * takes its byte order when it is created. toBytes writes each float's IEEE bits as four
 * native-order bytes, so the result can be copied straight into a native-order buffer.
 */
package com.melverio.opengl2d.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BufferUtil {

    public static ByteBuffer allocateBuffer(int bufferSize) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }
    
    public static FloatBuffer asFloats(ByteBuffer buffer) {
    	buffer.order(ByteOrder.nativeOrder());
        return buffer.asFloatBuffer();
    }
    
    public static ShortBuffer asShorts(ByteBuffer buffer) {
    	buffer.order(ByteOrder.nativeOrder());
        return buffer.asShortBuffer();
    }
    
    /**
     * Most significant byte first, so 0x01020304 is written as 01 02 03 04.
     */
    public static void writeIntBigEndian(int bits, byte[] dest, int offset) {
    	dest[offset] = (byte)(bits >> 24);
    	dest[offset + 1] = (byte)(bits >> 16);
    	dest[offset + 2] = (byte)(bits >> 8);
    	dest[offset + 3] = (byte)bits;
    }
    
    /**
     * Least significant byte first, so 0x01020304 is written as 04 03 02 01.
     */
    public static void writeIntLittleEndian(int bits, byte[] dest, int offset) {
    	dest[offset + 3] = (byte)(bits >> 24);
    	dest[offset + 2] = (byte)(bits >> 16);
    	dest[offset + 1] = (byte)(bits >> 8);
    	dest[offset] = (byte)bits;
    }
    
    /**
     * Converts the floats to bytes in the platform's native byte order.
     */
    public static byte[] toBytes(float[] src) {
    	int floatCount = src.length;
        byte[] ret = new byte[floatCount*4];
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
	    	int baseIndex = 0;
	        for (int i = 0;i < floatCount; ++i) {
	        	writeIntBigEndian(Float.floatToIntBits(src[i]), ret, baseIndex);
	        	baseIndex += 4;
	        }
        } else {
        	int baseIndex = 0;
	        for (int i = 0;i < floatCount; ++i) {
	        	writeIntLittleEndian(Float.floatToIntBits(src[i]), ret, baseIndex);
	        	baseIndex += 4;
	        }
        }
        return ret;
    }
}
