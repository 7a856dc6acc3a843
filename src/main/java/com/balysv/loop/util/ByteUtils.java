/*
 * Converts an int to its 4-byte big-endian form and back.
 */
package com.balysv.loop.util;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ByteUtils {

    public static byte[] intToBytes( final int i ) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(0, i);
        return bb.array();
    }

    public static Integer bytesToInt( byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
        byteBuffer.put(bytes, 0, bytes.length);
        ((Buffer) byteBuffer).flip();//need flip
        try {
            // Reads the first four bytes big-endian, so 1 round-trips as {0,0,0,1}; fewer than
            // four bytes underflow and yield null, and bytes past the fourth are ignored.
            return byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            return null;
        }
    }
}
