/*
 * Moves level data between text, QR images and model objects. A level id becomes its decimal
 * string, which toQrBitmap draws as a QR code and deserialize(Bitmap) reads back to the id, giving
 * -1 when no code is found, the text is not an integer, or memory runs out. deserialize(String)
 * instead takes Base64 text, restores field names with unChange, and parses the JSON into a
 * GlobalLevelModel with Gson; change is the forward renaming that unChange reverses.
 */
package com.balysv.loop.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import com.balysv.loop.data.models.GlobalLevelModel;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;

public class LevelSerializer {

    public static String serialize(int levelID) {
        return levelID + "";
    }

    /**
     * A size x size QR code (black on white) of serialize(levelID), which deserialize(Bitmap) reads
     * back.
     */
    public static Bitmap toQrBitmap(int levelID, int size) {
        try {
            // size is used for both width and height in pixels, and the encoder scales the code to
            // fill that square.
            BitMatrix matrix = new QRCodeWriter().encode(serialize(levelID), BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row-major, so with size 200 the module at x=3, y=1 lands
                    // at index 203.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Wrapping the checked WriterException lets callers skip a try block; encoding
            // failures surface as unchecked exceptions.
            throw new IllegalStateException(e);
        }
    }

    public static GlobalLevelModel deserialize(String qrCodeString) {
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which this catch does
            // not handle.
            byte[] data = Base64.decode(qrCodeString, Base64.DEFAULT);
            qrCodeString = unChange(new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        GlobalLevelModel level = gson.fromJson(qrCodeString, GlobalLevelModel.class);
        return level;
    }

    public static int deserialize(Bitmap bitmap) {
        int value;
        try {
            // MultiFormatReader tries every barcode format it supports, not just QR.
            Result result = new MultiFormatReader().decode(convertBitmapToBinaryBitmap(bitmap));
            // A payload that is not a decimal integer goes to the NumberFormatException branch and
            // returns -1.
            value = Integer.parseInt(result.getText());
            Log.v("********XING", "value = " + value);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return -1;
        } catch (NotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (OutOfMemoryError om) {
            om.printStackTrace();
            return -1;
        }

        return value;
    }

    private static BinaryBitmap convertBitmapToBinaryBitmap(Bitmap bitmap) {
        // One int per pixel; getPixels with stride equal to the width fills the array row by row
        // in ARGB form.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        // HybridBinarizer turns the luminance values into black and white before decoding.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        return binaryBitmap;
    }

    /**
     * Each replace rewrites every occurrence anywhere in the string, values included, not only
     * JSON keys.
     */
    public static String change(String levelJsonString) {
        levelJsonString = levelJsonString.replace("levelId", "7673");
        levelJsonString = levelJsonString.replace("levelData", "221o");
        levelJsonString = levelJsonString.replace("height", "087y");
        levelJsonString = levelJsonString.replace("width", "oi78");
        levelJsonString = levelJsonString.replace("hue", "zkjafd");
        levelJsonString = levelJsonString.replace("tiles", "m562");
        levelJsonString = levelJsonString.replace("isLiked", "o987");
        return levelJsonString;
    }

    /**
     * Applies the same seven swaps as change in reverse direction and the same order.
     */
    public static String unChange(String levelJsonString) {
        levelJsonString = levelJsonString.replace("7673", "levelId");
        levelJsonString = levelJsonString.replace("221o", "levelData");
        levelJsonString = levelJsonString.replace("087y", "height");
        levelJsonString = levelJsonString.replace("oi78", "width");
        levelJsonString = levelJsonString.replace("zkjafd", "hue");
        levelJsonString = levelJsonString.replace("m562", "tiles");
        levelJsonString = levelJsonString.replace("o987", "isLiked");
        return levelJsonString;
    }

}
